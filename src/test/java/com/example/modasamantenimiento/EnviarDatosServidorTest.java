/*
 * Each test gets a fresh PhpServerStub, writes maintenances to the local database through the same
 * crud classes the form uses, and places their photo and signature files on disk. It then opens
 * EnviarDatosServidor, taps a row and accepts the confirmation. Next it waits for the server to
 * hold the rows and files, advances the main looper 30 s for the result dialog, and reads the
 * screen as text. The tests cover search and a full programmed send, a failed send followed by a
 * good one, and sends to a server that is stopped or that answers late.
 */
package com.example.modasamantenimiento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.example.modasamantenimiento.DataBase.MantenimientoT;
import com.example.modasamantenimiento.DataBase.crud.DbMantDetaMegado;
import com.example.modasamantenimiento.DataBase.crud.DbMantDetaPruebaCarga;
import com.example.modasamantenimiento.DataBase.crud.DbMantDetaPruebaCargaDetalle;
import com.example.modasamantenimiento.DataBase.crud.DbMantDetalle;
import com.example.modasamantenimiento.DataBase.crud.DbManteDetaMegadoDiodos;
import com.example.modasamantenimiento.DataBase.crud.DbMantenimiento;
import com.example.modasamantenimiento.data.network.ApiService;
import com.example.modasamantenimiento.data.network.NetworkClient;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.PhpServerStub;

