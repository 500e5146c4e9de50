/*
 * Builds the home screen from two activity-scoped view models. onCreate starts the table check and
 * the programmings fetch before any UI exists, then OperationsScreen turns their flows into
 * Compose state. The Entry buttons open other screens, start a sync or sign out. The list of
 * programmings shows only once fetchState is DONE, and a tap on a row goes through
 * openProgramming, which copies that programming into a MantenimientoActivity intent. Three
 * dialogs sit on top: the sync question while needSync holds and it has not been dismissed, the
 * up-to-date notice while syncHasDone is true, and the new-version notice once the update check
 * returns true.
 */
package com.example.modasamantenimiento.framework.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.modasamantenimiento.EnviarDatosServidor
import com.example.modasamantenimiento.Lista_Mantenimiento
import com.example.modasamantenimiento.MainActivity
import com.example.modasamantenimiento.MantenimientoActivity
import com.example.modasamantenimiento.framework.ui.components.AllTablesAreUpToDateDialog
import com.example.modasamantenimiento.framework.ui.components.AppVersionUpdateAlertDialog
import com.example.modasamantenimiento.framework.ui.components.SyncAlertDialog
import com.example.modasamantenimiento.framework.ui.theme.AppTheme
import com.example.modasamantenimiento.framework.ui.viewmodels.OperationsViewModel
import com.example.modasamantenimiento.framework.ui.viewmodels.SynchronizeViewModel
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * The home screen after login: the technician's programmings, the entries to the other screens,
 * and the table sync and app version checks.
 */
class OperationsActivity : ComponentActivity() {

