/*
 * Derives views of the image data: groups images by category in first-seen order, fetches one
 * category's images from the shared full list, matches saved keyword lists against images, and
 * turns an image link into its thumbnail link. Grouping is recomputed on every call, not cached.
 */
package com.zendedor.highqualitywallpapers.Utils;

import android.content.Context;
import android.database.Cursor;

import com.zendedor.highqualitywallpapers.Classes.Categories;
import com.zendedor.highqualitywallpapers.Classes.Images;
import com.zendedor.highqualitywallpapers.Classes.MyList;
import com.zendedor.highqualitywallpapers.Databases.Sqlite.DatabaseManager;
import com.zendedor.highqualitywallpapers.Databases.database;

import java.util.ArrayList;

public class Helper {

    /**
     * Get list of images grouped by categories
     *
     * @param images
     */
    public static ArrayList<Categories> getImagesDatabaseByCategories(ArrayList<Images> images){
        ArrayList<Categories> categories = new ArrayList<>();

        // The outer loop runs over distinct categories and the inner one over all images, so the
        // cost is categories times images; e.g. A, B, A gives group A with the first and third
        // images, then group B with the second.
        for (String category : getCategories(images)){
            ArrayList<Images> im = new ArrayList<>();
            for (Images image : images){
                // Exact, case-sensitive match.
                if (image.category.equals(category))
                    im.add(image);
            }
            categories.add(new Categories(category, im));
        }

        return categories;
    }

    /**
     * Get list of categories
     *
     * @param images
     */
    private static ArrayList<String> getCategories(ArrayList<Images> images){
        ArrayList<String> categories = new ArrayList<>();

        for (Images image : images){
            // Keeps first-appearance order and skips repeats.
            if (!categories.contains(image.category))
                categories.add(image.category);
        }

        return categories;
    }

    /**
     * Get list of images by specified category
     *
     * @param category
     */
    public static ArrayList<Images> getImagesByCategory(String category){
        // Regroups the whole shared list on every call, then picks the group whose name matches
        // exactly.
        ArrayList<Categories> categories = getImagesDatabaseByCategories(database.getImages());

        for (Categories group : categories){
            if (group.name.equals(category)){
                return group.images;
            }
        }

        // An unknown category yields an empty list, not null.
        return new ArrayList<>();
    }

    /**
     * Builds the saved lists, each with the images whose category,
     * sub category or collection contains the list's keyword
     *
     * @param context
     * @param images
     */
    public static ArrayList<MyList> getMyList(Context context, ArrayList<Images> images){
        ArrayList<MyList> lists = new ArrayList<>();
        DatabaseManager manager = new DatabaseManager(context);
        Cursor cursor = manager.getDataFromDatabase();
        while (cursor.moveToNext()){
            // Columns 0, 1 and 2 are id, name and keyword, the order the table was created with.
            int id = cursor.getInt(0);
            String name = cursor.getString(1);
            String keyword = cursor.getString(2);

            ArrayList<Images> matches = new ArrayList<>();
            for (Images image : images){
                // A case-sensitive substring test, so keyword "Anim" matches both "Animal" and
                // "Anime" while "anim" matches neither; one image can land in several lists.
                if (image.category.contains(keyword) || image.sub_category.contains(keyword) || image.collection.contains(keyword)){
                    matches.add(image);
                }
            }

            lists.add(new MyList(id, name, matches));
        }
        // The cursor and helper are closed after the last row, because getDataFromDatabase leaves
        // the cursor open.
        cursor.close();
        manager.close();
        return lists;
    }

    public static String getThumbnail(String link){
        String newlink = "";
        // Inserts "thumb-" after the last slash, so "a/b/c.jpg" becomes "a/b/thumb-c.jpg"; with no
        // slash the index is 0 and the prefix goes at the front.
        int index = link.lastIndexOf('/') + 1;
        newlink = link.substring(0, index);
        newlink += "thumb-";
        newlink += link.substring(index);
        return newlink;
    }

}
