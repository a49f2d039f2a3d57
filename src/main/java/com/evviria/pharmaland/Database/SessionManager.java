/*
 * Wraps one private SharedPreferences file that holds app state between launches: login user and
 * admin values, tokens, a profile, guest and notification flags, contact details and a stored
 * username and password pair. Every save and remove method writes through a single shared Editor
 * and commits before returning. Getters read the same file and fall back to null or false when a
 * key is absent. Grouped values are stored under a prefix constant joined to a suffix, and the
 * matching load methods gather them back into HashMaps. Removal is either narrow (one group of
 * keys) or total (logoutUser clears the file).
 */
package com.evviria.pharmaland.Database;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {
    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Sharedpref file name
    private static final String PREF_NAME = "AndroidHivePref";
    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";

    // Class (Keys)
    public static final String KEY_CLASS = "class";
    public static final String KEY_WRANING = "warning";

    public static String KEY_WEEK_OF_MONTH = "week";

    public static String KEY_TOKEN = "token";
    public static String KEY_LOGTOKEN = "logtoken";
    public static String KEY_LOGINUSER = "user";
    public static String KEY_LOGINADMIN = "admin";

    public static String KEY_SearchAll = "all";

    public static String KEY_Profile = "profile_user";
    public static String KEY_guest = "login_guest";

    public static String KEY_notification = "login_notification";

    public static String KEY_Email = "Email_Assignment";

    public static String KEY_HomeDashBoard = "KEYHomeDashBoard";

    public static String KEY_InfomationContract = "USER_CONTRACT";

    public static String KEY_fingerScan = "KeyFingerScan";

    // Constructor
    public SessionManager(Context context){
        // The Editor is taken once here and reused by every method; after each commit it can still
        // be used for the next edit.
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Keys are formed by joining the prefix and a suffix, so typeStore is stored under
     * "USER_CONTRACTTypeStore". Load_InformationContract must use the same suffixes to read the
     * values back.
     */
    public void save_InformationContract(String typeStore, String name, String tel, String email, String province){
        editor.putString(KEY_InfomationContract + "TypeStore", typeStore);
        editor.putString(KEY_InfomationContract + "NAME", name);
        editor.putString(KEY_InfomationContract + "Tel", tel);
        editor.putString(KEY_InfomationContract + "Email", email);
        editor.putString(KEY_InfomationContract + "province", province);
        // commit writes synchronously, so the values are persisted by the time the method returns.
        editor.commit();
    }

    public void save_Notification(Boolean nontifi){
        editor.putBoolean(KEY_notification, nontifi);
        editor.commit();
    }

    /**
     * Reads false when the flag has never been saved or was cleared by logoutUser.
     */
    public Boolean get_Notification(){
        return pref.getBoolean(KEY_notification, false);
    }

    public void save_email(String email){
        editor.putString(KEY_Email, email);
        editor.commit();
    }

    public String get_email(){
        return pref.getString(KEY_Email, null);
    }

    public void saveHomeDashBoard(boolean data){
        editor.putBoolean(KEY_HomeDashBoard, data);
        editor.commit();
    }

    public Boolean loadHomeDashBoard(){
        return pref.getBoolean(KEY_HomeDashBoard, false);
    }

    public void removeHomeDashBoard(){
        editor.remove(KEY_HomeDashBoard);
        editor.commit();
    }

    /**
     * The six values go to keys like "profile_userGranted"; load_Profile and remove_profile rely
     * on the same six suffixes.
     */
    public void save_Profile(String Granted, String Active, String Uid, String Admin, String name, String img){
        editor.putString(KEY_Profile + "Granted", Granted);
        editor.putString(KEY_Profile + "Active", Active);
        editor.putString(KEY_Profile + "Uid", Uid);
        editor.putString(KEY_Profile + "Admin", Admin);
        editor.putString(KEY_Profile + "name", name);
        editor.putString(KEY_Profile + "img", img);
        editor.commit();
    }

    /**
     * Always returns a map with all six keys; a key whose value was never saved maps to null
     * instead of being absent.
     */
    public HashMap<String, String> load_Profile(){
        HashMap<String, String> user = new HashMap<String, String>();
        user.put("Granted", pref.getString(KEY_Profile + "Granted", null));
        user.put("Active", pref.getString(KEY_Profile + "Active", null));
        user.put("Uid", pref.getString(KEY_Profile + "Uid", null));
        user.put("Admin", pref.getString(KEY_Profile + "Admin", null));
        user.put("name", pref.getString(KEY_Profile + "name", null));
        user.put("img", pref.getString(KEY_Profile + "img", null));
        return user;
    }

    /**
     * Also removes the saved email, so get_email returns null afterwards.
     */
    public void remove_profile(){
        editor.remove(KEY_Profile + "Granted");
        editor.remove(KEY_Profile + "Active");
        editor.remove(KEY_Profile + "Uid");
        editor.remove(KEY_Profile + "Admin");
        editor.remove(KEY_Profile + "name");
        editor.remove(KEY_Profile + "img");
        editor.remove(KEY_Email);
        editor.commit();
    }

    public void save_Guest(String Guest){
        editor.putString(KEY_guest, Guest);
        editor.commit();
    }

    public String load_Guest(){
        return pref.getString(KEY_guest, null);
    }

    public void remove_Guest(){
        editor.remove(KEY_guest);
        editor.commit();
    }

    /**
     * Stored under "KeyFingerScanusername" and "KeyFingerScanpassword"; loadFingerScan returns a
     * two-key map with null values when nothing is saved.
     */
    public void saveFingerScan(String user, String password){
        editor.putString(KEY_fingerScan + "username", user);
        editor.putString(KEY_fingerScan + "password", password);
        editor.commit();
    }

    public HashMap<String, String> loadFingerScan(){
        HashMap<String, String> user = new HashMap<String, String>();
        user.put("username", pref.getString(KEY_fingerScan + "username", null));
        user.put("password", pref.getString(KEY_fingerScan + "password", null));
        return user;
    }

    public void removeFingerScan(){
        editor.remove(KEY_fingerScan + "username");
        editor.remove(KEY_fingerScan + "password");
        editor.commit();
    }

    /**
     * Returns all five keys, each null if save_InformationContract has not run since the last
     * clear.
     */
    public HashMap<String, String> Load_InformationContract(){
        HashMap<String, String> user = new HashMap<String, String>();
        user.put("TypeStore", pref.getString(KEY_InfomationContract + "TypeStore", null));
        user.put("NAME", pref.getString(KEY_InfomationContract + "NAME", null));
        user.put("Tel", pref.getString(KEY_InfomationContract + "Tel", null));
        user.put("Email", pref.getString(KEY_InfomationContract + "Email", null));
        user.put("province", pref.getString(KEY_InfomationContract + "province", null));
        return user;
    }

    public void save_Class(String checkIn){
        editor.putString(KEY_CLASS, checkIn);
        editor.commit();
    }

    public void save_SearchAll(String all){
        editor.putString(KEY_SearchAll, all);
        editor.commit();
    }

    public void save_Week(String week){
        editor.putString(KEY_WEEK_OF_MONTH, week);
        editor.commit();
    }

    public void save_LogInAdmin(String Admin){
        editor.putString(KEY_LOGINADMIN, Admin);
        editor.commit();
    }

    public void save_LogInUser(String User){
        editor.putString(KEY_LOGINUSER, User);
        editor.commit();
    }

    /**
     * Removes only the user and admin entries. The profile, tokens and every other key stay until
     * logoutUser is called.
     */
    public void log_out_user(){
        editor.remove(KEY_LOGINUSER);
        editor.remove(KEY_LOGINADMIN);
        editor.commit();
    }

    public void save_Warning(String Warning){
        editor.putString(KEY_WRANING, Warning);
        editor.commit();
    }

    public void save_Token(String getToken){
        editor.putString(KEY_TOKEN, getToken);
        editor.commit();
    }

    public void save_LogToken(String getLogToken){
        editor.putString(KEY_LOGTOKEN, getLogToken);
        editor.commit();
    }

    public void checkLogin(){
        isLoggedIn();
    }

    public String get_Class(){
        return pref.getString(KEY_CLASS, null);
    }

    public String get_Warning(){
        return pref.getString(KEY_WRANING, null);
    }

    public String Get_Token(){
        return pref.getString(KEY_TOKEN, null);
    }

    public String Get_Week(){
        return pref.getString(KEY_WEEK_OF_MONTH, null);
    }

    public String Get_LogInAdmin(){
        return pref.getString(KEY_LOGINADMIN, null);
    }

    public String Get_LogInUser(){
        return pref.getString(KEY_LOGINUSER, null);
    }

    public String Get_SearchAll(){
        return pref.getString(KEY_SearchAll, null);
    }

    public String Get_SentToken(){
        return pref.getString(KEY_LOGTOKEN, null);
    }

    /**
     * clear marks every key in the file for removal, including tokens, guest, notification and
     * finger-scan values, and commit applies it.
     */
    public void logoutUser(){
        // Clearing all data from Shared Preferences
        editor.clear();
        editor.commit();
    }

    /**
     * Reads the IsLoggedIn boolean and gives false when it is absent.
     */
    public boolean isLoggedIn(){
        return pref.getBoolean(IS_LOGIN, false);
    }
}
