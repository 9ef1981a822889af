package com.dranora.clocks;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.bumptech.glide.Glide;
import com.dranora.clocks.classes.AppOpenManager;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.ContentServer;

/**
 * Shared test base: the content server (once per JVM, on the port surefire points the HTTP proxy
 * at), waiting for background work, and Glide's per-application singleton torn down after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void startServer() throws IOException {
        synchronized (System.class) {
            if (System.getProperty("content.server.started") == null) {
                ContentServer.start(Integer.getInteger("http.proxyPort"));
                System.setProperty("content.server.started", "true");
            }
        }
    }

    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    /** The AppOpenManager that the test's AppController registered. */
    static AppOpenManager appOpenManager() {
        List<?> callbacks = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks");
        return (AppOpenManager) callbacks.stream().filter(c -> c instanceof AppOpenManager).findFirst().get();
    }

    /** The process lifecycle outlives the test's application: its AppOpenManager must not hear the next test's starts. */
    @After
    public void detachAppOpenManager() {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(appOpenManager());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what background threads posted to the main looper until done holds (15 s at most). */
    public static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.nanoTime() + 15_000_000_000L;
        while (true) {
            idle();
            if (done.getAsBoolean()) return;
            if (System.nanoTime() > deadline) fail("timed out waiting for " + what);
            Thread.sleep(10);
        }
    }
}
