/*
 * Applies the server's answer for the last odometer and maintenance values to the activity it
 * reaches through the search callback. If the "data" object is null or missing, both fields are
 * cleared; otherwise its sManOdometroActual and sManMantActual strings fill them.
 */
package com.example.modasamantenimiento;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class OdometroResponseListener implements Response.Listener<JSONObject> {
    final BuscarEquipoResultCallback callback;

    OdometroResponseListener(BuscarEquipoResultCallback buscarEquipoResultCallback) {
        this.callback = buscarEquipoResultCallback;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // isNull is true both when "data" is absent and when it is JSON null, so either case
            // takes this branch.
            if (response.isNull("data")) {
                callback.activity.edOdomAnterior.setText("");
                callback.activity.edMantAnterior.setText("");
                Toast.makeText(callback.activity, "No se encontraron datos", Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject jsonObject = response.getJSONObject("data");
            callback.activity.edOdomAnterior.setText(jsonObject.getString("sManOdometroActual"));
            callback.activity.edMantAnterior.setText(jsonObject.getString("sManMantActual"));
            Toast.makeText(callback.activity, "Odometro y Mantenimiento Anterior cargado correctamente",
                    Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            // getString throws when a key is missing, so if data holds only sManOdometroActual,
            // the odometer field is filled and the maintenance field keeps its old text.
            Toast.makeText(callback.activity, "Error al cargar Odometro y Mantenimiento Anterior",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
