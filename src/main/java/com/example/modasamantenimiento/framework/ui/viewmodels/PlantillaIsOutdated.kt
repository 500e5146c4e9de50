/*
 * Suspends while forwarding the context to plantillaSync.isOutdated and returns its triple
 * unchanged.
 */
package com.example.modasamantenimiento.framework.ui.viewmodels

import android.content.Context

suspend fun plantillaIsOutdated(model: SynchronizeViewModel, ctx: Context): Triple<String, Boolean, String> {
    return model.plantillaSync.isOutdated(ctx)
}
