/*
 * Pairs a saved list's database id and name with the images that matched its keyword.
 */
package com.zendedor.highqualitywallpapers.Classes;

import java.util.ArrayList;

public class MyList
{
    public int id;
    public String name;
    public ArrayList<Images> images;

    public MyList(int id, String name, ArrayList<Images> images)
    {
        this.id = id;
        this.name = name;
        this.images = images;
    }
}
