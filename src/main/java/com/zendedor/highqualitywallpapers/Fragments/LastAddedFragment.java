/*
 * Shows every image in a searchable grid and opens the image viewer at the tapped position, with
 * an empty "category" extra. A static list, adapter and loading view let setImages fill the grid
 * once data arrives; they belong to the most recent view. The fragment publishes its images as the
 * shared viewer list when data arrives and on each resume, and it feeds search text into the
 * adapter's filter.
 */
package com.zendedor.highqualitywallpapers.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.zendedor.highqualitywallpapers.Adapters.ImageGridAdapter;
import com.zendedor.highqualitywallpapers.Classes.Images;
import com.zendedor.highqualitywallpapers.Databases.database;
import com.zendedor.highqualitywallpapers.ImageViewerActivity;
import com.zendedor.highqualitywallpapers.R;
import com.zendedor.highqualitywallpapers.Utils.AdmobHandler;

import java.util.ArrayList;

public class LastAddedFragment extends Fragment {

    private View rootView;

    private static ImageGridAdapter adapter;
    private static ArrayList<Images> images;
    private static LinearLayout loading;

    private AdmobHandler admobHandler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_images, container, false);
        // Needed for onCreateOptionsMenu to be called, which is where the search field is added.
        setHasOptionsMenu(true);

        loading = rootView.findViewById(R.id.loadingImages);

        final GridView gridView = rootView.findViewById(R.id.gridView);
        // 120 dp converted to pixels, e.g. 240 px at density 2.0, which gives smaller tiles than
        // the category grid.
        gridView.setColumnWidth((int) (120 * getContext().getResources().getDisplayMetrics().density));
        gridView.setTextFilterEnabled(true);

        images = new ArrayList<>();
        adapter = new ImageGridAdapter(getContext(), images);
        gridView.setAdapter(adapter);

        final Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
        admobHandler = new AdmobHandler(getActivity());
        admobHandler.loadInterstitial();
        // Must come after loadInterstitial, because it attaches the close listener to the ad
        // created there.
        admobHandler.interstitialEvent(intent);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                intent.putExtra("category", "");
                // The grid position travels with the intent; the single intent is reused, so each
                // tap overwrites the last position.
                intent.putExtra("position", i);
                admobHandler.showInterstitial(intent);
            }
        });


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Republishes the list the adapter reports each time this screen resumes, not only when
        // data first arrives.
        database.setImageViewer(adapter.getImages());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.wallpapers, menu);
        final SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting filters with the final text and then drops focus from the search
                // field.
                adapter.getFilter().filter(query);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on every keystroke, so the results update while the user types.
                adapter.getFilter().filter(newText);
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Must only run after onCreateView has set the static fields. It copies into the list given to
     * the adapter, publishes that list for the viewer, then refreshes the grid and hides the
     * loading view.
     */
    public static void setImages(ArrayList<Images> images){

        LastAddedFragment.images.clear();

        for (Images im : images){
            LastAddedFragment.images.add(im);
        }

        database.setImageViewer(LastAddedFragment.images);

        LastAddedFragment.stopSearching();
    }

    public static void stopSearching(){
        adapter.notifyDataSetChanged();
        loading.setVisibility(View.GONE);
    }
}
