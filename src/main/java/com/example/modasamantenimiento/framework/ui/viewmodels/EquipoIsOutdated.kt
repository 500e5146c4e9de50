/*
 * Suspends while forwarding the context to equipoSync.isOutdated and returns its triple unchanged.
 */
package com.example.modasamantenimiento.framework.ui.viewmodels

import android.content.Context

suspend fun equipoIsOutdated(model: SynchronizeViewModel, ctx: Context): Triple<String, Boolean, String> {
    return model.equipoSync.isOutdated(ctx)
}
