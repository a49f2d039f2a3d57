/*
 * Stores named entries, each with a text ID and a time value, in a local SQLite table keyed by an
 * autoincrement vdoID. Entries can be looked up by ID or by exact name, listed, inserted, and
 * deleted one at a time or all at once. Each call opens and closes its own connection, and rows
 * come back as string maps keyed PRIMARY_KEY, num, Name and Time.
 */
package com.evviria.pharmaland.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class DataBase_NamePDF extends SQLiteOpenHelper {

    // Log tag

    String ClassTag = "DataBase_NamePDF";

    // Database Version
    public static final int DATABASE_VERSION = 1;

    // Database Name
    public static final String DATABASE_NAME = "BaseStore_PDF";

    // Table Name
    public static final String TABLE        = "PDF";
    // Column Name
    public static final String KEY_ID       = "ID";
    /**
     * Prefix for the DATAName and DATATime columns. The lookups below build their column names
     * from it, so it must match the created table.
     */
    public static final String KEY_DATA     = "DATA";


    public DataBase_NamePDF(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Column positions are vdoID 0, ID 1, DATAName 2 and DATATime 3; every row-to-map copy
        // reads these indexes.
        String CREATE_TABLE = "CREATE TABLE " + TABLE + "("
                + "vdoID" + " INTEGER PRIMARY KEY AUTOINCREMENT,"

                + KEY_ID + " TEXT, "

                + KEY_DATA + "Name TEXT, "
                + KEY_DATA + "Time TEXT"

                + ");";

        db.execSQL(CREATE_TABLE);
        Log.d("CREATE TABLE", "Create Table Successfully. " + TABLE);
    }


    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);

        // Create tables again
        onCreate(db);
    }


    //--------------------------------- SELECT ---------------------------------------

    // Getting single DATA
    public HashMap<String, String> SelectData(String num) {
        try {
            HashMap<String, String> user = null;
            SQLiteDatabase          db   = this.getReadableDatabase();
            // Matches the text ID column. Only the first matching row is returned, and the result
            // is null when there is none or when any exception occurs.
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE + " WHERE " + KEY_ID + " = ?",
                    new String[]{String.valueOf(num)});

            if (cursor != null && cursor.moveToFirst()) {

                user = new HashMap<String, String>();

                user.put("PRIMARY_KEY", cursor.getString(0));
                // The ID column is exposed under the key "num", matching the InsertData parameter
                // name rather than the column name.
                user.put("num", cursor.getString(1));
                user.put("Name", cursor.getString(2));
                user.put("Time", cursor.getString(3));

            }

            Log.v(ClassTag, "DATAbase SelectData Complete !! :  " + (user == null ? 0 : user.size()));

            cursor.close();
            db.close();
            // return DATA
            return user;
        }catch (Exception e){
            return null;
        }
    }


    public HashMap<String, String> SelectDataFromName(String name) {
        try {
            HashMap<String, String> user = null;
            SQLiteDatabase          db   = this.getReadableDatabase();
            // Exact, case-sensitive equality on DATAName. When several entries share a name, only
            // the first row returned is used.
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE + " WHERE " + KEY_DATA + "Name = ?",
                    new String[]{String.valueOf(name)});

            if (cursor != null && cursor.moveToFirst()) {

                user = new HashMap<String, String>();

                user.put("PRIMARY_KEY", cursor.getString(0));
                user.put("num", cursor.getString(1));
                user.put("Name", cursor.getString(2));
                user.put("Time", cursor.getString(3));

            }

            Log.v(ClassTag, "DATAbase SelectData Complete !! :  " + (user == null ? 0 : user.size()));

            cursor.close();
            db.close();
            // return DATA
            return user;
        }catch (Exception e){
            return null;
        }
    }



    // Getting all PDF entries
    public ArrayList<HashMap<String, String>> SelectAllData() {
        try {
            // The query has no ORDER BY, so the list follows whatever order SQLite returns. An
            // empty table gives an empty list; only an exception gives null.
            ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();
            // Select All Query
            String       selectQuery = "SELECT  * FROM " + TABLE;

            SQLiteDatabase db        = this.getReadableDatabase();
            Cursor cursor    = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("PRIMARY_KEY", cursor.getString(0));
                    map.put("num", cursor.getString(1));
                    map.put("Name", cursor.getString(2));
                    map.put("Time", cursor.getString(3));
                    // Adding entry to list
                    wordList.add(map);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
            // return entry list
            return wordList;
        }catch (Exception e){
            return null;
        }
    }


// --------------------------------- INSERT ---------------------------------------

    // Adding new data
    public long InsertData(String num, String name, String time) {
        long i;
        try{
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_ID, num); // number
            values.put(KEY_DATA + "Name", name); // Name
            values.put(KEY_DATA + "Time", time); // Time

            // Inserting Row
            i = db.insert(TABLE, null, values);
            db.close(); // Closing database connection

            return i;
        }catch (Exception e){
            Log.e(ClassTag, "DATAbase InsertData Error !! : " + e);
            return -1;
        }
    }

// ----------------------------------- DELETE ---------------------------------------

    //Delete
    public long DeleteData(String id) {
        long i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // Deletes by the autoincrement vdoID, the PRIMARY_KEY value in the returned maps, not
            // by num. Returns the count of rows removed, or -1 on an exception.
            i = db.delete(TABLE, "vdoID" + " = ?", new String[]{String.valueOf(id)});
            db.close();

            return i;
        }catch (Exception e){
            return -1;
        }
    }

    //Delete All Data
    public void Delete_All_Data() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // Removes every row and ignores any failure silently.
            db.delete(TABLE, null, null);
            db.close(); // Closing database connection

        }catch (Exception e){
        }
    }


}
