package com.example.modasamantenimiento.enviar_datos;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.example.modasamantenimiento.data.network.NetworkClient;

import java.util.Map;

/**
 * Posts one row to the server as a form, through the app's Volley queue.
 */
public class EnviarDatosVolley {

    public void EnviarDatosV(final Map<String, String> params, Context context, String url) {
        StringRequest request = new StringRequest(Request.Method.POST, url,
                response -> Log.d("EnviarDatosVolley", url + ": " + response),
                error -> Log.e("EnviarDatosVolley", url + ": " + error)) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1));
        NetworkClient.getInstance(context).addToRequestQueue(request);
    }
}
