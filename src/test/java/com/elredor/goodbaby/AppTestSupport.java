package com.elredor.goodbaby;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import backendstub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the app under Robolectric against the backend replacement from stubs/, started once
 * in-process; the app is pointed at it by the goodbaby.server and goodbaby.apk.url settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    /**
     * Started once and kept for later tests, so data the tests write stays on the server between
     * them.
     */
    protected static BackendServer server;
    /** What the server printed (its SMS lines), besides printing it. */
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() {
        if (server == null) {
            PrintStream out = System.out;
            // Tees System.out: output still appears, and a copy is kept for smsCode(). The lock is
            // needed because server threads write while tests read.
            System.setOut(new PrintStream(out, true) {
                @Override
                public void write(byte[] b, int off, int len) {
                    super.write(b, off, len);
                    synchronized (printed) {
                        printed.write(b, off, len);
                    }
                }
            });
            server = BackendServer.start(Integer.getInteger("goodbaby.port", 0));
            // Both properties must be set before any activity is launched, because the app is
            // pointed at the server through them.
            System.setProperty("goodbaby.server", server.baseUrl());
            System.setProperty("goodbaby.apk.url", server.baseUrl() + "apkpath/goodbaby-release.apk");
        }
    }

    @After
    public void closeActivities() {
        // Pending replies are handled first. Activities are then closed in reverse launch order.
        settle();
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or paused by the app itself
            }
        }
        controllers.clear();
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts an activity of the app (created, started, resumed and drawn) and keeps it to close it. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and first drawing.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Starts the activity that the given one asked for, as Android would. */
    protected Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity was started", next != null);
        return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Starts the app through its launcher activity and lands on the screen that it opens. */
    protected Activity launchApp() throws ClassNotFoundException {
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return follow(launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher));
    }

    /** The user leaves the activity for another screen and comes back to it. */
    protected void leaveAndReturn(Activity a) {
        for (ActivityController<?> c : controllers) {
            if (c.get() == a) {
                c.pause().stop().restart().start().resume();
            }
        }
    }

    protected interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps while the backend is down, as when the network fails; a fresh one then answers on the same port. */
    protected void withServerDown(Steps steps) throws Exception {
        // The port is kept because the app was already pointed at this base URL. The new server
        // must answer there.
        int port = server.getPort();
        server.stop();
        try {
            steps.run();
        } finally {
            server = BackendServer.start(port);
        }
    }

    /** Lets the server's replies arrive and the main thread handle them. */
    protected void settle() {
        // 15 rounds of at least 20 ms each give background replies roughly 300 ms to arrive.
        for (int i = 0; i < 15; i++) {
            idle();
        }
    }

    protected void waitFor(String what, BooleanSupplier condition) {
        // Fails after 10 seconds. Each check is followed by a sleep and a main-looper drain.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            idle();
        }
    }

    private void idle() {
        try {
            // The sleep lets network threads progress. The interrupt flag is restored rather than
            // lost.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last code that the server "sent" to that phone (its SMS gateway prints it). */
    protected String smsCode(String phone) {
        String text;
        synchronized (printed) {
            text = printed.toString();
        }
        // The last match wins, so the newest code for that phone is returned. It is null when none
        // was printed.
        Matcher m = Pattern.compile("SMS " + phone + " (\\d{6})").matcher(text);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }
}
