/*
 * Suspends while forwarding the context to tareaSync.isOutdated and returns its triple unchanged.
 */
package com.example.modasamantenimiento.framework.ui.viewmodels

import android.content.Context

suspend fun tareaIsOutdated(model: SynchronizeViewModel, ctx: Context): Triple<String, Boolean, String> {
    return model.tareaSync.isOutdated(ctx)
}
