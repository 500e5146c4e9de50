package com.example.modasamantenimiento.DataBase;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Row of the matriz table paired with its template name. nMatHoras is an int here although the
 * column is TEXT.
 */
public class MatrizT {
    private String matriz_id;
    private String Plantilla_Id;
    private int nMatHoras;
    private String sPlaNombre;
    private  String nMatEliminado;
    private  String nMatUsuario_Id;

    public MatrizT(String matriz_id, String plantilla_Id, int nMatHoras,String sPlaNombre) {
        this.matriz_id = matriz_id;
        Plantilla_Id = plantilla_Id;
        this.nMatHoras = nMatHoras;
        this.sPlaNombre = sPlaNombre;
    }



    public String getMatriz_id() {
        return matriz_id;
    }

    public void setMatriz_id(String matriz_id) {
        this.matriz_id = matriz_id;
    }

    public String getPlantilla_Id() {
        return Plantilla_Id;
    }

    public void setPlantilla_Id(String plantilla_Id) {
        Plantilla_Id = plantilla_Id;
    }

    public int getnMatHoras() {
        return nMatHoras;
    }

    public void setnMatHoras(int nMatHoras) {
        this.nMatHoras = nMatHoras;
    }

    public String getsPlaNombre() {
        return sPlaNombre;
    }

    public void setsPlaNombre(String sPlaNombre) {
        this.sPlaNombre = sPlaNombre;
    }

    /**
     * Returns the entry whose nMatHoras is nearest to horimetroDeUsuario, or null for an empty
     * list. Example: hours 250 and 500 with a reading of 300 give 250. A reading of 375 is 125
     * from each and gives 500.
     */
    public static MatrizT determinateMatrix(List<MatrizT> list, int horimetroDeUsuario) {
        // Filtra las matrices con Hora mayor al horímetro
        List<MatrizT> matricesConHoraMayor = list.stream()
                .filter(matriz -> matriz.getnMatHoras() > horimetroDeUsuario)
                .collect(Collectors.toList());

        // Filtra las matrices con Hora menor o igual al horímetro
        List<MatrizT> matricesConHoraMenorOIgual = list.stream()
                .filter(matriz -> matriz.getnMatHoras() <= horimetroDeUsuario)
                .collect(Collectors.toList());

        // Encuentra la matriz con Hora mayor al horímetro más cercana
        MatrizT matrizMayorMasCercana = matricesConHoraMayor.stream()
                .min(Comparator.comparingInt(MatrizT::getnMatHoras))
                .orElse(null);

        // Encuentra la matriz con Hora menor o igual al horímetro más cercana
        MatrizT matrizMenorOIgualMasCercana = matricesConHoraMenorOIgual.stream()
                .max(Comparator.comparingInt(MatrizT::getnMatHoras))
                .orElse(null);

        // Determina cuál de las dos matrices es más cercana al horímetro
        if (matrizMayorMasCercana == null) {
            // The reading is at or above every entry, so the highest one is returned.
            return matrizMenorOIgualMasCercana;
        } else if (matrizMenorOIgualMasCercana == null) {
            // The reading is below every entry, so the lowest one is returned.
            return matrizMayorMasCercana;
        } else {
            // The <= at the return sends ties to the higher entry. Among entries with equal hours,
            // min and max keep the first in list order.
            int diferenciaMayor = Math.abs(horimetroDeUsuario - matrizMayorMasCercana.getnMatHoras());
            int diferenciaMenorOIgual = Math.abs(horimetroDeUsuario - matrizMenorOIgualMasCercana.getnMatHoras());

            // Retorna la matriz más cercana
            return diferenciaMayor <= diferenciaMenorOIgual ? matrizMayorMasCercana : matrizMenorOIgualMasCercana;
        }
    }
}
