package com.evviria.pharmaland.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class DataBase_Seller extends SQLiteOpenHelper {

    String ClassTag = "DataBase_Seller";

    public static final int DATABASE_VERSION = 1;
    /**
     * Resolves to "BaseStore_Seller"; the Team and TypeSearch helpers use their own names, so each
     * table lives in a separate database file.
     */
    public static final String DATABASE_NAME = "BaseStore_"+"Seller";
    public static final String TABLE = "Seller";
    /**
     * The caller-supplied ID column, separate from the generated vdoID; nothing makes it unique,
     * so several rows can share one ID.
     */
    public static final String KEY_ID = "ID";
    public static final String KEY_DATA = "DATA";

    public DataBase_Seller(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {

        // This column order fixes the positions the select methods read by index: 0 vdoID, 1 ID, 2
        // DATAIDCode and so on up to 14 DATACompany. Adding or moving a column shifts every
        // getString index below.
        String Create_Table_qry =

                "CREATE TABLE " + TABLE + "(vdoID INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + KEY_ID + " TEXT" + ", "
                        + "DATAIDCode TEXT" + ", "
                        + "DATAUser TEXT" + ", "
                        + "DATAEmail TEXT" + ", "
                        + "DATAActive TEXT" + ", "
                        + "DATAName TEXT" + ", "
                        + "DATASurname TEXT" + ", "
                        + "DATANick TEXT" + ", "
                        + "DATAPosition TEXT" + ", "
                        + "DATATeloffice TEXT" + ", "
                        + "DATATelmobile TEXT" + ", "
                        + "DATAPhotopath TEXT" + ", "
                        + "DATALocate TEXT" + ", "
                        + "DATACompany TEXT"
                        + ");";


        database.execSQL(Create_Table_qry);

        Log.d("CREATE TABLE", "Create Table Successfully. "+ TABLE);
    }

    /**
     * Returns the first matching row as a map with keys PRIMARY_KEY and IDCode through Company.
     * Column 1 (ID) is not copied. Returns null when no row matches or any exception is thrown; if
     * IDs repeat, the first row the cursor yields wins.
     */
    public HashMap<String, String> SelectData(String DATABASE_ID) {
        HashMap<String, String> hashMap = null;
        try {
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
            String SELECT_QUERY =
                    "SELECT * FROM " + TABLE + " WHERE "+KEY_ID +" = ? ";

            Cursor cursor = sqLiteDatabase.rawQuery(SELECT_QUERY, new String[]{DATABASE_ID});
            Log.i(ClassTag, "DATAbase rawQuery is :  "+SELECT_QUERY);
            if (cursor != null && cursor.moveToFirst()){

                hashMap = new HashMap<String, String>();
                hashMap.put("PRIMARY_KEY",cursor.getString(0));
                hashMap.put("IDCode",cursor.getString(2));
                hashMap.put("User",cursor.getString(3));
                hashMap.put("Email",cursor.getString(4));

                hashMap.put("Active",cursor.getString(5));
                hashMap.put("Name",cursor.getString(6));
                hashMap.put("Surname",cursor.getString(7));
                hashMap.put("Nick",cursor.getString(8));
                hashMap.put("Position",cursor.getString(9));
                hashMap.put("Teloffice",cursor.getString(10));
                hashMap.put("Telmobile",cursor.getString(11));
                hashMap.put("Photopath",cursor.getString(12));
                hashMap.put("Locate",cursor.getString(13));
                hashMap.put("Company",cursor.getString(14));

            }
            Log.v(ClassTag, "DATAbase SelectData Complete !! :  "+(hashMap == null ? 0 : hashMap.size()));

            // The map holds only Strings read before this close, so it stays usable after the
            // cursor and database are shut.
            cursor.close();
            sqLiteDatabase.close();
            return hashMap;

        } catch (Exception ex) {return null;}
    }

    /**
     * Builds one map per row, in cursor order, with the same keys as SelectData. An empty table
     * gives an empty list, while any exception gives null.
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
                    hashMap.put("IDCode",cursor.getString(2));
                    hashMap.put("User",cursor.getString(3));
                    hashMap.put("Email",cursor.getString(4));

                    hashMap.put("Active",cursor.getString(5));
                    hashMap.put("Name",cursor.getString(6));
                    hashMap.put("Surname",cursor.getString(7));
                    hashMap.put("Nick",cursor.getString(8));
                    hashMap.put("Position",cursor.getString(9));
                    hashMap.put("Teloffice",cursor.getString(10));
                    hashMap.put("Telmobile",cursor.getString(11));
                    hashMap.put("Photopath",cursor.getString(12));
                    hashMap.put("Locate",cursor.getString(13));
                    hashMap.put("Company",cursor.getString(14));

                    listhashMap.add(hashMap);
                } while (cursor.moveToNext());
            }
            Log.v(ClassTag, "DATAbase SelectAllData Complete !! :  "+listhashMap.size());

            cursor.close();
            sqLiteDatabase.close();
            return listhashMap;

        }catch (Exception ex){return null;}
    }

    /**
     * Writes one row and lets SQLite assign vdoID. Returns the new row id, or -1 when the insert
     * fails or throws. No check is made for an existing row with the same ID.
     */
    public long InsertData(String KEY_ID,

                           String DATAIDCode,
                           String DATAUser,
                           String DATAEmail,
                           String DATAActive,
                           String DATAName,
                           String DATASurname,
                           String DATANick,
                           String DATAPosition,
                           String DATATeloffice,
                           String DATATelmobile,
                           String DATAPhotopath,
                           String DATALocate,
                           String DATACompany

    ){
        try{

            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            // The parameter KEY_ID hides the constant, so the qualified name is needed to get the
            // column name "ID".
            values.put(DataBase_Seller.KEY_ID,KEY_ID);

            values.put("DATAIDCode",DATAIDCode);
            values.put("DATAUser",DATAUser);
            values.put("DATAEmail",DATAEmail);
            values.put("DATAActive",DATAActive);
            values.put("DATAName",DATAName);
            values.put("DATASurname",DATASurname);
            values.put("DATANick",DATANick);
            values.put("DATAPosition",DATAPosition);
            values.put("DATATeloffice",DATATeloffice);
            values.put("DATATelmobile",DATATelmobile);
            values.put("DATAPhotopath",DATAPhotopath);
            values.put("DATALocate",DATALocate);
            values.put("DATACompany",DATACompany);

            long count = sqLiteDatabase.insert(DataBase_Seller.TABLE, null, values);
            sqLiteDatabase.close();
            return count;
        } catch(Exception ex){
            Log.e(ClassTag,"DATAbase InsertData Error !! : "+ex);
            return -1;
        }
    }

    /**
     * Matches on vdoID, not on the ID column. Passing "7" removes the row whose vdoID is 7 and
     * returns 1, returns 0 when no such row exists, and returns -1 on exception.
     */
    public long DeleteData(String PrimaryKey) {
        try{
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            long count = sqLiteDatabase.delete(DataBase_Seller.TABLE, "vdoID = ?", new String[]{String.valueOf(PrimaryKey)});
            sqLiteDatabase.close();
            return count;

        } catch(Exception ex){
            return -1;
        }
    }

    /**
     * A null where clause makes delete remove every row but keep the table; any exception is
     * caught without a report.
     */
    public void Delete_All_Data() {
        try{
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.delete(TABLE, null, null);
            sqLiteDatabase.close();

        } catch(Exception ex){}
    }

    /**
     * Raising DATABASE_VERSION drops the table and recreates it empty, so stored rows are
     * discarded, not migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(database);
    }
}
