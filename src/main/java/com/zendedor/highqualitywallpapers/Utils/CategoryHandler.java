/*
 * Keeps a static table of numbered wallpaper category names and looks names up by number. init
 * must be called before either getter, because it creates the list. The numbers are not
 * contiguous, so a number that falls in a gap finds no name.
 */
package com.zendedor.highqualitywallpapers.Utils;

import java.util.ArrayList;

public class CategoryHandler {

    private static ArrayList<category> categories;

    public static void init(){

        // A new list replaces any earlier one, so repeated init calls do not add duplicates.
        categories = new ArrayList<>();
        categories.add(new category(1, "Abstract"));
        categories.add(new category(2, "Animal"));
        categories.add(new category(3, "Anime"));
        categories.add(new category(4, "Artistic"));
        categories.add(new category(7, "Celebrity"));
        categories.add(new category(8, "Comics"));
        categories.add(new category(9, "Dark"));
        categories.add(new category(10, "Earth"));
        categories.add(new category(11, "Fantasy"));
        categories.add(new category(12, "Food"));
        categories.add(new category(13, "Humor"));
        categories.add(new category(14, "Game"));
        categories.add(new category(15, "Holiday"));
        categories.add(new category(16, "Man Made"));
        categories.add(new category(17, "Men"));
        categories.add(new category(18, "Military"));
        categories.add(new category(19, "Misc"));
        categories.add(new category(20, "Movie"));
        categories.add(new category(22, "Music"));
        categories.add(new category(24, "Photography"));
        categories.add(new category(25, "Products"));
        categories.add(new category(26, "Religious"));
        categories.add(new category(27, "Sci Fi"));
        categories.add(new category(28, "Sports"));
        categories.add(new category(29, "TV Show"));
        categories.add(new category(30, "Technology"));
        categories.add(new category(31, "Vehicles"));
        categories.add(new category(32, "Video Game"));
        categories.add(new category(33, "Women"));
        categories.add(new category(34, "Weapons"));

    }

    public static ArrayList<category> getCategories(){
        return categories;
    }

    public static String getCategoryByNum(int num){
        // A linear scan that returns the first entry with that number; e.g. 7 gives "Celebrity",
        // while 5, which has no entry, falls through.
        for (category cat : categories){
            if (cat.number == num){
                return cat.name;
            }
        }
        // An empty string, not null, marks an unknown number.
        return  "";
    }

    /**
     * Private, so code outside this class cannot name the element type that getCategories returns.
     */
    private static class category{
        public int number;
        public String name;

        public category(int number, String name) {
            this.number = number;
            this.name = name;
        }
    }

}
