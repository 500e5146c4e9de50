/*
 * Returns tareaSistemaSync's single isOutdated triple and leaves the view model's sync flags
 * untouched.
 */
package com.example.modasamantenimiento.framework.ui.viewmodels

import android.content.Context

suspend fun tareaSistemaIsOutdated(
    model: SynchronizeViewModel,
    context: Context
): Triple<String, Boolean, String> {
    return model.tareaSistemaSync.isOutdated(context)
}
