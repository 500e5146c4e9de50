/*
 * Suspends while forwarding the context to plaDetalleTareasSync.isOutdated and returns its triple
 * unchanged.
 */
package com.example.modasamantenimiento.framework.ui.viewmodels

import android.content.Context

suspend fun plaDetalleTareasIsOutdated(model: SynchronizeViewModel, ctx: Context): Triple<String, Boolean, String> {
    return model.plaDetalleTareasSync.isOutdated(ctx)
}
