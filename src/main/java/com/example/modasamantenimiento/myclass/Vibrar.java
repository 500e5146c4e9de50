/*
 * Vibrates the device once for 500 ms through the Context it holds, which setMycontexto can
 * replace. The vibrator service is looked up again on every call, and every branch needs the
 * VIBRATE permission.
 */
package com.example.modasamantenimiento.myclass;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

public class Vibrar {
    Context mycontexto;

    public Vibrar(Context contexto) {
        this.mycontexto = contexto;
    }

    public Context getMycontexto() {
        return mycontexto;
    }

    public void setMycontexto(Context micontexto) {
        this.mycontexto = micontexto;
    }

    public void vibracion(){
        final Vibrator vibrator;

        // From API 31 the vibrator comes from VibratorManager, and from API 26 a VibrationEffect
        // with default amplitude is used. Older versions fall back to the plain duration overload.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
            VibratorManager vibratorManager = (VibratorManager) getMycontexto().getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
            vibrator = vibratorManager.getDefaultVibrator();
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        }else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            vibrator = (Vibrator) getMycontexto().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        }else{
            vibrator = (Vibrator) getMycontexto().getSystemService(Context.VIBRATOR_SERVICE);
            //deprecated in API 26
            vibrator.vibrate(500);
        }
    }
}
