/*
 * Holds one named group of wallpaper images, as built by grouping images on their category field.
 */
package com.zendedor.highqualitywallpapers.Classes;

import java.util.ArrayList;

public class Categories {

    public String name;
    public ArrayList<Images> images;


    public Categories(String name, ArrayList<Images> images) {
        this.name = name;
        this.images = images;
    }
}
