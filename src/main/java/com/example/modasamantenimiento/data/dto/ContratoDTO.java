/*
 * Carries one contract row in the form used for storage and JSON input: dates as Strings, flags
 * and most ids as nullable Integer. fromJson reads a JSONObject into a new instance, and
 * toContentValues writes each field under the same key name fromJson reads, so a parsed object can
 * be written out without renaming keys. Five integer keys plus sConNumero and dConFecha_Act are
 * required and abort the parse with JSONException when missing, while the other six text fields go
 * through DTO.text.
 */
package com.example.modasamantenimiento.data.dto;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

public class ContratoDTO implements DTO<ContratoDTO> {

    /**
     * The only primitive field: it reads 0 until set and is always written by toContentValues,
     * unlike the Integer fields, which may be null.
     */
    private int Contrato_Id;
    private String sConNumero;
    /**
     * Integer rather than int so the value can be absent before it is set; fromJson fills it from
     * getInt, so a parsed object never has it null.
     */
    private Integer nConCliente_Id;
    private String dConFecha;
    private String dConFechaInicio;
    private String dConFechaTermino;
    private String sConPeriodoAlquiler;
    private String dConFecha_Act;
    private Integer nConUsuario_Id;
    /**
     * Flags are Integer, not boolean; fromJson stores whatever integer the JSON holds, with no
     * limit to 0 or 1.
     */
    private Integer nConEstado;
    private Integer nConEliminado;
    private String sConSucursal;
    private String sConUbicacion;

    public ContratoDTO() {}

    public ContratoDTO(int contrato_Id, String sConNumero, Integer nConCliente_Id, String dConFecha,
                       String dConFechaInicio, String dConFechaTermino, String sConPeriodoAlquiler,
                       String dConFecha_Act, Integer nConUsuario_Id, Integer nConEstado, Integer nConEliminado,
                       String sConSucursal, String sConUbicacion) {
        // The field name differs from the parameter only in the case of its first letter, which is
        // why no this. is needed on this line.
        Contrato_Id = contrato_Id;
        this.sConNumero = sConNumero;
        this.nConCliente_Id = nConCliente_Id;
        this.dConFecha = dConFecha;
        this.dConFechaInicio = dConFechaInicio;
        this.dConFechaTermino = dConFechaTermino;
        this.sConPeriodoAlquiler = sConPeriodoAlquiler;
        this.dConFecha_Act = dConFecha_Act;
        this.nConUsuario_Id = nConUsuario_Id;
        this.nConEstado = nConEstado;
        this.nConEliminado = nConEliminado;
        this.sConSucursal = sConSucursal;
        this.sConUbicacion = sConUbicacion;
    }

    public int getContrato_Id() { return Contrato_Id; }
    public void setContrato_Id(int contrato_Id) { Contrato_Id = contrato_Id; }

    public String getsConNumero() { return sConNumero; }
    public void setsConNumero(String sConNumero) { this.sConNumero = sConNumero; }

    public Integer getnConCliente_Id() { return nConCliente_Id; }
    public void setnConCliente_Id(Integer nConCliente_Id) { this.nConCliente_Id = nConCliente_Id; }

    public String getdConFecha() { return dConFecha; }
    public void setdConFecha(String dConFecha) { this.dConFecha = dConFecha; }

    public String getdConFechaInicio() { return dConFechaInicio; }
    public void setdConFechaInicio(String dConFechaInicio) { this.dConFechaInicio = dConFechaInicio; }

    public String getdConFechaTermino() { return dConFechaTermino; }
    public void setdConFechaTermino(String dConFechaTermino) { this.dConFechaTermino = dConFechaTermino; }

    public String getsConPeriodoAlquiler() { return sConPeriodoAlquiler; }
    public void setsConPeriodoAlquiler(String sConPeriodoAlquiler) { this.sConPeriodoAlquiler = sConPeriodoAlquiler; }

    public String getdConFecha_Act() { return dConFecha_Act; }
    public void setdConFecha_Act(String dConFecha_Act) { this.dConFecha_Act = dConFecha_Act; }

    public Integer getnConUsuario_Id() { return nConUsuario_Id; }
    public void setnConUsuario_Id(Integer nConUsuario_Id) { this.nConUsuario_Id = nConUsuario_Id; }

    public Integer getnConEstado() { return nConEstado; }
    public void setnConEstado(Integer nConEstado) { this.nConEstado = nConEstado; }

