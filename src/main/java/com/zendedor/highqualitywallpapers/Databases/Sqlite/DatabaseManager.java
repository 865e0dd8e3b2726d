/*
 * Keeps the user's saved lists, each a name and a search keyword, in one SQLite table with an
 * auto-increment id. Rows are added from the add-list dialog, read back as a raw cursor that the
 * caller walks and closes, and removed by id.
 */
package com.zendedor.highqualitywallpapers.Databases.Sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseManager extends SQLiteOpenHelper {

    private static final String TABLE_NAME = "MyList_Table";
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String KEYWORD = "keyword";

    /**
     *
     * Constructor
     * @param context
     */
    public DatabaseManager(Context context) {
        // The table name doubles as the database file name; version 1 means onUpgrade runs only
        // once this number is raised.
        super(context, TABLE_NAME, null, 1);
    }


    /**
     *
     * On create table
     * @param sqLiteDatabase
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The column order id, name, keyword matters, because readers fetch the columns by index
        // 0, 1 and 2.
        String query = "CREATE TABLE "+TABLE_NAME+" ("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
                +NAME +" TEXT, "
                +KEYWORD +" TEXT)";
        sqLiteDatabase.execSQL(query);
    }


    /**
     *
     * On upgrade table
     * @param sqLiteDatabase
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // An upgrade discards every saved list, then rebuilds an empty table.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(sqLiteDatabase);
    }


    /**
     * Add List to database
     *
     * @param name
     * @param keyword
     */
    public boolean addToDatabase(String name, String keyword){

        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(NAME, name);
        values.put(KEYWORD, keyword);

        // SQLite's insert returns the new row id, or -1 on failure, so this is true only when a
        // row was written.
        return database.insert(TABLE_NAME, null, values) != -1;
    }

    /**
     * Get all lists from database
     */
    public Cursor getDataFromDatabase(){

        SQLiteDatabase database = getWritableDatabase();
        // The cursor is left open for the caller, which must close it.
        return database.rawQuery("SELECT * FROM "+TABLE_NAME,null);
    }


    /**
     * Deleting a specific list
     *
     * @param id
     *
     */
    public void deleteFromDatabase(int id)
    {
        SQLiteDatabase database = getWritableDatabase();
        database.execSQL("DELETE FROM "+TABLE_NAME+" WHERE "+ID+"="+id);
    }



}
