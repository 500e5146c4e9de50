/*
 * Carries one row linking two ids, plus its own id, as three ints between a JSONObject and a
 * ContentValues map. fromJson requires all three keys, and toContentValues writes them back under
 * the same names.
 */
package com.example.modasamantenimiento.data.dto;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

public class Pla_Detalle_TareasDTO implements DTO<Pla_Detalle_TareasDTO> {
    /**
     * Primitive ints: the empty constructor leaves each at 0, so 0 can't be told apart from an
     * unset id.
     */
    private int DetalleTareas_Id;
    private int nPlantilla_Id;
    private int nTarea_Id;

    // Constructor vacío
    public Pla_Detalle_TareasDTO() {
    }

    // Constructor con todos los campos
    public Pla_Detalle_TareasDTO(int DetalleTareas_Id, int nPlantilla_Id, int nTarea_Id) {
        this.DetalleTareas_Id = DetalleTareas_Id;
        this.nPlantilla_Id = nPlantilla_Id;
        this.nTarea_Id = nTarea_Id;
    }

    // Getters y Setters
    public int getDetalleTareas_Id() {
        return DetalleTareas_Id;
    }

    public void setDetalleTareas_Id(int DetalleTareas_Id) {
        this.DetalleTareas_Id = DetalleTareas_Id;
    }

    public int getnPlantilla_Id() {
        return nPlantilla_Id;
    }

    public void setnPlantilla_Id(int nPlantilla_Id) {
        this.nPlantilla_Id = nPlantilla_Id;
    }

    public int getnTarea_Id() {
        return nTarea_Id;
    }

    public void setnTarea_Id(int nTarea_Id) {
        this.nTarea_Id = nTarea_Id;
    }

    @Override
    public String toString() {
        return "Pla_Detalle_Tareas{" +
                "DetalleTareas_Id=" + DetalleTareas_Id +
                ", nPlantilla_Id=" + nPlantilla_Id +
                ", nTarea_Id=" + nTarea_Id +
                '}';
    }
    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("DetalleTareas_Id", DetalleTareas_Id);
        values.put("nPlantilla_Id", nPlantilla_Id);
        values.put("nTarea_Id", nTarea_Id);
        return values;
    }
    @Override
    public Pla_Detalle_TareasDTO fromJson(JSONObject obj) throws JSONException {
        // Returns a new object and leaves the receiver untouched, so any instance can act as the
        // parser.
        Pla_Detalle_TareasDTO pla = new Pla_Detalle_TareasDTO();
        // Each getInt throws JSONException on an absent, null or non-numeric value; "7" is
        // accepted, and 7.9 becomes 7.
        pla.setDetalleTareas_Id(obj.getInt("DetalleTareas_Id"));
        pla.setnPlantilla_Id(obj.getInt("nPlantilla_Id"));
        pla.setnTarea_Id(obj.getInt("nTarea_Id"));
        return pla;
    }

}
