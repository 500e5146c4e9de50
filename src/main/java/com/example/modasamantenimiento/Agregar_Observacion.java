/*
 * Opens a window for editing the free-text observation of one question. It prefills the text from
 * the "observacion" extra and shows "OBSERVACION" above the question. Guardar returns the edited
 * text under "observacion_pregunta" with RESULT_OK. Cancelar just finishes, so the caller gets no
 * result data.
 */
package com.example.modasamantenimiento;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.modasamantenimiento.myclass.DimensionVentana;

public class Agregar_Observacion extends AppCompatActivity {
    Global global;
    Bundle extra;
    ImageButton btnCancelar,btnGuardar;
    TextView textviewPregunta; EditText edObservacion;
    Vibrator vibrator;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agregar_observacion);
        vibrator = (Vibrator)getSystemService(getApplicationContext().VIBRATOR_SERVICE);
        extra=getIntent().getExtras(); //recibe bundle
        edObservacion=findViewById(R.id.edObservacion);
        // A missing "observacion" extra gives null, which an EditText shows as empty.
        edObservacion.setText(extra.getString("observacion"));
        btnCancelar=findViewById(R.id.btnCancelar);
        btnGuardar=findViewById(R.id.btnGuardar);
        textviewPregunta=findViewById(R.id.textviewPregunta);
        textviewPregunta.setText("OBSERVACION"+"\n"+extra.getString("pregunta"));
        //obtenemos la medida del pantalla
        int ancho = DimensionVentana.anchoVentana(this);
        int alto = DimensionVentana.altoVentana(this);
        //realizamos el set layout al 60% de la pantalla
        getWindow().setLayout((int) (ancho*0.60),(int) (alto*0.60));
        setFinishOnTouchOutside(false); //evita que la ventana se cierre al tocar fuera de ella
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrator.vibrate(50); //se agrega la vibración
                finish();
            }
        });
        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent();
                // Whatever is typed is returned as is; an empty field still counts as a saved
                // result with an empty string.
                i.putExtra("observacion_pregunta",edObservacion.getText().toString());
                setResult(RESULT_OK,i);
                finish();
            }
        });
    }
} //fin de vista
