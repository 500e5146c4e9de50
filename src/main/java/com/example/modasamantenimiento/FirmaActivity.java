/*
 * Lets the user draw a signature with color, stroke width and erase controls, confirm it through a
 * dialog, and store it in a firmas folder under the app's external files directory. The file name
 * comes from the launching intent, read once in onCreate into firma. DrawingView's dibujado flag
 * decides whether cancelling asks first, and guardarFirma clears it after writing. The window is
 * reduced to 85 percent of the DimensionVentana size and is not closed by a touch outside or by
 * the back key.
 */
package com.example.modasamantenimiento;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.example.modasamantenimiento.FirmaDig.DrawingView;
import com.example.modasamantenimiento.FirmaDig.TouchListener;
import com.example.modasamantenimiento.myclass.DimensionVentana;
import com.example.modasamantenimiento.myclass.MessageDialogBox;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Signature capture screen. The user draws on a DrawingView, and the result is saved as a JPEG
 * named by the GET_FIRMA extra before the screen is closed.
 */
public class FirmaActivity extends AppCompatActivity {


    ImageButton btnBorrador;
    Button btnRed;
    Button btnWhite;
    Button btnBlack;
    Button btnGuardarFirma;
    Button btnCancelar;
    Bundle extra;
    String firma;
    SeekBar seekBar;
    DrawingView drawingView;

    MessageDialogBox messageDialogBox = new MessageDialogBox();
    @Override
    protected void onCreate(Bundle savedInstantState){
        super.onCreate(savedInstantState);
        // Touches outside the reduced window do not finish the activity, so a half-drawn signature
        // is not lost that way.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_firma);

        extra = this.getIntent().getExtras();
        // Precondition: the launching intent carries extras. GET_FIRMA supplies the file name used
        // by guardarFirma, and a missing key leaves firma null.
        firma = extra.getString("GET_FIRMA");


        btnBorrador= (ImageButton) findViewById(R.id.btnBorrador);
        btnRed = (Button) findViewById(R.id.btnRed);
        btnWhite = (Button) findViewById(R.id.btnWhite);
        btnBlack = (Button) findViewById(R.id.btnBlack);
        btnGuardarFirma = (Button) findViewById(R.id.btnGuardarFirma);
        btnCancelar = (Button) findViewById(R.id.btnCancelar);
        drawingView=(DrawingView) findViewById(R.id.imgFirma);
        drawingView.setOnTouchListener(new TouchListener());
        seekBar=(SeekBar)findViewById(R.id.seekBar1);




        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            WindowInsetsController controller= getWindow().getInsetsController();
            if(controller!=null){
                controller.hide(WindowInsets.Type.statusBars());
            }
        }else{
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }

        int width = DimensionVentana.anchoVentana(this);
        int height =DimensionVentana.altoVentana(this);
        // Each side is scaled by 0.85 and truncated: 1080 by 2340 becomes 918 by 1989.
        getWindow().setLayout( ((int) (width * 0.85)),((int) (height * 0.85)) );

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seek bar progress is passed straight through as the stroke width, with no
                // scaling.
                drawingView.setCurrentWidth(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        btnBorrador.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawingView.erase();


            }
        });

        btnRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawingView.setCurrentColor(Color.RED);


                // The width is four times the progress when the pressed view is tagged eraser
                // (progress 10 gives 40); untagged views get the raw progress.
                if (view.getTag() != null && view.getTag().equals("eraser")) {
                    drawingView.setCurrentWidth(seekBar.getProgress() * 4);
                } else {
                    drawingView.setCurrentWidth(seekBar.getProgress());
                }
            }
        });

        btnBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawingView.setCurrentColor(Color.BLACK);


                // Same tag rule as the red button: progress 10 gives 40 if tagged eraser, else 10.
                if (view.getTag() != null && view.getTag().equals("eraser")) {
                    drawingView.setCurrentWidth(seekBar.getProgress() * 4);
                } else {
                    drawingView.setCurrentWidth(seekBar.getProgress());
                }
            }
        });

        btnWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawingView.setCurrentColor(Color.WHITE);


                if (view.getTag() != null && view.getTag().equals("eraser")) {
                    drawingView.setCurrentWidth(seekBar.getProgress() * 4);
                } else {
                    drawingView.setCurrentWidth(seekBar.getProgress());
                }
            }
        });

        btnGuardarFirma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // Built from the pressed view's context, which is this activity; confirming calls
                // guardarFirma, which finishes only when the write succeeds.
                AlertDialog dialog = new AlertDialog.Builder(view.getContext())
                        .setTitle("*** MODADA ***").setMessage("\u00bf Desea guardar firma ?")
                        .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Declining the save closes the screen without writing
                                // anything.
                                FirmaActivity.this.finish();
                            }
                        })
                        .setPositiveButton("Confirmar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInteface, int i) {
                                guardarFirma();

                            }
                        }).create();
                dialog.show();

            }//onclick
        });

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing drawn, the screen closes at once; otherwise a dialog asks the user
                // to check the signature first.
                if (drawingView.dibujado == false) {
                    FirmaActivity.this.finish();
                } else {

                    AlertDialog dialog = new AlertDialog.Builder(view.getContext())
                            .setTitle("*** MODADA ***").setMessage("!!! Verifique que se ha realizado la firma !!!")
                            .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    FirmaActivity.this.finish();
                                }
                            })
                            .setPositiveButton("Confirmar", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInteface, int i) {
                                        // Confirming reruns the save button's handler, so a second
                                        // dialog asks about saving before anything is written.
                                        btnGuardarFirma.callOnClick();

                                }
                            }).create();
                    dialog.show();


                }


            }
        });


    }
    /**
     * Writes the drawing as a JPEG at quality 100 and closes the screen; a failure is shown and
     * the screen stays open.
     */
    public void guardarFirma() {
        try {
            // The bitmap is taken before any file work; createBitmap throws for a view of zero
            // width or height, and the catch below handles it.
            Bitmap bmpconfor = getBitmapFromView(drawingView);
            String Absoluta;

            File file = null;

            // Absoluta is the same folder that f refers to, written as a string with a trailing
            // slash, so Absoluta plus firma names the file inside it; a null firma yields a file
            // literally named null.
            Absoluta =  this.getExternalFilesDir(null) + "/firmas/";
            // When external storage is not mounted, file stays null and the FileOutputStream
            // constructor throws, so the catch shows the error message.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File f = new File(getExternalFilesDir(null), "firmas");
                if (!f.exists()) {
                    // If the folder cannot be created, opening the stream below fails and the
                    // catch reports it.
                    f.mkdirs();
                }
                file = new File(Absoluta + firma);
            }
            FileOutputStream flu = new FileOutputStream(file);
            // JPEG has no alpha channel, so transparent areas of the ARGB_8888 bitmap are not kept
            // as transparency.
            bmpconfor.compress(Bitmap.CompressFormat.JPEG, 100, flu);
            flu.close();
            // Resets the flag that the cancel button checks.
            drawingView.dibujado = false;
            // Closed once saved; after a failure the screen stays open under the error message.
            FirmaActivity.this.finish();
        } catch (Exception ex) {
            messageDialogBox.showMessage("!!! Error al guardar conformidad Modasa !!!", FirmaActivity.this);
        }
    }


    public Bitmap getBitmapFromView(View view) {
        // Draws the view at its current laid-out size into a new ARGB_8888 bitmap of the same
        // dimensions; before layout, width and height are zero and createBitmap throws.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }


    @Override
    public void onBackPressed() {
    }
}
