/*
 * Robolectric tests of the maintenance record: its list, form, equipment search, checklist,
 * observation, photo, conformity and signature screens. Most tests first call loginAndSync, which
 * logs in and runs the sync view model so the local tables match the stub. newForm or reopen then
 * build MantenimientoActivity from the intent the list started, and save presses Guardar, confirms
 * the question and checks the saved dialog. Child screens are built from the intent the form
 * started, and their result intents are handed back with receiveResult in place of the system's
 * result delivery. rows reads any query into ordered maps of strings.
 */
package com.example.modasamantenimiento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.example.modasamantenimiento.DataBase.ModasaMantenimientoHelper;
import com.example.modasamantenimiento.data.dto.Contrato;
import com.example.modasamantenimiento.data.mappers.ContratoMapper;
import com.example.modasamantenimiento.framework.ui.viewmodels.SynchronizeViewModel;
import com.example.modasamantenimiento.myclass.CustomDialog;
import com.example.modasamantenimiento.myclass.CustomDialogQuestion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubs.PhpServerStub;

/** The maintenance record (issue 5), from the home screen's Mantenimiento entry (Lista_Mantenimiento). */
@RunWith(RobolectricTestRunner.class)
public class MantenimientoTest {
    /**
     * Text of the dialog that save requires after each confirmation.
     */
    private static final String SAVED = "El registro se guardó correctamente";
    private final Context ctx = RuntimeEnvironment.getApplication();
    private PhpServerStub server;

    @Before
    public void setUp() throws Exception {
        // A fresh stub per test, so rows changed through server.put affect only one test.
        server = AppTestSupport.startServer();
        // FileProvider keeps each authority's roots in a static cache: this test's files dir is new.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        // Stops the stub started in setUp.
        server.stop();
    }

