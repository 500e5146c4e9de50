/*
 * Keeps the per-set-point load-test detail rows of a maintenance record in
 * inspecciones_det_prueba_carga_detalle, where one maintenance can have several rows told apart by
 * sRegSetPoint. The insert adds a row holding the id, the set point, 20 numbered readings and an
 * observation. The update finds a row by both the maintenance id and the set point and rewrites
 * the same 23 columns. Each call builds its own helper from the stored context, writes once and
 * closes the database. The insert returns a row ID or -1, the update returns a row count, and
 * either returns 0 when an exception escapes the write.
 */
package com.example.modasamantenimiento.DataBase.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.example.modasamantenimiento.DataBase.ModasaMantenimientoHelper;

public class DbMantDetaPruebaCargaDetalle extends ModasaMantenimientoHelper {

    Context context;

    public DbMantDetaPruebaCargaDetalle(Context context) {
        super(context);
        this.context = context;
    }

    //Insert de la informacion de prueba de carga detalle
    public long insertarManteDetaPruebaCargaDetalle(String sMantenimientoId, String sRegSetPoint, String sPruDet01, String sPruDet02, String sPruDet03, String sPruDet04, String sPruDet05, String sPruDet06, String sPruDet07,String sPruDet08, String sPruDet09, String sPruDet10, String sPruDet11, String sPruDet12, String sPruDet13, String sPruDet14, String sPruDet15,String sPruDet16, String sPruDet17, String sPruDet18, String sPruDet19, String sPruDet20, String sPruDetObs){
        long id = 0;

        try {
            ModasaMantenimientoHelper dbHelper = new ModasaMantenimientoHelper(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("Mantenimiento_Id", sMantenimientoId);
            values.put("sRegSetPoint", sRegSetPoint);
            values.put("sPruDet01", sPruDet01);
            values.put("sPruDet02", sPruDet02);
            values.put("sPruDet03", sPruDet03);
            values.put("sPruDet04", sPruDet04);
            values.put("sPruDet05", sPruDet05);
            values.put("sPruDet06", sPruDet06);
            values.put("sPruDet07", sPruDet07);
            values.put("sPruDet08", sPruDet08);
            values.put("sPruDet09", sPruDet09);
            values.put("sPruDet10", sPruDet10);
            values.put("sPruDet11", sPruDet11);
            values.put("sPruDet12", sPruDet12);
            values.put("sPruDet13", sPruDet13);
            values.put("sPruDet14", sPruDet14);
            values.put("sPruDet15", sPruDet15);
            values.put("sPruDet16", sPruDet16);
            values.put("sPruDet17", sPruDet17);
            values.put("sPruDet18", sPruDet18);
            values.put("sPruDet19", sPruDet19);
            values.put("sPruDet20", sPruDet20);
            values.put("sPruDetObs", sPruDetObs);

            id = db.insert("inspecciones_det_prueba_carga_detalle",null,values);
            db.close();

        }catch (Exception e){
            e.printStackTrace();
        }

        return id;
    }

    //Actualizar la informacion de prueba de carga Detalle
    public long actualizarManteDetaPruebaCargaDetalle(String sMantenimientoId, String sRegSetPoint, String sPruDet01, String sPruDet02, String sPruDet03, String sPruDet04, String sPruDet05, String sPruDet06, String sPruDet07,String sPruDet08, String sPruDet09, String sPruDet10, String sPruDet11, String sPruDet12, String sPruDet13, String sPruDet14, String sPruDet15,String sPruDet16, String sPruDet17, String sPruDet18, String sPruDet19, String sPruDet20, String sPruDetObs){
        long id = 0;

        try {
            ModasaMantenimientoHelper dbHelper = new ModasaMantenimientoHelper(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("Mantenimiento_Id", sMantenimientoId);
            values.put("sRegSetPoint", sRegSetPoint);
            values.put("sPruDet01", sPruDet01);
            values.put("sPruDet02", sPruDet02);
            values.put("sPruDet03", sPruDet03);
            values.put("sPruDet04", sPruDet04);
            values.put("sPruDet05", sPruDet05);
            values.put("sPruDet06", sPruDet06);
            values.put("sPruDet07", sPruDet07);
            values.put("sPruDet08", sPruDet08);
            values.put("sPruDet09", sPruDet09);
            values.put("sPruDet10", sPruDet10);
            values.put("sPruDet11", sPruDet11);
            values.put("sPruDet12", sPruDet12);
            values.put("sPruDet13", sPruDet13);
            values.put("sPruDet14", sPruDet14);
            values.put("sPruDet15", sPruDet15);
            values.put("sPruDet16", sPruDet16);
            values.put("sPruDet17", sPruDet17);
            values.put("sPruDet18", sPruDet18);
            values.put("sPruDet19", sPruDet19);
            values.put("sPruDet20", sPruDet20);
            values.put("sPruDetObs", sPruDetObs);

            // Example: with rows (M1, "50") and (M1, "75") stored, calling with M1 and "75"
            // changes only the second row and returns 1.
            String selection = "Mantenimiento_Id=?AND sRegSetPoint=?";
            // The arguments follow the order of the placeholders: maintenance id first, set point
            // second.
            String[] selectionArgs = {sMantenimientoId, sRegSetPoint};

            id = db.update("inspecciones_det_prueba_carga_detalle",values, selection, selectionArgs);
            db.close();

        }catch (Exception e){
            e.printStackTrace();
        }

        return id;
    }

}