    /**
     * Both are created lazily by viewModels() and kept across configuration changes. Only the sync
     * model needs a factory, which is given this activity.
     */
    val synchronizeViewModel: SynchronizeViewModel by viewModels { SynchronizeViewModel.Companion.Factory(this) }
    val operationsViewModel: OperationsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both calls run on every onCreate, including after a rotation, even though the view
        // models they act on are kept.
        synchronizeViewModel.initialCheck(this)
        operationsViewModel.fetchNotifications(this)
        setContent {
            AppTheme {
                OperationsScreen()
            }
        }
    }

    @Composable
    fun OperationsScreen() {
        // The activity itself serves as the Context for the intents and for the view model calls
        // below.
        val context = this
        val scope = rememberCoroutineScope()
        val needSync by synchronizeViewModel.needSync.collectAsState()
        val syncHasDone by synchronizeViewModel.syncHasDone.collectAsState()
        val progress by synchronizeViewModel.syncStatusPercentage.collectAsState()
        val fetchState by operationsViewModel.fetchState.collectAsState()
        // These use remember, not rememberSaveable, so recreating the activity resets them: a
        // dismissed sync dialog can show again and the update check runs again.
        var syncDismissed by remember { mutableStateOf(false) }
        var thereIsUpdate by remember { mutableStateOf(false) }

        // Keyed on Unit, so it runs once each time the screen enters composition; a true result
        // shows the new-version dialog below.
        LaunchedEffect(Unit) {
            thereIsUpdate = operationsViewModel.thereIsUpdate(context)
        }
        // A sync may have filled the equipos the programmings are shown with: fetch them again.
        LaunchedEffect(syncHasDone) {
            // The effect also restarts when syncHasDone goes back to false (after the up-to-date
            // dialog closes); this check keeps that change from fetching again.
            if (syncHasDone) operationsViewModel.fetchNotifications(context)
        }

        Column(modifier = Modifier.padding(16.dp)) {
            Entry("Mantenimiento") { startActivity(Intent(context, Lista_Mantenimiento::class.java)) }
            Entry("Enviar datos") { startActivity(Intent(context, EnviarDatosServidor::class.java)) }
            Entry("Sincronizar") {
                // Clearing the flag first lets the sync dialog reappear after an earlier dismiss,
                // as long as needSync is still true.
                syncDismissed = false
                synchronizeViewModel.syncOutdatedTables(context)
            }
            Entry("Configuración") { startActivity(Intent(context, SettingsActivity::class.java)) }
            Entry("Cerrar sesión") {
                // Drops every saved login value before returning to MainActivity; finish() removes
                // this screen from the back stack, so Back cannot return to it.
                getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).edit().clear().apply()
                startActivity(Intent(context, MainActivity::class.java))
                finish()
            }
            Text(
                text = "Programaciones",
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.padding(top = 16.dp, bottom = 8.dp)
            )
            // In any other fetch state only the "Programaciones" heading is shown.
            if (fetchState == OperationsViewModel.FetchState.DONE) {
                // Shown in the zone OperationsViewModel reads the date in, whatever the device's zone.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd").apply { timeZone = TimeZone.getTimeZone("America/Lima") }
                // Each row shows order, technician, date, time, machine and state. A tap passes
                // notification.id on, which openProgramming must find as a Programacion_Id.
                operationsViewModel.notifications.value.forEach { notification ->
                    Text(
                        text = "${notification.serviceOrder} - ${notification.technicalName} - " +
                                "${dateFormat.format(notification.programmingDate)} ${notification.programmingTime} - " +
                                "${notification.machineCode} - ${notification.state}",
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { openProgramming(notification.id) }
                            .padding(vertical = 8.dp)
                    )
                }
            }
        }

        // Composed only while shown, so its "syncing" flag starts afresh on each later sync.
        if (needSync && !syncDismissed) {
            // Confirming starts the same sync as the button. The percentage is passed as a Float
            // for the progress shown. Dismissing hides the dialog until "Sincronizar" is tapped
            // again.
            SyncAlertDialog(
                onDismissRequest = { syncDismissed = true },
                onConfirmation = { synchronizeViewModel.syncOutdatedTables(context) },
                dialogTitle = "Sincronización",
                dialogText = "Hay tablas desactualizadas. ¿Desea sincronizarlas?",
                icon = Icons.Default.Info,
                progress = progress.toFloat(),
                coroutineScope = scope,
                showDialog = true
            )
        }
        // Always composed and shown through showDialog. Both of its actions set syncHasDone back
        // to false, which closes it.
        AllTablesAreUpToDateDialog(
            onDismissRequest = { synchronizeViewModel.setSyncHasDone(false) },
            onConfirmation = { synchronizeViewModel.setSyncHasDone(false) },
            showDialog = syncHasDone
        )
        // Both actions only hide the notice for this composition; nothing is opened or downloaded.
        if (thereIsUpdate) {
            AppVersionUpdateAlertDialog(
                onDismissRequest = { thereIsUpdate = false },
                onConfirmation = { thereIsUpdate = false },
                dialogTitle = "Nueva versión",
                dialogText = "Hay una nueva versión de la aplicación.",
                icon = Icons.Default.Info
            )
        }
    }

    @Composable
    private fun Entry(label: String, onClick: () -> Unit) {
        // Every entry is a full-width button with 4 dp above and below.
        Button(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
            Text(label)
        }
    }

    /**
     * Opens a new maintenance filled from the programming, under the extras MantenimientoActivity
     * reads.
     */
    private fun openProgramming(id: Int) {
        // first throws NoSuchElementException when no loaded programming has this id, so the
        // notification list and maintenanceProgrammings must agree.
        val programming = operationsViewModel.maintenanceProgrammings.value.first { it.Programacion_Id == id }
        val intent = Intent(this, MantenimientoActivity::class.java)
        // Extras are typed (a String "FALSE" here, a Boolean next), and the receiver must read
        // each one with the matching getter, or it gets null or the default.
        intent.putExtra("ACTUALIZAR", "FALSE")
        intent.putExtra("ON_PROGRAMMING", true)
        intent.putExtra("Programacion_Id", programming.Programacion_Id)
        // The date travels as epoch milliseconds. The !! throws if the programming has no date.
        intent.putExtra("dProFecha", programming.dProFecha!!.time)
        intent.putExtra("nProEquipo_Id", programming.nProEquipo_Id)
        intent.putExtra("nProTecnico_Id", programming.nProTecnico_Id)
        intent.putExtra("nProPlantilla_Id", programming.nProPlantilla_Id)
        // Unlike dProFecha, this date is sent as its text form.
        intent.putExtra("dProFecha_Act", programming.dProFecha_Act.toString())
        intent.putExtra("nProUsuario_Id", programming.nProUsuario_Id)
        intent.putExtra("nProEstado", programming.nProEstado)
        intent.putExtra("nProEliminado", programming.nProEliminado)
        intent.putExtra("nProContratoId", programming.nProContratoId)
        intent.putExtra("dManHora", programming.dManHora)
        intent.putExtra("sManNroOS", programming.sManNroOS)
        startActivity(intent)
    }
}
