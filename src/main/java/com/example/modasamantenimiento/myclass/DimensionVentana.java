package com.example.modasamantenimiento.myclass;

import android.content.Context;

/**
 * Size of the device's screen in pixels, which the floating screens take a share of.
 */
public class DimensionVentana {

    public static int anchoVentana(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int altoVentana(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
