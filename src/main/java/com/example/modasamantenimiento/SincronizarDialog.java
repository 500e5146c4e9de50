/*
 * Refreshes the app's local SQLite copy of reference data from the remote API when the user
 * presses the sync button in this dialog. Seven inner AsyncTask classes each download one endpoint
 * with HttpURLConnection, parse its JSON and, when the reply's estado is 1, empty one local table
 * and insert the rows received. Contracts and clients are fetched separately through ApiService
 * with listener callbacks and written the same way. The task for the sistema endpoint is the one
 * that dismisses the dialog on success and re-enables the buttons in every case. A 7 second
 * animation drives the progress bar on its own, apart from the real progress of the requests.
 */
package com.example.modasamantenimiento;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.modasamantenimiento.DataBase.ModasaMantenimientoHelper;
import com.example.modasamantenimiento.data.network.ApiService;
import com.example.modasamantenimiento.data.network.Endpoints;
import com.example.modasamantenimiento.data.network.NetworkClient;
import com.example.modasamantenimiento.myclass.CustomDialog;
import com.example.modasamantenimiento.myclass.VerificaNet;
import com.example.modasamantenimiento.myclass.Vibrar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Modal dialog that starts the full sync and blocks the back button; its only exits are the cancel
 * button and the outcomes of the sync.
 */
public class SincronizarDialog extends Dialog {
    ProgressBar progressBar;
    AppCompatButton sincronizarBtn,cancelBtn;
    /**
     * Animates the bar's progress property from 0 to 100 on a timer, not by the number of tasks
     * done.
     */
    ObjectAnimator progressAnimator;
    Vibrator vibrator;
    VerificaNet verificainternet;
    /**
     * Used by both buttons and by the connection error paths for haptic feedback.
     */
    Vibrar vibratore;
    /**
     * Built in onCreate, so synchronizeContratos and synchronizeClientes must not be called before
     * the dialog is created.
     */
    private ApiService apiService;

    public SincronizarDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views looked up below come from this layout, so this call must come first.
        setContentView(R.layout.sincronizar_dialog_layout);

        vibratore = new Vibrar(getContext());
        sincronizarBtn = findViewById(R.id.sincronizarBtn);
        cancelBtn = findViewById(R.id.cancelBtn);
        progressBar = findViewById(R.id.progressBar);
        // With 7000 ms for 0 to 100, the bar moves about one unit every 70 ms; after 3.5 seconds
        // it reads about 50.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
        progressAnimator.setDuration(7000);  // Duración en milisegundos (7 segundos)
        // Builds the shared network client from the application context rather than from the
        // dialog's own context.
        NetworkClient networkClient = NetworkClient.getInstance(getContext().getApplicationContext());
        apiService = new ApiService(networkClient);


