/*
 * Lists the locally stored maintenance records in a window sized to 90% of the screen, filters
 * them as the user types, and uploads a chosen record to the server. Tapping a row stores its id
 * in MANTENIMIENTO_ID and asks for confirmation. On confirmation, six sender methods run in turn;
 * each reads the rows of one SQLite table for that id and posts every row, as a map of named
 * fields, through EnviarDatosVolley to a PHP endpoint under the current base URL. The head sender
 * also starts photo and signature uploads on background threads and, for programmed records, posts
 * a JSON completion notice through ApiService. The methods share MANTENIMIENTO_ID, the
 * sendDataIsOk flag that any caught failure clears, and the pendingPosts counter that a delayed
 * Runnable polls before it reports the outcome.
 */
package com.example.modasamantenimiento;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.example.modasamantenimiento.DataBase.MantenimientoT;
import com.example.modasamantenimiento.DataBase.ModasaMantenimientoHelper;
import com.example.modasamantenimiento.data.network.ApiService;
import com.example.modasamantenimiento.data.network.Endpoints;
import com.example.modasamantenimiento.data.network.NetworkClient;
import com.example.modasamantenimiento.enviar_datos.EnviarDatosVolley;
import com.example.modasamantenimiento.listadapter.AdapterListaMantenimiento;
import com.example.modasamantenimiento.myclass.CustomDialog;
import com.example.modasamantenimiento.myclass.DimensionVentana;
import com.example.modasamantenimiento.myclass.EnviarFotos;
import com.example.modasamantenimiento.myclass.MessageDialogBox;
import com.example.modasamantenimiento.myclass.VerificaNet;
import com.example.modasamantenimiento.myclass.Vibrar;
import com.example.modasamantenimiento.myclass.WaitDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EnviarDatosServidor extends AppCompatActivity {

    AdapterListaMantenimiento adapter;
    MantenimientoT user;
    /**
     * Rebuilt by updateList on each query; the adapter wraps this same list, so a list-view
     * position indexes it directly in onItemClick.
     */
    ArrayList<MantenimientoT> userList;
    ListView listView;
    Vibrar vibratore;
    /**
     * Set when a row is tapped; every sender and the photo upload query by this field, not by
     * their searchString argument.
     */
    String MANTENIMIENTO_ID;
    /**
     * Insertion index for updateList; it is reset to 0 on each call and equals the list size after
     * each add.
     */
    Integer detalle_id = 0;
    MessageDialogBox messageDialogBox = new MessageDialogBox();
    /**
     * Replaced for each photo or signature; each instance runs on its own Thread, so the field
     * only ever refers to the last one started.
     */
    private EnviarFotos enviarfotos = null;
    /**
     * foto is scratch state, overwritten both by EnviarDatosDetalles_Fotos and by
     * comprobarFotoDetalle.
     */
    String foto, firma;
    Global global;
    Context mycontexto;
    VerificaNet verificainternet;
    /**
     * Set back to true before each send; the sender catch blocks and updateList's catch set it to
     * false, and the delayed Runnable reads it to choose its message.
     */
    public boolean sendDataIsOk = true;
    /** Posts sent and not yet answered; the result dialog waits until none is left. */
    public int pendingPosts = 0;
    Button btnCancelar, btnEnviarDatos;

    /**
     * Used only for the programming-done POST in enviarMantenimientoHead, whose replies update
     * pendingPosts.
     */
    private ApiService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_enviar_datos_servidor);
        vibratore = new Vibrar(getApplicationContext());

        btnCancelar = findViewById(R.id.btnCancelar);

        NetworkClient client = NetworkClient.getInstance(this);
        apiService = new ApiService(client);

        int anchoVentana = DimensionVentana.anchoVentana(this);
        int altoVentana = DimensionVentana.altoVentana(this);
        // The int casts truncate; on a 1080 by 2340 screen the window becomes 972 by 2106 pixels.
        this.getWindow().setLayout((int) (anchoVentana * 0.9), (int) (altoVentana * 0.9));

        listView = findViewById(R.id.listView);
        // The visible filtering is done by re-querying SQLite in updateList, not by the ListView's
        // own filter.
        listView.setTextFilterEnabled(true);

        final SearchView searchView = findViewById(R.id.searchView);
        searchView.setQueryHint("Escriba aquí");
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(true);
        // An empty filter gives the pattern %%, which matches any non-NULL value, so the list
        // starts with all records.
        updateList("");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // onQueryTextChange has already re-queried for the submitted text, so an empty
                // list here means nothing matched.
                if(userList.isEmpty()) {
                    Toast.makeText(EnviarDatosServidor.this, "!!! No Existe !!!", Toast.LENGTH_LONG).show();
                }
                // Returning false leaves the default submit handling to the SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke rebuilds the list and its adapter from the database.
                updateList(newText);
                return false;
            }
        });

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibratore.vibracion();
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView adapterView, final View v, int position, long id) {
                                                // Read before the dialog is built so the
                                                // confirmation text and every sender use the tapped
                                                // record's id.
                                                MANTENIMIENTO_ID = userList.get(position).getMantenimiento_Id();
                                                vibratore.vibracion();
                                                new AlertDialog.Builder(EnviarDatosServidor.this)
                                                        .setTitle("MODASA - Enviar Datos - ")
                                                        .setMessage("¿ Desea enviar el Mantenimiento : " + MANTENIMIENTO_ID + " ?")
                                                        .setCancelable(true)
                                                        .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                                            // Cancelling only dismisses the dialog; nothing is
                                                            // sent and the flag is left as it was.
                                                            public void onClick(DialogInterface dialog, int id) {
                                                            }
                                                        })
                                                        .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                // Reset so a failure from an earlier send or an
                                                                // earlier list load does not decide this result.
                                                                sendDataIsOk = true;
                                                                // The six senders run one after another on the main
                                                                // thread; each catches its own exceptions and only
                                                                // clears sendDataIsOk, so a failure in one does not
                                                                // stop the next.
                                                                enviarMantenimientoHead(MANTENIMIENTO_ID, v.getContext());
                                                                enviarMantPruebaCarga(MANTENIMIENTO_ID, v.getContext());
                                                                enviarDatosDetalles_Prueba_Detalles(MANTENIMIENTO_ID, v.getContext());
                                                                enviarMantMegadoDiodos(MANTENIMIENTO_ID, v.getContext());
                                                                enviarMantDetalle(MANTENIMIENTO_ID, v.getContext());
                                                                EnviarDatosDetalles_Megado(MANTENIMIENTO_ID, v.getContext());

                                                                // Shown after every sender has returned, and kept up
                                                                // until the delayed Runnable dismisses it.
                                                                final WaitDialog waitDialog = new WaitDialog(EnviarDatosServidor.this, "Enviando Datos", "ESPERE... NO CIERRE LA APLICACIÓN");
                                                                waitDialog.show();

                                                                // Esperar un tiempo fijo, y las respuestas pendientes, antes de mostrar el resultado del envío
                                                                Handler handler = new Handler();
                                                                // The result dialog appears after 30 seconds, or
                                                                // later, once every post has been answered, and
                                                                // shows what sendDataIsOk holds then. The
                                                                // no-argument Handler binds to the current thread,
                                                                // which here is the main thread running the dialog
                                                                // callback, so the Runnable can touch the UI.
                                                                handler.postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        // pendingPosts is raised only by the
                                                                        // programming-done POST; with one reply arriving at
                                                                        // 31.2 s, the checks at 30.0, 30.5 and 31.0 s see 1
                                                                        // and re-post, and the check at 31.5 s sees 0 and
                                                                        // shows the result.
                                                                        if (pendingPosts > 0) {
                                                                            handler.postDelayed(this, 500);
                                                                            return;
                                                                        }
                                                                        // Ocultar el diálogo de espera
                                                                        waitDialog.dismiss();

                                                                        // Mostrar el resultado en el hilo principal
                                                                        if (sendDataIsOk == true) {
                                                                            // Only the flag decides the message; a record with
                                                                            // no rows in some table still reports success.
                                                                            new CustomDialog(EnviarDatosServidor.this, "Enviar Datos", "Envio Correcto : " + MANTENIMIENTO_ID).show();
                                                                        } else {
                                                                            new CustomDialog(EnviarDatosServidor.this, "Enviar Datos", "Error al enviar : " + MANTENIMIENTO_ID).show();
                                                                        }
                                                                    }
                                                                }, 30000); // Retraso de 30000 milisegundos (30 segundos)
                                                            }
                                                        })
                                                        .create().show();
                                            }
                                        });


    }

    /**
     * Called by enviarMantenimientoHead once per head row. Column 7 of each detail row is a photo
     * file name looked up in the app's external Pictures folder; each file found is uploaded on a
     * new thread. The threads are started and not awaited, so this method returns before any
     * upload finishes, and their outcome does not touch sendDataIsOk here.
     */
    public void EnviarDatosDetalles_Fotos() {
        try{
            ModasaMantenimientoHelper Modasadbhelper;
            Modasadbhelper = new ModasaMantenimientoHelper(getApplicationContext());
            SQLiteDatabase db = Modasadbhelper.getReadableDatabase();
            Cursor c = db.rawQuery("SELECT * FROM mantenimiento_detalle WHERE Mantenimiento_Id=?", new String[]{String.valueOf(MANTENIMIENTO_ID)});
            if (c.moveToFirst()) {
                do {
                    // A NULL column gives null here, so the equals call below throws and the catch
                    // reports it as an image error.
                    foto = c.getString(7);
                    if (!foto.equals("")) {
                        // The local copy shadows the field with the same value.
                        String foto = this.foto;
                        String dirfoto = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/";
                        File yourFile = new File(dirfoto + foto);
                        // Names whose file is missing are skipped without any message or flag
                        // change.
                        if (yourFile.exists()) {
                            enviarfotos = new EnviarFotos(dirfoto, foto, getApplicationContext());
                            new Thread(enviarfotos).start();
                        }
                    }
                } while (c.moveToNext());
                //FIRMA MODASA
                String dirfotoModasa = getExternalFilesDir(null) + "/firmas/";
                // Both signatures are uploaded from the firmas folder, where FirmaActivity writes
                // them, by fixed names, firmamodasa<id>.jpeg and firmacliente<id>.jpeg, without an
                // existence check. This only happens when the record has at least one detail row,
                // because it sits inside the moveToFirst branch.
                enviarfotos = new EnviarFotos(dirfotoModasa, "firmamodasa" + MANTENIMIENTO_ID + ".jpeg", getApplicationContext());
                new Thread(enviarfotos).start();

                //FIRMA CLIENTE
                String dirfotoCliente = getExternalFilesDir(null) + "/firmas/";
                enviarfotos = new EnviarFotos(dirfotoCliente, "firmacliente" + MANTENIMIENTO_ID + ".jpeg", getApplicationContext());
                new Thread(enviarfotos).start();
            }
            c.close();
            db.close();
        }catch (Exception e){
            // Any exception, including one from the cursor, marks the whole send as failed.
            messageDialogBox.showMessage("ERROR AL ENVIAR IMAGEN" + e.getMessage(), EnviarDatosServidor.this);
            sendDataIsOk = false;
        }

    }

    /**
     * Rebuilds userList and a new adapter from the mantenimiento rows whose id or equipment id
     * contains n, on each call, including each query text change.
     */
    private void updateList(final String n) {
        try {
            userList = new ArrayList<>();
            ModasaMantenimientoHelper modasadbhelper;
            modasadbhelper = new ModasaMantenimientoHelper(this);
            SQLiteDatabase db = modasadbhelper.getReadableDatabase();

            // The text is bound twice as a substring pattern; for n = "12" a record with id M120
            // or equipment 312 matches. A % or _ typed by the user acts as a LIKE wildcard.
            Cursor c = db.rawQuery("SELECT Mantenimiento_Id,nManEquipo_Id,sManOdometroActual,dManFecha_Act, " +
                    "nManKwh, nManTipoServicio, dManFechaHoraEvento, dManFechaHoraConformidad, nManProgramado, nManProgramacion_Id FROM mantenimiento WHERE Mantenimiento_Id LIKE ? OR nManEquipo_Id LIKE ?", new String[]{"%" + n + "%", "%" + n + "%"});
            detalle_id = 0;
            if (c.moveToFirst()) {
                do {
                    // Arguments follow the SELECT's column order; columns 8 and 9 are read as
                    // ints, the rest as strings.
                    user = new MantenimientoT(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                            c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getInt(8), c.getInt(9));
                    // Because detalle_id equals the current size, this add is always an append.
                    userList.add(detalle_id, user);
                    detalle_id = detalle_id + 1;
                } while (c.moveToNext());
            }
            c.close();
            db.close();
            modasadbhelper.close();
            // A new adapter is created on each call and replaces the previous one.
            adapter = new AdapterListaMantenimiento(this, R.layout.activity_adapter_lista_equipos, userList);
            listView.setAdapter(adapter);
        } catch (Exception e) {
            // A database failure here also clears sendDataIsOk, so a send right after a failed
            // load starts from false until the confirm handler resets it.
            Toast.makeText(this, "Error SERVIDOR NO ENCONTRADO" + e.getMessage(), Toast.LENGTH_SHORT).show();
            sendDataIsOk = false;
        }
    }

    /**
     * Reads the head rows for MANTENIMIENTO_ID with SELECT *, so values are taken by column
     * position in table order. Each row is posted to guardar_mantenimiento.php, then the photos
     * are uploaded, then, when column 20 equals 1, a JSON notice carrying column 21 is posted to
     * done.php. Only that notice is counted in pendingPosts.
     */
    public void enviarMantenimientoHead(String searchString, final Context context) {
        // The cast requires the application object to be a Global; it sits outside the try block.
        global = (Global)context.getApplicationContext();
        ModasaMantenimientoHelper Modasadbhelper;
        Modasadbhelper = new ModasaMantenimientoHelper(context);
        EnviarDatosVolley conexionServidor;
        try {
            SQLiteDatabase db = Modasadbhelper.getReadableDatabase();
            Cursor c = db.rawQuery("SELECT * FROM mantenimiento WHERE Mantenimiento_Id=?", new String[]{String.valueOf(MANTENIMIENTO_ID)});
            if (c.moveToFirst()){
                conexionServidor = new EnviarDatosVolley();
                do {
                    // Hashtable rejects null values, so any NULL column makes put throw; the catch
                    // then flags failure and later rows are not posted.
                    Map<String, String> params = new Hashtable<String, String>();
                            params.put("Mantenimiento_Id", c.getString(0));
                            params.put("nManEquipo_Id", c.getString(1));
                            params.put("nManTecnico_Id", c.getString(2));
                            params.put("sManOdometroAnterior", c.getString(3));
                            params.put("sManMantAnterior", c.getString(4));
                            params.put("sManOdometroActual", c.getString(5));
                            params.put("sManMantActual", c.getString(6));
                            params.put("sManFirmaTecnico", c.getString(7));
                            params.put("sManFirmaCliente", c.getString(8));
                            params.put("dManFecha_Act", c.getString(9));
                            // These three fields are sent as fixed values; columns 10 to 12 are
                            // not read.
                            params.put("nManUsuario_Id", "1");
                            params.put("nManEstado", "1");
                            params.put("nManEliminado", "0");
                            params.put("nManKwh", c.getString(13));
                            params.put("nManPlantilla_Id", c.getString(14));
                            params.put("sManDniCli", c.getString(15));
                            params.put("sManNombreCli", c.getString(16));
                            params.put("nManTipoServicio", c.getString(17));
                            params.put("dManFechaHoraEvento", c.getString(18));
                            params.put("dManFechaHoraConformidad", c.getString(19));

                    // The base URL is resolved from this activity, while the done.php URL below
                    // uses the passed context.
                    conexionServidor.EnviarDatosV(params, context, Endpoints.getCurrentBaseUrl(this) + "/prueba/api_service_modasa/guardar_mantenimiento.php");

                    // Inside the loop, so photos and signatures are uploaded once per matching
                    // head row.
                    EnviarDatosDetalles_Fotos();

                    //  ACTUALIZAR ESTADO DE PROGRAMACIÓN  //

                        if (c.getInt(20) == 1) {
                            int programacionId = c.getInt(21);

                            Map<String, String> params1 = new Hashtable<>();
                            params1.put("nManProgramacion_Id", String.valueOf(programacionId));
                            // The id is sent as a string, for example
                            // {"nManProgramacion_Id":"57"}.
                            JSONObject jsonParams = new JSONObject(params1);
                            // Raised before the POST so the polling Runnable keeps waiting until a
                            // reply arrives; each callback lowers it once.
                            pendingPosts++;

                            String BASE_URL = Endpoints.getCurrentBaseUrl(context) + "/prueba/api_service_modasa/routes/programmings/done.php";
                            apiService.POST(
                                    BASE_URL,
                                    jsonParams,
                                    response -> {
                                        // Lowered first, so a reply whose message cannot be read
                                        // still counts as answered.
                                        pendingPosts--;
                                        // Tomar el mensaje del JSON
                                        if (response.has("message")) {
                                            try {
                                                Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                                            } catch (JSONException e) {
                                                messageDialogBox.showMessage("Error al actualizar programación: " + e.getMessage(), context);
                                            }
                                        }
                                    },
                                    error -> {
                                        pendingPosts--;
                                        messageDialogBox.showMessage("Error al actualizar programación: " + error.getMessage(), context);
                                        // Only the error path marks the send as failed.
                                        sendDataIsOk = false;
                                    }
                            );

                        }
                    //  FIN ACTUALIZAR ESTADO DE PROGRAMACIÓN  //

                } while (c.moveToNext());
            }
            c.close();
            db.close();
        } catch (Exception e) {
            messageDialogBox.showMessage("Error al enviar: \n DATOS MANTENIMIENTO \n" + e.getMessage(), context);
            e.printStackTrace();
            sendDataIsOk = false;
        }
    }

    /**
     * Posts each detail row of MANTENIMIENTO_ID to guardar_mant_detalle.php. The attachment field
     * carries the photo name only when comprobarFotoDetalle finds the file in the Pictures folder,
     * the same existence test EnviarDatosDetalles_Fotos uses before uploading, so the server gets
     * a name just for photos that were sent.
     */
    public void enviarMantDetalle(String searchString, final Context context) {
        global = (Global)context.getApplicationContext();
        ModasaMantenimientoHelper Modasadbhelper;
        Modasadbhelper = new ModasaMantenimientoHelper(context);
        EnviarDatosVolley conexionServidor;
        try{
            SQLiteDatabase db = Modasadbhelper.getReadableDatabase();
            Cursor c = db.rawQuery("SELECT * FROM mantenimiento_detalle WHERE Mantenimiento_Id=?", new String[]{String.valueOf(MANTENIMIENTO_ID)});
            if (c.moveToFirst()) {
                conexionServidor = new EnviarDatosVolley();
                do {
                    // As in the head sender, a NULL column makes Hashtable.put throw and stops the
                    // remaining rows.
                    Map<String, String> params = new Hashtable<String, String>();

                    params.put("Mantenimiento_Id", c.getString(0));
                    params.put("Tarea_Id", c.getString(1));
                    params.put("sMDEstado", c.getString(2));
                    params.put("nMDCantidad", c.getString(3));
                    params.put("nMDParte", c.getString(4));
                    params.put("dMDFecha", c.getString(5));
                    params.put("sMDObservacion", c.getString(6));

                    String foto = c.getString(7);

                    // Also overwrites the foto field with this row's name.
                    if (comprobarFotoDetalle(foto)){
                        params.put("sAdjunto", c.getString(7));
                    }else{
                        params.put("sAdjunto", "");
                    }

                    conexionServidor.EnviarDatosV(params, context, Endpoints.getCurrentBaseUrl(this) + "/prueba/api_service_modasa/guardar_mant_detalle.php");
                } while (c.moveToNext());
            }
            c.close();
            db.close();
        } catch (Exception e) {
            messageDialogBox.showMessage("Error al enviar: \n DATOS PRUEBA DE CARGA \n" + e.getMessage(), context);
            e.printStackTrace();
            sendDataIsOk = false;
        }
    }

    /**
     * Returns true only for a non-empty name whose file exists in the app's external Pictures
     * folder; for example, img1.jpg present there gives true, while an empty name returns false
     * without touching the file system. A null name throws on equals, which reaches the caller's
     * catch.
     */
    public boolean comprobarFotoDetalle(String foto){
        this.foto = foto;
        if (!foto.equals("")) {
            String f = this.foto;
            String dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/";
            File archivo = new File(dir + f);
            if (archivo.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts columns 0 to 7 of each megado-diodos row for MANTENIMIENTO_ID to
     * guardar_mant_megado_diodos.php. With no rows nothing is sent and sendDataIsOk is left
     * unchanged.
     */
    public void enviarMantMegadoDiodos(String searchString, final Context context) {
        global = (Global)context.getApplicationContext();
        ModasaMantenimientoHelper Modasadbhelper;
        Modasadbhelper = new ModasaMantenimientoHelper(context);
        EnviarDatosVolley conexionServidor;
        try{
            SQLiteDatabase db = Modasadbhelper.getReadableDatabase();
            Cursor c = db.rawQuery("SELECT * FROM inspecciones_det_megado_diodos WHERE Mantenimiento_Id=?",
                    new String[]{String.valueOf(MANTENIMIENTO_ID)});
            if (c.moveToFirst()) {
                conexionServidor = new EnviarDatosVolley();
                do {
                    // A NULL column makes Hashtable.put throw, so the catch flags failure and no
                    // further rows are posted.
                    Map<String, String> params = new Hashtable<String, String>();
                    params.put("Mantenimiento_Id", c.getString(0));
                    params.put("sDirecto01", c.getString(1));
                    params.put("sDirecto02", c.getString(2));
                    params.put("sDirecto03", c.getString(3));
                    params.put("sInverso01", c.getString(4));
                    params.put("sInverso02", c.getString(5));
                    params.put("sInverso03", c.getString(6));
                    params.put("sVaristor", c.getString(7));

                    conexionServidor.EnviarDatosV(params, context, Endpoints.getCurrentBaseUrl(this) + "/prueba/api_service_modasa/guardar_mant_megado_diodos.php");

                } while (c.moveToNext());
            }
            c.close();
            db.close();
        } catch (Exception e) {
            messageDialogBox.showMessage("Error al enviar: \n DATOS PRUEBA DE CARGA \n" + e.getMessage(), context);
            e.printStackTrace();
            sendDataIsOk = false;
        }
    }

    /**
     * Posts the 64 columns, 0 to 63, of each megado row by position to
     * guardar_inspeccion_detalle_megado.php. The table's column order must match these keys; a
     * cursor with fewer columns makes getString throw, which the catch turns into a failure.
     */
    public void EnviarDatosDetalles_Megado(String searchString, final Context context) {
        global = (Global)context.getApplicationContext();
        ModasaMantenimientoHelper Modasadbhelper;
        Modasadbhelper = new ModasaMantenimientoHelper(context);
        EnviarDatosVolley conexionServidor;
        try{
            SQLiteDatabase db = Modasadbhelper.getReadableDatabase();
            Cursor c = db.rawQuery("SELECT * FROM inspecciones_det_megado WHERE Mantenimiento_Id=?",
                    new String[]{String.valueOf(MANTENIMIENTO_ID)});
            if (c.moveToFirst()) {
                conexionServidor = new EnviarDatosVolley();
                do {
                    // Each row gets its own map, so values from one row never carry into the next
                    // post.
                    Map<String, String> params = new Hashtable<String, String>();
                    params.put("Mantenimiento_Id", c.getString(0));
                    params.put("nMegSelVolPru", c.getString(1));
                    params.put("sMegSerie", c.getString(2));
                    params.put("nMegT1T2", c.getString(3));
                    params.put("nMegT1T3", c.getString(4));
                    params.put("nMegT1T7", c.getString(5));
                    params.put("nMegT1T8", c.getString(6));
                    params.put("nMegT1T9", c.getString(7));
                    params.put("nMegT1Trr", c.getString(8));
                    params.put("nMegT1Val", c.getString(9));
                    params.put("sMegT1Obs", c.getString(10));
                    params.put("nMegT2T1", c.getString(11));
                    params.put("nMegT2T3", c.getString(12));
                    params.put("nMegT2T7", c.getString(13));
                    params.put("nMegT2T8", c.getString(14));
                    params.put("nMegT2T9", c.getString(15));
                    params.put("nMegT2Trr", c.getString(16));
                    params.put("nMegT2Val", c.getString(17));
                    params.put("sMegT2Obs", c.getString(18));
                    params.put("nMegT3T1", c.getString(19));
                    params.put("nMegT3T2", c.getString(20));
                    params.put("nMegT3T7", c.getString(21));
                    params.put("nMegT3T8", c.getString(22));
                    params.put("nMegT3T9", c.getString(23));
                    params.put("nMegT3Trr", c.getString(24));
                    params.put("nMegT3Val", c.getString(25));
                    params.put("sMegT3Obs", c.getString(26));
                    params.put("nMegT7T1", c.getString(27));
                    params.put("nMegT7T2", c.getString(28));
                    params.put("nMegT7T3", c.getString(29));
                    params.put("nMegT7T8", c.getString(30));
                    params.put("nMegT7T9", c.getString(31));
                    params.put("nMegT7Trr", c.getString(32));
                    params.put("nMegT7Val", c.getString(33));
                    params.put("sMegT7Obs", c.getString(34));
                    params.put("nMegT8T1", c.getString(35));
                    params.put("nMegT8T2", c.getString(36));
                    params.put("nMegT8T3", c.getString(37));
                    params.put("nMegT8T7", c.getString(38));
                    params.put("nMegT8T9", c.getString(39));
                    params.put("nMegT8Trr", c.getString(40));
                    params.put("nMegT8Val", c.getString(41));
                    params.put("sMegT8Obs", c.getString(42));
                    params.put("nMegT9T1", c.getString(43));
                    params.put("nMegT9T2", c.getString(44));
                    params.put("nMegT9T3", c.getString(45));
                    params.put("nMegT9T7", c.getString(46));
                    params.put("nMegT9T8", c.getString(47));
                    params.put("nMegT9Trr", c.getString(48));
                    params.put("nMegT9Val", c.getString(49));
                    params.put("sMegT9Obs", c.getString(50));
                    params.put("nMegEstExcTrr", c.getString(51));
                    params.put("nMegEstExcVal", c.getString(52));
                    params.put("sMegEstExcObs", c.getString(53));
                    params.put("nMegRotPplTrr", c.getString(54));
                    params.put("nMegRotPplVal", c.getString(55));
                    params.put("sMegRotPplObs", c.getString(56));
                    params.put("nMegRotExcTrr", c.getString(57));
                    params.put("nMegRotExcVal", c.getString(58));
                    params.put("sMegRotExcObs", c.getString(59));
                    params.put("nMegPgmTrr", c.getString(60));
                    params.put("nMegPgmVal", c.getString(61));
                    params.put("sMegPgmObs", c.getString(62));
                    params.put("sMegObservacion", c.getString(63));

                    conexionServidor.EnviarDatosV(params, context, Endpoints.getCurrentBaseUrl(this) + "/prueba/api_service_modasa/guardar_inspeccion_detalle_megado.php");

                } while (c.moveToNext());
            }
            c.close();
            db.close();
        } catch (Exception e) {
            messageDialogBox.showMessage("Error al enviar: \n DATOS DETALLE MEGADO \n" + e.getMessage(), context);
            e.printStackTrace();
            sendDataIsOk = false;
        }
    }

    /**
     * Posts columns 0 to 12 of each load-test row for MANTENIMIENTO_ID to
     * guardar_mant_prueba_carga.php, one request per row.
     */
    public void enviarMantPruebaCarga(String searchString, final Context context) {
        global = (Global)context.getApplicationContext();
        ModasaMantenimientoHelper Modasadbhelper;
        Modasadbhelper = new ModasaMantenimientoHelper(context);
        EnviarDatosVolley conexionServidor;
        try{
            SQLiteDatabase db = Modasadbhelper.getReadableDatabase();
            Cursor c = db.rawQuery("SELECT * FROM inspecciones_det_prueba_carga WHERE Mantenimiento_Id=?",
                    new String[]{String.valueOf(MANTENIMIENTO_ID)});
            if (c.moveToFirst()) {
                conexionServidor = new EnviarDatosVolley();
                do {
                    // A NULL value in any of these columns makes Hashtable.put throw and ends the
                    // loop through the catch.
                    Map<String, String> params = new Hashtable<String, String>();
                    params.put("Mantenimiento_Id", c.getString(0));
                    params.put("sPruHoraIni", c.getString(1));
                    params.put("sPruHoraTer", c.getString(2));
                    params.put("sPruFasesRST", c.getString(3));
                    params.put("sPruSet00", c.getString(4));
                    params.put("sPruSet25", c.getString(5));
                    params.put("sPruSet50", c.getString(6));
                    params.put("sPruSet75", c.getString(7));
                    params.put("sPruSet100", c.getString(8));
                    params.put("sPruSet110", c.getString(9));
                    params.put("nPruTiempo", c.getString(10));
                    params.put("sPruValor", c.getString(11));
                    params.put("sPruObservaciones", c.getString(12));

                    conexionServidor.EnviarDatosV(params, context, Endpoints.getCurrentBaseUrl(this) + "/prueba/api_service_modasa/guardar_mant_prueba_carga.php");

                } while (c.moveToNext());
            }
            c.close();
            db.close();
        } catch (Exception e) {
            messageDialogBox.showMessage("Error al enviar: \n DATOS PRUEBA DE CARGA \n" + e.getMessage(), context);
            e.printStackTrace();
            sendDataIsOk = false;
        }
    }

    /**
     * Posts columns 0 to 22 of each load-test detail row to
     * guardar_inspeccion_detalle_prueba_carga_detalle.php. Unlike the other senders it does not
     * assign the global field.
     */
    public void enviarDatosDetalles_Prueba_Detalles(String searchString, final Context context) {
        ModasaMantenimientoHelper Modasadbhelper;
        Modasadbhelper = new ModasaMantenimientoHelper(context);
        EnviarDatosVolley conexionServidor;
        try{
            SQLiteDatabase db = Modasadbhelper.getReadableDatabase();
            Cursor c = db.rawQuery("SELECT * FROM inspecciones_det_prueba_carga_detalle WHERE Mantenimiento_Id=?",
                    new String[]{String.valueOf(MANTENIMIENTO_ID)});
            if (c.moveToFirst()) {
                conexionServidor = new EnviarDatosVolley();
                do {
                    // The same Hashtable rule holds: a NULL column stops the loop and flags
                    // failure.
                    Map<String, String> params = new Hashtable<String, String>();
                    params.put("Mantenimiento_Id", c.getString(0));
                    params.put("sRegSetPoint", c.getString(1));
                    params.put("sPruDet01", c.getString(2));
                    params.put("sPruDet02", c.getString(3));
                    params.put("sPruDet03", c.getString(4));
                    params.put("sPruDet04", c.getString(5));
                    params.put("sPruDet05", c.getString(6));
                    params.put("sPruDet06", c.getString(7));
                    params.put("sPruDet07", c.getString(8));
                    params.put("sPruDet08", c.getString(9));
                    params.put("sPruDet09", c.getString(10));
                    params.put("sPruDet10", c.getString(11));
                    params.put("sPruDet11", c.getString(12));
                    params.put("sPruDet12", c.getString(13));
                    params.put("sPruDet13", c.getString(14));
                    params.put("sPruDet14", c.getString(15));
                    params.put("sPruDet15", c.getString(16));
                    params.put("sPruDet16", c.getString(17));
                    params.put("sPruDet17", c.getString(18));
                    params.put("sPruDet18", c.getString(19));
                    params.put("sPruDet19", c.getString(20));
                    params.put("sPruDet20", c.getString(21));
                    params.put("sPruDetObs", c.getString(22));

                    conexionServidor.EnviarDatosV(params, context, Endpoints.getCurrentBaseUrl(this) + "/prueba/api_service_modasa/guardar_inspeccion_detalle_prueba_carga_detalle.php");

                } while ((c.moveToNext()));
            }
            c.close();
            db.close();
        }catch (Exception e){
            messageDialogBox.showMessage("Error al enviar: \n DATOS PRUEBA DE CARGA DETALLE \n" + e.getMessage(), context);
            e.printStackTrace();
            sendDataIsOk = false;
        }
    }

}
