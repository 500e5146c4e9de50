/*
 * Keeps ten server tables in step with local data by giving each one its own Synchronize helper,
 * all sharing one ApiService. checkingSync asks every helper in parallel whether its table is
 * outdated. syncOutdatedTables uses that answer in one of two ways: when no outdated list is known
 * yet, it only records the outdated tables and sets needSync; when a list is already known, it
 * updates each table in turn. Progress, pending work and completion are published through
 * StateFlows that the UI observes, so a manual sync from scratch takes two calls.
 */
package com.example.modasamantenimiento.framework.ui.viewmodels

import android.app.Application
import android.content.Context
import android.util.Log
import android.widget.Toast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.example.modasamantenimiento.data.dto.ClienteDTO
import com.example.modasamantenimiento.data.dto.ContratoDTO
import com.example.modasamantenimiento.data.dto.ContratoDetalleDTO
import com.example.modasamantenimiento.data.dto.EquipoDTO
import com.example.modasamantenimiento.data.dto.MatrizDTO
import com.example.modasamantenimiento.data.dto.Pla_Detalle_TareasDTO
import com.example.modasamantenimiento.data.dto.PlantillaDTO
import com.example.modasamantenimiento.data.dto.SistemaDTO
import com.example.modasamantenimiento.data.dto.TareaDTO
import com.example.modasamantenimiento.data.dto.Tarea_SistemaDTO
import com.example.modasamantenimiento.data.network.ApiService
import com.example.modasamantenimiento.data.network.NetworkClient
import com.example.modasamantenimiento.data.network.Synchronize
import com.example.modasamantenimiento.utils.isOnline

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Built through the companion Factory, which supplies the NetworkClient singleton and the
 * application context.
 */
