package com.example.modasamantenimiento.framework.ui.activities

import androidx.compose.runtime.Composable

/**
 * The settings screen: the server address form of SettingsActivity.
 */
@Composable
fun SettingsActivityContent(activity: SettingsActivity) {
    activity.ChangeServerAddressScreen(activity.settingsViewModel)
}
