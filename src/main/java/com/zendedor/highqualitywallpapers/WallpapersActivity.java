/*
 * Builds the main screen from a two-tab pager, a banner and an options menu. After the pager's
 * first layout, LoadImages fetches the whole catalogue as JSON off the main thread; on success the
 * list is stored in database and pushed, whole and grouped by category, into the two fragments'
 * static setters, and on failure their stopSearching is called instead. Lists opened from the menu
 * replace the viewer's shared list before ImageViewerActivity starts.
 */
package com.zendedor.highqualitywallpapers;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zendedor.highqualitywallpapers.Classes.Images;
import com.zendedor.highqualitywallpapers.Classes.MyList;
import com.zendedor.highqualitywallpapers.Databases.Sqlite.DatabaseManager;
import com.zendedor.highqualitywallpapers.Databases.database;
import com.zendedor.highqualitywallpapers.Fragments.CategoriesFragment;
import com.zendedor.highqualitywallpapers.Fragments.LastAddedFragment;
import com.zendedor.highqualitywallpapers.Utils.AdmobHandler;
import com.zendedor.highqualitywallpapers.Utils.Dialogs;
import com.zendedor.highqualitywallpapers.Utils.Helper;
import com.zendedor.highqualitywallpapers.Utils.ReadWebsite;
import com.zendedor.highqualitywallpapers.Utils.ServerSide;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The main screen: the "Last added" and "Categories" tabs, filled from the backend, a banner, and
 * the menu of saved lists and the catalogue update.
 */
public class WallpapersActivity extends AppCompatActivity {

    /**
     * Tab titles in page order; getItem sends position 0 to LastAddedFragment and every other
     * position to CategoriesFragment, so adding a title needs a matching case there.
     */
    private static final String[] TABS = {"Last added", "Categories"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpapers);

        ViewPager viewPager = findViewById(R.id.viewpager);
        // Only the visible tab is resumed, but ViewPager's default off-screen limit of one still
        // creates both pages at once.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when no fragment exists yet for that
                // position, so creating a new one on each call does not duplicate tabs.
                return position == 0 ? new LastAddedFragment() : new CategoriesFragment();
            }

            @Override
            public int getCount() {
                return TABS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TABS[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        AdmobHandler admobHandler = new AdmobHandler(this);
        admobHandler.init();
        admobHandler.banner();

        // Runs after the pager's first layout, which creates both tabs' views that the load fills.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                new LoadImages().execute();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_list) {
            new Dialogs(this).showAddListDialog();
        } else if (item.getItemId() == R.id.my_lists) {
            showMyLists();
        } else if (item.getItemId() == R.id.update) {
            // UpdateTest expects this to append every wallpaper of the site to the backend and
            // then show a "finish" toast.
            new ServerSide(this).execute();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Lists the saved lists with how many wallpapers each matches. A tap opens the viewer over that
     * list's wallpapers; a long press deletes the list.
     */
    private void showMyLists() {
        // Each saved list is matched against the catalogue LoadImages stored; SavedListsTest shows
        // the keyword Earth giving "Holidays (3)" for three Earth wallpapers.
        final ArrayList<MyList> lists = Helper.getMyList(this, database.getImages());
        String[] items = new String[lists.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = lists.get(i).name + " (" + lists.get(i).images.size() + ")";
        }

        // The dialog is kept so the long-press handler can dismiss it after a delete instead of
        // leaving the removed entry on screen.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("My lists")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The shared list is replaced before the viewer starts, because the viewer
                        // reads it in onCreate; position 0 opens at the first match.
                        database.setImageViewer(lists.get(i).images);
                        startActivity(new Intent(WallpapersActivity.this, ImageViewerActivity.class)
                                .putExtra("category", lists.get(i).name)
                                .putExtra("position", 0));
                    }
                })
                .show();
        // Builder items offer only taps, so the long press is set on the shown list view;
        // returning true keeps the press from also firing the tap.
        dialog.getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                DatabaseManager manager = new DatabaseManager(WallpapersActivity.this);
                manager.deleteFromDatabase(lists.get(i).id);
                manager.close();
                Toast.makeText(WallpapersActivity.this, "List deleted", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                return true;
            }
        });
    }

    /**
     * Reads every wallpaper from the backend's get_images.php off the UI thread and hands the list
     * to both tabs. On any failure it gives null, and the tabs stop their spinners.
     */
    private class LoadImages extends AsyncTask<Void, Void, ArrayList<Images>> {

        @Override
        protected ArrayList<Images> doInBackground(Void... voids) {
            try {
                Scanner scanner = new Scanner(new URL(ReadWebsite.server() + "get_images.php").openStream(), "UTF-8");
                // The \\A delimiter matches only at the start of input, so next() returns the
                // whole body as one token; an empty body throws, which the catch turns into null.
                JSONArray array = new JSONArray(scanner.useDelimiter("\\A").next());
                scanner.close();
                ArrayList<Images> images = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject image = array.getJSONObject(i);
                    // getInt and getString throw on a missing key, so one malformed entry makes
                    // the whole load return null.
                    images.add(new Images(image.getInt("id"), image.getString("link"), image.getString("category"),
                            image.getString("sub_category"), image.getString("collection")));
                }
                return images;
            } catch (Exception e) {
                // null is the only failure signal; an empty array still gives an empty list, which
                // onPostExecute stores as a success.
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<Images> images) {
            if (images == null) {
                LastAddedFragment.stopSearching();
                CategoriesFragment.stopSearching();
                Toast.makeText(WallpapersActivity.this, "Could not load the wallpapers", Toast.LENGTH_LONG).show();
                return;
            }
            // Stored before the fragments are told, so menu actions that read database.getImages()
            // see the same catalogue.
            database.setImages(images);
            LastAddedFragment.setImages(images);
            CategoriesFragment.setImages(Helper.getImagesDatabaseByCategories(images));
        }
    }
}
