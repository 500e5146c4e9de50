/*
 * Carries one record of four ints and one text value between a JSONObject and a ContentValues map,
 * and compares by value. fromJson demands every key and throws JSONException on any missing or
 * null entry instead of filling in defaults. equals and hashCode use the same five fields, so an
 * instance can serve as a HashMap key or HashSet member as long as its setters aren't called while
 * it is stored.
 */
package com.example.modasamantenimiento.data.dto;

import android.content.ContentValues;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MatrizDTO implements DTO<MatrizDTO> {
    /**
     * Only nMatHoras is a reference type, so this class can't hold a null for any numeric field;
     * the empty constructor leaves them all at 0.
     */
    private int matriz_id;
    private int Plantilla_Id;
    private String nMatHoras;
    private int nMatEliminado;
    private int nMatUsuario_Id;

    // Constructor con todos los campos
    public MatrizDTO(int matriz_id, int Plantilla_Id, String nMatHoras, int nMatEliminado, int nMatUsuario_Id) {
        this.matriz_id = matriz_id;
        this.Plantilla_Id = Plantilla_Id;
        this.nMatHoras = nMatHoras;
        this.nMatEliminado = nMatEliminado;
        this.nMatUsuario_Id = nMatUsuario_Id;
    }

    // Constructor vacío
    public MatrizDTO() {
    }

    // Getters y Setters
    public int getMatriz_id() {
        return matriz_id;
    }

    public void setMatriz_id(int matriz_id) {
        this.matriz_id = matriz_id;
    }

    public int getPlantilla_Id() {
        return Plantilla_Id;
    }

    public void setPlantilla_Id(int Plantilla_Id) {
        this.Plantilla_Id = Plantilla_Id;
    }

    public String getnMatHoras() {
        return nMatHoras;
    }

    public void setnMatHoras(String nMatHoras) {
        this.nMatHoras = nMatHoras;
    }

    public int getnMatEliminado() {
        return nMatEliminado;
    }

    public void setnMatEliminado(int nMatEliminado) {
        this.nMatEliminado = nMatEliminado;
    }

    public int getnMatUsuario_Id() {
        return nMatUsuario_Id;
    }

    public void setnMatUsuario_Id(int nMatUsuario_Id) {
        this.nMatUsuario_Id = nMatUsuario_Id;
    }

    @Override
    public String toString() {
        return "Matriz{" +
                "matriz_id=" + matriz_id +
                ", Plantilla_Id=" + Plantilla_Id +
                ", nMatHoras='" + nMatHoras + '\'' +
                ", nMatEliminado=" + nMatEliminado +
                ", nMatUsuario_Id=" + nMatUsuario_Id +
                '}';
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MatrizDTO matrizDTO = (MatrizDTO) o;
        // Objects.equals is used for nMatHoras because it alone can be null; two objects that both
        // have null hours compare equal.
        return matriz_id == matrizDTO.matriz_id && Plantilla_Id == matrizDTO.Plantilla_Id && nMatEliminado == matrizDTO.nMatEliminado && nMatUsuario_Id == matrizDTO.nMatUsuario_Id && Objects.equals(nMatHoras, matrizDTO.nMatHoras);
    }

    @Override
    public int hashCode() {
        // Must cover exactly the fields that equals compares, so that equal objects always produce
        // the same hash.
        return Objects.hash(matriz_id, Plantilla_Id, nMatHoras, nMatEliminado, nMatUsuario_Id);
    }
    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // Keys match those read in fromJson, including the lowercase matriz_id, so a parsed object
        // writes each value back under the name it came from.
        values.put("matriz_id", getMatriz_id());
        values.put("Plantilla_Id", getPlantilla_Id());
        values.put("nMatHoras", getnMatHoras());
        values.put("nMatEliminado", getnMatEliminado());
        values.put("nMatUsuario_Id", getnMatUsuario_Id());
        return values;
    }
    @Override
    public MatrizDTO fromJson(JSONObject obj) throws JSONException {
        MatrizDTO matriz = new MatrizDTO();
        // Every key here goes through a throwing getter, and getInt also fails on a JSON null
        // because null isn't a number.
        matriz.setMatriz_id(obj.getInt("matriz_id"));
        matriz.setPlantilla_Id(obj.getInt("Plantilla_Id"));
        // Kept as text, so equality is textual: hours of "8" and "8.0" make two different objects.
        matriz.setnMatHoras(obj.getString("nMatHoras"));
        matriz.setnMatEliminado(obj.getInt("nMatEliminado"));
        matriz.setnMatUsuario_Id(obj.getInt("nMatUsuario_Id"));
        return matriz;
    }

}
