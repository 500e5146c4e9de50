/*
 * Keeps a single Volley RequestQueue for the whole process. getInstance creates it on the first
 * call and returns the same object afterwards, and ApiService adds its requests to this queue.
 */
package com.example.modasamantenimiento.data.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class NetworkClient {
    private static NetworkClient INSTANCE;
    private RequestQueue requestQueue;
    private final Context ctx;

    private NetworkClient(Context context) {
        // Only the application context is kept, so the long-lived instance never holds on to an
        // Activity that was passed in.
        ctx = context.getApplicationContext();
        requestQueue = Volley.newRequestQueue(ctx);
    }

    // Get the instance of the NetworkClient protecting it from multiple threads
    public static synchronized NetworkClient getInstance(Context context) {
        // Because the method is synchronized, two threads can't both see null here and build two
        // queues.
        if (INSTANCE == null) {
            INSTANCE = new NetworkClient(context);
        }
        return INSTANCE;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        requestQueue.add(req);
    }
}
