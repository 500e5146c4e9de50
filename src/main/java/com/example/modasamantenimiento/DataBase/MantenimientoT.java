/*
 * Carries one maintenance record as a mutable holder shaped after the mantenimiento table. The
 * constructor fills the identifiers, the current odometer, the update date, kWh, service type, the
 * event and conformity timestamps and the two scheduling fields. Getters and setters expose those
 * values. Every value is a String except nManProgramado and nManProgramacion_Id, which are ints,
 * even where the table column is INTEGER.
 */
package com.example.modasamantenimiento.DataBase;

public class MantenimientoT {
    private String Mantenimiento_Id;
    private String nManEquipo_Id;
    private String nManTecnico_Id;
    private String sManOdometroAnterior;
    private String sManMantAnterior;
    private String sManOdometroActual;
    private String sManMantActual;
    private String sManFirmaTecnico;
    private String sManFirmaCliente;
    private String dManFecha_Act;
    /**
     * Held as text although the mantenimiento column nManKwh is INTEGER, so any arithmetic needs
     * an explicit parse, and an empty or null string fails there.
     */
    private String nManKwh;
    private String  nManTipoServicio;
    private String dManFechaHoraEvento;
    private String dManFechaHoraConformidad;
    /**
     * As an int it starts at 0, which is the same DEFAULT 0 that the mantenimiento table gives
     * nManProgramado and nManProgramacion_Id when an insert leaves them out.
     */
    private int nManProgramado;
    private int nManProgramacion_Id;

    public void setnManProgramado(int nManProgramado) {
        this.nManProgramado = nManProgramado;
    }

    public void setnManProgramacion_Id(int nManProgramacion_Id) {
        this.nManProgramacion_Id = nManProgramacion_Id;
    }

    public int getnManProgramado() {
        return nManProgramado;
    }

    public int getnManProgramacion_Id() {
        return nManProgramacion_Id;
    }

    public String getdManFechaHoraEvento() {
        return dManFechaHoraEvento;
    }

    public void setdManFechaHoraEvento(String dManFechaHoraEvento) {
        this.dManFechaHoraEvento = dManFechaHoraEvento;
    }

    public String getdManFechaHoraConformidad() {
        return dManFechaHoraConformidad;
    }

    public void setdManFechaHoraConformidad(String dManFechaHoraConformidad) {
        this.dManFechaHoraConformidad = dManFechaHoraConformidad;
    }

    /**
     * The ten arguments are positional and mostly Strings, so the compiler cannot catch two text
     * values passed in the wrong order, such as dManFechaHoraEvento and dManFechaHoraConformidad.
     * Only the last two parameters are typed as int.
     */
    public MantenimientoT(String mantenimiento_Id, String nManEquipo_Id, String sManOdometroActual, String dManFecha_Act, String nManKwh, String nManTipoServicio, String dManFechaHoraEvento, String dManFechaHoraConformidad, int nManProgramado, int nManProgramacion_Id) {
        // Mantenimiento_Id is TEXT in the table, and the inspecciones tables reuse it as their
        // link column, so it is kept as a string here too.
        Mantenimiento_Id = mantenimiento_Id;
        this.nManEquipo_Id = nManEquipo_Id;
        this.sManOdometroActual = sManOdometroActual;
        this.dManFecha_Act = dManFecha_Act;
        this.nManKwh = nManKwh;
        this.nManTipoServicio = nManTipoServicio;
        this.dManFechaHoraEvento = dManFechaHoraEvento;
        this.dManFechaHoraConformidad = dManFechaHoraConformidad;
        this.nManProgramado = nManProgramado;
        this.nManProgramacion_Id = nManProgramacion_Id;
    }

    public String getMantenimiento_Id() {
        return Mantenimiento_Id;
    }

    public void setMantenimiento_Id(String mantenimiento_Id) {
        Mantenimiento_Id = mantenimiento_Id;
    }

    public String getnManEquipo_Id() {
        return nManEquipo_Id;
    }

    public void setnManEquipo_Id(String nManEquipo_Id) {
        this.nManEquipo_Id = nManEquipo_Id;
    }

    public String getsManOdometroActual() {
        return sManOdometroActual;
    }

    public void setsManOdometroActual(String sManOdometroActual) {
        this.sManOdometroActual = sManOdometroActual;
    }

    public String getdManFecha_Act() {
        return dManFecha_Act;
    }

    public void setdManFecha_Act(String dManFecha_Act) {
        this.dManFecha_Act = dManFecha_Act;
    }




    public String getnManKwh() {
        return nManKwh;
    }

    public void setnManKwh(String nManKwh) {
        this.nManKwh = nManKwh;
    }

    


    public String getnManTipoServicio() {
        return nManTipoServicio;
    }

    public void setnManTipoServicio(String nManTipoServicio) {
        this.nManTipoServicio = nManTipoServicio;
    }
}
