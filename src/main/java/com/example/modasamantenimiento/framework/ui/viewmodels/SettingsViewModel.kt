package com.example.modasamantenimiento.framework.ui.viewmodels

import android.content.Context

import androidx.core.content.edit
import androidx.lifecycle.ViewModel

import com.example.modasamantenimiento.data.network.Endpoints

/**
 * ViewModel que gestiona la configuración de la dirección del servidor.
 */
class SettingsViewModel : ViewModel() {
    
    /**
     * Obtiene la dirección actual del servidor almacenada en SharedPreferences.
     * Si no hay una dirección almacenada, devuelve la dirección por defecto FMSAC.
     * 
     * @param ctx El contexto de la aplicación utilizado para acceder a SharedPreferences.
     * @return La dirección del servidor configurada o la dirección por defecto.
     */
    fun getCurrentServerAddress(ctx: Context): String =
        ctx.applicationContext
            .getSharedPreferences("config", Context.MODE_PRIVATE)
            .getString("server_address", Endpoints.FMSAC.urlBase) ?: ""
    
    /**
     * Guarda una nueva dirección del servidor en SharedPreferences.
     * 
     * @param ctx El contexto de la aplicación utilizado para acceder a SharedPreferences.
     * @param serverAddress La nueva dirección del servidor a guardar.
     * @throws IllegalArgumentException Si la dirección está vacía.
     */
    fun setServerAddress(ctx: Context, serverAddress: String) {
        // Rejected before anything is written, so an empty string is never stored.
        require(serverAddress.isNotEmpty()) { 
            "La dirección del servidor no puede estar vacía" 
        }
        
        // File name and key must match getCurrentServerAddress, or reads fall back to the FMSAC
        // default.
        ctx.applicationContext
            .getSharedPreferences("config", Context.MODE_PRIVATE)
            .edit {
                // edit applies without commit by default, so readers see the value at once while
                // the disk write finishes in the background.
                putString("server_address", serverAddress)
            }
    }
}