@RunWith(RobolectricTestRunner.class)
public class EnviarDatosServidorTest {
    /**
     * The search steps depend on these ids: "1002" occurs only in B and "GE-9" in neither.
     */
    static final String A = "GE-1001-101-20-01-2025-20250120100000";
    static final String B = "GE-1002-101-21-01-2025-20250121100000";
    /**
     * These are the tables one complete send fills. send() waits for a row of the id in each, and
     * the failure test expects one error dialog per entry, six in all.
     */
    static final String[] SENT = {"mantenimiento", "mantenimiento_detalle", "inspecciones_det_megado",
            "inspecciones_det_megado_diodos", "inspecciones_det_prueba_carga", "inspecciones_det_prueba_carga_detalle"};
    private PhpServerStub server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // startServer also clears the NetworkClient singleton, so no test reuses another's Volley
        // queue.
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Saves a maintenance as MantenimientoActivity does, through the crud classes (the four inspection rows hold "1", "2", ... by position), with its photo and signatures. */
    private void save(String id, String equipoId, int programacionId) throws Exception {
        // A programacionId of 0 stores the programmed flag as 0, any other id as 1. "612" is the
        // odometer the first test later reads back as sManOdometroActual.
        new DbMantenimiento(app).insertarMantenimiento(id, equipoId, "101", "498", "PM-500", "612", "PM-250",
                "firmamodasa" + id + ".jpeg", "firmacliente" + id + ".jpeg", "20-01-2025", "1", "", "", "0.00", "1", "", "",
                programacionId == 0 ? 0 : 1, programacionId);
        // The photo name in this row matches the file written under Pictures below; send() waits
        // for that name among the uploads.
        new DbMantDetalle(app).insertarMantenimientoDetalle(id, "1", "R", "1", "", "20/01/2025", "", "foto" + id + ".jpg");
        for (Object crud : new Object[]{new DbMantDetaMegado(app), new DbManteDetaMegadoDiodos(app),
                new DbMantDetaPruebaCarga(app), new DbMantDetaPruebaCargaDetalle(app)}) {
            // Each declared method whose name starts with "insertar" gets the id first and then
            // its parameter position as text. For example, the parameter at index 21 receives
            // "21", which is why the megado row is later expected to hold "21" and "22".
            for (Method m : crud.getClass().getDeclaredMethods()) {
                if (!m.getName().startsWith("insertar")) continue;
                Object[] args = new Object[m.getParameterCount()];
                args[0] = id;
                for (int i = 1; i < args.length; i++) args[i] = String.valueOf(i);
                m.invoke(crud, args);
            }
        }
        // The photo goes under the Pictures external directory and both signatures under firmas/,
        // named exactly as in the maintenance row.
        jpeg(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "foto" + id + ".jpg"));
        jpeg(new File(app.getExternalFilesDir(null) + "/firmas/", "firmamodasa" + id + ".jpeg"));
        jpeg(new File(app.getExternalFilesDir(null) + "/firmas/", "firmacliente" + id + ".jpeg"));
    }

    private static void jpeg(File file) throws Exception {
        // firmas/ may not exist yet in a fresh test.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4×4 bitmap compressed at quality 90 yields a small but valid JPEG file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Compares both sides as text, so an Integer 1 and a stored "1" match. Returns null when no
     * row has the value, which send() treats as not yet arrived.
     */
    private static Map<String, Object> row(List<Map<String, Object>> rows, String key, Object value) {
        for (Map<String, Object> r : rows) if (String.valueOf(value).equals(String.valueOf(r.get(key)))) return r;
        return null;
    }

    /** Taps the row of the id, accepts, waits for the server to hold its rows and files and for the done.php answer (shown), then for the result shown 30 s later or once the posts are answered. */
    private String send(EnviarDatosServidor screen, String id, String doneShown) throws Exception {
        // The send counts as ended when all six tables hold the id, all three file names were
        // uploaded, and doneShown appears in the last toast or on screen. With an empty doneShown,
        // that last part always holds.
        return send(screen, id, () -> {
            for (String t : SENT) if (row(server.rows(t), "Mantenimiento_Id", id) == null) return false;
            return server.uploads().keySet().containsAll(List.of("foto" + id + ".jpg", "firmamodasa" + id + ".jpeg", "firmacliente" + id + ".jpeg"))
                    && (String.valueOf(ShadowToast.getTextOfLatestToast()) + AppTestSupport.screenTexts(screen)).contains(doneShown);
        });
    }

    /** Taps the row of the id, accepts, waits until the send has ended as told, then for the result shown 30 s later or once the posts are answered. */
    private String send(EnviarDatosServidor screen, String id, BooleanSupplier ended) throws Exception {
        ListView list = screen.findViewById(R.id.listView);
        // The row is found by id in userList, so the tap hits it whatever the list order.
        int pos = screen.userList.indexOf(row(screen.userList, id));
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        // The tap opens a confirmation; pressing its positive button starts the send.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(ended);
        // Moves the looper clock 30 s ahead, so the delayed result runs without waiting in real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The result also waits for posts still unanswered then.
        for (int i = 0; i < 40 && !AppTestSupport.dialogTexts().contains("Enviar Datos"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // Joined with "|" so that each check searches a single string.
        return String.join("|", AppTestSupport.screenTexts(screen));
    }

    private static MantenimientoT row(List<MantenimientoT> l, String id) {
        for (MantenimientoT m : l) if (m.getMantenimiento_Id().equals(id)) return m;
        return null;
    }

    @Test
    public void sendsASavedProgrammedMaintenanceAndTheNextOneGetsItsOdometer() throws Exception {
        // A is tied to programming 1 and B to no programming, so only A's send updates a
        // programming.
        save(A, "1", 1);
        save(B, "2", 0);
        EnviarDatosServidor screen = Robolectric.buildActivity(EnviarDatosServidor.class,
                new Intent(app, EnviarDatosServidor.class)).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        SearchView search = screen.findViewById(R.id.searchView);
        // Both saved maintenances are listed before any search.
        assertEquals(2, list.getAdapter().getCount());
        search.setQuery("1002", true);
        // Submitting "1002" leaves B alone and shows no toast.
        assertEquals(1, list.getAdapter().getCount());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(B, screen.userList.get(0).getMantenimiento_Id());
        search.setQuery("GE-9", true);
        // A query that matches nothing leaves a toast instead of an empty list.
        assertEquals("!!! No Existe !!!", ShadowToast.getTextOfLatestToast());
        search.setQuery("", false);

        // Programming 1 exists on the server, so the programming update answers "marcada como
        // realizada" and the result names A as sent.
        assertTrue(send(screen, A, "marcada como realizada").contains("Envio Correcto : " + A));
        Map<String, Object> megado = row(server.rows("inspecciones_det_megado"), "Mantenimiento_Id", A);
        // 21 and 22 come from the parameter positions the reflective insert used.
        assertEquals("21", megado.get("nMegT3T7"));
        assertEquals("22", megado.get("nMegT3T8"));
        assertEquals("612", row(server.rows("mantenimiento"), "Mantenimiento_Id", A).get("sManOdometroActual"));
        // After the send, the server holds state 2 for programming 1.
        assertEquals("2", String.valueOf(row(server.rows("programacion"), "Programacion_Id", 1).get("nProEstado")));

        // The form asks the same route for the previous odometer of the next maintenance of GE-1001.
        AtomicReference<JSONObject> last = new AtomicReference<>();
        // The error listener does nothing, so a failed request shows up as waitFor's 20 s timeout.
        new ApiService(NetworkClient.getInstance(app)).GET(server.baseUrl()
                + "/prueba/api_service_modasa/routes/index.php/mantenimientos/ultimo/equipo/GE-1001", last::set, e -> {});
        AppTestSupport.waitFor(() -> last.get() != null);
        assertEquals("612", last.get().getJSONObject("data").getString("sManOdometroActual"));
    }

    @Test
    public void aFailedSendDoesNotMarkTheNextSendAsFailed() throws Exception {
        // With programming 99 the update answers "Error al actualizar programación", which the
        // first send waits for.
        save(A, "1", 99);
        save(B, "2", 0);
        EnviarDatosServidor screen = Robolectric.buildActivity(EnviarDatosServidor.class,
                new Intent(app, EnviarDatosServidor.class)).setup().get();
        assertTrue(send(screen, A, "Error al actualizar programación").contains("Error al enviar : " + A));
        // B has no programming, so its send waits only for rows and uploads (an empty doneShown)
        // and must still end as correct.
        assertTrue(send(screen, B, "").contains("Envio Correcto : " + B));
    }

    @Test
    public void aSendTheServerNeverGetsEndsInError() throws Exception {
        save(B, "2", 0);
        EnviarDatosServidor screen = Robolectric.buildActivity(EnviarDatosServidor.class,
                new Intent(app, EnviarDatosServidor.class)).setup().get();
        // With the server gone, every post of the next send fails.
        server.stop();
        // Each of the six posts fails and shows its error before the result is read.
        String shown = send(screen, B, () -> ShadowDialog.getShownDialogs().stream().filter(d ->
                AppTestSupport.texts(d.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Error al enviar: \n"))).count() == SENT.length);
        assertTrue(shown.contains("Error al enviar : " + B));

        // Posts answered only after the 30 s, with an error: the result waits for them.
        CountDownLatch gate = new CountDownLatch(1);
        // Only server_address is changed here. Each request waits on the gate before it gets a
        // 500.
        HttpServer late = AppTestSupport.answering(500, "{}", gate);
        // The held posts are still unanswered after the 30 s, so the result must not read as
        // correct.
        assertFalse(send(screen, B, () -> true).contains("Envio Correcto"));
        // Opening the gate lets the held posts fail, and only then does the error result for B
        // appear.
        gate.countDown();
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return String.join("|", AppTestSupport.dialogTexts()).contains("Error al enviar : " + B);
        });
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        late.stop(0);
    }
}
