/*
 * Holds one user row as three strings, matching the usuarios columns Usuario_Id, nUsuId and
 * sUsuNombre. The sUsuPassword column has no field here.
 */
package com.example.modasamantenimiento.DataBase;

public class TecnicoT {
    private String Usuario_Id;
    private String nUsuId;
    private String sUsuNombre;

    /**
     * nUsuId is INTEGER in usuarios but is kept as a string here, so numeric comparisons need an
     * explicit parse first.
     */
    public TecnicoT(String usuario_Id, String nUsuId, String sUsuNombre) {
        Usuario_Id = usuario_Id;
        this.nUsuId = nUsuId;
        this.sUsuNombre = sUsuNombre;
    }

    public String getUsuario_Id() {
        return Usuario_Id;
    }

    public void setUsuario_Id(String usuario_Id) {
        Usuario_Id = usuario_Id;
    }

    public String getnUsuId() {
        return nUsuId;
    }

    public void setnUsuId(String nUsuId) {
        this.nUsuId = nUsuId;
    }

    public String getsUsuNombre() {
        return sUsuNombre;
    }

    public void setsUsuNombre(String sUsuNombre) {
        this.sUsuNombre = sUsuNombre;
    }
}
