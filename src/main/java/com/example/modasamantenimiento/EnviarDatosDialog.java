/*
 * Runs a timed send sequence in a dialog. Pressing sync shows a progress bar and locks both
 * buttons. After a fixed 5 second delay it shows a CustomDialog saying the send ended, then hides
 * the bar and unlocks the buttons. Cancel vibrates and dismisses. Views and the Vibrar helper are
 * bound in onCreate, so the listeners depend on it having run first.
 */
package com.example.modasamantenimiento;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;

import com.example.modasamantenimiento.myclass.CustomDialog;
import com.example.modasamantenimiento.myclass.Vibrar;

public class EnviarDatosDialog extends Dialog {
    AppCompatButton cancelBtn,sincronizarBtn;
    Vibrar vibratore;
    ProgressBar progressBar;
    ObjectAnimator progressAnimator;

    public EnviarDatosDialog(Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enviar_datos_dialog_layout);
        vibratore= new Vibrar(getContext());
        sincronizarBtn=findViewById(R.id.sincronizarBtn);
        cancelBtn=findViewById(R.id.cancelBtn);
        progressBar=findViewById(R.id.progressBar);


        // Drives the bar's progress property from 0 to 100 over ten seconds; when the animation
        // ends, the listener sets the bar to GONE, which also frees its layout space.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
        progressAnimator.setDuration(10000); // Duración total de la animación en milisegundos

        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                progressBar.setVisibility(View.GONE);
            }
        });


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibratore.vibracion();
                dismiss();
            }
        });
        sincronizarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibratore.vibracion();

                // Mostrar la ProgressBar
                progressBar.setVisibility(View.VISIBLE);
                // Desactivar los botones
                sincronizarBtn.setEnabled(false);
                // Both buttons stay disabled until the delayed task below runs, so neither a
                // second delayed task nor a dismissal can be triggered from them in the meantime.
                cancelBtn.setEnabled(false);

                // Bound to the main looper so the delayed task runs on the UI thread, where
                // changing views and showing a dialog is allowed.
                Handler handler = new Handler(Looper.getMainLooper());

                // Tiempo de espera en milisegundos
                long tiempoEspera = 5000;

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Código a ejecutar después del tiempo de espera
                        vibratore.vibracion();
                        CustomDialog customDialog = new CustomDialog(getContext(),"Enviar Datos","PROCESO DE ENVIO TERMINADO");
                        customDialog.show();
                        // INVISIBLE keeps the bar's layout space, unlike the GONE used when the
                        // animation ends.
                        progressBar.setVisibility(View.INVISIBLE); // Ocultar la ProgressBar al terminar el envío
                        // Reactivar los botones
                        sincronizarBtn.setEnabled(true);
                        cancelBtn.setEnabled(true); }
                }, tiempoEspera);

            }//OnClick
        });
    }//onCreate
}
