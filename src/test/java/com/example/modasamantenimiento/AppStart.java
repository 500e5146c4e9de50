package com.example.modasamantenimiento;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.PhpServerStub;

/**
 * The start (README): the stand-in server on loopback, the app pointed at it, the manifest's
 * LAUNCHER activity under Robolectric, and what its screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        PhpServerStub server = AppTestSupport.startServer();
        try {
            Activity activity = AppTestSupport.launchLauncher();
            Thread.sleep(1500);
            AppTestSupport.waitFor(() -> true);
            System.out.println("== " + activity.getClass().getName() + " (server " + server.baseUrl() + ")");
            for (String text : AppTestSupport.screenTexts(activity)) System.out.println(text);
        } finally {
            server.stop();
        }
    }
}
