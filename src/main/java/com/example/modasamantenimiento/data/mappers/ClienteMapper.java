/*
 * Reads every row of the cliente table from the local SQLite database opened through
 * ModasaMantenimientoHelper and turns each row into a Cliente, taking the columns by position. Any
 * exception stops the loop, is printed, and shows a toast. The method then returns the clients
 * collected up to that point, which may be an empty list. The helper is opened in
 * try-with-resources, so it is closed even when a row fails.
 */
package com.example.modasamantenimiento.data.mappers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.example.modasamantenimiento.DataBase.ModasaMantenimientoHelper;
import com.example.modasamantenimiento.data.dto.Cliente;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ClienteMapper {
    public static List<Cliente> toDomain(Context context) {
        List<Cliente> clientes = new ArrayList<>();
        try(ModasaMantenimientoHelper helper = new ModasaMantenimientoHelper(context)){
            SQLiteDatabase db = helper.getReadableDatabase();
            // With SELECT * the columns are read by index 0 to 14, so the table's column order
            // must match these indexes exactly.
            Cursor cursor = db.rawQuery("SELECT * FROM cliente",null);
            DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            // On an empty table moveToFirst returns false and the empty list is returned.
            if(cursor.moveToFirst()){
                do{
                    Cliente cliente = new Cliente();
                    cliente.setsCliCodigo(cursor.getString(0));
                    cliente.setsCliNombre(cursor.getString(1));
                    cliente.setsCliRUCDNI(cursor.getString(2));
                    cliente.setsCliTelefono(cursor.getString(3));
                    cliente.setsCliContacto(cursor.getString(4));
                    cliente.setsCliUsuario(cursor.getString(5));
                    cliente.setsCliPassword(cursor.getString(6));
                    // Only columns 7 and 10 fall back to 0 when NULL. Column 8 and column 14 have
                    // no such check, so a NULL there makes Integer.parseInt throw and ends the
                    // whole read.
                    cliente.setnCliEstado(cursor.isNull(7)? 0 : Integer.parseInt(cursor.getString(7)));
                    cliente.setnCliOculto(Integer.parseInt(cursor.getString(8)));
                    // The stored text must follow yyyy-MM-dd HH:mm:ss exactly, with a space
                    // between the date and the time. Any other shape throws
                    // DateTimeParseException, which the catch below handles.
                    cliente.setdCliFecha_Act(LocalDateTime.parse(cursor.getString(9), dateTimeFormatter)); //Parse String to LocalDateTime
                    cliente.setnCliUsuario_Id(cursor.isNull(10)? 0 : Integer.parseInt(cursor.getString(10)));
                    cliente.setsCliCorreo(cursor.getString(11));
                    cliente.setsCliEjecComercial(cursor.getString(12));
                    cliente.setsCliCorreoEjecCom(cursor.getString(13));
                    cliente.setCliente_Id(Integer.parseInt(cursor.getString(14)));
                    clientes.add(cliente);
                }while(cursor.moveToNext());
            }
            cursor.close();
            db.close();
            helper.close();
        }catch (Exception e) {
            e.printStackTrace();
            // Because the catch shows a Toast, callers need a thread with a Looper, normally the
            // main thread.
            Toast.makeText(context, "Error while mapping clients data to domain", Toast.LENGTH_LONG).show();
        }
        return clientes;
    }
}