    // Job 1
    @Test
    public void listShowsSavedMaintenancesAndSearchSaysWhenNothingMatches() throws Exception {
        loginAndSync("jperez", "modasa101");
        MantenimientoActivity form = newForm();
        pickEquipment(form, "GE-1001");
        save(form);
        // The list is built after the save, so it reads the stored record.
        Lista_Mantenimiento list = Robolectric.buildActivity(Lista_Mantenimiento.class).setup().get();
        assertEquals(1, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
        // A query with no match empties the adapter and shows the "No Existe" toast.
        assertTrue(search(list, "ZZZ"));
        assertEquals(0, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
        // Searching by the equipment code brings the row back without that toast.
        assertFalse(search(list, "GE-1001"));
        assertEquals(1, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
    }

    // Job 2
    @Test
    public void newMaintenanceOpensWithTheLoggedInTechnician() throws Exception {
        loginAndSync("mquispe", "modasa102");
        MantenimientoActivity form = newForm();
        // The logged-in technician is preselected in the spinner.
        assertEquals("Maria Quispe", ((android.widget.Spinner) form.findViewById(R.id.spnTecnico)).getSelectedItem());
        // An empty id marks a form that has not been saved yet.
        assertEquals("", form.MANTENIMIENTO_ID);
    }

    // Job 3, with BuscarEquipo's search ("No Existe" only without a match)
    @Test
    public void pickedEquipmentFillsTheFormThePreviousOdometerAndTheContractCard() throws Exception {
        loginAndSync("jperez", "modasa101");
        MantenimientoActivity form = newForm();
        form.findViewById(R.id.btBuscarEquipo).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        BuscarEquipo buscar = Robolectric.buildActivity(BuscarEquipo.class, pick).setup().get();
        // BuscarEquipo shows "No Existe" only when nothing matches; the real code leaves exactly
        // one row.
        assertTrue(search(buscar, "ZZZ"));
        assertFalse(search(buscar, "GE-2001"));
        ListView rows = buscar.findViewById(R.id.listView);
        assertEquals(1, rows.getAdapter().getCount());
        rows.performItemClick(null, 0, 0);
        // The picker's result intent is handed to the form as a successful result.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(buscar).getResultIntent());
        assertEquals("GE-2001", form.edEquipoID.getText().toString());
        assertEquals("S2001C", form.edEqSerie.getText().toString());
        assertEquals("MDS-250", form.edEqModelo.getText().toString());
        assertEquals("GE", form.edEqTipo.getText().toString());
        // The key holds the equipment's id, which is not the same as its asset code.
        assertEquals("3", form.equipoID_key);
        // The previous odometer arrives asynchronously, hence the wait.
        AppTestSupport.waitFor(() -> form.edOdomAnterior.getText().toString().equals("498"));
        assertEquals("PM-500", form.edMantAnterior.getText().toString());
        // This equipment has no contract, so the contract card stays hidden.
        assertEquals(View.GONE, form.layoutClientData.getVisibility());

        pickEquipment(form, "GE-1002");
        // This equipment has a contract, so the card is shown and filled.
        assertEquals(View.VISIBLE, form.layoutClientData.getVisibility());
        assertEquals("CT-2024-001", form.editTextContractId.getText().toString());
        assertEquals("Constructora Andina SAC", form.editTextContractClient.getText().toString());
        assertEquals("2024-04-05", form.editTextContractStartDate.getText().toString());
        // With no earlier record for this equipment, the form shows the no-data toast and leaves
        // the previous odometer empty.
        AppTestSupport.waitFor(() -> "No se encontraron datos".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", form.edOdomAnterior.getText().toString());
    }

    // Job 4
    @Test
    public void odometerGivesTheTemplateOfTheNearestMatrixHours() throws Exception {
        loginAndSync("jperez", "modasa101");
        MantenimientoActivity form = newForm();
        // Two readings give two different templates, so the template is chosen from the odometer
        // value and not fixed per equipment.
        form.edOdomActual.setText("600");
        form.findViewById(R.id.btOdometroActual).performClick();
        assertEquals("PM-500", form.edMantActual.getText().toString());
        form.edOdomActual.setText("700");
        form.findViewById(R.id.btOdometroActual).performClick();
        assertEquals("PM-250", form.edMantActual.getText().toString());
    }

    // Job 4: with no matrix row to match, the value is refused by its dialog.
    @Test
    public void odometerWithoutAMatchingMatrixRowShowsItsDialog() throws Exception {
        // Each matrix row is marked deleted on the stub before the sync, so after it no row can
        // match the odometer.
        for (Map<String, Object> row : server.rows("matriz")) {
            Map<String, Object> deleted = new HashMap<>(row);
            deleted.put("nMatEliminado", 1);
            server.put("matriz", deleted);
        }
        loginAndSync("jperez", "modasa101");
        MantenimientoActivity form = newForm();
        form.edOdomActual.setText("600");
        form.findViewById(R.id.btOdometroActual).performClick();
        assertTrue(dialogTexts().contains("Valor incorrecto, para Odómetro actual"));
        // The refused value leaves the template field empty.
        assertEquals("", form.edMantActual.getText().toString());
    }

    // Job 5
    @Test
    public void checklistRowsTakeStateQuantityPartDateObservationAndPhoto() throws Exception {
        loginAndSync("jperez", "modasa101");
        MantenimientoActivity form = newForm();
        pickEquipment(form, "GE-1001");
        checklist(form, "PM-500");
        // The template's tasks give one entry per row in the parallel arrays Estado, Cantidad,
        // NParte, Fecha, Observacion and Fotografia.
        assertEquals(6, form.Estado.length);
        // The radio button with id 3 is stored as the state C, as the saved row shows.
        form.Estado[0].check(3);
        form.Cantidad[0].setText("2");
        form.NParte[0].setText("P-77");
        form.Fecha[0].performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero-based: month 0 and day 15 are displayed as 15-01-2025.
        date.updateDate(2025, 0, 15);
        ok(date);
        assertEquals("15-01-2025", form.Fecha[0].getText().toString());

        form.Observacion[0].setText("aceite bajo");
        // Clicking the observation opens its own screen, which starts with the current text.
        form.Observacion[0].performClick();
        Intent obs = shadowOf(form).getNextStartedActivity();
        Agregar_Observacion observacion = Robolectric.buildActivity(Agregar_Observacion.class, obs).setup().get();
        assertEquals("aceite bajo", observacion.edObservacion.getText().toString());
        observacion.edObservacion.setText("aceite cambiado");
        observacion.btnGuardar.performClick();
        // The edited text comes back in the result and replaces the row's text.
        shadowOf(form).receiveResult(obs, Activity.RESULT_OK, shadowOf(observacion).getResultIntent());
        assertEquals("aceite cambiado", form.Observacion[0].getText().toString());

        form.Fotografia[0].performClick();
        Intent foto = shadowOf(form).getNextStartedActivity();
        AgregarFoto agregarFoto = Robolectric.buildActivity(AgregarFoto.class, foto).setup().get();
        choosePhoto(agregarFoto, "Galería", Activity.RESULT_OK);
        agregarFoto.btnGuardar.performClick();
        // The photo is saved under Pictures with the name held in the row's tag.
        File saved = new File(ctx.getExternalFilesDir("Pictures"), form.Fotografia[0].getTag().toString());
        assertTrue(saved.length() > 0);
        // A second screen built from the same intent shows an image, so it reloads the saved file.
        AgregarFoto again = Robolectric.buildActivity(AgregarFoto.class, foto).setup().get();
        assertNotNull(again.imgFotografia.getDrawable());

        save(form);
        // Columns come back in SELECT order, since rows keeps them in a LinkedHashMap, so the join
        // below matches state, quantity, part, date, observation and file name.
        Map<String, String> row = rows("SELECT sMDEstado, nMDCantidad, nMDParte, dMDFecha, sMDObservacion, sAdjunto FROM mantenimiento_detalle WHERE Tarea_Id = 1").get(0);
        assertEquals("C|2|P-77|15-01-2025|aceite cambiado|" + saved.getName(), String.join("|", row.values()));

        // Rebuilt for a template with no tasks: no rows, and the record still saves.
        new ModasaMantenimientoHelper(ctx).getWritableDatabase().execSQL("INSERT INTO plantillas (Plantilla_Id, sPlaNombre, nPlanTipo) VALUES (9, 'PM-VACIA', 1)");
        checklist(form, "PM-VACIA");
        // Its checklist has no rows, and the save still shows the saved dialog.
        assertEquals(0, form.Estado.length);
        save(form);
    }

    // Job 5: the gallery asks for any image type, and a camera try before it does not stop its copy.
    @Test
    public void galleryPhotoAfterACancelledCameraIsStillSaved() throws Exception {
        // AgregarFoto is opened directly with the photo name and question extras that the form
        // would pass.
        Intent intent = new Intent(ctx, AgregarFoto.class).putExtra("name_foto", "1-foto.jpeg").putExtra("pregunta", "Cambio de aceite");
        AgregarFoto agregarFoto = Robolectric.buildActivity(AgregarFoto.class, intent).setup().get();
        // The camera is tried first and cancelled.
        choosePhoto(agregarFoto, "Cámara", Activity.RESULT_CANCELED);
        Intent chooser = choosePhoto(agregarFoto, "Galería", Activity.RESULT_OK);
        // The gallery chooser wraps an intent that asks for any image type.
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        agregarFoto.btnGuardar.performClick();
        // The gallery copy is written even though the camera was cancelled before it.
        assertTrue(new File(ctx.getExternalFilesDir("Pictures"), "1-foto.jpeg").exists());
    }

    // Job 6
    @Test
    public void serviceTypeDatesMeggerDiodesAndLoadTestAreSavedAndShownAgain() throws Exception {
        loginAndSync("jperez", "modasa101");
        MantenimientoActivity form = newForm();
        pickEquipment(form, "GE-1001");
        ((android.widget.Spinner) form.findViewById(R.id.spnServiceType)).setSelection(2);
        // Spinner selection callbacks are posted, so the looper is idled before the form is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, form.layoutdManFechaHoraEvento.getVisibility());
        // This service type sets the odometer to 0 and the template to one with three tasks.
        assertEquals("0", form.edOdomActual.getText().toString());
        assertEquals("PM-250", form.edMantActual.getText().toString());
        assertEquals(3, form.Estado.length);
        // pickDateTime uses month index 2, so day 5 at 9:07 is shown as 05-03-2025 09:07.
        pickDateTime(form.dManFechaHoraEvento, 5, 9, 7);
        pickDateTime(form.dManFechaHoraConformidad, 6, 17, 30);
        assertEquals("05-03-2025 09:07", form.dManFechaHoraEvento.getText().toString());

        form.rbsMegSelVolPru1000.setChecked(true);
        form.nMegT1T2.setText("550");
        // The megger observation sends its field name as the question, and the result fills
        // sMegT9Obs.
        form.findViewById(R.id.edsMegT9Obs).performClick();
        Intent obs = shadowOf(form).getNextStartedActivity();
        assertEquals("edsMegT9Obs", obs.getStringExtra("pregunta"));
        shadowOf(form).receiveResult(obs, Activity.RESULT_OK, new Intent().putExtra("observacion_pregunta", "aislamiento bajo"));
        form.tbtsDirecto01.performClick();
        form.tbtsVaristor.performClick();
        form.edsPruSet100.setText("80");
        // From the 100% set value of 80 the form fills 25% as 20.00 and 110% as 88.00; 75% becomes
        // 60.00, as the reopened form shows.
        form.tvEvalChargeTest.performClick();
        assertEquals("20.00", form.edsPruSet25.getText().toString());
        assertEquals("88.00", form.edsPruSet110.getText().toString());
        form.findViewById(R.id.edsPruHoraIni).performClick();
        // The time picker is posted, so the looper is idled before the dialog is read.
        ShadowLooper.idleMainLooper();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(8, 30);
        ok(time);
        form.edsPruDet05_75.setText("230");
        save(form);

        // Reopening the first list entry must show every value that was entered above.
        MantenimientoActivity reopened = reopen(0);
        assertEquals(2, ((android.widget.Spinner) reopened.findViewById(R.id.spnServiceType)).getSelectedItemPosition());
        assertEquals("06-03-2025 17:30", reopened.dManFechaHoraConformidad.getText().toString());
        assertTrue(reopened.rbsMegSelVolPru1000.isChecked());
        assertEquals("550", reopened.nMegT1T2.getText().toString());
        assertEquals("aislamiento bajo", reopened.sMegT9Obs.getText().toString());
        assertTrue(reopened.tbtsDirecto01.isChecked());
        assertFalse(reopened.tbtsDirecto02.isChecked());
        assertTrue(reopened.tbtsVaristor.isChecked());
        assertEquals("60.00", reopened.edsPruSet75.getText().toString());
        assertEquals("08:30", reopened.edsPruHoraIni.getText().toString());
        assertEquals("230", reopened.edsPruDet05_75.getText().toString());
    }

    // Job 7
    @Test
    public void firstSaveWritesTheSixTablesAndTheNextUpdatesThem() throws Exception {
        loginAndSync("jperez", "modasa101");
        MantenimientoActivity form = newForm();
        pickEquipment(form, "GE-1001");
        // 260 picks a template, and btCrearDetalle builds its checklist before the first save.
        form.edOdomActual.setText("260");
        form.findViewById(R.id.btOdometroActual).performClick();
        form.findViewById(R.id.btCrearDetalle).performClick();
        save(form);
        // The new id starts with the equipment code and the technician's numeric id.
        assertTrue(form.MANTENIMIENTO_ID.startsWith("GE-1001-101-"));
        // The row counts of the six tables are joined in this order into one string, so an extra
        // or missing row in any of them changes the result.
        String count = "SELECT (SELECT count(*) FROM mantenimiento) || (SELECT count(*) FROM mantenimiento_detalle) || (SELECT count(*) FROM inspecciones_det_megado)"
                + " || (SELECT count(*) FROM inspecciones_det_megado_diodos) || (SELECT count(*) FROM inspecciones_det_prueba_carga) || (SELECT count(*) FROM inspecciones_det_prueba_carga_detalle) AS n";
        assertEquals("131116", rows(count).get(0).get("n"));

        // Changes to the form, the checklist, the megger, the diodes and the load test before a
        // second save.
        form.edOdomActual.setText("270");
        form.Cantidad[2].setText("4");
        form.sMegSerie.setText("MG-9");
        form.tbtsInverso02.performClick();
        form.edsPruFasesRST.setText("RST");
        form.edsPruDet20_110.setText("99");
        save(form);
        // The counts are unchanged, so the second save updated the existing rows instead of
        // inserting new ones.
        assertEquals("131116", rows(count).get(0).get("n"));

        MantenimientoActivity reopened = reopen(0);
        assertEquals(form.MANTENIMIENTO_ID, reopened.MANTENIMIENTO_ID);
        assertEquals("GE-1001", reopened.edEquipoID.getText().toString());
        assertEquals("270", reopened.edOdomActual.getText().toString());
        assertEquals("PM-250", reopened.edMantActual.getText().toString());
        assertEquals("4", reopened.Cantidad[2].getText().toString());
        assertEquals("MG-9", reopened.sMegSerie.getText().toString());
        assertTrue(reopened.tbtsInverso02.isChecked());
        assertEquals("RST", reopened.edsPruFasesRST.getText().toString());
        assertEquals("99", reopened.edsPruDet20_110.getText().toString());
        // The reopened record also shows the contract card of its equipment.
        assertEquals(View.VISIBLE, reopened.layoutClientData.getVisibility());
    }

    // Job 8
    @Test
    public void programmedMaintenanceComesPrefilledAndIsSavedAsProgrammed() throws Exception {
        loginAndSync("jperez", "modasa101");
        // The programming has id 2, equipment 2, technician 101 and template 3.
        MantenimientoActivity form = Robolectric.buildActivity(MantenimientoActivity.class, programming(2, 2, 101, 3)).setup().get();
        assertEquals("Juan Perez", ((android.widget.Spinner) form.findViewById(R.id.spnTecnico)).getSelectedItem());
        assertEquals("GE-1002", form.edEquipoID.getText().toString());
        assertEquals("SERV-CORR", form.edMantActual.getText().toString());
        // Lets the posted spinner callback run. The template text must still be the programming's
        // after the service type is set.
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((android.widget.Spinner) form.findViewById(R.id.spnServiceType)).getSelectedItemPosition());
        assertEquals(View.VISIBLE, form.layoutdManFechaHoraEvento.getVisibility());
        assertEquals("SERV-CORR", form.edMantActual.getText().toString());
        assertEquals("CT-2024-001", form.editTextContractId.getText().toString());
        save(form);
        // The record is stored as programmed, with its programming id and service type 3.
        assertEquals("1|2|3", String.join("|", rows("SELECT nManProgramado, nManProgramacion_Id, nManTipoServicio FROM mantenimiento").get(0).values()));
    }

    // Technicians are matched by id, not by a part of it (programming and reopened record).
    @Test
    public void technicianIsMatchedByTheWholeId() throws Exception {
        Map<String, Object> ana = new HashMap<>();
        ana.put("Usuario_Id", "adiaz");
        // Id 10 is a prefix of 101, so matching by part of the id would select the other
        // technician.
        ana.put("nUsuId", 10);
        ana.put("sUsuNombre", "Ana Diaz");
        ana.put("sUsuPassword", "modasa10");
        server.put("usuarios", ana);
        loginAndSync("adiaz", "modasa10");
        MantenimientoActivity form = Robolectric.buildActivity(MantenimientoActivity.class, programming(1, 1, 10, 1)).setup().get();
        assertEquals("Ana Diaz", ((android.widget.Spinner) form.findViewById(R.id.spnTecnico)).getSelectedItem());
        save(form);
        MantenimientoActivity reopened = reopen(0);
        assertEquals("Ana Diaz", ((android.widget.Spinner) reopened.findViewById(R.id.spnTecnico)).getSelectedItem());
    }

    // Contract card: detail ids from their own column, 0/1 flags, and a client without status.
    @Test
    public void contractsAreReadWithTheirDetailIdsFlagsAndClients() throws Exception {
        Map<String, Object> client = new HashMap<>(server.rows("cliente").get(0));
        // A client with no status value must still load.
        client.put("nCliEstado", null);
        server.put("cliente", client);
        loginAndSync("jperez", "modasa101");
        Contrato contrato = ContratoMapper.toDomain(ctx).get(0);
        assertTrue(contrato.isnConEstado());
        assertFalse(contrato.isnConEliminado());
        // The detail ids come from their own column, in order 1 and 2.
        assertEquals(List.of(1, 2), contrato.getDetails().stream().map(Contrato.ContratoDetail::getDetalleContratoId).collect(Collectors.toList()));
        MantenimientoActivity form = newForm();
        pickEquipment(form, "GE-1001");
        assertEquals("Constructora Andina SAC", form.editTextContractClient.getText().toString());
    }

    // Job 9
    @Test
    public void conformityStoresTheClientAndShowsTheDrawnSignature() throws Exception {
        loginAndSync("jperez", "modasa101");
        MantenimientoActivity form = newForm();
        pickEquipment(form, "GE-1001");
        save(form);
        // Conformity opens only after the record has been saved.
        form.findViewById(R.id.btnConformidad).performClick();
        Intent conformidadIntent = shadowOf(form).getNextStartedActivity();
        ActivityController<ConformidadMantenimiento> controller = Robolectric.buildActivity(ConformidadMantenimiento.class, conformidadIntent).setup();
        ConformidadMantenimiento conformidad = controller.get();
        conformidad.edsManNombreCli.setText("Rosa Medina");
        conformidad.edsManDniCli.setText("40123456");
        conformidad.btnGuardarDatos.performClick();
        // Name and document number are written to the saved record.
        assertEquals("Rosa Medina|40123456", String.join("|", rows("SELECT sManNombreCli, sManDniCli FROM mantenimiento").get(0).values()));

        conformidad.btnFirmaCliente.performClick();
        Intent firmaIntent = shadowOf(conformidad).getNextStartedActivity();
        // Marked as mounted before FirmaActivity is built, so the signature can be written to
        // external files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FirmaActivity firma = Robolectric.buildActivity(FirmaActivity.class, firmaIntent).setup().get();
        long t = SystemClock.uptimeMillis();
        // A down followed by a move draws a stroke, so the saved signature is not empty.
        firma.drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        firma.drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        firma.btnGuardarFirma.performClick();
        // Saving asks for confirmation, and the file is written only after it.
        ok((AlertDialog) ShadowDialog.getLatestDialog());
        // The file is named by the form's firmaCliente field, under the firmas folder.
        File jpeg = new File(ctx.getExternalFilesDir(null), "firmas/" + form.firmaCliente);
        assertTrue(jpeg.length() > 0);
        assertTrue(firma.isFinishing());

        // Pausing and resuming makes the screen reload the signature image and keep the typed
        // name.
        controller.pause().resume();
        assertNotNull(conformidad.imgFirmaEntregado.getDrawable());
        assertEquals("Rosa Medina", conformidad.edsManNombreCli.getText().toString());
    }

    /** Logs in through MainActivity (which first refreshes the usuarios table) and runs the app's table sync. */
    private void loginAndSync(String user, String password) throws Exception {
        Activity login = AppTestSupport.launchLauncher();
        // Waits until the login's refresh has stored this user, so the click does not race it.
        AppTestSupport.waitFor(() -> !rows("SELECT nUsuId FROM usuarios WHERE Usuario_Id = '" + user + "'").isEmpty());
        ((EditText) login.findViewById(R.id.inputUser)).setText(user);
        ((EditText) login.findViewById(R.id.inputPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // A separate view model from the home screen's. The first call is followed by a wait for
        // getNeedSync and the second by a wait for getSyncHasDone, so the two calls cover the
        // check and then the sync.
        SynchronizeViewModel sync = new SynchronizeViewModel.Companion.Factory(ctx).create(SynchronizeViewModel.class);
        sync.syncOutdatedTables(ctx);
        AppTestSupport.waitFor(() -> sync.getNeedSync().getValue());
        sync.syncOutdatedTables(ctx);
        AppTestSupport.waitFor(() -> sync.getSyncHasDone().getValue());
    }

    private MantenimientoActivity newForm() {
        // The form is opened through the list's add button, as a user would open it.
        Lista_Mantenimiento list = Robolectric.buildActivity(Lista_Mantenimiento.class).setup().get();
        list.findViewById(R.id.btnAgregarInventario).performClick();
        return Robolectric.buildActivity(MantenimientoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /**
     * position indexes the saved records in list order; the form is built from the intent the list
     * started.
     */
    private MantenimientoActivity reopen(int position) {
        Lista_Mantenimiento list = Robolectric.buildActivity(Lista_Mantenimiento.class).setup().get();
        ((ListView) list.findViewById(R.id.listView)).performItemClick(null, position, 0);
        return Robolectric.buildActivity(MantenimientoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** The extras OperationsActivity.openProgramming sends for a programming. */
    private Intent programming(int id, int equipo, int tecnico, int plantilla) {
        // The extras OperationsActivity sends when a programming is opened, with the programming,
        // equipment, technician and template ids taken from the arguments.
        return new Intent(ctx, MantenimientoActivity.class).putExtra("ACTUALIZAR", "FALSE").putExtra("ON_PROGRAMMING", true)
                .putExtra("Programacion_Id", id).putExtra("dProFecha", 1737331200000L).putExtra("nProEquipo_Id", equipo)
                .putExtra("nProTecnico_Id", tecnico).putExtra("nProPlantilla_Id", plantilla).putExtra("dProFecha_Act", "2025-01-15T09:00")
                .putExtra("nProUsuario_Id", 1).putExtra("nProEstado", 1).putExtra("nProEliminado", 0).putExtra("nProContratoId", 1)
                .putExtra("dManHora", "09:00:00").putExtra("sManNroOS", "OS-000" + id);
    }

    private void pickEquipment(MantenimientoActivity form, String code) throws Exception {
        form.findViewById(R.id.btBuscarEquipo).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        BuscarEquipo buscar = Robolectric.buildActivity(BuscarEquipo.class, pick).setup().get();
        // Scans the picker's rows for the asset code. An unknown code runs past the end and
        // throws.
        int position = 0;
        while (!buscar.userList.get(position).getsEqActivoFijo().equals(code)) position++;
        ((ListView) buscar.findViewById(R.id.listView)).performItemClick(null, position, 0);
        // Reset so that the wait below can only see the toast caused by this pick.
        ShadowToast.reset();
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(buscar).getResultIntent());
        // The pick ends with either the odometer toast or the no-data toast, so the wait accepts
        // both.
        AppTestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).matches(".*Odometro.*|No se encontraron datos"));
    }

    private void checklist(MantenimientoActivity form, String template) {
        // The template is typed directly, and the button then builds its checklist rows.
        form.edMantActual.setText(template);
        form.findViewById(R.id.btCrearDetalle).performClick();
    }

    private void save(MantenimientoActivity form) {
        form.findViewById(R.id.btnGuardar).performClick();
        ((CustomDialogQuestion) ShadowDialog.getLatestDialog()).btSave.performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof CustomDialog && shown.isShowing());
        assertTrue(dialogTexts().contains(SAVED));
        // Dismissed so that it is no longer showing during the steps that follow.
        shown.dismiss();
    }

    /** Submits a search; true when it said "No Existe". */
    private boolean search(Activity screen, String query) {
        // Reset so that a toast from an earlier step cannot be read as this search's answer.
        ShadowToast.reset();
        ((SearchView) screen.findViewById(R.id.searchView)).setQuery(query, true);
        return "!!! No Existe !!!".equals(ShadowToast.getTextOfLatestToast());
    }

    /** Picks an option of AgregarFoto's photo menu and answers the screen it opens; gives the intent it sent. */
    private Intent choosePhoto(AgregarFoto screen, String option, int resultCode) throws Exception {
        screen.imgFotografia.performClick();
        androidx.appcompat.app.AlertDialog menu = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = menu.getListView();
        // The menu has the camera at position 0 and the gallery at position 1.
        int position = option.equals("Cámara") ? 0 : 1;
        options.performItemClick(options.getChildAt(position), position, position);
        Intent sent = shadowOf(screen).getNextStartedActivity();
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // An 8 by 8 JPEG is served for the picked URI, so the screen reads a real image from it.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, image);
        Uri picked = Uri.parse("content://com.example.gallery/images/7");
        shadowOf(ctx.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(image.toByteArray()));
        // The same data URI is returned whichever option was chosen; only the result code differs.
        shadowOf(screen).receiveResult(sent, resultCode, new Intent().setData(picked));
        return sent;
    }

    private void pickDateTime(TextView field, int day, int hour, int minute) {
        // The time dialog appears only after the date dialog is confirmed.
        field.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2025, 2, day);
        ok(date);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        ok(time);
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the callbacks posted by the positive button, such as the next dialog or the
        // field update.
        ShadowLooper.idleMainLooper();
    }

    private static List<String> dialogTexts() {
        // Texts of the most recently shown dialog, even after it has been dismissed.
        return AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private List<Map<String, String>> rows(String sql) {
        // Opens its own helper and closes it together with the cursor when done.
        try (ModasaMantenimientoHelper helper = new ModasaMantenimientoHelper(ctx);
             Cursor c = helper.getReadableDatabase().rawQuery(sql, null)) {
            List<Map<String, String>> out = new java.util.ArrayList<>();
            while (c.moveToNext()) {
                Map<String, String> row = new java.util.LinkedHashMap<>();
                // Every value is read as a string, and LinkedHashMap keeps the columns in SELECT
                // order.
                for (int i = 0; i < c.getColumnCount(); i++) row.put(c.getColumnName(i), c.getString(i));
                out.add(row);
            }
            return out;
        }
    }
}
