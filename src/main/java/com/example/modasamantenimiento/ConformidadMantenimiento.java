/*
 * Shows the acceptance screen for one maintenance record: customer name and DNI fields plus two
 * signature images. MANTENIMIENTO_ID selects the mantenimiento row. FIRMA_MODASA and FIRMA_CLIENTE
 * are signature file names under the "firmas" folder of the app's external files. recuperarFirmas
 * runs from onResume, so the fields and images reload on first display and again each time
 * FirmaActivity closes. Guardar writes the two text fields back to that row.
 */
package com.example.modasamantenimiento;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.modasamantenimiento.DataBase.ModasaMantenimientoHelper;
import com.example.modasamantenimiento.myclass.DimensionVentana;
import com.example.modasamantenimiento.myclass.MessageDialogBox;

import java.io.File;

public class ConformidadMantenimiento extends AppCompatActivity {
    Button btnFirmaCliente, btnFirmaTecnico, btnGuardarDatos, btnCancelar;
    ImageView imgFirmaRecibido, imgFirmaEntregado;

    EditText edsManNombreCli,edsManDniCli;
    Bitmap bitmap1;

    /**
     * Signature file names; these empty defaults are replaced by the extras in onCreate.
     */
    String firmaTecnico="";
    String firmaCliente="";
    String MANTENIMIENTO_ID="";

    Bundle extra;
    MessageDialogBox messageDialogBox = new MessageDialogBox();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conformidad_mantenimiento);
        btnFirmaCliente = findViewById(R.id.btnFirmaCliente);
        btnFirmaTecnico = findViewById(R.id.btnFirmaTecnico);
        imgFirmaRecibido = findViewById(R.id.imgFirmaRecibido);
        imgFirmaEntregado = findViewById(R.id.imgFirmaEntregado);
        btnGuardarDatos = findViewById(R.id.btnGuardarDatos);
        btnCancelar = findViewById(R.id.btnCancelar);
        edsManNombreCli=findViewById(R.id.edsManNombreCli);
        edsManDniCli=findViewById(R.id.edsManDniCli);
        extra = getIntent().getExtras(); //recibe parametros del Bundle
        // The technician signature (FIRMA_MODASA) is shown in imgFirmaRecibido and the customer
        // signature (FIRMA_CLIENTE) in imgFirmaEntregado.
        firmaTecnico = extra.getString("FIRMA_MODASA");
        firmaCliente = extra.getString("FIRMA_CLIENTE");
        MANTENIMIENTO_ID=extra.getString("MANTENIMIENTO_ID");
        //obtenemos la medida de la pantalla
        int ancho = DimensionVentana.anchoVentana(this);
        int alto = DimensionVentana.altoVentana(this);
        //realizamos el set layout al 80% de ancho y 90% de alto de la pantalla
        getWindow().setLayout((int) (ancho*0.8),(int) (alto*0.9));

        btnFirmaCliente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the file name under GET_FIRMA. The activity is started without a result,
                // so the refreshed image depends on onResume running recuperarFirmas.
                Intent myIntent = new Intent(getApplicationContext(), FirmaActivity.class);
                myIntent.putExtra("GET_FIRMA", firmaCliente);
                startActivity(myIntent);
            }
        });

        btnFirmaTecnico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getApplicationContext(), FirmaActivity.class);
                myIntent.putExtra("GET_FIRMA", firmaTecnico);
                startActivity(myIntent);
            }
        });
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnGuardarDatos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModasaMantenimientoHelper modasaMantenimientoHelper = new ModasaMantenimientoHelper(getApplicationContext());
                SQLiteDatabase db = modasaMantenimientoHelper.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("sManDniCli", edsManDniCli.getText().toString());
                cv.put("sManNombreCli", edsManNombreCli.getText().toString());
                // Only sManDniCli and sManNombreCli are changed, in the row whose Mantenimiento_Id
                // matches; the other columns stay as they are.
                db.update("mantenimiento", cv, "Mantenimiento_Id=?", new String[]{String.valueOf(MANTENIMIENTO_ID)});
                messageDialogBox.showMessage("!!! Datos actualizados correctamente !!!",ConformidadMantenimiento.this);
                db.close();
            }
        });
    }
    /**
     * Reloads the name and DNI from the database, then the signature images. Because this runs on
     * every resume, text typed but not yet saved is replaced by the stored values when returning
     * from FirmaActivity.
     */
    public void recuperarFirmas() {
        try {
            ModasaMantenimientoHelper modasaMantenimientoHelper = new ModasaMantenimientoHelper(this);
            SQLiteDatabase db = modasaMantenimientoHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT sManNombreCli,sManDniCli FROM mantenimiento WHERE Mantenimiento_Id=?", new String[]{String.valueOf(MANTENIMIENTO_ID)});
            if (cursor.moveToFirst()) {
                edsManNombreCli.setText(cursor.getString(0));
                edsManDniCli.setText(cursor.getString(1));
            }
            cursor.close();
            db.close();
            // The customer image is loaded inside this branch too, so an empty FIRMA_MODASA leaves
            // both images unloaded. A null FIRMA_MODASA makes equals throw, and it ends as a
            // toast.
            if (!firmaTecnico .equals("")) {
                String name_firma = firmaTecnico;

                // getExternalFilesDir(null) is the app's root external files folder; signatures
                // live in its "firmas" subfolder.
                String dir_firma=getExternalFilesDir(null) + "/firmas/";
                File firma = new File(dir_firma + name_firma);
                if (firma.exists()) {
                    bitmap1 = BitmapFactory.decodeFile(dir_firma + name_firma);
                    imgFirmaRecibido.setImageBitmap(bitmap1);
                }
                name_firma = firmaCliente;
                // Each image is set only when its file exists; a missing file leaves whatever the
                // ImageView already shows.
                if (new File(dir_firma + name_firma).exists()) {
                    bitmap1 = BitmapFactory.decodeFile(dir_firma + name_firma);
                    imgFirmaEntregado.setImageBitmap(bitmap1);
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs after onCreate and again whenever the screen returns to the foreground, for example
     * after a signature screen is closed.
     */
    public void onResume() {
        super.onResume();
        recuperarFirmas();
    }
} //fin vista
