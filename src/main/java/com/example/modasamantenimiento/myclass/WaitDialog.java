/*
 * Shows two lines of text in a transparent, non-cancelable dialog built from waitdialog_layout. No
 * click listener closes it, so it stays up until the calling code calls dismiss. The constructor
 * keeps the two texts, and onCreate places them in the layout when the dialog is first shown.
 */
package com.example.modasamantenimiento.myclass;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.example.modasamantenimiento.R;

public class WaitDialog extends Dialog {
    Vibrar vibratore;
    Context contexto;
    String mymensaje1,mymensaje2;

    Bundle extra;

    public WaitDialog(@NonNull Context context, String mensaje1, String mensaje2) {
        super(context);
        mymensaje1=mensaje1;
        mymensaje2=mensaje2;
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getColor(android.R.color.transparent)));
        // With cancel disabled, the back key and outside touches are ignored, so the dialog's
        // owner is responsible for dismissing it.
        setCancelable(false);
        this.contexto=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waitdialog_layout);
        vibratore=new Vibrar(this.getContext());
        final AppCompatButton okBtn = (AppCompatButton) findViewById(R.id.rateNowBtn);
        final ImageView mi_imagen = (ImageView) findViewById(R.id.rattingImage);
        final TextView mensaje1 = (TextView) findViewById(R.id.mensaje1TextV);
        final TextView mensaje2 = (TextView) findViewById(R.id.mensaje2TextV);
        extra = new Intent().getExtras();
        // The text views exist only after setContentView, so the stored messages are set here
        // rather than in the constructor.
        mensaje1.setText(mymensaje1);
        mensaje2.setText((mymensaje2));
    }
}
