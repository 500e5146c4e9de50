/*
 * Shows an informational dialog saying all tables are up to date, with visibility driven entirely
 * by the caller's showDialog flag.
 */
package com.example.modasamantenimiento.framework.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun AllTablesAreUpToDateDialog(
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    showDialog: Boolean
) {
    // Neither callback hides the dialog by itself; the caller must set showDialog to false in
    // onDismissRequest or onConfirmation, or it stays on screen.
    if (showDialog) {
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = {
                TextButton(onClick = onConfirmation) {
                    Text("Ok")
                }
            },
            icon = { Icon(Icons.Default.Info, contentDescription = null) },
            title = { Text(text = "Tablas actualizadas") },
            text = { Text(text = "Todas las tablas están actualizadas.") }
        )
    }
}
