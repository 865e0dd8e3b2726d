/*
 * Holds a category list row's picture, count and name views.
 */
package com.zendedor.highqualitywallpapers.Utils.ViewHolders;

import android.widget.ImageView;
import android.widget.TextView;

public class CategoryViewHolder
{
    public ImageView image;
    public TextView count, name;
}
