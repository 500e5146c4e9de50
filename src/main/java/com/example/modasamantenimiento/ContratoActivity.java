/*
 * Shows a screen with two buttons: one opens DetalleContratoActivity and the other closes this
 * screen, both after a 50 ms vibration. The status bar is hidden before the listeners are set,
 * using the insets controller on API 30 and up or the fullscreen window flag below it.
 */
package com.example.modasamantenimiento;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.example.modasamantenimiento.myclass.MessageDialogBox;

public class ContratoActivity extends AppCompatActivity {

    Button btnAgregarContratoEquipo;
    Button btnCancelar;

    MessageDialogBox messageDialogBox = new MessageDialogBox();
    @Override
    protected void onCreate(Bundle savedInstantState) {
        super.onCreate(savedInstantState);
        setContentView(R.layout.activity_contrato);

        btnAgregarContratoEquipo = (Button) findViewById(R.id.btnAgregarContratoEquipo);
        // Fetched once here and captured by both listeners below; as a local it is effectively
        // final, which the anonymous classes require.
        Vibrator vibrator =(Vibrator) getSystemService(VIBRATOR_SERVICE);

        btnCancelar = (Button) findViewById(R.id.btnCancelar);

        // API 30 (R) added WindowInsetsController; older releases only have FLAG_FULLSCREEN, which
        // also hides the status bar.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            WindowInsetsController controller= getWindow().getInsetsController();
            if(controller!=null){
                controller.hide(WindowInsets.Type.statusBars());
            }
        }else{
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }

        btnAgregarContratoEquipo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                vibrator.vibrate(50);
                Intent i =new Intent(getApplicationContext(),DetalleContratoActivity.class);
                startActivity(i);
            }
        });

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrator.vibrate(50);
                // Ends this activity, returning to whichever screen lies beneath it in the back
                // stack.
                ContratoActivity.this.finish();
            }
        });

    }//onCreate


}//Clase
