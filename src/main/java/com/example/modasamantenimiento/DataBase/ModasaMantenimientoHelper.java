/*
 * Defines the app's local SQLite schema through Android's SQLiteOpenHelper. Android calls onCreate
 * once, when the database file does not yet exist, and it runs one CREATE TABLE per table. When
 * the stored schema version is below DATABASE_VERSION, Android calls onUpgrade instead, which
 * drops every table and rebuilds it through onCreate. The public table-name constants are for
 * callers, but the SQL here spells the names as literals, so both must be kept in step. The model
 * classes in this package hold subsets of these columns as plain fields.
 */
package com.example.modasamantenimiento.DataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ModasaMantenimientoHelper extends SQLiteOpenHelper {

    /**
     * Each constant must equal the literal table name in the CREATE and DROP statements below; for
     * example, TABLE_CLIENTES names the table cliente, not clientes.
     */
    public static final String TABLE_USUARIOS = "usuarios";
    public static final String TABLE_EQUIPOS = "equipos";
    public static final String TABLE_SISTEMA = "sistema";
    public static final String TABLE_TAREAS = "tareas";
    public static final String TABLE_TAREA_SISTEMA = "tarea_sistema";
    public static final String TABLE_PLANTILLAS = "plantillas";
    public static final String TABLE_PLA_DETALLE_TAREAS = "pla_detalle_tareas";
    public static final String TABLE_MATRIZ = "matriz";
    public static final String TABLE_MANTENIMIENTO = "mantenimiento";
    public static final String TABLE_MANTENIMIENTO_DETALLE = "mantenimiento_detalle";

    /**
     * These four tables have no key of their own and refer to a maintenance record through a
     * Mantenimiento_Id TEXT column, the same type used in mantenimiento.
     */
    public static final String TABLE_DET_MEGADO = "inspecciones_det_megado";
    public static final String TABLE_DET_MEGADO_DIODOS = "inspecciones_det_megado_diodos";
    public static final String TABLE_DET_PRUEBA_CARGA = "inspecciones_det_prueba_carga";
    public static final String TABLE_DET_PRUEBA_CARGA_DETALLE = "inspecciones_det_prueba_carga_detalle";
    /**
     * contrato points to cliente through nConCliente_Id, and detalle_contrato points to contrato
     * through nContrato_Id. No foreign keys are declared, so SQLite does not check either link.
     */
    public static final String TABLE_CONTRATO = "contrato";
    public static final String TABLE_DETALLE_CONTRATO = "detalle_contrato";
    public static final String TABLE_CLIENTES = "cliente";
    public static final String TABLE_PROGRAMACION = "programacion";

    /**
     * updates is the only table with a primary key, an AUTOINCREMENT id, so its rows get
     * increasing ids that are not reused after deletes.
     */
    public static final String TABLE_UPDATES = "updates";

    /**
     * Raising this number makes the next open on an installed device call onUpgrade, which erases
     * all local rows. For example, a device whose file is at version 7 loses its data the first
     * time code with version 8 opens it.
     */
    private static final int DATABASE_VERSION = 8;
    /**
     * The file lives in the app's private databases directory. Changing the name starts a new
     * empty database and leaves the old file in place.
     */
    private static final String DATABASE_NAME = "modasamantenimiento.db";

    public ModasaMantenimientoHelper(Context context  ) {
        // Passing null uses the default cursor factory. Nothing is opened or created here; that
        // happens on the first getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper runs this inside a transaction and records the version only after it
     * returns. If any statement throws, no table is kept and the next open runs onCreate again.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Apart from updates, no table declares a primary key or unique constraint, so inserting
        // the same Mantenimiento_Id twice stores two rows. Preventing duplicates is up to whoever
        // writes the rows.
        db.execSQL("CREATE TABLE mantenimiento(" +
                "Mantenimiento_Id TEXT," +
                "nManEquipo_Id INTEGER," +
                "nManTecnico_Id INTEGER," +
                "sManOdometroAnterior TEXT," +
                "sManMantAnterior TEXT," +
                "sManOdometroActual TEXT," +
                "sManMantActual TEXT," +
                "sManFirmaTecnico TEXT, " +
                "sManFirmaCliente TEXT, " +
                "dManFecha_Act TEXT, " +
                "nManUsuario_Id INTEGER, " +
                "nManEstado INTEGER," +
                "nManEliminado INTEGER," +
                "nManKwh INTEGER," +
                "nManPlantilla_Id INTEGER," +
                "sManDniCli TEXT, " +
                "sManNombreCli TEXT, " +
                "nManTipoServicio TEXT, " +
                "dManFechaHoraEvento TEXT, "+
                "dManFechaHoraConformidad TEXT,"+
                "nManProgramado INTEGER DEFAULT 0,"+
                "nManProgramacion_Id INTEGER DEFAULT 0"+
                ")");

        // Shares Mantenimiento_Id with mantenimiento and Tarea_Id with tareas; these are the only
        // columns that relate a detail row to either table.
        db.execSQL("CREATE TABLE mantenimiento_detalle(" +
                "Mantenimiento_Id TEXT," +
                "Tarea_Id INTEGER," +
                "sMDEstado TEXT," +
                "nMDCantidad INTEGER," +
                "nMDParte TEXT," +
                "dMDFecha TEXT, " +
                "sMDObservacion TEXT," +
                "sAdjunto TEXT" +
                ")");

        // Keeps two identifier columns, Usuario_Id as TEXT and nUsuId as INTEGER; TecnicoT mirrors
        // both as strings.
        db.execSQL("CREATE TABLE usuarios(" +
                "Usuario_Id TEXT," +
                "nUsuId INTEGER," +
                "sUsuNombre TEXT," +
                "sUsuPassword TEXT" +
                ")");

        db.execSQL("CREATE TABLE sistema(" +
                "Sistema_Id INTEGER," +
                "sSisNombre TEXT," +
                "nSisEstado INTEGER," +
                "dSisFecha_Act TEXT," +
                "nSisUsuario_Id INTEGER," +
                "nSisTipo INTEGER" +
                ")");

        db.execSQL("CREATE TABLE tareas(" +
                "Tarea_Id INTEGER," +
                "sTarCodigo TEXT," +
                "sTarNombre TEXT," +
                "nTarEliminado INTEGER," +
                "dTarFecha_Act TEXT," +
                "nTarUsuario_Id INTEGER," +
                "nTarEstado INTEGER" +
                ")");

        // A pure link table: each row pairs one tareas id in nTSTarea_Id with one sistema id in
        // nTSSistema_Id.
        db.execSQL("CREATE TABLE tarea_sistema(" +
                "TarSisId INTEGER," +
                "nTSTarea_Id INTEGER," +
                "nTSSistema_Id INTEGER" +
                ")");

        // sEqModelo is declared before sEqSerie here, the reverse of the EquipoT constructor, so
        // reading columns by position instead of by name mixes them up.
        db.execSQL("CREATE TABLE equipos(" +
                "Equipo_Id INTEGER," +
                "sEqActivoFijo TEXT," +
                "sEqModelo TEXT," +
                "sEqSerie TEXT," +
                "nEqTipo INTEGER," +
                "nEqEliminado INTEGER," +
                "dEqFecha_Act TEXT," +
                "nEqUsuario_Id INTEGER," +
                "nEqEstado INTEGER," +
                "sEqSatelite TEXT" +
                ")");

        db.execSQL("CREATE TABLE plantillas(" +
                "Plantilla_Id INTEGER," +
                "sPlaNombre TEXT," +
                "nPlaEliminado INTEGER," +
                "dPlaFecha_Act TEXT," +
                "nPlaUsuario_Id INTEGER," +
                "nPlaEstado INTEGER," +
                "nPlanTipo INTEGER" +
                ")");

        // Links plantillas to tareas through nPlantilla_Id and nTarea_Id, one row per pair.
        db.execSQL("CREATE TABLE pla_detalle_tareas(" +
                "DetalleTareas_Id INTEGER," +
                "nPlantilla_Id INTEGER," +
                "nTarea_Id INTEGER" +
                ")");

        // nMatHoras has TEXT affinity, so comparisons and ORDER BY in SQL work on text. For
        // example, '900' sorts after '1000' unless the query casts it. MatrizT holds the value as
        // an int.
        db.execSQL("CREATE TABLE matriz(" +
                "matriz_id INTEGER," +
                "Plantilla_Id INTEGER," +
                "nMatHoras TEXT," +
                "nMatEliminado INTEGER," +
                "nMatUsuario_Id INTEGER" +
                ")");


        // Each reading is its own column, so adding a reading means adding a column here, raising
        // DATABASE_VERSION, and accepting the data wipe that onUpgrade performs.
        db.execSQL("CREATE TABLE inspecciones_det_megado(" +
                "Mantenimiento_Id TEXT," +
                "nMegSelVolPru TEXT," +
                "sMegSerie TEXT," +
                "nMegT1T2 INTEGER," +
                "nMegT1T3 INTEGER," +
                "nMegT1T7 INTEGER," +
                "nMegT1T8 INTEGER," +
                "nMegT1T9 INTEGER," +
                "nMegT1Trr INTEGER," +
                "nMegT1Val INTEGER," +
                "sMegT1Obs TEXT," +
                "nMegT2T1 INTEGER," +
                "nMegT2T3 INTEGER," +
                "nMegT2T7 INTEGER," +
                "nMegT2T8 INTEGER," +
                "nMegT2T9 INTEGER," +
                "nMegT2Trr INTEGER," +
                "nMegT2Val INTEGER," +
                "sMegT2Obs TEXT," +
                "nMegT3T1 INTEGER," +
                "nMegT3T2 INTEGER," +
                "nMegT3T7 INTEGER," +
                "nMegT3T8 INTEGER," +
                "nMegT3T9 INTEGER," +
                "nMegT3Trr INTEGER," +
                "nMegT3Val INTEGER," +
                "sMegT3Obs TEXT," +
                "nMegT7T1 INTEGER," +
                "nMegT7T2 INTEGER," +
                "nMegT7T3 INTEGER," +
                "nMegT7T8 INTEGER," +
                "nMegT7T9 INTEGER," +
                "nMegT7Trr INTEGER," +
                "nMegT7Val INTEGER," +
                "sMegT7Obs TEXT," +
                "nMegT8T1 INTEGER," +
                "nMegT8T2 INTEGER," +
                "nMegT8T3 INTEGER," +
                "nMegT8T7 INTEGER," +
                "nMegT8T9 INTEGER," +
                "nMegT8Trr INTEGER," +
                "nMegT8Val INTEGER," +
                "sMegT8Obs TEXT," +
                "nMegT9T1 INTEGER," +
                "nMegT9T2 INTEGER," +
                "nMegT9T3 INTEGER," +
                "nMegT9T7 INTEGER," +
                "nMegT9T8 INTEGER," +
                "nMegT9Trr INTEGER," +
                "nMegT9Val INTEGER," +
                "sMegT9Obs TEXT," +
                "nMegEstExcTrr INTEGER," +
                "nMegEstExcVal INTEGER, " +
                "sMegEstExcObs TEXT," +
                "nMegRotPplTrr INTEGER," +
                "nMegRotPplVal INTEGER, " +
                "sMegRotPplObs TEXT," +
                "nMegRotExcTrr INTEGER," +
                "nMegRotExcVal INTEGER, " +
                "sMegRotExcObs TEXT," +
                "nMegPgmTrr INTEGER," +
                "nMegPgmVal INTEGER, " +
                "sMegPgmObs TEXT, " +
                "sMegObservacion TEXT" +
                ")");

        db.execSQL("CREATE TABLE inspecciones_det_megado_diodos(" +
                "Mantenimiento_Id TEXT," +
                "sDirecto01 TEXT, " +
                "sDirecto02 TEXT," +
                "sDirecto03 TEXT," +
                "sInverso01 TEXT," +
                "sInverso02 TEXT," +
                "sInverso03 TEXT," +
                "sVaristor TEXT" +
                ")");

        db.execSQL("CREATE TABLE inspecciones_det_prueba_carga(" +
                "Mantenimiento_Id TEXT," +
                "sPruHoraIni TEXT," +
                "sPruHoraTer TEXT," +
                "sPruFasesRST TEXT," +
                "sPruSet00 TEXT," +
                "sPruSet25 TEXT," +
                "sPruSet50 TEXT," +
                "sPruSet75 TEXT," +
                "sPruSet100 TEXT," +
                "sPruSet110 TEXT," +
                "nPruTiempo TEXT," +
                "sPruValor TEXT," +
                "sPruObservaciones TEXT," +
                "sPruFoto TEXT" +
                ")");

        db.execSQL("CREATE TABLE inspecciones_det_prueba_carga_detalle(" +
                "Mantenimiento_Id TEXT," +
                "sRegSetPoint TEXT," +
                "sPruDet01 TEXT," +
                "sPruDet02 TEXT," +
                "sPruDet03 TEXT," +
                "sPruDet04 TEXT," +
                "sPruDet05 TEXT," +
                "sPruDet06 TEXT," +
                "sPruDet07 TEXT," +
                "sPruDet08 TEXT," +
                "sPruDet09 TEXT," +
                "sPruDet10 TEXT," +
                "sPruDet11 TEXT," +
                "sPruDet12 TEXT," +
                "sPruDet13 TEXT," +
                "sPruDet14 TEXT," +
                "sPruDet15 TEXT," +
                "sPruDet16 TEXT," +
                "sPruDet17 TEXT," +
                "sPruDet18 TEXT," +
                "sPruDet19 TEXT," +
                "sPruDet20 TEXT, " +
                "sPruDetObs TEXT" +
                ")");

        // SQLite accepts TEXT(20), TINYINT(1), DATE and DATETIME but does not enforce the lengths.
        // A 30-character sConNumero is stored in full, TINYINT gets INTEGER affinity, and DATE or
        // DATETIME get NUMERIC affinity. An insert that leaves out sConNumero, nConCliente_Id or
        // dConFecha fails on NOT NULL.
        db.execSQL("CREATE TABLE contrato(\n" +
                "    sConNumero TEXT(20) NOT NULL,\n" +
                "    nConCliente_Id INTEGER NOT NULL,\n" +
                "    dConFecha DATE NOT NULL,\n" +
                "    dConFechaInicio DATE,\n" +
                "    dConFechaTermino DATE,\n" +
                "    sConPeriodoAlquiler TEXT(5),\n" +
                "    dConFecha_Act DATETIME,\n" +
                "    nConUsuario_Id INTEGER,\n" +
                "    nConEstado TINYINT(1),\n" +
                "    nConEliminado TINYINT(1),\n" +
                "    sConSucursal TEXT(50),\n" +
                "    sConUbicacion TEXT(50),\n" +
                "    Contrato_Id INTEGER\n" +
                ")");

        // nContrato_Id is NOT NULL, so a detail row cannot be inserted without a contract id,
        // although the id is not checked against contrato.
        db.execSQL("CREATE TABLE detalle_contrato (\n" +
                "    nContrato_Id INTEGER NOT NULL,\n" +
                "    sDetConCodigo TEXT(20),\n" +
                "    sDetConSerie TEXT(20),\n" +
                "    sDetConTipo TEXT(20),\n" +
                "    sDetConUbicacion TEXT(40),\n" +
                "    sDetConHorasOperacion TEXT(12),\n" +
                "    sDetConSucursal TEXT(100),\n" +
                "    nDetConEstado TINYINT(1),\n" +
                "    DetalleContrato_Id INTEGER\n" +
                ")");

        db.execSQL("CREATE TABLE cliente(\n" +
                "    sCliCodigo TEXT(11),\n" +
                "    sCliNombre TEXT(150),\n" +
                "    sCliRUCDNI TEXT(12),\n" +
                "    sCliTelefono TEXT(11),\n" +
                "    sCliContacto TEXT(70),\n" +
                "    sCliUsuario TEXT(100),\n" +
                "    sCliPassword TEXT(100),\n" +
                "    nCliEstado INTEGER,\n" +
                "    nCliOculto INTEGER,\n" +
                "    dCliFecha_Act DATETIME,\n" +
                "    nCliUsuario_Id INTEGER,\n" +
                "    sCliCorreo TEXT(200),\n" +
                "    sCliEjecComercial TEXT(100),\n" +
                "    sCliCorreoEjecCom TEXT(200),\n" +
                "    Cliente_Id INTEGER" +
                ")");

        db.execSQL("CREATE TABLE programacion(\n" +
                "    Programacion_Id INTEGER,\n" +
                "    dProFecha DATE,\n" +
                "    nProEquipo_Id INTEGER,\n" +
                "    nProTecnico_Id INTEGER,\n" +
                "    nProPlantilla_Id INTEGER,\n" +
                "    dProFecha_Act DATETIME,\n" +
                "    nProUsuario_Id INTEGER,\n" +
                "    nProEstado TINYINT(1),\n" +
                "    nProEliminado TINYINT(1),\n" +
                "    nProContratoId INTEGER,\n" +
                "    dManHora TIME,\n" +
                "    sManNroOS TEXT(30)" +
                ")");

        // Records a table name and a timestamp as text; the id is assigned by SQLite, so inserts
        // should leave it out.
        db.execSQL("CREATE TABLE updates(\n" +
                "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    tabla TEXT,\n" +
                "    timestamp TEXT\n" +
                ")");


    }

    /**
     * The old and new version numbers i and i1 are ignored, so an upgrade from any earlier version
     * does the same full drop and rebuild.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // IF EXISTS lets each drop succeed even when that table is absent from the file being
        // upgraded.
        db.execSQL("DROP TABLE IF EXISTS mantenimiento");
        db.execSQL("DROP TABLE IF EXISTS mantenimiento_detalle");
        db.execSQL("DROP TABLE IF EXISTS usuarios");
        db.execSQL("DROP TABLE IF EXISTS sistema");
        db.execSQL("DROP TABLE IF EXISTS tareas");
        db.execSQL("DROP TABLE IF EXISTS tarea_sistema");
        db.execSQL("DROP TABLE IF EXISTS equipos");
        db.execSQL("DROP TABLE IF EXISTS plantillas");
        db.execSQL("DROP TABLE IF EXISTS pla_detalle_tareas");
        db.execSQL("DROP TABLE IF EXISTS matriz");

        db.execSQL("DROP TABLE IF EXISTS inspecciones_det_megado");
        db.execSQL("DROP TABLE IF EXISTS inspecciones_det_megado_diodos");
        db.execSQL("DROP TABLE IF EXISTS inspecciones_det_prueba_carga");
        db.execSQL("DROP TABLE IF EXISTS inspecciones_det_prueba_carga_detalle");

        db.execSQL("DROP TABLE IF EXISTS contrato");
        db.execSQL("DROP TABLE IF EXISTS detalle_contrato");
        db.execSQL("DROP TABLE IF EXISTS cliente");
        db.execSQL("DROP TABLE IF EXISTS programacion");

        db.execSQL("DROP TABLE IF EXISTS updates");

        // This must come after all the drops, because the CREATE statements lack IF NOT EXISTS and
        // would fail on any table still present.
        onCreate(db);
    }
}
