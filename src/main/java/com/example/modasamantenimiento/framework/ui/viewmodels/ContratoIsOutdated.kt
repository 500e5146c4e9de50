/*
 * Suspends while forwarding the context to contratoSync.isOutdated and returns its triple
 * unchanged.
 */
package com.example.modasamantenimiento.framework.ui.viewmodels

import android.content.Context

suspend fun contratoIsOutdated(model: SynchronizeViewModel, ctx: Context): Triple<String, Boolean, String> {
    return model.contratoSync.isOutdated(ctx)
}