class SynchronizeViewModel(
    networkClient: NetworkClient,
    app: Application
) : ViewModel() {

    /**
     * One ApiService instance is shared by every Synchronize helper below.
     */
    private val apiService = ApiService(networkClient)

    /**
     * Each table string passed here must equal a name matched in syncOutdatedTables, or that
     * helper is never updated from the outdated list.
     */
    internal val matrizSync = Synchronize<MatrizDTO>(
        apiService = apiService,
        table = "matriz",
        objectSchema = MatrizDTO()
    )

    internal val plaDetalleTareasSync = Synchronize<Pla_Detalle_TareasDTO>(
        apiService = apiService,
        table = "pla_detalle_tareas",
        objectSchema = Pla_Detalle_TareasDTO()
    )

    internal val plantillaSync = Synchronize<PlantillaDTO>(
        apiService = apiService,
        table = "plantillas",
        objectSchema = PlantillaDTO()
    )

    internal val equipoSync = Synchronize<EquipoDTO>(
        apiService = apiService,
        table = "equipos",
        objectSchema = EquipoDTO()
    )

    internal val tareaSistemaSync = Synchronize<Tarea_SistemaDTO>(
        apiService = apiService,
        table = "tarea_sistema",
        objectSchema = Tarea_SistemaDTO()
    )

    internal val tareaSync = Synchronize<TareaDTO>(
        apiService = apiService,
        table = "tareas",
        objectSchema = TareaDTO()
    )

    internal val sistemaSync = Synchronize<SistemaDTO>(
        apiService = apiService,
        table = "sistema",
        objectSchema = SistemaDTO()
    )

    internal val contratoSync = Synchronize<ContratoDTO>(
        apiService = apiService,
        table = "contrato",
        objectSchema = ContratoDTO()
    )

    internal val contratoDetalleSync = Synchronize<ContratoDetalleDTO>(
        apiService = apiService,
        table = "detalle_contrato",
        objectSchema = ContratoDetalleDTO()
    )

    internal val clienteSync = Synchronize<ClienteDTO>(
        apiService = apiService,
        table = "cliente",
        objectSchema = ClienteDTO()
    )

    /**
     * Set true once outdated tables are found, and false after a sync, after a failed check or
     * after a check that finds nothing; internal so other code in the module can write it.
     */
    internal val _needSync = MutableStateFlow(false)
    val needSync: StateFlow<Boolean> = _needSync

    /**
     * Pairs of table name and the register string reported by isOutdated, later handed unchanged
     * to updateTable.
     */
    internal val _outDatedTablesToSync = MutableStateFlow(emptyList<Pair<String, String>>())
    val outDatedTablesToSync: StateFlow<List<Pair<String, String>>> = _outDatedTablesToSync

    /**
     * Share of the tables updated in the current manual sync, starting at 0.0 and growing toward
     * 1.0.
     */
    private val _syncStatusPercentage = MutableStateFlow(0.0)
    val syncStatusPercentage: StateFlow<Double> = _syncStatusPercentage

    private val _onResumeSyncQuery = MutableStateFlow(true)
    val onResumeSyncQuery: StateFlow<Boolean> = _onResumeSyncQuery

    /**
     * Turns true when a sync finishes or a check finds nothing outdated; the UI clears it again
     * through setSyncHasDone.
     */
    private val _syncHasDone = MutableStateFlow(false)
    val syncHasDone: StateFlow<Boolean> = _syncHasDone

    /**
     * Runs runInitialCheck in viewModelScope, so the check is cancelled when the ViewModel is
     * cleared.
     */
    fun initialCheck(ctx: Context) {
        viewModelScope.launch {
            runInitialCheck(this@SynchronizeViewModel, ctx)
        }
    }

    /**
     * Manual sync action: updates the known outdated tables, or asks the server first when none are known
     */
    fun syncOutdatedTables(ctx: Context) {
        viewModelScope.launch {
            // Reset before the connectivity check, so an offline attempt also shows no stale
            // progress from an earlier run.
            _syncStatusPercentage.value = 0.0
            if (!isOnline(ctx)) {
                Toast.makeText(ctx, "No hay conexión a internet", Toast.LENGTH_SHORT).show()
                return@launch
            }
            // If outdatedTables is empty, perform check sync on server procedure
            val outDatedTablesToSync = outDatedTablesToSync.value.ifEmpty {
                val checking = try {
                    Toast.makeText(ctx, "Consultando al servidor...", Toast.LENGTH_SHORT).show()
                    checkingSync(ctx)
                } catch (e: Exception) {
                    Log.d("SynchronizeViewModel", "Error checking sync from manual action", e)
                    _needSync.value = false
                    return@launch
                }
                try {
                    val outdatedTables = mutableListOf<Pair<String, String>>()
                    // At the first outdated entry, the whole result is scanned once to collect
                    // every outdated table, and the outer loop then exits through return@launch.
                    for (table in checking) {
                        if (table.second) {
                            _outDatedTablesToSync.value = emptyList()
                            checking.forEach { (tableName, isOutdated, tableRegister) ->
                                if (isOutdated) {
                                    outdatedTables += Pair(tableName, tableRegister)
                                }
                            }
                            _outDatedTablesToSync.value = outdatedTables
                            _needSync.value = true
                            return@launch
                        }
                    }
                    // Reached only when no table reported outdated, so the sync counts as done
                    // without any update.
                    _needSync.value = false
                    _syncHasDone.value = true
                    return@launch
                } catch (e: Exception) {
                    Log.d("SynchronizeViewModel", "Error checking sync from manual action", e)
                    _needSync.value = false
                    return@launch
                }
            }

            // Tables are updated one after another in list order; a name without a branch is
            // skipped but still advances the progress.
            outDatedTablesToSync.forEach { (tableName, tableRegister) ->
                when (tableName) {
                    "cliente" -> clienteSync.updateTable(ctx, tableRegister)
                    "contrato" -> contratoSync.updateTable(ctx, tableRegister)
                    "detalle_contrato" -> contratoDetalleSync.updateTable(ctx, tableRegister)
                    "matriz" -> matrizSync.updateTable(ctx, tableRegister)
                    "pla_detalle_tareas" -> plaDetalleTareasSync.updateTable(ctx, tableRegister)
                    "plantillas" -> plantillaSync.updateTable(ctx, tableRegister)
                    "tareas" -> tareaSync.updateTable(ctx, tableRegister)
                    "tarea_sistema" -> tareaSistemaSync.updateTable(ctx, tableRegister)
                    "sistema" -> sistemaSync.updateTable(ctx, tableRegister)
                    "equipos" -> equipoSync.updateTable(ctx, tableRegister)
                }
                // Each table adds an equal share, so with 4 tables each step adds 0.25 and the
                // value reaches 1.0 after the last one.
                val result = 1.0 / outDatedTablesToSync.size
                _syncStatusPercentage.value += result.toFloat()
            }

            // Clearing the list makes the next manual sync ask the server again instead of reusing
            // this one.
            _needSync.value = false
            _syncHasDone.value = true
            _outDatedTablesToSync.value = emptyList()
        }
    }

    /**
     * Runs all ten isOutdated checks concurrently on the IO dispatcher and returns their results
     * in this fixed order, whichever finishes first. An exception from any one of them cancels the
     * rest and is rethrown to the caller.
     */
    internal suspend fun checkingSync(ctx: Context) : List<Triple<String, Boolean, String>> = coroutineScope {
        val matrizJob = async(Dispatchers.IO) { matrizSync.isOutdated(ctx) }
        val planDetalleTareasJob = async(Dispatchers.IO) { plaDetalleTareasSync.isOutdated(ctx) }
        val plantillaJob = async(Dispatchers.IO) { plantillaSync.isOutdated(ctx) }
        val equipoJob = async(Dispatchers.IO) { equipoSync.isOutdated(ctx) }
        val tareaSistemaJob = async(Dispatchers.IO) { tareaSistemaSync.isOutdated(ctx) }
        val tareaJob = async(Dispatchers.IO) { tareaSync.isOutdated(ctx) }
        val sistemaJob = async(Dispatchers.IO) { sistemaSync.isOutdated(ctx) }
        val contratoJob = async(Dispatchers.IO) { contratoSync.isOutdated(ctx) }
        val contratoDetalleJob = async(Dispatchers.IO) { contratoDetalleSync.isOutdated(ctx) }
        val clienteJob = async(Dispatchers.IO) { clienteSync.isOutdated(ctx) }

        listOf(
            matrizJob.await(),
            planDetalleTareasJob.await(),
            plantillaJob.await(),
            equipoJob.await(),
            tareaSistemaJob.await(),
            tareaJob.await(),
            sistemaJob.await(),
            contratoJob.await(),
            contratoDetalleJob.await(),
            clienteJob.await()
        )
    }
    
    /**
     * Lets the UI clear the completion flag after it has reacted to it.
     */
    fun setSyncHasDone(value: Boolean) {
        _syncHasDone.value = value
    }

    companion object {
        /**
         * Creates only SynchronizeViewModel and throws IllegalArgumentException for any other
         * class. The !! throws if NetworkClient.getInstance returns null.
         */
        class Factory(private val ctx: Context) : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return if (modelClass.isAssignableFrom(SynchronizeViewModel::class.java)) {
                    SynchronizeViewModel(
                        networkClient = NetworkClient.getInstance(ctx.applicationContext)!!,
                        app = ctx.applicationContext as Application
                    ) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
        }
    }
}
