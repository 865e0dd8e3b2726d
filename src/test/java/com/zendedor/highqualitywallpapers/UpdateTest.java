/*
 * Checks the catalogue update by snapshotting the server's stored wallpapers before and after the
 * menu action, and CategoryHandler by fixed number-to-name lookups.
 */
package com.zendedor.highqualitywallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.zendedor.highqualitywallpapers.Utils.CategoryHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class UpdateTest extends BackendTest {

    @Test
    public void updatePostsEveryWallpaperOfEveryPage() throws Exception {
        WallpapersActivity activity = mainScreen();
        List<String[]> site = server.wallpapers();

        shadowOf(activity).clickMenuItem(R.id.update);
        waitFor(() -> "finish".equals(ShadowToast.getTextOfLatestToast()));

        List<String[]> stored = server.wallpapers();
        // The update appends a copy of every site wallpaper, so the store doubles and the new half
        // matches the site list in order.
        assertEquals(2 * site.size(), stored.size());
        for (int i = 0; i < site.size(); i++) {
            assertArrayEquals(site.get(i), stored.get(site.size() + i));
        }
    }

    @Test
    public void categoryNumbersGiveNamesAndEmptyForUnknown() {
        CategoryHandler.init();
        assertEquals("Animal", CategoryHandler.getCategoryByNum(2));
        assertEquals("Weapons", CategoryHandler.getCategoryByNum(34));
        assertEquals("Technology", CategoryHandler.getCategoryByNum(30));
        // A number with no category gives an empty string rather than null.
        assertEquals("", CategoryHandler.getCategoryByNum(5));
    }
}
