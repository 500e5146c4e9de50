/*
 * Lets the user pick one equipment row from the local SQLite table equipos. updateList re-queries
 * on every change of the search text and rebuilds userList and the adapter together, so list
 * positions always match the latest query. Tapping an item stores its asset code in Global,
 * changes CANCELA_CLI_BUS from "TRUE" to "FALSE" and returns the row's fields as extras with
 * RESULT_OK.
 */
package com.example.modasamantenimiento;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.example.modasamantenimiento.DataBase.EquipoT;
import com.example.modasamantenimiento.DataBase.ModasaMantenimientoHelper;
import com.example.modasamantenimiento.listadapter.AdapterListaEquipo;
import com.example.modasamantenimiento.myclass.DimensionVentana;
import com.example.modasamantenimiento.myclass.MessageDialogBox;

import java.util.ArrayList;

public class BuscarEquipo extends AppCompatActivity {

    EquipoT user;
    Global global;
    Bundle extra;
    ListView listView;
    ArrayList<EquipoT> userList;
    AdapterListaEquipo adapter;
    MessageDialogBox messageDialogBox = new MessageDialogBox();

    /**
     * Insertion index used by updateList. It is reset to 0 for each query, so after the loop it
     * equals the number of rows loaded.
     */
    Integer detalle_id=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar_equipo);
        global=(Global) getApplicationContext();
        extra = getIntent().getExtras(); //para recibir parametros
        Vibrator vibrator = (Vibrator) getSystemService(getApplicationContext().VIBRATOR_SERVICE);
        // Set first, so leaving through Cancelar or Back keeps the cancelled state; only an item
        // tap sets "FALSE".
        global.setCANCELA_CLI_BUS("TRUE");

        //obtenemos la medida de la pantalla
        int ancho = DimensionVentana.anchoVentana(this);
        int alto = DimensionVentana.altoVentana(this);
        //realizamos el set layout al 80% de la pantalla
        getWindow().setLayout((int) (ancho*0.8),(int) (alto*0.8));
        listView = findViewById(R.id.listView);
        Button btnCancelar=findViewById(R.id.btnCancelar); //boton cancelar
        //codigo de la SearchView para una lista
        listView.setTextFilterEnabled(true);
        SearchView searchView=(SearchView) findViewById(R.id.searchView);
        searchView.setQueryHint("Escriba aquí");
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(true);
        // An empty text gives the pattern "%%", which lists every row with a non-null value in at
        // least one of the three searched columns.
        updateList("");
        //codigo que hace funcionar la barra de busqueda
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering already happened in onQueryTextChange, so submit only reports an empty
                // result. Returning false leaves the SearchView's default handling in place.
                if(userList.isEmpty()){
                    Toast.makeText(BuscarEquipo.this, "!!! No Existe !!!", Toast.LENGTH_LONG).show();
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                updateList(newText); //actualiza la lista
                return false;
            }
        });
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrator.vibrate(50); //se agrega la vibración
                finish();
            }
        });
        //manejo la posicion de cada elemento para seleccionarlo
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                vibrator.vibrate(50); //se agrega la vibracion
                // position indexes userList, which stays aligned with the adapter because both are
                // replaced together in updateList.
                global.setCLI_NOM(userList.get(position).getsEqActivoFijo());
                global.setCANCELA_CLI_BUS("FALSE");
                Intent intent = new Intent();
                intent.putExtra("equipoID", userList.get(position).getsEqActivoFijo());
                intent.putExtra("equipoID_key",userList.get(position).getEquipo_Id());
                intent.putExtra("equipoSerie", userList.get(position).getsEqSerie());
                intent.putExtra("equipoModelo", userList.get(position).getsEqModelo());
                intent.putExtra("equipoTipo", userList.get(position).getnEqTipo());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    } //fin onCreate



    private void updateList(String texto) {
        try {
            userList = new ArrayList<>();
            ModasaMantenimientoHelper modasaMantenimientoHelper = new ModasaMantenimientoHelper(BuscarEquipo.this);
            SQLiteDatabase db = modasaMantenimientoHelper.getReadableDatabase();
            //SELECT Id de la tabla
            String patron = "%" + texto + "%";
            // The same pattern is bound to all three placeholders, so quotes in the text cannot
            // break the SQL. "%" and "_" typed by the user still act as wildcards. For example,
            // "12" becomes "%12%" and matches a series "A120".
            Cursor cursor = db.rawQuery("SELECT " + "Equipo_Id,sEqActivoFijo,sEqSerie,sEqModelo,nEqTipo" + " FROM equipos WHERE sEqActivoFijo LIKE ? OR sEqSerie LIKE ? OR sEqModelo LIKE ?", new String[]{patron, patron, patron});
            detalle_id=0;
            if (cursor.moveToFirst()) {
                do {
                    //fabrico un objeto tipo EquipoT llamado user
                    user = new EquipoT(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
                    userList.add(detalle_id, user);
                    detalle_id++;
                } while (cursor.moveToNext());
            }
            // A new helper is opened on each call, so the cursor, database and helper are all
            // closed before the adapter is built.
            cursor.close();
            db.close();
            modasaMantenimientoHelper.close();

            //posiciona todos los elementos de la variable userList dentro de una lista en el listView
            //userList es una variable que es llenada con los elementos encontrados en la busqueda a traves está tabla
            adapter = new AdapterListaEquipo(this, R.layout.activity_adapter_lista_equipos, userList);
            listView.setAdapter(adapter);
        }
        catch (Exception e){
            // Any failure while querying or binding appears as a toast prefixed "Error CARGAR".
            Toast.makeText(this, "Error CARGAR"+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    } //fin del UpdateList()
} //fin clase
