/*
 * Shows a Compose screen for viewing and changing the server address kept by SettingsViewModel. On
 * first composition, the screen reads the current address into local text state. The user edits it
 * in a text field, and the Guardar button hands the text to the view model. An
 * IllegalArgumentException from that call shows a toast and hides the success message. A
 * successful save shows a confirmation line below the button.
 */
package com.example.modasamantenimiento.framework.ui.activities

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.modasamantenimiento.framework.ui.theme.AppTheme
import com.example.modasamantenimiento.framework.ui.viewmodels.SettingsViewModel

class SettingsActivity : ComponentActivity() {

    /**
     * The viewModels() delegate creates the view model lazily on first access and scopes it to
     * this activity, so it survives configuration changes such as rotation.
     */
    val settingsViewModel: SettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // The activity itself is passed as the argument.
                SettingsActivityContent(this)
            }
        }
    }

    @Composable
    fun ChangeServerAddressScreen(settingsViewModel: SettingsViewModel) {
        val context = LocalContext.current

        // Because of remember, the stored address is read only on first composition. Later
        // recompositions keep the user's edited text rather than reloading the saved value.
        var serverAddress by remember { mutableStateOf(TextFieldValue(settingsViewModel.getCurrentServerAddress(context))) }
        // Starts false and becomes true only after a save that throws no IllegalArgumentException.
        // Editing the field afterwards does not reset it, so the success message stays until the
        // next failed save.
        var isSaved by remember { mutableStateOf(false) }

        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.padding(bottom=6.dp),
                text = "Dirección del Servidor",
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold)
            )
            OutlinedTextField(
                value = serverAddress,
                onValueChange = { serverAddress = it },
                modifier = Modifier.padding(bottom = 16.dp),
                label = { Text("Dirección del servidor") },
                placeholder = { Text("Ejemplo: http://servidor.example:8080/") },
                singleLine = true
            )
            Button(
                onClick = {
                    try {
                        // The raw field text is passed without trimming. Rejected input is
                        // signalled by the view model throwing IllegalArgumentException, which is
                        // the only exception caught here.
                        settingsViewModel.setServerAddress(context, serverAddress.text)
                        isSaved = true
                    } catch (e: IllegalArgumentException) {
                        // Clearing the flag removes an earlier success message, so a failed save
                        // never appears to have succeeded.
                        isSaved = false
                        Toast.makeText(context, "Error al guardar la nueva direccion del servidor", Toast.LENGTH_SHORT).show()
                    }
                },
                modifier = Modifier
                    .height(50.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary
                )
            ) {
                Text(
                    text = "Guardar",
                )
            }
            //Guardado con éxito
            if (isSaved) {
                // The spacer and confirmation text are composed only while isSaved is true.
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text="Dirección del servidor actualizada con éxito.",
                    style = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.secondary)
                )
            }
        }
    }

}
