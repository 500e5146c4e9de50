package com.example.modasamantenimiento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.example.modasamantenimiento.DataBase.ModasaMantenimientoHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import stubs.PhpServerStub;

@RunWith(RobolectricTestRunner.class)
public class SincronizarDataTest {
    static final String[] TABLES = {"matriz", "pla_detalle_tareas", "plantillas", "equipos", "tarea_sistema", "tareas", "sistema"};
    private PhpServerStub server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static long count(String table) {
        SQLiteDatabase db = new ModasaMantenimientoHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        return android.database.DatabaseUtils.queryNumEntries(db, table);
    }

    private SincronizarData openFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(SincronizarData.class, next).setup().get();
    }

    @Test
    public void sincronizarReplacesTheSevenTablesAndReportsSuccess() throws Exception {
        SQLiteDatabase db = new ModasaMantenimientoHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("INSERT INTO equipos(Equipo_Id, sEqActivoFijo) VALUES (99, 'OLD-99')");
        SincronizarData sync = openFromSplash();

        sync.findViewById(R.id.btnSincronizar).performClick();
        AppTestSupport.waitFor(() -> sync.textmensaje.getText().toString().contains("ÉXITOSO"));

        for (String table : TABLES) assertEquals(table, server.rows(table).size(), count(table));
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(db, "equipos", "sEqActivoFijo='OLD-99'"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(AppTestSupport.screenTexts(sync).toString().contains("PROCESO DE SINCRONIZACION TERMINADO CON EXITO"));

        // A server that answers with an error status: the tables are kept and the buttons come back.
        HttpServer failing = AppTestSupport.answering(200, "{\"estado\":2}", new CountDownLatch(0));
        sync.findViewById(R.id.btnSincronizar).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.dialogTexts().contains("Error al sicronizar SISTEMA"));
        for (String table : TABLES) assertEquals(table, server.rows(table).size(), count(table));
        assertTrue(sync.btnSincronizar.isEnabled() && sync.btnCancelar.getVisibility() == View.VISIBLE);
        failing.stop(0);
    }

    @Test
    public void cancelarClosesAndNoConnectionShowsTheErrorAndCloses() throws Exception {
        SincronizarData cancelled = openFromSplash();
        cancelled.findViewById(R.id.btnCancelar).performClick();
        assertTrue(cancelled.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SincronizarData offline = openFromSplash();
        offline.findViewById(R.id.btnSincronizar).performClick();
        assertTrue(AppTestSupport.screenTexts(offline).toString().contains("ERROR DE CONEXIÓN AL SERVIDOR"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(offline.isFinishing());
        assertEquals(0, count("equipos"));
    }
}
