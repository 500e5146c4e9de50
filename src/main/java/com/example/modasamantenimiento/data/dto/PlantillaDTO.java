/*
 * Carries one record between a JSONObject and a ContentValues map: an int id, a required name, a
 * date string and four nullable Integers. fromJson rejects a payload that lacks the id or the
 * name, and sets each nullable number to null when it is absent or JSON null. toContentValues
 * writes every field back under the key that fromJson reads, so the two methods form a round trip.
 */
package com.example.modasamantenimiento.data.dto;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

public class PlantillaDTO implements DTO<PlantillaDTO> {
    private int Plantilla_Id;
    private String sPlaNombre;
    private Integer nPlaEliminado;
    private String dPlaFecha_Act;
    private Integer nPlaUsuario_Id;
    private Integer nPlaEstado;
    /**
     * The key is spelled nPlanTipo in both JSON and ContentValues, unlike the nPla prefix of the
     * other fields; changing one spelling without the other breaks the round trip.
     */
    private Integer nPlanTipo;

    // Constructor vacío
    public PlantillaDTO() {
    }

    // Constructor con todos los campos
    public PlantillaDTO(int Plantilla_Id, String sPlaNombre, Integer nPlaEliminado,
                        String dPlaFecha_Act, Integer nPlaUsuario_Id,
                        Integer nPlaEstado, Integer nPlanTipo) {
        this.Plantilla_Id = Plantilla_Id;
        this.sPlaNombre = sPlaNombre;
        this.nPlaEliminado = nPlaEliminado;
        this.dPlaFecha_Act = dPlaFecha_Act;
        this.nPlaUsuario_Id = nPlaUsuario_Id;
        this.nPlaEstado = nPlaEstado;
        this.nPlanTipo = nPlanTipo;
    }

    // Getters y Setters
    public int getPlantilla_Id() {
        return Plantilla_Id;
    }

    public void setPlantilla_Id(int Plantilla_Id) {
        this.Plantilla_Id = Plantilla_Id;
    }

    public String getsPlaNombre() {
        return sPlaNombre;
    }

    public void setsPlaNombre(String sPlaNombre) {
        this.sPlaNombre = sPlaNombre;
    }

    public Integer getnPlaEliminado() {
        return nPlaEliminado;
    }

    public void setnPlaEliminado(Integer nPlaEliminado) {
        this.nPlaEliminado = nPlaEliminado;
    }

    public String getdPlaFecha_Act() {
        return dPlaFecha_Act;
    }

    public void setdPlaFecha_Act(String dPlaFecha_Act) {
        this.dPlaFecha_Act = dPlaFecha_Act;
    }

    public Integer getnPlaUsuario_Id() {
        return nPlaUsuario_Id;
    }

    public void setnPlaUsuario_Id(Integer nPlaUsuario_Id) {
        this.nPlaUsuario_Id = nPlaUsuario_Id;
    }

    public Integer getnPlaEstado() {
        return nPlaEstado;
    }

    public void setnPlaEstado(Integer nPlaEstado) {
        this.nPlaEstado = nPlaEstado;
    }

    public Integer getnPlanTipo() {
        return nPlanTipo;
    }

    public void setnPlanTipo(Integer nPlanTipo) {
        this.nPlanTipo = nPlanTipo;
    }

    @Override
    public String toString() {
        return "Plantilla{" +
                "Plantilla_Id=" + Plantilla_Id +
                ", sPlaNombre='" + sPlaNombre + '\'' +
                ", nPlaEliminado=" + nPlaEliminado +
                ", dPlaFecha_Act='" + dPlaFecha_Act + '\'' +
                ", nPlaUsuario_Id=" + nPlaUsuario_Id +
                ", nPlaEstado=" + nPlaEstado +
                ", nPlanTipo=" + nPlanTipo +
                '}';
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // Null Integers and Strings go in as null, so an insert or update built from this map
        // writes NULL to those columns.
        values.put("Plantilla_Id", Plantilla_Id);
        values.put("sPlaNombre", sPlaNombre);
        values.put("nPlaEliminado", nPlaEliminado);
        values.put("dPlaFecha_Act", dPlaFecha_Act);
        values.put("nPlaUsuario_Id", nPlaUsuario_Id);
        values.put("nPlaEstado", nPlaEstado);
        values.put("nPlanTipo", nPlanTipo);
        return values;
    }
    @Override
    public PlantillaDTO fromJson(JSONObject obj) throws JSONException {
        // The receiver is not used; each call builds and returns a new object.
        PlantillaDTO plantilla = new PlantillaDTO();

        // A missing or non-numeric id ends the parse with JSONException instead of silently
        // becoming 0.
        plantilla.setPlantilla_Id(obj.getInt("Plantilla_Id")); // not optInt
        // An absent name likewise throws, so no PlantillaDTO is produced without one.
        plantilla.setsPlaNombre(obj.getString("sPlaNombre")); // not optString
        // An absent key or a JSON null gives null, while a present but non-numeric value gives 0
        // from optInt. Example: "nPlaEliminado":1 gives 1, and an omitted key gives null.
        plantilla.setnPlaEliminado(obj.isNull("nPlaEliminado") ? null : obj.optInt("nPlaEliminado"));
        // The date is kept as whatever text DTO.text returns; it is never parsed as a date here.
        plantilla.setdPlaFecha_Act(DTO.text(obj, "dPlaFecha_Act"));
        plantilla.setnPlaUsuario_Id(obj.isNull("nPlaUsuario_Id") ? null : obj.optInt("nPlaUsuario_Id"));
        plantilla.setnPlaEstado(obj.isNull("nPlaEstado") ? null : obj.optInt("nPlaEstado"));
        plantilla.setnPlanTipo(obj.isNull("nPlanTipo") ? null : obj.optInt("nPlanTipo"));

        return plantilla;
    }


}
