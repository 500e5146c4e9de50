/*
 * Builds an AlertDialog inside a DialogFragment, showing the dialog_question layout above a
 * "Guardar" button and a "Cancelar" button. The fragment owns the dialog's lifecycle.
 */
package com.example.modasamantenimiento.myclass;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.example.modasamantenimiento.R;

public class DialogoQuestion extends DialogFragment {
    Vibrar vibratore;
    private Boolean yes;
    String myTitulo,myPregunta;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        vibratore = new Vibrar(this.getContext());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // requireActivity throws if the fragment is detached; onCreateDialog is only called while
        // it is attached.
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // Pass null as the parent view because its going in the dialog layout

        builder.setView(inflater.inflate(R.layout.dialog_question, null))
                // Add action buttons
                .setPositiveButton("Guardar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Dismissing through the fragment also removes the fragment from its
                        // manager, not just the dialog window.
                        DialogoQuestion.this.dismiss();
                    }
                });
        return builder.create();
    }

}
