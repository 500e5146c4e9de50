/*
 * Holds a task identifier and optional name as strings, matching the tareas columns Tarea_Id and
 * sTarNombre.
 */
package com.example.modasamantenimiento.DataBase;

public class TareaT {
    private String Tarea_Id;
    private String sTarNombre;

    /**
     * This constructor leaves sTarNombre null, so any reader of the name must handle that case.
     */
    public TareaT(String tarea_Id) {
        Tarea_Id = tarea_Id;
    }

    public TareaT(String tarea_Id, String sTarNombre) {
        Tarea_Id = tarea_Id;
        this.sTarNombre = sTarNombre;
    }



    public String getTarea_Id() {
        return Tarea_Id;
    }

    public void setTarea_Id(String tarea_Id) {
        Tarea_Id = tarea_Id;
    }

    public String getsTarNombre() {
        return sTarNombre;
    }

    public void setsTarNombre(String sTarNombre) {
        this.sTarNombre = sTarNombre;
    }
}
