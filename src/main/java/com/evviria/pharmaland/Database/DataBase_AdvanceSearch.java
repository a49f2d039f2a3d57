/*
 * Keeps a local SQLite table of ID, DATAID and DATAName text values behind a SQLiteOpenHelper.
 * Each data method opens the database, runs one statement and closes it before returning, so no
 * handle or cursor is held between calls. Reads turn cursor rows into string maps by column
 * position, always putting vdoID under "PRIMARY_KEY" so that value can be handed back to
 * DeleteData. Exceptions in the data methods are caught: selects return null, InsertData and
 * DeleteData return -1, and Delete_All_Data returns nothing either way.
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

public class DataBase_AdvanceSearch extends  SQLiteOpenHelper {
    String ClassTag =DataBase_AdvanceSearch.class.getSimpleName();
    public static final String DATABASE_NAME ="DataBase_AdvanceSearch";
    /**
     * Raising this makes Android run onUpgrade on the next open, which drops the table, so every
     * stored row is lost.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE = "AdvanceSearch";
    public static final String KEY_ID = "ID";
    public static final String KEY_DATA = "DATA";



    public DataBase_AdvanceSearch(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order fixes the cursor indices used below: 0 vdoID, 1 ID, 2 DATAID, 3 DATAName;
        // no selector reads index 1. AUTOINCREMENT keeps vdoID values from being reused after a
        // delete.
        String CREATE_TABLE = "CREATE TABLE " + TABLE + "(vdoID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_ID + " TEXT, DATAID TEXT, DATAName TEXT);";

        db.execSQL(CREATE_TABLE);
        Log.d("CREATE TABLE", "Create Table Successfully. " + TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Keeps only the first row of the result as a three-entry map; an empty result or any
     * exception gives null instead.
     */
    public HashMap<String, String> SelectData(String container) {
        HashMap<String, String> hashDBHashmap;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT * FROM " + TABLE + " WHERE DATAcontainer = ? ";

            // String.valueOf turns a null argument into the text "null", so the bind array never
            // holds null and such a call matches only that literal text.
            Cursor csr = db.rawQuery(selectQuery, new String[]{String.valueOf(container)});
            if (csr != null && csr.moveToFirst()) {
                hashDBHashmap = new HashMap<>();
                hashDBHashmap.put("PRIMARY_KEY", csr.getString(0));
                hashDBHashmap.put("NameFavorite", csr.getString(2));
                hashDBHashmap.put("IDFavorite", csr.getString(3));
            } else {
                hashDBHashmap = null;
            }
            Log.v(ClassTag, "DATAbase SelectData Complete !! :  " + (hashDBHashmap == null ? 0 : hashDBHashmap.size()));
            csr.close();
            db.close();
            return hashDBHashmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gathers every row of the result; no rows gives an empty list and an exception gives null, so
     * callers need to check for both.
     */
    public ArrayList<HashMap<String, String>> SelectDataFromType(String type) {
        ArrayList<HashMap<String, String>> ArrayHashDBHashmap;
        try {
            ArrayHashDBHashmap = new ArrayList<>();
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT * FROM " + TABLE + " WHERE DATAcurl_method = ? ";

            Cursor csr = db.rawQuery(selectQuery, new String[]{String.valueOf(type)});
            if (csr != null && csr.moveToFirst()) {
                do {
                    HashMap<String, String> hashDBHashmap = new HashMap<String, String>();
                    hashDBHashmap.put("PRIMARY_KEY", csr.getString(0));
                    hashDBHashmap.put("NameFavorite", csr.getString(2));
                    hashDBHashmap.put("IDFavorite", csr.getString(3));
                    ArrayHashDBHashmap.add(hashDBHashmap);
                } while (csr.moveToNext());
            }
            Log.v(ClassTag, "DATAbase SelectDataFromType Complete !! :  " + ArrayHashDBHashmap.size());
            csr.close();
            db.close();
            return ArrayHashDBHashmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Matches DATAName exactly and case-sensitively under SQLite's default text comparison; for
     * example two rows named "Aspirin" give two maps, each with its own "PRIMARY_KEY". The map
     * keys match this class's other filtered selects, while SelectAllData names the same two
     * columns "ID" and "Name".
     */
    public ArrayList<HashMap<String, String>> SelectDataFromName(String pharma_name) {

        ArrayList<HashMap<String, String>> ArrayHashDBHashmap;
        try {
            ArrayHashDBHashmap = new ArrayList<>();

            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT * FROM " + TABLE + " WHERE DATAName = ? ";

            Cursor csr = db.rawQuery(selectQuery, new String[]{String.valueOf(pharma_name)});
            if (csr != null && csr.moveToFirst()) {
                do {
                    HashMap<String, String> hashDBHashmap = new HashMap<String, String>();
                    hashDBHashmap.put("PRIMARY_KEY", csr.getString(0));
                    hashDBHashmap.put("NameFavorite", csr.getString(2));
                    hashDBHashmap.put("IDFavorite", csr.getString(3));
                    ArrayHashDBHashmap.add(hashDBHashmap);
                } while (csr.moveToNext());
            }
            Log.v(ClassTag, "DATAbase SelectDataFromType Complete !! :  " + ArrayHashDBHashmap.size());
            csr.close();
            db.close();
            return ArrayHashDBHashmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the whole table; an empty table gives an empty list, and only an exception gives null.
     */
    public ArrayList<HashMap<String, String>> SelectAllData() {
        ArrayList<HashMap<String, String>> wordList;
        try {
            wordList = new ArrayList<>();
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT  * FROM " + TABLE ;

            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    HashMap<String, String> map = new HashMap<>();
                    // "PRIMARY_KEY" carries vdoID, the key DeleteData matches on.
                    map.put("PRIMARY_KEY", cursor.getString(0));
                    // Index 2 is DATAID and index 3 is DATAName, so a row inserted as ("7", "12",
                    // "Aspirin") reads back as ID "12" and Name "Aspirin".
                    map.put("ID", cursor.getString(2));
                    map.put("Name", cursor.getString(3));
                    wordList.add(map);
                } while (cursor.moveToNext());
            }

            Log.v(ClassTag, "DATAbase SelectAllData Complete !! :  " + wordList.size());
            cursor.close();
            db.close();
            return wordList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the new vdoID, e.g. 1 for the first row in a fresh table. SQLiteDatabase.insert
     * itself returns -1 when the insert fails, so -1 means failure whether or not an exception was
     * thrown. Only vdoID is unique, so repeated values become separate rows.
     */
    public long InsertData(String ID, String dataID , String dataname) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_ID, ID);
            values.put("DATAID", dataID);
            values.put("DATAName", dataname);
            // Inserting Row
            long rowID = database.insert(TABLE, null, values);
            database.close();
            // Closing database connection
            return rowID;
        } catch (Exception e) {
            Log.e(ClassTag, "DATAbase InsertData Error !! : " + e);
            return -1;
        }
    }

    /**
     * Returns how many rows were removed: 1 when a row has that vdoID, 0 when none does, -1 on an
     * exception.
     */
    public long DeleteData(String primarykey) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            // Though bound as text, "5" still matches vdoID 5, because SQLite applies the column's
            // integer affinity to the compared value.
            long i = database.delete(TABLE, "vdoID = ?", new String[]{String.valueOf(primarykey)});
            database.close();

            return i;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * A null where clause deletes every row; the AUTOINCREMENT counter survives, so later inserts
     * continue after the highest vdoID ever used. Any error is dropped and the caller gets no
     * signal.
     */
    public void Delete_All_Data() {
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            database.delete(TABLE, null, null);
            database.close();

        } catch (Exception e) {

        }

    }

}
