/*
 * Holds an id, a table name and a timestamp kept as plain text. toContentValues turns the record
 * into column/value pairs for a database write, and fromJson fills the record from a JSON object
 * with the keys id, tabla and timestamp.
 */
package com.example.modasamantenimiento.data.dto;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

public class Update implements DTO<Update> {

    private int id;
    private String tabla;
    private String timestamp;

    public Update(int id, String tabla, String timestamp) {
        this.id = id;
        this.tabla = tabla;
        this.timestamp = timestamp;
    }

    public Update() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTabla() {
        return tabla;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "Update{" +
                "id=" + id +
                ", tabla='" + tabla + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        // The id is not put here, so these values never set the id column; only tabla and
        // timestamp are written.
        contentValues.put("tabla", tabla);
        contentValues.put("timestamp", timestamp);
        return contentValues;
    }

    @Override
    public Update fromJson(JSONObject jsonObject) throws JSONException {
        // Unlike a factory, this overwrites the fields of this instance and returns it. If a later
        // key is missing, the earlier setters have already run, so the object can be left partly
        // updated when JSONException is thrown.
        setId(jsonObject.getInt("id"));
        setTabla(jsonObject.getString("tabla"));
        setTimestamp(jsonObject.getString("timestamp"));

        return this;
    }
}
