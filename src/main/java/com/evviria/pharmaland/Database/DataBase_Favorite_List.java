/*
 * Keeps a list of favorites in a local SQLite table. Each row has an autoincrement vdoID, a text
 * ID, a name and a count that the queries sort as a number, so it works as a position in the list.
 * Each method gets its own connection from the helper, runs one statement, then closes the cursor
 * and the connection. Exceptions become null, -1 or a log line. SelectAllData lists rows by count
 * and Get_last_number returns the highest count. Swap_column and Balance_column rewrite counts,
 * either for every matching row or for one row picked by vdoID.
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

public class DataBase_Favorite_List extends SQLiteOpenHelper {

    // Log tag

    String ClassTag = "DataBaseFavorite";

    // Database Version
    public static final int DATABASE_VERSION = 1;

    // Database Name
    public static final String DATABASE_NAME = "BaseFavorite";

    // Table Name
    public static final String TABLE    = "Favorite_table";
    // Column Name
    public static final String KEY_ID   = "ID";
    /**
     * Prefix joined to suffixes to build column names, giving FAROTIREname and FAROTIREcount.
     * Changing it without raising DATABASE_VERSION makes the queries name columns that an existing
     * database file does not have.
     */
    public static final String KEY_DATA = "FAROTIRE";


    /**
     * Nothing is opened here; the database file is opened, and created if needed, on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public DataBase_Favorite_List(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Column positions are vdoID 0, ID 1, FAROTIREname 2 and FAROTIREcount 3. The select
        // methods read by these indexes, so inserting a column ahead of count shifts every
        // getString call.
        String CREATE_TABLE = "CREATE TABLE " + TABLE + "("
                + "vdoID" + " INTEGER PRIMARY KEY AUTOINCREMENT,"

                + KEY_ID + " TEXT, "

                + KEY_DATA + "name TEXT, "
                + KEY_DATA + "count TEXT"

                + ") ;";

        // Runs only when the database file does not yet exist, or again from onUpgrade after the
        // table is dropped.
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
            SQLiteDatabase        db     = this.getReadableDatabase();
            // Matches the text ID column, not vdoID. If several rows share an ID, only the first
            // row returned is used.
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE + " WHERE " + KEY_ID + " = ?", new String[]{String.valueOf(num)});

            if (cursor != null && cursor.moveToFirst()) {

                user = new HashMap<String,String>();

                user.put("PRIMARY_KEY"  , cursor.getString(0));
                user.put("ID"           , cursor.getString(1));
                user.put("name"         , cursor.getString(2));
                user.put("count"         , cursor.getString(3));

            }

            // Logs 4 when a row was found and 0 otherwise.
            Log.v(ClassTag, "DATAbase SelectData Complete !! :  " + (user == null ? 0 : user.size()));

            cursor.close();
            db.close();
            // return DATA
            return user;
        }catch (Exception e){
            // Null is returned both when no row matches and when any exception occurs, so callers
            // cannot tell the two apart.
            return null;
        }
    }


    public String SelectVDOID(String vdoID) {
        try {
            String        id     = null;
            SQLiteDatabase db     = this.getReadableDatabase();
            // Looks up a row by its autoincrement key and returns that row's text ID, or null when
            // no row has that key.
            Cursor cursor = db.rawQuery("SELECT ID FROM " + TABLE + " WHERE vdoID = ?", new String[]{String.valueOf(vdoID)});

            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getString(0);
            }

            cursor.close();
            db.close();
            // return DATA
            return id;
        }catch (Exception e){
            return null;
        }
    }


    public String Get_last_number() {
        try {
            String FAVcount = null;
            SQLiteDatabase db = this.getReadableDatabase();
            // The CAST makes counts sort as numbers, not text. For counts "2", "9" and "10" this
            // returns "10", where a text sort would pick "9". On an empty table the result is
            // null.
            Cursor cursor = db.rawQuery("SELECT " + KEY_DATA + "count FROM " + TABLE + " ORDER BY CAST(" + KEY_DATA + "count AS INTEGER) DESC LIMIT 1", null);

            if (cursor != null && cursor.moveToFirst()) {

                FAVcount = cursor.getString(0);

            }

            Log.v(ClassTag, "DATAbase SelectData Complete !! :  last cha" );

            cursor.close();
            db.close();
            // return DATA
            return FAVcount;
        }catch (Exception e){
            return null;
        }
    }


    public String GetComment(String ID) {
        try {

            // Stays "-" when no row has the given ID; an exception yields null instead.
            String COMdat = "-";
            SQLiteDatabase db     = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE + " WHERE " + KEY_ID + " = ?", new String[]{String.valueOf(ID)});

            if (cursor != null && cursor.moveToFirst()) {

                COMdat  = cursor.getString(29);

            }
            cursor.close();
            db.close();
            // return DATA
            return COMdat;

        }catch (Exception e){
            return null;
        }
    }


    // Getting all favorites
    public ArrayList<HashMap<String, String>> SelectAllData() {
        try {
            // Rows come back in ascending numeric count order. An empty table gives an empty list,
            // and null is returned only on an exception.
            ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();
            // Select All Query
            String       selectQuery = "SELECT  * FROM " + TABLE + " ORDER BY CAST(" + KEY_DATA + "count AS INTEGER) ASC";

            SQLiteDatabase db        = this.getReadableDatabase();
            Cursor cursor    = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("PRIMARY_KEY"   , cursor.getString(0));
                    map.put("ID"            , cursor.getString(1));
                    map.put("fid"           , cursor.getString(1)); // the folder list reads the ID as "fid"
                    map.put("name"          , cursor.getString(2));
                    map.put("count"          , cursor.getString(3));
                    // Adding favorite to list
                    wordList.add(map);
                } while (cursor.moveToNext());
            }

            Log.v(ClassTag, "DATAbase SelectAllData Complete !! :  " + wordList.size());

            cursor.close();
            db.close();
            // return favorite list
            return wordList;
        }catch (Exception e){
            return null;
        }
    }

    
    //---------------------------------- Update ---------------------------------------

    // Update
    public void Update_data_raw(String query) {
        // The whole statement comes from the caller with no bound arguments. Errors are logged,
        // not thrown, so the caller gets no signal whether it ran.
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery(query, null);
            // A rawQuery cursor runs its statement when first moved, so this call is what actually
            // applies the statement.
            cursor.moveToFirst();

            cursor.close();
            db.close();

            Log.i(ClassTag, "GotoFavorite DATAbase Update DATA !!");

        }catch (Exception e){
            Log.e(ClassTag, "DATAbase Update Error !! : " + e);
        }
    }


    public void Swap_column(String old_number, String new_number) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // Changes every row whose count equals old_number. With counts 1, 2 and 3,
            // Swap_column("2","3") leaves 1, 3, 3, with two rows sharing position 3.
            Cursor cursor = db.rawQuery("UPDATE " + TABLE + " SET " + KEY_DATA + "count=? WHERE " + KEY_DATA + "count=?",
                    new String[]{String.valueOf(new_number), String.valueOf(old_number)});
            cursor.moveToFirst();

            cursor.close();
            db.close();

            Log.i(ClassTag, "GotoFavorite DATAbase Update Swap_column !!");

        }catch (Exception e){
            Log.e(ClassTag, "DATAbase Update Error !! : " + e);
        }
    }


    public void Balance_column(String old_number, String new_number, int ID) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // The vdoID condition limits the change to one row even when counts repeat. Continuing
            // the example, Balance_column("3","2",vdoID of the row first at 3) turns 1, 3, 3 into
            // 1, 3, 2. The int ID is concatenated into the SQL, while the two counts are bound.
            Cursor cursor = db.rawQuery("UPDATE " + TABLE + " SET " + KEY_DATA + "count=? WHERE " + KEY_DATA + "count=? AND " + "vdoID=" + ID,
                    new String[]{String.valueOf(new_number), String.valueOf(old_number)});
            cursor.moveToFirst();

            cursor.close();
            db.close();

            Log.i(ClassTag, "GotoFavorite DATAbase Update Balance_column !!");

        }catch (Exception e){
            Log.e(ClassTag, "DATAbase Update Error !! : " + e);
        }
    }


    //----------------------------------- INSERT --------------------------------------

    // Adding new data
    public long InsertData(String num, String name, String count) {
        // Returns the new row's vdoID, or -1 on failure. vdoID is not supplied because SQLite
        // assigns it.
        long i;
        try{
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_ID, num); // number
            values.put(KEY_DATA + "name", name); // Favorite
            values.put(KEY_DATA + "count", count); // Favorite

            // Inserting Row
            i = db.insert(TABLE, null, values);
            db.close(); // Closing database connection

            return i;
        }catch (Exception e){
            Log.e(ClassTag, "DATAbase InsertData Error !! : " + e);
            return -1;
        }
    }

    //---------------------------------- DELETE ---------------------------------------

    //Delete
    public long Delete_Select_Data(String id) {
        long i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // Matches the autoincrement vdoID, not the text ID. Returns the number of rows
            // removed, 0 when none match.
            i = db.delete(TABLE, "vdoID" + " = ?", new String[]{String.valueOf(id)});
            db.close();
            Log.e(ClassTag, "DATAbase Delete_Select_Data ID :  " + id);

            return i;
        }catch (Exception e){
            return -1;
        }
    }

    //Delete All Data
    public void Delete_All_Data() {
        // Empties the table but keeps it. Because the key is AUTOINCREMENT, later inserts continue
        // from the highest vdoID ever used instead of starting again at 1.
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            db.delete(TABLE, null, null);
            db.close(); // Closing database connection

        }catch (Exception e){
        }
    }



}
