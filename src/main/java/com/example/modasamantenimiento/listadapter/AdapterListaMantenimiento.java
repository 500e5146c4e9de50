/*
 * Turns each MantenimientoT in a list into one inflated row of a list view. The constructor keeps
 * the list it also passes to ArrayAdapter, so positions agree. getView reads the item at a
 * position and copies four of its getter values into text views found by id.
 */
package com.example.modasamantenimiento.listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.modasamantenimiento.DataBase.MantenimientoT;
import com.example.modasamantenimiento.R;

import java.util.ArrayList;

public class AdapterListaMantenimiento extends ArrayAdapter<MantenimientoT> {

    private LayoutInflater mInflater;
    private ArrayList<MantenimientoT> users;
    private int mViewResourceId;

    public AdapterListaMantenimiento(Context context, int textViewResourceId, ArrayList<MantenimientoT> users) {
        super(context, textViewResourceId, users);
        this.users = users;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewResourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Every call inflates a new row from the layout id kept by the constructor, so each row
        // starts from the layout's defaults.
        convertView = mInflater.inflate(mViewResourceId, null);

        MantenimientoT subscriber  = users.get(position);

        if (subscriber  != null) {

            // The ids bound here match those in AdapterListaEquipo but carry other fields:
            // edEquipo shows getMantenimiento_Id, edSerie shows getnManEquipo_Id, edModelo shows
            // getsManOdometroActual and edTipo shows getdManFecha_Act.
            TextView equipo  = (TextView) convertView.findViewById(R.id.edEquipo);
            TextView serie = (TextView) convertView.findViewById(R.id.edSerie);
            TextView modelo = (TextView) convertView.findViewById(R.id.edModelo);
            TextView tipo = (TextView) convertView.findViewById(R.id.edTipo);

            // Each view is checked for null, so a layout missing one of these ids still renders
            // the rest.
            if (equipo != null) {
                equipo.setText(subscriber.getMantenimiento_Id());
            }

            if (serie != null) {
                serie.setText(subscriber.getnManEquipo_Id());
            }

            if (modelo != null) {
                modelo.setText(subscriber.getsManOdometroActual());
            }

            if (tipo != null) {
                tipo.setText(subscriber.getdManFecha_Act());
            }

        }

        return convertView;
    }
}
