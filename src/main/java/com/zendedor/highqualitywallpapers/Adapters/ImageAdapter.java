/*
 * Supplies full-screen pages for a ViewPager, showing the list that database.getImageViewer
 * returns when the adapter is built. instantiateItem creates a zoomable PhotoView for the position
 * through mView, adds it to the pager container and returns that same view as the page key. That
 * is why isViewFromObject compares by identity and destroyItem casts the key back to a View to
 * remove it. Each page loads the full image with Glide, while a request for the helper-derived
 * thumbnail fills in first.
 */
package com.zendedor.highqualitywallpapers.Adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.zendedor.highqualitywallpapers.Classes.Images;
import com.zendedor.highqualitywallpapers.Databases.database;
import com.zendedor.highqualitywallpapers.R;
import com.zendedor.highqualitywallpapers.Utils.Helper;

import java.util.ArrayList;

public class ImageAdapter extends PagerAdapter {

    private Context ctx;
    private ArrayList<Images> images;

    public ImageAdapter(Context ctx) {
        this.ctx = ctx;
        // The list is fetched once, at construction; getCount and every page read from this
        // reference.
        images = database.getImageViewer();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return (view == object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View v = mView(position);
        // The view has to be attached to the container before it is returned, because the pager
        // only displays children it holds.
        container.addView(v, 0);
        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pairs with addView in instantiateItem; without it, pages that leave the pager's range
        // would stay attached as children.
        container.removeView((View) object);
    }

    private View mView(int pos) {
        return mPhotoview(pos);
    }

    private RelativeLayout mRelativeLayout() {
        return new RelativeLayout(ctx);
    }

    private ImageView mImageView(int pos) {
        ImageView img = new ImageView(ctx);
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        String thumbnail = Helper.getThumbnail(images.get(pos).link);
        Glide.with(ctx)
                .load(images.get(pos).link)
                .thumbnail(Glide.with(ctx).load(thumbnail))
                .apply(requestOptions)
                .into(img);
        return img;
    }

    private PhotoView mPhotoview(int pos) {
        PhotoView img = new PhotoView(ctx);
        // DiskCacheStrategy.ALL keeps both the downloaded original and the decoded, resized result
        // on disk, so revisiting a page can skip another download.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        String thumbnail = Helper.getThumbnail(images.get(pos).link);

        // The nested thumbnail request shows the smaller preview as soon as it arrives, and the
        // full-size link replaces it when its load finishes.
        Glide.with(ctx)
                .load(images.get(pos).link)
                .thumbnail(Glide.with(ctx).load(thumbnail))
                .apply(requestOptions)
                .into(img);

        return img;
    }

    private LinearLayout mLinearLayout() {
        LinearLayout ll = new LinearLayout(ctx);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80);
        lp.topMargin = 50;
        ll.setLayoutParams(lp);
        ll.setBackgroundColor(ctx.getResources().getColor(R.color.blackAlpha));
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setWeightSum(1);
        return ll;
    }

    private ArrayList<TextView> mTexts(int position) {
        ArrayList<TextView> txtList = new ArrayList<>();
        TextView txt = new TextView(ctx);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.5f);
        txt.setLayoutParams(params);
        txt.setTextColor(ctx.getResources().getColor(R.color.white));
        txt.setTextSize(20);
        txt.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        txt.setText((position + 1) + " /");
        txtList.add(txt);

        txt = new TextView(ctx);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.5f);
        txt.setLayoutParams(params);
        txt.setTextColor(ctx.getResources().getColor(R.color.white));
        txt.setTextSize(20);
        txt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        txt.setText(" " + images.size());
        txtList.add(txt);
        return txtList;
    }
}
