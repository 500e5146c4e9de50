/*
 * Stores the load-test data of a maintenance record in inspecciones_det_prueba_carga. One method
 * inserts a row of 13 values; the other rewrites every row with the same Mantenimiento_Id using
 * those same 13 values. Each method opens a writable database through a new helper built from the
 * stored context and closes it after its one write, never touching the class's inherited helper
 * state. The insert returns a row ID or -1, the update returns the number of rows changed, and
 * either returns 0 when an exception is thrown.
 */
package com.example.modasamantenimiento.DataBase.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.example.modasamantenimiento.DataBase.ModasaMantenimientoHelper;

public class DbMantDetaPruebaCarga extends ModasaMantenimientoHelper{

    Context context;

    public DbMantDetaPruebaCarga(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * All 13 parameters are Strings, nPruTiempo included, and are stored as given. Their order
     * must match the columns below, because swapping two of them compiles silently.
     */
    public long insertarManteDetaPruebaCarga (String sMantenimientoId, String sPruHoraIni, String sPruHoraTer, String sPruFasesRST, String sPruSet00, String  sPruSet25, String sPruSet50, String sPruSet75, String sPruSet100, String sPruSet110, String  nPruTiempo, String sPruValor, String sPruObservaciones){
        long id = 0;
        try {
            ModasaMantenimientoHelper dbHleper = new ModasaMantenimientoHelper(context);
            SQLiteDatabase db = dbHleper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("Mantenimiento_Id", sMantenimientoId);
            values.put("sPruHoraIni", sPruHoraIni);
            values.put("sPruHoraTer", sPruHoraTer);
            values.put("sPruFasesRST", sPruFasesRST);
            values.put("sPruSet00", sPruSet00);
            values.put("sPruSet25", sPruSet25);
            values.put("sPruSet50", sPruSet50);
            values.put("sPruSet75", sPruSet75);
            values.put("sPruSet100", sPruSet100);
            values.put("sPruSet110", sPruSet110);
            values.put("nPruTiempo", nPruTiempo);
            values.put("sPruValor", sPruValor);
            values.put("sPruObservaciones", sPruObservaciones);
            id = db.insert("inspecciones_det_prueba_carga",null, values);
            db.close();

        }catch(Exception ex){
            ex.printStackTrace();
        }

        return id;
    }

    /**
     * Matches on Mantenimiento_Id alone, so 0 means either no row exists yet for that id or the
     * call failed; insertarManteDetaPruebaCarga must run first.
     */
    public long actualizarManteDetaPruebaCarga(String sMantenimientoId, String sPruHoraIni, String sPruHoraTer, String sPruFasesRST, String sPruSet00, String  sPruSet25, String sPruSet50, String sPruSet75, String sPruSet100, String sPruSet110, String  nPruTiempo, String sPruValor, String sPruObservaciones){
        long id = 0;
        try {
            ModasaMantenimientoHelper dbHleper = new ModasaMantenimientoHelper(context);
            SQLiteDatabase db = dbHleper.getWritableDatabase();

            ContentValues values = new ContentValues();
            // The key is written back with the same value it is matched on, which leaves it
            // unchanged.
            values.put("Mantenimiento_Id", sMantenimientoId);
            values.put("sPruHoraIni", sPruHoraIni);
            values.put("sPruHoraTer", sPruHoraTer);
            values.put("sPruFasesRST", sPruFasesRST);
            values.put("sPruSet00", sPruSet00);
            values.put("sPruSet25", sPruSet25);
            values.put("sPruSet50", sPruSet50);
            values.put("sPruSet75", sPruSet75);
            values.put("sPruSet100", sPruSet100);
            values.put("sPruSet110", sPruSet110);
            values.put("nPruTiempo", nPruTiempo);
            values.put("sPruValor", sPruValor);
            values.put("sPruObservaciones", sPruObservaciones);

            String selection = "Mantenimiento_Id=?";
            String[] selectionArgs = {sMantenimientoId};
            // update returns the number of rows changed, so id holds a count here, not a row ID.
            id = db.update("inspecciones_det_prueba_carga",values, selection, selectionArgs);
            db.close();

        }catch(Exception ex){
            ex.printStackTrace();
        }

        return id;
    }


}
