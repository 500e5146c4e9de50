/*
 * Carries one record between a JSONObject and a ContentValues map: an int id, a code, a name, the
 * flag nTarEliminado held as text, a date string and two nullable Integers. fromJson needs
 * Tarea_Id, sTarCodigo and sTarNombre and throws JSONException without them, while the remaining
 * fields fall back to DTO.text or to null. toContentValues writes every field back under the same
 * key, so a parsed object can feed an insert or update directly.
 */
package com.example.modasamantenimiento.data.dto;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

public class TareaDTO implements DTO<TareaDTO> {
    private int Tarea_Id;
    private String sTarCodigo;
    private String sTarNombre;
    /**
     * A String, while the Eliminado fields of EquipoDTO and PlantillaDTO are Integers, so code
     * that checks this flag must compare text, for example "1".equals(...) rather than == 1.
     */
    private String nTarEliminado;
    private String dTarFecha_Act;
    private Integer nTarUsuario_Id;
    private Integer nTarEstado;

    // Constructor vacío
    public TareaDTO() {
    }

    // Constructor con todos los campos
    public TareaDTO(int Tarea_Id, String sTarCodigo, String sTarNombre, String nTarEliminado,
                    String dTarFecha_Act, Integer nTarUsuario_Id, Integer nTarEstado) {
        this.Tarea_Id = Tarea_Id;
        this.sTarCodigo = sTarCodigo;
        this.sTarNombre = sTarNombre;
        this.nTarEliminado = nTarEliminado;
        this.dTarFecha_Act = dTarFecha_Act;
        this.nTarUsuario_Id = nTarUsuario_Id;
        this.nTarEstado = nTarEstado;
    }

    // Getters y Setters
    public int getTarea_Id() {
        return Tarea_Id;
    }

    public void setTarea_Id(int Tarea_Id) {
        this.Tarea_Id = Tarea_Id;
    }

    public String getsTarCodigo() {
        return sTarCodigo;
    }

    public void setsTarCodigo(String sTarCodigo) {
        this.sTarCodigo = sTarCodigo;
    }

    public String getsTarNombre() {
        return sTarNombre;
    }

    public void setsTarNombre(String sTarNombre) {
        this.sTarNombre = sTarNombre;
    }

    public String getnTarEliminado() {
        return nTarEliminado;
    }

    public void setnTarEliminado(String nTarEliminado) {
        this.nTarEliminado = nTarEliminado;
    }

    public String getdTarFecha_Act() {
        return dTarFecha_Act;
    }

    public void setdTarFecha_Act(String dTarFecha_Act) {
        this.dTarFecha_Act = dTarFecha_Act;
    }

    public Integer getnTarUsuario_Id() {
        return nTarUsuario_Id;
    }

    public void setnTarUsuario_Id(Integer nTarUsuario_Id) {
        this.nTarUsuario_Id = nTarUsuario_Id;
    }

    public Integer getnTarEstado() {
        return nTarEstado;
    }

    public void setnTarEstado(Integer nTarEstado) {
        this.nTarEstado = nTarEstado;
    }

    @Override
    public String toString() {
        // nTarEliminado is printed in quotes because it is a String, unlike the Integer fields.
        return "Tarea{" +
                "Tarea_Id=" + Tarea_Id +
                ", sTarCodigo='" + sTarCodigo + '\'' +
                ", sTarNombre='" + sTarNombre + '\'' +
                ", nTarEliminado='" + nTarEliminado + '\'' +
                ", dTarFecha_Act='" + dTarFecha_Act + '\'' +
                ", nTarUsuario_Id=" + nTarUsuario_Id +
                ", nTarEstado=" + nTarEstado +
                '}';
    }
    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("Tarea_Id", Tarea_Id);
        values.put("sTarCodigo", sTarCodigo);
        values.put("sTarNombre", sTarNombre);
        // Goes in through put(String, String), so the column receives text rather than an integer
        // value.
        values.put("nTarEliminado", nTarEliminado);
        values.put("dTarFecha_Act", dTarFecha_Act);
        values.put("nTarUsuario_Id", nTarUsuario_Id);
        values.put("nTarEstado", nTarEstado);
        return values;
    }
    @Override
    public TareaDTO fromJson(JSONObject obj) throws JSONException {
        // A new object is returned, and the receiver is not touched.
        TareaDTO tarea = new TareaDTO();
        // These three getters throw JSONException on an absent key, and getInt also throws on a
        // null or non-numeric value, so the record needs an id, a code and a name.
        tarea.setTarea_Id(obj.getInt("Tarea_Id"));
        tarea.setsTarCodigo(obj.getString("sTarCodigo"));
        tarea.setsTarNombre(obj.getString("sTarNombre"));
        // Read as text even though the name reads as numeric. An absent flag is stored as
        // an empty string, not NULL.
        tarea.setnTarEliminado(DTO.text(obj, "nTarEliminado"));
        tarea.setdTarFecha_Act(DTO.text(obj, "dTarFecha_Act"));
        // An absent key or a JSON null gives null; otherwise optInt converts the value, giving 0
        // when it isn't numeric.
        tarea.setnTarUsuario_Id(obj.isNull("nTarUsuario_Id") ? null : obj.optInt("nTarUsuario_Id"));
        tarea.setnTarEstado(obj.isNull("nTarEstado") ? null : obj.optInt("nTarEstado"));
        return tarea;
    }

}
