/*
 * Downloads seven reference tables from a web service as JSON and replaces the matching local
 * SQLite tables, showing progress inside a dialog-sized activity. A click on the sync button
 * reaches sincronizarAll, which checks connectivity, locks the buttons and starts seven AsyncTask
 * subclasses in a fixed order. Each task runs downloadUrl and readIt on a background thread, then
 * in onPostExecute on the main thread reads the "estado" code, empties its table through limpiardb
 * and inserts one row per array element. AsyncTask.execute runs tasks one at a time in submission
 * order, so the sistema task always finishes last and restores the buttons and progress bar that
 * all tasks share through the activity's fields. Without a connection the activity shows a dialog
 * and closes itself after three seconds.
 */
package com.example.modasamantenimiento;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.modasamantenimiento.DataBase.ModasaMantenimientoHelper;
import com.example.modasamantenimiento.data.network.Endpoints;
import com.example.modasamantenimiento.myclass.DimensionVentana;
import com.example.modasamantenimiento.myclass.MessageDialogBox;
import com.example.modasamantenimiento.myclass.VerificaNet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The nested task classes are non-static inner classes, so their onPostExecute methods can reach
 * this activity's views, dialog helper and limpiardb directly.
 */
public class SincronizarData extends AppCompatActivity {

    VerificaNet verificainternet;
    /**
     * Obtained in onCreate and used for a 50 ms haptic pulse on both button clicks.
     */
    Vibrator vibrator;
    /**
     * One dialog helper shared by the click handler and every task, so all error and success
     * messages go through it.
     */
    MessageDialogBox messageDialogBox = new MessageDialogBox();

    /**
     * Both buttons are disabled and hidden together while a run is in progress and re-shown
     * together by the sistema task's finally block.
     */
    Button btnCancelar, btnSincronizar;
    ProgressBar progressBar1;
    /**
     * Carries the "do not close" warning during a run and is overwritten with the success text
     * only when the sistema table is stored.
     */
    TextView textmensaje;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps a touch outside the window from finishing the activity, which would otherwise end
        // it in the middle of a sync.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_sincronizar_data);

        // getSystemService returns Object, hence the cast; the field must be set here before
        // either click handler calls vibrate.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        progressBar1 = findViewById(R.id.progressBar1);

        int anchoDialog = DimensionVentana.anchoVentana(this);
        int altoDialog = DimensionVentana.altoVentana(this);
        // Sizes the window to three quarters of each dimension that DimensionVentana reports; for
        // example 1080 by 1920 gives (int)(810.0) by (int)(1440.0), that is 810 by 1440, and the
        // int casts drop any fraction.
        getWindow().setLayout((int) (anchoDialog * 0.75), (int) (altoDialog * 0.75));

