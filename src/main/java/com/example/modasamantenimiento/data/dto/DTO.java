package com.example.modasamantenimiento.data.dto;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A row that can be written through ContentValues and read from JSON.
 */
public interface DTO<T> {
    ContentValues toContentValues();  // Método para convertir a ContentValues
    /**
     * The implementations here return a new object rather than filling the receiver.
     */
    T fromJson(JSONObject jsonObject) throws JSONException;

    /** The key's text, "" when the key is missing or JSON null (optString gives "null" for a JSON null). */
    static String text(JSONObject json, String key) {
        return json.isNull(key) ? "" : json.optString(key);
    }
}
