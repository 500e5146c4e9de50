/*
 * Holds one contract line item for storage and JSON input, built like ContratoDTO: fromJson turns
 * a JSONObject into a new instance and toContentValues writes all nine fields under the same key
 * names. It differs in letting nDetConEstado stay null when the JSON has no value for it. Both ids
 * and four of the strings are required, while the last two strings go through DTO.text.
 */
package com.example.modasamantenimiento.data.dto;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

public class ContratoDetalleDTO implements DTO<ContratoDetalleDTO> {

    /**
     * Primitive, so it reads 0 until set and is always written out.
     */
    private int DetalleContrato_Id;
    private Integer nContrato_Id;
    private String sDetConCodigo;
    private String sDetConSerie;
    private String sDetConTipo;
    private String sDetConUbicacion;
    private String sDetConHorasOperacion;
    private String sDetConSucursal;
    /**
     * The only field fromJson can leave null, through the isNull branch below.
     */
    private Integer nDetConEstado;

    // Constructor vacío
    public ContratoDetalleDTO() {}

    // Constructor con parámetros
    public ContratoDetalleDTO(int detalleContrato_Id, Integer nContrato_Id, String sDetConCodigo, String sDetConSerie,
                              String sDetConTipo, String sDetConUbicacion, String sDetConHorasOperacion,
                              String sDetConSucursal, Integer nDetConEstado) {
        // The field differs from the parameter only by the case of its first letter, so no this.
        // is needed.
        DetalleContrato_Id = detalleContrato_Id;
        this.nContrato_Id = nContrato_Id;
        this.sDetConCodigo = sDetConCodigo;
        this.sDetConSerie = sDetConSerie;
        this.sDetConTipo = sDetConTipo;
        this.sDetConUbicacion = sDetConUbicacion;
        this.sDetConHorasOperacion = sDetConHorasOperacion;
        this.sDetConSucursal = sDetConSucursal;
        this.nDetConEstado = nDetConEstado;
    }

    // Getters y Setters
    public int getDetalleContrato_Id() {
        return DetalleContrato_Id;
    }

    public void setDetalleContrato_Id(int detalleContrato_Id) {
        DetalleContrato_Id = detalleContrato_Id;
    }

    public Integer getnContrato_Id() {
        return nContrato_Id;
    }

    public void setnContrato_Id(Integer nContrato_Id) {
        this.nContrato_Id = nContrato_Id;
    }

    public String getsDetConCodigo() {
        return sDetConCodigo;
    }

    public void setsDetConCodigo(String sDetConCodigo) {
        this.sDetConCodigo = sDetConCodigo;
    }

    public String getsDetConSerie() {
        return sDetConSerie;
    }

    public void setsDetConSerie(String sDetConSerie) {
        this.sDetConSerie = sDetConSerie;
    }

    public String getsDetConTipo() {
        return sDetConTipo;
    }

    public void setsDetConTipo(String sDetConTipo) {
        this.sDetConTipo = sDetConTipo;
    }

    public String getsDetConUbicacion() {
        return sDetConUbicacion;
    }

    public void setsDetConUbicacion(String sDetConUbicacion) {
        this.sDetConUbicacion = sDetConUbicacion;
    }

    public String getsDetConHorasOperacion() {
        return sDetConHorasOperacion;
    }

    public void setsDetConHorasOperacion(String sDetConHorasOperacion) {
        this.sDetConHorasOperacion = sDetConHorasOperacion;
    }

    public String getsDetConSucursal() {
        return sDetConSucursal;
    }

    public void setsDetConSucursal(String sDetConSucursal) {
        this.sDetConSucursal = sDetConSucursal;
    }

    public Integer getnDetConEstado() {
        return nDetConEstado;
    }

    public void setnDetConEstado(Integer nDetConEstado) {
        this.nDetConEstado = nDetConEstado;
    }

    @Override
    public String toString() {
        // Strings are quoted and numbers are not, so a null string shows as 'null' and a null
        // nDetConEstado as null.
        return "ContratoDetalleDTO{" +
                "DetalleContrato_Id=" + DetalleContrato_Id +
                ", nContrato_Id=" + nContrato_Id +
                ", sDetConCodigo='" + sDetConCodigo + '\'' +
                ", sDetConSerie='" + sDetConSerie + '\'' +
                ", sDetConTipo='" + sDetConTipo + '\'' +
                ", sDetConUbicacion='" + sDetConUbicacion + '\'' +
                ", sDetConHorasOperacion='" + sDetConHorasOperacion + '\'' +
                ", sDetConSucursal='" + sDetConSucursal + '\'' +
                ", nDetConEstado=" + nDetConEstado +
                '}';
    }

    // Método para convertir el objeto a ContentValues para la base de datos
    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // Each field is put even when null, so the map always carries all nine keys, and a null
        // nDetConEstado reaches put as a null Integer.
        values.put("DetalleContrato_Id", DetalleContrato_Id);
        values.put("nContrato_Id", nContrato_Id);
        values.put("sDetConCodigo", sDetConCodigo);
        values.put("sDetConSerie", sDetConSerie);
        values.put("sDetConTipo", sDetConTipo);
        values.put("sDetConUbicacion", sDetConUbicacion);
        values.put("sDetConHorasOperacion", sDetConHorasOperacion);
        values.put("sDetConSucursal", sDetConSucursal);
        values.put("nDetConEstado", nDetConEstado);
        return values;
    }

    // Método para convertir un JSONObject a un objeto de ContratoDetalleDTO
    @Override
    public ContratoDetalleDTO fromJson(JSONObject jsonObject) throws JSONException {
        // Returns a new object and leaves the receiver unchanged, so any instance can serve as the
        // parser.
        ContratoDetalleDTO dto = new ContratoDetalleDTO();
        // Both ids go through getInt; a missing or non-numeric value throws JSONException and the
        // whole item fails.
        dto.setDetalleContrato_Id(jsonObject.getInt("DetalleContrato_Id"));
        dto.setnContrato_Id(jsonObject.getInt("nContrato_Id"));
        // These four strings use getString and are required; only the last two go through DTO.text
        // and become "" when absent or null.
        dto.setsDetConCodigo(jsonObject.getString("sDetConCodigo"));
        dto.setsDetConSerie(jsonObject.getString("sDetConSerie"));
        dto.setsDetConTipo(jsonObject.getString("sDetConTipo"));
        dto.setsDetConUbicacion(jsonObject.getString("sDetConUbicacion"));
        dto.setsDetConHorasOperacion(DTO.text(jsonObject, "sDetConHorasOperacion"));
        dto.setsDetConSucursal(DTO.text(jsonObject, "sDetConSucursal"));

        // Manejar el campo nDetConEstado que puede ser un entero o un valor null
        if (jsonObject.isNull("nDetConEstado")) {
            dto.setnDetConEstado(null);
        } else {
            // optInt returns 0 instead of throwing when the value is not a number. Example: 3
            // gives 3, while "x" gives 0.
            dto.setnDetConEstado(jsonObject.optInt("nDetConEstado"));
        }

        return dto;
    }
}
