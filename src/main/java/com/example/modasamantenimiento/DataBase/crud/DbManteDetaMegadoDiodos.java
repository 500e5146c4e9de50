/*
 * Stores diode and varistor readings for a maintenance record in inspecciones_det_megado_diodos.
 * Each row holds three sDirecto values, three sInverso values and sVaristor. The insert adds such
 * a row, and the update rewrites every row with the given Mantenimiento_Id using the same eight
 * columns. Each method opens a writable database through a new helper from the stored context and
 * closes it after its one write.
 */
package com.example.modasamantenimiento.DataBase.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.example.modasamantenimiento.DataBase.ModasaMantenimientoHelper;

public class DbManteDetaMegadoDiodos extends ModasaMantenimientoHelper {

    Context context;

    public DbManteDetaMegadoDiodos(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * Returns the new row ID, -1 if SQLite rejects the row, or 0 if an exception is thrown first.
     * The seven readings are Strings stored as given, so a null argument becomes NULL.
     */
    public long insertarManteDetaMegadoDiodos (String sMantenimientoId, String sDirecto01, String sDirecto02, String sDirecto03, String sInverso01, String sInverso02, String sInverso03, String sVaristor){
            long id = 0;
            try {
                ModasaMantenimientoHelper dbHleper = new ModasaMantenimientoHelper(context);
                SQLiteDatabase db = dbHleper.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put("Mantenimiento_Id", sMantenimientoId);
                values.put("sDirecto01", sDirecto01);
                values.put("sDirecto02", sDirecto02);
                values.put("sDirecto03", sDirecto03);
                values.put("sInverso01", sInverso01);
                values.put("sInverso02", sInverso02);
                values.put("sInverso03", sInverso03);
                values.put("sVaristor", sVaristor);

                id = db.insert("inspecciones_det_megado_diodos",null, values);
                db.close();

            }catch(Exception ex){
                ex.printStackTrace();
            }

            return id;
    }

    public long actualizarManteDetaMegadoDiodos(String sMantenimientoId, String sDirecto01, String sDirecto02, String sDirecto03, String sInverso01, String sInverso02, String sInverso03, String sVaristor){
        long id = 0;
        try {
            ModasaMantenimientoHelper dbHleper = new ModasaMantenimientoHelper(context);
            SQLiteDatabase db = dbHleper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("Mantenimiento_Id", sMantenimientoId);
            values.put("sDirecto01", sDirecto01);
            values.put("sDirecto02", sDirecto02);
            values.put("sDirecto03", sDirecto03);
            values.put("sInverso01", sInverso01);
            values.put("sInverso02", sInverso02);
            values.put("sInverso03", sInverso03);
            values.put("sVaristor", sVaristor);

            // Keyed by Mantenimiento_Id only, so an id with no stored row returns 0 and creates
            // nothing; the insert must come first.
            String selection = "Mantenimiento_Id=?";
            String[] selectionArgs = {sMantenimientoId};
            // The count of changed rows, not a row ID, ends up in id.
            id = db.update("inspecciones_det_megado_diodos",values, selection, selectionArgs);
            db.close();

        }catch(Exception ex){
            ex.printStackTrace();
        }

        return id;
    }
}
