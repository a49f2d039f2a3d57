/*
 * Keeps a local copy of seller records, each with fifteen text fields, in a SQLite table keyed by
 * an autoincrement vdoID. InsertData writes a full record, and the read methods turn each row into
 * a string map by fixed column index. Reads can fetch one record by vdoID, all records, or the
 * rows of any SQL the caller passes in. Delete_All_Data empties the table. Each method opens and
 * closes its own connection and reports failure as null or -1.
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

public class DataBase_Name_Seller extends SQLiteOpenHelper {

    // Log tag

    String ClassTag = "DataBaseFavorite";

    // Database Version
    public static final int DATABASE_VERSION = 1;

    // Database Name
    public static final String DATABASE_NAME = "SQLSELLERS";

    // Table Name
    public static final String TABLE = "SELLERSTABLE";
    // Column Name
    public static final String KEY_ID = "ID";
    /**
     * Prefix for every data column, so the table holds SELLERSlinkuid through SELLERScfield2.
     */
    public static final String KEY_DATA = "SELLERS";


    public DataBase_Name_Seller(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Column positions are vdoID 0, then linkuid 1, user 2, email 3, active 4, name 5, surname
        // 6, nick 7, position 8, teloffice 9, telmobile 10, photopath 11, locate 12, company 13,
        // cfield1 14 and cfield2 15. All three readers depend on this order.
        String CREATE_TABLE = "CREATE TABLE " + TABLE + "("
                + "vdoID" + " INTEGER PRIMARY KEY AUTOINCREMENT,"

                + KEY_DATA + "linkuid TEXT, "
                + KEY_DATA + "user TEXT, "
                + KEY_DATA + "email TEXT, "
                + KEY_DATA + "active TEXT, "
                + KEY_DATA + "name TEXT, "
                + KEY_DATA + "surname TEXT, "
                + KEY_DATA + "nick TEXT, "
                + KEY_DATA + "position TEXT, "
                + KEY_DATA + "teloffice TEXT, "
                + KEY_DATA + "telmobile TEXT, "
                + KEY_DATA + "photopath TEXT, "
                + KEY_DATA + "locate TEXT, "
                + KEY_DATA + "company TEXT, "

                + KEY_DATA + "cfield1 TEXT, "
                + KEY_DATA + "cfield2 TEXT"

                + ") ;";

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
    public HashMap<String, String> SelectData(String vdoID) {
        try {
            HashMap<String, String> user = null;
            SQLiteDatabase db = this.getReadableDatabase();
            // Built only for the log line below; the query actually run on the next line binds
            // vdoID as a parameter.
            String query = "SELECT * FROM " + TABLE + " WHERE vdoID = '" + vdoID + "' ";
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE + " WHERE vdoID = ?", new String[]{String.valueOf(vdoID)});
            Log.i(ClassTag, "DATAbase rawQuery is : " + " " + query);

            if (cursor != null && cursor.moveToFirst()) {

                user = new HashMap<String, String>();

                user.put("PRIMARY_KEY", cursor.getString(0));
                user.put("linkuid", cursor.getString(1));
                user.put("user", cursor.getString(2));
                user.put("email", cursor.getString(3));
                user.put("active", cursor.getString(4));

                // Keys for indexes 5 through 13 are capitalized, unlike the lower-case keys for 1
                // to 4 and the cfields, so callers must use these exact spellings.
                user.put("Name", cursor.getString(5));
                user.put("Surname", cursor.getString(6));
                user.put("Nick", cursor.getString(7));
                user.put("Position", cursor.getString(8));
                user.put("Teloffice", cursor.getString(9));
                user.put("Telmobile", cursor.getString(10));
                user.put("Photopath", cursor.getString(11));
                user.put("Locate", cursor.getString(12));
                user.put("Company", cursor.getString(13));

                user.put("cfield1", cursor.getString(14));
                user.put("cfield2", cursor.getString(15));

            }

            // Logs 16 when the record was found and 0 when it was not.
            Log.v(ClassTag, "DATAbase SelectData Complete !! :  " + (user == null ? 0 : user.size()));

            cursor.close();
            db.close();
            // return DATA
            return user;
        } catch (Exception e) {
            // Null covers both a missing record and any exception.
            return null;
        }
    }



    // Getting all sellers
    public ArrayList<HashMap<String, String>> SelectAllData() {
        try {
            // Returns every record in the order SQLite yields them, or an empty list for an empty
            // table.
            ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

            //--- Select All Query
            String selectQuery = "SELECT  * FROM " + TABLE;

            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("PRIMARY_KEY", cursor.getString(0));
                    map.put("linkuid", cursor.getString(1));
                    map.put("user", cursor.getString(2));
                    map.put("email", cursor.getString(3));
                    map.put("active", cursor.getString(4));

                    map.put("Name", cursor.getString(5));
                    map.put("Surname", cursor.getString(6));
                    map.put("Nick", cursor.getString(7));
                    map.put("Position", cursor.getString(8));
                    map.put("Teloffice", cursor.getString(9));
                    map.put("Telmobile", cursor.getString(10));
                    map.put("Photopath", cursor.getString(11));
                    map.put("Locate", cursor.getString(12));
                    map.put("Company", cursor.getString(13));

                    map.put("cfield1", cursor.getString(14));
                    map.put("cfield2", cursor.getString(15));

                    // Adding seller to list
                    wordList.add(map);
                } while (cursor.moveToNext());
            }

            Log.v(ClassTag, "DATAbase SelectAllData Complete !! :  " + wordList.size());

            cursor.close();
            db.close();
            // return seller list
            return wordList;
        } catch (Exception e) {
            return null;
        }
    }



    // Getting sellers matching a caller-supplied query
    public ArrayList<HashMap<String, String>> SelectDataFromRequestSpin(String query) {
        // The caller supplies the full SQL. Each result row is read at indexes 0 to 15 with this
        // table's meanings, so the query must return the columns in table order, for example
        // SELECT * with a WHERE clause. A result with fewer columns makes getString throw, and the
        // method then returns null.
        try {
            ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, null);

            // looping through all rows and adding to list
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("PRIMARY_KEY", cursor.getString(0));
                    map.put("linkuid", cursor.getString(1));
                    map.put("user", cursor.getString(2));
                    map.put("email", cursor.getString(3));
                    map.put("active", cursor.getString(4));

                    map.put("Name", cursor.getString(5));
                    map.put("Surname", cursor.getString(6));
                    map.put("Nick", cursor.getString(7));
                    map.put("Position", cursor.getString(8));
                    map.put("Teloffice", cursor.getString(9));
                    map.put("Telmobile", cursor.getString(10));
                    map.put("Photopath", cursor.getString(11));
                    map.put("Locate", cursor.getString(12));
                    map.put("Company", cursor.getString(13));

                    map.put("cfield1", cursor.getString(14));
                    map.put("cfield2", cursor.getString(15));

                    // Adding seller to list
                    wordList.add(map);
                } while (cursor.moveToNext());
            }

            // Logs the number of rows the caller's query matched.
            Log.v(ClassTag, "DATAbase SelectDataFromType Complete !! :  " + wordList.size());

            cursor.close();
            db.close();
            // return seller list
            return wordList;
        } catch (Exception e) {
            return null;
        }
    }






    //----------------------------------- INSERT --------------------------------------

    // Adding new data
    public long InsertData(String linkuid, String user, String email, String active, String name, String surname, String nick, String position, String teloffice, String telmobile, String photopath, String locate, String company, String cfield1, String cfield2) {
        long i;
        try {
            // All fifteen values are stored as text. vdoID is left out so SQLite assigns the next
            // key, and that key is the return value.
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put(KEY_DATA + "linkuid", linkuid);
            values.put(KEY_DATA + "user", user);
            values.put(KEY_DATA + "email", email);
            values.put(KEY_DATA + "active", active);
            values.put(KEY_DATA + "name", name);
            values.put(KEY_DATA + "surname", surname);
            values.put(KEY_DATA + "nick", nick);
            values.put(KEY_DATA + "position", position);
            values.put(KEY_DATA + "teloffice", teloffice);
            values.put(KEY_DATA + "telmobile", telmobile);
            values.put(KEY_DATA + "photopath", photopath);
            values.put(KEY_DATA + "locate", locate);
            values.put(KEY_DATA + "company", company);
            values.put(KEY_DATA + "cfield1", cfield1);
            values.put(KEY_DATA + "cfield2", cfield2);


            //Inserting Row
            i = db.insert(TABLE, null, values);

            //Closing database connection
            db.close();


            return i;
        } catch (Exception e) {
            Log.e(ClassTag, "DATAbase InsertData Error !! : " + e);
            // -1 is also what SQLiteDatabase.insert returns on a failed insert, so callers check
            // one value for both cases.
            return -1;
        }
    }



    //---------------------------------- DELETE ---------------------------------------

    //Delete All Data
    public void Delete_All_Data() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // Clears every seller record; any error is swallowed.
            db.delete(TABLE, null, null);
            db.close(); // Closing database connection

        } catch (Exception e) {
        }
    }


}
