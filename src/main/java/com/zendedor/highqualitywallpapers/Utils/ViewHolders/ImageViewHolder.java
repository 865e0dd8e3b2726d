/*
 * Holds the single image view of an image list cell.
 */
package com.zendedor.highqualitywallpapers.Utils.ViewHolders;

import android.widget.ImageView;

public class ImageViewHolder
{
    public ImageView imageView;
}
