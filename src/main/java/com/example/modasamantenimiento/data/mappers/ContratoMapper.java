/*
 * Loads every contract from the local SQLite database and, for each one, runs a second query on
 * detalle_contrato filtered by that contract's id, attaching each matching row as a
 * ContratoDetail. The result is one query for the contracts plus one query per contract. As in the
 * other mappers, any exception ends the read, is printed and shows a toast, and the contracts
 * gathered so far are returned.
 */
package com.example.modasamantenimiento.data.mappers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.example.modasamantenimiento.DataBase.ModasaMantenimientoHelper;
import com.example.modasamantenimiento.data.dto.Contrato;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public abstract class ContratoMapper {
    public static List<Contrato> toDomain(Context context) {
        List<Contrato> contratos = new ArrayList<>();
        try(ModasaMantenimientoHelper helper = new ModasaMantenimientoHelper(context)){
            SQLiteDatabase db = helper.getReadableDatabase();
            // Columns are read by position 0 to 12, so the contrato table's column order must
            // match these indexes.
            Cursor cursor = db.rawQuery("SELECT * FROM contrato",null);
            DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            if(cursor.moveToFirst()){
                do{
                    Contrato contrato = new Contrato();
                    contrato.setsConNumero(cursor.getString(0));
                    contrato.setnConClienteId(cursor.getInt(1));
                    // Date.valueOf accepts only the yyyy-[m]m-[d]d form and throws
                    // IllegalArgumentException otherwise, which ends the whole read.
                    contrato.setdConFecha(Date.valueOf(cursor.getString(2)));
                    contrato.setdConFechaInicio(Date.valueOf(cursor.getString(3)));
                    contrato.setdConFechaTermino(Date.valueOf(cursor.getString(4)));
                    contrato.setsConPeriodoAlquiler(cursor.getString(5));
                    contrato.setdConFecha_Act(LocalDateTime.parse(cursor.getString(6), dateTimeFormatter)); //Parse String to LocalDateTime
                    contrato.setnConUsuarioId(cursor.getInt(7));
                    // Only the stored value 1 maps to true; 0, 2 or any other integer gives false.
                    contrato.setnConEstado(cursor.getInt(8) == 1);
                    contrato.setnConEliminado(cursor.getInt(9) == 1);
                    contrato.setsConSucursal(cursor.getString(10));
                    contrato.setsConUbicacion(cursor.getString(11));
                    // The contract id must be set before the detail query below, because that
                    // query filters on getContratoId().
                    contrato.setContratoId(cursor.getInt(12));

                    //Get the details of the contract
                    Cursor detailCursor = db.rawQuery("SELECT * FROM detalle_contrato WHERE nContrato_Id = " + contrato.getContratoId(), null);
                    // A contract with no detail rows makes moveToFirst return false, so nothing is
                    // added to it.
                    if(detailCursor.moveToFirst()){
                        do{
                            Contrato.ContratoDetail contratoDetail = new Contrato.ContratoDetail();
                            // Column 0 is the owning contract id and column 8 is the detail's own
                            // id. Column 7 is not read, so the table needs at least nine columns
                            // in this order.
                            contratoDetail.setnContratoId(detailCursor.getInt(0));
                            contratoDetail.setsDetConCodigo(detailCursor.getString(1));
                            contratoDetail.setsDetConSerie(detailCursor.getString(2));
                            contratoDetail.setsDetConTipo(detailCursor.getString(3));
                            contratoDetail.setsDetConUbicacion(detailCursor.getString(4));
                            contratoDetail.setsDetConHorasOperacion(detailCursor.getString(5));
                            contratoDetail.setsDetConSucursal(detailCursor.getString(6));
                            contratoDetail.setDetalleContratoId(detailCursor.getInt(8));
                            contrato.addContratoDetail(contratoDetail);
                        }while(detailCursor.moveToNext());
                    }
                    // Each detail cursor is closed before the next contract is read, so only one
                    // detail cursor is open at a time.
                    detailCursor.close();

                    contratos.add(contrato);
                }while(cursor.moveToNext());
            }
            cursor.close();
            db.close();
            helper.close();
        }catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Error while mapping data to domain", Toast.LENGTH_LONG).show();
        }
        return contratos;
    }
}
