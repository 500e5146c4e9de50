/*
 * Holds one client record as plain Java values, with the update time as a LocalDateTime and the
 * status, flag and id fields as primitive ints. Objects are filled either through the
 * fifteen-argument constructor or through the empty constructor plus setters, and nothing is
 * validated. Equality, hashing and the text form all cover every field, so two instances match
 * only when all fifteen values match.
 */
package com.example.modasamantenimiento.data.dto;

import java.time.LocalDateTime;
import java.util.Objects;

public class Cliente {
    private String sCliCodigo;
    private String sCliNombre;
    private String sCliRUCDNI;
    private String sCliTelefono;
    private String sCliContacto;
    private String sCliUsuario;
    private String sCliPassword;
    /**
     * As primitive ints these cannot hold "no value": an instance from the empty constructor reads
     * 0 here, whereas ClienteDTO keeps the same fields as Integer so that a JSON null survives as
     * null.
     */
    private int nCliEstado;
    private int nCliOculto;
    /**
     * Typed date-time, unlike ClienteDTO, which carries the same value as unparsed text.
     */
    private LocalDateTime dCliFecha_Act;
    private int nCliUsuario_Id;
    private String sCliCorreo;
    private String sCliEjecComercial;
    private String sCliCorreoEjecCom;
    /**
     * Declared last, and it is also the last constructor argument; it stays 0 until set.
     */
    private int cliente_Id;

    // Constructor vacío
    public Cliente() {
    }

    // Constructor con parámetros
    public Cliente(String sCliCodigo, String sCliNombre, String sCliRUCDNI, String sCliTelefono,
                   String sCliContacto, String sCliUsuario, String sCliPassword, int nCliEstado,
                   int nCliOculto, LocalDateTime dCliFecha_Act, int nCliUsuario_Id, String sCliCorreo,
                   String sCliEjecComercial, String sCliCorreoEjecCom, int cliente_Id) {
        // Each argument is stored as given, with no null or range checks, so null Strings and a
        // null date are allowed.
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
        this.cliente_Id = cliente_Id;
    }
    // Getters y Setters

    public String getsCliCodigo() {
        // Accessors read and write the fields directly, with no copying or checks.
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

    public int getnCliEstado() {
        return nCliEstado;
    }

    public void setnCliEstado(int nCliEstado) {
        this.nCliEstado = nCliEstado;
    }

    public int getnCliOculto() {
        return nCliOculto;
    }

    public void setnCliOculto(int nCliOculto) {
        this.nCliOculto = nCliOculto;
    }

    public LocalDateTime getdCliFecha_Act() {
        // LocalDateTime is immutable, so handing out the stored instance cannot let a caller
        // change this record's date.
        return dCliFecha_Act;
    }

    public void setdCliFecha_Act(LocalDateTime dCliFecha_Act) {
        this.dCliFecha_Act = dCliFecha_Act;
    }

    public int getnCliUsuario_Id() {
        return nCliUsuario_Id;
    }

    public void setnCliUsuario_Id(int nCliUsuario_Id) {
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

    public int getCliente_Id() {
        return cliente_Id;
    }

    public void setCliente_Id(int cliente_Id) {
        this.cliente_Id = cliente_Id;
    }

    // equals() y hashCode()
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() rather than instanceof means a subclass instance never equals a plain
        // Cliente, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;
        Cliente cliente = (Cliente) o;
        // The four ints are compared first with ==, then the eleven reference fields through
        // Objects.equals, which counts two nulls as equal; for example, two records with
        // cliente_Id 5 but different sCliTelefono are not equal.
        return nCliEstado == cliente.nCliEstado
                && nCliOculto == cliente.nCliOculto
                && nCliUsuario_Id == cliente.nCliUsuario_Id
                && cliente_Id == cliente.cliente_Id
                && Objects.equals(sCliCodigo, cliente.sCliCodigo)
                && Objects.equals(sCliNombre, cliente.sCliNombre)
                && Objects.equals(sCliRUCDNI, cliente.sCliRUCDNI)
                && Objects.equals(sCliTelefono, cliente.sCliTelefono)
                && Objects.equals(sCliContacto, cliente.sCliContacto)
                && Objects.equals(sCliUsuario, cliente.sCliUsuario)
                && Objects.equals(sCliPassword, cliente.sCliPassword)
                && Objects.equals(dCliFecha_Act, cliente.dCliFecha_Act)
                && Objects.equals(sCliCorreo, cliente.sCliCorreo)
                && Objects.equals(sCliEjecComercial, cliente.sCliEjecComercial)
                && Objects.equals(sCliCorreoEjecCom, cliente.sCliCorreoEjecCom);
    }

    @Override
    public int hashCode() {
        // Hashes the same fifteen fields that equals compares, so equal objects get equal hashes;
        // because every field has a setter, changing one while the object is a HashSet element or
        // HashMap key moves its hash and the entry can no longer be found.
        return Objects.hash(
                sCliCodigo,
                sCliNombre,
                sCliRUCDNI,
                sCliTelefono,
                sCliContacto,
                sCliUsuario,
                sCliPassword,
                nCliEstado,
                nCliOculto,
                dCliFecha_Act,
                nCliUsuario_Id,
                sCliCorreo,
                sCliEjecComercial,
                sCliCorreoEjecCom,
                cliente_Id
        );
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, quoting the String fields; a null String appears
        // as 'null' within quotes, and the date uses LocalDateTime's own toString.
        return "Cliente{" +
                "sCliCodigo='" + sCliCodigo + '\'' +
                ", sCliNombre='" + sCliNombre + '\'' +
                ", sCliRUCDNI='" + sCliRUCDNI + '\'' +
                ", sCliTelefono='" + sCliTelefono + '\'' +
                ", sCliContacto='" + sCliContacto + '\'' +
                ", sCliUsuario='" + sCliUsuario + '\'' +
                ", sCliPassword='" + sCliPassword + '\'' +
                ", nCliEstado=" + nCliEstado +
                ", nCliOculto=" + nCliOculto +
                ", dCliFecha_Act=" + dCliFecha_Act +
                ", nCliUsuario_Id=" + nCliUsuario_Id +
                ", sCliCorreo='" + sCliCorreo + '\'' +
                ", sCliEjecComercial='" + sCliEjecComercial + '\'' +
                ", sCliCorreoEjecCom='" + sCliCorreoEjecCom + '\'' +
                ", cliente_Id=" + cliente_Id +
                '}';
    }
}
