package com.example.modasamantenimiento.enviar_datos;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.example.modasamantenimiento.EnviarDatosServidor;
import com.example.modasamantenimiento.data.network.NetworkClient;
import com.example.modasamantenimiento.myclass.MessageDialogBox;

import java.util.Map;

/**
 * Posts one row to the server as a form, through the app's Volley queue. A failed post is shown
 * and, when sent from EnviarDatosServidor, marks that send as failed.
 */
public class EnviarDatosVolley {

    public void EnviarDatosV(final Map<String, String> params, Context context, String url) {
        StringRequest request = new StringRequest(Request.Method.POST, url,
                response -> {
                    Log.d("EnviarDatosVolley", url + ": " + response);
                    if (context instanceof EnviarDatosServidor) ((EnviarDatosServidor) context).pendingPosts--;
                },
                error -> {
                    Log.e("EnviarDatosVolley", url + ": " + error);
                    // Reported as the sender's own network-error path does: shown, and the send fails.
                    new MessageDialogBox().showMessage("Error al enviar: \n" + url + "\n" + error.getMessage(), context);
                    if (context instanceof EnviarDatosServidor) {
                        ((EnviarDatosServidor) context).sendDataIsOk = false;
                        ((EnviarDatosServidor) context).pendingPosts--;
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1));
        if (context instanceof EnviarDatosServidor) ((EnviarDatosServidor) context).pendingPosts++;
        NetworkClient.getInstance(context).addToRequestQueue(request);
    }
}
