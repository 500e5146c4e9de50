/*
 * Shows a title and a question from its layout over a transparent window. It can close only
 * through the caller's button handlers.
 */
package com.example.modasamantenimiento.myclass;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.modasamantenimiento.R;

/**
 * A yes/no question. The caller sets the listeners of btSave and btCancel after show(), which
 * creates the views.
 */
public class CustomDialogQuestion extends Dialog {
    /**
     * Both are null until onCreate runs on the first show().
     */
    public Button btSave, btCancel;
    String titulo, pregunta;

    public CustomDialogQuestion(@NonNull Context context, String titulo, String pregunta) {
        super(context);
        this.titulo = titulo;
        this.pregunta = pregunta;
        // A transparent window background leaves only what the layout itself draws visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getColor(android.R.color.transparent)));
        // Back and taps outside do nothing, so if neither listener dismisses the dialog, it stays
        // open.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_custom_dialog_question);
        ((TextView) findViewById(R.id.tvTitulo)).setText(titulo);
        ((TextView) findViewById(R.id.tvPregunta)).setText(pregunta);
        btSave = findViewById(R.id.btSave);
        btCancel = findViewById(R.id.btCancel);
    }
}
