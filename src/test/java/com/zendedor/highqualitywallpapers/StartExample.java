/*
 * Chains the splash and main activities through the started intent and draws the result, with
 * NATIVE graphics so the drawing yields real pixels.
 */
package com.zendedor.highqualitywallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, not run by the test command (see the README): Robolectric, as the host, launches the
 * launcher activity, runs the splash to its end, starts the screen that it opens, and saves a
 * picture of that main screen, with the wallpapers of the running server stand-in, as
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Ten looper seconds run the splash animation to its end, as WallpapersTest also relies
        // on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(splash).getNextStartedActivity();

        WallpapersActivity main = Robolectric.buildActivity(WallpapersActivity.class, next).setup().get();
        // Sixty turns of 50 ms real sleep and 50 ms of looper time, about three seconds, let the
        // background load report back; with no condition to wait for, a slow server just leaves
        // the picture emptier.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
