/*
 * Loads a technician's maintenance schedule from the server and turns it into notification
 * records, and checks whether the server lists a different app version. fetchNotifications reads
 * the user id and name from the "UserPrefs" preferences and requests that technician's
 * programmings. It parses each programming into a MaintenanceProgramming and looks up its machine
 * code in the local equipos table, adding a ProgrammingNotification when a row is found. Both
 * result lists sit inside StateFlows and are changed in place, while fetchState tracks progress.
 * thereIsUpdate compares the installed versionName with the value the server returns.
 */
package com.example.modasamantenimiento.framework.ui.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.volley.VolleyError
import com.example.modasamantenimiento.DataBase.ModasaMantenimientoHelper
import com.example.modasamantenimiento.data.dto.MaintenanceProgramming
import com.example.modasamantenimiento.data.dto.MaintenanceProgrammingState
import com.example.modasamantenimiento.data.network.ApiService
import com.example.modasamantenimiento.data.network.Endpoints
import com.example.modasamantenimiento.data.network.NetworkClient
import com.example.modasamantenimiento.utils.stringToDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

class OperationsViewModel: ViewModel() {

    /**
     * One programming as the notification list shows it; technicalName is the logged-in user's
     * name from preferences, not a value from the server.
     */
    data class ProgrammingNotification(
        val id: Int,
        val serviceOrder: String?,
        val technicalName: String,
        val programmingDate: Date,
        val programmingTime: String,
        val machineCode: String,
        val state: MaintenanceProgrammingState
    )

    /**
     * NONE until the first fetch, FETCHING once the request is about to be sent, DONE after a
     * response is parsed, and ERROR on a network error or a failed table lookup.
     */
    enum class FetchState {
        NONE,
        FETCHING,
        DONE,
        ERROR
    }

    private val _notifications = MutableStateFlow(arrayListOf<ProgrammingNotification>())
    val notifications = _notifications.asStateFlow()

    private val _maintenanceProgrammings = MutableStateFlow(arrayListOf<MaintenanceProgramming>())
    val maintenanceProgrammings = _maintenanceProgrammings.asStateFlow()

    private val _fetchState = MutableStateFlow(FetchState.NONE)
    val fetchState = _fetchState.asStateFlow()

    /**
     * Appends to the list object already held by the flow, so the flow's value stays the same list
     * instance.
     */
    fun addNotification(programmingNotification: ProgrammingNotification){
        notifications.value.add(programmingNotification)
    }

    fun removeNotification(programmingNotification: ProgrammingNotification){
        notifications.value.remove(programmingNotification)
    }

    fun clearNotifications(){
        notifications.value.clear()
    }

    /**
     * Returns true whenever the server's string differs from the installed one, not only when it
     * is newer: installed "1.2" against server "1.1" gives true. Any failure, including a network
     * error passed on by getLatestVersion, gives false.
     */
    suspend fun thereIsUpdate(ctx: Context): Boolean {
        try{
            val appName = ctx.packageName
            val versionName = ctx.packageManager.getPackageInfo(appName, 0).versionName

            return withContext(Dispatchers.IO){
                getLatestVersion(ctx) != versionName
            }

        } catch (e: Exception){
            return false
        }
    }

    /**
     * Wraps the callback-based GET in a suspend call, resuming with data[0].sParValor on success.
     * A response without that shape, or a Volley error, resumes with the exception instead.
     */
    private suspend fun getLatestVersion(ctx: Context): String{
        return suspendCancellableCoroutine { continuation ->
        val volleyCli= NetworkClient.getInstance(ctx)
        val apiService = ApiService(volleyCli)

            apiService.GET(
                Endpoints.getCurrentBaseUrl(ctx) + "/prueba/api_service_modasa/routes/index.php/metadata/app/latest-version",
                { response: JSONObject ->
                    try {
                        val latestVersionObj = response.getJSONArray("data").getJSONObject(0)
                        val latestVersion = latestVersionObj.getString("sParValor")
                        continuation.resume(latestVersion)
                    } catch (e: Exception){
                        continuation.resumeWithException(e)
                    }
                },
                { error: VolleyError ->
                    continuation.resumeWithException(error)
                }
            )
        }
    }

