/*
 * Describes one wallpaper: a numeric id, its image link, and the category, sub category and
 * collection strings that grouping and keyword matching read.
 */
package com.zendedor.highqualitywallpapers.Classes;

public class Images {

    public int id;
    public String link;
    public String category;
    public String sub_category;
    public String collection;

    public Images(int id, String link, String category, String sub_category, String collection){
        this.id = id;
        this.link = link;
        this.category = category;
        this.sub_category = sub_category;
        this.collection = collection;
    }


}
