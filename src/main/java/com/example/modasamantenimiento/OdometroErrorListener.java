/*
 * Handles a failed request for the last odometer and maintenance values. It clears both
 * previous-value fields on the activity it reaches through the search callback and shows a toast
 * saying the sync failed.
 */
package com.example.modasamantenimiento;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OdometroErrorListener implements Response.ErrorListener {
    final BuscarEquipoResultCallback callback;

    OdometroErrorListener(BuscarEquipoResultCallback buscarEquipoResultCallback) {
        this.callback = buscarEquipoResultCallback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        callback.activity.edOdomAnterior.setText("");
        callback.activity.edMantAnterior.setText("");
        Toast.makeText(callback.activity, "No se pudo sincronizar el Odometro y Mantenimiento Anterior",
                Toast.LENGTH_SHORT).show();
    }
}
