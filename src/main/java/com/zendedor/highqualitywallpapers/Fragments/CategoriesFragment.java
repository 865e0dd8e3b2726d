/*
 * Shows wallpaper categories in a grid and opens the image gallery for a tapped category, passing
 * its name as the "category" extra. The list, adapter and loading view are static, so setImages
 * and stopSearching can fill the grid without an instance once data arrives; they belong to
 * whichever view was created last. A tap goes through the interstitial helper, which starts the
 * gallery at once or after the ad closes.
 */
package com.zendedor.highqualitywallpapers.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zendedor.highqualitywallpapers.Adapters.CategoriesGridAdapter;
import com.zendedor.highqualitywallpapers.Classes.Categories;
import com.zendedor.highqualitywallpapers.ImagesGalleryActivity;
import com.zendedor.highqualitywallpapers.R;
import com.zendedor.highqualitywallpapers.Utils.AdmobHandler;

import java.util.ArrayList;

public class CategoriesFragment extends Fragment {

    private View rootView;

    private static CategoriesGridAdapter adapter;
    private static ArrayList<Categories> categories;
    private static LinearLayout loading;

    private AdmobHandler admobHandler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_images, container, false);
        setHasOptionsMenu(true);

        loading = rootView.findViewById(R.id.loadingImages);

        final GridView gridView = rootView.findViewById(R.id.gridView);
        // 180 dp converted to pixels: at density 2.0 this gives 360 px columns.
        gridView.setColumnWidth((int) (180 * getContext().getResources().getDisplayMetrics().density));

        // A fresh list for each view; setImages later fills this same object.
        categories = new ArrayList<>();
        adapter = new CategoriesGridAdapter(getContext(), categories);
        gridView.setAdapter(adapter);


        final Intent intent = new Intent(getContext(), ImagesGalleryActivity.class);
        admobHandler = new AdmobHandler(getActivity());
        admobHandler.loadInterstitial();
        // Must follow loadInterstitial, which creates the ad that this close listener is attached
        // to.
        admobHandler.interstitialEvent(intent);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The one intent is reused, so each tap overwrites the previous category name
                // before it is sent.
                intent.putExtra("category", adapter.getItem(i).name);
                admobHandler.showInterstitial(intent);
            }
        });


        return rootView;
    }

    /**
     * Must only run after onCreateView, since it uses the static list, adapter and loading view
     * set there; it copies into the existing list and then refreshes the grid.
     */
    public static void setImages(ArrayList<Categories> categories){

        CategoriesFragment.categories.clear();

        for (Categories category : categories){
            CategoriesFragment.categories.add(category);
        }

        CategoriesFragment.stopSearching();
    }

    public static void stopSearching(){
        adapter.notifyDataSetChanged();
        loading.setVisibility(View.GONE);
    }
}
