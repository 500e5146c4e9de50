/*
 * Holds one piece of equipment as five plain string fields with a getter and setter for each. The
 * fields mirror the equipos columns Equipo_Id, sEqActivoFijo, sEqSerie, sEqModelo and nEqTipo,
 * leaving the others out.
 */
package com.example.modasamantenimiento.DataBase;

public class EquipoT {
    private String Equipo_Id;
    private String sEqActivoFijo;
    private String sEqSerie;
    private String sEqModelo;
    private String nEqTipo;

    /**
     * The arguments are positional and put serie before modelo, while the equipos table puts
     * sEqModelo before sEqSerie. Swapping them when building from a row compiles without complaint
     * but stores the model in the series field.
     */
    public EquipoT(String equipo_Id, String sEqActivoFijo, String sEqSerie, String sEqModelo, String nEqTipo) {
        Equipo_Id = equipo_Id;
        this.sEqActivoFijo = sEqActivoFijo;
        this.sEqSerie = sEqSerie;
        this.sEqModelo = sEqModelo;
        this.nEqTipo = nEqTipo;
    }

    public String getEquipo_Id() {
        return Equipo_Id;
    }

    public void setEquipo_Id(String equipo_Id) {
        Equipo_Id = equipo_Id;
    }

    public String getsEqActivoFijo() {
        return sEqActivoFijo;
    }

    public void setsEqActivoFijo(String sEqActivoFijo) {
        this.sEqActivoFijo = sEqActivoFijo;
    }

    public String getsEqSerie() {
        return sEqSerie;
    }

    public void setsEqSerie(String sEqSerie) {
        this.sEqSerie = sEqSerie;
    }

    public String getsEqModelo() {
        return sEqModelo;
    }

    public void setsEqModelo(String sEqModelo) {
        this.sEqModelo = sEqModelo;
    }

    public String getnEqTipo() {
        return nEqTipo;
    }

    public void setnEqTipo(String nEqTipo) {
        this.nEqTipo = nEqTipo;
    }
}
