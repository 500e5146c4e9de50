/*
 * Saves one set of megger readings per maintenance record. The insert method adds a row to
 * inspecciones_det_megado. The update method rewrites every row whose Mantenimiento_Id matches.
 * Both write the same 64 columns, taken from 64 positional String parameters. Each call opens a
 * writable database through a new helper and closes it after its single write, so no connection or
 * cursor is shared between calls. Callers learn the outcome only from the returned long, and its
 * meaning differs between the two methods.
 */
package com.example.modasamantenimiento.DataBase.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.example.modasamantenimiento.DataBase.ModasaMantenimientoHelper;

/**
 * Writes rows of inspecciones_det_megado keyed by Mantenimiento_Id. The class extends the helper,
 * but each method opens its own ModasaMantenimientoHelper from the stored context and closes its
 * database once written.
 */
public class DbMantDetaMegado extends ModasaMantenimientoHelper {

    /**
     * This is the only state the methods read, and the constructor sets it before either write
     * method can run.
     */
    Context context;


    /**
     * super(context) makes this object a helper in its own right, but neither method below uses
     * its inherited database.
     */
    public DbMantDetaMegado(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The parameters are positional and all Strings, so swapping neighbours such as nMegT1T2 and
     * nMegT1T3 still compiles and stores readings under the wrong columns. The order runs as
     * follows: the two header values, then for each of T1, T2, T3, T7, T8 and T9 its readings
     * against the other five followed by Trr, Val and Obs, then the EstExc, RotPpl, RotExc and Pgm
     * triples, and finally sMegObservacion. It returns the new row ID, -1 when SQLite rejects the
     * row, or 0 when an exception is thrown before insert returns.
     */
    public long insertarManteDetaMegado(String sMantenimientoId, String nMegSelVolPru, String sMegSerie, String nMegT1T2, String nMegT1T3, String nMegT1T7, String nMegT1T8, String nMegT1T9, String nMegT1Trr, String nMegT1Val, String sMegT1Obs, String nMegT2T1, String nMegT2T3, String nMegT2T7, String nMegT2T8, String nMegT2T9, String nMegT2Trr, String nMegT2Val, String sMegT2Obs, String nMegT3T1, String nMegT3T2, String nMegT3T7, String nMegT3T8, String nMegT3T9, String nMegT3Trr, String nMegT3Val, String sMegT3Obs, String nMegT7T1, String nMegT7T2, String nMegT7T3, String nMegT7T8, String nMegT7T9, String nMegT7Trr, String nMegT7Val, String sMegT7Obs, String nMegT8T1, String nMegT8T2, String nMegT8T3, String nMegT8T7, String nMegT8T9, String nMegT8Trr, String nMegT8Val, String sMegT8Obs, String nMegT9T1, String nMegT9T2, String nMegT9T3, String nMegT9T7, String nMegT9T8, String nMegT9Trr, String nMegT9Val, String sMegT9Obs, String nMegEstExcTrr, String nMegEstExcVal, String sMegEstExcObs, String nMegRotPplTrr, String nMegRotPplVal, String sMegRotPplObs, String nMegRotExcTrr, String nMegRotExcVal, String sMegRotExcObs, String nMegPgmTrr, String nMegPgmVal, String sMegPgmObs, String sMegObservacion) {
        // The caller gets 0 if anything in the try block throws first, which is distinct from the
        // -1 that insert returns for a rejected row.
        long id = 0;

        try {
            // A new helper per call means the database is opened here and closed after the write,
            // with nothing kept between calls.
            ModasaMantenimientoHelper modasaMantenimientoHelper = new ModasaMantenimientoHelper(context);
            SQLiteDatabase db = modasaMantenimientoHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            // The update method selects rows by this same column. Because each value goes in as a
            // String, a null argument is stored as a NULL column.
            values.put("Mantenimiento_Id", sMantenimientoId);
            values.put("nMegSelVolPru", nMegSelVolPru);
            values.put("sMegSerie", sMegSerie);
            values.put("nMegT1T2", nMegT1T2);
            values.put("nMegT1T3", nMegT1T3);
            values.put("nMegT1T7", nMegT1T7);
            values.put("nMegT1T8", nMegT1T8);
            values.put("nMegT1T9", nMegT1T9);
            values.put("nMegT1Trr", nMegT1Trr);
            values.put("nMegT1Val", nMegT1Val);
            values.put("sMegT1Obs", sMegT1Obs);
            values.put("nMegT2T1", nMegT2T1);
            values.put("nMegT2T3", nMegT2T3);
            values.put("nMegT2T7", nMegT2T7);
            values.put("nMegT2T8", nMegT2T8);
            values.put("nMegT2T9", nMegT2T9);
            values.put("nMegT2Trr", nMegT2Trr);
            values.put("nMegT2Val", nMegT2Val);
            values.put("sMegT2Obs", sMegT2Obs);
            values.put("nMegT3T1", nMegT3T1);
            values.put("nMegT3T2", nMegT3T2);
            values.put("nMegT3T7", nMegT3T7);
            values.put("nMegT3T8", nMegT3T8);
            values.put("nMegT3T9", nMegT3T9);
            values.put("nMegT3Trr", nMegT3Trr);
            values.put("nMegT3Val", nMegT3Val);
            values.put("sMegT3Obs", sMegT3Obs);
            values.put("nMegT7T1", nMegT7T1);
            values.put("nMegT7T2", nMegT7T2);
            values.put("nMegT7T3", nMegT7T3);
            values.put("nMegT7T8", nMegT7T8);
            values.put("nMegT7T9", nMegT7T9);
            values.put("nMegT7Trr", nMegT7Trr);
            values.put("nMegT7Val", nMegT7Val);
            values.put("sMegT7Obs", sMegT7Obs);
            values.put("nMegT8T1", nMegT8T1);
            values.put("nMegT8T2", nMegT8T2);
            values.put("nMegT8T3", nMegT8T3);
            values.put("nMegT8T7", nMegT8T7);
            values.put("nMegT8T9", nMegT8T9);
            values.put("nMegT8Trr", nMegT8Trr);
            values.put("nMegT8Val", nMegT8Val);
            values.put("sMegT8Obs", sMegT8Obs);
            values.put("nMegT9T1", nMegT9T1);
            values.put("nMegT9T2", nMegT9T2);
            values.put("nMegT9T3", nMegT9T3);
            values.put("nMegT9T7", nMegT9T7);
            values.put("nMegT9T8", nMegT9T8);
            values.put("nMegT9Trr", nMegT9Trr);
            values.put("nMegT9Val", nMegT9Val);
            values.put("sMegT9Obs", sMegT9Obs);
            values.put("nMegEstExcTrr", nMegEstExcTrr);
            values.put("nMegEstExcVal", nMegEstExcVal);
            values.put("sMegEstExcObs", sMegEstExcObs);
            values.put("nMegRotPplTrr", nMegRotPplTrr);
            values.put("nMegRotPplVal", nMegRotPplVal);
            values.put("sMegRotPplObs", sMegRotPplObs);
            values.put("nMegRotExcTrr", nMegRotExcTrr);
            values.put("nMegRotExcVal", nMegRotExcVal);
            values.put("sMegRotExcObs", sMegRotExcObs);
            values.put("nMegPgmTrr", nMegPgmTrr);
            values.put("nMegPgmVal", nMegPgmVal);
            values.put("sMegPgmObs", sMegPgmObs);
            values.put("sMegObservacion", sMegObservacion);

            // Exceptions are caught below and only printed. A failure reaches the caller solely
            // through the return value.
            id = db.insert("inspecciones_det_megado", null, values);
            db.close();

        } catch (Exception ex) {
            // id keeps whatever it held when the exception occurred, so it is 0 unless insert had
            // already returned.
            ex.printStackTrace();
        }


        // Example: the first insert into an empty table returns 1. A row that breaks a table
        // constraint returns -1 without reaching the catch, because insert reports such errors by
        // value.
        return id;
    }

    /**
     * Overwrites all 64 columns of every row whose Mantenimiento_Id equals sMantenimientoId, using
     * the same parameter order as the insert. It returns a count of changed rows, not an ID: 1 for
     * a single match, and 0 when no row matches or an exception is thrown, so a 0 alone does not
     * tell those cases apart.
     */
    public long actualizarManteDetaMegado(String sMantenimientoId, String nMegSelVolPru, String sMegSerie, String nMegT1T2, String nMegT1T3, String nMegT1T7, String nMegT1T8, String nMegT1T9, String nMegT1Trr, String nMegT1Val, String sMegT1Obs, String nMegT2T1, String nMegT2T3, String nMegT2T7, String nMegT2T8, String nMegT2T9, String nMegT2Trr, String nMegT2Val, String sMegT2Obs, String nMegT3T1, String nMegT3T2, String nMegT3T7, String nMegT3T8, String nMegT3T9, String nMegT3Trr, String nMegT3Val, String sMegT3Obs, String nMegT7T1, String nMegT7T2, String nMegT7T3, String nMegT7T8, String nMegT7T9, String nMegT7Trr, String nMegT7Val, String sMegT7Obs, String nMegT8T1, String nMegT8T2, String nMegT8T3, String nMegT8T7, String nMegT8T9, String nMegT8Trr, String nMegT8Val, String sMegT8Obs, String nMegT9T1, String nMegT9T2, String nMegT9T3, String nMegT9T7, String nMegT9T8, String nMegT9Trr, String nMegT9Val, String sMegT9Obs, String nMegEstExcTrr, String nMegEstExcVal, String sMegEstExcObs, String nMegRotPplTrr, String nMegRotPplVal, String sMegRotPplObs, String nMegRotExcTrr, String nMegRotExcVal, String sMegRotExcObs, String nMegPgmTrr, String nMegPgmVal, String sMegPgmObs, String sMegObservacion) {
        // Despite its name, this holds the count of affected rows from update.
        long id = 0;

        try {
            ModasaMantenimientoHelper dbHleper = new ModasaMantenimientoHelper(context);
            SQLiteDatabase db = dbHleper.getWritableDatabase();

            ContentValues values = new ContentValues();
            // The SET clause writes back the same id that the WHERE clause matches on, so the key
            // stays as it was.
            values.put("Mantenimiento_Id", sMantenimientoId);
            values.put("nMegSelVolPru", nMegSelVolPru);
            values.put("sMegSerie", sMegSerie);
            values.put("nMegT1T2", nMegT1T2);
            values.put("nMegT1T3", nMegT1T3);
            values.put("nMegT1T7", nMegT1T7);
            values.put("nMegT1T8", nMegT1T8);
            values.put("nMegT1T9", nMegT1T9);
            values.put("nMegT1Trr", nMegT1Trr);
            values.put("nMegT1Val", nMegT1Val);
            values.put("sMegT1Obs", sMegT1Obs);
            values.put("nMegT2T1", nMegT2T1);
            values.put("nMegT2T3", nMegT2T3);
            values.put("nMegT2T7", nMegT2T7);
            values.put("nMegT2T8", nMegT2T8);
            values.put("nMegT2T9", nMegT2T9);
            values.put("nMegT2Trr", nMegT2Trr);
            values.put("nMegT2Val", nMegT2Val);
            values.put("sMegT2Obs", sMegT2Obs);
            values.put("nMegT3T1", nMegT3T1);
            values.put("nMegT3T2", nMegT3T2);
            values.put("nMegT3T7", nMegT3T7);
            values.put("nMegT3T8", nMegT3T8);
            values.put("nMegT3T9", nMegT3T9);
            values.put("nMegT3Trr", nMegT3Trr);
            values.put("nMegT3Val", nMegT3Val);
            values.put("sMegT3Obs", sMegT3Obs);
            values.put("nMegT7T1", nMegT7T1);
            values.put("nMegT7T2", nMegT7T2);
            values.put("nMegT7T3", nMegT7T3);
            values.put("nMegT7T8", nMegT7T8);
            values.put("nMegT7T9", nMegT7T9);
            values.put("nMegT7Trr", nMegT7Trr);
            values.put("nMegT7Val", nMegT7Val);
            values.put("sMegT7Obs", sMegT7Obs);
            values.put("nMegT8T1", nMegT8T1);
            values.put("nMegT8T2", nMegT8T2);
            values.put("nMegT8T3", nMegT8T3);
            values.put("nMegT8T7", nMegT8T7);
            values.put("nMegT8T9", nMegT8T9);
            values.put("nMegT8Trr", nMegT8Trr);
            values.put("nMegT8Val", nMegT8Val);
            values.put("sMegT8Obs", sMegT8Obs);
            values.put("nMegT9T1", nMegT9T1);
            values.put("nMegT9T2", nMegT9T2);
            values.put("nMegT9T3", nMegT9T3);
            values.put("nMegT9T7", nMegT9T7);
            values.put("nMegT9T8", nMegT9T8);
            values.put("nMegT9Trr", nMegT9Trr);
            values.put("nMegT9Val", nMegT9Val);
            values.put("sMegT9Obs", sMegT9Obs);
            values.put("nMegEstExcTrr", nMegEstExcTrr);
            values.put("nMegEstExcVal", nMegEstExcVal);
            values.put("sMegEstExcObs", sMegEstExcObs);
            values.put("nMegRotPplTrr", nMegRotPplTrr);
            values.put("nMegRotPplVal", nMegRotPplVal);
            values.put("sMegRotPplObs", sMegRotPplObs);
            values.put("nMegRotExcTrr", nMegRotExcTrr);
            values.put("nMegRotExcVal", nMegRotExcVal);
            values.put("sMegRotExcObs", sMegRotExcObs);
            values.put("nMegPgmTrr", nMegPgmTrr);
            values.put("nMegPgmVal", nMegPgmVal);
            values.put("sMegPgmObs", sMegPgmObs);
            // Every column is rewritten, so a null argument clears the stored value instead of
            // keeping the old one.
            values.put("sMegObservacion", sMegObservacion);


            // Only the maintenance id selects rows, so if several rows share it, all of them
            // receive the same values.
            String selection = "Mantenimiento_Id=?";
            // The id is bound as a parameter rather than pasted into the SQL text, so quotes in it
            // are not read as SQL.
            String[] selectionArgs = {sMantenimientoId};
            // Example: one stored row with this id gives 1, while an id that was never inserted
            // gives 0 and changes nothing.
            id = db.update("inspecciones_det_megado", values, selection, selectionArgs);
            db.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // This method only changes a row that insertarManteDetaMegado created earlier; it never
        // creates one.
        return id;
    }

}
