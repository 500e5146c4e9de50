/*
 * Handles the login screen, checking credentials against a local SQLite copy of the user table
 * that is refreshed from a server on every launch. onCreate hides the status bar, asks for storage
 * and camera permissions, then starts sincronizardata, whose background task downloads the users
 * and, on status 1, empties the usuarios table and inserts each user with the password stored as a
 * salted PBKDF2 string. Because that task runs asynchronously, a login attempt checks whatever
 * rows the table holds at the moment of the click. A match saves the user's id and name to
 * SharedPreferences and moves on to OperationsActivity.
 */
package com.example.modasamantenimiento;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.modasamantenimiento.DataBase.ModasaMantenimientoHelper;
import com.example.modasamantenimiento.data.network.Endpoints;
import com.example.modasamantenimiento.framework.ui.activities.OperationsActivity;
import com.example.modasamantenimiento.myclass.CustomDialog;
import com.example.modasamantenimiento.myclass.MessageDialogBox;
import com.example.modasamantenimiento.myclass.VerificaNet;
import com.example.modasamantenimiento.myclass.Vibrar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    MessageDialogBox messageDialogBox=new MessageDialogBox();
    Button btnLogin,btnCancelar;
    EditText inputUser;
    EditText inputPassword;
    VerificaNet verificainternet;
    Vibrar vibratore;
    Settings.Global global;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        vibratore = new Vibrar(getApplicationContext());

        btnLogin=(Button)findViewById(R.id.btnLogin);
        btnCancelar=(Button)findViewById(R.id.btnCancelar);
        inputUser=(EditText)findViewById(R.id.inputUser);
        inputPassword=(EditText)findViewById(R.id.inputPassword);
        Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
        // oculta la barra de estatus
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            WindowInsetsController insetsController=getWindow().getInsetsController();
            if(insetsController!=null){
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        }else{
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN );
        }

        // Permissions are requested if either one is missing; 1000 is the request code for the
        // result callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(
                this, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            String[] permisos = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(
                    this,permisos,1000);
        }

        // Runs before the click listeners are set, so the download is already in flight when the
        // user can first press login.
        sincronizardata(this.getApplicationContext());

//--------------------------------------------------------------------- ...BOTON INICIAR...---------------------------------------------------------------------
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibratore.vibracion();
                // Both fields must be non-empty before the database is touched; each failure shows
                // its own dialog and returns.
                if(inputUser.getText().toString().isEmpty()){
                    CustomDialog toastDialog = new CustomDialog(view.getContext(), "Error", "Debe Ingresar Usuario");
                    toastDialog.show();
                    return;

                }
                else if(inputPassword.getText().toString().isEmpty()){
                    CustomDialog toastDialog = new CustomDialog(view.getContext(), "Error", "Debe Ingresar contraseña");
                    toastDialog.show();
                    return;
                }
                try{
                    String inner_joint_of_tables = "SELECT * FROM usuarios WHERE UPPER(Usuario_Id)=?";
                    ModasaMantenimientoHelper helper = new ModasaMantenimientoHelper(getApplicationContext());
                    SQLiteDatabase db = helper.getReadableDatabase();
                    // The id is upper-cased and then trimmed, and the query compares it with
                    // UPPER(Usuario_Id), so " jperez " matches a stored "JPerez".
                    Cursor c = db.rawQuery(inner_joint_of_tables, new String[]{inputUser.getText().toString().toUpperCase().trim()});

                    // Column 3 must hold the "salt:hash" string written by addmysqltosqlite; a
                    // missing user short-circuits before any hashing.
                    if (c.moveToFirst() && passwordMatches(inputPassword.getText().toString().trim(), c.getString(3))) {
                        // Guarda el Usuario
                        SharedPreferences sharedPref = getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();

                        // Columns are read by position in the table's column order: 1 is the
                        // numeric user id, 2 the display name.
                        editor.putInt("nUsuId", c.getInt(1));

                        editor.putString("sUsuNombre", c.getString(2));
                        editor.putBoolean("isLoggedIn", true);
                        editor.apply();
                        // Va a la Otra ventana
                        Intent i = new Intent(getApplicationContext(), OperationsActivity.class);
                        startActivity(i);
                        // Finishing the activity keeps the back button from returning to the login
                        // screen.
                        finish();

                    } else {
                        CustomDialog toastDialog = new CustomDialog(view.getContext(), "Error de Acceso al Sistema",
                                "Usuario o Contraseña incorrecto");
                        toastDialog.show();

                    }
                    c.close();
                    db.close();
                }
                catch (Exception ex) {
                    // Any failure here, including a hashing error or a null stored password, ends
                    // in this single message.
                    messageDialogBox.showMessage("Error de acceso al sistema \nVerifique la dirección del servidor", MainActivity.this);
                }
            }
        });

