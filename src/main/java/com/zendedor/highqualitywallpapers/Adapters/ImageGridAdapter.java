/*
 * Feeds an image grid and filters it by text. filterImages keeps the complete list given to the
 * constructor, while images is what the grid shows and is the list the filter swaps. ValueFilter
 * builds a new list from filterImages in performFiltering. publishResults installs that list,
 * passes it to database.setImageViewer so the full-screen pager built later reads the same list,
 * and tells the grid to redraw.
 */
package com.zendedor.highqualitywallpapers.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zendedor.highqualitywallpapers.Classes.Images;
import com.zendedor.highqualitywallpapers.Databases.database;
import com.zendedor.highqualitywallpapers.R;
import com.zendedor.highqualitywallpapers.Utils.Helper;
import com.zendedor.highqualitywallpapers.Utils.ViewHolders.ImageViewHolder;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter implements Filterable {

    private ArrayList<Images> images;
    private ArrayList<Images> filterImages;
    private Context ctx;
    private ValueFilter valueFilter;

    public ImageGridAdapter(Context ctx, ArrayList<Images> images) {
        this.ctx = ctx;
        this.images = images;
        this.filterImages = images;
        // Creates the filter up front; getFilter builds it only on its first call and returns the
        // same instance afterwards.
        getFilter();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Images getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the image's own id rather than its position, so the id stays tied to the picture
        // when filtering moves it to another position.
        return images.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.image_grid_item, null);
            holder = new ImageViewHolder();
            holder.imageView = convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        String link = images.get(position).link;
        String previewLink = Helper.getThumbnail(link);

        Glide.with(ctx)
                .load(previewLink)
                .thumbnail(0.1f)
                .into(holder.imageView);

        return convertView;
    }

    public ArrayList<Images> getImages() {
        return images;
    }

    @Override
    public Filter getFilter() {
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // Matching ignores case and accepts a substring of category, sub_category or
            // collection; for example, the constraint nat keeps an image whose category is Nature.
            if (constraint != null && constraint.length() > 0) {

                ArrayList<Images> filteredList = new ArrayList<>();
                for (int i = 0; i < filterImages.size(); i++) {
                    if ((filterImages.get(i).category.toUpperCase()).contains(constraint.toString().toUpperCase()) ||
                            (filterImages.get(i).sub_category.toUpperCase()).contains(constraint.toString().toUpperCase()) ||
                            (filterImages.get(i).collection.toUpperCase()).contains(constraint.toString().toUpperCase())) {
                        filteredList.add(filterImages.get(i));
                    }
                }
                results.count = filteredList.size();
                results.values = filteredList;

            } else {
                results.count = filterImages.size();
                results.values = filterImages;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Filter runs performFiltering on a worker thread and publishResults on the main
            // thread, so the list is swapped and the grid notified on the thread that may touch
            // views.
            images = (ArrayList<Images>) results.values;
            database.setImageViewer(images);
            notifyDataSetChanged();

        }

    }
}
