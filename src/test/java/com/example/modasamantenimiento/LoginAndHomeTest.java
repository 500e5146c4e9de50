/*
 * Robolectric tests that drive the login screen, the home screen and the settings screen against a
 * server stub that is started before each test and stopped after it. The helpers build on each
 * other: openLogin launches the launcher and waits until the accounts are stored locally,
 * typeAndLogIn fills both fields and clicks, logIn builds OperationsActivity from the intent the
 * login started, and syncFromTheDialog answers the sync prompts. Database checks go through text
 * and number, which read the first column of the first row through the app's own helper. Within
 * one test, every screen shares the Robolectric application, its SharedPreferences and its
 * database.
 */
package com.example.modasamantenimiento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.text.AnnotatedString;

import com.example.modasamantenimiento.DataBase.ModasaMantenimientoHelper;
import com.example.modasamantenimiento.framework.ui.activities.OperationsActivity;
import com.example.modasamantenimiento.framework.ui.activities.SettingsActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import stubs.PhpServerStub;

/** Issue 4: the login, the home screen OperationsActivity, the timestamp sync and the settings. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndHomeTest {
    /**
     * Tables the timestamp sync is checked against. Each must exist both on the stub and locally,
     * because the test compares row counts and the latest change for every entry.
     */
    private static final String[] TABLES = {"matriz", "pla_detalle_tareas", "plantillas", "equipos",
            "tarea_sistema", "tareas", "sistema", "contrato", "detalle_contrato", "cliente"};
    private PhpServerStub server;

    @Before
    public void setUp() throws Exception {
        // A fresh stub per test, so any server.put a test makes affects only that test.
        server = AppTestSupport.startServer();
        // Granted on the shadow application so that runtime checks for these permissions pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Stops the stub started in setUp, even when the test failed.
        server.stop();
    }

    @Test
    public void openingTheLoginRefreshesTheAccounts() throws Exception {
        Activity main = openLogin();
        assertTrue(AppTestSupport.screenTexts(main).contains("CONEXIÓN CORRECTA"));
        // The row is looked up by login id; its display name proves the account list was copied
        // from the server.
        assertEquals("Juan Perez", text("SELECT sUsuNombre FROM usuarios WHERE Usuario_Id = ?", "jperez"));
        // The stored password column does not hold the typed form, so the login must compare
        // against a transformed value.
        assertFalse(text("SELECT sUsuPassword FROM usuarios WHERE Usuario_Id = ?", "jperez").contains("modasa101"));

        // A server that answers with an error status leaves the stored accounts as they are.
        HttpServer failing = AppTestSupport.answering(200, "{\"estado\":2}", new CountDownLatch(0));
        // The launcher is opened again while the failing server answers, and the test waits for
        // the JSON error dialog before checking the row.
        AppTestSupport.launchLauncher();
        AppTestSupport.waitFor(() -> AppTestSupport.dialogTexts().contains("Error read JSON"));
        assertEquals("Juan Perez", text("SELECT sUsuNombre FROM usuarios WHERE Usuario_Id = ?", "jperez"));
        failing.stop(0);
    }

    @Test
    public void withNoConnectionTheLoginShowsTheConnectionError() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so it shows the error text
        // instead of the success one.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity main = AppTestSupport.launchLauncher();
        List<String> texts = AppTestSupport.screenTexts(main);
        assertTrue(texts.contains("ERROR DE CONEXIÓN AL SERVIDOR"));
        assertFalse(texts.contains("CONEXIÓN CORRECTA"));
    }

    @Test
    public void rightAccountOpensTheHomeScreenAndAWrongOneIsRefused() throws Exception {
        Activity main = openLogin();
        typeAndLogIn(main, "jperez", "nope");
        assertTrue(AppTestSupport.screenTexts(main).contains("Usuario o Contraseña incorrecto"));
        // getNextStartedActivity consumes the intent it returns, so null here means the refused
        // login started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        // The same password in upper case is also refused, so the comparison is case-sensitive.
        typeAndLogIn(main, "jperez", "MODASA101");
        assertNull(shadowOf(main).getNextStartedActivity());

        // The correct login stores the numeric id and the name, starts the home screen and
        // finishes itself.
        typeAndLogIn(main, "jperez", "modasa101");
        SharedPreferences user = app().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
        assertEquals(101, user.getInt("nUsuId", 0));
        assertEquals("Juan Perez", user.getString("sUsuNombre", null));
        assertEquals(OperationsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void anEmptyFieldShowsOnlyItsOwnMessage() throws Exception {
        Activity main = openLogin();
        // Dialogs shown so far. Each empty-field submit must add exactly one, so the message for
        // the other field cannot appear as well.
        int shown = ShadowDialog.getShownDialogs().size();
        typeAndLogIn(main, "", "modasa101");
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(AppTestSupport.screenTexts(main).contains("Debe Ingresar Usuario"));
        typeAndLogIn(main, "jperez", "");
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
        assertTrue(AppTestSupport.screenTexts(main).contains("Debe Ingresar contraseña"));
    }

    @Test
    public void outdatedTablesAreReplacedAndASecondCheckFindsThemCurrent() throws Exception {
        // A cliente row with a null email replaces the stub's first one; after the sync the local
        // column holds an empty string, as checked further down.
        Map<String, Object> cliente = new HashMap<>(server.rows("cliente").get(0));
        cliente.put("sCliCorreo", null);
        server.put("cliente", cliente);
        OperationsActivity home = logIn();
        // On start every table is outdated (no timestamp yet): the dialog syncs them all.
        syncFromTheDialog();
        for (String table : TABLES) {
            assertEquals(table, server.rows(table).size(), number("SELECT COUNT(*) FROM " + table));
            assertEquals(table, server.latestChange(table), text("SELECT MAX(timestamp) FROM updates WHERE tabla = ?", table));
        }
        assertEquals("", text("SELECT sCliCorreo FROM cliente WHERE Cliente_Id = ?", String.valueOf(cliente.get("Cliente_Id"))));
        // A change on the server makes only that table outdated again.
        server.put("equipos", Map.of("Equipo_Id", 4, "sEqActivoFijo", "GE-3001"));
        // Stamps before the second sync. Only equipos changed, so exactly one stamp may be added.
        int stamps = number("SELECT COUNT(*) FROM updates");
        AppTestSupport.clickText(home.getWindow().getDecorView(), "Sincronizar");
        syncFromTheDialog();
        assertEquals("GE-3001", text("SELECT sEqActivoFijo FROM equipos WHERE Equipo_Id = 4"));
        assertEquals(server.latestChange("equipos"), text("SELECT MAX(timestamp) FROM updates WHERE tabla = 'equipos'"));
        assertEquals(stamps + 1, number("SELECT COUNT(*) FROM updates"));
        // Every table current: the check says so and changes nothing.
        AppTestSupport.clickText(home.getWindow().getDecorView(), "Sincronizar");
        AppTestSupport.waitFor(() -> AppTestSupport.dialogTexts().contains("Todas las tablas están actualizadas."));
        assertEquals(stamps + 1, number("SELECT COUNT(*) FROM updates"));
        // A check the server fails is caught: nothing reaches the thread's uncaught handler.
        AtomicReference<Throwable> crash = new AtomicReference<>();
        // Any exception thrown on the test thread by the failing check would land in this handler,
        // and a null result means the app caught it.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash.set(e));
        HttpServer failing = AppTestSupport.answering(200, "{\"estado\":2}", new CountDownLatch(0));
        AppTestSupport.clickText(home.getWindow().getDecorView(), "Sincronizar");
        // waitFor is used here only to let 1500 ms pass, giving the asynchronous check time to
        // finish.
        long until = System.currentTimeMillis() + 1500;
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > until);
        // Restores the default handler so later tests are not affected.
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertNull(crash.get());
        failing.stop(0);
    }

    @Test
    public void afterTheFirstSyncTheHomeListsTheProgrammings() throws Exception {
        // A later date at an earlier hour: the list goes by date, then hour.
        Map<String, Object> later = new HashMap<>(server.rows("programacion").get(1));
        // A copy of the second programming with a later day and an earlier hour. The assertion
        // below puts it above the earlier-day row, so the day is compared before the hour.
        later.putAll(Map.of("Programacion_Id", 6, "dProFecha", "2025-01-22", "dManHora", "08:00:00", "sManNroOS", "OS-0006"));
        server.put("programacion", later);
        OperationsActivity home = logIn();
        syncFromTheDialog();
        View root = home.getWindow().getDecorView();
        // Waits for one known row before taking the text snapshot, so the list has been filled.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(root).contains("OS-0001 - Juan Perez - 2025-01-20 09:00:00 - GE-1001 - PROGRAMADO"));
        List<String> texts = AppTestSupport.texts(root);
        assertTrue(texts.indexOf("OS-0006 - Juan Perez - 2025-01-22 08:00:00 - GE-1002 - PROGRAMADO")
                < texts.indexOf("OS-0002 - Juan Perez - 2025-01-21 14:30:00 - GE-1002 - PROGRAMADO"));
    }

    @Test
    public void homeListsTheProgrammingsOpensOneAndLogsOut() throws Exception {
        OperationsActivity home = logIn();
        syncFromTheDialog();
        AppTestSupport.clickText(home.getWindow().getDecorView(), "Mantenimiento");
        assertEquals(Lista_Mantenimiento.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        AppTestSupport.clickText(home.getWindow().getDecorView(), "Enviar datos");
        assertEquals(EnviarDatosServidor.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        AppTestSupport.clickText(home.getWindow().getDecorView(), "Cerrar sesión");
        // Logging out removes the stored user id, returns to the login and finishes the home
        // screen.
        assertFalse(app().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).contains("nUsuId"));
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());

        // The server now reports a newer version, so the next home screen shows the version dialog
        // next to the list.
        server.setLatestVersion("1.1");
        OperationsActivity again = logIn();
        View root = again.getWindow().getDecorView();
        String row = "OS-0001 - Juan Perez - 2025-01-20 09:00:00 - GE-1001 - PROGRAMADO";
        AppTestSupport.waitFor(() -> AppTestSupport.texts(root).contains(row) && AppTestSupport.dialogTexts().contains("Nueva versión"));
        assertTrue(AppTestSupport.texts(root).contains("OS-0002 - Juan Perez - 2025-01-21 14:30:00 - GE-1002 - PROGRAMADO"));
        // Clicking a row opens the maintenance form with the programming's ids and order number as
        // extras.
        AppTestSupport.clickText(root, row);
        Intent open = shadowOf(again).getNextStartedActivity();
        assertEquals(MantenimientoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("FALSE", open.getStringExtra("ACTUALIZAR"));
        assertTrue(open.getBooleanExtra("ON_PROGRAMMING", false));
        assertEquals(1, open.getIntExtra("Programacion_Id", 0));
        assertEquals(1, open.getIntExtra("nProEquipo_Id", 0));
        assertEquals("OS-0001", open.getStringExtra("sManNroOS"));
    }

    @Test
    public void settingsStoreANewAddressThatLaterRequestsUseAndRefuseAnEmptyOne() throws Exception {
        OperationsActivity home = logIn();
        AppTestSupport.clickText(home.getWindow().getDecorView(), "Configuración");
        // Settings are built from the intent the home screen started when Configuración was
        // clicked.
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        PhpServerStub other = PhpServerStub.start(0);
        try {
            // This account exists only on the second stub, so its arrival locally proves the saved
            // address was used.
            other.put("usuarios", Map.of("Usuario_Id", "nuevo", "nUsuId", 104, "sUsuNombre", "Nuevo", "sUsuPassword", "clave"));
            save(settings, other.baseUrl());
            assertTrue(AppTestSupport.texts(settings.getWindow().getDecorView()).contains("Dirección del servidor actualizada con éxito."));
            openLogin();
            assertEquals("Nuevo", text("SELECT sUsuNombre FROM usuarios WHERE Usuario_Id = ?", "nuevo"));

            // An empty address is refused with a toast, and the stored address stays the second
            // stub's.
            save(settings, "");
            assertEquals("Error al guardar la nueva direccion del servidor", ShadowToast.getTextOfLatestToast());
            assertEquals(other.baseUrl(), app().getSharedPreferences("config", Context.MODE_PRIVATE).getString("server_address", null));
        } finally {
            // The second stub is stopped even when an assertion fails.
            other.stop();
        }
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The login, once it has stored the server's accounts. */
    private static Activity openLogin() throws Exception {
        Activity main = AppTestSupport.launchLauncher();
        // Returns only once the account from the stub is stored, so later logins do not race the
        // refresh.
        AppTestSupport.waitFor(() -> number("SELECT COUNT(*) FROM usuarios WHERE Usuario_Id = 'jperez'") == 1);
        return main;
    }

    private static void typeAndLogIn(Activity main, String user, String password) {
        ((EditText) main.findViewById(R.id.inputUser)).setText(user);
        ((EditText) main.findViewById(R.id.inputPassword)).setText(password);
        // The click runs synchronously, so callers can read dialogs and started intents right
        // after it.
        main.findViewById(R.id.btnLogin).performClick();
    }

    private static OperationsActivity logIn() throws Exception {
        Activity main = openLogin();
        typeAndLogIn(main, "jperez", "modasa101");
        // Relies on the login having succeeded. The home screen is built from the intent it
        // started.
        return Robolectric.buildActivity(OperationsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Confirms the sync dialog, waits for the done dialog and closes it. */
    private static void syncFromTheDialog() throws Exception {
        // The prompt, the done dialog and the close follow in this order. The last wait makes sure
        // the done dialog is gone, so a later wait for the same text cannot match the old one.
        AppTestSupport.waitFor(() -> AppTestSupport.dialogTexts().contains("Hay tablas desactualizadas. ¿Desea sincronizarlas?"));
        AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Sincronizar");
        AppTestSupport.waitFor(() -> AppTestSupport.dialogTexts().contains("Todas las tablas están actualizadas."));
        AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ok");
        AppTestSupport.waitFor(() -> !AppTestSupport.dialogTexts().contains("Todas las tablas están actualizadas."));
    }

    /** Types the address into the settings field and presses Guardar. */
    private static void save(Activity settings, String address) {
        View root = settings.getWindow().getDecorView();
        // The settings field is a Compose element, so it is reached through its semantics node
        // rather than a view id.
        SemanticsNode field = editable(root);
        // Calls the node's SetText action with a plain AnnotatedString that has no span or
        // paragraph styles.
        field.getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction().invoke(new AnnotatedString(address, List.of(), List.of()));
        AppTestSupport.clickText(root, "Guardar");
    }

    /**
     * Returns the first node offering SetText across all Compose roots, or null when there is
     * none; save would then fail on that null.
     */
    private static SemanticsNode editable(View view) {
        for (ViewRootForTest owner : AppTestSupport.composeRoots(view)) {
            for (SemanticsNode node : AppTestSupport.allNodes(owner.getSemanticsOwner().getUnmergedRootSemanticsNode())) {
                if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) return node;
            }
        }
        return null;
    }

    private static int number(String sql, String... args) {
        // A query that returns no row gives null, which makes parseInt throw.
        return Integer.parseInt(text(sql, args));
    }

    private static String text(String sql, String... args) {
        // Opens a new helper on each call. Arguments are bound to the ? placeholders in order.
        SQLiteDatabase db = new ModasaMantenimientoHelper(app()).getReadableDatabase();
        try (Cursor c = db.rawQuery(sql, args)) {
            // Null when the query returns no row.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
