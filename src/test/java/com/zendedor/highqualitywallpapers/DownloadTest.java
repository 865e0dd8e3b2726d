/*
 * Checks the viewer's download button against a real HTTP server: a wallpaper picked in the Last
 * added grid is saved in the public Downloads folder as its id plus .png with a genuine PNG
 * header, and a link the server cannot serve ends in a "Download Failed" toast with no file
 * written.
 */
package com.zendedor.highqualitywallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import com.zendedor.highqualitywallpapers.Classes.Images;
import com.zendedor.highqualitywallpapers.Databases.database;
import com.zendedor.highqualitywallpapers.Fragments.LastAddedFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class DownloadTest extends BackendTest {

    private static final File DIR = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "High Quality Wallpapers");

    @Test
    public void downloadSavesCurrentWallpaperAsPng() throws Exception {
        WallpapersActivity activity = mainScreen();
        GridView grid = WallpapersTest.grid(activity, LastAddedFragment.class);
        // Position 2 of the grid holds the wallpaper with id 6, the file name checked below.
        grid.performItemClick(null, 2, 0);
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();

        viewer.findViewById(R.id.download_btn).performClick();
        // The download runs off the main thread; waitFor idles the looper until its result toast
        // shows.
        waitFor(() -> "Download Completed".equals(ShadowToast.getTextOfLatestToast()));

        File file = new File(DIR, "6.png");
        byte[] signature = new byte[8];
        try (InputStream in = new FileInputStream(file)) {
            assertEquals(8, in.read(signature));
        }
        // The standard eight-byte PNG signature proves PNG bytes were written, not just a .png
        // name.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, signature);
    }

    @Test
    public void unreachableWallpaperSaysDownloadFailed() throws Exception {
        // The viewer gets a one-item list directly; its link is a path the server does not serve.
        database.setImageViewer(new ArrayList<>(Arrays.asList(
                new Images(42, server.backendUrl() + "missing.png", "Earth", "Alps", "Mountains"))));
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, new Intent()).setup().get();

        viewer.findViewById(R.id.download_btn).performClick();
        waitFor(() -> "Download Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(DIR, "42.png").exists());
    }
}