        // Escuchar el evento de animación
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            // Hides the bar when the 7 second animation ends, whether or not the downloads have
            // finished by then.
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Cuando la animación termina, ocultar el ProgressBar
                progressBar.setVisibility(View.GONE);
            }
        });
        // Cancel gives a vibration and closes the dialog; it starts no sync work.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibratore.vibracion();
                dismiss();
            }
        });

        // Starts every sync request; each one runs on its own and reports its own errors, so
        // several error dialogs can appear from one press.
        sincronizarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibratore.vibracion();
                progressBar.setVisibility(View.VISIBLE);
                progressAnimator.start();
                // Both buttons stay disabled until ConsultarSistema's finally block or the catch
                // below turns them back on, so a second sync can't be started while one is
                // running.
                sincronizarBtn.setEnabled(false);
                cancelBtn.setEnabled(false);
                try {
                    // Two checks have to pass: a network is connected, and then isDataConnected.
                    // Either failure takes the same branch, which closes this dialog and shows a
                    // connection error.
                    if (VerificaNet.isConnectedToNetwork(getContext())) {
                        if (VerificaNet.isDataConnected()) {
                            Context context = getContext();
                            // Each sincronizar call only queues an AsyncTask, and the AsyncTasks
                            // run one after another in this order, so ConsultarSistema's result is
                            // handled last among them. The two synchronize calls go through
                            // ApiService and are not ordered against those tasks.
                            sincronizarMatriz(context);
                            sincronizarPla_Detalle_Tareas(context);
                            sincronizarPlantillas(context);
                            sincronizarEquipos(context);
                            sincronizarTareaSistema(context);
                            sincronizarTareas(context);
                            sincronizarSistema(context);
                            synchronizeContratos(context);
                            synchronizeClientes(context);
                        } else {
                            // Here the dialog is dismissed without the buttons being turned back
                            // on; a later sync opens with a new dialog, where onCreate sets up
                            // fresh views.
                            progressBar.setVisibility(View.INVISIBLE);
                            dismiss();
                            new CustomDialog(getContext(), "Error de Conexión al Servidor", "Verifique su conexión a internet").show();
                            vibratore.vibracion();
                        }
                    } else {
                        progressBar.setVisibility(View.INVISIBLE);
                        dismiss();
                        new CustomDialog(getContext(), "Error de Conexión al Servidor", "Verifique su conexión a internet").show();
                        vibratore.vibracion();
                    }
                }catch (Exception e){
                    // The sincronizar methods catch their own exceptions, so this catch only sees
                    // what escapes VerificaNet or the two synchronize calls. It puts the buttons
                    // back so the user can retry.
                    new CustomDialog(getContext(), "ERROR de Sincronización", e.getMessage()).show();
                    sincronizarBtn.setEnabled(true);
                    cancelBtn.setEnabled(true);
                }
            }

        });
    }

    /**
     * Downloads the matrix endpoint in the background and replaces the local matriz table with the
     * result. The six tasks that follow use the same shape and differ only in JSON key, table and
     * columns.
     */
    public class ConsultarMatriz extends AsyncTask<String, Void, String> {

        /**
         * Runs off the main thread; url[0] is the only argument used, and an IOException becomes a
         * null result rather than an exception.
         */
        @Override
        protected String doInBackground(String... url) {
            try {
                String data = downloadUrl(url[0]);
                return data;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String data) {
            try {
                // Runs on the main thread. A null or malformed body fails here, before the
                // database is touched.
                JSONObject Principal = new JSONObject(data);
                // estado 1 means the reply has data to store and estado 2 means the server
                // reported an error. Any other value matches no case, so the table is left as it
                // was and the database is simply closed.
                Integer estado = Principal.getInt("estado");

                String Tabla = "";

                // A new helper is opened on each run and the connection is closed after the
                // switch.
                ModasaMantenimientoHelper admin = new ModasaMantenimientoHelper(getContext());
                // One ContentValues is reused for every row. Each pass sets every column again, so
                // no value carries over from the row before; for example, the second row's
                // matriz_id replaces the first's before its insert.
                ContentValues registro = new ContentValues();
                SQLiteDatabase db = admin.getWritableDatabase();

                switch (estado) {
                    case 1:
                        JSONArray Matriz = Principal.getJSONArray("matriz");
                        // Every existing row is deleted before the new ones are inserted, so an
                        // empty matriz array leaves the table empty. The array is read first, so
                        // if the key is missing the JSON exception comes before any rows are
                        // deleted.
                        limpiardb("matriz");

                        Tabla = "matriz";
                        // Values are read with getString and stored as text whatever their JSON
                        // type; a missing key raises JSONException and stops the loop, keeping the
                        // rows already inserted.
                        for (int i = 0; i < Matriz.length(); i++) {
                            registro.put("matriz_id", Matriz.getJSONObject(i).getString("matriz_id"));
                            registro.put("Plantilla_Id", Matriz.getJSONObject(i).getString("Plantilla_Id"));
                            registro.put("nMatHoras", Matriz.getJSONObject(i).getString("nMatHoras"));
                            registro.put("nMatEliminado", Matriz.getJSONObject(i).getString("nMatEliminado"));
                            registro.put("nMatUsuario_Id", Matriz.getJSONObject(i).getString("nMatUsuario_Id"));
                            // insert returns -1 when a row fails, and that value isn't checked, so
                            // a rejected row is skipped silently.
                            long resultado = db.insert(Tabla, null, registro);
                        }
                        break;
                    // A server-side error keeps the old local rows, since the delete above only
                    // runs in case 1.
                    case 2:
                        new CustomDialog(getContext(), "Error al sicronizar MATRIZ", "").show();
                        break;
                }
                db.close();
            } catch (NullPointerException | org.json.JSONException e) {
                // JSON errors and null pointers raised while parsing or inserting are shown in a
                // dialog instead of ending the app.
                new CustomDialog(getContext(), "Error sincronizando MATRIZ", e.getMessage()).show();
            }
        }
    }

    /**
     * Same pattern as ConsultarMatriz, for the pla_detalle_tareas table: each row has three
     * columns.
     */
    public class ConsultarPla_Detalle_Tareas extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {
            try {
                String data = downloadUrl(url[0]);
                return data;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String data) {
            try {
                JSONObject Principal = new JSONObject(data);
                Integer estado = Principal.getInt("estado");

                String Tabla = "";

                ModasaMantenimientoHelper admin = new ModasaMantenimientoHelper(getContext());
                ContentValues registro = new ContentValues();
                SQLiteDatabase db = admin.getWritableDatabase();

                switch (estado) {
                    case 1:
                        JSONArray PlaDetalleTareas = Principal.getJSONArray("pla_detalle_tareas");
                        // The JSON key and the table name are both pla_detalle_tareas.
                        limpiardb("pla_detalle_tareas");

                        Tabla = "pla_detalle_tareas";
                        for (int i = 0; i < PlaDetalleTareas.length(); i++) {
                            registro.put("DetalleTareas_Id", PlaDetalleTareas.getJSONObject(i).getString("DetalleTareas_Id"));
                            registro.put("nPlantilla_Id", PlaDetalleTareas.getJSONObject(i).getString("nPlantilla_Id"));
                            registro.put("nTarea_Id", PlaDetalleTareas.getJSONObject(i).getString("nTarea_Id"));
                            long resultado = db.insert(Tabla, null, registro);
                        }
                        break;
                    case 2:
                        new CustomDialog(getContext(), "Error al sicronizar PLANTILLA TAREAS", "").show();
                        break;
                }
                db.close();
            } catch (NullPointerException | org.json.JSONException e) {
                new CustomDialog(getContext(), "Error sincronizando PLANTILLA TAREAS", e.getMessage()).show();
            }
        }
    }

    /**
     * Same pattern, replacing the plantillas table with seven text columns per row.
     */
    public class ConsultarPlantillas extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {
            try {
                String data = downloadUrl(url[0]);
                return data;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String data) {
            try {
                JSONObject Principal = new JSONObject(data);
                Integer estado = Principal.getInt("estado");

                String Tabla = "";

                ModasaMantenimientoHelper admin = new ModasaMantenimientoHelper(getContext());
                ContentValues registro = new ContentValues();
                SQLiteDatabase db = admin.getWritableDatabase();

                switch (estado) {
                    case 1:
                        JSONArray Plantillas = Principal.getJSONArray("plantillas");
                        limpiardb("plantillas");

                        Tabla = "plantillas";
                        for (int i = 0; i < Plantillas.length(); i++) {
                            registro.put("Plantilla_Id", Plantillas.getJSONObject(i).getString("Plantilla_Id"));
                            registro.put("sPlaNombre", Plantillas.getJSONObject(i).getString("sPlaNombre"));
                            registro.put("nPlaEliminado", Plantillas.getJSONObject(i).getString("nPlaEliminado"));
                            registro.put("dPlaFecha_Act", Plantillas.getJSONObject(i).getString("dPlaFecha_Act"));
                            registro.put("nPlaUsuario_Id", Plantillas.getJSONObject(i).getString("nPlaUsuario_Id"));
                            registro.put("nPlaEstado", Plantillas.getJSONObject(i).getString("nPlaEstado"));
                            registro.put("nPlanTipo", Plantillas.getJSONObject(i).getString("nPlanTipo"));
                            long resultado = db.insert(Tabla, null, registro);
                        }
                        break;
                    case 2:
                        new CustomDialog(getContext(), "Error al sicronizar PLANTILLA", "").show();
                        break;
                }
                db.close();
            } catch (NullPointerException | org.json.JSONException e) {
                new CustomDialog(getContext(), "Error sincronizando PLANTILLA", e.getMessage()).show();
            }
        }
    }

    /**
     * Same pattern, replacing the equipos table with ten text columns per row.
     */
    public class ConsultarEquipos extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {
            try {
                String data = downloadUrl(url[0]);
                return data;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String data) {
            try {
                JSONObject Principal = new JSONObject(data);
                Integer estado = Principal.getInt("estado");

                String Tabla = "";

                ModasaMantenimientoHelper admin = new ModasaMantenimientoHelper(getContext());
                ContentValues registro = new ContentValues();
                SQLiteDatabase db = admin.getWritableDatabase();

                switch (estado) {
                    case 1:
                        JSONArray Equipos = Principal.getJSONArray("equipos");
                        limpiardb("equipos");

                        Tabla = "equipos";
                        for (int i = 0; i < Equipos.length(); i++) {
                            registro.put("Equipo_Id", Equipos.getJSONObject(i).getString("Equipo_Id"));
                            registro.put("sEqActivoFijo", Equipos.getJSONObject(i).getString("sEqActivoFijo"));
                            registro.put("sEqModelo", Equipos.getJSONObject(i).getString("sEqModelo"));
                            registro.put("sEqSerie", Equipos.getJSONObject(i).getString("sEqSerie"));
                            registro.put("nEqTipo", Equipos.getJSONObject(i).getString("nEqTipo"));
                            registro.put("nEqEliminado", Equipos.getJSONObject(i).getString("nEqEliminado"));
                            registro.put("dEqFecha_Act", Equipos.getJSONObject(i).getString("dEqFecha_Act"));
                            registro.put("nEqUsuario_Id", Equipos.getJSONObject(i).getString("nEqUsuario_Id"));
                            registro.put("nEqEstado", Equipos.getJSONObject(i).getString("nEqEstado"));
                            registro.put("sEqSatelite", Equipos.getJSONObject(i).getString("sEqSatelite"));
                            long resultado = db.insert(Tabla, null, registro);
                        }
                        break;
                    case 2:
                        new CustomDialog(getContext(), "Error al sincronizar EQUIPOS", "").show();
                        break;
                }
                db.close();
            } catch (NullPointerException | org.json.JSONException e) {
                new CustomDialog(getContext(), "Error sincronizando EQUIPOS", e.getMessage()).show();
            }
        }
    }

    /**
     * Same pattern, for the tarea_sistema table.
     */
    public class ConsultarTareaSistema extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {
            try {
                String data = downloadUrl(url[0]);
                return data;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String data) {
            try {
                JSONObject Principal = new JSONObject(data);
                Integer estado = Principal.getInt("estado");

                String Tabla = "";

                ModasaMantenimientoHelper admin = new ModasaMantenimientoHelper(getContext());
                ContentValues registro = new ContentValues();
                SQLiteDatabase db = admin.getWritableDatabase();

                switch (estado) {
                    case 1:
                        // The JSON key here is tareasistema without the underscore, while the
                        // table it fills is tarea_sistema.
                        JSONArray TareaSistema = Principal.getJSONArray("tareasistema");
                        limpiardb("tarea_sistema");

                        Tabla = "tarea_sistema";
                        for (int i = 0; i < TareaSistema.length(); i++) {
                            registro.put("TarSisId", TareaSistema.getJSONObject(i).getString("TarSisId"));
                            registro.put("nTSTarea_Id", TareaSistema.getJSONObject(i).getString("nTSTarea_Id"));
                            registro.put("nTSSistema_Id", TareaSistema.getJSONObject(i).getString("nTSSistema_Id"));
                            long resultado = db.insert(Tabla, null, registro);
                        }
                        break;
                    case 2:
                        new CustomDialog(getContext(), "Error al sincronizar TAREAS SISTEMA", "").show();
                        break;
                }
                db.close();
            } catch (NullPointerException | org.json.JSONException e) {
                new CustomDialog(getContext(), "Error sincronizando TAREAS SISTEMA", e.getMessage()).show();
            }
        }
    }

    /**
     * Same pattern, replacing the tareas table with seven text columns per row.
     */
    public class ConsultarTareas extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {
            try {
                String data = downloadUrl(url[0]);
                return data;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String data) {
            try {
                JSONObject Principal = new JSONObject(data);
                Integer estado = Principal.getInt("estado");

                String Tabla = "";

                ModasaMantenimientoHelper admin = new ModasaMantenimientoHelper(getContext());
                ContentValues registro = new ContentValues();
                SQLiteDatabase db = admin.getWritableDatabase();

                switch (estado) {
                    case 1:
                        JSONArray Tareas = Principal.getJSONArray("tareas");
                        limpiardb("tareas");

                        Tabla = "tareas";
                        for (int i = 0; i < Tareas.length(); i++) {
                            registro.put("Tarea_Id", Tareas.getJSONObject(i).getString("Tarea_Id"));
                            registro.put("sTarCodigo", Tareas.getJSONObject(i).getString("sTarCodigo"));
                            registro.put("sTarNombre", Tareas.getJSONObject(i).getString("sTarNombre"));
                            registro.put("nTarEliminado", Tareas.getJSONObject(i).getString("nTarEliminado"));
                            registro.put("dTarFecha_Act", Tareas.getJSONObject(i).getString("dTarFecha_Act"));
                            registro.put("nTarUsuario_Id", Tareas.getJSONObject(i).getString("nTarUsuario_Id"));
                            registro.put("nTarEstado", Tareas.getJSONObject(i).getString("nTarEstado"));
                            long resultado = db.insert(Tabla, null, registro);
                        }
                        break;
                    case 2:
                        new CustomDialog(getContext(), "Error al sincronizar TAREAS", "").show();
                        break;
                }
                db.close();
            } catch (NullPointerException | org.json.JSONException e) {
                new CustomDialog(getContext(), "Error sincronizando TAREAS", e.getMessage()).show();
            }
        }
    }

    /**
     * Same pattern for the sistema table. Because it is the last of the queued tasks, it also ends
     * the sync: success closes the dialog, and the finally block runs on every path.
     */
    public class ConsultarSistema extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {
            try {
                String data = downloadUrl(url[0]);
                return data;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String data) {
            try {
                JSONObject Principal = new JSONObject(data);
                Integer estado = Principal.getInt("estado");

                String Tabla = "";

                ModasaMantenimientoHelper admin = new ModasaMantenimientoHelper(getContext());
                ContentValues registro = new ContentValues();
                SQLiteDatabase db = admin.getWritableDatabase();

                switch (estado) {
                    case 1:
                        JSONArray Sistema = Principal.getJSONArray("sistema");
                        limpiardb("sistema");

                        Tabla = "sistema";
                        for (int i = 0; i < Sistema.length(); i++) {
                            registro.put("Sistema_Id", Sistema.getJSONObject(i).getString("Sistema_Id"));
                            registro.put("sSisNombre", Sistema.getJSONObject(i).getString("sSisNombre"));
                            registro.put("nSisEstado", Sistema.getJSONObject(i).getString("nSisEstado"));
                            registro.put("dSisFecha_Act", Sistema.getJSONObject(i).getString("dSisFecha_Act"));
                            registro.put("nSisUsuario_Id", Sistema.getJSONObject(i).getString("nSisUsuario_Id"));
                            registro.put("nSisTipo", Sistema.getJSONObject(i).getString("nSisTipo"));
                            // Rows are stored as in the other tasks; the success message below is
                            // reached only after the whole loop has finished without an exception.
                            long resultado = db.insert(Tabla, null, registro);
                        }
                        //metodo que termina la sincronización//
                        dismiss();
                        // The success message refers to the AsyncTask tables only; contracts and
                        // clients report their own errors and may still be in flight.
                        new CustomDialog(getContext(),"PROCESO DE SINCRONIZACIÓN TERMINADO CON ÉXITO","Todo está listo, para utilizar la App").show();
                        //metodo que termina la sincronización//
                        break;
                    case 2:
                        new CustomDialog(getContext(), "Error al sincronizar SISTEMA", "").show();
                        break;
                }
                // Skipped when the parse or an insert throws, in which case the catch shows the
                // error and the finally still runs.
                db.close();
            } catch (NullPointerException | org.json.JSONException e) {
                new CustomDialog(getContext(), "Error sincronizando SISTEMA", e.getMessage()).show();
            } finally {
                // The last task gives the buttons back whatever its outcome.
                progressBar.setVisibility(View.INVISIBLE);
                sincronizarBtn.setEnabled(true);
                cancelBtn.setEnabled(true);
            }
        }
    }

    /**
     * Queues ConsultarMatriz for the matrix endpoint. Each sincronizar method below does the same
     * for its own endpoint and task class.
     */
    public void sincronizarMatriz(Context context) {
        try {
            ConsultarMatriz tarea = new ConsultarMatriz();
            // The endpoint path is appended straight to the configured base URL, so that base URL
            // has to end without a trailing slash to keep a single separator.
            String uri = Endpoints.getCurrentBaseUrl(context)+"/prueba/api_service_modasa/consulta_matriz.php";
            // An AsyncTask instance may run only once, which is why a new one is built on every
            // call.
            tarea.execute(uri);
        } catch (Exception e) {
            // Catches failures in building the URL or starting the task; download and parse errors
            // surface later in onPostExecute.
            new CustomDialog(getContext(), "Error al sicronizar MATRIZ", e.getMessage()).show();
        }
    }

    /**
     * Queues ConsultarPla_Detalle_Tareas for the template task details endpoint.
     */
    public void sincronizarPla_Detalle_Tareas(Context context) {
        try {
            ConsultarPla_Detalle_Tareas tarea = new ConsultarPla_Detalle_Tareas();
            String uri = Endpoints.getCurrentBaseUrl(context)+"/prueba/api_service_modasa/consulta_pla_detalle_tareas.php";
            tarea.execute(uri);
        } catch (Exception e) {
            new CustomDialog(getContext(), "Error al sicronizar PLANTILLA TAREAS", e.getMessage()).show();
        }
    }

    /**
     * Queues ConsultarPlantillas for the templates endpoint.
     */
    public void sincronizarPlantillas(Context context) {
        try {
            ConsultarPlantillas tarea = new ConsultarPlantillas();
            String uri = Endpoints.getCurrentBaseUrl(context)+"/prueba/api_service_modasa/consulta_plantillas.php";
            tarea.execute(uri);
        } catch (Exception e) {
            new CustomDialog(getContext(), "Error al sicronizar PLANTILLA", e.getMessage()).show();
        }
    }

    /**
     * Queues ConsultarEquipos for the equipment endpoint.
     */
    public void sincronizarEquipos(Context context) {
        try {
            ConsultarEquipos tarea = new ConsultarEquipos();
            String uri = Endpoints.getCurrentBaseUrl(context)+"/prueba/api_service_modasa/consulta_equipos.php";
            tarea.execute(uri);
        } catch (Exception e) {
            new CustomDialog(getContext(), "Error al sicronizar EQUIPOS", e.getMessage()).show();
        }
    }

    /**
     * Queues ConsultarTareaSistema for the task and system link endpoint.
     */
    public void sincronizarTareaSistema(Context context) {
        try {
            ConsultarTareaSistema tarea = new ConsultarTareaSistema();
            String uri = Endpoints.getCurrentBaseUrl(context)+"/prueba/api_service_modasa/consulta_tarea_sistema.php";
            tarea.execute(uri);
        } catch (Exception e) {
            new CustomDialog(getContext(), "Error al sicronizar TAREA SISTEMA", e.getMessage()).show();
        }
    }

    /**
     * Queues ConsultarTareas for the tasks endpoint.
     */
    public void sincronizarTareas(Context context) {
        try {
            ConsultarTareas tarea = new ConsultarTareas();
            String uri = Endpoints.getCurrentBaseUrl(context)+"/prueba/api_service_modasa/consulta_tareas.php";
            tarea.execute(uri);
        } catch (Exception e) {
            new CustomDialog(getContext(), "Error al sicronizar TAREAS", e.getMessage()).show();
        }
    }

    /**
     * Queues ConsultarSistema; it must stay the last task queued, since its result closes the
     * dialog and re-enables the buttons.
     */
    public void sincronizarSistema(Context context) {
        try {
            ConsultarSistema tarea = new ConsultarSistema();
            String uri = Endpoints.getCurrentBaseUrl(context)+"/prueba/api_service_modasa/consulta_sistema.php";
            tarea.execute(uri);
        } catch (Exception e) {
            new CustomDialog(getContext(), "Error al sicronizar SISTEMA", e.getMessage()).show();
        }
    }

    /**
     * Fetches contracts through ApiService and rewrites both the contrato and detalle_contrato
     * tables from one reply. Each contract object carries its detail rows in a nested details
     * array.
     */
    public void synchronizeContratos(Context context) {
        String api = Endpoints.getCurrentBaseUrl(context)+"/prueba/api_service_modasa/routes/index.php/contratos";

        // The reply is handled in the two listeners; this method returns before either of them
        // runs.
        apiService.GET(api, new Response.Listener<JSONObject>()  {
            @Override
            public void onResponse(JSONObject response) {
                // isNull is true both when data is absent and when it is JSON null; in either case
                // only a short toast is shown and both tables keep their old rows.
                if (response.isNull("data")) {
                    Toast.makeText(getContext(), "No hay contratos para sincronizar", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        String name = "contrato";
                        String name_detalle = "detalle_contrato";
                        // Both tables are emptied before anything is read from data. A bad first
                        // element leaves them empty, and a bad later one leaves only the contracts
                        // already stored.
                        limpiardb(name);
                        limpiardb(name_detalle);

                        ModasaMantenimientoHelper admin = new ModasaMantenimientoHelper(getContext());
                        SQLiteDatabase db = admin.getWritableDatabase();

                        JSONArray contratos = response.getJSONArray("data");
                        // For example, two contracts with three and zero details insert two
                        // contrato rows and three detalle_contrato rows.
                        for (Integer i=0; i < contratos.length(); i++) {
                            JSONObject contrato = contratos.getJSONObject(i);
                            // Read before the contract is inserted, so a contract without a
                            // details key throws and is not stored.
                            JSONArray detalle_contrato = contrato.getJSONArray("details");
                            // A new ContentValues for each contract, unlike the AsyncTask
                            // handlers, which reuse one.
                            ContentValues registro = new ContentValues();
                            registro.put("Contrato_Id", contrato.getInt("Contrato_Id"));
                            registro.put("sConNumero", contrato.getString("sConNumero"));
                            registro.put("nConCliente_Id", contrato.getInt("nConCliente_Id"));
                            registro.put("dConFecha", contrato.getString("dConFecha"));
                            registro.put("dConFechaInicio", contrato.getString("dConFechaInicio"));
                            registro.put("dConFechaTermino", contrato.getString("dConFechaTermino"));
                            registro.put("sConPeriodoAlquiler", contrato.getString("sConPeriodoAlquiler"));
                            registro.put("dConFecha_Act", contrato.getString("dConFecha_Act"));
                            registro.put("nConUsuario_Id", contrato.getInt("nConUsuario_Id"));
                            registro.put("nConEstado", contrato.getInt("nConEstado"));
                            registro.put("nConEliminado", contrato.getInt("nConEliminado"));
                            registro.put("sConSucursal", contrato.getString("sConSucursal"));
                            registro.put("sConUbicacion", contrato.getString("sConUbicacion"));

                            // The row id is cast to int and not checked; a failed insert gives -1
                            // here.
                            Integer resultado = (int) db.insert(name, null, registro);

                            // Detail rows are written one by one with the nContrato_Id sent by the
                            // server, not with the row id of the insert above.
                            if (detalle_contrato.length() != 0){
                                for(int n=0; n < detalle_contrato.length(); n++){
                                    JSONObject detalle = detalle_contrato.getJSONObject(n);

                                    ContentValues server = new ContentValues();
                                    server.put("DetalleContrato_Id", detalle.getInt("DetalleContrato_Id"));
                                    server.put("nContrato_Id", detalle.getInt("nContrato_Id"));
                                    server.put("sDetConCodigo", detalle.getString("sDetConCodigo"));
                                    server.put("sDetConSerie", detalle.getString("sDetConSerie"));
                                    server.put("sDetConTipo", detalle.getString("sDetConTipo"));
                                    server.put("sDetConUbicacion", detalle.getString("sDetConUbicacion"));
                                    server.put("sDetConHorasOperacion", detalle.getString("sDetConHorasOperacion"));
                                    server.put("sDetConSucursal", detalle.getString("sDetConSucursal"));

                                    db.insert(name_detalle, null, server);
                                }
                            }
                        }
                        // Skipped if an exception is thrown inside the loop; the catch below only
                        // shows the message.
                        db.close();

                    } catch (Exception e) {
                        // Catches JSON errors, including a missing field in any contract or
                        // detail, and shows them in a dialog.
                        new CustomDialog(getContext(), "Error al sincronizar contratos", e.getMessage()).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Called for network and HTTP errors from the request; the local tables are not
                // touched on this path.
                new CustomDialog(getContext(), "Error al sincronizar contratos", error.getMessage()).show();
            }
        });
    }

    /**
     * Fetches clients through ApiService and replaces the cliente table, following the same null
     * check and clear-then-insert order as the contracts.
     */
    public void synchronizeClientes(Context context) {
        String api = Endpoints.getCurrentBaseUrl(context)+"/prueba/api_service_modasa/routes/index.php/clientes";
        apiService.GET(api, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A missing or null data field leaves the cliente table unchanged and only shows a
                // toast.
                if (response.isNull("data")) {
                    Toast.makeText(getContext(), "No hay clientes para sincronizar", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        String name = "cliente";
                        // Clears the table before reading the array, so a reply whose data is not
                        // an array ends with an empty cliente table.
                        limpiardb(name);

                        ModasaMantenimientoHelper admin = new ModasaMantenimientoHelper(getContext());
                        SQLiteDatabase db = admin.getWritableDatabase();
                        JSONArray clientes = response.getJSONArray("data");
                        for (Integer i=0; i < clientes.length(); i++) {
                            JSONObject cliente = clientes.getJSONObject(i);
                            ContentValues registro = new ContentValues();
                            registro.put("Cliente_Id", cliente.getInt("Cliente_Id"));
                            registro.put("sCliCodigo", cliente.getString("sCliCodigo"));
                            registro.put("sCliNombre", cliente.getString("sCliNombre"));
                            registro.put("sCliRUCDNI", cliente.getString("sCliRUCDNI"));
                            registro.put("sCliTelefono", cliente.getString("sCliTelefono"));
                            registro.put("sCliContacto", cliente.getString("sCliContacto"));
                            registro.put("sCliUsuario", cliente.getString("sCliUsuario"));
                            registro.put("sCliPassword", cliente.getString("sCliPassword"));
                            // JSON nulls in the three integer columns are stored as SQL NULL;
                            // getInt on those fields would throw instead.
                            registro.put("nCliEstado", cliente.isNull("nCliEstado")?null:cliente.getInt("nCliEstado"));
                            registro.put("nCliOculto", cliente.isNull("nCliOculto")?null:cliente.getInt("nCliOculto"));
                            registro.put("dCliFecha_Act", cliente.getString("dCliFecha_Act"));
                            registro.put("nCliUsuario_Id", cliente.isNull("nCliUsuario_Id")?null:cliente.getInt("nCliUsuario_Id"));
                            registro.put("sCliCorreo", cliente.getString("sCliCorreo"));
                            registro.put("sCliEjecComercial", cliente.getString("sCliEjecComercial"));
                            registro.put("sCliCorreoEjecCom", cliente.getString("sCliCorreoEjecCom"));

                            // The result of each insert is not checked; a row the database rejects
                            // is skipped.
                            long resultado = db.insert(name, null, registro);
                        }
                        db.close();
                    } catch (Exception e) {
                        // A missing string field or a wrong type stops the loop, keeping the rows
                        // already inserted, and shows the message.
                        new CustomDialog(getContext(), "Error al sincronizar clientes", e.getMessage()).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                new CustomDialog(getContext(), "Error al sincronizar clientes", error.getMessage()).show();
            }
        });
    }

    /**
     * Performs a blocking HTTP GET and returns the body as one string, so it may only run off the
     * main thread, as the doInBackground methods do.
     */
    private String downloadUrl(String urls) throws IOException
    {
        // Logs the URL before any spaces are replaced.
        Log.i("URL", urls + "");
        // Only spaces are encoded: "a b" becomes "a%20b", while other characters are passed on
        // unchanged.
        urls=urls.replace(" ","%20");

        InputStream is = null;
        try{
            URL url = new URL(urls);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Reads give up after 10 seconds without data and connecting gives up after 15
            // seconds; either timeout throws an IOException that doInBackground turns into null.
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Start the query
            conn.connect();
            // The code is only logged; for error status codes HttpURLConnection throws from
            // getInputStream below, which likewise ends as a null result.
            int response = conn.getResponseCode();
            Log.d("respuesta", "The response is: " + response);
            is = conn.getInputStream();
            // Convert the InputStream into a string
            String  texto = readIt(is, 5000);
            return texto;

        }finally{
            // The stream is closed on both the success path and the exception path.
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * Reads the whole stream line by line and joins the lines with no separator: "{\"a\":1}\n{"
     * becomes "{\"a\":1}{". That is harmless for JSON whitespace but drops line breaks from the
     * text.
     */
    private String readIt(InputStream stream, int len) throws IOException, UnsupportedEncodingException
    {
        Reader reader = null;
        reader = new InputStreamReader(stream, "UTF-8");
        StringBuilder leer = new StringBuilder();

        // This reader uses the platform default charset, which on Android is UTF-8.
        BufferedReader in = new BufferedReader(new InputStreamReader(stream));
        String line;
        // readLine returns null at end of stream, which ends the loop.
        while( (line = in.readLine() ) != null )
        {
            leer.append( line );
        }
        String buffer= new String( leer );
        return buffer;
    }

    /**
     * Deletes all rows of the named table on its own connection, which it closes before returning.
     */
    private void limpiardb(String tabla){
        ModasaMantenimientoHelper admin = new ModasaMantenimientoHelper(getContext());
        SQLiteDatabase db = admin.getWritableDatabase();
        // A null where clause deletes every row, and the row count it returns is not used.
        db.delete(tabla, null, null);
        db.close();
    }

    /**
     * Vibrates for 50 ms through the vibrator field and closes the dialog; unlike the cancel
     * button, it goes through vibrator rather than vibratore.
     */
    public void btnCancelar(View view){
        vibrator.vibrate(50);
        dismiss();
    }

    /**
     * Left empty so the back key can't close the dialog while a sync is running.
     */
    @Override
    public void onBackPressed(){

    }

}