// ------------------------------------------------------------------   ...BOTON CANCELAR...------------------------------------------------------------------
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibratore.vibracion();
                finish();
            }
        });
    }



    /**
     * Downloads the user list off the main thread and writes it into SQLite from onPostExecute on
     * the main thread.
     */
    public class ConsultarDatos extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                return (downloadUrl(strings[0]));
            }
            catch (IOException e)
            {
                // An IOException becomes a null response, so network failures surface in
                // onPostExecute rather than in this method.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String respuesta) {
            try
            {
                // A null or malformed response lands in the catch below and shows the connection
                // error.
                JSONObject object = new JSONObject(respuesta);
                Integer status = object.getInt("estado");
                switch (status)
                {
                    case 1:{
                        // The table is emptied before the loop so that it ends up holding only the
                        // users in this response.
                        limpiardb();
                        JSONArray array = object.getJSONArray("usuarios");

                        for (int i = 0; i < array.length(); i++) {
                            String usuario_Id = array.getJSONObject(i).getString("Usuario_Id");
                            String nUsuId = array.getJSONObject(i).getString("nUsuId");
                            String sUsuNombre = array.getJSONObject(i).getString("sUsuNombre");
                            String sUsuPassword = array.getJSONObject(i).getString("sUsuPassword");

                            // Each user costs one PBKDF2 run and a separate database open and
                            // close.
                            addmysqltosqlite(usuario_Id, nUsuId, sUsuNombre, sUsuPassword);

                        }
                         Toast.makeText(getApplicationContext(),"Sincronizando datos ... espere",Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // Status 2 only shows a message; any other status value does nothing.
                    case 2:{
                        messageDialogBox.showMessage("Error read JSON", MainActivity.this);
                    }


                }


            }
            catch (NullPointerException | JSONException e)
            {
                messageDialogBox.showMessage("Error de conexión al Servidor Norvalia\nVerifique la dirección del servidor", MainActivity.this);
            }
        }
    }

    /**
     * Both checks must pass before the request starts; the success dialog appears right away,
     * before the download has finished.
     */
    public void  sincronizardata(Context context){

        try {
            if (VerificaNet.isConnectedToNetwork(getApplicationContext()) && VerificaNet.isDataConnected()) {
                new ConsultarDatos().execute(Endpoints.getCurrentBaseUrl(context) +  "/prueba/api_service_norvalia/consulta_usuario.php");
                CustomDialog customDialog = new CustomDialog(this,"CONEXIÓN CORRECTA","Ingrese los datos de acceso");
                customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getColor(android.R.color.transparent)));
                // The dialog cannot be dismissed with back or by touching outside it.
                customDialog.setCancelable(false);
                customDialog.show();
            } else {
                CustomDialog customDialog = new CustomDialog(this,"ERROR DE CONEXIÓN AL SERVIDOR","Verifique su conexion a Internet");

                customDialog.show();
            }
        }
        catch (Exception ex)
        {
            CustomDialog customDialog = new CustomDialog(this,"ERROR DE CONEXIÓN AL SERVIDOR",ex.getMessage());

            customDialog.show();
        }
    }

    /**
     * The fourth argument is the plain password from the server; it is hashed before the insert,
     * so plain text never reaches the table.
     */
    public void addmysqltosqlite(String usuario_id,String nId, String nombre, String email){
        ModasaMantenimientoHelper helper=new ModasaMantenimientoHelper(this);
        SQLiteDatabase db=helper.getWritableDatabase();

        try{
            ContentValues values = new ContentValues();

            values.put("Usuario_Id",usuario_id);
            values.put("nUsuId",nId);
            // Each insert draws a new salt, so the same password gives a different stored string
            // after every sync.
            values.put("sUsuPassword",hashPassword(email));
            values.put("sUsuNombre",nombre);

            db.insert("usuarios",null,values);
            db.close();
        }
        catch(Exception e){
            messageDialogBox.showMessage("Error al agregar usuarios\n"+e.getMessage(),this);
            db.close();
        }
    }

    /** The password as stored: a random salt and its PBKDF2 hash, both in Base64, as "salt:hash". */
    static String hashPassword(String password) throws GeneralSecurityException {
        // A 16-byte salt encodes to 24 Base64 characters and the 32-byte key to 44, giving a
        // 69-character string; Base64 never produces ':', so the separator is unambiguous.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + pbkdf2(password, salt);
    }

    static boolean passwordMatches(String password, String stored) throws GeneralSecurityException {
        // A value without exactly one ':' is rejected without hashing.
        String[] parts = stored.split(":");
        // Re-derives the hash from the typed password with the stored salt and compares the Base64
        // bytes of both hashes.
        return parts.length == 2 && MessageDigest.isEqual(
                pbkdf2(password, Base64.decode(parts[0], Base64.NO_WRAP)).getBytes(), parts[1].getBytes());
    }

    private static String pbkdf2(String password, byte[] salt) throws GeneralSecurityException {
        // 10000 iterations and a 256-bit key with HMAC-SHA1; changing any of these makes every
        // stored hash fail to match until the next sync rewrites them.
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
        return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), Base64.NO_WRAP);
    }

    public void limpiardb(){
        ModasaMantenimientoHelper helper=new ModasaMantenimientoHelper(getApplicationContext());
        SQLiteDatabase database = helper.getWritableDatabase();
        try{
            ContentValues values = new ContentValues();
            // Deleting with a null where clause removes every row in usuarios.
            database.delete("usuarios",null,null);
            database.close();
        }
        catch(Exception e){
            messageDialogBox.showMessage("Error no existe tabla usuarios\n"+e.getMessage(),this);
            database.close();
        }
    }

    /**
     * Given a URL, establishes an HttpUrlConnection and retrieves
     * the web page content as a InputStream, which it returns as
     * a string.
     */


    private String downloadUrl(String myUrl) throws IOException {
        Log.i("URL","" +myUrl);
        // Only spaces are encoded, because the URL is built by plain string concatenation.
        String cadenamyurl1=myUrl.replace(" ","%20");
        InputStream is = null;
        int len=5000;

        try {
            URL url = new URL(cadenamyurl1);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Times are in milliseconds: 10 s to read and 15 s to connect.
            conn.setReadTimeout(10000 /* tiempo de espera */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // inicia la consulta
            conn.connect();
            // The code is only logged; for error statuses getInputStream throws an IOException,
            // which reaches ConsultarDatos as a null response.
            int response = conn.getResponseCode();
            Log.d("respuesta", "The response is: " + response);
            is = conn.getInputStream();

            // Convert the InputStream into a string
            String contentAsString = readIt(is, len);


            return contentAsString;

            // Makes sure that the InputStream is closed after the app is
            // finished using it.
        } finally {
            // The stream is closed on both the return path and the exception path.
            if (is != null) {
                is.close();
            }
        }
    }

    public String readIt(InputStream stream, int len) throws IOException, UnsupportedEncodingException {
        new InputStreamReader(stream, "UTF-8");
        StringBuilder sb = new StringBuilder();
        String line ;
        BufferedReader reader1 = new BufferedReader(new InputStreamReader(stream));

        // readLine strips line breaks, so the result is the whole body joined into a single line,
        // which is still valid JSON.
        while ((line= reader1.readLine()) != null) {
            sb.append(line);
        }

        return new String(sb);
    }


}
