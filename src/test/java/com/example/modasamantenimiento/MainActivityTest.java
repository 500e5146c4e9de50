/*
 * Robolectric test checking that the launcher activity is the login screen and that it has its two
 * text fields and two buttons under the expected ids, with a server stub running for the screen to
 * reach while it opens.
 */
package com.example.modasamantenimiento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.PhpServerStub;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private PhpServerStub server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherOpensTheLoginWithTwoFieldsAndTwoButtons() throws Exception {
        // The activity class and the widget types are checked; no text is typed.
        Activity activity = AppTestSupport.launchLauncher();
        assertEquals(MainActivity.class, activity.getClass());
        assertTrue(activity.findViewById(R.id.inputUser) instanceof EditText);
        assertTrue(activity.findViewById(R.id.inputPassword) instanceof EditText);
        assertTrue(activity.findViewById(R.id.btnLogin) instanceof Button);
        assertTrue(activity.findViewById(R.id.btnCancelar) instanceof Button);
    }
}
