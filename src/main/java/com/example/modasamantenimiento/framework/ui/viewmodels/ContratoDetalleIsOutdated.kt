/*
 * Suspends while forwarding the context to contratoDetalleSync.isOutdated and returns its triple
 * unchanged.
 */
package com.example.modasamantenimiento.framework.ui.viewmodels

import android.content.Context

suspend fun contratoDetalleIsOutdated(model: SynchronizeViewModel, ctx: Context): Triple<String, Boolean, String> {
    return model.contratoDetalleSync.isOutdated(ctx)
}
