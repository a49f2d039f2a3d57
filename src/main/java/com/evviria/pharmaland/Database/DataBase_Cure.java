/*
 * Holds tyid and cure_method text pairs, each with a caller-given ID, in table "Type" of a
 * database file named "BaseStore_Type". Every data method opens the database, runs one statement
 * and closes it before returning. Lookups map rows to "PRIMARY_KEY" (vdoID), "tyid" and
 * "cure_method", and that "PRIMARY_KEY" value is what DeleteData removes by. Exceptions in the
 * data methods are caught and become null or -1.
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

public class DataBase_Cure extends  SQLiteOpenHelper {
    String ClassTag =DataBase_Cure.class.getSimpleName();
    public static final String DATABASE_NAME ="BaseStore_Type";
    /**
     * Bumping this runs onUpgrade on the next open, dropping and recreating the table empty.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE = "Type";
    public static final String KEY_ID = "ID";
    public static final String KEY_DATA = "DATA";



    public DataBase_Cure(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Cursor indices follow this order: 0 vdoID, 1 ID, 2 DATAtyid, 3 DATAcure_method; index 1
        // is never read back. AUTOINCREMENT means a deleted vdoID is not handed out again.
        String CREATE_TABLE = "CREATE TABLE " + TABLE + "(vdoID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_ID + " TEXT, DATAtyid TEXT, DATAcure_method TEXT);";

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
     * Matches the exact cure_method text and returns only the first matching row, or null when
     * none matches or the query fails. "PRIMARY_KEY" holds vdoID.
     */
    public HashMap<String, String> SelectData(String cure_method) {
        HashMap<String, String> hashDBHashmap;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT * FROM " + TABLE + " WHERE DATAcure_method = ? ";

            // String.valueOf makes a null cure_method the text "null", which matches only rows
            // storing that exact text.
            Cursor csr = db.rawQuery(selectQuery, new String[]{String.valueOf(cure_method)});
            if (csr != null && csr.moveToFirst()) {
                hashDBHashmap = new HashMap<>();
                hashDBHashmap.put("PRIMARY_KEY", csr.getString(0));
                hashDBHashmap.put("tyid", csr.getString(2));
                hashDBHashmap.put("cure_method", csr.getString(3));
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
     * Returns every row in a list; an empty table gives an empty list and only an exception gives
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
                    map.put("PRIMARY_KEY", cursor.getString(0));
                    map.put("tyid", cursor.getString(2));
                    map.put("cure_method", cursor.getString(3));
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
     * Returns the new vdoID, e.g. 3 for the third insert into a fresh table with nothing deleted,
     * or -1 if the insert fails or throws. Repeated cure_method values are stored as separate
     * rows, and SelectData then returns just one of them.
     */
    public long InsertData(String ID, String tyid , String cure_method) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_ID, ID);
            values.put("DATAtyid", tyid);
            values.put("DATAcure_method", cure_method);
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
     * Returns the rows removed, 0 or 1 because vdoID is unique, or -1 on an exception.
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
     * Deletes all rows while keeping the AUTOINCREMENT counter; failures are silently ignored.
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
