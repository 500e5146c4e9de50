/*
 * Lets the user attach one photo to a question: it shows the question text received in the
 * launching intent and any picture already stored under the given file name in the app's external
 * Pictures folder, and it offers the camera or the gallery as sources. Both sources are aimed at
 * the same target: crearImagen builds that file's path from namefoto and records it in rutaImagen.
 * The camera app writes its capture there directly, while a gallery pick is held as a Uri until
 * Guardar re-encodes it into that file through saveFotografia. The fotocamara flag, set in the
 * options dialog, tells Guardar which of the two cases applies.
 */
package com.example.modasamantenimiento;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.example.modasamantenimiento.myclass.CustomDialog;
import com.example.modasamantenimiento.myclass.DimensionVentana;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AgregarFoto extends AppCompatActivity {
    Global global;
    Bundle extra;
    ImageButton btnCancelar, btnGuardar;
    ImageView imgFotografia;
    TextView textviewPregunta;
    private static final int CAMERA_REQUEST = 123;
    /**
     * rutaImagen is set by crearImagen before the camera is launched and read back by
     * camaraLauncherBack to decode the captured file.
     */
    String currentPhotoPath, rutaImagen;
    /**
     * Content Uri of the last gallery pick; saveFotografia reads the image through it.
     */
    Uri selectedImage;
    Bitmap bitmap1;
    final int COD_GALERIA = 10;
    final int COD_CAMARA = 20;
    private final String CARPETA_RAIZ = "ImagenesModasa/";
    String path;
    boolean galeria;
    String namefoto = "";//variable donde guardamos los nombres de las fotografias
    Vibrator vibrator;
    /**
     * True while the camera option is the one chosen last. The camera app writes straight into the
     * target file, so Guardar then skips the copy in saveFotografia.
     */
    Boolean fotocamara = false;
    File preFoto;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agregar_foto);
        vibrator = (Vibrator) getSystemService(getApplicationContext().VIBRATOR_SERVICE);
        extra = getIntent().getExtras();
        imgFotografia = findViewById(R.id.imgFotografia);
        btnCancelar = (ImageButton) findViewById(R.id.btnCancelar);
        btnGuardar = (ImageButton) findViewById(R.id.btnGuardar);
        // Guardar becomes active only after a new image is obtained: a successful camera result or
        // a gallery pick handled in onActivityResult.
        btnGuardar.setEnabled(false); //Desactivamos el botón cuando la aplicación lo levanta
        textviewPregunta = findViewById(R.id.textviewPregunta);
        textviewPregunta.setText(extra.getString("pregunta"));
        // The same name is used to restore and to save, so saving a new photo for this question
        // overwrites the previous file in place.
        namefoto = extra.getString("name_foto");
        //obtenemos la medida del pantalla
        int ancho = DimensionVentana.anchoVentana(this);
        int alto = DimensionVentana.altoVentana(this);
        //realizamos el set layout al 80% de la pantalla
        getWindow().setLayout((int) (ancho * 0.80), (int) (alto * 0.80));
        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fotocamara) {
                    saveFotografia();
                }
                // The confirmation dialog appears in both cases, and no finish() is called here,
                // so the screen stays open after saving.
                CustomDialog customDialog = new CustomDialog(v.getContext(), " Fotografía Guardada ", "");
                customDialog.show();
            }

        });
        //seleccionar fotografia
        imgFotografia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A 100 ms pulse, longer than the 50 ms used by Cancelar.
                vibrator.vibrate(100); //se agrega la vibración
                opcionesFotografia();
            }
        });
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrator.vibrate(50); //se agrega la vibración
                finish();
            }
        });
        // Runs after the listeners are set; even when an existing picture is restored, Guardar
        // stays disabled.
        recuperarFoto();
    }

    /**
     * Shows the stored photo only when namefoto is non-empty and the file exists; otherwise the
     * layout's default image remains. A null namefoto makes equals throw, which ends in the catch
     * block as a toast rather than a crash.
     */
    public void recuperarFoto() {
        try {
            if (!namefoto.equals("")) {
                String name_foto = namefoto;
           // The folder path plus "/" is the same formula crearImagen uses, so restore and save
           // point at the same file.
           String dir_images = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/";
                File foto = new File(dir_images + name_foto);
                if (foto.exists()) {
                    bitmap1 = BitmapFactory.decodeFile(dir_images + name_foto);
                    imgFotografia.setImageBitmap(bitmap1);
                }
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    } // de recuperar Foto

    /**
     * Choices are matched by their label text, so renaming an entry in opciones needs the same
     * change in the equals checks. Choosing Cancelar only dismisses the dialog and leaves
     * fotocamara as it was.
     */
    private void opcionesFotografia() {
        final CharSequence[] opciones = {"Cámara", "Galería", "Cancelar"};
        final androidx.appcompat.app.AlertDialog.Builder alertOpciones = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertOpciones.setTitle("Seleccione una Opción");
        alertOpciones.setItems(opciones, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (opciones[which].equals("Cámara")) {
                    galeria = false;
                    fotocamara = true;
                    capturaFotoCamara();
                } else {
                    if (opciones[which].equals("Galería")) {
                        galeria = false;
                        fotocamara = false;
                        // The picker is wrapped in a chooser. Its result comes back to
                        // onActivityResult under COD_GALERIA.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(intent.createChooser(intent, "Seleccione la aplicación"), COD_GALERIA);
                    } else {
                        galeria = false;
                        dialog.dismiss();
                    }
                }
            }
        });
        alertOpciones.show();
    } // fin de la funcion de la opcion de foto

    /**
     * Result of the camera intent started by capturaFotoCamara. On RESULT_OK it decodes the file
     * at rutaImagen and enables Guardar. On any other result nothing changes.
     */
    ActivityResultLauncher<Intent> camaraLauncherBack = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        Bitmap loadedImage = BitmapFactory.decodeFile(rutaImagen);
                        imgFotografia.setImageBitmap(loadedImage);
                        btnGuardar.setEnabled(true);
                    }

                }
            }
    );

    /**
     * On RESULT_OK it stores and previews the returned Uri, like the COD_GALERIA branch, but it
     * leaves Guardar's enabled state untouched.
     */
    ActivityResultLauncher<Intent> selectPhoto = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        galeria = true;
                        selectedImage = data.getData();
                        imgFotografia.setImageURI(selectedImage);
                    }
                }
            }
    );

    /**
     * Copies the gallery image into the question's file. It gets the target from crearImagen,
     * opens selectedImage through the ContentResolver, decodes it to a Bitmap and writes it over
     * the target. If either stream cannot be opened, it returns quietly and the old file is kept.
     */
    private void saveFotografia() {
        Uri direccion = null;
        File imageFile = null;
        try {
            imageFile = crearImagen();
        } catch (IOException ex) {
        }
        if (imageFile != null) {
            direccion = FileProvider.getUriForFile(this, "com.example.modasamantenimiento", imageFile);
            if (selectedImage.getPath() != null) {
                InputStream inputStream = null;
                try {
                    inputStream = getContentResolver().openInputStream(selectedImage);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                Bitmap imageBitmap = BitmapFactory.decodeStream(inputStream);
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(imageFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                // The image is always re-encoded as JPEG at quality 50, whatever the source
                // format, so a PNG pick is stored as JPEG under namefoto.
                imageBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * EXTRA_OUTPUT points the camera app at the target file, so it writes the full-size image
     * there instead of returning a thumbnail. The result arrives in camaraLauncherBack. If
     * crearImagen fails, nothing is launched.
     */
    private void capturaFotoCamara() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            photoFile = crearImagen();
        } catch (IOException ex) {
            Log.e("Error ", ex.toString());
        }
        if (photoFile != null) {
            // The authority string must equal the one the FileProvider is declared with, or
            // getUriForFile throws.
            Uri photoURI = FileProvider.getUriForFile(this, "com.example.modasamantenimiento", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            camaraLauncherBack.launch(intent);

        }

    }

    /**
     * Creates nothing on disk: it only builds the File for the Pictures folder plus namefoto. As a
     * side effect it stores the file's absolute path in rutaImagen for the camera callback.
     */
    private File crearImagen() throws IOException {
        String name_foto = namefoto;
       String dir_images = getExternalFilesDir(Environment.DIRECTORY_PICTURES)+"/";

        File folder = new File(dir_images + name_foto);
        rutaImagen = folder.getAbsolutePath();
        return folder; //Retornamos el archivo de la fotografia

    }

    /**
     * Receives results started with startActivityForResult. Non-OK results are ignored, so a
     * cancelled pick keeps the previous preview and selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case COD_GALERIA:
                    galeria = true;
                    selectedImage = data.getData();
                    imgFotografia.setImageURI(selectedImage);
                    btnGuardar.setEnabled(true); //cuando se pone una imagen se habilita el botón guardar
                    break;
                case COD_CAMARA:
                    MediaScannerConnection.scanFile(this, new String[]{path}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.i("Ruta de almacenamiento", "Path: " + path);
                                }
                            });
                    Bitmap loadedImage = BitmapFactory.decodeFile(currentPhotoPath);
                    imgFotografia.setImageBitmap(loadedImage);
                    break;
            }
        }
    }

} //fin de vista