        // Looked up here so the click handlers, which are bound by name from the layout, can
        // toggle them later.
        btnCancelar = findViewById(R.id.btnCancelar);
        btnSincronizar = findViewById(R.id.btnSincronizar);
        textmensaje = findViewById(R.id.textMensaje);

    }

    /**
     * Click handler for the sync button. The buttons stay hidden and disabled until the final task
     * has finished, so a second run cannot be started meanwhile.
     */
    public void sincronizarAll(View view) {
        // Same 50 ms pulse as the cancel button, confirming the tap before any slower work starts.
        vibrator.vibrate(50);
        // The warning is set before the connectivity check, so it shows briefly even on the path
        // that closes the activity.
        textmensaje.setText("**** NO CIERRE LA ACTIVIDAD **** \n" + "!!! PROCESO DE SINCRONIZACIÓN EN EJECUCIÓN !!!");
        progressBar1.setVisibility(View.VISIBLE);
        // Disabling and hiding happen before any task starts, so a second tap cannot queue a
        // duplicate set of tasks.
        btnSincronizar.setEnabled(false);
        btnCancelar.setEnabled(false);

        btnSincronizar.setVisibility(View.INVISIBLE);
        btnCancelar.setVisibility(View.INVISIBLE);
        textmensaje.setVisibility(View.VISIBLE);

        try {
            //Comprobamos si hay conexión a red o internet WIFI O DATOS
            if ((VerificaNet.isConnectedToNetwork(this.getApplicationContext())) && VerificaNet.isDataConnected()) {
                // The application context outlives this activity, so the URL lookups never hold
                // the activity itself.
                Context contexto = getApplicationContext();

                // The calls return at once because each only schedules a task; the order matters
                // because serial execution makes the last one scheduled, sincronizarSistema, the
                // one that re-enables the UI after all the others finish.
                sincronizarMatriz(contexto);
                sincronizarPla_Detalle_Tareas(contexto);
                sincronizarPlantillas(contexto);
                sincronizarEquipos(contexto);
                sincronizarTareaSistema(contexto);
                sincronizarTareas(contexto);
                sincronizarSistema(contexto);
            } else {
                // On this path the buttons stay hidden and disabled, so the timed close below is
                // the only way out.
                messageDialogBox.showMessage("Verifique su conexion a Internet\n ERROR DE CONEXIÓN AL SERVIDOR", this);
                // Programar el cierre de la actividad después de 3 segundos
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 3000 ms later on the main thread and also removes the task from the
                        // recent apps list, not just this activity.
                        finishAndRemoveTask();
                    }
                }, 3000);
            }
        } catch (Exception e) {
            // Only reaches synchronous failures such as the connectivity checks; each sincronizar
            // method catches its own errors, and task errors arrive later in onPostExecute, never
            // here.
            messageDialogBox.showMessage("ERROR de Sincronización \n" + e.getMessage(), this);
        }
    }

    /**
     * Builds the matrix endpoint from the configured base URL plus a fixed path and schedules a
     * new task; a fresh instance is needed because an AsyncTask may be executed only once.
     */
    public void sincronizarMatriz(Context context) {
        try {
            //instanciamos objeto
            ConsultarMatriz obj = new ConsultarMatriz();
            //url para consultar la matriz
            String urlweb = Endpoints.getCurrentBaseUrl(context) + "/prueba/api_service_modasa/consulta_matriz.php";
            // Schedules the download and returns immediately; parsing and storing happen later in
            // ConsultarMatriz.onPostExecute.
            obj.execute(urlweb);
        } catch (Exception e) {
            // Catches failures while building the URL or scheduling, for example from Endpoints,
            // and shows them without stopping the remaining calls in sincronizarAll.
            messageDialogBox.showMessage("Error al sicronizar MATRIZ" + "\n" + e.getMessage(), this);
        }
    }

    /**
     * Same pattern for the template-to-task link table, run second in the queue.
     */
    public void sincronizarPla_Detalle_Tareas(Context context) {
        try {
            //instanciamos objeto
            ConsultarPla_Detalle_Tareas obj = new ConsultarPla_Detalle_Tareas();
            //url para consultar el detalle de tareas de las plantillas
            String urlweb = Endpoints.getCurrentBaseUrl(context) + "/prueba/api_service_modasa/consulta_pla_detalle_tareas.php";
            obj.execute(urlweb);
        } catch (Exception e) {
            messageDialogBox.showMessage("Error al sicronizar PLANTILLA TAREAS" + "\n" + e.getMessage(), this);
        }
    }

    /**
     * Same pattern for the templates table, run third.
     */
    public void sincronizarPlantillas(Context context) {
        try {
            //instanciamos objeto
            ConsultarPlantillas obj = new ConsultarPlantillas();
            //url para consultar las plantillas
            String urlweb = Endpoints.getCurrentBaseUrl(context) + "/prueba/api_service_modasa/consulta_plantillas.php";
            obj.execute(urlweb);
        } catch (Exception e) {
            messageDialogBox.showMessage("Error al sicronizar PLANTILLA" + "\n" + e.getMessage(), this);
        }
    }

    /**
     * Same pattern for the equipment table, run fourth.
     */
    public void sincronizarEquipos(Context context) {
        try {
            //instanciamos objeto
            ConsultarEquipos obj = new ConsultarEquipos();
            //url para consultar los equipos
            String urlweb = Endpoints.getCurrentBaseUrl(context) + "/prueba/api_service_modasa/consulta_equipos.php";
            obj.execute(urlweb);
        } catch (Exception e) {
            messageDialogBox.showMessage("Error al sicronizar EQUIPOS" + "\n" + e.getMessage(), this);
        }
    }

    /**
     * Same pattern for the task-per-system link table, run fifth.
     */
    public void sincronizarTareaSistema(Context context) {
        try {
            //instanciamos objeto
            ConsultarTareaSistema obj = new ConsultarTareaSistema();
            //url para consultar las tareas por sistema
            String urlweb = Endpoints.getCurrentBaseUrl(context) + "/prueba/api_service_modasa/consulta_tarea_sistema.php";
            obj.execute(urlweb);
        } catch (Exception e) {
            messageDialogBox.showMessage("Error al sicronizar TAREA SISTEMA" + "\n" + e.getMessage(), this);
        }
    }

    /**
     * Same pattern for the tasks table, run sixth.
     */
    public void sincronizarTareas(Context context) {
        try {
            //instanciamos objeto
            ConsultarTareas obj = new ConsultarTareas();
            //url para consultar las tareas
            String urlweb = Endpoints.getCurrentBaseUrl(context) + "/prueba/api_service_modasa/consulta_tareas.php";
            obj.execute(urlweb);
        } catch (Exception e) {
            messageDialogBox.showMessage("Error al sicronizar TAREAS" + "\n" + e.getMessage(), this);
        }
    }

    /**
     * Must stay the last call in sincronizarAll, because its task is the one that unlocks the
     * buttons and reports overall success.
     */
    public void sincronizarSistema(Context context) {
        try {
            //instanciamos objeto
            ConsultarSistema obj = new ConsultarSistema();
            //url para consultar los sistemas
            String urlweb = Endpoints.getCurrentBaseUrl(context) + "/prueba/api_service_modasa/consulta_sistema.php";
            // Because tasks run serially, this download only begins after the six earlier tasks
            // have finished.
            obj.execute(urlweb);
        } catch (Exception e) {
            messageDialogBox.showMessage("Error al sicronizar SISTEMA" + "\n" + e.getMessage(), this);
        }
    }

    /**
     * Downloads the matrix JSON off the main thread and, on the main thread, replaces the local
     * "matriz" table with its rows.
     */
    public class ConsultarMatriz extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            try {
                // The URL passed to execute arrives as urls[0]; only that first element is used.
                return downloadUrl(urls[0]);
            } catch (IOException e) {
                // An IO failure becomes a null result, which onPostExecute cannot parse and so
                // reports through its catch block.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            JSONObject obj;
            try {
                // A null or non-JSON body fails here, before any table is touched, so the local
                // data stays as it was.
                obj = new JSONObject(result);
                // getInt throws JSONException when "estado" is missing; only 1 (data present) and
                // 2 (server-side error) are handled, and any other value changes nothing.
                Integer check = obj.getInt("estado");
                //conexion de la base de datos interna
                ModasaMantenimientoHelper usdbh;
                // A new helper per task; the database is opened here and closed after the switch.
                usdbh = new ModasaMantenimientoHelper(SincronizarData.this.getApplicationContext());
                // Reused for every row; each iteration puts all five keys again, so no value from
                // one row carries into the next.
                ContentValues registro = new ContentValues();
                SQLiteDatabase bd = usdbh.getWritableDatabase();

                // With estado 1 the table is cleared before the array is read, so a reply missing
                // the "matriz" array leaves the table empty and ends in the error dialog.
                switch (check) {
                    case 1:
                        //limpiamos la base antes de insertar los datos nuevos
                        limpiardb("matriz");
                        // An empty array leaves the table empty, which is a valid result.
                        JSONArray matriz = obj.getJSONArray("matriz");

                        for (int i = 0; i < matriz.length(); i++) {
                            // getString also turns numbers into strings (5 becomes "5"), so every
                            // column is written as text, and a row missing a key throws and stops
                            // the loop with earlier rows already stored.
                            registro.put("matriz_id", matriz.getJSONObject(i).getString("matriz_id"));
                            registro.put("Plantilla_Id", matriz.getJSONObject(i).getString("Plantilla_Id"));
                            registro.put("nMatHoras", matriz.getJSONObject(i).getString("nMatHoras"));
                            registro.put("nMatEliminado", matriz.getJSONObject(i).getString("nMatEliminado"));
                            registro.put("nMatUsuario_Id", matriz.getJSONObject(i).getString("nMatUsuario_Id"));
                            // Each insert commits on its own with no enclosing transaction, so a
                            // failure mid-loop leaves a partial table.
                            bd.insert("matriz", null, registro);
                        }
                        break;
                    // The server signals its own failure with estado 2; the table is left
                    // untouched in this case.
                    case 2:
                        messageDialogBox.showMessage("Error al sicronizar MATRIZ", SincronizarData.this);
                        break;
                }
                // Reached for every estado value, but skipped when an exception is thrown above.
                bd.close();

            } catch (NullPointerException | JSONException e) {
                // Both a null download result and malformed JSON end here, so one table's failure
                // never stops the later tasks in the queue.
                messageDialogBox.showMessage("Error sincronizando MATRIZ" + "\n" + e.getMessage(), SincronizarData.this);
            }
        }
    }

    /**
     * Same flow as ConsultarMatriz for "pla_detalle_tareas", storing three columns per row that
     * link a template to a task.
     */
    public class ConsultarPla_Detalle_Tareas extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            try {
                return downloadUrl(urls[0]);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            JSONObject obj;
            try {
                obj = new JSONObject(result);
                Integer check = obj.getInt("estado");
                //conexion de la base de datos interna
                ModasaMantenimientoHelper usdbh;
                usdbh = new ModasaMantenimientoHelper(SincronizarData.this.getApplicationContext());
                ContentValues registro = new ContentValues();
                SQLiteDatabase bd = usdbh.getWritableDatabase();

                switch (check) {
                    case 1:
                        //limpiamos la base antes de insertar los datos nuevos
                        limpiardb("pla_detalle_tareas");
                        // The JSON array key matches the table name here; a missing key throws
                        // after the table has already been emptied.
                        JSONArray pla_detalle_tareas = obj.getJSONArray("pla_detalle_tareas");

                        // The first getJSONObject(i) in each iteration throws if an element is not
                        // an object, ending the loop.
                        for (int i = 0; i < pla_detalle_tareas.length(); i++) {
                            registro.put("DetalleTareas_Id", pla_detalle_tareas.getJSONObject(i).getString("DetalleTareas_Id"));
                            registro.put("nPlantilla_Id", pla_detalle_tareas.getJSONObject(i).getString("nPlantilla_Id"));
                            registro.put("nTarea_Id", pla_detalle_tareas.getJSONObject(i).getString("nTarea_Id"));

                            bd.insert("pla_detalle_tareas", null, registro);
                        }
                        break;
                    case 2:
                        messageDialogBox.showMessage("Error al sicronizar PLANTILLA TAREAS", SincronizarData.this);
                        break;
                }
                bd.close();

            } catch (NullPointerException | JSONException e) {
                messageDialogBox.showMessage("Error sincronizando PLANTILLA TAREAS" + "\n" + e.getMessage(), SincronizarData.this);
            }
        }
    }

    /**
     * Same flow for "plantillas", storing seven text columns per row, including the update date
     * exactly as the server sends it.
     */
    public class ConsultarPlantillas extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            try {
                return downloadUrl(urls[0]);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            JSONObject obj;
            try {
                obj = new JSONObject(result);
                Integer check = obj.getInt("estado");
                //conexion de la base de datos interna
                ModasaMantenimientoHelper usdbh;
                usdbh = new ModasaMantenimientoHelper(SincronizarData.this.getApplicationContext());
                ContentValues registro = new ContentValues();
                SQLiteDatabase bd = usdbh.getWritableDatabase();

                switch (check) {
                    case 1:
                        //limpiamos la base antes de insertar los datos nuevos
                        limpiardb("plantillas");
                        JSONArray plantillas = obj.getJSONArray("plantillas");

                        for (int i = 0; i < plantillas.length(); i++) {
                            registro.put("Plantilla_Id", plantillas.getJSONObject(i).getString("Plantilla_Id"));
                            registro.put("sPlaNombre", plantillas.getJSONObject(i).getString("sPlaNombre"));
                            registro.put("nPlaEliminado", plantillas.getJSONObject(i).getString("nPlaEliminado"));
                            registro.put("dPlaFecha_Act", plantillas.getJSONObject(i).getString("dPlaFecha_Act"));
                            registro.put("nPlaUsuario_Id", plantillas.getJSONObject(i).getString("nPlaUsuario_Id"));
                            registro.put("nPlaEstado", plantillas.getJSONObject(i).getString("nPlaEstado"));
                            registro.put("nPlanTipo", plantillas.getJSONObject(i).getString("nPlanTipo"));

                            bd.insert("plantillas", null, registro);
                        }
                        break;
                    case 2:
                        messageDialogBox.showMessage("Error al sicronizar PLANTILLA", SincronizarData.this);
                        break;
                }
                bd.close();

            } catch (NullPointerException | JSONException e) {
                messageDialogBox.showMessage("Error sincronizando PLANTILLA" + "\n" + e.getMessage(), SincronizarData.this);
            }
        }
    }

    /**
     * Same flow for "equipos", the widest table at ten columns per row.
     */
    public class ConsultarEquipos extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            try {
                return downloadUrl(urls[0]);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            JSONObject obj;
            try {
                obj = new JSONObject(result);
                Integer check = obj.getInt("estado");
                //conexion de la base de datos interna
                ModasaMantenimientoHelper usdbh;
                usdbh = new ModasaMantenimientoHelper(SincronizarData.this.getApplicationContext());
                ContentValues registro = new ContentValues();
                SQLiteDatabase bd = usdbh.getWritableDatabase();

                switch (check) {
                    case 1:
                        //limpiamos la base antes de insertar los datos nuevos
                        limpiardb("equipos");
                        // Every one of the ten keys must be present in each element, or getString
                        // aborts the rest of the loop.
                        JSONArray equipos = obj.getJSONArray("equipos");

                        for (int i = 0; i < equipos.length(); i++) {
                            registro.put("Equipo_Id", equipos.getJSONObject(i).getString("Equipo_Id"));
                            registro.put("sEqActivoFijo", equipos.getJSONObject(i).getString("sEqActivoFijo"));
                            registro.put("sEqModelo", equipos.getJSONObject(i).getString("sEqModelo"));
                            registro.put("sEqSerie", equipos.getJSONObject(i).getString("sEqSerie"));
                            registro.put("nEqTipo", equipos.getJSONObject(i).getString("nEqTipo"));
                            registro.put("nEqEliminado", equipos.getJSONObject(i).getString("nEqEliminado"));
                            registro.put("dEqFecha_Act", equipos.getJSONObject(i).getString("dEqFecha_Act"));
                            registro.put("nEqUsuario_Id", equipos.getJSONObject(i).getString("nEqUsuario_Id"));
                            registro.put("nEqEstado", equipos.getJSONObject(i).getString("nEqEstado"));
                            registro.put("sEqSatelite", equipos.getJSONObject(i).getString("sEqSatelite"));

                            bd.insert("equipos", null, registro);
                        }
                        break;
                    case 2:
                        messageDialogBox.showMessage("Error al sicronizar EQUIPOS", SincronizarData.this);
                        break;
                }
                bd.close();

            } catch (NullPointerException | JSONException e) {
                messageDialogBox.showMessage("Error sincronizando EQUIPOS" + "\n" + e.getMessage(), SincronizarData.this);
            }
        }
    }

    /**
     * Same flow for "tarea_sistema", linking tasks to systems.
     */
    public class ConsultarTareaSistema extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            try {
                return downloadUrl(urls[0]);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            JSONObject obj;
            try {
                obj = new JSONObject(result);
                Integer check = obj.getInt("estado");
                //conexion de la base de datos interna
                ModasaMantenimientoHelper usdbh;
                usdbh = new ModasaMantenimientoHelper(SincronizarData.this.getApplicationContext());
                ContentValues registro = new ContentValues();
                SQLiteDatabase bd = usdbh.getWritableDatabase();

                switch (check) {
                    case 1:
                        //limpiamos la base antes de insertar los datos nuevos
                        limpiardb("tarea_sistema");
                        // The JSON key "tareasistema" has no underscore, unlike the table name, so
                        // the two cannot be derived from each other.
                        JSONArray tarea_sistema = obj.getJSONArray("tareasistema");

                        for (int i = 0; i < tarea_sistema.length(); i++) {
                            registro.put("TarSisId", tarea_sistema.getJSONObject(i).getString("TarSisId"));
                            registro.put("nTSTarea_Id", tarea_sistema.getJSONObject(i).getString("nTSTarea_Id"));
                            registro.put("nTSSistema_Id", tarea_sistema.getJSONObject(i).getString("nTSSistema_Id"));

                            bd.insert("tarea_sistema", null, registro);
                        }
                        break;
                    case 2:
                        messageDialogBox.showMessage("Error al sicronizar TAREAS SISTEMA", SincronizarData.this);
                        break;
                }
                bd.close();

            } catch (NullPointerException | JSONException e) {
                messageDialogBox.showMessage("Error sincronizando TAREAS SISTEMA" + " \n" + e.getMessage(), SincronizarData.this);
            }
        }
    }

    /**
     * Same flow for "tareas", storing seven columns per row.
     */
    public class ConsultarTareas extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            try {
                return downloadUrl(urls[0]);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            JSONObject obj;
            try {
                obj = new JSONObject(result);
                Integer check = obj.getInt("estado");
                //conexion de la base de datos interna
                ModasaMantenimientoHelper usdbh;
                usdbh = new ModasaMantenimientoHelper(SincronizarData.this.getApplicationContext());
                ContentValues registro = new ContentValues();
                SQLiteDatabase bd = usdbh.getWritableDatabase();

                switch (check) {
                    case 1:
                        //limpiamos la base antes de insertar los datos nuevos
                        limpiardb("tareas");
                        JSONArray tareas = obj.getJSONArray("tareas");

                        for (int i = 0; i < tareas.length(); i++) {
                            registro.put("Tarea_Id", tareas.getJSONObject(i).getString("Tarea_Id"));
                            registro.put("sTarCodigo", tareas.getJSONObject(i).getString("sTarCodigo"));
                            registro.put("sTarNombre", tareas.getJSONObject(i).getString("sTarNombre"));
                            registro.put("nTarEliminado", tareas.getJSONObject(i).getString("nTarEliminado"));
                            registro.put("dTarFecha_Act", tareas.getJSONObject(i).getString("dTarFecha_Act"));
                            registro.put("nTarUsuario_Id", tareas.getJSONObject(i).getString("nTarUsuario_Id"));
                            registro.put("nTarEstado", tareas.getJSONObject(i).getString("nTarEstado"));

                            bd.insert("tareas", null, registro);
                        }
                        break;
                    case 2:
                        messageDialogBox.showMessage("Error al sicronizar TAREAS", SincronizarData.this);
                        break;
                }
                bd.close();

            } catch (NullPointerException | JSONException e) {
                messageDialogBox.showMessage("Error sicronizando TAREAS" + "\n" + e.getMessage(), SincronizarData.this);
            }
        }
    }

    /**
     * Same flow for "sistema", and because it runs last it also reports the end of the whole run
     * and releases the UI.
     */
    public class ConsultarSistema extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            try {
                return downloadUrl(urls[0]);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            JSONObject obj;
            try {
                obj = new JSONObject(result);
                Integer check = obj.getInt("estado");
                //conexion de la base de datos interna
                ModasaMantenimientoHelper usdbh;
                usdbh = new ModasaMantenimientoHelper(SincronizarData.this.getApplicationContext());
                ContentValues registro = new ContentValues();
                SQLiteDatabase bd = usdbh.getWritableDatabase();

                switch (check) {
                    case 1:
                        //limpiamos la base antes de insertar los datos nuevos
                        limpiardb("sistema");
                        JSONArray sistema = obj.getJSONArray("sistema");

                        for (int i = 0; i < sistema.length(); i++) {
                            registro.put("Sistema_Id", sistema.getJSONObject(i).getString("Sistema_Id"));
                            registro.put("sSisNombre", sistema.getJSONObject(i).getString("sSisNombre"));
                            registro.put("nSisEstado", sistema.getJSONObject(i).getString("nSisEstado"));
                            registro.put("dSisFecha_Act", sistema.getJSONObject(i).getString("dSisFecha_Act"));
                            registro.put("nSisUsuario_Id", sistema.getJSONObject(i).getString("nSisUsuario_Id"));
                            registro.put("nSisTipo", sistema.getJSONObject(i).getString("nSisTipo"));

                            bd.insert("sistema", null, registro);
                        }

                        // Shown after this table alone is stored; results of the earlier tables
                        // have already been reported through their own dialogs.
                        messageDialogBox.showMessage("PROCESO DE SINCRONIZACION TERMINADO CON EXITO!!! \n", SincronizarData.this);

                        //PROCESO DE SINCRONIZACION TERMINADO CON EXITO
                        textmensaje.setText("**** CORRECTO **** \n" + "\n" + "!!! PROCESO DE SINCRONIZACIÓN ÉXITOSO !!!");
                        break;
                    case 2:
                        messageDialogBox.showMessage("Error al sicronizar SISTEMA", SincronizarData.this);
                        break;
                }
                // Closes the database opened for this task before the finally block runs.
                bd.close();

            } catch (NullPointerException | JSONException e) {
                messageDialogBox.showMessage("Error sicronizando SISTEMA" + "\n" + e.getMessage(), SincronizarData.this);
            } finally {
                // The finally block runs on estado 1, estado 2, any other estado and caught
                // exceptions alike, so the progress bar never stays up after the last task.
                progressBar1.setVisibility(View.INVISIBLE);
                // Undoes the locking done in sincronizarAll, on success and on failure alike, so
                // the user can retry or cancel.
                btnSincronizar.setEnabled(true);
                // Without re-enabling both buttons the user would be left with no way to retry or
                // leave except the back button.
                btnCancelar.setEnabled(true);

                btnSincronizar.setVisibility(View.VISIBLE);
                btnCancelar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Performs one blocking GET and returns the whole body as a String; it must run off the main
     * thread, which the tasks' doInBackground guarantees.
     */
    private String downloadUrl(String myUrl) throws IOException {
        Log.i("URL", "" + myUrl);

        // Encodes only spaces, for example "a b.php" becomes "a%20b.php"; other special characters
        // pass through unchanged.
        String urlJSOn = myUrl.replace(" ", "%20");
        InputStream is = null;
        int len = 5000;

        try {
            URL url = new URL(urlJSOn);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // The connection gives up after 15 s without connecting or 10 s without data, throwing
            // an IOException that the caller turns into null.
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Starts the query
            conn.connect();
            // The code is only logged; for error statuses such as 404 or 500 getInputStream throws
            // an IOException, so such replies reach the caller as null.
            int response = conn.getResponseCode();
            Log.d("respuesta", "The response is: " + response);
            is = conn.getInputStream();

            // Convert the InputStream into a string
            String contentAsString = readIt(is, len);
            return contentAsString;

            // Makes sure that the InputStream is closed after the app is
            // finished using it.
        } finally {
            // Closes the stream whether reading succeeded or threw, so the finally block covers
            // both outcomes.
            if (is != null) {
                is.close();
            }
        }
    }

    // Reads an InputStream and converts it to a String.
    private String readIt(InputStream stream, int len) throws IOException, UnsupportedEncodingException {
        Reader reader = null;
        reader = new InputStreamReader(stream, "UTF-8");
        StringBuilder buffer = new StringBuilder();
        // Decodes with the platform default charset, which on Android is UTF-8.
        BufferedReader breader = new BufferedReader(new InputStreamReader(stream));
        String line;
        // readLine strips line terminators, so lines are joined with nothing between them,
        // "{\n\"a\":1\n}" becoming "{\"a\":1}"; this is harmless for JSON, where newlines outside
        // strings are only whitespace.
        while ((line = breader.readLine()) != null) {
            buffer.append(line);
        }
        // Returns an empty string for an empty body, which the JSONObject constructor then
        // rejects.
        return new String(buffer);
    }

    /**
     * Empties one table completely; the caller passes the table name, so it works for all seven
     * tables.
     */
    private void limpiardb(String tabla) {
        ModasaMantenimientoHelper usdbh;
        usdbh = new ModasaMantenimientoHelper(this.getApplicationContext());
        SQLiteDatabase db = usdbh.getWritableDatabase();
        // A null where clause deletes every row; the count of deleted rows is discarded.
        db.delete(tabla, null, null);
        db.close();
    }

    /**
     * Bound by name from the layout; it is disabled during a run, so cancelling only works before
     * or after a sync.
     */
    public void btnCancelar(View view) {
        vibrator.vibrate(50);
        // Closes only this activity, unlike the no-connection path, which also removes the task.
        finish();
    }

}
