/*
 * Opens a time picker preset to the current hour and minute, in 24-hour form when the device
 * setting asks for it. The chosen time is delivered to the host activity.
 */
package com.example.modasamantenimiento.myclass;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment {

    private int hour;


    @Override
    public Dialog onCreateDialog  (Bundle savedInstanceState){
        // Calendar para obtner feca actual
        final Calendar c=Calendar.getInstance();
        int hour=c.get(Calendar.HOUR_OF_DAY);
        int minute= c.get(Calendar.MINUTE);



        // The host activity must implement TimePickerDialog.OnTimeSetListener, otherwise this cast
        // throws ClassCastException.
        return   new TimePickerDialog(getActivity(),(TimePickerDialog.OnTimeSetListener)getActivity(),
                hour,minute, DateFormat.is24HourFormat(getActivity()));
    }
}
