/*
 * Keeps rows of a tid, a team, a customer type and a bound value in a SQLite table named Team,
 * held in its own database file via SQLiteOpenHelper. Rows go in through InsertData and come back
 * as HashMaps keyed tid, team, type_customer and bound, plus PRIMARY_KEY for the generated vdoID.
 * They can be looked up by tid, listed in full, or filtered by customer type. Each data method
 * opens, uses and closes the database itself, turning exceptions into null or -1 where a value is
 * returned.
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

public class DataBase_Team extends SQLiteOpenHelper {

    String ClassTag = "DataBase_Team";

    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "BaseStore_"+"Team";
    public static final String TABLE = "Team";
    /**
     * Lookups in SelectData match this column; it is plain TEXT with no uniqueness rule, so
     * duplicate tids are possible.
     */
    public static final String KEY_ID = "tid";
    public static final String KEY_DATA = "DATA";

    public DataBase_Team(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {

        // The select methods read by position: 0 vdoID, 1 tid, 2 DATAteam, 3 DATAtype_customer, 4
        // DATAbound. Reordering these columns breaks every getString index below.
        String Create_Table_qry =

                "CREATE TABLE " + TABLE + "(vdoID INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + KEY_ID + " TEXT" + ", "
                        + "DATAteam TEXT" + ", "
                        + "DATAtype_customer TEXT" + ", "
                        + "DATAbound TEXT"
                        + ");";


        database.execSQL(Create_Table_qry);

        Log.d("CREATE TABLE", "Create Table Successfully. "+ TABLE);
    }

    /**
     * Unlike the Seller and TypeSearch helpers, this copies column 1 into the map, under "tid". It
     * returns null when nothing matches or an exception occurs, and only the first of several rows
     * with the same tid.
     */
    public HashMap<String, String> SelectData(String DATABASE_ID) {
        HashMap<String, String> hashMap = null;
        try {
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
            String SELECT_QUERY =
                    "SELECT * FROM " + TABLE + " WHERE " + KEY_ID + " = ? ";

            Cursor cursor = sqLiteDatabase.rawQuery(SELECT_QUERY, new String[]{DATABASE_ID});

            if (cursor != null && cursor.moveToFirst()){

                hashMap = new HashMap<String, String>();
                hashMap.put("PRIMARY_KEY",cursor.getString(0));
                hashMap.put("tid",cursor.getString(1));
                hashMap.put("team",cursor.getString(2));
                hashMap.put("type_customer",cursor.getString(3));
                hashMap.put("bound",cursor.getString(4));
            }
            Log.v(ClassTag, "DATAbase SelectData Complete !! :  "+(hashMap == null ? 0 : hashMap.size()));

            cursor.close();
            sqLiteDatabase.close();
            return hashMap;

        } catch (Exception ex) {return null;}
    }

    /**
     * Returns an empty list for an empty table and null on any exception; the map layout matches
     * SelectData.
     */
    public ArrayList<HashMap<String, String>> SelectAllData() {
        ArrayList<HashMap<String, String>> listhashMap = null;
        try {
            listhashMap = new ArrayList<HashMap<String, String>>();
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
            String SELECT_QUERY = "SELECT  * FROM " + TABLE;

            Cursor cursor = sqLiteDatabase.rawQuery(SELECT_QUERY, null);
            if (cursor != null && cursor.moveToFirst()){
                do {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("PRIMARY_KEY",cursor.getString(0));
                    hashMap.put("tid",cursor.getString(1));
                    hashMap.put("team",cursor.getString(2));
                    hashMap.put("type_customer",cursor.getString(3));
                    hashMap.put("bound",cursor.getString(4));

                    listhashMap.add(hashMap);
                } while (cursor.moveToNext());
            }

            cursor.close();
            sqLiteDatabase.close();
            return listhashMap;

        }catch (Exception ex){return null;}
    }

    /**
     * The argument is compared with DATAtype_customer, not with tid, and every matching row is
     * returned. For example, "2" yields all rows whose customer type is "2", or an empty list if
     * there are none.
     */
    public ArrayList<HashMap<String, String>> Select_ALL_FORM_TypeCustomer(String  DATABASE_ID) {
        ArrayList<HashMap<String, String>> listhashMap = null;
        try {
            listhashMap = new ArrayList<HashMap<String, String>>();
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
            String SELECT_QUERY = "SELECT * FROM "+ TABLE+ " WHERE DATAtype_customer = ? ";

            Cursor cursor = sqLiteDatabase.rawQuery(SELECT_QUERY, new String[]{DATABASE_ID});
            if (cursor != null && cursor.moveToFirst()){
                do {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("PRIMARY_KEY",cursor.getString(0));
                    hashMap.put("tid",cursor.getString(1));
                    hashMap.put("team",cursor.getString(2));
                    hashMap.put("type_customer",cursor.getString(3));
                    hashMap.put("bound",cursor.getString(4));

                    listhashMap.add(hashMap);
                } while (cursor.moveToNext());
            }
            cursor.close();
            sqLiteDatabase.close();
            return listhashMap;

        }catch (Exception ex){return null;}
    }


    /**
     * Returns the new row id from insert, or -1 on failure or exception; vdoID is assigned by
     * SQLite.
     */
    public long InsertData(String KEY_ID,

                           String DATAteam,
                           String DATAtype_customer,
                           String DATAbound

    ){
        try{

            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            // Qualified because the parameter of the same name hides the constant.
            values.put(DataBase_Team.KEY_ID,KEY_ID);

            values.put("DATAteam",DATAteam);
            values.put("DATAtype_customer",DATAtype_customer);
            values.put("DATAbound",DATAbound);

            long count = sqLiteDatabase.insert(DataBase_Team.TABLE, null, values);
            sqLiteDatabase.close();
            return count;
        } catch(Exception ex){
            Log.e(ClassTag,"DATAbase InsertData Error !! : "+ex);
            return -1;
        }
    }

    /**
     * Deletes by vdoID and returns the number of rows removed (0 or 1), or -1 on exception.
     */
    public long DeleteData(String PrimaryKey) {
        try{
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            long count = sqLiteDatabase.delete(DataBase_Team.TABLE, "vdoID = ?", new String[]{String.valueOf(PrimaryKey)});
            sqLiteDatabase.close();
            return count;

        } catch(Exception ex){
            return -1;
        }
    }

    /**
     * A null where clause clears every row and leaves the table in place; errors are ignored.
     */
    public void Delete_All_Data() {
        try{
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.delete(TABLE, null, null);
            sqLiteDatabase.close();

        } catch(Exception ex){}
    }

    /**
     * Any version increase discards all Team rows and recreates the empty table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(database);
    }
}
