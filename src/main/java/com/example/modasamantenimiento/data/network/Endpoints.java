package com.example.modasamantenimiento.data.network;

import android.content.Context;
import android.content.SharedPreferences;

// Inteded to define the endpoints used in the app

public enum Endpoints{

    FMSAC("http://server.example");

    private final String urlBase;

    Endpoints(String urlBase) {
        this.urlBase = urlBase;
    }

    public String getUrlBase() {
        return urlBase;
    }

    // Return the current base URL
    public static String getCurrentBaseUrl(Context context) {
        Context appCtx = context.getApplicationContext();
        SharedPreferences pref = appCtx.getSharedPreferences("config", Context.MODE_PRIVATE);
        return pref.getString("server_address", FMSAC.getUrlBase());
    }
}
