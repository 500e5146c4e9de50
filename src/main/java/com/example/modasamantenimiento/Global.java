/*
 * Holds a set of String values in one Application object so that every screen in the process reads
 * and writes the same copies through getters and setters. Nothing is validated, defaulted or
 * saved: each field starts null, each setter overwrites the previous value, including with null or
 * empty strings, and each getter returns the last value set. The values live only in memory and
 * are gone when the process ends.
 */
package com.example.modasamantenimiento;

import android.app.Application;

/**
 * When registered as the application class, Android creates one instance per process, reached from
 * screens through getApplication or getApplicationContext with a cast; that single instance is
 * what makes these fields shared.
 */
public class Global extends Application {

    private String CLIENTE_ID;

    private String PLACA_NRO;
    private String INVENTARIO_ID;
    private String ACTUALIZA_INVENTARIO;
    private String ACTUALIZA_SUGERENCIA;
    private String SUGERENCIA_ID;
    private String CANCELA_CLI_BUS;
    private String CLI_NOM;
    private String FOTO_TEMPORAL;
    /**
     * Each of the four repuesto fields is set on its own; no method updates them together.
     */
    private String repuesto_Codigo;
    private String repuesto_Costo;
    private String repuesto_Id;
    private String repuestoName;
    /**
     * RECLAMO_DETALLE_ID_SERVER, Reclamos_detalle_Id and reclamo_detalle_repuestos_Id are separate
     * fields with separate accessors; setting one leaves the others unchanged.
     */
    private String RECLAMO_DETALLE_ID_SERVER;
    private String RECLAMO_ID_SERVER;
    /**
     * The actualiza fields are independent strings; setting actualiza does not change
     * actualizaDetalleRepuestos, actualizaReclamosDetalle, actualizaOtroGasto, actualizaFotografia
     * or the ACTUALIZA_ fields.
     */
    private String actualizaDetalleRepuestos;
    private String reclamo_detalle_repuestos_Id;
    private String Reclamos_detalle_Id;
    private String actualizaReclamosDetalle;
    private String actualizaOtroGasto;
    private String actualizaFotografia;
    private String actualiza;

    private String GaraReclamos_gastos_Id;



    /**
     * reclamo_ID and RECLAMO_ID_SERVER are distinct; each keeps its own value.
     */
    private String reclamo_ID;



    public String getCLIENTE_ID() {
        return CLIENTE_ID;
    }

    public void setCLIENTE_ID(String CLIENTE_ID) {
        // The parameter shares the field's name, so this. is what targets the field; without it,
        // the assignment would only write the parameter.
        this.CLIENTE_ID = CLIENTE_ID;

    }



    /**
     * Same one-line pattern: a plain read and overwrite, with no copy needed because String is
     * immutable.
     */
    public String getPLACA_NRO() { return PLACA_NRO; }
    public void setPLACA_NRO(String PLACA_NRO) { this.PLACA_NRO = PLACA_NRO; }

    public String getINVENTARIO_ID() { return INVENTARIO_ID; }
    public void setINVENTARIO_ID(String INVENTARIO_ID) { this.INVENTARIO_ID = INVENTARIO_ID; }

    public String getACTUALIZA_INVENTARIO() { return ACTUALIZA_INVENTARIO; }
    public void setACTUALIZA_INVENTARIO(String ACTUALIZA_INVENTARIO) { this.ACTUALIZA_INVENTARIO = ACTUALIZA_INVENTARIO; }

    public String getACTUALIZA_SUGERENCIA() { return ACTUALIZA_SUGERENCIA; }
    public void setACTUALIZA_SUGERENCIA(String ACTUALIZA_SUGERENCIA) { this.ACTUALIZA_SUGERENCIA = ACTUALIZA_SUGERENCIA; }

    public String getSUGERENCIA_ID() { return SUGERENCIA_ID; }
    public void setSUGERENCIA_ID(String SUGERENCIA_ID) { this.SUGERENCIA_ID = SUGERENCIA_ID; }

    public String getCANCELA_CLI_BUS() { return CANCELA_CLI_BUS; }
    public void setCANCELA_CLI_BUS(String CANCELA_CLI_BUS) { this.CANCELA_CLI_BUS = CANCELA_CLI_BUS; }

