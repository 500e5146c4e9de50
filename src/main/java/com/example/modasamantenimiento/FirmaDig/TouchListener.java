/*
 * Turns finger touches on a DrawingView into strokes: a press starts a new Path at the touch point
 * and adds it to the view, a move extends the view's last path with a straight segment, and every
 * event then asks the view to redraw.
 */
package com.example.modasamantenimiento.FirmaDig;

import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

public class TouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();

        DrawingView dv = (DrawingView) v;
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Cuando el usuario toca la pantalla
                Path path = new Path();
                path.moveTo(touchX, touchY);
                dv.addPath(path);
                break;

            case MotionEvent.ACTION_MOVE:
                // Cuando el usuario mueve el dedo
                Path lastPath = dv.getLastPath();
                if (lastPath != null) {
                    lastPath.lineTo(touchX, touchY);
                }
                break;
        }
        dv.invalidate();

        // Returning true claims the gesture, so Android keeps sending its move events here.
        return true;
    }
}
