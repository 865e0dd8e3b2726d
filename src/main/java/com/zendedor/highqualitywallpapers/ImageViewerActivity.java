/*
 * Pages full-screen through a shared image list, starting at the index the caller passes, with a
 * banner appended below and a button that saves the current page. Callers must store the list with
 * database.setImageViewer before starting this activity, because the pager's page index doubles as
 * an index into that list when the download button is pressed.
 */
package com.zendedor.highqualitywallpapers;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zendedor.highqualitywallpapers.Adapters.ImageAdapter;
import com.zendedor.highqualitywallpapers.Classes.Images;
import com.zendedor.highqualitywallpapers.Databases.database;
import com.zendedor.highqualitywallpapers.Utils.AdmobHandler;
import com.zendedor.highqualitywallpapers.Utils.Download_Manager;

import java.util.ArrayList;

/**
 * Full-screen pager over database.getImageViewer(), opened at the "position" extra, with a button
 * that downloads the image on screen.
 */
public class ImageViewerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        // The same list that ImageAdapter reads in its constructor.
        final ArrayList<Images> images = database.getImageViewer();
        final ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new ImageAdapter(this));
        // Without the extra the pager opens at page 0; ViewPager clamps an index past the end to
        // the last page.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));

        final AdmobHandler admobHandler = new AdmobHandler(this);
        admobHandler.loadInterstitial();
        AdView adView = admobHandler.createBanner();
        ((LinearLayout) findViewById(R.id.viewer_layout)).addView(adView);
        adView.loadAd(new AdRequest.Builder().build());

        findViewById(R.id.download_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A saved list may match no wallpaper, and then there is nothing to download.
                if (images.isEmpty())
                    return;
                admobHandler.showInterstitial();
                // The current page indexes the same list the adapter shows, and the image id
                // becomes the saved file's name, so DownloadTest expects 6.png for id 6.
                Images image = images.get(pager.getCurrentItem());
                new Download_Manager(ImageViewerActivity.this, image.link, String.valueOf(image.id)).execute();
            }
        });
    }
}
