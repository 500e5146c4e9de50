/*
 * Sends one image file to a fixed server address. run, on whatever thread the caller picks,
 * decodes directory plus file name into a Bitmap and queues a Volley POST on the shared
 * NetworkClient queue. The body carries the image as Base64 JPEG text under foto and the file name
 * under nombre, built only when Volley requests the parameters. A response is ignored; an error
 * shows a long toast with Volley's message.
 */
package com.example.modasamantenimiento.myclass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.modasamantenimiento.data.network.NetworkClient;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;
import java.util.Map;

public class EnviarImagenFirma extends AppCompatActivity implements Runnable {

    private String UPLOAD_URL ="https://203.0.113.10:9042/firmas/recibirimagen.php";

    private Handler escribirenUI;
    private Boolean detener;
    public Context micontexo;
    String midirectorio,imgfoto;
    Bitmap bitmap1;


    public EnviarImagenFirma(String direct, String nfoto, Context mycontext) {
        super();
        imgfoto = nfoto;
        // The Handler attaches to the current thread's Looper, so construction needs a thread that
        // has one.
        escribirenUI = new Handler();
        detener = true;
        micontexo=mycontext;
        midirectorio=direct;
    }

    @Override
    public void run() {
        try {
            // An exception before detener turns false is logged, and decoding and queueing are
            // retried; once queueing succeeds, the loop stops.
            while (detener) {
                try {
                    Thread.sleep(1);
                    bitmap1= BitmapFactory.decodeFile(midirectorio+imgfoto);
                    uploadImage();
                    detener = false;
                    break;
                } catch (Exception e) {
                    Log.i("EnviarFotos", "Error en el cronometro " + e.toString());
                }
            }
        } catch (Exception e) {
            Log.i("EnviarFotos", "Error en el cronometro " + e.toString());
        }
    }

    private void uploadImage(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UPLOAD_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //Showing toast
                        Toast.makeText(micontexo, "******* ERROR EN ENVIO ******* \n"+volleyError.getMessage(), Toast.LENGTH_LONG).show();

                    }
                }){
            // This runs when Volley builds the request body, so the bitmap decoded in run has to
            // be set by then.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Converting Bitmap to String
                String imagen = getStringImagen(bitmap1);

                //Creating parameters
                Map<String,String> params = new Hashtable<String, String>();



                //Adding parameters
                params.put("foto", imagen);
                params.put("nombre", imgfoto);

                //returning parameters
                return params;
            }
        };

        //Adding request to the app's request queue
        NetworkClient.getInstance(micontexo).addToRequestQueue(stringRequest);
    }

    public String getStringImagen(Bitmap bmp){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 90 keeps more detail at the cost of a larger upload. With Base64.DEFAULT, the
        // text is broken into 76-character lines.
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }
}
