/*
 * Keeps one local SQLite table in step with a server endpoint by comparing the newest change
 * timestamp the server reports for that table with the latest one recorded locally in the updates
 * table. run and isOutdated fetch both timestamps concurrently on the IO dispatcher. run, or
 * updateTable given a timestamp obtained earlier, then downloads the full row list, deletes all
 * local rows, inserts the new ones and appends the server timestamp to updates. Volley callbacks
 * are bridged into suspend functions, so network and JSON errors surface as exceptions from the
 * awaiting call.
 */
package com.example.modasamantenimiento.data.network

import android.content.Context
import android.util.Log
import com.android.volley.Response
import com.example.modasamantenimiento.DataBase.ModasaMantenimientoHelper
import com.example.modasamantenimiento.data.dto.DTO
import com.example.modasamantenimiento.data.dto.Update
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * objectSchema serves only as a prototype whose fromJson builds each row, and table names both the
 * local table and the last segment of the server URLs.
 */
class Synchronize<T: DTO<T>>(private val apiService: ApiService, private val table: String, private val objectSchema: T) {
    suspend fun run(ctx: Context) = coroutineScope {
        val timestampFromServerData = async(Dispatchers.IO) {
            fetchTimestampFromServer(table, ctx)
        }
        val currentTimestampData = async(Dispatchers.IO) {
            getTimestampFromDatabase(ctx)
        }
        val timestampFromServer = timestampFromServerData.await()
        val currentTimestamp = currentTimestampData.await()
        // Only an existing, non-empty local value that equals the server string exactly skips the
        // reload; a missing row or any textual difference fetches everything.
        if (currentTimestamp != null && currentTimestamp.isNotEmpty() && timestampFromServer.equals(currentTimestamp)) { // Local data matches the server's latest change
            Log.d("SynchronizeViewModel", "$table data is up to date")
        } else {
            val data = async(Dispatchers.IO) {
                fetchData(objectSchema, ctx)
            }.await()
            // Update data in the db
            return@coroutineScope updateTableDataAndTimestamp(ctx, data, timestampFromServer)
        }
    }
    /**
     * Skips the comparison and stores the given timestamp as-is, for example the third element of
     * the Triple from isOutdated.
     */
    suspend fun updateTable(ctx: Context, timestampFromServer: String) = coroutineScope {
        val data = async(Dispatchers.IO) {
            fetchData(objectSchema, ctx)
        }.await()
        // Update data in the db
        return@coroutineScope updateTableDataAndTimestamp(ctx, data, timestampFromServer)
    }
    suspend fun isOutdated(ctx: Context) = coroutineScope {
        val timestampFromServerData = async(Dispatchers.IO) {
            fetchTimestampFromServer(table, ctx)
        }
        val currentTimestampData = async(Dispatchers.IO) {
            getTimestampFromDatabase(ctx)
        }
        val timestampFromServer = timestampFromServerData.await()
        val currentTimestamp = currentTimestampData.await()
        // Triple of table name, outdated flag and server timestamp; the flag is the negation of
        // run's up-to-date test, so a null or empty local value counts as outdated.
        Triple(table, currentTimestamp == null || currentTimestamp.isEmpty() || timestampFromServer != currentTimestamp, timestampFromServer)
    }
    private suspend fun fetchData(objectSchema: T, ctx: Context) = suspendCancellableCoroutine { continuation ->
        apiService.GET("${Endpoints.getCurrentBaseUrl(ctx)}/prueba/api_service_modasa/routes/index.php/$table",
            Response.Listener<JSONObject> { response ->
                try {
                    val jsonArray = response.getJSONArray("data")
                    val dataList = mutableListOf<T>()
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        // The !! throws when fromJson returns null for a row, and the catch turns
                        // that into resumeWithException, so one unreadable row fails the whole
                        // fetch.
                        val instance = objectSchema.fromJson(jsonObject)!!
                        dataList.add(instance)
                    }
                    continuation.resume(dataList)
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            },
            Response.ErrorListener { error ->
                continuation.resumeWithException(error)
            }
        )
    }
    suspend fun fetchTimestampFromServer(table: String, ctx: Context) = suspendCancellableCoroutine { continuation ->
        apiService.GET("${Endpoints.getCurrentBaseUrl(ctx)}/prueba/api_service_modasa/routes/index.php/listener/latest-change/$table",
            Response.Listener<JSONObject> { response ->
                try {
                    val jsonArray = response.getJSONArray("data")
                    // Only the first element of data is read; an empty array throws here and
                    // reaches the caller as an exception.
                    val jsonObject = jsonArray.getJSONObject(0)
                    val timestamp = jsonObject.getString("timestamp")
                    continuation.resume(timestamp)
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            },
            Response.ErrorListener { error ->
                continuation.resumeWithException(error)
            }
        )
    }
    private suspend fun getTimestampFromDatabase(ctx: Context) = withContext(Dispatchers.IO) {
        ModasaMantenimientoHelper(ctx).writableDatabase.use { database ->
            database.rawQuery("SELECT timestamp from updates WHERE tabla = ? ORDER BY timestamp DESC LIMIT 1", arrayOf(table)).use { cursor ->
                if (cursor.moveToFirst()) {
                    // Returns the newest recorded value for this table; with no matching row the
                    // cursor is empty and execution falls through to null.
                    return@withContext cursor.getString(0)
                }
            }
        }
        return@withContext null
    }
    private suspend fun updateTableDataAndTimestamp(ctx: Context, data: List<T>, timestampFromServer: String) = withContext(Dispatchers.IO) {
        // Update data in the database
        ModasaMantenimientoHelper(ctx).writableDatabase.use { database ->
            database.delete(table, null, null)
            for (i in data) {
                try {
                    database.insert(table, null, i.toContentValues())
                } catch (e: Exception) {
                    Log.d("SynchronizeViewModel", "Error inserting data into $table table", e)
                }
            }
            val timestamp = Update()
            timestamp.tabla = table
            timestamp.timestamp = timestampFromServer
            // Each sync adds a new updates row rather than replacing one, which is why
            // getTimestampFromDatabase orders descending and takes a single row.
            database.insert("updates", null, timestamp.toContentValues())
            Log.d("SynchronizeViewModel", "$table data synchronized")
        }
    }
}
