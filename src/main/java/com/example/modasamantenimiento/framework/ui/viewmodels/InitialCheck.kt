/*
 * Checks on the IO dispatcher whether tables are outdated. When online, it publishes the outdated
 * entries and sets the needSync flag. When offline, it shows a toast instead.
 */
package com.example.modasamantenimiento.framework.ui.viewmodels

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.example.modasamantenimiento.utils.isOnline
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun runInitialCheck(
    model: SynchronizeViewModel,
    context: Context
) {
    try {
        withContext(Dispatchers.IO) {
            if (isOnline(context)) {
                val outDatedTables = model.checkingSync(context)

                // Only publish when at least one table is outdated
                if (outDatedTables.any { it.second }) {
                    model._outDatedTablesToSync.value = emptyList()
                    // Keeps only outdated entries and drops the Boolean, e.g.
                    // [(a,true,x),(b,false,y)] becomes [(a,x)].
                    model._outDatedTablesToSync.value =
                        outDatedTables
                            .filter { it.second }
                            .map { it.first to it.third }
                    model._needSync.value = true
                }
            } else {
                // Toasts must be shown on the main thread, so this switches off the IO dispatcher.
                withContext(Dispatchers.Main) {
                    Toast
                        .makeText(context, "No hay conexión a internet", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    } catch (e: Exception) {
        // Failures are logged and swallowed, so callers never see them and needSync may stay
        // unset.
        Log.d("SynchronizeViewModel", "Error checking sync", e)
    }
}
