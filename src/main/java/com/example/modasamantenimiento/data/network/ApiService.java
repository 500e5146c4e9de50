/*
 * Builds Volley requests for a given URL, attaches the caller's success and error listeners, sets
 * the same retry policy on each, and adds them to the shared NetworkClient queue. Every method
 * returns at once. The result, or the failure, arrives later through the listeners, which Volley
 * calls on the main thread.
 */
package com.example.modasamantenimiento.data.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

// Class responsible for making network calls

public class ApiService {

    private final NetworkClient networkClient;

    public ApiService(NetworkClient networkClient) {
        this.networkClient = networkClient;
    }

    // Request a String response from an URL (GET)
    public void GETStringResponse(String url, Response.Listener<String> response, Response.ErrorListener error){
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                url,
                response,
                error
        );
        // Uses an initial timeout of 5000 ms, one retry and a backoff multiplier of 1. The retry
        // timeout therefore grows to 5000 + 5000×1 = 10000 ms, so the error listener can fire
        // about 15 s after the call.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1));
        networkClient.addToRequestQueue(stringRequest);
    }

    // Request a JSONObject response from an URL (GET)
    public void GET(String url, Response.Listener<JSONObject> response, Response.ErrorListener error){
        // This three-argument constructor sends no body, which Volley issues as a GET. The
        // response must parse as a JSONObject, or the error listener receives a parse error.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                url,
                response,
                error
        );
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1));
        networkClient.addToRequestQueue(jsonObjectRequest);
    }

    // Request a JSONObject response from an URL (POST)
    public void POST(String url, JSONObject body, Response.Listener<JSONObject> response, Response.ErrorListener error){
        // The body is sent as JSON. The reply must be a JSON object, not an array or plain text,
        // for the success listener to run.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                body,
                response,
                error
        );
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1));
        networkClient.addToRequestQueue(jsonObjectRequest);
    }
}
