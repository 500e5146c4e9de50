/*
 * Serves as a menu screen of four cards, with the status bar hidden. Each card first runs a short
 * vibration through Vibrar. It then opens the maintenance list, opens the screen for sending data,
 * shows the synchronization dialog, or closes this screen.
 */
package com.example.modasamantenimiento;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.example.modasamantenimiento.myclass.Vibrar;

public class OperacionesActivity extends AppCompatActivity {

    CardView btMantenimiento,
            btCerrarSesion,
            btEnviarDatos,
            btSincronizarData;

    Vibrar vibratore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operaciones);

        // Created before the listeners are set, since every click handler calls it first.
        vibratore = new Vibrar(getApplicationContext());
        btMantenimiento = (CardView) findViewById(R.id.btMantenimiento);
        btCerrarSesion = (CardView) findViewById(R.id.btCerrarSesion);
        btEnviarDatos = (CardView) findViewById(R.id.btEnviarDatos);
        btSincronizarData = (CardView) findViewById(R.id.btSincronizarData);

        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // From API 30 the status bar is hidden through the window insets controller, which may be
        // null. Older releases set window flags directly instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars());
            }
        } else {
            getWindow().setFlags(1024, 1024);
        }

        btMantenimiento.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                vibratore.vibracion();
                startActivity(new Intent(getApplicationContext(), Lista_Mantenimiento.class));
            }
        });

        btCerrarSesion.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                vibratore.vibracion();
                // Closing the activity is the only sign-out step done here; the user returns to
                // the previous screen in the task, if any.
                finish();
            }
        });

        btEnviarDatos.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                vibratore.vibracion();
                startActivity(new Intent(getApplicationContext(), EnviarDatosServidor.class));
            }
        });

        btSincronizarData.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                vibratore.vibracion();
                // OperacionesActivity.this is needed because inside the anonymous listener a plain
                // this would refer to the listener, not to the activity the dialog takes as its
                // context.
                new SincronizarDialog(OperacionesActivity.this).show();
            }
        });

    }

}
