/*
 * Moves one equipment record between a JSONObject and an Android ContentValues map. fromJson
 * builds a new instance from parsed JSON, and toContentValues writes every field back under the
 * same key it was read from, so a parsed object can go straight into an insert or update. The id
 * is a primitive int, and the other numbers are boxed Integers so a JSON null can stay null and
 * reach the ContentValues as a null value.
 */
package com.example.modasamantenimiento.data.dto;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

public class EquipoDTO implements DTO<EquipoDTO> {
    /**
     * Primitive, so an object made with the empty constructor reports 0 here until it is set, and
     * 0 can't be told apart from an unset id.
     */
    private int Equipo_Id;
    private String sEqActivoFijo;
    private String sEqModelo;
    private String sEqSerie;
    /**
     * Integer rather than int so that an absent or JSON null value stays null instead of turning
     * into 0; the same applies to the other Integer fields.
     */
    private Integer nEqTipo;
    private Integer nEqEliminado;
    private String dEqFecha_Act;
    private Integer nEqUsuario_Id;
    private Integer nEqEstado;
    private String sEqSatelite;

    // Constructor vacío
    public EquipoDTO() {
    }

    // Constructor con todos los campos
    public EquipoDTO(int Equipo_Id, String sEqActivoFijo, String sEqModelo, String sEqSerie,
                     Integer nEqTipo, Integer nEqEliminado, String dEqFecha_Act,
                     Integer nEqUsuario_Id, Integer nEqEstado, String sEqSatelite) {
        this.Equipo_Id = Equipo_Id;
        this.sEqActivoFijo = sEqActivoFijo;
        this.sEqModelo = sEqModelo;
        this.sEqSerie = sEqSerie;
        this.nEqTipo = nEqTipo;
        this.nEqEliminado = nEqEliminado;
        this.dEqFecha_Act = dEqFecha_Act;
        this.nEqUsuario_Id = nEqUsuario_Id;
        this.nEqEstado = nEqEstado;
        this.sEqSatelite = sEqSatelite;
    }

    // Getters y Setters
    public int getEquipo_Id() {
        return Equipo_Id;
    }

    public void setEquipo_Id(int Equipo_Id) {
        this.Equipo_Id = Equipo_Id;
    }

    public String getsEqActivoFijo() {
        return sEqActivoFijo;
    }

    public void setsEqActivoFijo(String sEqActivoFijo) {
        this.sEqActivoFijo = sEqActivoFijo;
    }

    public String getsEqModelo() {
        return sEqModelo;
    }

    public void setsEqModelo(String sEqModelo) {
        this.sEqModelo = sEqModelo;
    }

    public String getsEqSerie() {
        return sEqSerie;
    }

    public void setsEqSerie(String sEqSerie) {
        this.sEqSerie = sEqSerie;
    }

    public Integer getnEqTipo() {
        return nEqTipo;
    }

    public void setnEqTipo(Integer nEqTipo) {
        this.nEqTipo = nEqTipo;
    }

    public Integer getnEqEliminado() {
        return nEqEliminado;
    }

    public void setnEqEliminado(Integer nEqEliminado) {
        this.nEqEliminado = nEqEliminado;
    }

    public String getdEqFecha_Act() {
        return dEqFecha_Act;
    }

    public void setdEqFecha_Act(String dEqFecha_Act) {
        this.dEqFecha_Act = dEqFecha_Act;
    }

    public Integer getnEqUsuario_Id() {
        return nEqUsuario_Id;
    }

    public void setnEqUsuario_Id(Integer nEqUsuario_Id) {
        this.nEqUsuario_Id = nEqUsuario_Id;
    }

    public Integer getnEqEstado() {
        return nEqEstado;
    }

    public void setnEqEstado(Integer nEqEstado) {
        this.nEqEstado = nEqEstado;
    }

    public String getsEqSatelite() {
        return sEqSatelite;
    }

    public void setsEqSatelite(String sEqSatelite) {
        this.sEqSatelite = sEqSatelite;
    }

    @Override
    public String toString() {
        return "Equipo{" +
                "Equipo_Id=" + Equipo_Id +
                ", sEqActivoFijo='" + sEqActivoFijo + '\'' +
                ", sEqModelo='" + sEqModelo + '\'' +
                ", sEqSerie='" + sEqSerie + '\'' +
                ", nEqTipo=" + nEqTipo +
                ", nEqEliminado=" + nEqEliminado +
                ", dEqFecha_Act='" + dEqFecha_Act + '\'' +
                ", nEqUsuario_Id=" + nEqUsuario_Id +
                ", nEqEstado=" + nEqEstado +
                ", sEqSatelite='" + sEqSatelite + '\'' +
                '}';
    }
    @Override
    public ContentValues toContentValues() {
        // Every field is put, nulls included, so an update built from this map writes NULL into
        // each column whose field is null rather than leaving the stored value as it was.
        ContentValues values = new ContentValues();
        values.put("Equipo_Id", Equipo_Id);
        values.put("sEqActivoFijo", sEqActivoFijo);
        values.put("sEqModelo", sEqModelo);
        values.put("sEqSerie", sEqSerie);
        values.put("nEqTipo", nEqTipo);
        values.put("nEqEliminado", nEqEliminado);
        values.put("dEqFecha_Act", dEqFecha_Act);
        values.put("nEqUsuario_Id", nEqUsuario_Id);
        values.put("nEqEstado", nEqEstado);
        values.put("sEqSatelite", sEqSatelite);
        return values;
    }
    @Override
    public EquipoDTO fromJson(JSONObject obj) throws JSONException {
        // A new object is filled and returned; the receiver is neither read nor changed, so any
        // instance, including an empty one, can act as the parser.
        EquipoDTO equipo = new EquipoDTO();
        // getInt throws JSONException if the key is absent, null or not numeric, which ends the
        // whole parse; a numeric string such as "12" is accepted, and 12.9 is truncated to 12.
        equipo.setEquipo_Id(obj.getInt("Equipo_Id"));
        // getString also throws on an absent key, so a payload without sEqActivoFijo is rejected
        // instead of being parsed with a gap.
        equipo.setsEqActivoFijo(obj.getString("sEqActivoFijo"));
        // DTO.text never returns null. An absent or null key gives an empty string, so these text
        // columns are not NULL after reading from JSON.
        equipo.setsEqModelo(DTO.text(obj, "sEqModelo"));
        equipo.setsEqSerie(DTO.text(obj, "sEqSerie"));
        // isNull is true both for an absent key and for an explicit JSON null, and both give null;
        // otherwise optInt converts the value and falls back to 0 when it isn't numeric. Example:
        // "nEqTipo":"3" gives 3, "nEqTipo":"abc" gives 0, and no key gives null.
        equipo.setnEqTipo(obj.isNull("nEqTipo") ? null : obj.optInt("nEqTipo"));
        equipo.setnEqEliminado(obj.isNull("nEqEliminado") ? null : obj.optInt("nEqEliminado"));
        equipo.setdEqFecha_Act(DTO.text(obj, "dEqFecha_Act"));
        equipo.setnEqUsuario_Id(obj.isNull("nEqUsuario_Id") ? null : obj.optInt("nEqUsuario_Id"));
        equipo.setnEqEstado(obj.isNull("nEqEstado") ? null : obj.optInt("nEqEstado"));
        equipo.setsEqSatelite(DTO.text(obj, "sEqSatelite"));
        return equipo;
    }

}
