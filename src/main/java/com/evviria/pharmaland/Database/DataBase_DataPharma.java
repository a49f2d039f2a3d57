/*
 * Stores pharmaceutical product records in one local SQLite table and reads them back as string
 * maps keyed by field name. The helper creates the table on first open. InsertData writes one row
 * whose 31 text values fill the ID column and 30 columns named with the DATA prefix. Each Select
 * method opens a readable database, runs one query, copies chosen cursor positions into HashMaps,
 * then closes the cursor and the database on its normal path, so no connection is kept between
 * calls. Reads fetch values by column position rather than by name, so they depend on the column
 * order fixed in onCreate, and every Select method turns any caught exception into a null result.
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

/**
 * Extends SQLiteOpenHelper, which calls onCreate when the database file does not exist yet and
 * onUpgrade when the stored version is lower than DATABASE_VERSION.
 */
public class DataBase_DataPharma extends SQLiteOpenHelper {

    /**
     * Log tag for the verbose and error messages below; it holds the simple class name,
     * DataBase_DataPharma.
     */
    String ClassTag = DataBase_DataPharma.class.getSimpleName();

    /**
     * Version passed to SQLiteOpenHelper; raising it makes existing installs run onUpgrade, which
     * drops the table and every stored row before rebuilding it.
     */
    public static final int DATABASE_VERSION = 1;
    /**
     * File name the helper opens in the app's database directory; a changed name starts a new,
     * empty database.
     */
    public static final String DATABASE_NAME = "BaseStore_DataPharma";
    /**
     * The single table that every query, insert and delete in this class targets.
     */
    public static final String TABLE = "Pharma";

    /**
     * Column for the caller-supplied id, second in the table (cursor position 1); reads return it
     * under the key PRIMARY_KEY, although the table's declared primary key is vdoID.
     */
    public static final String KEY_ID = "ID";
    /**
     * A prefix rather than a full column name: joined with a field name it forms columns such as
     * DATApid or DATAprice, so raw SQL and ContentValues keys must use the prefixed form.
     */
    public static final String KEY_DATA = "DATA";

    /**
     * Only records the name and version; SQLiteOpenHelper opens or creates the file lazily on the
     * first getReadableDatabase or getWritableDatabase call.
     */
    public DataBase_DataPharma(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Builds the table with vdoID at position 0, ID at 1 and the 30 DATA-prefixed text columns at
     * 2 through 31. Every read method fetches values by these positions, so adding, removing or
     * reordering a column here shifts every getString index below, and existing installs only see
     * the change after DATABASE_VERSION is raised.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Each KEY_DATA + "name TEXT, " piece yields a definition such as DATApid TEXT. INTEGER
        // PRIMARY KEY AUTOINCREMENT makes SQLite assign a rising vdoID that is not reused, even
        // after rows are deleted.
        String CREATE_TABLE = "CREATE TABLE " + TABLE + "("
                + "vdoID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_ID + " TEXT, "
                + KEY_DATA + "pid TEXT, "
                + KEY_DATA + "productcode TEXT, "
                + KEY_DATA + "pharma_name TEXT, "
                + KEY_DATA + "type TEXT, "
                + KEY_DATA + "container TEXT, "
                + KEY_DATA + "doze TEXT, "
                + KEY_DATA + "medicine TEXT, "
                + KEY_DATA + "description TEXT, "
                + KEY_DATA + "photopath_product TEXT, "
                + KEY_DATA + "photopath_tablet TEXT, "
                + KEY_DATA + "curl_method TEXT, "
                + KEY_DATA + "team TEXT, "
                + KEY_DATA + "co_marketing TEXT, "
                + KEY_DATA + "price TEXT, "
                + KEY_DATA + "linkppt TEXT, "
                + KEY_DATA + "linkpdf TEXT, "
                + KEY_DATA + "feature TEXT, "
                + KEY_DATA + "advantage TEXT, "
                + KEY_DATA + "benefit TEXT, "
                + KEY_DATA + "prototype TEXT, "
                + KEY_DATA + "linkyoutube TEXT, "
                + KEY_DATA + "active TEXT, "
                + KEY_DATA + "potential_ETH TEXT, "
                + KEY_DATA + "potential_OTC TEXT, "
                + KEY_DATA + "BE TEXT, "
                + KEY_DATA + "ref TEXT, "
                + KEY_DATA + "ed TEXT, "
                + KEY_DATA + "shelflife_mths TEXT, "
                + KEY_DATA + "green_book TEXT, "
                + KEY_DATA + "orange_book TEXT" + ");";

        // An error in this statement propagates out of the helper's open call, so the caller's
        // first getReadableDatabase or getWritableDatabase fails.
        db.execSQL(CREATE_TABLE);
        // Reached only on success, because execSQL throws when the statement fails.
        Log.d("CREATE TABLE", "Create Table Successfully. " + TABLE);
    }

