/*
 * Feeds a grid of categories, where each cell shows the category name, its image count and a cover
 * built from the first image's thumbnail link. getView inflates category_item only when no
 * recycled cell is offered and keeps its three child views in a CategoryViewHolder stored as the
 * view's tag. It rebinds the text and starts a Glide load on every call.
 */
package com.zendedor.highqualitywallpapers.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendedor.highqualitywallpapers.Classes.Categories;
import com.zendedor.highqualitywallpapers.R;
import com.zendedor.highqualitywallpapers.Utils.Helper;
import com.zendedor.highqualitywallpapers.Utils.ViewHolders.CategoryViewHolder;

import java.util.ArrayList;

public class CategoriesGridAdapter extends BaseAdapter {

    private ArrayList<Categories> categories;
    private Context ctx;

    public CategoriesGridAdapter(Context ctx, ArrayList<Categories> categories) {
        this.ctx = ctx;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Categories getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        // A null convertView means no recycled cell is available; otherwise the holder saved by
        // setTag is reused, which avoids repeating the findViewById lookups.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.category_item, null);
            holder = new CategoryViewHolder();
            holder.image = convertView.findViewById(R.id.cat_image);
            holder.name = convertView.findViewById(R.id.cat_name_txt);
            holder.count = convertView.findViewById(R.id.cat_count_txt);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        holder.name.setText(categories.get(position).name);
        // Shows the size in brackets, so a category with 12 images reads (12).
        holder.count.setText("(" + categories.get(position).images.size() + ")");
        // Each category must hold at least one image, because the cover comes from index 0.
        String cover = Helper.getThumbnail(categories.get(position).images.get(0).link);

        // thumbnail(0.1f) first shows the image at a tenth of its size while the full thumbnail
        // loads.
        Glide.with(ctx)
                .load(cover)
                .thumbnail(0.1f)
                .into(holder.image);
        return convertView;
    }
}
