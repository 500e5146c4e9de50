package com.example.modasamantenimiento.framework.ui.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * AppVersionUpdateAlertDialog is a composable function that displays an alert dialog.
 *
 * This is a stateful composable that maintains its own visibility state internally.
 * The dialog is shown automatically when this composable is first composed and
 * is hidden when the user clicks the dismiss button or dismisses the dialog.
 *
 * @param onDismissRequest Callback invoked when the user clicks the dismiss button or the
 *                         system back button.
 * @param onConfirmation Callback invoked when the user clicks the confirm button.
 * @param dialogTitle The title of the dialog.
 * @param dialogText The text to be displayed within the dialog.
 * @param icon The vector image to be displayed next to the Dialog's title.
 */
@Composable
fun AppVersionUpdateAlertDialog(
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    dialogTitle: String,
    dialogText: String,
    icon: ImageVector
) {
    // Starts true on first composition and survives recomposition; once dismissed, it stays hidden
    // until this composable leaves and re-enters composition.
    val openAlertDialog = remember { mutableStateOf(true) }

    // Only the dismiss paths clear this flag. Confirming leaves the dialog open, so closing it
    // then is up to the caller removing this composable.
    if (openAlertDialog.value) {
        AlertDialog(
            onDismissRequest = {
                onDismissRequest()
                openAlertDialog.value = false
            },
            confirmButton = {
                TextButton(onClick = onConfirmation) {
                    Text("Confirm")
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    onDismissRequest()
                    openAlertDialog.value = false
                }) {
                    Text("Cancel")
                }
            },
            icon = { Icon(icon, contentDescription = "Update App Alert Icon") },
            title = { Text(text = dialogTitle) },
            text = { Text(text = dialogText) }
        )
    }
}
