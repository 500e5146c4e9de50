/*
 * Records one maintenance job for a piece of equipment on an Android screen. It has a task
 * checklist that is built at run time from a template in the local SQLite database, and fixed
 * sections for insulation readings, diode toggles and a load test at six set points. onCreate
 * binds the views and wires the listeners. cargarDatoSqlite then fills the technician and
 * service-type spinners, cargarMantenimiento reloads a saved job when ACTUALIZAR is "TRUE", and
 * onProgrammingInConstruction prefills a scheduled job from intent extras. The first confirmed
 * save builds MANTENIMIENTO_ID, inserts the header and then every section, and switches ACTUALIZAR
 * to "TRUE" so that later saves update the same rows. The per-task arrays share one index, so the
 * detail button must rebuild them before any save or reload touches them.
 */
package com.example.modasamantenimiento;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.modasamantenimiento.DataBase.MatrizT;
import com.example.modasamantenimiento.DataBase.ModasaMantenimientoHelper;
import com.example.modasamantenimiento.DataBase.TareaT;
import com.example.modasamantenimiento.DataBase.TecnicoT;
import com.example.modasamantenimiento.DataBase.crud.DbMantDetaMegado;
import com.example.modasamantenimiento.DataBase.crud.DbMantDetaPruebaCarga;
import com.example.modasamantenimiento.DataBase.crud.DbMantDetaPruebaCargaDetalle;
import com.example.modasamantenimiento.DataBase.crud.DbMantDetalle;
import com.example.modasamantenimiento.DataBase.crud.DbManteDetaMegadoDiodos;
import com.example.modasamantenimiento.DataBase.crud.DbMantenimiento;
import com.example.modasamantenimiento.data.dto.Cliente;
import com.example.modasamantenimiento.data.dto.Contrato;
import com.example.modasamantenimiento.data.dto.MaintenanceProgramming;
import com.example.modasamantenimiento.data.mappers.ClienteMapper;
import com.example.modasamantenimiento.data.mappers.ContratoMapper;
import com.example.modasamantenimiento.data.network.ApiService;
import com.example.modasamantenimiento.data.network.Endpoints;
import com.example.modasamantenimiento.data.network.NetworkClient;
import com.example.modasamantenimiento.myclass.CustomDialog;
import com.example.modasamantenimiento.myclass.CustomDialogQuestion;
import com.example.modasamantenimiento.myclass.NombreFichero;
import com.example.modasamantenimiento.myclass.TimePickerFragment;
import com.example.modasamantenimiento.myclass.Vibrar;

import java.time.LocalDateTime;
import java.util.Objects;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TimePickerDialog.OnTimeSetListener so that onTimeSet can write a picked time into the
 * load-test start or end field. The field is chosen by selecHora, which HoraInicio and HoraTermino
 * set just before they show the picker.
 */
public class MantenimientoActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener {
    ImageButton btnConformidad, btBuscarEquipo, btnCancelar, btnGuardar, btOdometroActual, buttonCrearDetalle;
    private Spinner spnTecnico;
    EditText edEqTipo, edEqSerie, edEqModelo, edEquipoID, edOdomAnterior, edOdomActual, edMantAnterior, edMantActual, ednManKwh;
    /**
     * stringTecnico holds technician names in the same order as arrayTecnico, so spinner position
     * i maps to arrayTecnico.get(i). idTarea and stringTarea are replaced on every cargarPreguntas
     * call, so after a rebuild they hold only the tasks of the last system loaded.
     */
    private String[] stringTecnico, stringTarea, idTarea;
    /**
     * Read at save time through the spinner position to get the technician id. It is also scanned
     * by cargarMantenimiento and onProgrammingInConstruction to preselect a technician, so its
     * order must match the adapter built from stringTecnico.
     */
    private ArrayList<TecnicoT> arrayTecnico = new ArrayList<>();
    /**
     * Reused for two purposes. The detail button fills it with every task of the template only to
     * count them, and then each cargarPreguntas call clears it and refills it with the id and name
     * of the tasks of one system.
     */
    private ArrayList<TareaT> arrayTarea = new ArrayList<>();
    /**
     * Matrix rows of non-deleted type-1 templates, each with its hour threshold and template name.
     * The odometer button rebuilds it from scratch on every click and hands it to
     * MatrizT.determinateMatrix together with the current odometer.
     */
    private ArrayList<MatrizT> arrayMatriz = new ArrayList<>();

    /**
     * plantillaID comes from the template name in edMantActual and is saved with the header.
     * numTareas is the template's total task count and sizes the per-task arrays. numTareaSistema
     * is the task count of the system being drawn. indexTarea is the running slot across all
     * systems and restarts at 0 on each rebuild.
     */
    private int plantillaID=0, numTareas, numTareaSistema, indexTarea;
    /**
     * Container for the generated system headers and task rows. The detail button empties it
     * before drawing again, so repeated clicks do not stack duplicate rows.
     */
    LinearLayout llBotonera;
    /**
     * One shared params instance (match parent, weight 1) used by every radio group, radio button
     * and task input. cargarPreguntas sets its margins on each row, and the change reaches every
     * view that holds this same object.
     */
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    /**
     * MANTENIMIENTO_ID stays the empty literal until the first save or a reload sets it.
     * ACTUALIZAR is a "TRUE"/"FALSE" string flag taken from the intent. The two signature file
     * names are derived from the id on the first save, or read back from the stored header.
     */
    String MANTENIMIENTO_ID = "", ACTUALIZAR = "", firmaModasa = "", firmaCliente = "";
    Vibrar vibratore;
    /**
     * Intent extras, kept so that cargarMantenimiento can read Mantenimiento_Id and the scheduling
     * step can read its Pro* keys after onCreate.
     */
    Bundle extra;
    TextView[] textViews;
    /**
     * Base text size in sp. deterScreenSize sets it before any row is drawn, and system headers
     * use it plus 6. It stays 0 on a screen-size bucket that deterScreenSize does not handle.
     */
    Integer size_font = 0;
    /**
     * Parallel per-task arrays, one slot per checklist row, filled by cargarPreguntas at the same
     * index. The Cantidad, NParte, Fecha and Observacion views each carry the task's Tarea_Id as
     * their tag, and the save loop reads the Cantidad tag.
     */
    EditText[] Cantidad, NParte, Fecha, Observacion;
    /**
     * Photo buttons. Each tag holds the image file name saved with the task detail; it is
     * generated on build and replaced by the stored name on reload.
     */
    Button[] Fotografia;

    // Pruebas de Carga - horas y fases
    EditText edsPruHoraIni, edsPruHoraTer, edsPruFasesRST;

    // Pruebas de Carga
    EditText edsPruSet00, edsPruSet25, edsPruSet50, edsPruSet75, edsPruSet100, edsPruSet110;
    /**
     * Tapping this label derives all six set points from the 100% value.
     */
    TextView tvEvalChargeTest;

    // Pruebas de Carga Detalle
    EditText edsPruDet01_0, edsPruDet02_0, edsPruDet03_0, edsPruDet04_0, edsPruDet05_0, edsPruDet06_0, edsPruDet07_0, edsPruDet08_0, edsPruDet09_0, edsPruDet10_0,
            edsPruDet11_0, edsPruDet12_0, edsPruDet13_0, edsPruDet14_0, edsPruDet15_0, edsPruDet16_0, edsPruDet17_0, edsPruDet18_0, edsPruDet19_0,
            edsPruDet20_0, edsPruDetObs_0;
    EditText edsPruDet01_25, edsPruDet02_25, edsPruDet03_25, edsPruDet04_25, edsPruDet05_25, edsPruDet06_25, edsPruDet07_25, edsPruDet08_25, edsPruDet09_25, edsPruDet10_25,
            edsPruDet11_25, edsPruDet12_25, edsPruDet13_25, edsPruDet14_25, edsPruDet15_25, edsPruDet16_25, edsPruDet17_25, edsPruDet18_25, edsPruDet19_25,
            edsPruDet20_25, edsPruDetObs_25;
    EditText edsPruDet01_50, edsPruDet02_50, edsPruDet03_50, edsPruDet04_50, edsPruDet05_50, edsPruDet06_50, edsPruDet07_50, edsPruDet08_50, edsPruDet09_50, edsPruDet10_50,
            edsPruDet11_50, edsPruDet12_50, edsPruDet13_50, edsPruDet14_50, edsPruDet15_50, edsPruDet16_50, edsPruDet17_50, edsPruDet18_50, edsPruDet19_50,
            edsPruDet20_50, edsPruDetObs_50;
    EditText edsPruDet01_75, edsPruDet02_75, edsPruDet03_75, edsPruDet04_75, edsPruDet05_75, edsPruDet06_75, edsPruDet07_75, edsPruDet08_75, edsPruDet09_75, edsPruDet10_75,
            edsPruDet11_75, edsPruDet12_75, edsPruDet13_75, edsPruDet14_75, edsPruDet15_75, edsPruDet16_75, edsPruDet17_75, edsPruDet18_75, edsPruDet19_75,
            edsPruDet20_75, edsPruDetObs_75;
    EditText edsPruDet01_100, edsPruDet02_100, edsPruDet03_100, edsPruDet04_100, edsPruDet05_100, edsPruDet06_100, edsPruDet07_100, edsPruDet08_100, edsPruDet09_100, edsPruDet10_100,
            edsPruDet11_100, edsPruDet12_100, edsPruDet13_100, edsPruDet14_100, edsPruDet15_100, edsPruDet16_100, edsPruDet17_100, edsPruDet18_100, edsPruDet19_100,
            edsPruDet20_100, edsPruDetObs_100;
    EditText edsPruDet01_110, edsPruDet02_110, edsPruDet03_110, edsPruDet04_110, edsPruDet05_110, edsPruDet06_110, edsPruDet07_110, edsPruDet08_110, edsPruDet09_110, edsPruDet10_110,
            edsPruDet11_110, edsPruDet12_110, edsPruDet13_110, edsPruDet14_110, edsPruDet15_110, edsPruDet16_110, edsPruDet17_110, edsPruDet18_110, edsPruDet19_110,
            edsPruDet20_110, edsPruDetObs_110;
    /**
     * Load-test duration, value and general observations, saved and loaded as columns 10 to 12 of
     * the load-test header row.
     */
    EditText ednPruTiempo, edsPruValor, edsPruObservaciones;

    // Megados
    RadioButton rbsMegSelVolPru500, rbsMegSelVolPru1000;
    /**
     * Insulation readings. cargarMantenimiento (columns 3 to 63), guardarDetaManteMegado and
     * actualizarDetaManteMegado all walk these fields in this exact order, so adding or moving one
     * means changing all three in step.
     */
    EditText sMegSerie, nMegT1T2, nMegT1T3, nMegT1T7, nMegT1T8, nMegT1T9, nMegT1Trr, nMegT1Val, sMegT1Obs, nMegT2T1,
            nMegT2T3, nMegT2T7, nMegT2T8, nMegT2T9, nMegT2Trr, nMegT2Val, sMegT2Obs, nMegT3T1, nMegT3T2, nMegT3T7,
            nMegT3T8, nMegT3T9, nMegT3Trr, nMegT3Val, sMegT3Obs, nMegT7T1, nMegT7T2, nMegT7T3, nMegT7T8, nMegT7T9,
            nMegT7Trr, nMegT7Val, sMegT7Obs, nMegT8T1, nMegT8T2, nMegT8T3, nMegT8T7, nMegT8T9, nMegT8Trr,
            nMegT8Val, sMegT8Obs, nMegT9T1, nMegT9T2, nMegT9T3, nMegT9T7, nMegT9T8, nMegT9Trr, nMegT9Val,
            sMegT9Obs, nMegEstExcTrr, nMegEstExcVal, sMegEstExcObs, nMegRotPplTrr, nMegRotPplVal, sMegRotPplObs,
            nMegRotExcTrr, nMegRotExcVal, sMegRotExcObs, nMegPgmTrr, nMegPgmVal, sMegPgmObs, sMegObservacion;

    // Megados Diodos
    ToggleButton tbtsDirecto01, tbtsDirecto02, tbtsDirecto03, tbtsInverso01, tbtsInverso02, tbtsInverso03, tbtsVaristor;

    // Pruebas de Carga
    int selecHora;

    // Botones Radio
    RadioGroup[] Estado;
    /**
     * Positions 0 to 2 follow serviceTypesOptions. The stored service type is position + 1, and
     * selecting position 2 shows the event and conformity date rows.
     */
    private Spinner spnServiceType;

    /**
     * Built only on the scheduling path. The first insert reads its Programacion_Id when
     * onProgramming is true.
     */
    private MaintenanceProgramming maintenanceProgramming;

    /**
     * True when the screen was opened for a scheduled job. It stops the service-type listener from
     * auto-filling the odometer and rows, and it marks the first insert as scheduled.
     */
    private boolean onProgramming = false;

    /**
     * Tag of the fixed observation field last tapped. observacionLauncherBack matches it to decide
     * which field receives the returned text.
     */
    String tagObservacion;

