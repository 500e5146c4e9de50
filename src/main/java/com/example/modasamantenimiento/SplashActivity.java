package com.example.modasamantenimiento;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Entry screen with no layout of its own that opens the sync dialog immediately.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Iniciar la actividad de sincronización
        startActivity(new Intent(this, SincronizarData.class));
        // Removed from the back stack, so Back from the sync screen does not return here.
        finish(); // Cerrar la actividad de splash para evitar que vuelva atrás con el botón de retroceso
    }
}