    /**
     * Returns the first row whose DATApid equals posData as a 31-entry map, or null when nothing
     * matches or a step throws. With no ORDER BY, when several rows share a pid SQLite decides
     * which comes first; SelectDataID returns all of them.
     */
    public HashMap<String, String> SelectData(String posData) {
        try {
            // Stays null unless a row is found.
            HashMap<String, String> map = null;

            SQLiteDatabase db = this.getReadableDatabase();
            // The value is bound through the ? placeholder rather than joined into the SQL text;
            // posData "12" compares DATApid as text against 12.
            String selectQuery = "SELECT * FROM " + TABLE + " WHERE " + KEY_DATA
                    + "pid = ? ";

            // String.valueOf turns a null posData into the text "null", so a null argument matches
            // only rows whose DATApid holds that literal text instead of failing.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(posData)});
            // moveToFirst returns false for an empty result, which skips the mapping and leaves
            // map null.
            if (cursor != null && cursor.moveToFirst()) {
                map = new HashMap<String, String>();

                // Position 0 (vdoID) is skipped and positions 1 to 31 follow the onCreate order,
                // so PRIMARY_KEY carries the ID column, not vdoID.
                map.put("PRIMARY_KEY", cursor.getString(1));
                map.put("pid", cursor.getString(2));
                map.put("productcode", cursor.getString(3));
                map.put("pharma_name", cursor.getString(4));
                map.put("type", cursor.getString(5));
                map.put("container", cursor.getString(6));
                map.put("doze", cursor.getString(7));
                map.put("medicine", cursor.getString(8));
                map.put("description", cursor.getString(9));
                map.put("photopath_product", cursor.getString(10));
                map.put("photopath_tablet", cursor.getString(11));
                map.put("curl_method", cursor.getString(12));
                map.put("team", cursor.getString(13));
                map.put("co_marketing", cursor.getString(14));
                // DATAprice is a TEXT column, so the price comes back as a string and any
                // arithmetic needs parsing by the caller.
                map.put("price", cursor.getString(15));
                map.put("linkppt", cursor.getString(16));
                map.put("linkpdf", cursor.getString(17));
                map.put("feature", cursor.getString(18));
                map.put("advantage", cursor.getString(19));
                map.put("benefit", cursor.getString(20));
                map.put("prototype", cursor.getString(21));
                map.put("linkyoutube", cursor.getString(22));
                map.put("active", cursor.getString(23));
                map.put("potential_ETH", cursor.getString(24));
                map.put("potential_OTC", cursor.getString(25));
                map.put("BE", cursor.getString(26));
                map.put("ref", cursor.getString(27));
                map.put("ed", cursor.getString(28));
                map.put("shelflife_mths", cursor.getString(29));
                map.put("green_book", cursor.getString(30));
                map.put("orange_book", cursor.getString(31));


            }
            // When no row matched, map is still null here, so a missing pid reaches the caller as
            // null.
            Log.v(ClassTag, "DATAbase SelectData Complete !! :  " + (map == null ? 0 : map.size()));
            // Closing the database after every call means the next query reopens it through the
            // helper.
            cursor.close();
            db.close();
            return map;

        } catch (Exception e) {
            // The exception is swallowed without logging, so the caller cannot tell this null from
            // a pid with no match.
            return null;
        }
    }