    /**
     * The order here matters. Views are bound and listeners wired first; then spinners and
     * technicians are loaded; then a saved record is restored; and the scheduling prefill runs
     * last, so its selections take precedence.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before any findViewById below can return the views.
        setContentView(R.layout.activity_mantenimiento);

        vibratore = new Vibrar(getApplicationContext());
        global = (Global) getApplicationContext();
        NetworkClient networkClient = NetworkClient.getInstance(this);
        // Shared network client used for the request that fetches the equipment's previous
        // odometer and maintenance.
        apiService = new ApiService(networkClient);

        // Cargar
        extra = getIntent().getExtras();
        ACTUALIZAR = extra.getString("ACTUALIZAR");
        // Defaults to false when the key is absent, which means a plain new or reopened record.
        onProgramming = extra.getBoolean("ON_PROGRAMMING", false);

        // These two rows start hidden and are shown only for service type position 2, or for a
        // reloaded record that has both dates stored.
        layoutdManFechaHoraEvento = (LinearLayout) findViewById(R.id.layoutdManFechaHoraEvento);
        layoutdManFechaHoraConformidad = (LinearLayout) findViewById(R.id.layoutdManFechaHoraConformidad);
        dManFechaHoraEvento = (TextView) findViewById(R.id.dManFechaHoraEvento);
        dManFechaHoraConformidad = (TextView) findViewById(R.id.dManFechaHoraConformidad);
        // Both date-time fields open a date dialog followed by a time dialog, and receive text
        // shaped like "dd-MM-yyyy HH:mm".
        dManFechaHoraEvento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateTimePicker((TextView) view);
            }
        });
        dManFechaHoraConformidad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateTimePicker((TextView) view);
            }
        });

        tvEvalChargeTest = (TextView) findViewById(R.id.tvEvalChargeTest);
        tvTituloMantenimiento = (TextView) findViewById(R.id.tvTituloMantenimiento);
        btnCancelar = (ImageButton) findViewById(R.id.btnCancelar);
        btnConformidad = (ImageButton) findViewById(R.id.btnConformidad);
        btBuscarEquipo = (ImageButton) findViewById(R.id.btBuscarEquipo);
        btnGuardar = (ImageButton) findViewById(R.id.btnGuardar);
        spnTecnico = (Spinner) findViewById(R.id.spnTecnico);
        spnServiceType = (Spinner) findViewById(R.id.spnServiceType);

        // Host for the generated checklist rows; it is emptied and refilled by the detail button.
        llBotonera = (LinearLayout) findViewById(R.id.llBotonera);
        edEqTipo = (EditText) findViewById(R.id.edEqTipo);
        edEqSerie = (EditText) findViewById(R.id.edEqSerie);
        edEqModelo = (EditText) findViewById(R.id.edEqModelo);
        edEquipoID = (EditText) findViewById(R.id.edEquipoID);

        // edMantActual holds a template name. The detail button looks this name up to find
        // plantillaID, so the odometer lookup or a reload must fill it first.
        edMantActual = (EditText) findViewById(R.id.edMantActual);
        edMantAnterior = (EditText) findViewById(R.id.edMantAnterior);

        ednManKwh = (EditText) findViewById(R.id.ednManKwh);
        buttonCrearDetalle = (ImageButton) findViewById(R.id.btCrearDetalle);
        btOdometroActual = (ImageButton) findViewById(R.id.btOdometroActual);

        edOdomAnterior = (EditText) findViewById(R.id.edOdomAnterior);
        edOdomActual = (EditText) findViewById(R.id.edOdomActual);

        // Start and end times of the load test. They are filled through HoraInicio/HoraTermino and
        // onTimeSet.
        edsPruHoraIni = (EditText) findViewById(R.id.edsPruHoraIni);
        edsPruHoraTer = (EditText) findViewById(R.id.edsPruHoraTer);
        edsPruFasesRST = (EditText) findViewById(R.id.edsPruFasesRST);

        // Target values for the 0, 25, 50, 75, 100 and 110 percent points. tvEvalChargeTest
        // computes them from the 100% entry.
        edsPruSet00 = (EditText) findViewById(R.id.edsPruSet00);
        edsPruSet25 = (EditText) findViewById(R.id.edsPruSet25);
        edsPruSet50 = (EditText) findViewById(R.id.edsPruSet50);
        edsPruSet75 = (EditText) findViewById(R.id.edsPruSet75);
        edsPruSet100 = (EditText) findViewById(R.id.edsPruSet100);
        edsPruSet110 = (EditText) findViewById(R.id.edsPruSet110);

        ednPruTiempo = (EditText) findViewById(R.id.ednPruTiempo);
        edsPruValor = (EditText) findViewById(R.id.edsPruValor);
        edsPruObservaciones = (EditText) findViewById(R.id.edsPruObservaciones);

        // Six blocks of 20 readings plus one observation each, one block per set point. Each block
        // is saved and loaded as one detail row keyed by "00", "25", "50", "75", "100" or "110".
        edsPruDet01_0 = (EditText) findViewById(R.id.edsPruDet01_0);
        edsPruDet02_0 = (EditText) findViewById(R.id.edsPruDet02_0);
        edsPruDet03_0 = (EditText) findViewById(R.id.edsPruDet03_0);
        edsPruDet04_0 = (EditText) findViewById(R.id.edsPruDet04_0);
        edsPruDet05_0 = (EditText) findViewById(R.id.edsPruDet05_0);
        edsPruDet06_0 = (EditText) findViewById(R.id.edsPruDet06_0);
        edsPruDet07_0 = (EditText) findViewById(R.id.edsPruDet07_0);
        edsPruDet08_0 = (EditText) findViewById(R.id.edsPruDet08_0);
        edsPruDet09_0 = (EditText) findViewById(R.id.edsPruDet09_0);
        edsPruDet10_0 = (EditText) findViewById(R.id.edsPruDet10_0);
        edsPruDet11_0 = (EditText) findViewById(R.id.edsPruDet11_0);
        edsPruDet12_0 = (EditText) findViewById(R.id.edsPruDet12_0);
        edsPruDet13_0 = (EditText) findViewById(R.id.edsPruDet13_0);
        edsPruDet14_0 = (EditText) findViewById(R.id.edsPruDet14_0);
        edsPruDet15_0 = (EditText) findViewById(R.id.edsPruDet15_0);
        edsPruDet16_0 = (EditText) findViewById(R.id.edsPruDet16_0);
        edsPruDet17_0 = (EditText) findViewById(R.id.edsPruDet17_0);
        edsPruDet18_0 = (EditText) findViewById(R.id.edsPruDet18_0);
        edsPruDet19_0 = (EditText) findViewById(R.id.edsPruDet19_0);
        edsPruDet20_0 = (EditText) findViewById(R.id.edsPruDet20_0);
        edsPruDetObs_0 = (EditText) findViewById(R.id.edsPruDetObs_0);

        edsPruDet01_25 = (EditText) findViewById(R.id.edsPruDet01_25);
        edsPruDet02_25 = (EditText) findViewById(R.id.edsPruDet02_25);
        edsPruDet03_25 = (EditText) findViewById(R.id.edsPruDet03_25);
        edsPruDet04_25 = (EditText) findViewById(R.id.edsPruDet04_25);
        edsPruDet05_25 = (EditText) findViewById(R.id.edsPruDet05_25);
        edsPruDet06_25 = (EditText) findViewById(R.id.edsPruDet06_25);
        edsPruDet07_25 = (EditText) findViewById(R.id.edsPruDet07_25);
        edsPruDet08_25 = (EditText) findViewById(R.id.edsPruDet08_25);
        edsPruDet09_25 = (EditText) findViewById(R.id.edsPruDet09_25);
        edsPruDet10_25 = (EditText) findViewById(R.id.edsPruDet10_25);
        edsPruDet11_25 = (EditText) findViewById(R.id.edsPruDet11_25);
        edsPruDet12_25 = (EditText) findViewById(R.id.edsPruDet12_25);
        edsPruDet13_25 = (EditText) findViewById(R.id.edsPruDet13_25);
        edsPruDet14_25 = (EditText) findViewById(R.id.edsPruDet14_25);
        edsPruDet15_25 = (EditText) findViewById(R.id.edsPruDet15_25);
        edsPruDet16_25 = (EditText) findViewById(R.id.edsPruDet16_25);
        edsPruDet17_25 = (EditText) findViewById(R.id.edsPruDet17_25);
        edsPruDet18_25 = (EditText) findViewById(R.id.edsPruDet18_25);
        edsPruDet19_25 = (EditText) findViewById(R.id.edsPruDet19_25);
        edsPruDet20_25 = (EditText) findViewById(R.id.edsPruDet20_25);
        edsPruDetObs_25 = (EditText) findViewById(R.id.edsPruDetObs_25);

        edsPruDet01_50 = (EditText) findViewById(R.id.edsPruDet01_50);
        edsPruDet02_50 = (EditText) findViewById(R.id.edsPruDet02_50);
        edsPruDet03_50 = (EditText) findViewById(R.id.edsPruDet03_50);
        edsPruDet04_50 = (EditText) findViewById(R.id.edsPruDet04_50);
        edsPruDet05_50 = (EditText) findViewById(R.id.edsPruDet05_50);
        edsPruDet06_50 = (EditText) findViewById(R.id.edsPruDet06_50);
        edsPruDet07_50 = (EditText) findViewById(R.id.edsPruDet07_50);
        edsPruDet08_50 = (EditText) findViewById(R.id.edsPruDet08_50);
        edsPruDet09_50 = (EditText) findViewById(R.id.edsPruDet09_50);
        edsPruDet10_50 = (EditText) findViewById(R.id.edsPruDet10_50);
        edsPruDet11_50 = (EditText) findViewById(R.id.edsPruDet11_50);
        edsPruDet12_50 = (EditText) findViewById(R.id.edsPruDet12_50);
        edsPruDet13_50 = (EditText) findViewById(R.id.edsPruDet13_50);
        edsPruDet14_50 = (EditText) findViewById(R.id.edsPruDet14_50);
        edsPruDet15_50 = (EditText) findViewById(R.id.edsPruDet15_50);
        edsPruDet16_50 = (EditText) findViewById(R.id.edsPruDet16_50);
        edsPruDet17_50 = (EditText) findViewById(R.id.edsPruDet17_50);
        edsPruDet18_50 = (EditText) findViewById(R.id.edsPruDet18_50);
        edsPruDet19_50 = (EditText) findViewById(R.id.edsPruDet19_50);
        edsPruDet20_50 = (EditText) findViewById(R.id.edsPruDet20_50);
        edsPruDetObs_50 = (EditText) findViewById(R.id.edsPruDetObs_50);

        edsPruDet01_75 = (EditText) findViewById(R.id.edsPruDet01_75);
        edsPruDet02_75 = (EditText) findViewById(R.id.edsPruDet02_75);
        edsPruDet03_75 = (EditText) findViewById(R.id.edsPruDet03_75);
        edsPruDet04_75 = (EditText) findViewById(R.id.edsPruDet04_75);
        edsPruDet05_75 = (EditText) findViewById(R.id.edsPruDet05_75);
        edsPruDet06_75 = (EditText) findViewById(R.id.edsPruDet06_75);
        edsPruDet07_75 = (EditText) findViewById(R.id.edsPruDet07_75);
        edsPruDet08_75 = (EditText) findViewById(R.id.edsPruDet08_75);
        edsPruDet09_75 = (EditText) findViewById(R.id.edsPruDet09_75);
        edsPruDet10_75 = (EditText) findViewById(R.id.edsPruDet10_75);
        edsPruDet11_75 = (EditText) findViewById(R.id.edsPruDet11_75);
        edsPruDet12_75 = (EditText) findViewById(R.id.edsPruDet12_75);
        edsPruDet13_75 = (EditText) findViewById(R.id.edsPruDet13_75);
        edsPruDet14_75 = (EditText) findViewById(R.id.edsPruDet14_75);
        edsPruDet15_75 = (EditText) findViewById(R.id.edsPruDet15_75);
        edsPruDet16_75 = (EditText) findViewById(R.id.edsPruDet16_75);
        edsPruDet17_75 = (EditText) findViewById(R.id.edsPruDet17_75);
        edsPruDet18_75 = (EditText) findViewById(R.id.edsPruDet18_75);
        edsPruDet19_75 = (EditText) findViewById(R.id.edsPruDet19_75);
        edsPruDet20_75 = (EditText) findViewById(R.id.edsPruDet20_75);
        edsPruDetObs_75 = (EditText) findViewById(R.id.edsPruDetObs_75);

        edsPruDet01_100 = (EditText) findViewById(R.id.edsPruDet01_100);
        edsPruDet02_100 = (EditText) findViewById(R.id.edsPruDet02_100);
        edsPruDet03_100 = (EditText) findViewById(R.id.edsPruDet03_100);
        edsPruDet04_100 = (EditText) findViewById(R.id.edsPruDet04_100);
        edsPruDet05_100 = (EditText) findViewById(R.id.edsPruDet05_100);
        edsPruDet06_100 = (EditText) findViewById(R.id.edsPruDet06_100);
        edsPruDet07_100 = (EditText) findViewById(R.id.edsPruDet07_100);
        edsPruDet08_100 = (EditText) findViewById(R.id.edsPruDet08_100);
        edsPruDet09_100 = (EditText) findViewById(R.id.edsPruDet09_100);
        edsPruDet10_100 = (EditText) findViewById(R.id.edsPruDet10_100);
        edsPruDet11_100 = (EditText) findViewById(R.id.edsPruDet11_100);
        edsPruDet12_100 = (EditText) findViewById(R.id.edsPruDet12_100);
        edsPruDet13_100 = (EditText) findViewById(R.id.edsPruDet13_100);
        edsPruDet14_100 = (EditText) findViewById(R.id.edsPruDet14_100);
        edsPruDet15_100 = (EditText) findViewById(R.id.edsPruDet15_100);
        edsPruDet16_100 = (EditText) findViewById(R.id.edsPruDet16_100);
        edsPruDet17_100 = (EditText) findViewById(R.id.edsPruDet17_100);
        edsPruDet18_100 = (EditText) findViewById(R.id.edsPruDet18_100);
        edsPruDet19_100 = (EditText) findViewById(R.id.edsPruDet19_100);
        edsPruDet20_100 = (EditText) findViewById(R.id.edsPruDet20_100);
        edsPruDetObs_100 = (EditText) findViewById(R.id.edsPruDetObs_100);

        edsPruDet01_110 = (EditText) findViewById(R.id.edsPruDet01_110);
        edsPruDet02_110 = (EditText) findViewById(R.id.edsPruDet02_110);
        edsPruDet03_110 = (EditText) findViewById(R.id.edsPruDet03_110);
        edsPruDet04_110 = (EditText) findViewById(R.id.edsPruDet04_110);
        edsPruDet05_110 = (EditText) findViewById(R.id.edsPruDet05_110);
        edsPruDet06_110 = (EditText) findViewById(R.id.edsPruDet06_110);
        edsPruDet07_110 = (EditText) findViewById(R.id.edsPruDet07_110);
        edsPruDet08_110 = (EditText) findViewById(R.id.edsPruDet08_110);
        edsPruDet09_110 = (EditText) findViewById(R.id.edsPruDet09_110);
        edsPruDet10_110 = (EditText) findViewById(R.id.edsPruDet10_110);
        edsPruDet11_110 = (EditText) findViewById(R.id.edsPruDet11_110);
        edsPruDet12_110 = (EditText) findViewById(R.id.edsPruDet12_110);
        edsPruDet13_110 = (EditText) findViewById(R.id.edsPruDet13_110);
        edsPruDet14_110 = (EditText) findViewById(R.id.edsPruDet14_110);
        edsPruDet15_110 = (EditText) findViewById(R.id.edsPruDet15_110);
        edsPruDet16_110 = (EditText) findViewById(R.id.edsPruDet16_110);
        edsPruDet17_110 = (EditText) findViewById(R.id.edsPruDet17_110);
        edsPruDet18_110 = (EditText) findViewById(R.id.edsPruDet18_110);
        edsPruDet19_110 = (EditText) findViewById(R.id.edsPruDet19_110);
        edsPruDet20_110 = (EditText) findViewById(R.id.edsPruDet20_110);
        edsPruDetObs_110 = (EditText) findViewById(R.id.edsPruDetObs_110);

        // Megados
        sMegSerie = (EditText) findViewById(R.id.edsMegSerie);
        // Insulation reading grid: terminals T1, T2, T3, T7, T8 and T9 against one another, each
        // with Trr, Val and an observation, then the exciter stator, main rotor, exciter rotor and
        // Pgm rows, and a general observation.
        nMegT1T2 = (EditText) findViewById(R.id.ednMegT1T2);
        nMegT1T3 = (EditText) findViewById(R.id.ednMegT1T3);
        nMegT1T7 = (EditText) findViewById(R.id.ednMegT1T7);
        nMegT1T8 = (EditText) findViewById(R.id.ednMegT1T8);
        nMegT1T9 = (EditText) findViewById(R.id.ednMegT1T9);
        nMegT1Trr = (EditText) findViewById(R.id.ednMegT1Trr);
        nMegT1Val = (EditText) findViewById(R.id.ednMegT1Val);
        sMegT1Obs = (EditText) findViewById(R.id.edsMegT1Obs);

        nMegT2T1 = (EditText) findViewById(R.id.ednMegT2T1);
        nMegT2T3 = (EditText) findViewById(R.id.ednMegT2T3);
        nMegT2T7 = (EditText) findViewById(R.id.ednMegT2T7);
        nMegT2T8 = (EditText) findViewById(R.id.ednMegT2T8);
        nMegT2T9 = (EditText) findViewById(R.id.ednMegT2T9);
        nMegT2Trr = (EditText) findViewById(R.id.ednMegT2Trr);
        nMegT2Val = (EditText) findViewById(R.id.ednMegT2Val);
        sMegT2Obs = (EditText) findViewById(R.id.edsMegT2Obs);

        nMegT3T1 = (EditText) findViewById(R.id.ednMegT3T1);
        nMegT3T2 = (EditText) findViewById(R.id.ednMegT3T2);
        nMegT3T7 = (EditText) findViewById(R.id.ednMegT3T7);
        nMegT3T8 = (EditText) findViewById(R.id.ednMegT3T8);
        nMegT3T9 = (EditText) findViewById(R.id.ednMegT3T9);
        nMegT3Trr = (EditText) findViewById(R.id.ednMegT3Trr);
        nMegT3Val = (EditText) findViewById(R.id.ednMegT3Val);
        sMegT3Obs = (EditText) findViewById(R.id.edsMegT3Obs);

        nMegT7T1 = (EditText) findViewById(R.id.ednMegT7T1);
        nMegT7T2 = (EditText) findViewById(R.id.ednMegT7T2);
        nMegT7T3 = (EditText) findViewById(R.id.ednMegT7T3);
        nMegT7T8 = (EditText) findViewById(R.id.ednMegT7T8);
        nMegT7T9 = (EditText) findViewById(R.id.ednMegT7T9);
        nMegT7Trr = (EditText) findViewById(R.id.ednMegT7Trr);
        nMegT7Val = (EditText) findViewById(R.id.ednMegT7Val);
        sMegT7Obs = (EditText) findViewById(R.id.edsMegT7Obs);

        nMegT8T1 = (EditText) findViewById(R.id.ednMegT8T1);
        nMegT8T2 = (EditText) findViewById(R.id.ednMegT8T2);
        nMegT8T3 = (EditText) findViewById(R.id.ednMegT8T3);
        nMegT8T7 = (EditText) findViewById(R.id.ednMegT8T7);
        nMegT8T9 = (EditText) findViewById(R.id.ednMegT8T9);
        nMegT8Trr = (EditText) findViewById(R.id.ednMegT8Trr);
        nMegT8Val = (EditText) findViewById(R.id.ednMegT8Val);
        sMegT8Obs = (EditText) findViewById(R.id.edsMegT8Obs);

        nMegT9T1 = (EditText) findViewById(R.id.ednMegT9T1);
        nMegT9T2 = (EditText) findViewById(R.id.ednMegT9T2);
        nMegT9T3 = (EditText) findViewById(R.id.ednMegT9T3);
        nMegT9T7 = (EditText) findViewById(R.id.ednMegT9T7);
        nMegT9T8 = (EditText) findViewById(R.id.ednMegT9T8);
        nMegT9Trr = (EditText) findViewById(R.id.ednMegT9Trr);
        nMegT9Val = (EditText) findViewById(R.id.ednMegT9Val);
        sMegT9Obs = (EditText) findViewById(R.id.edsMegT9Obs);

        nMegEstExcTrr = (EditText) findViewById(R.id.ednMegEstExcTrr);
        nMegEstExcVal = (EditText) findViewById(R.id.ednMegEstExcVal);
        sMegEstExcObs = (EditText) findViewById(R.id.edsMegEstExcObs);

        nMegRotPplTrr = (EditText) findViewById(R.id.ednMegRotPplTrr);
        nMegRotPplVal = (EditText) findViewById(R.id.ednMegRotPplVal);
        sMegRotPplObs = (EditText) findViewById(R.id.edsMegRotPplObs);

        nMegRotExcTrr = (EditText) findViewById(R.id.ednMegRotExcTrr);
        nMegRotExcVal = (EditText) findViewById(R.id.ednMegRotExcVal);
        sMegRotExcObs = (EditText) findViewById(R.id.edsMegRotExcObs);

        nMegPgmTrr = (EditText) findViewById(R.id.ednMegPgmTrr);
        nMegPgmVal = (EditText) findViewById(R.id.ednMegPgmVal);
        sMegPgmObs = (EditText) findViewById(R.id.edsMegPgmObs);

        sMegObservacion = (EditText) findViewById(R.id.edsMegObservacion);

        rbsMegSelVolPru500 = (RadioButton) findViewById(R.id.rbsMegSelVolPru500);
        rbsMegSelVolPru1000 = (RadioButton) findViewById(R.id.rbsMegSelVolPru1000);

        // Diode checks. Their current label text is what gets stored, and on reload a stored "OK"
        // turns a toggle on.
        tbtsDirecto01 = (ToggleButton) findViewById(R.id.tbtsDirecto01);
        tbtsDirecto02 = (ToggleButton) findViewById(R.id.tbtsDirecto02);
        tbtsDirecto03 = (ToggleButton) findViewById(R.id.tbtsDirecto03);
        tbtsInverso01 = (ToggleButton) findViewById(R.id.tbtsInverso01);
        tbtsInverso02 = (ToggleButton) findViewById(R.id.tbtsInverso02);
        tbtsInverso03 = (ToggleButton) findViewById(R.id.tbtsInverso03);
        tbtsVaristor = (ToggleButton) findViewById(R.id.tbtsVaristor);

        // Referencias de contrato
        layoutClientData = findViewById(R.id.layoutClientData);
        // Contract card fields. They are shown only when a contract lists the equipment's code.
        editTextContractId = findViewById(R.id.editTextContractId);
        editTextContractClient = findViewById(R.id.editTextContractClient);
        editTextContractLocation = findViewById(R.id.editTextContractLocation);
        editTextContractStartDate = findViewById(R.id.editTextContractStartDate);
        editTextContractDueDate = findViewById(R.id.editTextContractDueDate);

        // Ocultar barra de estado, solo funciona de ANDROID 11 a más
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // getInsetsController may return null, and the status bar stays visible in that case.
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars()); // Ocultar barra de estado
            }
        } else {
            // Para versiones anteriores, pantalla completa
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Must run before any checklist row or system header is created, because those views read
        // size_font.
        deterScreenSize();

        // Example: 200 in the 100% field gives 0.00, 50.00, 100.00, 150.00, 200.00 and 220.00.
        // With the pattern "#.00", a value under 1 has no leading zero, so 2 gives ".50" for 25%.
        tvEvalChargeTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Empty or non-numeric text throws here, before any field changes, and the
                    // catch shows the error toast.
                    double valor = Double.parseDouble(edsPruSet100.getText().toString());
                    DecimalFormat df = new DecimalFormat("#.00");
                    // The 0% point is always the literal "0.00" and does not depend on the entered
                    // value.
                    edsPruSet00.setText("0.00");
                    edsPruSet25.setText( df.format(valor * 0.25) );
                    edsPruSet50.setText( df.format(valor * 0.50) );
                    edsPruSet75.setText( df.format(valor * 0.75) );
                    edsPruSet100.setText( df.format(valor) );
                    edsPruSet110.setText( df.format(valor * 1.10) );

                    vibratore.vibracion();
                    Toast.makeText(MantenimientoActivity.this, "Valores calculados", Toast.LENGTH_LONG).show();
                } catch (Exception e){
                    Toast.makeText(MantenimientoActivity.this,"*** ERROR *** \n DEBE INGRESAR UN NUMERO VALIDO", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Picks the current maintenance template from the current odometer reading, using the hour
        // thresholds stored in the matrix table.
        btOdometroActual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibratore.vibracion();

                // Extraer de SQLite
                ModasaMantenimientoHelper asistenteBD = new ModasaMantenimientoHelper(view.getContext());
                SQLiteDatabase bd = asistenteBD.getReadableDatabase();

                // Only non-deleted matrix rows whose template has nPlanTipo = 1 take part. These
                // are the same template kind that the detail button searches by name.
                String sql = "SELECT matriz_id, m.Plantilla_Id, nMatHoras, nMatEliminado, nMatUsuario_Id, p.sPlaNombre FROM matriz m " +
                        "INNER JOIN plantillas p ON m.Plantilla_Id = p.Plantilla_Id " +
                        "WHERE m.nMatEliminado = 0 AND p.nPlanTipo = 1";
                Cursor fila = bd.rawQuery(sql,null);

                // Cleared first so that repeated clicks do not add duplicate matrix rows.
                arrayMatriz.clear();
                if (fila.moveToFirst()){
                    do{
                        arrayMatriz.add(new MatrizT(
                                fila.getString(0), // Matriz_Id
                                fila.getString(1), // Plantilla_Id
                                Integer.parseInt(fila.getString(2)), // nMatHoras
                                fila.getString(5) // sPlaNombre
                        ));
                    } while(fila.moveToNext());
                }
                fila.close();
                bd.close();
                asistenteBD.close();

                // Comparar los datos
                int odomActual = Integer.parseInt(edOdomActual.getText().toString());
                // A null result means no matrix row matched this reading. An error dialog is shown
                // and edMantActual keeps its previous text.
                MatrizT aux = MatrizT.determinateMatrix(arrayMatriz, odomActual);
                if(aux != null) {
                    edMantActual.setText(
                            aux.getsPlaNombre()
                    );
                } else {
                    CustomDialog noEncontrado = new CustomDialog(view.getContext(), "Error", "Valor incorrecto, para Odómetro actual");
                    noEncontrado.show();
                    vibratore.vibracion();
                }
            }
        });

        // Rebuilds the whole checklist for the template named in edMantActual: it resolves the
        // template id, counts its tasks, sizes the per-task arrays, then draws one header and its
        // task rows per system.
        buttonCrearDetalle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibratore.vibracion();
                Context context = view.getContext();

                // Extraer de SQLite el ID de la tabla seleccionada
                ModasaMantenimientoHelper asistenteBD = new ModasaMantenimientoHelper(view.getContext());
                SQLiteDatabase bd = asistenteBD.getReadableDatabase();

                // Requires an exact match on the template name among nPlanTipo = 1 templates, and
                // takes the first row found.
                Cursor fila = bd.rawQuery("SELECT Plantilla_Id FROM plantillas WHERE sPlaNombre = ? AND nPlanTipo = 1",
                        new String[]{edMantActual.getText().toString()});
                // When there is no match, the method returns early. The old rows, arrays and
                // plantillaID stay as they were.
                if (fila.moveToFirst()) {
                    plantillaID = fila.getInt(0);
                    fila.close();
                } else {
                    // Manejar errores
                    CustomDialog error = new CustomDialog(context, "Error", "Mantenimiento Actual Incorrecto");
                    error.show();
                    fila.close();
                    bd.close();
                    return;
                }

                // Eliminar las vistas anteriores antes de volver a crearlas
                llBotonera.removeAllViewsInLayout();
                llBotonera.requestLayout();
                llBotonera.invalidate();

                // Buscar tareas que se encuentran en el detalle de tareas según ID_Plantilla, colocarlos en array tareas
                String sql = "select t.Tarea_Id from tareas t inner join pla_detalle_tareas pd on t.Tarea_Id = pd.nTarea_Id inner join tarea_sistema ts on ts.nTSTarea_Id = t.Tarea_Id INNER JOIN sistema s ON s.Sistema_Id = ts.nTSSistema_Id inner join plantillas p on pd.nPlantilla_Id = p.Plantilla_Id where pd.nPlantilla_Id = '"+ plantillaID +"' order by t.Tarea_Id  asc;";
                fila = bd.rawQuery(sql,null);

                arrayTarea.clear();
                if (fila.moveToFirst()) {
                    do {
                        arrayTarea.add(new TareaT(
                                fila.getString(0) // Tarea_Id
                        ));
                    } while (fila.moveToNext());
                }

                // numTareas follows the template's task count, 0 when it has none, and sizes the
                // arrays below.
                idTarea = new String[arrayTarea.size()];
                numTareas = idTarea.length;

                fila.close();

                // Sized to the total count. cargarPreguntas fills slots 0 to numTareas-1 in order
                // through indexTarea.
                textViews = new TextView[numTareas];
                Cantidad = new EditText[numTareas];
                NParte = new EditText[numTareas];
                Fecha = new EditText[numTareas];
                Observacion = new EditText[numTareas];
                Fotografia = new Button[numTareas];
                Estado = new RadioGroup[numTareas];
                // Reset so the first system's rows start at slot 0 on every rebuild.
                indexTarea = 0;

                // Bucle que recorrerá sistemas
                List<List<String>> sistemas = new ArrayList<>();
                // Returns one row per system of the template, so each system gets exactly one
                // header and one cargarPreguntas call.
                Cursor sistemasCursor = bd.rawQuery("SELECT s.Sistema_Id, s.sSisNombre FROM tareas t INNER JOIN pla_detalle_tareas pd ON t.Tarea_Id = pd.nTarea_Id INNER JOIN tarea_sistema ts ON ts.nTSTarea_Id = t.Tarea_Id INNER JOIN sistema s ON s.Sistema_Id = ts.nTSSistema_Id INNER JOIN plantillas p ON pd.nPlantilla_Id = p.Plantilla_Id WHERE pd.nPlantilla_Id = '" + plantillaID + "' GROUP BY s.Sistema_Id ORDER BY t.Tarea_Id ASC;", null);
                if (sistemasCursor.moveToFirst()) {
                    do {
                        List<String> sistemaSet = new ArrayList<>();
                        sistemaSet.add(String.valueOf(sistemasCursor.getInt(0))); // sistemaId
                        sistemaSet.add(sistemasCursor.getString(1)); // nombreSis
                        sistemas.add(sistemaSet);
                    } while (sistemasCursor.moveToNext());
                }
                sistemasCursor.close();

                // Each pass adds a centred header of size_font+6 sp (18 on a normal screen), and
                // then that system's task rows under it.
                for (List<String> sistemaSet : sistemas) {
                    int sistemaID = Integer.parseInt(sistemaSet.get(0));
                    String nombreSistema = sistemaSet.get(1);

                    // Cabecera de sistema(s)
                    TextView cabecera = new TextView(view.getContext());
                    cabecera.setText(nombreSistema);
                    cabecera.setTextSize(size_font+6);
                    cabecera.setGravity(Gravity.CENTER_HORIZONTAL);
                    llBotonera.addView(cabecera);

                    // Llamar al método para crear vistas para las preguntas y respuestas
                    cargarPreguntas(plantillaID, sistemaID);
                }

                // Cerrar
                bd.close();
                asistenteBD.close();
            }
        });

        // Leaves without saving anything.
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibratore.vibracion();
                finish();
            }
        });

        // Service type position 2 shows the date rows. For a brand-new record that is not
        // scheduled, it also sets the odometer to 0 and runs the odometer and detail buttons, so
        // the matrix row matched for 0 supplies the checklist.
        spnServiceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                vibratore.vibracion();
                if (i == 2) {
                    layoutdManFechaHoraEvento.setVisibility(View.VISIBLE);
                    layoutdManFechaHoraConformidad.setVisibility(View.VISIBLE);
                    if(!Objects.equals(ACTUALIZAR, "TRUE") && !onProgramming) {
                        edOdomActual.setText("0");
                        // The order is required: the odometer click writes the template name into
                        // edMantActual, and the detail click reads that name.
                        btOdometroActual.performClick();
                        buttonCrearDetalle.performClick();
                    }
                } else {
                    layoutdManFechaHoraEvento.setVisibility(View.GONE);
                    layoutdManFechaHoraConformidad.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Asks for confirmation first; all saving happens in the dialog's save button.
        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibratore.vibracion();
                CustomDialogQuestion guardarRegistro = new CustomDialogQuestion(view.getContext(), "", "¿ Guardar registro actual ?");
                guardarRegistro.show();
                // Botón guardar del submenu
                guardarRegistro.btSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vibratore.vibracion();

                        // Conexion para buscar nombre de tecnico
                        Date date = new Date();
                        // Takes the technician id from arrayTecnico at the spinner position, which
                        // needs at least one technician loaded.
                        String cadenaTecnicoId = arrayTecnico.get(spnTecnico.getSelectedItemPosition()).getnUsuId();
                        String sisSOAFormatoCorto = "dd-MM-yyyy";
                        SimpleDateFormat formatoCorto = new SimpleDateFormat(sisSOAFormatoCorto);
                        // Stored service type: Preventivo 1, Inspección 2, Correctivo programado
                        // 3. The loader subtracts 1 to get the spinner position back.
                        int nManTipoMan = spnServiceType.getSelectedItemPosition() + 1;
                        // Si no viene de una programación, el valor irá en 0
                        int nManProgramado = 0;
                        int nManProgramacion_Id = 0;

                        // Conexión a base de datos local para guardar registro
                        DbMantenimiento conexionManager = new DbMantenimiento(MantenimientoActivity.this);
                        long num = 0;
                        // Verifica si la actividad está solamente para nuevos registros
                        if (ACTUALIZAR.equals("FALSE")) {
                            // Generar ID del mantenimiento
                            MANTENIMIENTO_ID = edEquipoID.getText().toString() + "-" + cadenaTecnicoId + "-" + formatoCorto.format(date) + "-";

                            NombreFichero nombreFichero = new NombreFichero();

                            MANTENIMIENTO_ID += nombreFichero.generarNombreFichero();
                            tvTituloMantenimiento.setText(MANTENIMIENTO_ID);
                            // The two signature image names are built from the id. They are saved
                            // with the header and later handed to the conformity screen.
                            firmaModasa = "firmamodasa" + MANTENIMIENTO_ID + ".jpeg";
                            firmaCliente = "firmacliente" + MANTENIMIENTO_ID + ".jpeg";
                            // edMantKwh
                            String sMantKwh = ednManKwh.getText().toString();
                            // An empty kWh field is stored as "0.00".
                            if(sMantKwh.isEmpty()) sMantKwh = "0.00";

                            // ID del tipo de servicio
                            String sTipoServicio = serviceTypesOptions[spnServiceType.getSelectedItemPosition()];
                            // A scheduled job is marked with nManProgramado = 1 and carries its
                            // Programacion_Id. Other records keep 0 and 0.
                            if(onProgramming) {
                                nManProgramado = 1;
                                nManProgramacion_Id = maintenanceProgramming.getProgramacion_Id();
                            }

                            // Guardar en SQLite
                            num = conexionManager.insertarMantenimiento(MANTENIMIENTO_ID, equipoID_key, cadenaTecnicoId, edOdomAnterior.getText().toString(), edMantAnterior.getText().toString(),
                                    edOdomActual.getText().toString(), edMantActual.getText().toString(), firmaModasa, firmaCliente, formatoCorto.format(date),
                                    Integer.toString(plantillaID), "", "", sMantKwh, String.valueOf(nManTipoMan), dManFechaHoraEvento.getText().toString(),
                                    dManFechaHoraConformidad.getText().toString(), nManProgramado, nManProgramacion_Id);
                            // Asignar variable de actualización para que pueda sobreescribir los demás datos y volver a guardar cualquier dato adicional que se requiera en el mismo ID
                            ACTUALIZAR = "TRUE";
                            // These sections are saved after the flag flip, whatever the value of
                            // num. The load-test detail rows are written only when its header
                            // insert reports at least one row.
                            guardarDetaManteMegado();
                            guardarDetaManteMegadoDiodos();
                            guardarDetaMantPruebaCarga();

                            // Guardar mantenimiento detalle
                            for (int i = 0; i < numTareas; i++) {
                                // getChildAt(checked id) works because each radio's id equals its
                                // index. R is checked when the row is built, so one id is always
                                // checked.
                                RadioButton rb = (RadioButton) Estado[i].getChildAt(Estado[i].getCheckedRadioButtonId());
                                String id = String.valueOf(rb.getTag());

                                guardarManteDetalle(
                                        MANTENIMIENTO_ID,
                                        Cantidad[i].getTag().toString(),
                                        id,
                                        Cantidad[i].getText().toString(), NParte[i].getText().toString(),
                                        Fecha[i].getText().toString(),
                                        Observacion[i].getText().toString(),
                                        Fotografia[i].getTag().toString()
                                );
                            }

                            // Verificar si se insertó el registro
                            if (num > 0) {
                                CustomDialog registroCorrecto = new CustomDialog(view.getContext(), "Guardar Datos", "El registro se guardó correctamente");
                                registroCorrecto.show();
                            } else {
                                CustomDialog registroNoGuardado = new CustomDialog(view.getContext(), "Error", "No se guardó registro actual");
                                registroNoGuardado.show();
                            }

                        } else {
                            // Actualizar
                            ContentValues mantenimientoData = new ContentValues();
                            try {
                                mantenimientoData = conexionManager.getClientDetailsOfMaintenance(MANTENIMIENTO_ID);
                            } catch (Exception e) {
                                CustomDialog registroNoEncontrado = new CustomDialog(view.getContext(), "Error", "No se pudo obtener los detalles del cliente");
                                registroNoEncontrado.show();
                                mantenimientoData.put("sManDniCli", "00000000");
                                mantenimientoData.put("sManNombreCli", "cliente");
                            }

                            String sCliDNI = mantenimientoData.getAsString("sManDniCli");
                            String sNomCliente = mantenimientoData.getAsString("sManNombreCli");

                            // edMantKwh
                            String sMantKwh = ednManKwh.getText().toString();
                            if(sMantKwh.isEmpty()) sMantKwh = "0.00";

                            // ID del tipo de servicio
                            String sTipoServicio = serviceTypesOptions[spnServiceType.getSelectedItemPosition()];

                            // Obtener el estado e ID de Programación del mantenimiento
                            try {
                                // Reads the scheduled flag and programming id back from the stored
                                // row, so that an update keeps them. Both stay 0 when no row
                                // matches.
                                try (ModasaMantenimientoHelper asistenteBD = new ModasaMantenimientoHelper(view.getContext())) {
                                    SQLiteDatabase bd = asistenteBD.getReadableDatabase();
                                    String sql = "SELECT nManProgramado, nManProgramacion_Id FROM mantenimiento WHERE Mantenimiento_Id = ?";
                                    Cursor cursor = bd.rawQuery(sql, new String[]{String.valueOf(MANTENIMIENTO_ID)});

                                    if (cursor.moveToFirst()) {
                                        nManProgramado = cursor.getInt(0);
                                        nManProgramacion_Id = cursor.getInt(1);
                                    }
                                }
                            } catch (Exception e) {
                                CustomDialog err = new CustomDialog(view.getContext(), "Error", "No se pudo obtener el estado e ID de programación del mantenimiento");
                                err.show();
                            }

                            // Guardar en SQLite
                            num = conexionManager.actualizarMantenimiento(
                                    MANTENIMIENTO_ID, equipoID_key, cadenaTecnicoId, edOdomAnterior.getText().toString(), edMantAnterior.getText().toString(),
                                    edOdomActual.getText().toString(), edMantActual.getText().toString(), firmaModasa, firmaCliente, formatoCorto.format(date),
                                    Integer.toString(plantillaID), sNomCliente, sCliDNI, sMantKwh, String.valueOf(nManTipoMan), dManFechaHoraEvento.getText().toString(),
                                    dManFechaHoraConformidad.getText().toString(), nManProgramado, nManProgramacion_Id);

                            // Guardar mantenimiento detalle - Recorrer todos los objetos seleccionados más nuevos
                            for (int i = 0; i < numTareas; i++) {
                                // The same index lookup as the insert loop; the radio id equals
                                // its position in the group.
                                RadioButton rb = (RadioButton) Estado[i].getChildAt(Estado[i].getCheckedRadioButtonId());
                                String id = String.valueOf(rb.getTag());

                                actualizarManteDetalle(
                                        MANTENIMIENTO_ID,
                                        Cantidad[i].getTag().toString(),
                                        id,
                                        Cantidad[i].getText().toString(), NParte[i].getText().toString(),
                                        Fecha[i].getText().toString(),
                                        Observacion[i].getText().toString(),
                                        Fotografia[i].getTag().toString()
                                );
                            }
                            // In the update branch the sections are written after the task
                            // details. No step depends on another, so this order does not matter.
                            actualizarDetaManteMegado();
                            actualizarDetaManteMegadoDiodos();
                            actualizarDetaMantPruebaCarga();

                            // Mostrar mensaje según el resultado de la actualización
                            if (num > 0) {
                                CustomDialog registroCorrecto = new CustomDialog(view.getContext(), "Guardar Datos", "El registro se guardó correctamente");
                                registroCorrecto.show();
                            }
                        }

                        // Closes the confirmation dialog in both branches.
                        guardarRegistro.dismiss();
                    }
                });

                guardarRegistro.btCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        guardarRegistro.dismiss();
                    }
                });
            }
        });

        // The conformity screen needs a saved id. The signature names and the id are passed along
        // so it can attach to this record.
        btnConformidad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MANTENIMIENTO_ID starts as the empty literal and stays so until a save or a
                // reload assigns it.
                if (MANTENIMIENTO_ID == "") {
                    CustomDialog noGuardado = new CustomDialog(view.getContext(), "Error", "Debe primero guardar, para dar conformidad");
                    noGuardado.show();
                } else {
                    vibratore.vibracion();
                    Intent si = new Intent(getApplicationContext(), ConformidadMantenimiento.class);
                    si.putExtra("FIRMA_MODASA", firmaModasa);
                    si.putExtra("FIRMA_CLIENTE", firmaCliente);
                    si.putExtra("MANTENIMIENTO_ID", MANTENIMIENTO_ID);
                    startActivity(si);
                }
            }
        });

        // The picker's result goes through buscarEquipoLauncherBack.
        btBuscarEquipo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibratore.vibracion();
                // Seleccionar Equipo
                Intent si = new Intent(getApplicationContext(), BuscarEquipo.class);
                buscarEquipoLauncherBack.launch(si);
            }
        });

        spnTecnico.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // cargarDatoSqlite must come first: cargarMantenimiento selects the technician and service
        // type through the adapters it creates.
        cargarDatoSqlite();
        cargarMantenimiento();

        // Runs last, so the scheduled job's technician, equipment and template replace the
        // defaults.
        if (onProgramming) {
            onProgrammingInConstruction(extra);
        }
    }

    /**
     * Prefills the form from the extras of a scheduled job: the technician, the equipment, the
     * current template, the previous odometer from the server, the checklist rows and the contract
     * card.
     */
    private void onProgrammingInConstruction(Bundle extra) {
        if (extra == null) {
            finish();
        }

        // The keys must match those written by the screen that launched this one. Missing int keys
        // read as 0.
        int programacionId = extra.getInt("Programacion_Id");
        Date dProFecha = new Date(extra.getLong("dProFecha"));
        int nProEquipo_Id = extra.getInt("nProEquipo_Id");
        int nProTecnico_Id = extra.getInt("nProTecnico_Id");
        int nProPlantilla_Id = extra.getInt("nProPlantilla_Id");
        // dProFecha_Act must be ISO local date-time text such as "yyyy-MM-ddTHH:mm:ss";
        // LocalDateTime.parse throws on any other shape.
        LocalDateTime dProFecha_Act = LocalDateTime.parse(extra.getString("dProFecha_Act"));
        int nProUsuario_Id = extra.getInt("nProUsuario_Id");
        int nProEstado = extra.getInt("nProEstado");
        int nProEliminado = extra.getInt("nProEliminado");
        int nProContratoId = extra.getInt("nProContratoId");
        String dManHora = extra.getString("dManHora");
        String sManNroOS = extra.getString("sManNroOS");

        // Kept in a field because the first insert reads its Programacion_Id.
        maintenanceProgramming = new MaintenanceProgramming(
                programacionId,
                dProFecha,
                nProEquipo_Id,
                nProTecnico_Id,
                nProPlantilla_Id,
                dProFecha_Act,
                nProUsuario_Id,
                nProEstado,
                nProEliminado,
                nProContratoId,
                dManHora,
                sManNroOS
        );

        Log.d("PERRO WATON", "onProgrammingInConstruction: " + maintenanceProgramming.toString());

        for (int i = 0; i < arrayTecnico.size(); i++) {
            // The first technician whose id equals the programmed one, in list order, wins.
            if (arrayTecnico.get(i).getnUsuId().equals(String.valueOf(maintenanceProgramming.getNProTecnico_Id()))) {
                spnTecnico.setSelection(i);
                break;
            }
        }

        // try-with-resources closes the helper even when a query throws. The outer catch turns any
        // failure into one error dialog.
        try (ModasaMantenimientoHelper asistenteBD = new ModasaMantenimientoHelper(this)) {
            SQLiteDatabase bd = asistenteBD.getReadableDatabase();
            String sql = "SELECT Equipo_Id,sEqActivoFijo, sEqSerie, sEqModelo, nEqTipo FROM equipos WHERE Equipo_Id='" + maintenanceProgramming.getNProEquipo_Id() + "'";

            Cursor fila = bd.rawQuery(sql, null);
            if (fila.moveToFirst()) {
                // edEquipoID shows the asset code (sEqActivoFijo), not the numeric Equipo_Id.
                // Equipment type "1" is shown as "GE" and any other value as blank.
                edEquipoID.setText(fila.getString(1));
                edEqSerie.setText(fila.getString(2));
                edEqModelo.setText(fila.getString(3));
                switch (fila.getString(4)) {
                    case "1":
                        edEqTipo.setText("GE");
                        break;
                    default:
                        edEqTipo.setText("");
                        break;
                }
            }
            // The numeric equipment id from the extras is the key written with the record; the
            // asset code appears only on screen and in the generated id.
            equipoID_key = String.valueOf(nProEquipo_Id);

            // Mantenimiento Actual
            sql = "SELECT sPlaNombre FROM plantillas WHERE Plantilla_Id='" + maintenanceProgramming.getNProPlantilla_Id() + "'";
            fila = bd.rawQuery(sql, null);

            if (fila.moveToFirst()) {
                String planNombre = fila.getString(0);
                edMantActual.setText(planNombre);

                // Selecting position 2 fires the service-type listener. The listener only shows
                // the date rows here, because onProgramming is true.
                if (planNombre.equals("SERV-CORR")) {
                    spnServiceType.setSelection(2);
                }
            }

            // Mantenimiento Anterior
            String findLastMaintenance = Endpoints.getCurrentBaseUrl(this) + "/prueba/api_service_modasa/routes/index.php/mantenimientos/ultimo/equipo/" + edEquipoID.getText();
            apiService.GET(findLastMaintenance, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        if (response.isNull("data")) {
                            edOdomAnterior.setText("");
                            edMantAnterior.setText("");

                            Toast.makeText(MantenimientoActivity.this, "No se encontraron datos", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        JSONObject jsonObject = response.getJSONObject("data");
                        edOdomAnterior.setText(jsonObject.getString("sManOdometroActual"));
                        edMantAnterior.setText(jsonObject.getString("sManMantActual"));

                        Toast.makeText(MantenimientoActivity.this, "Odometro y Mantenimiento Anterior cargado correctamente", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        Toast.makeText(MantenimientoActivity.this, "Error al cargar Odometro y Mantenimiento Anterior", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    edOdomAnterior.setText("");
                    edMantAnterior.setText("");
                    Toast.makeText(MantenimientoActivity.this, "No se pudo sincronizar el Odometro y Mantenimiento Anterior", Toast.LENGTH_SHORT).show();
                }
            });

            // Cargar detalle
            buttonCrearDetalle.callOnClick();

            // Cliente
            try {
                List<Contrato> contratos = ContratoMapper.toDomain(this);
                boolean containsEquipoProgramado = false;
                // Obtener cliente del equipo que coincida con el equipo con mantenimiento a programar
                for (Contrato contrato : contratos) {
                    // A contract matches when any of its detail codes equals the asset code in
                    // edEquipoID. The first matching contract fills the card and ends the loop.
                    containsEquipoProgramado = contrato.getDetails().stream().anyMatch(this::isDetailOfEquipoProgramado);
                    if (containsEquipoProgramado) {
                        layoutClientData.setVisibility(View.VISIBLE);
                        int clientId = contrato.getnConClienteId();
                        // The contract's client id is looked up in the client list to get the name
                        // shown on the card.
                        Cliente clienteProgramado = ClienteMapper.toDomain(this).stream().filter(client -> isClienteWithIdProgramado(clientId, client)).findFirst().orElse(null);

                        editTextContractId.setText(String.valueOf(contrato.getsConNumero()));
                        editTextContractClient.setText(clienteProgramado.getsCliNombre());
                        editTextContractLocation.setText(contrato.getsConUbicacion());
                        editTextContractStartDate.setText(contrato.getdConFechaInicio().toString());
                        editTextContractDueDate.setText(contrato.getdConFechaTermino().toString());

                        break;
                    }

                    // Hidden after each non-matching contract, so the card ends hidden when
                    // nothing matches.
                    layoutClientData.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Error al cargar datos del contrato", Toast.LENGTH_SHORT).show();
                layoutClientData.setVisibility(View.GONE);
            }

            bd.close();
        } catch (Exception e) {
            CustomDialog err = new CustomDialog(this, "Error", "No se pudo cargar los datos del equipo programado para mantenimiento");
            err.show();
        }
    }

    /**
     * Matches a contract line to the equipment by comparing its code with the asset code shown in
     * edEquipoID.
     */
    boolean isDetailOfEquipoProgramado(Contrato.ContratoDetail detail) {
        return detail.getsDetConCodigo().equals(edEquipoID.getText().toString());
    }

    static boolean isClienteWithIdProgramado(int clientId, Cliente cliente) {
        return cliente.getCliente_Id() == clientId;
    }

    /**
     * Maps the screen-size bucket to a base font: small 10, normal 12, large 14, xlarge 15. Any
     * other bucket leaves size_font unchanged and shows a toast.
     */
    public void deterScreenSize() {
        int screenSize = getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                Toast.makeText(this, "Large screen", Toast.LENGTH_LONG).show();
                size_font = 14;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                Toast.makeText(this, "Normal sized screen", Toast.LENGTH_LONG).show();
                size_font = 12;
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                Toast.makeText(this, "Small sized screen", Toast.LENGTH_LONG).show();
                size_font = 10;
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                size_font = 15;
                break;
            default:
                Toast.makeText(this, "El tamaño de la pantalla no es ni X grande, ni grande, ni normal o pequeña", Toast.LENGTH_LONG).show();
                break;
        }

    }

    /**
     * Restores each task's state, quantity, part number, date, observation and photo name. The
     * stored rows are applied by position, in the order the query returns them, so rows must
     * already be built in matching order.
     */
    private void cargarMantenimientoDetalle(){
        // INICIO - CARGAR MANTENIMIENTO DETALLE
        tvTituloMantenimiento.setText(MANTENIMIENTO_ID);
        // Cargar el estado y datos de cada tarea guardada en el detalle del mantenimiento
        ModasaMantenimientoHelper asistenteBD = new ModasaMantenimientoHelper(this);

        try {
            SQLiteDatabase bd = asistenteBD.getReadableDatabase();
            Cursor fila = bd.rawQuery("SELECT * FROM mantenimiento_detalle WHERE Mantenimiento_Id=?", new String[]{String.valueOf(MANTENIMIENTO_ID)});
            Integer num_tactivo = 0;
            /**
             * Manejar datos ...
             */
            if (fila.moveToFirst()){
                do {
                    // Column 2 holds the state letter. "R", "O", "P" and "C" check children 0 to
                    // 3; for example "P" checks child 2. Any other value leaves the default R.
                    String estado = fila.getString(2);
                    if(estado.equals("R")){
                        Estado[num_tactivo].check(Estado[num_tactivo].getChildAt(0).getId());
                        // Because each radio's id equals its index, this second check selects the
                        // same child again.
                        Estado[num_tactivo].check(Estado[num_tactivo].indexOfChild(Estado[num_tactivo].getChildAt(0)));
                    } else if (estado.equals("O")) {
                        Estado[num_tactivo].check(Estado[num_tactivo].getChildAt(1).getId());
                        Estado[num_tactivo].check(Estado[num_tactivo].indexOfChild(Estado[num_tactivo].getChildAt(1)));
                    } else if (estado.equals("P")) {
                        Estado[num_tactivo].check(Estado[num_tactivo].getChildAt(2).getId());
                    } else if (estado.equals("C")) {
                        Estado[num_tactivo].check(Estado[num_tactivo].getChildAt(3).getId());
                    }

                    Cantidad[num_tactivo].setText(fila.getString(3));
                    NParte[num_tactivo].setText(fila.getString(4));
                    Fecha[num_tactivo].setText(fila.getString(5));
                    Observacion[num_tactivo].setText(fila.getString(6));
                    // Restoring the stored photo name makes the photo button open the same file
                    // that was saved.
                    Fotografia[num_tactivo].setTag(fila.getString(7));

                    // If more stored rows exist than tasks were built, the next index throws, and
                    // the catch shows the message.
                    num_tactivo++;
                } while (fila.moveToNext());

            } else {
                Toast.makeText(this,"Error No se puede cargar Mantenimiento Detalle ... \n Seleccione correctamente los datos", Toast.LENGTH_SHORT).show();
            }

            // Cerrar base de datos
            fila.close();
            bd.close();
            asistenteBD.close();

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // FIN - CARGAR MANTENIMIENTO DETALLE
    }

    /**
     * Runs only for ACTUALIZAR "TRUE". It reloads the header, the insulation readings, the diodes,
     * the load-test header and its six set-point rows, then the task details. The Mantenimiento_Id
     * extra must name a stored record.
     */
    private void cargarMantenimiento() {
        // Mantenimiento
        if (ACTUALIZAR.equals("TRUE")){

            MANTENIMIENTO_ID = extra.getString("Mantenimiento_Id");

            ModasaMantenimientoHelper asistenteBD = new ModasaMantenimientoHelper(this);
            SQLiteDatabase bd = asistenteBD.getReadableDatabase();
            // Header columns used here: 1 equipment id, 2 technician, 3 to 6 previous and current
            // odometer and template, 7 and 8 signatures, 13 kWh, 17 service type, 18 and 19 the
            // event and conformity dates.
            Cursor fila = bd.rawQuery("SELECT * FROM mantenimiento WHERE Mantenimiento_Id=?", new String[]{String.valueOf(MANTENIMIENTO_ID)});

            /**
             * Manejar datos
             */
            if (fila.moveToFirst()){

                // Técnico
                for(int i=0; i<arrayTecnico.size(); i++){
                    // The first technician whose id equals the stored one, in list order, wins.
                    if(arrayTecnico.get(i).getnUsuId().equals(fila.getString(2))){
                        spnTecnico.setSelection(i);
                        break;
                    }
                }

                // Fecha y hora de evento y de conformidad
                String dManEvento = fila.getString(18);
                String dManConformidad = fila.getString(19);
                // The date rows are shown only when both dates are non-empty.
                if (!dManEvento.isEmpty() && !dManConformidad.isEmpty()) {
                    layoutdManFechaHoraEvento.setVisibility(View.VISIBLE);
                    layoutdManFechaHoraConformidad.setVisibility(View.VISIBLE);

                    dManFechaHoraEvento.setText(dManEvento);
                    dManFechaHoraConformidad.setText(dManConformidad);
                }

                String sql = "SELECT Equipo_Id,sEqActivoFijo, sEqSerie, sEqModelo, nEqTipo FROM equipos WHERE Equipo_Id=?";
                Cursor equipos = bd.rawQuery(sql, new String[]{String.valueOf(fila.getString(1))});

                // The stored type 1 to 3 becomes position 0 to 2; for example "3" selects
                // "Correctivo programado".
                spnServiceType.setSelection(Integer.parseInt(fila.getString(17)) - 1);
                if (equipos.moveToFirst()){
                    edEquipoID.setText(equipos.getString(1));
                    edEqSerie.setText(equipos.getString(2));
                    edEqModelo.setText(equipos.getString(3));
                    switch (equipos.getString(4)) {
                        case "1":
                            edEqTipo.setText("GE");
                            break;

                        default:
                            edEqTipo.setText("");
                            break;
                    }
                }
                equipos.close();
                // The stored numeric equipment id is kept, so that the update writes the same
                // equipment key.
                equipoID_key = fila.getString(1);

                // The stored previous values are shown first; the server response can replace them
                // once it arrives.
                edOdomAnterior.setText(fila.getString(3));
                edMantAnterior.setText(fila.getString(4));
                edOdomActual.setText(fila.getString(5));
                edMantActual.setText(fila.getString(6));
                ednManKwh.setText(fila.getString(13));

                firmaModasa = fila.getString(7);
                firmaCliente = fila.getString(8);

                // ID del tipo de servicio
                String sTipoServicio = fila.getString(17);
                if(sTipoServicio != null) {
                    spnServiceType.setSelection(Integer.parseInt(sTipoServicio) - 1);
                }

                // Obtener último odómetro según equipo
                String findLastMaintenance = Endpoints.getCurrentBaseUrl(this) + "/prueba/api_service_modasa/routes/index.php/mantenimientos/ultimo/equipo/" + edEquipoID.getText();
                apiService.GET(findLastMaintenance, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.isNull("data")) {
                                edOdomAnterior.setText("");
                                edMantAnterior.setText("");

                                Toast.makeText(MantenimientoActivity.this, "No se encontraron datos", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            JSONObject jsonObject = response.getJSONObject("data");
                            edOdomAnterior.setText(jsonObject.getString("sManOdometroActual"));
                            edMantAnterior.setText(jsonObject.getString("sManMantActual"));

                            Toast.makeText(MantenimientoActivity.this, "Odometro y Mantenimiento Anterior cargado correctamente", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            Toast.makeText(MantenimientoActivity.this, "Error al cargar Odometro y Mantenimiento Anterior", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        edOdomAnterior.setText("");
                        edMantAnterior.setText("");
                        Toast.makeText(MantenimientoActivity.this, "No se pudo sincronizar el Odometro y Mantenimiento Anterior", Toast.LENGTH_SHORT).show();
                    }
                });

                // Crear el detalle de tareas
                buttonCrearDetalle.callOnClick();

                // Contratos
                try {
                    List<Contrato> contratos = ContratoMapper.toDomain(this);
                    boolean containsEquipoMantenimiento = false;
                    // Obtener cliente del equipo que coincida con el equipo con mantenimiento
                    for (Contrato contrato : contratos) {
                        containsEquipoMantenimiento = contrato.getDetails().stream().anyMatch(this::isDetailOfEquipoMantenimiento);
                        if (containsEquipoMantenimiento) {
                            layoutClientData.setVisibility(View.VISIBLE);
                            int clientId = contrato.getnConClienteId();
                            Cliente clienteMantenimiento = ClienteMapper.toDomain(this).stream().filter(client -> isClienteWithIdMantenimiento(clientId, client)).findFirst().orElse(null);

                            editTextContractId.setText(String.valueOf(contrato.getsConNumero()));
                            editTextContractClient.setText(clienteMantenimiento.getsCliNombre());
                            editTextContractLocation.setText(contrato.getsConUbicacion());
                            editTextContractStartDate.setText(contrato.getdConFechaInicio().toString());
                            editTextContractDueDate.setText(contrato.getdConFechaTermino().toString());

                            break;
                        }

                        layoutClientData.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Error al cargar datos del contrato", Toast.LENGTH_SHORT).show();
                    layoutClientData.setVisibility(View.GONE);
                }
            } else {
                // finish() does not return from this method, so the queries below still run for
                // the same id.
                Toast.makeText(this,"Error No se puede cargar Mantenimiento ... \n Seleccione correctamente los datos", Toast.LENGTH_SHORT).show();
                finish();
            }

            fila.close();
            // Column 1 is the voltage tag, column 2 the meter series, and columns 3 to 63 follow
            // the insulation field order used by the save methods.
            fila = bd.rawQuery("SELECT * FROM inspecciones_det_megado WHERE Mantenimiento_Id=?", new String[]{String.valueOf(MANTENIMIENTO_ID)});

            /**
             * Manejar datos
             */
            if (fila.moveToFirst()){
                // Only the two known tags select a radio; any other value leaves both unchecked.
                switch (fila.getString(1)){
                    case "500VDC":
                        rbsMegSelVolPru500.setChecked(true);
                        break;
                    case "1000VDC":
                        rbsMegSelVolPru1000.setChecked(true);
                        break;
                }
                sMegSerie.setText(fila.getString(2));
                nMegT1T2.setText(fila.getString(3));
                nMegT1T3.setText(fila.getString(4));
                nMegT1T7.setText(fila.getString(5));
                nMegT1T8.setText(fila.getString(6));
                nMegT1T9.setText(fila.getString(7));
                nMegT1Trr.setText(fila.getString(8));
                nMegT1Val.setText(fila.getString(9));
                sMegT1Obs.setText(fila.getString(10));

                nMegT2T1.setText(fila.getString(11));
                nMegT2T3.setText(fila.getString(12));
                nMegT2T7.setText(fila.getString(13));
                nMegT2T8.setText(fila.getString(14));
                nMegT2T9.setText(fila.getString(15));
                nMegT2Trr.setText(fila.getString(16));
                nMegT2Val.setText(fila.getString(17));
                sMegT2Obs.setText(fila.getString(18));

                nMegT3T1.setText(fila.getString(19));
                nMegT3T2.setText(fila.getString(20));
                nMegT3T7.setText(fila.getString(21));
                nMegT3T8.setText(fila.getString(22));
                nMegT3T9.setText(fila.getString(23));
                nMegT3Trr.setText(fila.getString(24));
                nMegT3Val.setText(fila.getString(25));
                sMegT3Obs.setText(fila.getString(26));

                nMegT7T1.setText(fila.getString(27));
                nMegT7T2.setText(fila.getString(28));
                nMegT7T3.setText(fila.getString(29));
                nMegT7T8.setText(fila.getString(30));
                nMegT7T9.setText(fila.getString(31));
                nMegT7Trr.setText(fila.getString(32));
                nMegT7Val.setText(fila.getString(33));
                sMegT7Obs.setText(fila.getString(34));

                nMegT8T1.setText(fila.getString(35));
                nMegT8T2.setText(fila.getString(36));
                nMegT8T3.setText(fila.getString(37));
                nMegT8T7.setText(fila.getString(38));
                nMegT8T9.setText(fila.getString(39));
                nMegT8Trr.setText(fila.getString(40));
                nMegT8Val.setText(fila.getString(41));
                sMegT8Obs.setText(fila.getString(42));

                nMegT9T1.setText(fila.getString(43));
                nMegT9T2.setText(fila.getString(44));
                nMegT9T3.setText(fila.getString(45));
                nMegT9T7.setText(fila.getString(46));
                nMegT9T8.setText(fila.getString(47));
                nMegT9Trr.setText(fila.getString(48));
                nMegT9Val.setText(fila.getString(49));
                sMegT9Obs.setText(fila.getString(50));

                nMegEstExcTrr.setText(fila.getString(51));
                nMegEstExcVal.setText(fila.getString(52));
                sMegEstExcObs.setText(fila.getString(53));

                nMegRotPplTrr.setText(fila.getString(54));
                nMegRotPplVal.setText(fila.getString(55));
                sMegRotPplObs.setText(fila.getString(56));

                nMegRotExcTrr.setText(fila.getString(57));
                nMegRotExcVal.setText(fila.getString(58));
                sMegRotExcObs.setText(fila.getString(59));

                nMegPgmTrr.setText(fila.getString(60));
                nMegPgmVal.setText(fila.getString(61));
                sMegPgmObs.setText(fila.getString(62));

                sMegObservacion.setText(fila.getString(63));

            } else {
                Toast.makeText(this,"Error No se puede cargar inspecciones_det_megado ... \n Seleccione correctamente los datos", Toast.LENGTH_SHORT).show();
                finish();
            }

            fila.close();
            fila = bd.rawQuery("SELECT * FROM inspecciones_det_megado_diodos WHERE Mantenimiento_Id=?", new String[]{String.valueOf(MANTENIMIENTO_ID)});

            /**
             * Manejar datos
             */
            if (fila.moveToFirst()){

                // Each stored diode value turns a toggle on only when it is exactly "OK".
                tbtsDirecto01.setChecked(estado_checked(fila.getString(1)));
                tbtsDirecto02.setChecked(estado_checked(fila.getString(2)));
                tbtsDirecto03.setChecked(estado_checked(fila.getString(3)));

                tbtsInverso01.setChecked(estado_checked(fila.getString(4)));
                tbtsInverso02.setChecked(estado_checked(fila.getString(5)));
                tbtsInverso03.setChecked(estado_checked(fila.getString(6)));

                tbtsVaristor.setChecked(estado_checked(fila.getString(7)));

            } else {
                Toast.makeText(this,"Error No se puede cargar inspecciones_det_megado_diodos ... \n Seleccione correctamente los datos", Toast.LENGTH_SHORT).show();
                finish();
            }

            fila.close();
            // Load-test header columns 1 to 12 match the argument order of the insert and update
            // methods.
            fila = bd.rawQuery("SELECT * FROM inspecciones_det_prueba_carga WHERE Mantenimiento_Id=?", new String[]{String.valueOf(MANTENIMIENTO_ID)});

            /**
             * Manejar datos
             */
            if (fila.moveToFirst()){
                edsPruHoraIni.setText(fila.getString(1));
                edsPruHoraTer.setText(fila.getString(2));
                edsPruFasesRST.setText(fila.getString(3));
                edsPruSet00.setText(fila.getString(4));
                edsPruSet25.setText(fila.getString(5));
                edsPruSet50.setText(fila.getString(6));
                edsPruSet75.setText(fila.getString(7));
                edsPruSet100.setText(fila.getString(8));
                edsPruSet110.setText(fila.getString(9));
                ednPruTiempo.setText(fila.getString(10));
                edsPruValor.setText(fila.getString(11));
                edsPruObservaciones.setText(fila.getString(12));

            } else {
                Toast.makeText(this,"Error No se puede cargar inspecciones_det_megado_diodos ... \n Seleccione correctamente los datos", Toast.LENGTH_SHORT).show();
                finish();
            }
            // SELECT fila 1
            fila.close();
            // Each set-point row is found by its sRegSetPoint key, the same strings used on save.
            // Columns 2 to 21 are the 20 readings and column 22 the observation.
            fila  = bd.rawQuery("SELECT * FROM inspecciones_det_prueba_carga_detalle WHERE Mantenimiento_Id=? AND sRegSetPoint='00'", new String[]{String.valueOf(MANTENIMIENTO_ID)});

            if (fila.moveToFirst()){

                edsPruDet01_0.setText(fila.getString(2));
                edsPruDet02_0.setText(fila.getString(3));
                edsPruDet03_0.setText(fila.getString(4));
                edsPruDet04_0.setText(fila.getString(5));
                edsPruDet05_0.setText(fila.getString(6));
                edsPruDet06_0.setText(fila.getString(7));
                edsPruDet07_0.setText(fila.getString(8));
                edsPruDet08_0.setText(fila.getString(9));
                edsPruDet09_0.setText(fila.getString(10));
                edsPruDet10_0.setText(fila.getString(11));
                edsPruDet11_0.setText(fila.getString(12));
                edsPruDet12_0.setText(fila.getString(13));
                edsPruDet13_0.setText(fila.getString(14));
                edsPruDet14_0.setText(fila.getString(15));
                edsPruDet15_0.setText(fila.getString(16));
                edsPruDet16_0.setText(fila.getString(17));
                edsPruDet17_0.setText(fila.getString(18));
                edsPruDet18_0.setText(fila.getString(19));
                edsPruDet19_0.setText(fila.getString(20));
                edsPruDet20_0.setText(fila.getString(21));
                edsPruDetObs_0.setText(fila.getString(22));

            } else {
                Toast.makeText(this,"Error No se puede cargar inspecciones_det_megado_diodos ... \n Seleccione correctamente los datos", Toast.LENGTH_SHORT).show();
                finish();
            }
            // SELECT fila 2
            fila.close();
            fila  = bd.rawQuery("SELECT * FROM inspecciones_det_prueba_carga_detalle WHERE Mantenimiento_Id=? AND sRegSetPoint='25'", new String[]{String.valueOf(MANTENIMIENTO_ID)});

            if (fila.moveToFirst()){
                edsPruDet01_25.setText(fila.getString(2));
                edsPruDet02_25.setText(fila.getString(3));
                edsPruDet03_25.setText(fila.getString(4));
                edsPruDet04_25.setText(fila.getString(5));
                edsPruDet05_25.setText(fila.getString(6));
                edsPruDet06_25.setText(fila.getString(7));
                edsPruDet07_25.setText(fila.getString(8));
                edsPruDet08_25.setText(fila.getString(9));
                edsPruDet09_25.setText(fila.getString(10));
                edsPruDet10_25.setText(fila.getString(11));
                edsPruDet11_25.setText(fila.getString(12));
                edsPruDet12_25.setText(fila.getString(13));
                edsPruDet13_25.setText(fila.getString(14));
                edsPruDet14_25.setText(fila.getString(15));
                edsPruDet15_25.setText(fila.getString(16));
                edsPruDet16_25.setText(fila.getString(17));
                edsPruDet17_25.setText(fila.getString(18));
                edsPruDet18_25.setText(fila.getString(19));
                edsPruDet19_25.setText(fila.getString(20));
                edsPruDet20_25.setText(fila.getString(21));
                edsPruDetObs_25.setText(fila.getString(22));

            } else {
                Toast.makeText(this,"Error No se puede cargar inspecciones_det_megado_diodos ... \n Seleccione correctamente los datos", Toast.LENGTH_SHORT).show();
                finish();
            }
            // SELECT fila 3
            fila.close();
            fila  = bd.rawQuery("SELECT * FROM inspecciones_det_prueba_carga_detalle WHERE Mantenimiento_Id=? AND sRegSetPoint='50'", new String[]{String.valueOf(MANTENIMIENTO_ID)});

            if (fila.moveToFirst()){

                edsPruDet01_50.setText(fila.getString(2));
                edsPruDet02_50.setText(fila.getString(3));
                edsPruDet03_50.setText(fila.getString(4));
                edsPruDet04_50.setText(fila.getString(5));
                edsPruDet05_50.setText(fila.getString(6));
                edsPruDet06_50.setText(fila.getString(7));
                edsPruDet07_50.setText(fila.getString(8));
                edsPruDet08_50.setText(fila.getString(9));
                edsPruDet09_50.setText(fila.getString(10));
                edsPruDet10_50.setText(fila.getString(11));
                edsPruDet11_50.setText(fila.getString(12));
                edsPruDet12_50.setText(fila.getString(13));
                edsPruDet13_50.setText(fila.getString(14));
                edsPruDet14_50.setText(fila.getString(15));
                edsPruDet15_50.setText(fila.getString(16));
                edsPruDet16_50.setText(fila.getString(17));
                edsPruDet17_50.setText(fila.getString(18));
                edsPruDet18_50.setText(fila.getString(19));
                edsPruDet19_50.setText(fila.getString(20));
                edsPruDet20_50.setText(fila.getString(21));
                edsPruDetObs_50.setText(fila.getString(22));

            } else {
                Toast.makeText(this,"Error No se puede cargar inspecciones_det_megado_diodos ... \n Seleccione correctamente los datos", Toast.LENGTH_SHORT).show();
                finish();
            }
            // SELECT fila 4
            fila.close();
            fila  = bd.rawQuery("SELECT * FROM inspecciones_det_prueba_carga_detalle WHERE Mantenimiento_Id=? AND sRegSetPoint='75'", new String[]{String.valueOf(MANTENIMIENTO_ID)});

            if (fila.moveToFirst()){
                edsPruDet01_75.setText(fila.getString(2));
                edsPruDet02_75.setText(fila.getString(3));
                edsPruDet03_75.setText(fila.getString(4));
                edsPruDet04_75.setText(fila.getString(5));
                edsPruDet05_75.setText(fila.getString(6));
                edsPruDet06_75.setText(fila.getString(7));
                edsPruDet07_75.setText(fila.getString(8));
                edsPruDet08_75.setText(fila.getString(9));
                edsPruDet09_75.setText(fila.getString(10));
                edsPruDet10_75.setText(fila.getString(11));
                edsPruDet11_75.setText(fila.getString(12));
                edsPruDet12_75.setText(fila.getString(13));
                edsPruDet13_75.setText(fila.getString(14));
                edsPruDet14_75.setText(fila.getString(15));
                edsPruDet15_75.setText(fila.getString(16));
                edsPruDet16_75.setText(fila.getString(17));
                edsPruDet17_75.setText(fila.getString(18));
                edsPruDet18_75.setText(fila.getString(19));
                edsPruDet19_75.setText(fila.getString(20));
                edsPruDet20_75.setText(fila.getString(21));
                edsPruDetObs_75.setText(fila.getString(22));

            } else {
                Toast.makeText(this,"Error No se puede cargar inspecciones_det_megado_diodos ... \n Seleccione correctamente los datos", Toast.LENGTH_SHORT).show();
                finish();
            }
            // SELECT fila 5
            fila.close();
            fila  = bd.rawQuery("SELECT * FROM inspecciones_det_prueba_carga_detalle WHERE Mantenimiento_Id=? AND sRegSetPoint='100'", new String[]{String.valueOf(MANTENIMIENTO_ID)});

            if (fila.moveToFirst()){
                edsPruDet01_100.setText(fila.getString(2));
                edsPruDet02_100.setText(fila.getString(3));
                edsPruDet03_100.setText(fila.getString(4));
                edsPruDet04_100.setText(fila.getString(5));
                edsPruDet05_100.setText(fila.getString(6));
                edsPruDet06_100.setText(fila.getString(7));
                edsPruDet07_100.setText(fila.getString(8));
                edsPruDet08_100.setText(fila.getString(9));
                edsPruDet09_100.setText(fila.getString(10));
                edsPruDet10_100.setText(fila.getString(11));
                edsPruDet11_100.setText(fila.getString(12));
                edsPruDet12_100.setText(fila.getString(13));
                edsPruDet13_100.setText(fila.getString(14));
                edsPruDet14_100.setText(fila.getString(15));
                edsPruDet15_100.setText(fila.getString(16));
                edsPruDet16_100.setText(fila.getString(17));
                edsPruDet17_100.setText(fila.getString(18));
                edsPruDet18_100.setText(fila.getString(19));
                edsPruDet19_100.setText(fila.getString(20));
                edsPruDet20_100.setText(fila.getString(21));
                edsPruDetObs_100.setText(fila.getString(22));

            } else {
                Toast.makeText(this,"Error No se puede cargar inspecciones_det_megado_diodos ... \n Seleccione correctamente los datos", Toast.LENGTH_SHORT).show();
                finish();
            }
            // SELECT fila 6
            fila.close();
            fila  = bd.rawQuery("SELECT * FROM inspecciones_det_prueba_carga_detalle WHERE Mantenimiento_Id=? AND sRegSetPoint='110'", new String[]{String.valueOf(MANTENIMIENTO_ID)});

            if (fila.moveToFirst()){
                edsPruDet01_110.setText(fila.getString(2));
                edsPruDet02_110.setText(fila.getString(3));
                edsPruDet03_110.setText(fila.getString(4));
                edsPruDet04_110.setText(fila.getString(5));
                edsPruDet05_110.setText(fila.getString(6));
                edsPruDet06_110.setText(fila.getString(7));
                edsPruDet07_110.setText(fila.getString(8));
                edsPruDet08_110.setText(fila.getString(9));
                edsPruDet09_110.setText(fila.getString(10));
                edsPruDet10_110.setText(fila.getString(11));
                edsPruDet11_110.setText(fila.getString(12));
                edsPruDet12_110.setText(fila.getString(13));
                edsPruDet13_110.setText(fila.getString(14));
                edsPruDet14_110.setText(fila.getString(15));
                edsPruDet15_110.setText(fila.getString(16));
                edsPruDet16_110.setText(fila.getString(17));
                edsPruDet17_110.setText(fila.getString(18));
                edsPruDet18_110.setText(fila.getString(19));
                edsPruDet19_110.setText(fila.getString(20));
                edsPruDet20_110.setText(fila.getString(21));
                edsPruDetObs_110.setText(fila.getString(22));

            } else {
                Toast.makeText(this,"Error No se puede cargar inspecciones_det_megado_diodos ... \n Seleccione correctamente los datos", Toast.LENGTH_SHORT).show();
                finish();
            }

            // Cerrar base de datos
            fila.close();
            bd.close();
            asistenteBD.close();

            // Runs after the detail rows were rebuilt above, so the arrays already exist when the
            // stored task details are applied.
            cargarMantenimientoDetalle();
        }

    }

    boolean isDetailOfEquipoMantenimiento(Contrato.ContratoDetail detail) {
        return detail.getsDetConCodigo().equals(edEquipoID.getText().toString());
    }

    static boolean isClienteWithIdMantenimiento(int clientId, Cliente cliente) {
        return cliente.getCliente_Id() == clientId;
    }

    /**
     * Case-sensitive exact match: only "OK" returns true; "ok" or "" return false.
     */
    public boolean estado_checked(String num){
        if(num.equals("OK")){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Inserts the load-test header. Only when it reports at least one row are the six set-point
     * rows written; otherwise an error dialog is shown.
     */
    private void guardarDetaMantPruebaCarga(){
        DbMantDetaPruebaCarga manteDeta = new DbMantDetaPruebaCarga(this);
        long num = manteDeta.insertarManteDetaPruebaCarga(
                MANTENIMIENTO_ID, edsPruHoraIni.getText().toString(), edsPruHoraTer.getText().toString(), edsPruFasesRST.getText().toString(),
                edsPruSet00.getText().toString(), edsPruSet25.getText().toString(), edsPruSet50.getText().toString(), edsPruSet75.getText().toString(),
                edsPruSet100.getText().toString(), edsPruSet110.getText().toString(), ednPruTiempo.getText().toString(), edsPruValor.getText().toString(),
                edsPruObservaciones.getText().toString()
        );

        if (num >= 1){
            guardarDetaMantPruebaCargaDetalle();
        } else {
            CustomDialog error = new CustomDialog(this, "Error", "No se guardó el registro - Prueba Carga");
            error.show();
            vibratore.vibracion();
        }
    }

    private void guardarDetaMantPruebaCargaDetalle(){
        DbMantDetaPruebaCargaDetalle manteDetaDetalle = new DbMantDetaPruebaCargaDetalle(this);
        long num;

        // Solo se valida el resultado del primer registro (punto 00)
        num = manteDetaDetalle.insertarManteDetaPruebaCargaDetalle(MANTENIMIENTO_ID, "00",
                edsPruDet01_0.getText().toString(), edsPruDet02_0.getText().toString(), edsPruDet03_0.getText().toString(), edsPruDet04_0.getText().toString(), edsPruDet05_0.getText().toString(),
                edsPruDet06_0.getText().toString(), edsPruDet07_0.getText().toString(), edsPruDet08_0.getText().toString(), edsPruDet09_0.getText().toString(), edsPruDet10_0.getText().toString(),
                edsPruDet11_0.getText().toString(), edsPruDet12_0.getText().toString(), edsPruDet13_0.getText().toString(), edsPruDet14_0.getText().toString(), edsPruDet15_0.getText().toString(),
                edsPruDet16_0.getText().toString(), edsPruDet17_0.getText().toString(), edsPruDet18_0.getText().toString(), edsPruDet19_0.getText().toString(), edsPruDet20_0.getText().toString(),
                edsPruDetObs_0.getText().toString()
        );
        // The results of the other five inserts are not checked.
        manteDetaDetalle.insertarManteDetaPruebaCargaDetalle(MANTENIMIENTO_ID, "25",
                edsPruDet01_25.getText().toString(), edsPruDet02_25.getText().toString(), edsPruDet03_25.getText().toString(), edsPruDet04_25.getText().toString(), edsPruDet05_25.getText().toString(),
                edsPruDet06_25.getText().toString(), edsPruDet07_25.getText().toString(), edsPruDet08_25.getText().toString(), edsPruDet09_25.getText().toString(), edsPruDet10_25.getText().toString(),
                edsPruDet11_25.getText().toString(), edsPruDet12_25.getText().toString(), edsPruDet13_25.getText().toString(), edsPruDet14_25.getText().toString(), edsPruDet15_25.getText().toString(),
                edsPruDet16_25.getText().toString(), edsPruDet17_25.getText().toString(), edsPruDet18_25.getText().toString(), edsPruDet19_25.getText().toString(), edsPruDet20_25.getText().toString(),
                edsPruDetObs_25.getText().toString()
        );
        manteDetaDetalle.insertarManteDetaPruebaCargaDetalle(MANTENIMIENTO_ID, "50",
                edsPruDet01_50.getText().toString(), edsPruDet02_50.getText().toString(), edsPruDet03_50.getText().toString(), edsPruDet04_50.getText().toString(), edsPruDet05_50.getText().toString(),
                edsPruDet06_50.getText().toString(), edsPruDet07_50.getText().toString(), edsPruDet08_50.getText().toString(), edsPruDet09_50.getText().toString(), edsPruDet10_50.getText().toString(),
                edsPruDet11_50.getText().toString(), edsPruDet12_50.getText().toString(), edsPruDet13_50.getText().toString(), edsPruDet14_50.getText().toString(), edsPruDet15_50.getText().toString(),
                edsPruDet16_50.getText().toString(), edsPruDet17_50.getText().toString(), edsPruDet18_50.getText().toString(), edsPruDet19_50.getText().toString(), edsPruDet20_50.getText().toString(),
                edsPruDetObs_50.getText().toString()
        );
        manteDetaDetalle.insertarManteDetaPruebaCargaDetalle(MANTENIMIENTO_ID, "75",
                edsPruDet01_75.getText().toString(), edsPruDet02_75.getText().toString(), edsPruDet03_75.getText().toString(), edsPruDet04_75.getText().toString(), edsPruDet05_75.getText().toString(),
                edsPruDet06_75.getText().toString(), edsPruDet07_75.getText().toString(), edsPruDet08_75.getText().toString(), edsPruDet09_75.getText().toString(), edsPruDet10_75.getText().toString(),
                edsPruDet11_75.getText().toString(), edsPruDet12_75.getText().toString(), edsPruDet13_75.getText().toString(), edsPruDet14_75.getText().toString(), edsPruDet15_75.getText().toString(),
                edsPruDet16_75.getText().toString(), edsPruDet17_75.getText().toString(), edsPruDet18_75.getText().toString(), edsPruDet19_75.getText().toString(), edsPruDet20_75.getText().toString(),
                edsPruDetObs_75.getText().toString()
        );
        manteDetaDetalle.insertarManteDetaPruebaCargaDetalle(MANTENIMIENTO_ID, "100",
                edsPruDet01_100.getText().toString(), edsPruDet02_100.getText().toString(), edsPruDet03_100.getText().toString(), edsPruDet04_100.getText().toString(), edsPruDet05_100.getText().toString(),
                edsPruDet06_100.getText().toString(), edsPruDet07_100.getText().toString(), edsPruDet08_100.getText().toString(), edsPruDet09_100.getText().toString(), edsPruDet10_100.getText().toString(),
                edsPruDet11_100.getText().toString(), edsPruDet12_100.getText().toString(), edsPruDet13_100.getText().toString(), edsPruDet14_100.getText().toString(), edsPruDet15_100.getText().toString(),
                edsPruDet16_100.getText().toString(), edsPruDet17_100.getText().toString(), edsPruDet18_100.getText().toString(), edsPruDet19_100.getText().toString(), edsPruDet20_100.getText().toString(),
                edsPruDetObs_100.getText().toString()
        );
        manteDetaDetalle.insertarManteDetaPruebaCargaDetalle(MANTENIMIENTO_ID, "110",
                edsPruDet01_110.getText().toString(), edsPruDet02_110.getText().toString(), edsPruDet03_110.getText().toString(), edsPruDet04_110.getText().toString(), edsPruDet05_110.getText().toString(),
                edsPruDet06_110.getText().toString(), edsPruDet07_110.getText().toString(), edsPruDet08_110.getText().toString(), edsPruDet09_110.getText().toString(), edsPruDet10_110.getText().toString(),
                edsPruDet11_110.getText().toString(), edsPruDet12_110.getText().toString(), edsPruDet13_110.getText().toString(), edsPruDet14_110.getText().toString(), edsPruDet15_110.getText().toString(),
                edsPruDet16_110.getText().toString(), edsPruDet17_110.getText().toString(), edsPruDet18_110.getText().toString(), edsPruDet19_110.getText().toString(), edsPruDet20_110.getText().toString(),
                edsPruDetObs_110.getText().toString()
        );

        if(num < 1){
            CustomDialog error = new CustomDialog(this, "Error", "No se guardó el registro - Prueba Carga Detalle");
            error.show();
            vibratore.vibracion();
        }
    }

    /**
     * Stores each toggle's current label text. Because estado_checked reads back only "OK" as on,
     * a toggle survives a reload only if its on label is "OK".
     */
    private void guardarDetaManteMegadoDiodos(){
        DbManteDetaMegadoDiodos manteDeta = new DbManteDetaMegadoDiodos(this);
        manteDeta.insertarManteDetaMegadoDiodos(MANTENIMIENTO_ID,
                tbtsDirecto01.getText().toString(),
                tbtsDirecto02.getText().toString(),
                tbtsDirecto03.getText().toString(),
                tbtsInverso01.getText().toString(),
                tbtsInverso02.getText().toString(),
                tbtsInverso03.getText().toString(),
                tbtsVaristor.getText().toString()
        );
    }

    /**
     * Stores the chosen test voltage as a tag, "" when neither is checked, followed by all
     * insulation fields in the fixed column order.
     */
    private void guardarDetaManteMegado(){
        String tag = "";
        if(rbsMegSelVolPru500.isChecked()){
            tag = "500VDC";
        } else if (rbsMegSelVolPru1000.isChecked()){
            tag = "1000VDC";
        }

        DbMantDetaMegado manteDeta = new DbMantDetaMegado(this);
        manteDeta.insertarManteDetaMegado(MANTENIMIENTO_ID, tag,
                sMegSerie.getText().toString(),
                nMegT1T2.getText().toString(),
                nMegT1T3.getText().toString(),
                nMegT1T7.getText().toString(),
                nMegT1T8.getText().toString(),
                nMegT1T9.getText().toString(),
                nMegT1Trr.getText().toString(),
                nMegT1Val.getText().toString(),
                sMegT1Obs.getText().toString(),
                nMegT2T1.getText().toString(),
                nMegT2T3.getText().toString(),
                nMegT2T7.getText().toString(),
                nMegT2T8.getText().toString(),
                nMegT2T9.getText().toString(),
                nMegT2Trr.getText().toString(),
                nMegT2Val.getText().toString(),
                sMegT2Obs.getText().toString(),
                nMegT3T1.getText().toString(),
                nMegT3T2.getText().toString(),
                nMegT3T7.getText().toString(),
                nMegT3T8.getText().toString(),
                nMegT3T9.getText().toString(),
                nMegT3Trr.getText().toString(),
                nMegT3Val.getText().toString(),
                sMegT3Obs.getText().toString(),
                nMegT7T1.getText().toString(),
                nMegT7T2.getText().toString(),
                nMegT7T3.getText().toString(),
                nMegT7T8.getText().toString(),
                nMegT7T9.getText().toString(),
                nMegT7Trr.getText().toString(),
                nMegT7Val.getText().toString(),
                sMegT7Obs.getText().toString(),
                nMegT8T1.getText().toString(),
                nMegT8T2.getText().toString(),
                nMegT8T3.getText().toString(),
                nMegT8T7.getText().toString(),
                nMegT8T9.getText().toString(),
                nMegT8Trr.getText().toString(),
                nMegT8Val.getText().toString(),
                sMegT8Obs.getText().toString(),
                nMegT9T1.getText().toString(),
                nMegT9T2.getText().toString(),
                nMegT9T3.getText().toString(),
                nMegT9T7.getText().toString(),
                nMegT9T8.getText().toString(),
                nMegT9Trr.getText().toString(),
                nMegT9Val.getText().toString(),
                sMegT9Obs.getText().toString(),
                nMegEstExcTrr.getText().toString(),
                nMegEstExcVal.getText().toString(),
                sMegEstExcObs.getText().toString(),
                nMegRotPplTrr.getText().toString(),
                nMegRotPplVal.getText().toString(),
                sMegRotPplObs.getText().toString(),
                nMegRotExcTrr.getText().toString(),
                nMegRotExcVal.getText().toString(),
                sMegRotExcObs.getText().toString(),
                nMegPgmTrr.getText().toString(),
                nMegPgmVal.getText().toString(),
                sMegPgmObs.getText().toString(),
                sMegObservacion.getText().toString()
        );
    }

    /**
     * Inserts one checklist row: the task id, the state letter, the quantity, the part number, the
     * date, the observation and the photo name.
     */
    private void guardarManteDetalle(String Mantenimiento_Id, String Tarea_Id, String estado, String cantidad, String nParte, String fecha, String observaciones, String ruta_foto){
        Date date = new Date();
        SimpleDateFormat formatFileName = new SimpleDateFormat("dd/MM/yyyy");

        // Conexión a base de datos local para guardar registro
        DbMantDetalle conexionManager = new DbMantDetalle(this);
        conexionManager.insertarMantenimientoDetalle(Mantenimiento_Id, Tarea_Id, estado, cantidad, nParte, fecha, observaciones, ruta_foto);
    }

    /**
     * The same field order and voltage tag as the insert; it updates the insulation row of
     * MANTENIMIENTO_ID.
     */
    private void actualizarDetaManteMegado(){
        String tag = "";
        if(rbsMegSelVolPru500.isChecked()){
            tag = "500VDC";
        } else if (rbsMegSelVolPru1000.isChecked()){
            tag = "1000VDC";
        }

        DbMantDetaMegado manteDeta = new DbMantDetaMegado(this);
        manteDeta.actualizarManteDetaMegado(MANTENIMIENTO_ID, tag,
                sMegSerie.getText().toString(),
                nMegT1T2.getText().toString(),
                nMegT1T3.getText().toString(),
                nMegT1T7.getText().toString(),
                nMegT1T8.getText().toString(),
                nMegT1T9.getText().toString(),
                nMegT1Trr.getText().toString(),
                nMegT1Val.getText().toString(),
                sMegT1Obs.getText().toString(),
                nMegT2T1.getText().toString(),
                nMegT2T3.getText().toString(),
                nMegT2T7.getText().toString(),
                nMegT2T8.getText().toString(),
                nMegT2T9.getText().toString(),
                nMegT2Trr.getText().toString(),
                nMegT2Val.getText().toString(),
                sMegT2Obs.getText().toString(),
                nMegT3T1.getText().toString(),
                nMegT3T2.getText().toString(),
                nMegT3T7.getText().toString(),
                nMegT3T8.getText().toString(),
                nMegT3T9.getText().toString(),
                nMegT3Trr.getText().toString(),
                nMegT3Val.getText().toString(),
                sMegT3Obs.getText().toString(),
                nMegT7T1.getText().toString(),
                nMegT7T2.getText().toString(),
                nMegT7T3.getText().toString(),
                nMegT7T8.getText().toString(),
                nMegT7T9.getText().toString(),
                nMegT7Trr.getText().toString(),
                nMegT7Val.getText().toString(),
                sMegT7Obs.getText().toString(),
                nMegT8T1.getText().toString(),
                nMegT8T2.getText().toString(),
                nMegT8T3.getText().toString(),
                nMegT8T7.getText().toString(),
                nMegT8T9.getText().toString(),
                nMegT8Trr.getText().toString(),
                nMegT8Val.getText().toString(),
                sMegT8Obs.getText().toString(),
                nMegT9T1.getText().toString(),
                nMegT9T2.getText().toString(),
                nMegT9T3.getText().toString(),
                nMegT9T7.getText().toString(),
                nMegT9T8.getText().toString(),
                nMegT9Trr.getText().toString(),
                nMegT9Val.getText().toString(),
                sMegT9Obs.getText().toString(),
                nMegEstExcTrr.getText().toString(),
                nMegEstExcVal.getText().toString(),
                sMegEstExcObs.getText().toString(),
                nMegRotPplTrr.getText().toString(),
                nMegRotPplVal.getText().toString(),
                sMegRotPplObs.getText().toString(),
                nMegRotExcTrr.getText().toString(),
                nMegRotExcVal.getText().toString(),
                sMegRotExcObs.getText().toString(),
                nMegPgmTrr.getText().toString(),
                nMegPgmVal.getText().toString(),
                sMegPgmObs.getText().toString(),
                sMegObservacion.getText().toString()
        );
    }

    /**
     * Updates the diode row with the toggles' current label text.
     */
    private void actualizarDetaManteMegadoDiodos(){
        DbManteDetaMegadoDiodos manteDeta = new DbManteDetaMegadoDiodos(this);
        manteDeta.actualizarManteDetaMegadoDiodos(MANTENIMIENTO_ID,
                tbtsDirecto01.getText().toString(),
                tbtsDirecto02.getText().toString(),
                tbtsDirecto03.getText().toString(),
                tbtsInverso01.getText().toString(),
                tbtsInverso02.getText().toString(),
                tbtsInverso03.getText().toString(),
                tbtsVaristor.getText().toString()
        );
    }

    /**
     * Unlike the insert, the set-point rows are updated only when exactly one header row was
     * updated.
     */
    private void actualizarDetaMantPruebaCarga(){
        DbMantDetaPruebaCarga manteDeta = new DbMantDetaPruebaCarga(this);
        long num = manteDeta.actualizarManteDetaPruebaCarga(
                MANTENIMIENTO_ID, edsPruHoraIni.getText().toString(), edsPruHoraTer.getText().toString(), edsPruFasesRST.getText().toString(),
                edsPruSet00.getText().toString(), edsPruSet25.getText().toString(), edsPruSet50.getText().toString(), edsPruSet75.getText().toString(),
                edsPruSet100.getText().toString(), edsPruSet110.getText().toString(), ednPruTiempo.getText().toString(), edsPruValor.getText().toString(),
                edsPruObservaciones.getText().toString()
        );

        if (num == 1){
            actualizarDetaMantPruebaCargaDetalle();
        } else {
            CustomDialog error = new CustomDialog(this, "Error", "No se guardó el registro - Prueba Carga Detalle");
            error.show();
            vibratore.vibracion();
        }
    }

    private void actualizarDetaMantPruebaCargaDetalle(){
        DbMantDetaPruebaCargaDetalle manteDetaDetalle = new DbMantDetaPruebaCargaDetalle(this);
        long num;

        // Solo se valida el resultado del primer registro (punto 00)
        num = manteDetaDetalle.actualizarManteDetaPruebaCargaDetalle(MANTENIMIENTO_ID, "00",
                edsPruDet01_0.getText().toString(), edsPruDet02_0.getText().toString(), edsPruDet03_0.getText().toString(), edsPruDet04_0.getText().toString(), edsPruDet05_0.getText().toString(),
                edsPruDet06_0.getText().toString(), edsPruDet07_0.getText().toString(), edsPruDet08_0.getText().toString(), edsPruDet09_0.getText().toString(), edsPruDet10_0.getText().toString(),
                edsPruDet11_0.getText().toString(), edsPruDet12_0.getText().toString(), edsPruDet13_0.getText().toString(), edsPruDet14_0.getText().toString(), edsPruDet15_0.getText().toString(),
                edsPruDet16_0.getText().toString(), edsPruDet17_0.getText().toString(), edsPruDet18_0.getText().toString(), edsPruDet19_0.getText().toString(), edsPruDet20_0.getText().toString(),
                edsPruDetObs_0.getText().toString()
        );
        // As on insert, only the "00" result is checked; the others are ignored.
        manteDetaDetalle.actualizarManteDetaPruebaCargaDetalle(MANTENIMIENTO_ID, "25",
                edsPruDet01_25.getText().toString(), edsPruDet02_25.getText().toString(), edsPruDet03_25.getText().toString(), edsPruDet04_25.getText().toString(), edsPruDet05_25.getText().toString(),
                edsPruDet06_25.getText().toString(), edsPruDet07_25.getText().toString(), edsPruDet08_25.getText().toString(), edsPruDet09_25.getText().toString(), edsPruDet10_25.getText().toString(),
                edsPruDet11_25.getText().toString(), edsPruDet12_25.getText().toString(), edsPruDet13_25.getText().toString(), edsPruDet14_25.getText().toString(), edsPruDet15_25.getText().toString(),
                edsPruDet16_25.getText().toString(), edsPruDet17_25.getText().toString(), edsPruDet18_25.getText().toString(), edsPruDet19_25.getText().toString(), edsPruDet20_25.getText().toString(),
                edsPruDetObs_25.getText().toString()
        );
        manteDetaDetalle.actualizarManteDetaPruebaCargaDetalle(MANTENIMIENTO_ID, "50",
                edsPruDet01_50.getText().toString(), edsPruDet02_50.getText().toString(), edsPruDet03_50.getText().toString(), edsPruDet04_50.getText().toString(), edsPruDet05_50.getText().toString(),
                edsPruDet06_50.getText().toString(), edsPruDet07_50.getText().toString(), edsPruDet08_50.getText().toString(), edsPruDet09_50.getText().toString(), edsPruDet10_50.getText().toString(),
                edsPruDet11_50.getText().toString(), edsPruDet12_50.getText().toString(), edsPruDet13_50.getText().toString(), edsPruDet14_50.getText().toString(), edsPruDet15_50.getText().toString(),
                edsPruDet16_50.getText().toString(), edsPruDet17_50.getText().toString(), edsPruDet18_50.getText().toString(), edsPruDet19_50.getText().toString(), edsPruDet20_50.getText().toString(),
                edsPruDetObs_50.getText().toString()
        );
        manteDetaDetalle.actualizarManteDetaPruebaCargaDetalle(MANTENIMIENTO_ID, "75",
                edsPruDet01_75.getText().toString(), edsPruDet02_75.getText().toString(), edsPruDet03_75.getText().toString(), edsPruDet04_75.getText().toString(), edsPruDet05_75.getText().toString(),
                edsPruDet06_75.getText().toString(), edsPruDet07_75.getText().toString(), edsPruDet08_75.getText().toString(), edsPruDet09_75.getText().toString(), edsPruDet10_75.getText().toString(),
                edsPruDet11_75.getText().toString(), edsPruDet12_75.getText().toString(), edsPruDet13_75.getText().toString(), edsPruDet14_75.getText().toString(), edsPruDet15_75.getText().toString(),
                edsPruDet16_75.getText().toString(), edsPruDet17_75.getText().toString(), edsPruDet18_75.getText().toString(), edsPruDet19_75.getText().toString(), edsPruDet20_75.getText().toString(),
                edsPruDetObs_75.getText().toString()
        );
        manteDetaDetalle.actualizarManteDetaPruebaCargaDetalle(MANTENIMIENTO_ID, "100",
                edsPruDet01_100.getText().toString(), edsPruDet02_100.getText().toString(), edsPruDet03_100.getText().toString(), edsPruDet04_100.getText().toString(), edsPruDet05_100.getText().toString(),
                edsPruDet06_100.getText().toString(), edsPruDet07_100.getText().toString(), edsPruDet08_100.getText().toString(), edsPruDet09_100.getText().toString(), edsPruDet10_100.getText().toString(),
                edsPruDet11_100.getText().toString(), edsPruDet12_100.getText().toString(), edsPruDet13_100.getText().toString(), edsPruDet14_100.getText().toString(), edsPruDet15_100.getText().toString(),
                edsPruDet16_100.getText().toString(), edsPruDet17_100.getText().toString(), edsPruDet18_100.getText().toString(), edsPruDet19_100.getText().toString(), edsPruDet20_100.getText().toString(),
                edsPruDetObs_100.getText().toString()
        );
        manteDetaDetalle.actualizarManteDetaPruebaCargaDetalle(MANTENIMIENTO_ID, "110",
                edsPruDet01_110.getText().toString(), edsPruDet02_110.getText().toString(), edsPruDet03_110.getText().toString(), edsPruDet04_110.getText().toString(), edsPruDet05_110.getText().toString(),
                edsPruDet06_110.getText().toString(), edsPruDet07_110.getText().toString(), edsPruDet08_110.getText().toString(), edsPruDet09_110.getText().toString(), edsPruDet10_110.getText().toString(),
                edsPruDet11_110.getText().toString(), edsPruDet12_110.getText().toString(), edsPruDet13_110.getText().toString(), edsPruDet14_110.getText().toString(), edsPruDet15_110.getText().toString(),
                edsPruDet16_110.getText().toString(), edsPruDet17_110.getText().toString(), edsPruDet18_110.getText().toString(), edsPruDet19_110.getText().toString(), edsPruDet20_110.getText().toString(),
                edsPruDetObs_110.getText().toString()
        );

        if(num < 1){
            CustomDialog error = new CustomDialog(this, "Error", "No se guardó el registro - Prueba Carga Detalle");
            error.show();
            vibratore.vibracion();
        }
    }

    /**
     * Updates the detail row for this maintenance and task with the current row values.
     */
    private void actualizarManteDetalle(String Mantenimiento_Id, String Tarea_Id, String estado, String cantidad, String nParte, String fecha, String observaciones, String ruta_foto){
        Date date = new Date();
        SimpleDateFormat formatFileName = new SimpleDateFormat("dd/MM/yyyy");

        // Conexión a base de datos local para actualizar registro
        DbMantDetalle conexionManager = new DbMantDetalle(this);
        conexionManager.actualizarMantenimientoDetalle(Mantenimiento_Id, Tarea_Id, estado, cantidad, nParte, fecha, observaciones, ruta_foto);
    }

    /**
     * Draws one row per task of the given template and system into llBotonera. It fills the
     * per-task arrays at indexTarea and advances indexTarea once per row.
     */
    private void cargarPreguntas(int plantillaID, int sistemaID) {

        int i;
        ModasaMantenimientoHelper asistenteBD;
        SQLiteDatabase bd;
        Cursor fila;
        asistenteBD = new ModasaMantenimientoHelper(this);
        bd = asistenteBD.getReadableDatabase();

        // Same joins as the count query, narrowed to one system and ordered by Tarea_Id, so rows
        // come out in a stable order.
        String sql = "select s.Sistema_Id, s.sSisNombre, t.Tarea_Id, t.sTarNombre from tareas t inner join pla_detalle_tareas pd on t.Tarea_Id = pd.nTarea_Id inner join tarea_sistema ts on ts.nTSTarea_Id = t.Tarea_Id INNER JOIN sistema s ON s.Sistema_Id = ts.nTSSistema_Id inner join plantillas p on pd.nPlantilla_Id = p.Plantilla_Id where pd.nPlantilla_Id = '"+ plantillaID +"' and s.Sistema_Id = '" + sistemaID + "' order by t.Tarea_Id  asc;";
        fila = bd.rawQuery(sql,null);

        arrayTarea.clear();
        if (fila.moveToFirst()) {
            do {
                arrayTarea.add(new TareaT(
                        fila.getString(2), // Tarea_Id
                        fila.getString(3) // sTarNombre
                ));
            } while (fila.moveToNext());

            stringTarea = new String[arrayTarea.size()];
            idTarea = new String[arrayTarea.size()];
            // Updated only when the query returns rows.
            numTareaSistema = stringTarea.length;
            for (i = 0; i < stringTarea.length; i++){
                idTarea[i]=arrayTarea.get(i).getTarea_Id();
                stringTarea[i]=arrayTarea.get(i).getsTarNombre();//nombre de la tarea
            }
        }

        // Cerrar base de datos
        bd.close();
        asistenteBD.close();

        // Método for para cargar las tareas por sistema
        for (i = 0; i < numTareaSistema; i++) {
            lp.setMargins(4,4,4,4);
            // Layout principal
            LinearLayout llLayoutH = new LinearLayout(this);
            llLayoutH.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Estructura de columnas (layouts)
            LinearLayout l1 = new LinearLayout(this);
            LinearLayout l2 = new LinearLayout(this);
            LinearLayout l3 = new LinearLayout(this);
            LinearLayout l4 = new LinearLayout(this);
            l4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.9f));
            l3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.1f));
            l1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.6f));
            l2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.2f));

            // Agregar componente al layout principal
            llBotonera.addView(llLayoutH);

            // A fixed copy of the slot for the click handlers, since indexTarea keeps changing.
            int indice = indexTarea;

            // Número de pregunta
            TextView nro_pregunta = new TextView(this);
            // Numbering restarts at 1 under each system header.
            nro_pregunta.setText(Integer.toString(i + 1));
            nro_pregunta.setTextSize(size_font);
            nro_pregunta.setLayoutParams(new LinearLayout.LayoutParams(40, LinearLayout.LayoutParams.MATCH_PARENT));
            nro_pregunta.setPadding(5, 5, 5, 5);
            nro_pregunta.setGravity(Gravity.CENTER);
            nro_pregunta.setTextColor(Color.parseColor("#ff0000"));
            l4.addView(nro_pregunta);

            // Descripción de item
            textViews[indice] = new TextView(this);
            textViews[indice].setText(stringTarea[i]);
            textViews[indice].setTextSize(size_font);
            textViews[indice].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            textViews[indice].setGravity(Gravity.CENTER_VERTICAL);
            l4.addView(textViews[indice]);
            llLayoutH.addView(l4);

            // Grupo de radio buttons
            Estado[indice] = new RadioGroup(this);
            Estado[indice].setOrientation(LinearLayout.HORIZONTAL);
            Estado[indice].setLayoutParams(lp);
            l3.addView(Estado[indice]);
            llLayoutH.addView(l3);

            RadioButton rb;
            // Four radios, each with an id equal to its index. R (index 0) is checked by default;
            // O, P and C follow.
            for (int j = 0; j < 4; j++) {
                // RadioButtons
                rb = new RadioButton(this);
                rb.setGravity(Gravity.CENTER);
                rb.setId(j);
                lp2.setMargins(4, 4, 4, 4);
                rb.setLayoutParams(lp);

                switch (j){
                    case 0: // R
                        rb.setChecked(true);
                        rb.setTag("R");
                        rb.setBackgroundColor(Color.parseColor("#9b9b9b"));
                        break;
                    case 1: // O
                        rb.setTag("O");
                        rb.setBackgroundColor(Color.parseColor("#30ff24"));
                        break;
                    case 2: // P
                        rb.setTag("P");
                        rb.setBackgroundColor(Color.parseColor("#ffff00"));
                        break;
                    case 3: // C
                        rb.setTag("C");
                        rb.setBackgroundColor(Color.parseColor("#ff0000"));
                        break;
                }

                Estado[indice].addView(rb);
            }

            // Cantidad
            Cantidad[indice] = new EditText(this);
            Cantidad[indice].setTextSize(size_font);
            // The task id travels in the tag; the save loop reads it from Cantidad.
            Cantidad[indice].setTag(idTarea[i]);
            // Quantity defaults to "0".
            Cantidad[indice].setText("0");
            Cantidad[indice].setBackgroundResource(R.drawable.borde_simple);
            Cantidad[indice].setLayoutParams(lp);
            Cantidad[indice].setInputType(InputType.TYPE_CLASS_NUMBER);
            Cantidad[indice].setGravity(Gravity.CENTER);

            // NParte
            NParte[indice] = new EditText(this);
            NParte[indice].setTextSize(size_font);
            NParte[indice].setTag(idTarea[i]);
            NParte[indice].setText("");
            NParte[indice].setBackgroundResource(R.drawable.borde_simple);
            NParte[indice].setLayoutParams(lp);
            NParte[indice].setInputType(InputType.TYPE_CLASS_TEXT);
            NParte[indice].setGravity(Gravity.CENTER);

            // Fecha
            Date dNow = new Date();
            SimpleDateFormat ft = new SimpleDateFormat("dd-MM-yyyy");
            Fecha[indice] = new EditText(this);
            Fecha[indice].setTextSize(size_font);
            // The date defaults to today as dd-MM-yyyy. TYPE_NULL stops the keyboard, and the
            // click handler set below replaces the earlier listener and opens the date picker.
            Fecha[indice].setText(ft.format(dNow));
            Fecha[indice].setBackgroundResource(R.drawable.borde_simple);
            Fecha[indice].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_fecha_18, 0);
            Fecha[indice].setLayoutParams(lp);
            Fecha[indice].setOnClickListener(new ButtonsOnClickListener());
            Fecha[indice].setInputType(InputType.TYPE_NULL);
            Fecha[indice].setGravity(Gravity.CENTER);
            Fecha[indice].setTag(idTarea[i]);
            Fecha[indice].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vibratore.vibracion();
                    datepicker(Fecha[indice]);
                }
            });

            // Observación
            Observacion[indice] = new EditText(this);
            Observacion[indice].setTextSize(size_font);
            Observacion[indice].setTag(idTarea[i]);
            Observacion[indice].setBackgroundResource(R.drawable.borde_simple);
            Observacion[indice].setLayoutParams(lp);
            Observacion[indice].setGravity(Gravity.CENTER);
            Observacion[indice].setInputType(InputType.TYPE_NULL);
            // Opens the observation screen with the current text and the task text.
            // nro_pregunta_observacion records which row receives the result.
            Observacion[indice].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vibratore.vibracion();
                    Intent si = new Intent(getApplicationContext(),Agregar_Observacion.class);
                    si.putExtra("observacion",Observacion[indice].getText().toString());
                    nro_pregunta_observacion = indice;
                    si.putExtra("pregunta",textViews[indice].getText().toString());
                    observacionPreguntaLauncherBack.launch(si);
                }
            });

            // Columnas de layout
            l1.addView(Cantidad[indice]);
            l1.addView(NParte[indice]);
            l1.addView(Fecha[indice]);
            l1.addView(Observacion[indice]);
            llLayoutH.addView(l1);

            // Fotografía
            Fotografia[indice] = new Button(this);
            Fotografia[indice].setBackgroundResource(R.drawable.ic_fotografia);
            Fotografia[indice].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            Fotografia[indice].setOnClickListener(new ButtonsOnClickListener());
            // Photo name: Tarea_Id, a dash, a generated name and ".jpeg". A reload replaces it
            // with the stored name.
            Fotografia[indice].setTag(idTarea[i] + "-" + new NombreFichero().generarNombreFichero()+".jpeg");
            Fotografia[indice].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vibratore.vibracion();
                    Intent si = new Intent(getApplicationContext(), AgregarFoto.class);
                    si.putExtra("name_foto",Fotografia[indice].getTag().toString());
                    si.putExtra("pregunta",textViews[indice].getText().toString());
                    // Started without a result callback; only the file name in the tag links the
                    // photo to this task.
                    startActivity(si);
                }
            });

            // Añadir estas columnas a otra secundaria
            l2.setGravity(Gravity.CENTER_VERTICAL);
            l2.addView(Fotografia[indice]);
            llLayoutH.addView(l2);

            // Advances the shared slot so the next system continues after this one.
            indexTarea++;
        }
    }

    /**
     * Loads every user as a technician and builds the spinner names. Only when at least one user
     * exists are the service-type adapter and the technician adapter set; the logged-in name from
     * UserPrefs is then preselected.
     */
    public void cargarDatoSqlite(){
        // INICIO - CARGAR DATOS QUE SE GUARDAN EN BD LOCAL
        // Listar los datos de SQLite
        ModasaMantenimientoHelper asistenteBD = new ModasaMantenimientoHelper(this);
        SQLiteDatabase bd = asistenteBD.getReadableDatabase();
        Cursor fila = bd.rawQuery("SELECT * FROM usuarios",null);

        arrayTecnico.clear();
        if (fila.moveToFirst()){
            do {
                arrayTecnico.add(new TecnicoT(
                        fila.getString(0),
                        fila.getString(1),
                        fila.getString(2)
                ));
            } while (fila.moveToNext());

            stringTecnico = new String[arrayTecnico.size()];
            for (int i = 0; i < stringTecnico.length; i++){
                stringTecnico[i]=arrayTecnico.get(i).getsUsuNombre();
            }
            loadSpinnerServiceType();
            llenarSpinner(stringTecnico);
            spnTecnico.setAdapter(adaptador);
            try {
                SharedPreferences sharedPreferences = this.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
                String nombre = sharedPreferences.getString("sUsuNombre", "");
                // A failure while preselecting is caught, and the spinner keeps its default
                // position.
                spnTecnico.setSelection(adaptador.getPosition(nombre));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // FIN - CARGAR DATOS QUE SE GUARDAN EN BD LOCAL
    }

    /**
     * Kept in a field so getPosition can find the stored user name.
     */
    private ArrayAdapter<String> adaptador;

    /**
     * Spinner items are drawn at 14 sp. The activity closes if building the adapter throws.
     */
    private void llenarSpinner(String[] opciones) {
        try{
            adaptador = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, opciones) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = view.findViewById(android.R.id.text1);
                    textView.setTextSize(14);
                    return view;
                }
            };

        }catch (Exception e){
            finishAndRemoveTask();
        }
    }

    ApiService apiService;
    Global global;

    TextView dManFechaHoraEvento, dManFechaHoraConformidad;
    LinearLayout layoutdManFechaHoraEvento, layoutdManFechaHoraConformidad;
    TextView tvTituloMantenimiento;
    // Card to show information about client
    LinearLayout layoutClientData;
    TextView editTextContractId,
            editTextContractClient, editTextContractLocation, editTextContractStartDate, editTextContractDueDate;

    /**
     * Order matters: the stored type is index + 1, and index 2 controls the date rows.
     */
    private static final String[] serviceTypesOptions = {"Preventivo", "Inspección", "Correctivo programado"};

    private void loadSpinnerServiceType() {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, serviceTypesOptions) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = view.findViewById(android.R.id.text1);
                    textView.setTextSize(14);
                    return view;
                }
            };
            spnServiceType.setAdapter(adapter);
        } catch (Exception e) {
            finishAndRemoveTask();
        }
    }

    /**
     * Opens the observation screen for a fixed field. The clicked view's tag is remembered so the
     * result reaches the field it names.
     */
    public void onClickObservacion(View view) {
        vibratore.vibracion();
        Intent si = new Intent(getApplicationContext(),Agregar_Observacion.class);
        tagObservacion = view.getTag().toString();
        si.putExtra("pregunta",tagObservacion);
        observacionLauncherBack.launch(si);
    }

    /**
     * Only RESULT_OK updates a field, and only for a tag listed here; unknown tags are ignored.
     */
    ActivityResultLauncher<Intent> observacionLauncherBack = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        switch (tagObservacion){
                            case "edsMegT1Obs":
                                sMegT1Obs.setText(data.getStringExtra("observacion_pregunta"));
                                break;

                            case "edsMegT2Obs":
                                sMegT2Obs.setText(data.getStringExtra("observacion_pregunta"));
                                break;

                            case "edsMegT3Obs":
                                sMegT3Obs.setText(data.getStringExtra("observacion_pregunta"));
                                break;

                            case "edsMegT7Obs":
                                sMegT7Obs.setText(data.getStringExtra("observacion_pregunta"));
                                break;

                            case "edsMegT8Obs":
                                sMegT8Obs.setText(data.getStringExtra("observacion_pregunta"));
                                break;

                            case "edsMegT9Obs":
                                sMegT9Obs.setText(data.getStringExtra("observacion_pregunta"));
                                break;

                            case "edsPruDetObs_0":
                                edsPruDetObs_0.setText(data.getStringExtra("observacion_pregunta"));
                                break;
                            case "edsPruDetObs_25":
                                edsPruDetObs_25.setText(data.getStringExtra("observacion_pregunta"));
                                break;
                            case "edsPruDetObs_50":
                                edsPruDetObs_50.setText(data.getStringExtra("observacion_pregunta"));
                                break;
                            case "edsPruDetObs_75":
                                edsPruDetObs_75.setText(data.getStringExtra("observacion_pregunta"));
                                break;
                            case "edsPruDetObs_100":
                                edsPruDetObs_100.setText(data.getStringExtra("observacion_pregunta"));
                                break;
                            case "edsPruDetObs_110":
                                edsPruDetObs_110.setText(data.getStringExtra("observacion_pregunta"));
                                break;


                            case "edsMegRotPplObs":
                                sMegRotPplObs.setText(data.getStringExtra("observacion_pregunta"));
                                break;
                            case "edsMegRotExcObs":
                                sMegRotExcObs.setText(data.getStringExtra("observacion_pregunta"));
                                break;
                            case "edsMegEstExcObs":
                                sMegEstExcObs.setText(data.getStringExtra("observacion_pregunta"));
                                break;
                            case "edsMegPgmObs":
                                sMegPgmObs.setText(data.getStringExtra("observacion_pregunta"));
                                break;
                        }
                    }
                }
            }
    );

    /**
     * Writes the returned text into the checklist row recorded in nro_pregunta_observacion.
     */
    ActivityResultLauncher<Intent> observacionPreguntaLauncherBack = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        Observacion[nro_pregunta_observacion].setText(data.getStringExtra("observacion_pregunta"));
                    }
                }
            });

    /**
     * Set just before the observation screen launches; it tells the callback which row receives
     * the result.
     */
    int nro_pregunta_observacion;

    /**
     * The picked equipment fills equipoID_key and the equipment fields, then the previous odometer
     * and the contract card (BuscarEquipoResultCallback).
     */
    ActivityResultLauncher<Intent> buscarEquipoLauncherBack = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new BuscarEquipoResultCallback(this));

    /**
     * The equipment key written with the record. It is set by the equipment picker, the load code
     * or a programmed job.
     */
    String equipoID_key = "";

    /**
     * Returns sCliNombre from tCliente where Cliente_Id equals the argument: "" when there is no
     * row, and null after an exception, which also shows a dialog.
     */
    private String buscarEquipo(String EquipoID) {
        ModasaMantenimientoHelper asistenteBD = new ModasaMantenimientoHelper(getApplicationContext());
        try {
            String sClienteNombre = "";

            SQLiteDatabase bd = asistenteBD.getReadableDatabase();
            String sql = "SELECT sCliNombre FROM tCliente WHERE Cliente_Id=?";

            Cursor fila = bd.rawQuery(sql, new String[]{String.valueOf(EquipoID)});
            /**
             * Manejar datos ...
             */
            if (fila.moveToFirst()){
                sClienteNombre = fila.getString(0);
            }

            // Cerrar base de datos
            bd.close();
            asistenteBD.close();

            return sClienteNombre;
        } catch (Exception e) {
            asistenteBD.close();
            CustomDialog funcionNoDisponible = new CustomDialog(this, "Cliente no encontrado", "Verifique su conexión a internet");
            funcionNoDisponible.show();
        }
        return null;
    }

    /**
     * Shows a date dialog and then a time dialog, both starting at now. For day 5, monthOfYear 2
     * and 9:07 it writes "05-03-<year> 09:07"; the month is zero-based, hence the +1.
     */
    public void showDateTimePicker(final TextView textView) {
        final Calendar currentDate = Calendar.getInstance();
        new DatePickerDialog(MantenimientoActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Each Formatter's toString returns the zero-padded text, which the concatenation
                // uses.
                final Formatter sMonth = new Formatter();
                final Formatter sDay = new Formatter();
                sMonth.format("%02d", monthOfYear+1);
                sDay.format("%02d", dayOfMonth);
                new TimePickerDialog(MantenimientoActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        final Formatter sHour = new Formatter();
                        final Formatter sMinute = new Formatter();
                        sHour.format("%02d", hourOfDay);
                        sMinute.format("%02d", minute);

                        textView.setText( sDay + "-" + sMonth + "-" + year +
                                " " + sHour + ":" + sMinute
                        );
                    }
                }, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), true).show();
            }
        }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DAY_OF_MONTH)).show();
    }


    /**
     *
     * Método DatePicker
     *
     */

        // Declaración de variable privada
    private int mYear, mMonth, mDay;
    private SimpleDateFormat mFormat;

    /**
     * Writes dd-MM-yyyy, the same shape as the default dates set in cargarPreguntas. For day 7,
     * monthOfYear 0 it gives "07-01-<year>".
     */
    public void datepicker(final EditText ednDato) {
        // Obtener fecha actual
        final Calendar c = Calendar.getInstance();

        // Today's date becomes the dialog's starting selection.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


        // Abrir dialogo
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // Seteamos EditText para que me devuelva la fecha
                        Formatter sMonth = new Formatter();
                        Formatter sDay = new Formatter();
                        sMonth.format("%02d", monthOfYear+1);
                        sDay.format("%02d", dayOfMonth);
                        ednDato.setText(sDay + "-" + sMonth + "-" + year);

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Writes HH:mm, for example 14:05, into the field chosen by selecHora.
     */
    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        final Formatter sHour = new Formatter();
        final Formatter sMinute = new Formatter();
        sHour.format("%02d", hourOfDay);
        sMinute.format("%02d", minute);

        switch (selecHora){
            case 1:
                edsPruHoraIni.setText(sHour + ":" + sMinute);
                break;
            case 2:
                edsPruHoraTer.setText(sHour + ":" + sMinute);
                break;
            default:
                break;

        }
    }

    /**
     * Does nothing. Every view given this listener in cargarPreguntas gets another click listener
     * right after, which replaces it.
     */
    class ButtonsOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
        }
    }

    /**
     * selecHora is set before the picker shows, so onTimeSet writes to the start field.
     */
    public void HoraInicio(View v){
        selecHora = 1;
        TimePickerFragment timePicker = new TimePickerFragment();
        timePicker.show(getSupportFragmentManager(), "time picker");
    }

    /**
     * Sets selecHora to 2, so the picked time goes to the end field.
     */
    public void HoraTermino(View v){
        selecHora = 2;
        TimePickerFragment timePicker = new TimePickerFragment();
        timePicker.show(getSupportFragmentManager(), "time picker");
    }
}
