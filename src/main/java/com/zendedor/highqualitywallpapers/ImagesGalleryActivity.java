/*
 * Shows one category's images in a grid and opens the full-screen viewer on a tap. The category
 * name arrives as an extra, Helper filters the catalogue by it, and onResume republishes the
 * adapter's list as the viewer's shared list, so a grid position passed in the intent lands on the
 * same image in the viewer's pager.
 */
package com.zendedor.highqualitywallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.zendedor.highqualitywallpapers.Adapters.ImageGridAdapter;
import com.zendedor.highqualitywallpapers.Databases.database;
import com.zendedor.highqualitywallpapers.Utils.AdmobHandler;
import com.zendedor.highqualitywallpapers.Utils.Helper;

/**
 * Grid of the images of the category in the "category" extra. A tap opens ImageViewerActivity at
 * the tapped position, after an interstitial when one is loaded.
 */
public class ImagesGalleryActivity extends AppCompatActivity {

    private ImageGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_images);
        // The images are already in memory, so the spinner in the reused fragment layout is hidden
        // at once.
        findViewById(R.id.loadingImages).setVisibility(View.GONE);

        final String category = getIntent().getStringExtra("category");
        setTitle(category);

        GridView gridView = findViewById(R.id.gridView);
        adapter = new ImageGridAdapter(this, Helper.getImagesByCategory(category));
        gridView.setAdapter(adapter);

        // One intent is built once; each tap overwrites its extras before handing it to
        // showInterstitial, so only the latest position is sent.
        final Intent intent = new Intent(this, ImageViewerActivity.class);
        final AdmobHandler admobHandler = new AdmobHandler(this);
        admobHandler.loadInterstitial();
        admobHandler.interstitialEvent(intent);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                intent.putExtra("category", category);
                intent.putExtra("position", i);
                admobHandler.showInterstitial(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The viewer pages through this category's images, as LastAddedFragment does with its own.
        database.setImageViewer(adapter.getImages());
    }
}