    /**
     * Callers must pass a context that can open shared preferences, the app database and the
     * network client.
     */
    fun fetchNotifications(ctx: Context) {

        viewModelScope.launch(Dispatchers.IO) {

            val volleyCli= NetworkClient.getInstance(ctx)
            val apiService = ApiService(volleyCli)
            val usersharedPref= ctx.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)
            // With no stored id this is 0, so the request goes to ".../tecnico/0".
            val userId = usersharedPref.getInt("nUsuId", 0)
            val userName = usersharedPref.getString("sUsuNombre", "")

            _fetchState.value = FetchState.FETCHING
            apiService.GET(
                Endpoints.getCurrentBaseUrl(ctx) + "/prueba/api_service_modasa/routes/index.php/programaciones/tecnico/${userId}",
                { response: JSONObject ->
                    _maintenanceProgrammings.value.clear()
                    // Both lists are emptied only when a response arrives, so each successful
                    // fetch replaces the previous results instead of adding to them.
                    clearNotifications()
                    val jsonArray = response.getJSONArray("data")

                    // Every field is read with getInt or getString, so a missing key throws from
                    // this callback before DONE is set.
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        // Parse each JSON element into a MaintenanceProgramming
                        val maintenanceProgramming = MaintenanceProgramming(
                            jsonObject.getInt("Programacion_Id"),
                            jsonObject.getString("dProFecha").stringToDate( "yyyy-MM-dd", "America/Lima"),
                            jsonObject.getInt("nProEquipo_Id"),
                            jsonObject.getInt("nProTecnico_Id"),
                            jsonObject.getInt("nProPlantilla_Id"),
                            LocalDateTime.parse(jsonObject.getString("dProFecha_Act"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                            jsonObject.getInt("nProUsuario_Id"),
                            jsonObject.getInt("nProEstado"),
                            jsonObject.getInt("nProEliminado"),
                            jsonObject.getInt("nProContratoId"),
                            jsonObject.getString("dManHora"),
                            jsonObject.getString("sManNroOS"),
                        )
                        _maintenanceProgrammings.value.add(maintenanceProgramming)
                        // Maps the numeric state, for example 0 to ANULADO and 2 to REALIZADO; any
                        // code other than 0, 1 or 2, such as 5, is treated as PROGRAMADO.
                        val programmingState : MaintenanceProgrammingState = when(maintenanceProgramming.nProEstado){
                            0 -> MaintenanceProgrammingState.ANULADO
                            1 -> MaintenanceProgrammingState.PROGRAMADO
                            2 -> MaintenanceProgrammingState.REALIZADO
                            else -> MaintenanceProgrammingState.PROGRAMADO
                        }

                        try {
                            // The database is opened and closed once per row. A programming whose
                            // nProEquipo_Id has no row in equipos stays in maintenanceProgrammings
                            // but gets no notification, so that list can be longer than
                            // notifications.
                            val modasaDB = ModasaMantenimientoHelper(ctx).writableDatabase
                            val cursor = modasaDB.rawQuery(
                                "SELECT sEqActivoFijo FROM equipos WHERE Equipo_Id = ${maintenanceProgramming.nProEquipo_Id}",
                                null
                            )

                            cursor.use { cur ->
                                if(cur.moveToFirst()){
                                    val machineCode = cur.getString(0)
                                    val programmingNotification = ProgrammingNotification(
                                        maintenanceProgramming.Programacion_Id,
                                        maintenanceProgramming.sManNroOS ?: "------",
                                        userName!!,
                                        maintenanceProgramming.dProFecha!!,
                                        maintenanceProgramming.dManHora,
                                        machineCode,
                                        programmingState
                                    )
                                    addNotification(programmingNotification)
                                }

                            }
                            modasaDB.close()

                        }catch (e: Exception){
                            // A lookup failure marks this row as failed and the loop moves on to
                            // the next programming.
                            _fetchState.value = FetchState.ERROR
                            e.printStackTrace()
                        }

                    }

                    // The sort by date runs second, and Kotlin's sort is stable, so the final
                    // order is by date descending, with time descending only breaking ties.
                    // Times compare as text, so "09:00" sorts above "10:00" only if stored that
                    // way.
                    if(_notifications.value.size > 1) _notifications.value.sortByDescending { it.programmingTime }
                    if(_notifications.value.size > 1) _notifications.value.sortByDescending { it.programmingDate }
                    // Set only after every row has been processed and both sorts have run.
                    _fetchState.value = FetchState.DONE

                },
                { error: VolleyError ->
                    _fetchState.value = FetchState.ERROR
                    // The lists are not cleared on this path, so the results of the last
                    // successful fetch stay in place.
                    error.printStackTrace()
                }
            )
        }
    }
}
