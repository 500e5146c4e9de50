package com.example.modasamantenimiento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.example.modasamantenimiento.myclass.CustomDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

import stubs.PhpServerStub;

@RunWith(RobolectricTestRunner.class)
public class SincronizarDialogTest {
    private PhpServerStub server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void menuSyncCardOpensTheDialogThatFillsTenTablesAndReports() throws Exception {
        OperacionesActivity menu = Robolectric.buildActivity(OperacionesActivity.class).setup().get();
        menu.findViewById(R.id.btSincronizarData).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SincronizarDialog && dialog.isShowing());

        dialog.findViewById(R.id.sincronizarBtn).performClick();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog
                && SincronizarDataTest.count("cliente") > 0 && SincronizarDataTest.count("detalle_contrato") > 0);

        assertFalse(dialog.isShowing());
        assertTrue(AppTestSupport.screenTexts(menu).contains("PROCESO DE SINCRONIZACIÓN TERMINADO CON ÉXITO"));
        for (String table : SincronizarDataTest.TABLES) assertEquals(table, server.rows(table).size(), SincronizarDataTest.count(table));
        for (String table : new String[]{"contrato", "detalle_contrato", "cliente"})
            assertEquals(table, server.rows(table).size(), SincronizarDataTest.count(table));

        // A server that answers with an error status: the tables are kept and the dialog can be closed.
        HttpServer failing = AppTestSupport.answering(200, "{\"estado\":2}", new CountDownLatch(0));
        menu.findViewById(R.id.btSincronizarData).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.sincronizarBtn).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.dialogTexts().contains("Error al sincronizar SISTEMA"));
        for (String table : SincronizarDataTest.TABLES) assertEquals(table, server.rows(table).size(), SincronizarDataTest.count(table));
        assertTrue(again.findViewById(R.id.cancelBtn).isEnabled());
        failing.stop(0);
    }

    @Test
    public void cancelarClosesAndNoConnectionReportsTheErrorAndCloses() throws Exception {
        OperacionesActivity menu = Robolectric.buildActivity(OperacionesActivity.class).setup().get();
        menu.findViewById(R.id.btSincronizarData).performClick();
        Dialog cancelled = ShadowDialog.getLatestDialog();
        cancelled.findViewById(R.id.cancelBtn).performClick();
        assertFalse(cancelled.isShowing());

        ConnectivityManager cm = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        menu.findViewById(R.id.btSincronizarData).performClick();
        Dialog offline = ShadowDialog.getLatestDialog();
        offline.findViewById(R.id.sincronizarBtn).performClick();
        assertFalse(offline.isShowing());
        assertTrue(AppTestSupport.screenTexts(menu).contains("Error de Conexión al Servidor"));
        assertEquals(0, SincronizarDataTest.count("equipos"));
    }
}
