/*
 * Runs the app's screens under Robolectric against the test server: the splash hands over to the
 * main screen, both tabs fill from the backend or stop their spinners when it is down, search
 * narrows the Last added grid, and taps in that grid or a category gallery open the viewer over
 * exactly the list on screen. The static helpers at the end find tab fragments, their grids and
 * views by type, and DownloadTest reuses grid.
 */
package com.zendedor.highqualitywallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.zendedor.highqualitywallpapers.Adapters.ImageGridAdapter;
import com.zendedor.highqualitywallpapers.Classes.Categories;
import com.zendedor.highqualitywallpapers.Databases.database;
import com.zendedor.highqualitywallpapers.Fragments.CategoriesFragment;
import com.zendedor.highqualitywallpapers.Fragments.LastAddedFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class WallpapersTest extends BackendTest {

    @Test
    public void splashEndsInMainScreen() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Ten seconds of looper time run the splash animation to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(WallpapersActivity.class.getName(), next.getComponent().getClassName());
        // Finishing the splash keeps it off the back stack.
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void mainScreenShowsBackendWallpapersInBothTabs() throws Exception {
        WallpapersActivity activity = mainScreen();

        GridView grid = grid(activity, LastAddedFragment.class);
        ImageGridAdapter lastAdded = (ImageGridAdapter) grid.getAdapter();
        // The server serves eight wallpapers, and the grid lists the highest id first.
        assertEquals(8, lastAdded.getCount());
        waitFor(() -> grid.getChildCount() > 0);
        assertEquals(8, lastAdded.getItem(0).id);

        GridView categories = grid(activity, CategoriesFragment.class);
        assertEquals(4, categories.getAdapter().getCount());
        // Four groups come from the eight wallpapers; position 2 is Earth with three, and getView
        // is called directly to read the cell's text.
        View earth = categories.getAdapter().getView(2, null, categories);
        assertEquals("Earth", ((TextView) earth.findViewById(R.id.cat_name_txt)).getText().toString());
        assertEquals("(3)", ((TextView) earth.findViewById(R.id.cat_count_txt)).getText().toString());

        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void unreachableBackendStopsSpinnersAndSaysSo() throws Exception {
        // Stopping the server before the activity is built makes the catalogue request fail from
        // the start.
        server.stop();
        WallpapersActivity activity = mainScreen();

        for (Class<? extends Fragment> tab : new Class[]{LastAddedFragment.class, CategoriesFragment.class}) {
            // Each tab's own spinner is checked, since mainScreen waited only for the first one
            // found.
            assertEquals(View.GONE, fragment(activity, tab).getView().findViewById(R.id.loadingImages).getVisibility());
        }
        assertEquals(0, grid(activity, LastAddedFragment.class).getAdapter().getCount());
        // This toast comes only from the failure branch of the load.
        assertEquals("Could not load the wallpapers", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFiltersGridAndViewerPagesFilteredOnly() throws Exception {
        WallpapersActivity activity = mainScreen();
        final GridView grid = grid(activity, LastAddedFragment.class);
        SearchView search = find(activity.getWindow().getDecorView(), SearchView.class);

        // Submitting a query filters the grid; EARTH finding the three Earth wallpapers shows the
        // match ignores case.
        search.setQuery("cars", true);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        search.setQuery("EARTH", true);
        waitFor(() -> grid.getAdapter().getCount() == 3);

        ImageGridAdapter adapter = (ImageGridAdapter) grid.getAdapter();
        grid.performItemClick(null, 1, 0);
        // A tap at filtered position 1 must open the viewer over the three filtered wallpapers at
        // page 1, not over the full catalogue.
        ViewPager pager = viewer(shadowOf(activity).getNextStartedActivity());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(adapter.getItem(1), database.getImageViewer().get(1));
        for (int i = 0; i < 3; i++) {
            assertEquals("Earth", database.getImageViewer().get(i).category);
        }

        // An empty query, even unsubmitted, brings back all eight.
        search.setQuery("", false);
        waitFor(() -> grid.getAdapter().getCount() == 8);
    }

    @Test
    public void categoryTapOpensItsGalleryAndViewer() throws Exception {
        WallpapersActivity activity = mainScreen();
        GridView categories = grid(activity, CategoriesFragment.class);
        // Position 2 of the Categories grid is Earth, as checked in the test above.
        categories.performItemClick(null, 2, 0);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagesGalleryActivity.class.getName(), intent.getComponent().getClassName());
        ImagesGalleryActivity gallery = Robolectric.buildActivity(ImagesGalleryActivity.class, intent).setup().get();
        assertEquals("Earth", gallery.getTitle().toString());
        GridView grid = gallery.findViewById(R.id.gridView);
        ImageGridAdapter adapter = (ImageGridAdapter) grid.getAdapter();
        assertEquals(3, adapter.getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals("Earth", adapter.getItem(i).category);
        }

        // The gallery's onResume has already published its three images, so the viewer opened from
        // position 2 pages over them.
        grid.performItemClick(null, 2, 0);
        ViewPager pager = viewer(shadowOf(gallery).getNextStartedActivity());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals(adapter.getItem(2), database.getImageViewer().get(2));
    }

    /** Opens the viewer with the intent that a tap started, and gives its pager. */
    static ViewPager viewer(Intent intent) {
        // Also checks that the banner is the layout's last child, since the viewer appends it
        // after inflating.
        assertEquals(ImageViewerActivity.class.getName(), intent.getComponent().getClassName());
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        ViewGroup layout = viewer.findViewById(R.id.viewer_layout);
        assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
        return viewer.findViewById(R.id.pager);
    }

    static Fragment fragment(WallpapersActivity activity, Class<? extends Fragment> type) {
        // The pager's adapter adds both tab fragments to this manager, so a type match finds them.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static GridView grid(WallpapersActivity activity, Class<? extends Fragment> type) {
        // Each tab's layout holds its own gridView, so searching from the fragment's view picks
        // that tab's grid rather than the first in the window.
        return fragment(activity, type).getView().findViewById(R.id.gridView);
    }

    /**
     * Depth-first through the view tree, returning the first view of the type or null when there
     * is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