    public String getCLI_NOM() { return CLI_NOM; }
    public void setCLI_NOM(String CLI_NOM) { this.CLI_NOM = CLI_NOM; }

    public String getFOTO_TEMPORAL() { return FOTO_TEMPORAL; }
    public void setFOTO_TEMPORAL(String FOTO_TEMPORAL) { this.FOTO_TEMPORAL = FOTO_TEMPORAL; }

    public String getRepuesto_Codigo() { return repuesto_Codigo;}

    public void setRepuesto_Codigo(String repuesto_Codigo) {
        this.repuesto_Codigo = repuesto_Codigo;
    }

    public String getRepuesto_Costo() {
        return repuesto_Costo;
    }

    public void setRepuesto_Costo(String repuesto_Costo) {
        this.repuesto_Costo = repuesto_Costo;
    }

    public String getRepuesto_Id() { return repuesto_Id; }

    public void setRepuesto_Id(String repuesto_Id) {
        this.repuesto_Id = repuesto_Id;
    }

    public String getRepuestoName() {
        return repuestoName;
    }

    public void setRepuestoName(String repuestoName) {
        this.repuestoName = repuestoName;
    }


    public String getRECLAMO_DETALLE_ID_SERVER() { return RECLAMO_DETALLE_ID_SERVER; }
    public void setRECLAMO_DETALLE_ID_SERVER(String RECLAMO_DETALLE_ID_SERVER) { this.RECLAMO_DETALLE_ID_SERVER = RECLAMO_DETALLE_ID_SERVER; }

    public String getRECLAMO_ID_SERVER() { return RECLAMO_ID_SERVER; }
    public void setRECLAMO_ID_SERVER(String RECLAMO_ID_SERVER) { this.RECLAMO_ID_SERVER = RECLAMO_ID_SERVER; }

    public String getActualizaDetalleRepuestos() {
        return actualizaDetalleRepuestos;
    }

    public void setActualizaDetalleRepuestos(String actualizaDetalleRepuestos) {
        this.actualizaDetalleRepuestos = actualizaDetalleRepuestos;
    }

    public String getReclamo_detalle_repuestos_Id() {
        return reclamo_detalle_repuestos_Id;
    }

    public void setReclamo_detalle_repuestos_Id(String reclamo_detalle_repuestos_Id) {
        this.reclamo_detalle_repuestos_Id = reclamo_detalle_repuestos_Id;
    }


    public String getReclamos_detalle_Id() {
        return Reclamos_detalle_Id;
    }

    public void setReclamos_detalle_Id(String Reclamos_detalle_Id) {
        this.Reclamos_detalle_Id = Reclamos_detalle_Id;
    }



    public String getActualizaReclamosDetalle() {
        return actualizaReclamosDetalle;
    }

    public void setActualizaReclamosDetalle(String actualizaReclamosDetalle) {
        this.actualizaReclamosDetalle = actualizaReclamosDetalle;
    }




    public String getActualizaOtroGasto() {
        return actualizaOtroGasto;
    }

    public void setActualizaOtroGasto(String actualizaOtroGasto) {
        this.actualizaOtroGasto = actualizaOtroGasto;
    }

    public String getActualizaFotografia() { return actualizaFotografia; }

    /**
     * This accessor pair sits between the getter and setter of actualizaFotografia.
     */
    public String getGaraReclamos_gastos_Id() { return GaraReclamos_gastos_Id; }
    public void setGaraReclamos_gastos_Id(String GaraReclamos_gastos_Id) { this.GaraReclamos_gastos_Id = GaraReclamos_gastos_Id; }


    public void setActualizaFotografia(String actualizaFotografia) {
        this.actualizaFotografia = actualizaFotografia;
    }



    public String getReclamo_ID() {
        return reclamo_ID;
    }

    public void setReclamo_ID(String reclamo_ID) {
        this.reclamo_ID = reclamo_ID;
    }



    //Para Actualizar mis registros
    public String getActualiza() {
        // Returns null until setActualiza has been called in this process.
        return actualiza;
    }
    public void setActualiza(String actualiza) { this.actualiza = actualiza; }



}
