/*
 * Writes task-level rows of a maintenance record to mantenimiento_detalle, one row per pair of
 * Mantenimiento_Id and Tarea_Id. The insert stores eight String values. The update finds the row
 * by that pair, rewrites all eight columns and writes the pair back unchanged. Each call opens the
 * database through a new helper from the stored context and closes it after the write. The insert
 * returns a row ID or -1, the update an affected-row count, and either returns 0 when an exception
 * is caught.
 */
package com.example.modasamantenimiento.DataBase.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.example.modasamantenimiento.DataBase.ModasaMantenimientoHelper;

public class DbMantDetalle extends ModasaMantenimientoHelper {

    Context context;

    public DbMantDetalle(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * nMDCantidad, nMDParte and dMDFecha arrive as Strings and are stored exactly as given; no
     * parsing or date formatting happens here.
     */
    public long insertarMantenimientoDetalle (String sMantenimientoId, String sTareaId, String sMDEstado, String nMDCantidad, String nMDParte, String dMDFecha, String sMDObservacion, String sAdjunto){
        long id = 0;
        try {
            ModasaMantenimientoHelper dbHleper = new ModasaMantenimientoHelper(context);
            SQLiteDatabase db = dbHleper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("Mantenimiento_Id", sMantenimientoId);
            values.put("Tarea_Id", sTareaId);
            values.put("sMDEstado", sMDEstado);
            values.put("nMDCantidad", nMDCantidad);
            values.put("nMDParte", nMDParte);
            values.put("dMDFecha", dMDFecha);
            values.put("sMDObservacion", sMDObservacion);
            values.put("sAdjunto", sAdjunto);

            id = db.insert("mantenimiento_detalle",null, values);
            db.close();

        }catch(Exception ex){
            ex.printStackTrace();
        }

        return id;
    }

    public long actualizarMantenimientoDetalle(String sMantenimientoId, String sTareaId, String sMDEstado, String nMDCantidad, String nMDParte, String dMDFecha, String sMDObservacion, String sAdjunto){
        long id = 0;

        try {
            ModasaMantenimientoHelper dbHleper = new ModasaMantenimientoHelper(context);
            SQLiteDatabase db = dbHleper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("Mantenimiento_Id", sMantenimientoId);
            values.put("Tarea_Id", sTareaId);
            values.put("sMDEstado", sMDEstado);
            values.put("nMDCantidad", nMDCantidad);
            values.put("nMDParte", nMDParte);
            values.put("dMDFecha", dMDFecha);
            values.put("sMDObservacion", sMDObservacion);
            values.put("sAdjunto", sAdjunto);

            // Example: with tasks 5 and 6 stored for one maintenance, passing 6 changes only that
            // row and returns 1, while an unknown task returns 0 and creates nothing.
            String selection = "Mantenimiento_Id=? AND Tarea_Id=?";
            String[] selectionArgs = { sMantenimientoId, sTareaId };

            id = db.update("mantenimiento_detalle", values, selection, selectionArgs);
            db.close();

        }catch(Exception ex){
            ex.printStackTrace();
        }

        return id;
    }
}
