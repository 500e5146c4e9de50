/*
 * Carries one client record in a transport-friendly shape: the update time stays as text, and the
 * status, flag and user-id fields are nullable Integers, so a missing value can be told apart from
 * 0. Through the DTO interface it converts in both directions: toContentValues flattens the fields
 * into Android ContentValues keyed by each field's exact name, and fromJson builds a fresh
 * instance from a JSONObject. fromJson reads nothing from the object it is called on, so any
 * instance, even an empty one, can act as the parser. No equals or hashCode is defined, so two
 * instances compare by identity.
 */
package com.example.modasamantenimiento.data.dto;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

public class ClienteDTO implements DTO<ClienteDTO> {

    /**
     * The only field that fromJson reads with a strict getter, so a JSON object without it fails
     * to parse; as a primitive it is 0 when the empty constructor is used.
     */
    private int Cliente_Id;
    private String sCliCodigo;
    private String sCliNombre;
    private String sCliRUCDNI;
    private String sCliTelefono;
    private String sCliContacto;
    private String sCliUsuario;
    private String sCliPassword;
    /**
     * Integer rather than int so that null can stand for "no value"; fromJson stores null here
     * when the key is absent or is JSON null.
     */
    private Integer nCliEstado;
    private Integer nCliOculto;
    /**
     * Kept as the raw text from the source; nothing in this class parses or checks its format.
     */
    private String dCliFecha_Act;
    private Integer nCliUsuario_Id;
    private String sCliCorreo;
    private String sCliEjecComercial;
    private String sCliCorreoEjecCom;

    // Constructor vacío
    public ClienteDTO() {}

    // Constructor con todos los campos
    public ClienteDTO(int cliente_Id,
                      String sCliCodigo,
                      String sCliNombre,
                      String sCliRUCDNI,
                      String sCliTelefono,
                      String sCliContacto,
                      String sCliUsuario,
                      String sCliPassword,
                      Integer nCliEstado,
                      Integer nCliOculto,
                      String dCliFecha_Act,
                      Integer nCliUsuario_Id,
                      String sCliCorreo,
                      String sCliEjecComercial,
                      String sCliCorreoEjecCom) {
        // The field name Cliente_Id starts with a capital C, so it differs from the parameter and
        // needs no this. prefix; the same holds in setCliente_Id.
        Cliente_Id = cliente_Id;
        this.sCliCodigo = sCliCodigo;
        this.sCliNombre = sCliNombre;
        this.sCliRUCDNI = sCliRUCDNI;
        this.sCliTelefono = sCliTelefono;
        this.sCliContacto = sCliContacto;
        this.sCliUsuario = sCliUsuario;
        this.sCliPassword = sCliPassword;
        this.nCliEstado = nCliEstado;
        this.nCliOculto = nCliOculto;
        this.dCliFecha_Act = dCliFecha_Act;
        this.nCliUsuario_Id = nCliUsuario_Id;
        this.sCliCorreo = sCliCorreo;
        this.sCliEjecComercial = sCliEjecComercial;
        this.sCliCorreoEjecCom = sCliCorreoEjecCom;
    }

    // Getters y Setters

    public int getCliente_Id() {
        return Cliente_Id;
    }

    public void setCliente_Id(int cliente_Id) {
        Cliente_Id = cliente_Id;
    }

    public String getsCliCodigo() {
        return sCliCodigo;
    }

    public void setsCliCodigo(String sCliCodigo) {
        this.sCliCodigo = sCliCodigo;
    }

    public String getsCliNombre() {
        return sCliNombre;
    }

    public void setsCliNombre(String sCliNombre) {
        this.sCliNombre = sCliNombre;
    }

    public String getsCliRUCDNI() {
        return sCliRUCDNI;
    }

    public void setsCliRUCDNI(String sCliRUCDNI) {
        this.sCliRUCDNI = sCliRUCDNI;
    }

    public String getsCliTelefono() {
        return sCliTelefono;
    }

    public void setsCliTelefono(String sCliTelefono) {
        this.sCliTelefono = sCliTelefono;
    }

    public String getsCliContacto() {
        return sCliContacto;
    }

    public void setsCliContacto(String sCliContacto) {
        this.sCliContacto = sCliContacto;
    }

    public String getsCliUsuario() {
        return sCliUsuario;
    }

    public void setsCliUsuario(String sCliUsuario) {
        this.sCliUsuario = sCliUsuario;
    }

    public String getsCliPassword() {
        return sCliPassword;
    }

    public void setsCliPassword(String sCliPassword) {
        this.sCliPassword = sCliPassword;
    }

    public Integer getnCliEstado() {
        return nCliEstado;
    }

    public void setnCliEstado(Integer nCliEstado) {
        this.nCliEstado = nCliEstado;
    }

    public Integer getnCliOculto() {
        return nCliOculto;
    }

    public void setnCliOculto(Integer nCliOculto) {
        this.nCliOculto = nCliOculto;
    }

    public String getdCliFecha_Act() {
        return dCliFecha_Act;
    }

    public void setdCliFecha_Act(String dCliFecha_Act) {
        this.dCliFecha_Act = dCliFecha_Act;
    }

    public Integer getnCliUsuario_Id() {
        return nCliUsuario_Id;
    }

    public void setnCliUsuario_Id(Integer nCliUsuario_Id) {
        this.nCliUsuario_Id = nCliUsuario_Id;
    }

