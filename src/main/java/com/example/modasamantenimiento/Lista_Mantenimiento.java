/*
 * Shows the stored maintenance records as a searchable list in a window sized to 90% of the
 * screen, and opens MantenimientoActivity to create or edit one. Every change to the search text
 * runs updateList, which reads the matching rows from the local mantenimiento table and replaces
 * both userList and the list adapter. A tap on a row uses the same position in userList to pass
 * that record's Mantenimiento_Id. Both paths to the editor finish this activity, so the list is
 * rebuilt from the database the next time it opens.
 */
package com.example.modasamantenimiento;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.example.modasamantenimiento.DataBase.MantenimientoT;
import com.example.modasamantenimiento.DataBase.ModasaMantenimientoHelper;
import com.example.modasamantenimiento.listadapter.AdapterListaMantenimiento;
import com.example.modasamantenimiento.myclass.DimensionVentana;
import com.example.modasamantenimiento.myclass.Vibrar;

import java.util.ArrayList;

public class Lista_Mantenimiento extends AppCompatActivity {


    Bundle extra;
    Button btnCancelar;
    Button btnAgregarInventario;
    /**
     * Rows from the latest query, in cursor order; list positions index straight into it.
     */
    ArrayList<MantenimientoT>userList;
    /**
     * Write position used while filling userList, reset to 0 before each query.
     */
    Integer detalle_id=0;
    MantenimientoT user;
    AdapterListaMantenimiento adapter;
    Vibrar vibratore;
    ListView listView;
    Global global;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_mantenimiento);

        vibratore = new Vibrar(getApplicationContext());
        btnAgregarInventario=(Button)findViewById(R.id.btnAgregarInventario);
        btnCancelar=(Button)findViewById(R.id.btnCancelar);
        global=(Global)getApplicationContext();

        extra=getIntent().getExtras();

        // The flag is "TRUE" while the list is open and is set to "FALSE" only when a row is
        // picked for editing.
        global.setCANCELA_CLI_BUS("TRUE");
        // tamaño del diálogo: 90% de la ventana
        int ancho=DimensionVentana.anchoVentana(this);
        int alto=DimensionVentana.altoVentana(this);
        // A 1080 by 2340 window gives a 972 by 2106 layout; the int casts drop any fraction.
        getWindow().setLayout((int)(ancho*.90),(int)(alto*.90));
        listView = findViewById(R.id.listView);
        listView.setTextFilterEnabled(true);
        SearchView searchView=(SearchView)findViewById(R.id.searchView);
        searchView.setQueryHint("Escriba búsqueda");

        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(true);



        btnAgregarInventario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibratore.vibracion();
                Intent i = new Intent(getApplicationContext(), MantenimientoActivity.class);
                // "FALSE" opens the editor for a new record, with no Mantenimiento_Id extra.
                i.putExtra("ACTUALIZAR", "FALSE");
                startActivity(i);
                finish();

            }
        });

        // An empty filter gives the pattern "%%", which matches every row whose Mantenimiento_Id
        // or nManEquipo_Id is not null.
        updateList("");


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // userList already holds the result for the typed text from onQueryTextChange, so
                // submitting only reports an empty result; returning false leaves the SearchView's
                // default handling in place.
                if (userList.isEmpty()) {

                    Toast.makeText(Lista_Mantenimiento.this, "!!! No Existe !!!", Toast.LENGTH_LONG).show();

                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke runs a fresh database query rather than filtering the list in
                // memory.
                updateList(newText);
                return false;
            }
        });


        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibratore.vibracion();
                finish();

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                vibratore.vibracion();
                global.setCANCELA_CLI_BUS("FALSE");
                Intent intent=new Intent(getApplicationContext(),MantenimientoActivity.class);
                // Position i matches userList only because the adapter was built on this same list
                // in the last updateList call.
                intent.putExtra("Mantenimiento_Id",userList.get(i).getMantenimiento_Id());
                intent.putExtra("ACTUALIZAR", "TRUE");
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Any failure, such as a missing table, shows a toast and leaves the previous adapter on
     * screen.
     */
    private void updateList(String filtro){
        try{
            userList = new ArrayList<>();
            ModasaMantenimientoHelper helper=new ModasaMantenimientoHelper(this);
            SQLiteDatabase db=helper.getReadableDatabase();
            // The filter is bound as a parameter inside "%...%", so typing "12" matches ids such
            // as "120" or "A12".
            Cursor c=db.rawQuery("SELECT Mantenimiento_Id,nManEquipo_Id,sManOdometroActual,dManFecha_Act, nManKwh, nManTipoServicio, dManFechaHoraEvento, dManFechaHoraConformidad, nManProgramado, nManProgramacion_Id FROM mantenimiento WHERE Mantenimiento_Id LIKE ? OR nManEquipo_Id LIKE ?",new String[]{"%"+filtro+"%","%"+filtro+"%"});
            detalle_id=0;
            if(c.moveToFirst()){
                do
                {
                    user = new MantenimientoT(c.getString(0),c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7),c.getInt(8),c.getInt(9));
                    // detalle_id always equals the list's size here, so each row is appended;
                    // after three rows the next one goes to index 3.
                    userList.add(detalle_id,user);
                    detalle_id++;
                } while (c.moveToNext());
            }
            c.close();
            db.close();
            helper.close();
            // A new adapter is built on every query, so the ListView always shows the list that
            // item clicks index into.
            adapter = new AdapterListaMantenimiento(this, R.layout.activity_adapter_lista_equipos,userList);
            listView.setAdapter(adapter);

        }
        catch (Exception ex){
            Toast.makeText(this,"Error CARGAR"+ex.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

}
