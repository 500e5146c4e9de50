/*
 * Fixes a light colour scheme once; wrapping a screen in AppTheme gives its Material 3 components
 * these colours.
 */
package com.example.modasamantenimiento.framework.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Only four roles are set; every other role keeps lightColorScheme's defaults.
 */
private val AppColors = lightColorScheme(
    primary = Color(0xFF1565C0),
    onPrimary = Color.White,
    secondary = Color(0xFF2E7D32),
    onSecondary = Color.White
)

/**
 * The app's Compose theme: Material 3 with the app's colours.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = AppColors, content = content)
}
