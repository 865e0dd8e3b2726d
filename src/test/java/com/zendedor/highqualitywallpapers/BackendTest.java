/*
 * Gives each backend-driven Robolectric test its own WallpaperServer, published as system
 * properties before the test body runs and stopped after it; waitFor and mainScreen let subclasses
 * wait for work reported through the main looper.
 */
package com.zendedor.highqualitywallpapers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.WallpaperServer;

/**
 * Starts the server stand-in on a free loopback port for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    protected WallpaperServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so no fixed port can already be taken.
        server = new WallpaperServer(0);
        System.setProperty("wallpapers.server", server.backendUrl());
        System.setProperty("wallpapers.site", server.siteUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as background work reports back to it. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Twenty seconds in all; each turn sleeps 20 ms of real time for background threads, then
        // advances the paused main looper by 20 ms so posted results run.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The main screen once the backend's wallpapers are loaded. */
    protected static WallpapersActivity mainScreen() throws InterruptedException {
        final WallpapersActivity activity = Robolectric.buildActivity(WallpapersActivity.class).setup().get();
        // The first loadingImages view found is hidden after success and failure alike, so this
        // returns either way and callers check which happened.
        waitFor(() -> activity.findViewById(R.id.loadingImages).getVisibility() != View.VISIBLE);
        return activity;
    }
}
