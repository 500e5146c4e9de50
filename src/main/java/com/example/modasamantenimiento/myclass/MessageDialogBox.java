/*
 * Shows a non-cancelable alert with a fixed title and the given message; its "Aceptar" button
 * closes it, since AlertDialog buttons dismiss on click. Any exception from building or showing
 * the alert is swallowed.
 */
package com.example.modasamantenimiento.myclass;

import android.app.AlertDialog;
import android.content.Context;

public class MessageDialogBox {
    public void showMessage(String message, Context acontext){
         try {
             AlertDialog.Builder builder = new AlertDialog.Builder(acontext);
             builder.setTitle(" *** MODASA ***");
             builder.setMessage(message);
             builder.setCancelable(false);
             builder.setPositiveButton(
                     "Aceptar", null
             );
             builder.setCancelable(false);
             builder.show();
         }
         catch (Exception ex){

         }
    }
}
