/*
 * Creates, updates and reads the main maintenance record in the mantenimiento table, keyed by
 * Mantenimiento_Id. The insert writes the id together with 18 other columns; the update rewrites
 * those 18 for the row with that id but leaves the id itself alone; the read returns the client's
 * DNI and name for one id. Each method builds a new helper from the stored context, runs one
 * operation and closes the database. The write methods catch and print exceptions and report only
 * through their long result, while the read lets exceptions reach the caller.
 */
package com.example.modasamantenimiento.DataBase.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.modasamantenimiento.DataBase.ModasaMantenimientoHelper;

public class DbMantenimiento extends ModasaMantenimientoHelper {

    Context context;

    public DbMantenimiento(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The last two parameters are ints stored as integers; the other 17 are Strings stored as
     * given. Several column keys add an underscore that the parameter names lack, such as
     * nManEquipoId going to nManEquipo_Id, so a rename must change the key strings too.
     */
    public long insertarMantenimiento (String sMantenimientoId, String nManEquipoId, String nManTecnicoId, String sManOdometroAnterior, String sManMantAnterior, String sManOdometroActual, String sManMantActual, String sManFirmaTecnico, String sManFirmaCliente, String dManFechaAct, String nManPlantillaId, String sManNombreCli, String sManDniCli, String nManKwh, String nManTipoServicio, String dManFechaHoraEvento, String dManFechaHoraConformidad, int nManProgramado, int nManProgramacionId){
        long id = 0;
        try {
            ModasaMantenimientoHelper dbHleper = new ModasaMantenimientoHelper(context);
            SQLiteDatabase db = dbHleper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("Mantenimiento_Id", sMantenimientoId);
            values.put("nManEquipo_Id", nManEquipoId);
            values.put("nManTecnico_Id", nManTecnicoId);
            values.put("sManOdometroAnterior", sManOdometroAnterior);
            values.put("sManMantAnterior", sManMantAnterior);
            values.put("sManOdometroActual", sManOdometroActual);
            values.put("sManMantActual", sManMantActual);
            values.put("sManFirmaTecnico", sManFirmaTecnico);
            values.put("sManFirmaCliente", sManFirmaCliente);
            values.put("dManFecha_Act", dManFechaAct);
            values.put("nManPlantilla_Id", nManPlantillaId);
            values.put("sManNombreCli", sManNombreCli);
            values.put("sManDniCli", sManDniCli);
            values.put("nManKwh", nManKwh);
            values.put("nManTipoServicio", nManTipoServicio);
            values.put("dManFechaHoraEvento", dManFechaHoraEvento);
            values.put("dManFechaHoraConformidad", dManFechaHoraConformidad);
            values.put("nManProgramado", nManProgramado);
            values.put("nManProgramacion_Id", nManProgramacionId);
            id = db.insert("mantenimiento",null, values);
            db.close();


        }catch(Exception e){
            e.printStackTrace();
        }

        return id;
    }

    /**
     * The id appears only in the WHERE clause, so this method cannot change a record's id. It
     * returns the number of rows changed, which is 0 for an unknown id or a failed write.
     */
    public long actualizarMantenimiento (String sMantenimientoId, String nManEquipoId, String nManTecnicoId, String sManOdometroAnterior, String sManMantAnterior, String sManOdometroActual, String sManMantActual, String sManFirmaTecnico, String sManFirmaCliente, String dManFechaAct, String nManPlantillaId, String sManNombreCli, String sManDniCli, String nManKwh, String nManTipoServicio, String dManFechaHoraEvento, String dManFechaHoraConformidad, int nManProgramado, int nManProgramacionId){
        long id = 0;
        try {
            ModasaMantenimientoHelper dbHleper = new ModasaMantenimientoHelper(context);
            SQLiteDatabase db = dbHleper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("nManEquipo_Id", nManEquipoId);
            values.put("nManTecnico_Id", nManTecnicoId);
            values.put("sManOdometroAnterior", sManOdometroAnterior);
            values.put("sManMantAnterior", sManMantAnterior);
            values.put("sManOdometroActual", sManOdometroActual);
            values.put("sManMantActual", sManMantActual);
            values.put("sManFirmaTecnico", sManFirmaTecnico);
            values.put("sManFirmaCliente", sManFirmaCliente);
            values.put("dManFecha_Act", dManFechaAct);
            values.put("nManPlantilla_Id", nManPlantillaId);
            values.put("sManNombreCli", sManNombreCli);
            values.put("sManDniCli", sManDniCli);
            values.put("nManKwh", nManKwh);
            values.put("nManTipoServicio", nManTipoServicio);
            values.put("dManFechaHoraEvento", dManFechaHoraEvento);
            values.put("dManFechaHoraConformidad", dManFechaHoraConformidad);
            values.put("nManProgramado", nManProgramado);
            values.put("nManProgramacion_Id", nManProgramacionId);

            String selection = "Mantenimiento_Id=?";
            String[] selectionArgs = {sMantenimientoId};
            id = db.update("mantenimiento",values, selection, selectionArgs);
            db.close();

        }catch(Exception ex){
            ex.printStackTrace();
        }

        return id;
    }

    /**
     * Always returns both keys. For an id that was never inserted, both sManDniCli and
     * sManNombreCli are "".
     */
    public ContentValues getClientDetailsOfMaintenance(String mantenimientoId) {
        ContentValues clientDetails = new ContentValues();

        ModasaMantenimientoHelper DBHelper = new ModasaMantenimientoHelper(context);
        SQLiteDatabase db = DBHelper.getWritableDatabase();

        // Query to get DNI and NOMBRE for a specific Mantenimiento_Id
        String query = "SELECT sManDniCli, sManNombreCli FROM mantenimiento WHERE Mantenimiento_Id = ?";
        Cursor cursor = db.rawQuery(query, new String[]{mantenimientoId});

        String dni = "";
        String nombre = "";


        // Only the first row is read. The indexes follow the SELECT order (0 is the DNI, 1 is the
        // name), so reordering the SELECT means changing these too. A NULL column gives null,
        // which replaces the empty default.
        if (cursor.moveToFirst()) {
            dni = cursor.getString(0);
            nombre = cursor.getString(1);

        }

        // Both the cursor and the database are closed before the values are returned, so the
        // caller holds plain ContentValues with no open resources.
        cursor.close();
        db.close();
        clientDetails.put("sManDniCli", dni);
        clientDetails.put("sManNombreCli", nombre);

        return clientDetails;
    }
}
