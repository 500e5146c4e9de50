/*
 * Holds four related Compose colors together as a single immutable value.
 */
package com.example.modasamantenimiento.framework.ui.theme

import androidx.compose.ui.graphics.Color

data class ColorFamily ( val color: Color, val onColor: Color, val colorContainer: Color, val onColorContainer: Color )
