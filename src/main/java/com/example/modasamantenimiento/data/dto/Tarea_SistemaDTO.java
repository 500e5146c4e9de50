/*
 * Holds one record of three integer ids and converts it in both directions: toContentValues turns
 * it into column/value pairs for a database write, and fromJson builds an instance from a JSON
 * object. Both conversions use the field names as keys, so the JSON keys and the table's column
 * names must match them exactly.
 */
package com.example.modasamantenimiento.data.dto;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

public class Tarea_SistemaDTO implements DTO<Tarea_SistemaDTO> {
    private int TarSisId;
    private int nTSTarea_Id;
    private int nTSSistema_Id;

    public Tarea_SistemaDTO(){
    }

    public Tarea_SistemaDTO(int TarSisId, int nTSTarea_Id, int nTSSistema_Id) {
        this.TarSisId = TarSisId;
        this.nTSTarea_Id = nTSTarea_Id;
        this.nTSSistema_Id = nTSSistema_Id;
    }

    public int getTarSisId() {
        return TarSisId;
    }

    public void setTarSisId(int tarSisId) {
        this.TarSisId = tarSisId;
    }

    public int getnTSTarea_Id() {
        return nTSTarea_Id;
    }

    public void setnTSTarea_Id(int nTSTarea_Id) {
        this.nTSTarea_Id = nTSTarea_Id;
    }

    public int getnTSSistema_Id() {
        return nTSSistema_Id;
    }

    public void setnTSSistema_Id(int nTSSistema_Id) {
        this.nTSSistema_Id = nTSSistema_Id;
    }

    @Override
    public String toString() {
        return "Tarea_Sistema{" +
                "TarSisId=" + TarSisId +
                ", nTSTarea_Id=" + nTSTarea_Id +
                ", nTSSistema_Id=" + nTSSistema_Id +
                '}';
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        // TarSisId is put alongside the other two ids, so any write made from these values also
        // sets that id column.
        contentValues.put("TarSisId",TarSisId);
        contentValues.put("nTSTarea_Id",nTSTarea_Id);
        contentValues.put("nTSSistema_Id",nTSSistema_Id);
        return contentValues;
    }

    @Override
    public Tarea_SistemaDTO fromJson(JSONObject jsonObject) throws JSONException {
        // A fresh instance is built and returned while this one is left untouched, so any
        // instance, including one from the no-argument constructor, can act as the parser. If a
        // key is missing or its value can't be read as an int, getInt throws JSONException and no
        // object is returned.
        Tarea_SistemaDTO tarea_sistema = new Tarea_SistemaDTO();
        tarea_sistema.setTarSisId(jsonObject.getInt("TarSisId"));
        tarea_sistema.setnTSTarea_Id(jsonObject.getInt("nTSTarea_Id"));
        tarea_sistema.setnTSSistema_Id(jsonObject.getInt("nTSSistema_Id"));
        return tarea_sistema;
    }
}
