/*
 * Turns each EquipoT in a list into one row of a list view. The constructor keeps the same list it
 * passes to ArrayAdapter, so adapter positions and list indexes agree. getView inflates the row
 * layout given to the constructor and copies four getter values of the item at that position into
 * text views found by id.
 */
package com.example.modasamantenimiento.listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.modasamantenimiento.DataBase.EquipoT;
import com.example.modasamantenimiento.R;

import java.util.ArrayList;

public class AdapterListaEquipo extends ArrayAdapter<EquipoT> {

    private LayoutInflater mInflater;
    private ArrayList<EquipoT> users;
    private int mViewResourceId;

    public AdapterListaEquipo(Context context, int textViewResourceId, ArrayList<EquipoT> users) {
        super(context, textViewResourceId, users);
        this.users = users;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewResourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated from the stored layout id on every call, so no value set on an
        // earlier row can show up in this one.
        convertView = mInflater.inflate(mViewResourceId, null);

        EquipoT subscriber  = users.get(position);

        // A null item leaves the row exactly as the layout defines it.
        if (subscriber  != null) {

            TextView equipo  = (TextView) convertView.findViewById(R.id.edEquipo);
            TextView serie = (TextView) convertView.findViewById(R.id.edSerie);
            TextView modelo = (TextView) convertView.findViewById(R.id.edModelo);
            TextView tipo = (TextView) convertView.findViewById(R.id.edTipo);

            // Each lookup is null-checked, so a layout lacking one of these ids still fills the
            // others.
            if (equipo != null) {
                equipo.setText(subscriber.getsEqActivoFijo());
            }

            if (serie != null) {
                serie.setText(subscriber.getsEqSerie());
            }

            if (modelo != null) {
                modelo.setText(subscriber.getsEqModelo());
            }

            if (tipo != null) {
                tipo.setText(subscriber.getnEqTipo());
            }

        }

        return convertView;
    }
}
