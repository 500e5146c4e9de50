/*
 * Suspends while forwarding the context to clienteSync.isOutdated and returns its triple
 * unchanged.
 */
package com.example.modasamantenimiento.framework.ui.viewmodels

import android.content.Context

suspend fun clienteIsOutdated(model: SynchronizeViewModel, ctx: Context): Triple<String, Boolean, String> {
    return model.clienteSync.isOutdated(ctx)
}
