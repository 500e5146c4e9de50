/*
 * Carries one record between a JSONObject and a ContentValues map: an int id, a name, a date
 * string and three nullable Integers. Only the id is read with a throwing getter, so fromJson
 * rejects a payload without a usable Sistema_Id, while the other fields fall back through DTO.text
 * or the null check. toContentValues reads through the getters and writes each field under its
 * JSON key.
 */
package com.example.modasamantenimiento.data.dto;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

public class SistemaDTO implements DTO<SistemaDTO> {
    private int Sistema_Id;
    private String sSisNombre;
    /**
     * Boxed so that a missing value stays null rather than 0; the same holds for nSisUsuario_Id
     * and nSisTipo.
     */
    private Integer nSisEstado;
    private String dSisFecha_Act;
    private Integer nSisUsuario_Id;
    private Integer nSisTipo;

    // Constructor vacío
    public SistemaDTO() {}

    // Constructor con parámetros
    public SistemaDTO(int Sistema_Id, String sSisNombre, Integer nSisEstado,
                      String dSisFecha_Act, Integer nSisUsuario_Id, Integer nSisTipo) {
        this.Sistema_Id = Sistema_Id;
        this.sSisNombre = sSisNombre;
        this.nSisEstado = nSisEstado;
        this.dSisFecha_Act = dSisFecha_Act;
        this.nSisUsuario_Id = nSisUsuario_Id;
        this.nSisTipo = nSisTipo;
    }

    // Getters y Setters
    public int getSistema_Id() { return Sistema_Id; }
    public void setSistema_Id(int Sistema_Id) { this.Sistema_Id = Sistema_Id; }

    public String getsSisNombre() { return sSisNombre; }
    public void setsSisNombre(String sSisNombre) { this.sSisNombre = sSisNombre; }

    public Integer getnSisEstado() { return nSisEstado; }
    public void setnSisEstado(Integer nSisEstado) { this.nSisEstado = nSisEstado; }

    public String getdSisFecha_Act() { return dSisFecha_Act; }
    public void setdSisFecha_Act(String dSisFecha_Act) { this.dSisFecha_Act = dSisFecha_Act; }

    public Integer getnSisUsuario_Id() { return nSisUsuario_Id; }
    public void setnSisUsuario_Id(Integer nSisUsuario_Id) { this.nSisUsuario_Id = nSisUsuario_Id; }

    public Integer getnSisTipo() { return nSisTipo; }
    public void setnSisTipo(Integer nSisTipo) { this.nSisTipo = nSisTipo; }

    @Override
    public String toString() {
        return "Sistema{" +
                "Sistema_Id=" + Sistema_Id +
                ", sSisNombre='" + sSisNombre + '\'' +
                ", nSisEstado=" + nSisEstado +
                ", dSisFecha_Act='" + dSisFecha_Act + '\'' +
                ", nSisUsuario_Id=" + nSisUsuario_Id +
                ", nSisTipo=" + nSisTipo +
                '}';
    }
    @Override
    public ContentValues toContentValues() {
        // Null fields are put as null, so an update built from this map sets those columns to
        // NULL.
        ContentValues values = new ContentValues();
        values.put("Sistema_Id", getSistema_Id());
        values.put("sSisNombre", getsSisNombre());
        values.put("nSisEstado", getnSisEstado());
        values.put("dSisFecha_Act", getdSisFecha_Act());
        values.put("nSisUsuario_Id", getnSisUsuario_Id());
        values.put("nSisTipo", getnSisTipo());
        return values;
    }

    @Override
    public SistemaDTO fromJson(JSONObject obj) throws JSONException {
        // Built fresh; the receiver's own fields play no part.
        SistemaDTO sistema = new SistemaDTO();

        sistema.setSistema_Id(obj.getInt("Sistema_Id"));
        // The name is read through DTO.text, not getString, so it follows the same rule as the
        // date, and an absent name does not end the parse here.
        sistema.setsSisNombre(DTO.text(obj, "sSisNombre"));
        // An absent key or a JSON null gives null; "nSisEstado":"2" gives 2, and a non-numeric
        // value gives 0.
        sistema.setnSisEstado(obj.isNull("nSisEstado") ? null : obj.optInt("nSisEstado"));
        sistema.setdSisFecha_Act(DTO.text(obj, "dSisFecha_Act")); // will return "" if missing
        sistema.setnSisUsuario_Id(obj.isNull("nSisUsuario_Id") ? null : obj.optInt("nSisUsuario_Id"));
        sistema.setnSisTipo(obj.isNull("nSisTipo") ? null : obj.optInt("nSisTipo"));

        return sistema;
    }
}
