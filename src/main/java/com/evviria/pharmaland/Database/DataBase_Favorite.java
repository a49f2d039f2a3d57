/*
 * Stores favourites locally as name and ID text pairs, each tagged with a caller-given ID, in one
 * SQLite table. Every data method opens the database, runs one statement and closes it, so calls
 * share no open handle. Selects map each row to "PRIMARY_KEY" (vdoID), "NameFavorite" and
 * "IDFavorite"; the "PRIMARY_KEY" value is what DeleteData matches. Caught exceptions come back as
 * null from the selects, -1 from InsertData and DeleteData, and nothing from Delete_All_Data.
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

public class DataBase_Favorite extends  SQLiteOpenHelper {
    String ClassTag =DataBase_Favorite.class.getSimpleName();
    public static final String DATABASE_NAME ="DataBase_Favorite";
    /**
     * A higher version makes Android call onUpgrade on the next open, which drops the table.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE = "Favorite";
    public static final String KEY_ID = "ID";
    public static final String KEY_DATA = "DATA";
    public static final String KEY_DATAID ="DATA";
    public static final ArrayList<HashMap<String, String>> List_DATA_TYPE =null;



    public DataBase_Favorite(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order sets the cursor indices read back: 0 vdoID, 1 ID, 2 DATANameFavorite, 3
        // DATAIDFavorite; index 1 is stored but never returned.
        String CREATE_TABLE = "CREATE TABLE " + TABLE + "(vdoID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_ID + " TEXT, DATANameFavorite TEXT, DATAIDFavorite TEXT);";

        db.execSQL(CREATE_TABLE);
        Log.d("CREATE TABLE", "Create Table Successfully. " + TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        // With the table recreated empty, every favourite saved before the upgrade is gone.
        onCreate(db);
    }

    /**
     * Keeps only the first result row as a map; an empty result or any exception gives null.
     */
    public HashMap<String, String> SelectData(String container) {
        HashMap<String, String> hashDBHashmap;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT * FROM " + TABLE + " WHERE DATAcontainer = ? ";

            // A null container turns into the text "null" through String.valueOf, so the bind
            // array never holds null.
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
     * Builds one map per result row; no rows gives an empty list, while an exception gives null,
     * so both need handling.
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
     * Matches DATANameFavorite exactly and case-sensitively, the default for SQLite text. For
     * example, two favourites both saved as "Cold" return two maps that differ only by
     * "PRIMARY_KEY" if their IDFavorite values agree.
     */
    public ArrayList<HashMap<String, String>> SelectDataFromName(String pharma_name) {

        ArrayList<HashMap<String, String>> ArrayHashDBHashmap;
        try {
            ArrayHashDBHashmap = new ArrayList<>();

            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT * FROM " + TABLE + " WHERE DATANameFavorite = ? ";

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
     * Returns the whole table; an empty table yields an empty list, and only an exception yields
     * null.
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
                    // "PRIMARY_KEY" is vdoID, so it can be passed to DeleteData to remove this row.
                    map.put("PRIMARY_KEY", cursor.getString(0));
                    map.put("NameFavorite", cursor.getString(2));
                    map.put("IDFavorite", cursor.getString(3));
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
     * Returns the new vdoID, e.g. 1 for the first row of a fresh table, or -1 on failure. A null
     * nameFavorite is stored as SQL NULL, but a null IDFavorite makes the toString call below
     * throw, so the catch logs it and no row is written.
     */
    public long InsertData(String ID, String nameFavorite , String IDFavorite) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_ID, ID);
            values.put("DATANameFavorite", nameFavorite);
            values.put("DATAIDFavorite", IDFavorite.toString());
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
     * Returns 1 if a row with that vdoID was removed, 0 if none exists, -1 on an exception.
     */
    public long DeleteData(String primarykey) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            long i = database.delete(TABLE, "vdoID = ?", new String[]{String.valueOf(primarykey)});
            database.close();

            return i;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Deletes every row but leaves the AUTOINCREMENT counter, so new favourites get vdoID values
     * above any used before; errors vanish without notice.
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
