/*
 * Suspends while forwarding the context to matrizSync.isOutdated and returns its triple unchanged.
 */
package com.example.modasamantenimiento.framework.ui.viewmodels

import android.content.Context

suspend fun matrizIsOutdated(model: SynchronizeViewModel, ctx: Context): Triple<String, Boolean, String> {
    return model.matrizSync.isOutdated(ctx)
}
