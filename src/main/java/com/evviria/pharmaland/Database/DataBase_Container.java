/*
 * Stores type and container text pairs, each tagged with a caller-given ID, in one local SQLite
 * table. Every data method opens the database, runs a single statement and closes it again, so
 * nothing stays open between calls. Rows come back as maps keyed "PRIMARY_KEY" (vdoID), "type" and
 * "container", and the "PRIMARY_KEY" value is what DeleteData takes. Caught exceptions turn into
 * null from the selects and -1 from InsertData and DeleteData.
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

public class DataBase_Container extends  SQLiteOpenHelper {
    String ClassTag =DataBase_Container.class.getSimpleName();
    public static final String DATABASE_NAME ="DataBase_Container";
    /**
     * A higher version triggers onUpgrade, which drops and recreates the table with no rows kept.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE = "Container";
    public static final String KEY_ID = "ID";
    public static final String KEY_DATA = "DATA";



    public DataBase_Container(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Cursor indices follow this order: 0 vdoID, 1 ID, 2 DATAtype, 3 DATAcontainer; the
        // selectors skip index 1.
        String CREATE_TABLE = "CREATE TABLE " + TABLE + "(vdoID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_ID + " TEXT, DATAtype TEXT, DATAcontainer TEXT);";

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
     * Matches DATAcontainer exactly and keeps the first row only; with no ORDER BY, which of
     * several rows sharing a container comes first is up to SQLite. For example, after
     * InsertData("1", "tablet", "bottle") on a fresh table, SelectData("bottle") gives
     * {PRIMARY_KEY="1", type="tablet", container="bottle"}. No match or an exception gives null.
     */
    public HashMap<String, String> SelectData(String container) {
        HashMap<String, String> hashDBHashmap;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT * FROM " + TABLE + " WHERE DATAcontainer = ? ";

            // A null container becomes the text "null" here, so it matches only rows holding that
            // text.
            Cursor csr = db.rawQuery(selectQuery, new String[]{String.valueOf(container)});
            if (csr != null && csr.moveToFirst()) {
                hashDBHashmap = new HashMap<>();
                hashDBHashmap.put("PRIMARY_KEY", csr.getString(0));
                hashDBHashmap.put("type", csr.getString(2));
                hashDBHashmap.put("container", csr.getString(3));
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
     * Keys are "PRIMARY_KEY" (vdoID), "type" and "container". An empty table
     * gives an empty list; null is returned only when the query throws.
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
                    map.put("PRIMARY_KEY", cursor.getString(0));
                    map.put("type", cursor.getString(2));
                    map.put("container", cursor.getString(3));
                    wordList.add(map);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return wordList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the new vdoID, or -1 when the insert fails or throws; rows with the same container
     * are all kept, though SelectData reports only one of them.
     */
    public long InsertData(String ID, String type , String container) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_ID, ID);
            values.put("DATAtype", type);
            values.put("DATAcontainer", container);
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
     * Removes at most one row, since vdoID is the primary key: returns 1 or 0, or -1 on an
     * exception.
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
     * Empties the table without resetting the AUTOINCREMENT counter; errors are swallowed.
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