    public Integer getnConEliminado() { return nConEliminado; }
    public void setnConEliminado(Integer nConEliminado) { this.nConEliminado = nConEliminado; }

    public String getsConSucursal() { return sConSucursal; }
    public void setsConSucursal(String sConSucursal) { this.sConSucursal = sConSucursal; }

    public String getsConUbicacion() { return sConUbicacion; }
    public void setsConUbicacion(String sConUbicacion) { this.sConUbicacion = sConUbicacion; }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not, so a null string prints as
        // 'null' and a null Integer as null.
        return "ContratoDTO{" +
                "Contrato_Id=" + Contrato_Id +
                ", sConNumero='" + sConNumero + '\'' +
                ", nConCliente_Id=" + nConCliente_Id +
                ", dConFecha='" + dConFecha + '\'' +
                ", dConFechaInicio='" + dConFechaInicio + '\'' +
                ", dConFechaTermino='" + dConFechaTermino + '\'' +
                ", sConPeriodoAlquiler='" + sConPeriodoAlquiler + '\'' +
                ", dConFecha_Act='" + dConFecha_Act + '\'' +
                ", nConUsuario_Id=" + nConUsuario_Id +
                ", nConEstado=" + nConEstado +
                ", nConEliminado=" + nConEliminado +
                ", sConSucursal='" + sConSucursal + '\'' +
                ", sConUbicacion='" + sConUbicacion + '\'' +
                '}';
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        // Every field is put even when it is null, so the returned map always holds all thirteen
        // keys.
        values.put("Contrato_Id", Contrato_Id);
        values.put("sConNumero", sConNumero);
        values.put("nConCliente_Id", nConCliente_Id);
        values.put("dConFecha", dConFecha);
        values.put("dConFechaInicio", dConFechaInicio);
        values.put("dConFechaTermino", dConFechaTermino);
        values.put("sConPeriodoAlquiler", sConPeriodoAlquiler);
        values.put("dConFecha_Act", dConFecha_Act);
        values.put("nConUsuario_Id", nConUsuario_Id);
        values.put("nConEstado", nConEstado);
        values.put("nConEliminado", nConEliminado);
        values.put("sConSucursal", sConSucursal);
        values.put("sConUbicacion", sConUbicacion);

        return values;
    }

    @Override
    public ContratoDTO fromJson(JSONObject jsonObject) throws JSONException {
        // Builds and returns a new object and leaves the instance it is called on untouched, so
        // any instance, such as new ContratoDTO(), can act as the parser.
        ContratoDTO dto = new ContratoDTO();
        // getInt throws JSONException when the key is missing or its value is not a number, so a
        // row lacking any of the five integer keys fails as a whole.
        dto.setContrato_Id(jsonObject.getInt("Contrato_Id"));
        // getString throws when the key is missing, so sConNumero is required, unlike the fields
        // read through DTO.text.
        dto.setsConNumero(jsonObject.getString("sConNumero"));
        dto.setnConCliente_Id(jsonObject.getInt("nConCliente_Id"));
        // DTO.text gives an empty string when the key is missing or null, so these fields are never
        // null after parsing.
        dto.setdConFecha(DTO.text(jsonObject, "dConFecha"));
        dto.setdConFechaInicio(DTO.text(jsonObject, "dConFechaInicio"));
        dto.setdConFechaTermino(DTO.text(jsonObject, "dConFechaTermino"));
        dto.setsConPeriodoAlquiler(DTO.text(jsonObject, "sConPeriodoAlquiler"));
        // Unlike the neighbouring dates, this one is read with getString and so must be present.
        dto.setdConFecha_Act(jsonObject.getString("dConFecha_Act"));
        dto.setnConUsuario_Id(jsonObject.getInt("nConUsuario_Id"));
        // A JSON null here makes getInt throw, so both flags must arrive as numbers even though
        // the fields themselves are nullable.
        dto.setnConEstado(jsonObject.getInt("nConEstado"));
        dto.setnConEliminado(jsonObject.getInt("nConEliminado"));
        dto.setsConSucursal(DTO.text(jsonObject, "sConSucursal"));
        // Example: "sConUbicacion": null or no such key yields "", not the four-letter text that
        // optString alone would give.
        dto.setsConUbicacion(DTO.text(jsonObject, "sConUbicacion"));
        return dto;
    }



}
