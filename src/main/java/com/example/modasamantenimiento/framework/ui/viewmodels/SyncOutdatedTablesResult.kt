/*
 * Passes checkingSync's triples through unfiltered and publishes no state, unlike runInitialCheck.
 */
package com.example.modasamantenimiento.framework.ui.viewmodels

import android.content.Context

suspend fun syncOutdatedTablesResult(
    model: SynchronizeViewModel,
    context: Context
): List<Triple<String, Boolean, String>> {
    return model.checkingSync(context)
}
