/*
 * Holds two process-wide image lists in static fields: the full set, which category lookups read,
 * and the list handed to the image viewer. Both start empty, and the setters replace the stored
 * reference.
 */
package com.zendedor.highqualitywallpapers.Databases;

import com.zendedor.highqualitywallpapers.Classes.Images;

import java.util.ArrayList;

public class database {

    private static ArrayList<Images> images;
    private static ArrayList<Images> viewer;

    static {
        images = new ArrayList<>();
        viewer = new ArrayList<>();
    }


    public static void setImages(ArrayList<Images> images) {
        database.images = images;
    }

    public static ArrayList<Images> getImages() {
        return images;
    }

    public static ArrayList<Images> getImageViewer() {
        return viewer;
    }

    public static void setImageViewer(ArrayList<Images> viewer){
        database.viewer = viewer;
    }


}