    public String getsCliCorreo() {
        return sCliCorreo;
    }

    public void setsCliCorreo(String sCliCorreo) {
        this.sCliCorreo = sCliCorreo;
    }

    public String getsCliEjecComercial() {
        return sCliEjecComercial;
    }

    public void setsCliEjecComercial(String sCliEjecComercial) {
        this.sCliEjecComercial = sCliEjecComercial;
    }

    public String getsCliCorreoEjecCom() {
        return sCliCorreoEjecCom;
    }

    public void setsCliCorreoEjecCom(String sCliCorreoEjecCom) {
        this.sCliCorreoEjecCom = sCliCorreoEjecCom;
    }

    @Override
    public String toString() {
        // Null Integer fields print as null without quotes, while null Strings print as 'null'
        // inside quotes.
        return "ClienteDTO{" +
                "Cliente_Id=" + Cliente_Id +
                ", sCliCodigo='" + sCliCodigo + '\'' +
                ", sCliNombre='" + sCliNombre + '\'' +
                ", sCliRUCDNI='" + sCliRUCDNI + '\'' +
                ", sCliTelefono='" + sCliTelefono + '\'' +
                ", sCliContacto='" + sCliContacto + '\'' +
                ", sCliUsuario='" + sCliUsuario + '\'' +
                ", sCliPassword='" + sCliPassword + '\'' +
                ", nCliEstado=" + nCliEstado +
                ", nCliOculto=" + nCliOculto +
                ", dCliFecha_Act='" + dCliFecha_Act + '\'' +
                ", nCliUsuario_Id=" + nCliUsuario_Id +
                ", sCliCorreo='" + sCliCorreo + '\'' +
                ", sCliEjecComercial='" + sCliEjecComercial + '\'' +
                ", sCliCorreoEjecCom='" + sCliCorreoEjecCom + '\'' +
                '}';
    }

    @Override
    public ContentValues toContentValues() {
        // Each key is the field's own name, fifteen entries in all; the Integer and String put
        // overloads accept null, so absent values are stored as null entries rather than skipped,
        // and Cliente_Id is autoboxed from its int.
        ContentValues values = new ContentValues();
        values.put("Cliente_Id", this.Cliente_Id);
        values.put("sCliCodigo", this.sCliCodigo);
        values.put("sCliNombre", this.sCliNombre);
        values.put("sCliRUCDNI", this.sCliRUCDNI);
        values.put("sCliTelefono", this.sCliTelefono);
        values.put("sCliContacto", this.sCliContacto);
        values.put("sCliUsuario", this.sCliUsuario);
        values.put("sCliPassword", this.sCliPassword);
        values.put("nCliEstado", this.nCliEstado);
        values.put("nCliOculto", this.nCliOculto);
        values.put("dCliFecha_Act", this.dCliFecha_Act);
        values.put("nCliUsuario_Id", this.nCliUsuario_Id);
        values.put("sCliCorreo", this.sCliCorreo);
        values.put("sCliEjecComercial", this.sCliEjecComercial);
        values.put("sCliCorreoEjecCom", this.sCliCorreoEjecCom);
        return values;
    }

    @Override
    public ClienteDTO fromJson(JSONObject json) throws JSONException {
        // A new object is built and returned, leaving the receiver untouched.
        ClienteDTO cliente = new ClienteDTO();
        // getInt throws JSONException if the key is missing or its value cannot be read as a
        // number; a numeric string such as "12" is coerced to 12.
        cliente.setCliente_Id(json.getInt("Cliente_Id"));

        // DTO.text turns a missing key or a JSON null into "" rather than null, so these String
        // fields are never null after this method.
        cliente.setsCliCodigo(DTO.text(json, "sCliCodigo"));
        cliente.setsCliNombre(DTO.text(json, "sCliNombre"));
        cliente.setsCliRUCDNI(DTO.text(json, "sCliRUCDNI"));
        cliente.setsCliTelefono(DTO.text(json, "sCliTelefono"));
        cliente.setsCliContacto(DTO.text(json, "sCliContacto"));
        cliente.setsCliUsuario(DTO.text(json, "sCliUsuario"));
        cliente.setsCliPassword(DTO.text(json, "sCliPassword"));

        // isNull is true both for a missing key and for JSON null, giving a null Integer;
        // otherwise optInt coerces the value, so 1 or "1" yields 1, while a non-numeric string
        // such as "x" silently yields 0.
        cliente.setnCliEstado(json.isNull("nCliEstado") ? null : json.optInt("nCliEstado"));
        cliente.setnCliOculto(json.isNull("nCliOculto") ? null : json.optInt("nCliOculto"));
        // The date goes through the same text helper as the Strings and is stored without parsing.
        cliente.setdCliFecha_Act(DTO.text(json, "dCliFecha_Act"));

        // Same null handling as nCliEstado: {"nCliUsuario_Id": null} leaves the field null, and
        // {"nCliUsuario_Id": 7} sets 7.
        cliente.setnCliUsuario_Id(json.isNull("nCliUsuario_Id") ? null : json.optInt("nCliUsuario_Id"));
        cliente.setsCliCorreo(DTO.text(json, "sCliCorreo"));
        cliente.setsCliEjecComercial(DTO.text(json, "sCliEjecComercial"));
        cliente.setsCliCorreoEjecCom(DTO.text(json, "sCliCorreoEjecCom"));

        return cliente;
    }
}
