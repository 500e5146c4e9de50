package com.example.modasamantenimiento;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import org.robolectric.RuntimeEnvironment;

import com.example.modasamantenimiento.data.network.NetworkClient;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import kotlin.jvm.functions.Function0;
import stubs.PhpServerStub;

/**
 * Shared by the tests and the start: the stand-in server on loopback, the app's settings pointed at
 * it, waiting on the main looper, and reading what a screen shows (views and Compose alike).
 */
public final class AppTestSupport {
    private AppTestSupport() {}

    /** Starts a fresh stand-in server and points the app's settings at it. */
    public static PhpServerStub startServer() throws Exception {
        PhpServerStub server = PhpServerStub.start(0);
        pointAppAt(server);
        return server;
    }

    public static void pointAppAt(PhpServerStub server) throws Exception {
        System.setProperty("verificanet.host", "127.0.0.1");
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("server_address", server.baseUrl())
                .putString("upload_url", server.baseUrl() + PhpServerStub.UPLOAD_PATH)
                .commit();
        // The Volley queue is a process-wide singleton: give each test one on its own application.
        Field instance = NetworkClient.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A server on loopback that answers every request with the status and body once the gate is open; the app's server setting points at it. */
    public static HttpServer answering(int status, String body, CountDownLatch gate) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("server_address", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
        return server;
    }

    /** Launches the manifest's LAUNCHER activity. */
    public static Activity launchLauncher() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    /** The visible texts of a view tree, Compose content included. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The visible texts of the activity and of the dialog shown last, if it is showing. */
    public static List<String> screenTexts(Activity activity) {
        List<String> out = texts(activity.getWindow().getDecorView());
        out.addAll(dialogTexts());
        return out;
    }

    /** The visible texts of the dialog shown last, if it is showing. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : new ArrayList<>();
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof ViewRootForTest) {
            for (SemanticsNode node : allNodes(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode())) {
                List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
                if (text != null) for (AnnotatedString t : text) out.add(t.getText());
            }
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            if (tv.getText().length() > 0) out.add(tv.getText().toString());
            else if (tv.getHint() != null) out.add(tv.getHint().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    static List<SemanticsNode> allNodes(SemanticsNode node) {
        List<SemanticsNode> out = new ArrayList<>();
        out.add(node);
        for (SemanticsNode child : node.getChildren()) out.addAll(allNodes(child));
        return out;
    }

    /** Clicks the Compose node under the view that holds the text (or whose child holds it). */
    public static void clickText(View root, String text) {
        for (ViewRootForTest owner : composeRoots(root)) {
            for (SemanticsNode node : allNodes(owner.getSemanticsOwner().getUnmergedRootSemanticsNode())) {
                SemanticsNode target = node;
                while (target != null && !target.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                    target = target.getParent();
                }
                List<AnnotatedString> t = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
                if (target != null && t != null && !t.isEmpty() && t.get(0).getText().equals(text)) {
                    Function0<Boolean> action = target.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction();
                    action.invoke();
                    ShadowLooper.idleMainLooper();
                    return;
                }
            }
        }
        throw new AssertionError("no clickable text " + text);
    }

    static List<ViewRootForTest> composeRoots(View view) {
        List<ViewRootForTest> out = new ArrayList<>();
        if (view instanceof ViewRootForTest) out.add((ViewRootForTest) view);
        else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(composeRoots(group.getChildAt(i)));
        }
        return out;
    }
}
