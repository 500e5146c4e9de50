/*
 * Holds one contract in memory with typed values: java.util.Date for the three contract dates,
 * LocalDateTime for dConFecha_Act, int ids and boolean flags, plus a list of nested ContratoDetail
 * line items. Both constructors create an empty details list, so addContratoDetail works on a
 * freshly built object, while setDetails can replace that list. Equality and hashing cover the
 * thirteen scalar fields and never the list. ContratoDetail follows the same pattern with its own
 * field-by-field equals and hashCode.
 */
package com.example.modasamantenimiento.data.dto;

import java.time.LocalDateTime;
import java.util.Objects;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Contrato {

    private String sConNumero;
    private int nConClienteId;
    /**
     * The three Date fields are mutable objects stored and returned as given, so a caller that
     * changes a Date it passed in or got back also changes this contract and its hashCode.
     */
    private Date dConFecha;
    private Date dConFechaInicio;
    private Date dConFechaTermino;
    private String sConPeriodoAlquiler;
    /**
     * Only this timestamp is a LocalDateTime, which is immutable, so unlike the Date fields it
     * cannot be altered through a shared reference.
     */
    private LocalDateTime dConFecha_Act;
    private int nConUsuarioId;
    /**
     * Kept as booleans here, while ContratoDTO keeps its matching values as nullable Integer;
     * nothing in this file maps one form to the other.
     */
    private boolean nConEstado;
    private boolean nConEliminado;
    private String sConSucursal;
    private String sConUbicacion;

    /**
     * A primitive int, so an unset id reads as 0 rather than null; it takes part in equals and
     * hashCode like the other scalar fields.
     */
    private int contratoId;

    /**
     * Starts as a non-null empty list from either constructor, but setDetails can later make it
     * null or a list the caller still holds.
     */
    private List<ContratoDetail> details;

    // Constructor completo
    public Contrato(String sConNumero, int nConClienteId, Date dConFecha, Date dConFechaInicio,
                    Date dConFechaTermino, String sConPeriodoAlquiler, LocalDateTime dConFecha_Act,
                    int nConUsuarioId, boolean nConEstado, boolean nConEliminado,
                    String sConSucursal, String sConUbicacion, int contratoId) {

        this.sConNumero = sConNumero;
        this.nConClienteId = nConClienteId;
        this.dConFecha = dConFecha;
        this.dConFechaInicio = dConFechaInicio;
        this.dConFechaTermino = dConFechaTermino;
        this.sConPeriodoAlquiler = sConPeriodoAlquiler;
        this.dConFecha_Act = dConFecha_Act;
        this.nConUsuarioId = nConUsuarioId;
        this.nConEstado = nConEstado;
        this.nConEliminado = nConEliminado;
        this.sConSucursal = sConSucursal;
        this.sConUbicacion = sConUbicacion;

        this.contratoId = contratoId;

        // Each constructor builds its own list, so two contracts share one only when the same list
        // is passed to both through setDetails.
        this.details = new ArrayList<>();
    }

    // Constructor vacío
    public Contrato() {
        // The no-arg form leaves every scalar at its default (null, 0 or false) but still creates
        // the list, so details can be added at once.
        this.details = new ArrayList<>();
    }

    // Getters y setters
    public String getsConNumero() { return sConNumero; }
    public void setsConNumero(String sConNumero) { this.sConNumero = sConNumero; }

    public int getnConClienteId() { return nConClienteId; }
    public void setnConClienteId(int nConClienteId) { this.nConClienteId = nConClienteId; }

    public Date getdConFecha() { return dConFecha; }
    public void setdConFecha(Date dConFecha) { this.dConFecha = dConFecha; }

    public Date getdConFechaInicio() { return dConFechaInicio; }
    public void setdConFechaInicio(Date dConFechaInicio) { this.dConFechaInicio = dConFechaInicio; }

    public Date getdConFechaTermino() { return dConFechaTermino; }
    public void setdConFechaTermino(Date dConFechaTermino) { this.dConFechaTermino = dConFechaTermino; }

    public String getsConPeriodoAlquiler() { return sConPeriodoAlquiler; }
    public void setsConPeriodoAlquiler(String sConPeriodoAlquiler) { this.sConPeriodoAlquiler = sConPeriodoAlquiler; }

    public LocalDateTime getdConFecha_Act() { return dConFecha_Act; }
    public void setdConFecha_Act(LocalDateTime dConFecha_Act) { this.dConFecha_Act = dConFecha_Act; }

    public int getnConUsuarioId() { return nConUsuarioId; }
    public void setnConUsuarioId(int nConUsuarioId) { this.nConUsuarioId = nConUsuarioId; }

    public boolean isnConEstado() { return nConEstado; }
    public void setnConEstado(boolean nConEstado) { this.nConEstado = nConEstado; }

    public boolean isnConEliminado() { return nConEliminado; }
    public void setnConEliminado(boolean nConEliminado) { this.nConEliminado = nConEliminado; }

    public String getsConSucursal() { return sConSucursal; }
    public void setsConSucursal(String sConSucursal) { this.sConSucursal = sConSucursal; }

    public String getsConUbicacion() { return sConUbicacion; }
    public void setsConUbicacion(String sConUbicacion) { this.sConUbicacion = sConUbicacion; }

    public int getContratoId() { return contratoId; }
    public void setContratoId(int contratoId) { this.contratoId = contratoId; }

    // Maneja la lista de detalles
    public void addContratoDetail(ContratoDetail detail) {
        // Appends with no check of the detail's nContratoId against contratoId and no duplicate
        // check; ArrayList also accepts null. If setDetails was given null, this call throws
        // NullPointerException.
        this.details.add(detail);
    }

    public List<ContratoDetail> getDetails() {
        // Returns the live list, not a copy, so callers adding or removing items change this
        // contract's details directly.
        return details;
    }

    public void setDetails(List<ContratoDetail> details) {
        // Stores the reference as given: later changes to the caller's list show up here, and an
        // unmodifiable list makes addContratoDetail throw UnsupportedOperationException.
        this.details = details;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass() instead of instanceof means a subclass instance never equals a plain
        // Contrato, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        Contrato contrato = (Contrato) o;
        // Primitives are compared with ==, references through Objects.equals, which treats two
        // nulls as equal; details is left out, so two contracts with the same header fields but
        // different line items are equal.
        return nConClienteId == contrato.nConClienteId &&
                nConUsuarioId == contrato.nConUsuarioId &&
                nConEstado == contrato.nConEstado &&
                nConEliminado == contrato.nConEliminado &&
                contratoId == contrato.contratoId &&
                Objects.equals(sConNumero, contrato.sConNumero) &&
                Objects.equals(dConFecha, contrato.dConFecha) &&
                Objects.equals(dConFechaInicio, contrato.dConFechaInicio) &&
                Objects.equals(dConFechaTermino, contrato.dConFechaTermino) &&
                Objects.equals(sConPeriodoAlquiler, contrato.sConPeriodoAlquiler) &&
                Objects.equals(dConFecha_Act, contrato.dConFecha_Act) &&
                Objects.equals(sConSucursal, contrato.sConSucursal) &&
                Objects.equals(sConUbicacion, contrato.sConUbicacion);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the thirteen fields equals compares, so equal objects get equal hashes;
        // changing any of them while the object is a HashSet member or HashMap key leaves it
        // unreachable by lookup.
        return Objects.hash(sConNumero, nConClienteId, dConFecha, dConFechaInicio,
                dConFechaTermino, sConPeriodoAlquiler, dConFecha_Act, nConUsuarioId,
                nConEstado, nConEliminado, sConSucursal, sConUbicacion, contratoId);
    }

    /**
     * Static nested, so a detail holds no reference to any Contrato; the only value it shares with
     * one is what the caller puts in nContratoId.
     */
    public static class ContratoDetail {
        private int nContratoId;
        private String sDetConCodigo;
        private String sDetConSerie;
        private String sDetConTipo;
        private String sDetConUbicacion;
        private String sDetConHorasOperacion;
        private String sDetConSucursal;

        /**
         * A separate int from nContratoId; both default to 0 and both enter equals and hashCode.
         */
        private int detalleContratoId;

        // Constructor completo
        public ContratoDetail(int nContratoId, String sDetConCodigo, String sDetConSerie, String sDetConTipo,
                              String sDetConUbicacion, String sDetConHorasOperacion, String sDetConSucursal,
                              int detalleContratoId) {
            this.nContratoId = nContratoId;
            this.sDetConCodigo = sDetConCodigo;
            this.sDetConSerie = sDetConSerie;
            this.sDetConTipo = sDetConTipo;
            this.sDetConUbicacion = sDetConUbicacion;
            this.sDetConHorasOperacion = sDetConHorasOperacion;
            this.sDetConSucursal = sDetConSucursal;

            this.detalleContratoId = detalleContratoId;
        }

        /**
         * Leaves the strings null and both ids 0, for filling through the setters.
         */
        public ContratoDetail() {
        }

        // Getters y setters
        public int getnContratoId() { return nContratoId; }
        public void setnContratoId(int nContratoId) { this.nContratoId = nContratoId; }

        public String getsDetConCodigo() { return sDetConCodigo; }
        public void setsDetConCodigo(String sDetConCodigo) { this.sDetConCodigo = sDetConCodigo; }

        public String getsDetConSerie() { return sDetConSerie; }
        public void setsDetConSerie(String sDetConSerie) { this.sDetConSerie = sDetConSerie; }

        public String getsDetConTipo() { return sDetConTipo; }
        public void setsDetConTipo(String sDetConTipo) { this.sDetConTipo = sDetConTipo; }

        public String getsDetConUbicacion() { return sDetConUbicacion; }
        public void setsDetConUbicacion(String sDetConUbicacion) { this.sDetConUbicacion = sDetConUbicacion; }

        public String getsDetConHorasOperacion() { return sDetConHorasOperacion; }
        public void setsDetConHorasOperacion(String sDetConHorasOperacion) { this.sDetConHorasOperacion = sDetConHorasOperacion; }

        public String getsDetConSucursal() { return sDetConSucursal; }
        public void setsDetConSucursal(String sDetConSucursal) { this.sDetConSucursal = sDetConSucursal; }

        public int getDetalleContratoId() { return detalleContratoId; }
        public void setDetalleContratoId(int detalleContratoId) { this.detalleContratoId = detalleContratoId; }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Same getClass() rule as Contrato.equals, so subclass instances never match.
            if (o == null || getClass() != o.getClass()) return false;
            ContratoDetail that = (ContratoDetail) o;
            // A detail equals another only when both ids and all six strings match, with two null
            // strings counting as equal.
            return nContratoId == that.nContratoId &&
                    detalleContratoId == that.detalleContratoId &&
                    Objects.equals(sDetConCodigo, that.sDetConCodigo) &&
                    Objects.equals(sDetConSerie, that.sDetConSerie) &&
                    Objects.equals(sDetConTipo, that.sDetConTipo) &&
                    Objects.equals(sDetConUbicacion, that.sDetConUbicacion) &&
                    Objects.equals(sDetConHorasOperacion, that.sDetConHorasOperacion) &&
                    Objects.equals(sDetConSucursal, that.sDetConSucursal);
        }

        @Override
        public int hashCode() {
            // Hashes the same eight fields equals compares; as with Contrato, changing a field
            // while the object sits in a hash-based collection breaks lookup.
            return Objects.hash(nContratoId, sDetConCodigo, sDetConSerie, sDetConTipo,
                    sDetConUbicacion, sDetConHorasOperacion, sDetConSucursal, detalleContratoId);
        }
    }
}
