/*
 * Shows a modal sync confirmation dialog whose behavior switches on one remembered flag. Before
 * confirmation the user can cancel or dismiss it, and tapping the confirm button calls the
 * caller's onConfirmation inside the supplied coroutine scope, then sets the flag. After that,
 * dismiss requests and the cancel button do nothing, and the confirm label changes. The title area
 * also shows the caller-supplied progress as a bar and a percentage.
 */
package com.example.modasamantenimiento.framework.ui.components

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@SuppressLint("UnrememberedMutableState")
@Composable
fun SyncAlertDialog(
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    dialogTitle: String,
    dialogText: String,
    icon: ImageVector,
    progress: Float,
    coroutineScope: CoroutineScope,
    showDialog: Boolean
) {
    // Set once the user starts the sync; blocks dismissal from then on
    var onPressSyncAction by remember { mutableStateOf(false) }

    // The flag is remembered outside this check, so hiding and re-showing the dialog while the
    // composable stays in the composition keeps it set; nothing here resets it.
    if (showDialog) {
        AlertDialog(
            onDismissRequest = {
                if (!onPressSyncAction) onDismissRequest()
            },
            confirmButton = {
                TextButton(onClick = {
                    coroutineScope.launch {
                        // The flag is re-checked when the coroutine runs, so a tap handled after
                        // the flag is set does not call onConfirmation again; the flag is set only
                        // after onConfirmation returns.
                        if (!onPressSyncAction) {
                            onConfirmation()
                            onPressSyncAction = true
                        }
                    }
                }) {
                    if (!onPressSyncAction) {
                        Text("Sincronizar")
                    } else {
                        Text("Sincronizando...")
                    }
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    if (!onPressSyncAction) {
                        onDismissRequest()
                    }
                }) {
                    // While syncing, the dismiss button stays in place with no text, and its click
                    // is ignored.
                    if (!onPressSyncAction)
                        Text("Cancelar")
                }
            },
            icon = {
                Icon(
                    imageVector = icon,
                    contentDescription = "Update App Alert Icon"
                )
            },
            title = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(dialogTitle)
                    if (onPressSyncAction) {

                        Spacer(Modifier.height(8.dp))

                        // The bar reads progress as a fraction, where 0 is empty and 1 is full.
                        LinearProgressIndicator(
                            progress = { progress },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(8.dp)
                        )

                        Spacer(Modifier.height(16.dp))

                        // Scales the fraction to a whole percent, for example 0.456 becomes 45.6,
                        // which rounds to 46%.
                        Text(
                            text = "${(progress * 100).roundToInt()}%",
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }

            },
            text = {
                Text(text = dialogText)
            }
        )
    }
}
