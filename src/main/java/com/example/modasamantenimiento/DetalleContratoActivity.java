/*
 * Shows a popup-sized screen with only a cancel button, which vibrates for 50 ms and closes it.
 * The status bar is hidden as in the other screens, then the window is shrunk to three quarters of
 * the size reported by DimensionVentana.
 */
package com.example.modasamantenimiento;

import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.example.modasamantenimiento.myclass.DimensionVentana;

public class DetalleContratoActivity extends AppCompatActivity {

    Button btnCancelar;

    @Override
    protected void onCreate(Bundle savedInstantState) {
        super.onCreate(savedInstantState);
        setContentView(R.layout.activity_detalle_contrato);


        Vibrator vibrator =(Vibrator) getSystemService(VIBRATOR_SERVICE);

        btnCancelar = (Button) findViewById(R.id.btnCancelar);



        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars());
            }
        } else {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }

        int width = DimensionVentana.anchoVentana(this);
        int height = DimensionVentana.altoVentana(this);
        // Each side is scaled by 0.75 and the cast truncates: 1080 by 2340 gives 810 by 1755, and
        // a width of 1081 gives 810 from 810.75.
        getWindow().setLayout(((int) (width * 0.75)), ((int) (height * 0.75)));


        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrator.vibrate(50);
                DetalleContratoActivity.this.finish();
            }
        });

    }//onCreate


}//Clase