    /**
     * Like SelectData, but collects every row whose DATApid equals posData into a list of full
     * 31-entry maps, in whatever order SQLite returns them. An empty list means no match; null
     * means an exception.
     */
    public ArrayList<HashMap<String, String>> SelectDataID(String posData) {
        try {
            // Created before the query so that a search with no hits returns an empty list rather
            // than null.
            ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT * FROM " + TABLE + " WHERE " + KEY_DATA
                    + "pid = ? ";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(posData)});
            if (cursor != null && cursor.moveToFirst()) {
                // A do-while fits because moveToFirst already put the cursor on the first row; the
                // loop ends when moveToNext reports no further row.
                do {
                    // A fresh map per row is needed; reusing one map would make every list entry
                    // the same object holding only the last row.
                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("PRIMARY_KEY", cursor.getString(1));
                    map.put("pid", cursor.getString(2));
                    map.put("productcode", cursor.getString(3));
                    map.put("pharma_name", cursor.getString(4));
                    map.put("type", cursor.getString(5));
                    map.put("container", cursor.getString(6));
                    map.put("doze", cursor.getString(7));
                    map.put("medicine", cursor.getString(8));
                    map.put("description", cursor.getString(9));
                    map.put("photopath_product", cursor.getString(10));
                    map.put("photopath_tablet", cursor.getString(11));
                    map.put("curl_method", cursor.getString(12));
                    map.put("team", cursor.getString(13));
                    map.put("co_marketing", cursor.getString(14));
                    map.put("price", cursor.getString(15));
                    map.put("linkppt", cursor.getString(16));
                    map.put("linkpdf", cursor.getString(17));
                    map.put("feature", cursor.getString(18));
                    map.put("advantage", cursor.getString(19));
                    map.put("benefit", cursor.getString(20));
                    map.put("prototype", cursor.getString(21));
                    map.put("linkyoutube", cursor.getString(22));
                    map.put("active", cursor.getString(23));
                    map.put("potential_ETH", cursor.getString(24));
                    map.put("potential_OTC", cursor.getString(25));
                    map.put("BE", cursor.getString(26));
                    map.put("ref", cursor.getString(27));
                    map.put("ed", cursor.getString(28));
                    map.put("shelflife_mths", cursor.getString(29));
                    map.put("green_book", cursor.getString(30));
                    map.put("orange_book", cursor.getString(31));






                    list.add(map);
                } while (cursor.moveToNext());
            }
            // The logged number is the count of matched rows; zero still returns the empty list.
            Log.v(ClassTag, "DATAbase SelectDataFromType Complete !! :  " + list.size());
            cursor.close();
            db.close();
            return list;


        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Filters on DATAcurl_method, not DATAtype, and returns full 31-entry maps. SelectDataCurl
     * applies the same filter but keeps only three fields per row.
     */
    public ArrayList<HashMap<String, String>> SelectDataFromType(String posData) {
        try {
            ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT * FROM " + TABLE + " WHERE " + KEY_DATA
                    + "curl_method = ? ";

            // posData "X" matches only rows whose DATAcurl_method is exactly X; the default SQLite
            // text comparison is case-sensitive.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(posData)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("PRIMARY_KEY", cursor.getString(1));
                    map.put("pid", cursor.getString(2));
                    map.put("productcode", cursor.getString(3));
                    map.put("pharma_name", cursor.getString(4));
                    map.put("type", cursor.getString(5));
                    map.put("container", cursor.getString(6));
                    map.put("doze", cursor.getString(7));
                    map.put("medicine", cursor.getString(8));
                    map.put("description", cursor.getString(9));
                    map.put("photopath_product", cursor.getString(10));
                    map.put("photopath_tablet", cursor.getString(11));
                    map.put("curl_method", cursor.getString(12));
                    map.put("team", cursor.getString(13));
                    map.put("co_marketing", cursor.getString(14));
                    map.put("price", cursor.getString(15));
                    map.put("linkppt", cursor.getString(16));
                    map.put("linkpdf", cursor.getString(17));
                    map.put("feature", cursor.getString(18));
                    map.put("advantage", cursor.getString(19));
                    map.put("benefit", cursor.getString(20));
                    map.put("prototype", cursor.getString(21));
                    map.put("linkyoutube", cursor.getString(22));
                    map.put("active", cursor.getString(23));
                    map.put("potential_ETH", cursor.getString(24));
                    map.put("potential_OTC", cursor.getString(25));
                    map.put("BE", cursor.getString(26));
                    map.put("ref", cursor.getString(27));
                    map.put("ed", cursor.getString(28));
                    map.put("shelflife_mths", cursor.getString(29));
                    map.put("green_book", cursor.getString(30));
                    map.put("orange_book", cursor.getString(31));

                    list.add(map);
                } while (cursor.moveToNext());
            }
            Log.v(ClassTag, "DATAbase SelectDataFromType Complete !! :  " + list.size());
            cursor.close();
            db.close();
            // An empty list comes back when no row has that curl_method value.
            return list;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Filters on DATAtype and builds slim maps with three keys, PRIMARY_KEY, pid and type, read
     * from positions 1, 2 and 5.
     */
    public ArrayList<HashMap<String, String>> SelectDataType(String posData) {
        try {
            ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT * FROM " + TABLE + " WHERE " + KEY_DATA
                    + "type = ? ";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(posData)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("PRIMARY_KEY", cursor.getString(1));
                    map.put("pid", cursor.getString(2));
                    // Position 5 is DATAtype in the onCreate order: vdoID 0, ID 1, pid 2,
                    // productcode 3, pharma_name 4, type 5.
                    map.put("type", cursor.getString(5));




                    list.add(map);
                } while (cursor.moveToNext());
            }
            Log.v(ClassTag, "DATAbase SelectDataFromType Complete !! :  " + list.size());
            cursor.close();
            db.close();
            return list;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same pattern as SelectDataType, matching on DATAcontainer and returning PRIMARY_KEY, pid and
     * container.
     */
    public ArrayList<HashMap<String, String>> SelectDataContainer(String posData) {
        try {
            ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT * FROM " + TABLE + " WHERE " + KEY_DATA
                    + "container = ? ";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(posData)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("PRIMARY_KEY", cursor.getString(1));
                    map.put("pid", cursor.getString(2));
                    // Position 6 is DATAcontainer. The pid at position 2 is the value SelectData
                    // and SelectDataFromID take to load the full row.
                    map.put("container", cursor.getString(6));




                    list.add(map);
                } while (cursor.moveToNext());
            }
            Log.v(ClassTag, "DATAbase SelectDataFromType Complete !! :  " + list.size());
            cursor.close();
            db.close();
            return list;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same slim pattern, matching on DATAdoze and returning PRIMARY_KEY, pid and doze.
     */
    public ArrayList<HashMap<String, String>> SelectDataDoze(String posData) {
        try {
            ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT * FROM " + TABLE + " WHERE " + KEY_DATA
                    + "doze = ? ";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(posData)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("PRIMARY_KEY", cursor.getString(1));
                    map.put("pid", cursor.getString(2));
                    // Position 7 is DATAdoze, the column right after container.
                    map.put("doze", cursor.getString(7));




                    list.add(map);
                } while (cursor.moveToNext());
            }
            Log.v(ClassTag, "DATAbase SelectDataFromType Complete !! :  " + list.size());
            cursor.close();
            db.close();
            return list;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same DATAcurl_method filter as SelectDataFromType, but each map carries only PRIMARY_KEY,
     * pid and curl_method.
     */
    public ArrayList<HashMap<String, String>> SelectDataCurl(String posData) {
        try {
            ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT * FROM " + TABLE + " WHERE " + KEY_DATA
                    + "curl_method = ? ";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(posData)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("PRIMARY_KEY", cursor.getString(1));
                    map.put("pid", cursor.getString(2));
                    // Position 12 is DATAcurl_method: vdoID, ID and ten DATA columns, pid through
                    // photopath_tablet, come before it.
                    map.put("curl_method", cursor.getString(12));




                    list.add(map);
                } while (cursor.moveToNext());
            }
            Log.v(ClassTag, "DATAbase SelectDataFromType Complete !! :  " + list.size());
            cursor.close();
            db.close();
            return list;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Matches rows whose DATAlinkppt equals posData as whole text, so a partial link finds
     * nothing; returns PRIMARY_KEY, pid and linkppt.
     */
    public ArrayList<HashMap<String, String>> SelectDataPPT(String posData) {
        try {
            ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT * FROM " + TABLE + " WHERE " + KEY_DATA
                    + "linkppt = ? ";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(posData)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("PRIMARY_KEY", cursor.getString(1));
                    map.put("pid", cursor.getString(2));
                    // Position 16 is DATAlinkppt, after team 13, co_marketing 14 and price 15.
                    map.put("linkppt", cursor.getString(16));




                    list.add(map);
                } while (cursor.moveToNext());
            }
            Log.v(ClassTag, "DATAbase SelectDataFromType Complete !! :  " + list.size());
            cursor.close();
            db.close();
            return list;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Exact, case-sensitive match on DATApharma_name returning full 31-entry maps; a prefix or
     * differently cased name yields an empty list.
     */
    public ArrayList<HashMap<String, String>> SelectDataFromName(String posData) {
        try {
            ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT * FROM " + TABLE + " WHERE " + KEY_DATA
                    + "pharma_name = ? ";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(posData)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("PRIMARY_KEY", cursor.getString(1));
                    map.put("pid", cursor.getString(2));
                    map.put("productcode", cursor.getString(3));
                    map.put("pharma_name", cursor.getString(4));
                    map.put("type", cursor.getString(5));
                    map.put("container", cursor.getString(6));
                    map.put("doze", cursor.getString(7));
                    map.put("medicine", cursor.getString(8));
                    map.put("description", cursor.getString(9));
                    map.put("photopath_product", cursor.getString(10));
                    map.put("photopath_tablet", cursor.getString(11));
                    map.put("curl_method", cursor.getString(12));
                    map.put("team", cursor.getString(13));
                    map.put("co_marketing", cursor.getString(14));
                    map.put("price", cursor.getString(15));
                    map.put("linkppt", cursor.getString(16));
                    map.put("linkpdf", cursor.getString(17));
                    map.put("feature", cursor.getString(18));
                    map.put("advantage", cursor.getString(19));
                    map.put("benefit", cursor.getString(20));
                    map.put("prototype", cursor.getString(21));
                    map.put("linkyoutube", cursor.getString(22));
                    map.put("active", cursor.getString(23));
                    map.put("potential_ETH", cursor.getString(24));
                    map.put("potential_OTC", cursor.getString(25));
                    map.put("BE", cursor.getString(26));
                    map.put("ref", cursor.getString(27));
                    map.put("ed", cursor.getString(28));
                    map.put("shelflife_mths", cursor.getString(29));
                    map.put("green_book", cursor.getString(30));
                    map.put("orange_book", cursor.getString(31));

                    list.add(map);
                } while (cursor.moveToNext());
            }
            Log.v(ClassTag, "DATAbase SelectDataFromType Complete !! :  " + list.size());
            cursor.close();
            db.close();
            return list;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Runs the same DATApid query and builds the same single full map as SelectData, returning
     * null when no row matches or an exception is caught.
     */
    public HashMap<String, String> SelectDataFromID(String posData) {
        try {
            HashMap<String, String> map = null;

            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT * FROM " + TABLE + " WHERE " + KEY_DATA
                    + "pid = ? ";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(posData)});
            if (cursor != null && cursor.moveToFirst()) {
                map = new HashMap<String, String>();

                map.put("PRIMARY_KEY", cursor.getString(1));
                map.put("pid", cursor.getString(2));
                map.put("productcode", cursor.getString(3));
                map.put("pharma_name", cursor.getString(4));
                map.put("type", cursor.getString(5));
                map.put("container", cursor.getString(6));
                map.put("doze", cursor.getString(7));
                map.put("medicine", cursor.getString(8));
                map.put("description", cursor.getString(9));
                map.put("photopath_product", cursor.getString(10));
                map.put("photopath_tablet", cursor.getString(11));
                map.put("curl_method", cursor.getString(12));
                map.put("team", cursor.getString(13));
                map.put("co_marketing", cursor.getString(14));
                map.put("price", cursor.getString(15));
                map.put("linkppt", cursor.getString(16));
                map.put("linkpdf", cursor.getString(17));
                map.put("feature", cursor.getString(18));
                map.put("advantage", cursor.getString(19));
                map.put("benefit", cursor.getString(20));
                map.put("prototype", cursor.getString(21));
                map.put("linkyoutube", cursor.getString(22));
                map.put("active", cursor.getString(23));
                map.put("potential_ETH", cursor.getString(24));
                map.put("potential_OTC", cursor.getString(25));
                map.put("BE", cursor.getString(26));
                map.put("ref", cursor.getString(27));
                map.put("ed", cursor.getString(28));
                map.put("shelflife_mths", cursor.getString(29));
                map.put("green_book", cursor.getString(30));
                map.put("orange_book", cursor.getString(31));
            }
            Log.v(ClassTag, "DATAbase SelectData Complete !! :  " + (map == null ? 0 : map.size()));
            cursor.close();
            db.close();
            return map;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads only the DATAref column of the whole table and keeps the first row's value under the
     * key ref. The query has no WHERE or ORDER BY, so SQLite picks which row is first, and an
     * empty table gives null.
     */
    public HashMap<String, String> SelectREF() {
        try {
            HashMap<String, String> map = null;

            SQLiteDatabase db = this.getReadableDatabase();
            // With a single selected column, ref sits at position 0 in this cursor, unlike the
            // SELECT * methods, where it is at 27.
            String selectQuery = "SELECT "+ KEY_DATA +"ref FROM " + TABLE ;

            // A null argument array fits because the query has no placeholders.
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor != null && cursor.moveToFirst()) {
                map = new HashMap<String, String>();

                map.put("ref", cursor.getString(0));

            }
            Log.v(ClassTag, "DATAbase SelectData Complete !! :  " + (map == null ? 0 : map.size()));
            cursor.close();
            db.close();
            return map;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Looks up by DATAproductcode and returns the first matching row as a full map, or null; other
     * rows with the same code are ignored.
     */
    public HashMap<String, String> SelectProductcode(String posData) {
        try {
            HashMap<String, String> map = null;

            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT * FROM " + TABLE + " WHERE " + KEY_DATA
                    + "productcode = ? ";

            // A null posData becomes the text "null" here as well, matching only rows that store
            // that literal.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(posData)});
            if (cursor != null && cursor.moveToFirst()) {
                map = new HashMap<String, String>();

                map.put("PRIMARY_KEY", cursor.getString(1));
                map.put("pid", cursor.getString(2));
                map.put("productcode", cursor.getString(3));
                map.put("pharma_name", cursor.getString(4));
                map.put("type", cursor.getString(5));
                map.put("container", cursor.getString(6));
                map.put("doze", cursor.getString(7));
                map.put("medicine", cursor.getString(8));
                map.put("description", cursor.getString(9));
                map.put("photopath_product", cursor.getString(10));
                map.put("photopath_tablet", cursor.getString(11));
                map.put("curl_method", cursor.getString(12));
                map.put("team", cursor.getString(13));
                map.put("co_marketing", cursor.getString(14));
                map.put("price", cursor.getString(15));
                map.put("linkppt", cursor.getString(16));
                map.put("linkpdf", cursor.getString(17));
                map.put("feature", cursor.getString(18));
                map.put("advantage", cursor.getString(19));
                map.put("benefit", cursor.getString(20));
                map.put("prototype", cursor.getString(21));
                map.put("linkyoutube", cursor.getString(22));
                map.put("active", cursor.getString(23));
                map.put("potential_ETH", cursor.getString(24));
                map.put("potential_OTC", cursor.getString(25));
                map.put("BE", cursor.getString(26));
                map.put("ref", cursor.getString(27));
                map.put("ed", cursor.getString(28));
                map.put("shelflife_mths", cursor.getString(29));
                map.put("green_book", cursor.getString(30));
                map.put("orange_book", cursor.getString(31));


            }
            // As in SelectData, map is null here when nothing matched, and the method then returns
            // null.
            Log.v(ClassTag, "DATAbase SelectData Complete !! :  " + (map == null ? 0 : map.size()));
            cursor.close();
            db.close();
            return map;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Loads every row of the table as full maps held in memory at once. An empty table gives an
     * empty list; an exception gives null.
     */
    public ArrayList<HashMap<String, String>> SelectAllData() {

        try {
            ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
            String selectQuery = "SELECT  * FROM " + TABLE;

            SQLiteDatabase db = this.getReadableDatabase();
            // No selection arguments are needed because the query has no WHERE clause.
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    HashMap<String, String> map = new HashMap<String, String>();

                    // Mapping by position must match onCreate; getString(27), for example, is
                    // DATAref.
                    map.put("PRIMARY_KEY", cursor.getString(1));
                    map.put("pid", cursor.getString(2));
                    map.put("productcode", cursor.getString(3));
                    map.put("pharma_name", cursor.getString(4));
                    map.put("type", cursor.getString(5));
                    map.put("container", cursor.getString(6));
                    map.put("doze", cursor.getString(7));
                    map.put("medicine", cursor.getString(8));
                    map.put("description", cursor.getString(9));
                    map.put("photopath_product", cursor.getString(10));
                    map.put("photopath_tablet", cursor.getString(11));
                    map.put("curl_method", cursor.getString(12));
                    map.put("team", cursor.getString(13));
                    map.put("co_marketing", cursor.getString(14));
                    map.put("price", cursor.getString(15));
                    map.put("linkppt", cursor.getString(16));
                    map.put("linkpdf", cursor.getString(17));
                    map.put("feature", cursor.getString(18));
                    map.put("advantage", cursor.getString(19));
                    map.put("benefit", cursor.getString(20));
                    map.put("prototype", cursor.getString(21));
                    map.put("linkyoutube", cursor.getString(22));
                    map.put("active", cursor.getString(23));
                    map.put("potential_ETH", cursor.getString(24));
                    map.put("potential_OTC", cursor.getString(25));
                    map.put("BE", cursor.getString(26));
                    map.put("ref", cursor.getString(27));
                    map.put("ed", cursor.getString(28));
                    map.put("shelflife_mths", cursor.getString(29));
                    map.put("green_book", cursor.getString(30));
                    map.put("orange_book", cursor.getString(31));


                    // Each row becomes its own map, in the order SQLite returns rows, with no
                    // sorting applied.
                    list.add(map);
                } while (cursor.moveToNext());
            }
            Log.v(ClassTag, "DATAbase SelectAllData Complete !! :  " + list.size());
            cursor.close();
            db.close();
            return list;

        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Executes caller-built SQL with no bound arguments and maps each result row by position, so
     * the query must return the table's columns in onCreate order, as SELECT * FROM Pharma WHERE
     * ... does. A projection with fewer than 32 columns makes a getString call fail, and the catch
     * turns that into null.
     */
    public ArrayList<HashMap<String, String>> SelectDataFromRequestSpin(String query) {

        try {
            ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

            SQLiteDatabase db = this.getReadableDatabase();
            // Because no selection arguments are passed, any values must already be written into
            // the query text, including any quoting they need.
            Cursor cursor = db.rawQuery(query, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    HashMap<String, String> map = new HashMap<String, String>();

                    // These positions assume the result set starts with vdoID at 0, as SELECT *
                    // over this table does.
                    map.put("PRIMARY_KEY", cursor.getString(1));
                    map.put("pid", cursor.getString(2));
                    map.put("productcode", cursor.getString(3));
                    map.put("pharma_name", cursor.getString(4));
                    map.put("type", cursor.getString(5));
                    map.put("container", cursor.getString(6));
                    map.put("doze", cursor.getString(7));
                    map.put("medicine", cursor.getString(8));
                    map.put("description", cursor.getString(9));
                    map.put("photopath_product", cursor.getString(10));
                    map.put("photopath_tablet", cursor.getString(11));
                    map.put("curl_method", cursor.getString(12));
                    map.put("team", cursor.getString(13));
                    map.put("co_marketing", cursor.getString(14));
                    map.put("price", cursor.getString(15));
                    map.put("linkppt", cursor.getString(16));
                    map.put("linkpdf", cursor.getString(17));
                    map.put("feature", cursor.getString(18));
                    map.put("advantage", cursor.getString(19));
                    map.put("benefit", cursor.getString(20));
                    map.put("prototype", cursor.getString(21));
                    map.put("linkyoutube", cursor.getString(22));
                    map.put("active", cursor.getString(23));
                    map.put("potential_ETH", cursor.getString(24));
                    map.put("potential_OTC", cursor.getString(25));
                    map.put("BE", cursor.getString(26));
                    map.put("ref", cursor.getString(27));
                    map.put("ed", cursor.getString(28));
                    map.put("shelflife_mths", cursor.getString(29));
                    map.put("green_book", cursor.getString(30));
                    map.put("orange_book", cursor.getString(31));


                    list.add(map);
                } while (cursor.moveToNext());
            }
            Log.v(ClassTag, "DATAbase SelectDataFromType Complete !! :  " + list.size());
            cursor.close();
            db.close();
            return list;

        } catch (Exception e) {
            return null;
        }

    }

    // Adding new data
    public long InsertData(String id, String pid, String productcode, String pharma_name, String type, String container,
                         String doze, String medicine, String description, String photopath_product, String photopath_tablet,
                         String curl_method , String team , String co_marketing , String price , String linkppt , String linkpdf ,
                         String feature , String advantage , String benefit , String prototype , String linkyoutube, String active,
                         String potential_ETH , String potential_OTC , String BE , String ref , String ed, String shelflife_mths , String green_book , String orange_book) {

        // Takes 31 strings: id fills ID and the other 30 fill the DATA-prefixed columns in
        // onCreate order. vdoID is left out so SQLite assigns it. Returns the new row id, which
        // for an INTEGER PRIMARY KEY table equals vdoID, or -1 when the insert fails or an
        // exception is caught.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // A null argument is stored as SQL NULL, and getString in the read methods then
            // returns null for that field.
            ContentValues values = new ContentValues();
            // Keys must be the exact column names, such as ID or DATApid; a key naming no column
            // makes insert fail and return -1.
            values.put(KEY_ID, id);
            values.put(KEY_DATA + "pid", pid);
            values.put(KEY_DATA + "productcode", productcode);
            values.put(KEY_DATA + "pharma_name", pharma_name);
            values.put(KEY_DATA + "type", type);
            values.put(KEY_DATA + "container", container);
            values.put(KEY_DATA + "doze", doze);
            values.put(KEY_DATA + "medicine", medicine);
            values.put(KEY_DATA + "description", description);
            values.put(KEY_DATA + "photopath_product", photopath_product);
            values.put(KEY_DATA + "photopath_tablet", photopath_tablet);
            values.put(KEY_DATA + "curl_method", curl_method);
            values.put(KEY_DATA + "team", team);
            values.put(KEY_DATA + "co_marketing", co_marketing);
            values.put(KEY_DATA + "price", price);
            values.put(KEY_DATA + "linkppt", linkppt);
            values.put(KEY_DATA + "linkpdf", linkpdf);
            values.put(KEY_DATA + "feature", feature);
            values.put(KEY_DATA + "advantage", advantage);
            values.put(KEY_DATA + "benefit", benefit);
            values.put(KEY_DATA + "prototype", prototype);
            values.put(KEY_DATA + "linkyoutube", linkyoutube);
            values.put(KEY_DATA + "active", active);
            values.put(KEY_DATA + "potential_ETH", potential_ETH);
            values.put(KEY_DATA + "potential_OTC", potential_OTC);
            values.put(KEY_DATA + "BE", BE);
            values.put(KEY_DATA + "ref", ref);
            values.put(KEY_DATA + "ed", ed);
            values.put(KEY_DATA + "shelflife_mths", shelflife_mths);
            values.put(KEY_DATA + "green_book", green_book);
            values.put(KEY_DATA + "orange_book", orange_book);

            // Inserting Row
            long insert = db.insert(TABLE, null, values);
            // Closed right after the insert, like the read methods, so the next call reopens the
            // database.
            db.close();
            return insert;

        } catch (Exception e) {
            // Only this method logs its failure; the others return their error value without a log
            // entry.
            Log.e(ClassTag, "DATAbase InsertData Error !! : " + e);
            return -1;
        }
    }

    // Deleting a data
    public long DeleteData(String VdoID) {

        // Deletes by vdoID, the AUTOINCREMENT key, not by the ID column the reads expose as
        // PRIMARY_KEY. No map built here contains vdoID, so the value to pass is the id InsertData
        // returns. Returns the number of rows removed, 0 when nothing matched, or -1 on an
        // exception.
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // Deleting Row
            long count = db.delete(TABLE, "vdoID = ?",
                    new String[]{String.valueOf(VdoID)});

            db.close();
            return count;
        } catch (Exception e) {
            return -1;
        }
    }

    // Deleting All data
    public void Delete_All_Data() {

        // A null where clause deletes every row but keeps the table; with AUTOINCREMENT the next
        // vdoID continues past the highest one used before. Exceptions are ignored, so the caller
        // gets no sign of a failure.
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // Deleting all rows
            db.delete(TABLE, null, null);

            // Closed after the delete, matching the open-use-close pattern of every other method.
            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * Every version change handled here discards all rows: the table is dropped and rebuilt empty
     * through onCreate, so the data has to be inserted again after an upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int version_old, int current_version) {
        // IF EXISTS keeps the drop from failing when the table is already missing.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        // Reusing onCreate keeps the rebuilt schema identical to that of a fresh install.
        onCreate(db);

    }

}
