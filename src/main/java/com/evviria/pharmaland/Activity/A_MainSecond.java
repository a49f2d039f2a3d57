package com.evviria.pharmaland.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evviria.pharmaland.Adapter.PagerContainer;
import com.evviria.pharmaland.Adapter.PagerGridAdapterX;
import com.evviria.pharmaland.Database.DataBase_DataPharma;
import com.evviria.pharmaland.Database.DataBase_NamePDF;
import com.evviria.pharmaland.Database.DataBase_Province;
import com.evviria.pharmaland.Database.DataBase_Team;
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.Fragmant.F_AdvanceSearch;
import com.evviria.pharmaland.Fragmant.F_Details;
import com.evviria.pharmaland.Fragmant.F_Favorite;
import com.evviria.pharmaland.Fragmant.F_Favorite_Remove;
import com.evviria.pharmaland.Fragmant.F_Favorite_Update;
import com.evviria.pharmaland.Fragmant.F_ListAdvanceSearch;
import com.evviria.pharmaland.Fragmant.F_MainSecond;
import com.evviria.pharmaland.Fragmant.F_OpenWebview;
import com.evviria.pharmaland.GoogleAnalytics.AnalyticsApplication;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.RestAdapter_JSON;
import com.evviria.pharmaland.Refrofit.retrofit_json_add_favorite;
import com.evviria.pharmaland.Refrofit.retrofit_json_checkdownload;
import com.evviria.pharmaland.Refrofit.retrofit_json_contrack;
import com.evviria.pharmaland.Refrofit.retrofit_json_get_favorit_list;
import com.evviria.pharmaland.Refrofit.retrofit_json_get_favorite;
import com.evviria.pharmaland.Refrofit.retrofit_json_seller_plus;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;

public class A_MainSecond extends Activity {

    /**
     * Holds the application context, not the activity, so every dialog below is built with
     * A_MainSecond.this instead; this context is used for the download destination, the receiver
     * registration and some toasts.
     */
    Context context;

    SessionManager session;
    DataBase_Province DataBase;
    DataBase_DataPharma AllDataBase;
    DataBase_NamePDF DataPDF;
    /**
     * Shared Retrofit 1 adapter wrapper; its restAdapter field turns the ServerApi interface below
     * into serverApi, the object all network calls go through.
     */
    RestAdapter_JSON RestAdapter;
    ServerApi serverApi;
    ArrayList<HashMap<String, String>> DataPDF_SelectAllData;
    Bundle bundle;
    Dialog dialog;
    Spinner spi;
    Fragment Home;
    EditText DialogC_Name, DialogC_Number, DialogC_Email;
    ImageView img_Multiple, txt_SYNC, imgPowerPoint, imgPDF, imgYoutobe, back;
    ProgressBar loading;
    ArrayAdapter<String> adapter;
    /**
     * Container of the PDF, PPT and YouTube icons; GotoDetails hides it for users who are not
     * logged in.
     */
    RelativeLayout MenuPDF;

    String Token;
    String ProductTeam;
    String zipFilename;
    //Show PDF
    String nameOfFile, filedate;
    String URLPDF, URLPPT;

    String alarmDownload;
    DataBase_Team SQL_DataBase_Team;

    /**
     * Written from the intent extras in onCreate; being static, the values stay readable from
     * other classes after this activity finishes and are replaced by the next launch.
     */
    public static String sentclass, headname, StaticName, IDnews;

    /**
     * PID and the three file names come from the product row read in GotoDetails; the PPT and PDF
     * click handlers read these fields when they fire, not values captured at wiring time.
     */
    String PID;
    String FileNamePPT, FileNamePDF, FileNameYoutobe;
    /**
     * NumOfProvince holds the spinner position as text, for example "12", not the province ID; it
     * is saved to the session and parsed back to restore the selection.
     */
    String NumOfProvince, SpiDropDownDialog;

    /**
     * 1 means hospital and 2 means drug store; the value is sent as the customer type and also
     * selects the team rows from the team table.
     */
    int BoxCheck;
    TextView txt_Host;
    private LinearLayout Btn_clone;
    LinearLayout Btn_remove, Btn_Edit, Btn_add;
    /**
     * FAVORITE_ID, COLUMN_ID and id_folder come from the extras in the favorite-folder case;
     * FAVORITE_ID is later replaced by the favorite value returned by the detail request.
     */
    private String FAVORITE_ID, id_folder, COLUMN_ID;
    private String temp_number;
    private int folder_position;
    /**
     * Set only in DownloadManager(...); validDownload queries it, which works because the receiver
     * handles only ids that DownloadManager(...) has already put into the maps.
     */
    private DownloadManager mgr;

    ArrayList<String> MyDropdown = new ArrayList<>();
    /**
     * Spinner labels; index 0 is the placeholder, so the province in row i of the province table
     * sits at spinner position i + 1.
     */
    ArrayList<String> DataName = new ArrayList<>(); // Province
    /**
     * Team names of the current product that also exist in the team table for the chosen customer
     * type; the same team can appear more than once if the product string or the table repeats it.
     */
    ArrayList<String> list_TeamOfProduct = new ArrayList<>();

    /**
     * Sellers that match the chosen province and a product team; cleared at the start of each
     * submit.
     */
    ArrayList<HashMap<String, String>> List_SellerPhama = new ArrayList<>();
    ArrayList<HashMap<String, String>> ListTeamZero = new ArrayList<>(); // sellers with cfield2 #0#, shown when no seller matches the province
    /**
     * Maps a province name to its PvID; if two provinces share a name, the later row wins.
     */
    HashMap<String, String> provinceID = new HashMap<>();
    HashMap<String, String> TeamOfProduct = new HashMap<>();

    String TAG = A_MainSecond.class.getSimpleName();
    /**
     * The three maps share keys, the download id written as a decimal string; the type map also
     * shows whether the receiver has been registered, because it gains its first entry at the
     * first enqueue.
     */
    HashMap<String, String> DownloadManagerList_TYPE = new HashMap<>();
    HashMap<String, String> DownloadManagerList_NAME = new HashMap<>();
    HashMap<String, String> DownloadManagerList_DATE = new HashMap<>();
    /**
     * Replaced with a fresh map for each #0# seller before being added, so every ListTeamZero
     * entry is its own object.
     */
    HashMap<String, String> TeamOfZero = new HashMap<>();

    String ClassTag = "A_MainSecond";

    /**
     * Shared with AsyncTaskDownload: its receiver acts only while this is 0 and then sets it to 1,
     * so only the first completion broadcast after onPreExecute opens a file.
     */
    int count = 0;

    /**
     * Becomes true when a province supervisor matches; after that, ordinary sellers met later in
     * the list are skipped. It is reset on each submit.
     */
    boolean ActiveSuperVoucher = false;

    /**
     * Reads the extras, finds the shared views, then picks the mode from sentclass; every mode
     * except the favorite-folder one ends with the commit at the bottom.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.a_mainsecond);
        // The status bar colour is set only on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            getWindow().setStatusBarColor(getResources().getColor(R.color.background_login));
        }
        context = this.getApplicationContext();
        session = new SessionManager(context);
        DataBase = new DataBase_Province(context);
        AllDataBase = new DataBase_DataPharma(context);
        DataPDF = new DataBase_NamePDF(context);
        DataPDF_SelectAllData = DataPDF.SelectAllData();
        RestAdapter = new RestAdapter_JSON();
        serverApi = RestAdapter.restAdapter.create(ServerApi.class);

        // The extras and the "class" key must be present; with either missing, sentclass is null
        // and the first equals call below throws a NullPointerException.
        bundle = getIntent().getExtras();
        sentclass = bundle.getString("class");
        headname = bundle.getString("headname");
        IDnews = bundle.getString("IDnews");
        Log.i(ClassTag, "onCreate: " + IDnews);

        MenuPDF = (RelativeLayout) findViewById(R.id.MenuPDF);

        txt_SYNC = (ImageView) findViewById(R.id.txt_SYNC);
        txt_Host = (TextView) findViewById(R.id.txtHost);

        imgPowerPoint = (ImageView) findViewById(R.id.imgPowerPoint);
        imgPDF = (ImageView) findViewById(R.id.imgPDF);
        imgYoutobe = (ImageView) findViewById(R.id.imgYoutobe);
        img_Multiple = (ImageView) findViewById(R.id.img_Multiple);
        back = (ImageView) findViewById(R.id.Back);
        loading = (ProgressBar) findViewById(R.id.progressBar7);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each branch chooses the fragment for Home; an unmatched value leaves Home null when the
        // commit at the end runs.
        if (sentclass.equals("Details")) {
            txt_Host.setText(headname);
            GotoDetails();
        } else if (sentclass.equals("Contact")) {
            txt_Host.setText("Contact");
            GotoContact();
        } else if (sentclass.equals("Dialog")) {
            txt_Host.setText("Favorite");
            Home = new F_MainSecond();
            // Dialog, Favorite_Details and Contact all use F_MainSecond and differ only by the
            // class name saved in the session here.
            session.save_Class("Favorite");
        } else if (sentclass.equals("Favorite_Details")) {
            Home = new F_MainSecond();
            session.save_Class("Favorite_Details");
        } else if (sentclass.equals("AdvanceSearch")) {
            txt_Host.setText("Advanced Search");
            Home = new F_AdvanceSearch();
        } else if (sentclass.equals("DetailNews")) {
            txt_Host.setText(headname);
            Home = new F_OpenWebview();
            ((AnalyticsApplication) getApplication()).Track_class_name("News Details");
        } else if (sentclass.equals("OpenWebview")) {
            txt_Host.setText(headname);
            Home = new F_OpenWebview();
        } else if (sentclass.equals("linkYoutube")) {
            // The YouTube link is passed to F_OpenWebview under the key FAVORITE_ID.
            String temp = bundle.getString("linkYoutube");

            // This local bundle shadows the field of the same name; the extras value was already
            // copied into temp above.
            Bundle bundle = new Bundle();
            bundle.putString("FAVORITE_ID", temp);
            txt_Host.setText(headname);
            Home = new F_OpenWebview();
            Home.setArguments(bundle);
        } else if (sentclass.equals("AdvanceSearchList")) {
            // The advance-search id is copied to a fresh bundle, which becomes the arguments of
            // F_ListAdvanceSearch.
            String temp = bundle.getString("AdvanceID");
            Bundle bundle = new Bundle();
            bundle.putString("AdvanceID", temp);
            txt_Host.setText(headname);
            Home = new F_ListAdvanceSearch();
            Home.setArguments(bundle);
            session.save_Class("AdvanceSearchList");
        } else if (sentclass.equals("FAVORITE_FORM_ADAPTER")) {
            txt_Host.setText(headname);
            Btn_remove = (LinearLayout) findViewById(R.id.MainSec_img_Remove);
            Btn_Edit = (LinearLayout) findViewById(R.id.MainSec_img_Edit);
            Btn_add = (LinearLayout) findViewById(R.id.MainSec_img_Add);
            Btn_clone = (LinearLayout) findViewById(R.id.MainSec_img_clone);
            LinearLayout menu_panel = (LinearLayout) findViewById(R.id.MainSec_panel_edit);
            menu_panel.setVisibility(View.VISIBLE);

            FAVORITE_ID = bundle.getString("FAVORITE_ID");
            COLUMN_ID = bundle.getString("COLUMN_ID");
            // folder_position is read with getInt, so a missing key gives 0.
            folder_position = bundle.getInt("position");
            id_folder = bundle.getString("id_folder"); // ADD FAVORITE
            Log.v(TAG, "Ad_Favorite DATA : " + COLUMN_ID);
            // Without FAVORITE_ID no fragment is committed and no listeners are attached, so the
            // edit panel is visible but its buttons do nothing.
            if (FAVORITE_ID != null) {
                // ******************************************* เปิดเล่มข้อมูลในรายการเก่า  *********************************************
                Bundle bundle = new Bundle();
                // Only COLUMN_ID is handed to F_Favorite; it is also the fvid that every favorite
                // request in this branch sends.
                bundle.putString("COLUMN_ID", COLUMN_ID);
                F_Favorite favorite = new F_Favorite();
                favorite.setArguments(bundle);
                getFragmentManager().beginTransaction().replace(R.id.Frame, favorite).commit();

                // ******************************************* แก้ชื่อเล่ม    *********************************************
                Btn_Edit.setOnClickListener(new View.OnClickListener() {
                    // Field of the anonymous listener, assigned on each click, so the inner submit
                    // handler reads the EditText of the dialog currently shown.
                    EditText Edit_name;

                    @Override
                    public void onClick(View v) {
                        // แสดง EDIT text ไว้ เพื่อแก้ไขชื่อ
                        final Dialog dialog = new Dialog(A_MainSecond.this);
                        // The dialog is built on A_MainSecond.this because a Dialog needs an
                        // activity context to show a window.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog);
                        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
                        TextView head = (TextView) dialog.findViewById(R.id.textView14);
                        Edit_name = (EditText) dialog.findViewById(R.id.editText3);

                        // สั่งให้แก้ไข
                        Edit_name.setText(headname);
                        // The edit box is pre-filled with headname, which a previous rename may
                        // already have changed.
                        head.setText("Rename Favorite");
                        // ******************************************* CALL DIALOG  *********************************************

                        dialog.show();
                        // The listener is attached after show(); nothing can be tapped before this
                        // line runs, so the order has no effect.
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With no COLUMN_ID, no request is sent and the title stays, but
                                // the keyboard is still hidden and the dialog closed.
                                if (COLUMN_ID != null) {
                                    String NewName = Edit_name.getText().toString();
                                    loading.setVisibility(View.VISIBLE);

                                    // The rename is queued asynchronously; both callbacks only log
                                    // and hide the progress bar.
                                    serverApi.Rename_favorite(new DATA_rename(COLUMN_ID, NewName), new Callback<retrofit_json_add_favorite.Reply>() {
                                        @Override
                                        public void success(retrofit_json_add_favorite.Reply GetID_FORM_ADD, Response response) {
                                            Log.i(TAG, "success: ");
                                            loading.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void failure(RetrofitError error) {
                                            Log.e(TAG, "failure: " + error.toString());
                                            loading.setVisibility(View.GONE);
                                        }
                                    });
                                    // The title and headname change as soon as the request is
                                    // queued, whatever the reply, so a later rename or clone
                                    // starts from the new name.
                                    txt_Host.setText(NewName);
                                    headname = NewName;
                                }

                                // Hides the soft keyboard from whichever view has focus before
                                // closing, so it does not stay open over the activity.
                                View view = getCurrentFocus();
                                if (view != null) {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                }
                                dialog.dismiss();

                            }
                        });

                    }
                });

                // ******************************************* ลบ PRODUCT AT THIS pn  *********************************************
                Btn_remove.setOnClickListener(new View.OnClickListener() {
                    // Fetches the favorite detail for COLUMN_ID first, because F_Favorite_Remove
                    // needs the favorite value that only the server reply provides.
                    @Override
                    public void onClick(View view) {
                        loading.setVisibility(View.VISIBLE);

                        // On success the reply's favorite replaces FAVORITE_ID, and both ids go to
                        // the remove fragment; on failure the current fragment stays.
                        serverApi.Get_favorite_detail(new Data_Favorite_detail(COLUMN_ID), new Callback<retrofit_json_get_favorite.Reply>() {
                            @Override
                            public void success(retrofit_json_get_favorite.Reply fav, Response response) {
                                Log.i(TAG, "success: ");
                                loading.setVisibility(View.GONE);
                                FAVORITE_ID = fav.favorite;

                                // ******************************************* เปลี่ยน หน้าเป็น F_Favorite_Remove  *********************************************
                                Bundle bundle = new Bundle();
                                // The fragment gets the fresh server value, not the one from the
                                // launching intent.
                                bundle.putString("FAVORITE_ID", FAVORITE_ID);
                                bundle.putString("COLUMN_ID", COLUMN_ID);
                                F_Favorite_Remove remove = new F_Favorite_Remove();
                                remove.setArguments(bundle);
                                getFragmentManager().beginTransaction().replace(R.id.Frame, remove).commit();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                loading.setVisibility(View.GONE);
                                Log.i(TAG, "failure: " + error.toString());
                            }
                        });

                    }
                });
                // ******************************************* ADD to Favorite  *********************************************
                Btn_add.setOnClickListener(new View.OnClickListener() {
                    // Same detail lookup as remove, but it opens F_Favorite_Update with the
                    // refreshed FAVORITE_ID and COLUMN_ID.
                    @Override
                    public void onClick(View view) {
                        loading.setVisibility(View.VISIBLE);
                        // The progress bar shown above is hidden in both callbacks, so it never
                        // stays on screen after the reply.
                        serverApi.Get_favorite_detail(new Data_Favorite_detail(COLUMN_ID), new Callback<retrofit_json_get_favorite.Reply>() {
                            @Override
                            public void success(retrofit_json_get_favorite.Reply fav, Response response) {
                                Log.i(TAG, "success: ");
                                loading.setVisibility(View.GONE);
                                FAVORITE_ID = fav.favorite;

                                // ******************************************* เปลี่ยน หน้าเป็น F_Favorite_Update  *********************************************
                                Bundle bundle = new Bundle();
                                bundle.putString("FAVORITE_ID", FAVORITE_ID);
                                bundle.putString("COLUMN_ID", COLUMN_ID);
                                F_Favorite_Update update = new F_Favorite_Update();
                                update.setArguments(bundle);
                                getFragmentManager().beginTransaction().replace(R.id.Frame, update).commit();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Log.i(TAG, "failure: ");
                                loading.setVisibility(View.GONE);
                            }
                        });
                    }
                });

                // ******************************************* CLONE FAVORITE  *********************************************
                Btn_clone.setOnClickListener(new View.OnClickListener() {

                    // Asks for confirmation, then chains two requests: the favorite detail lookup,
                    // then an add with that favorite content under a new name in folder id_folder.
                    @Override

                    public void onClick(View v) {
                        // เช็ค เวลา ปัจจุบัน เพื่อใช้ส่งไปชื่อ เวลา สร้างเล่มใหม่ เพื่อป้องกันการสร้างชื่ อเล่ม ซ้ำ
                        final Time TCurrent = new Time(Time.getCurrentTimezone()); // Current
                        // The time is taken at the tap, before the confirm dialog, so the copy
                        // name uses the moment of the tap, not of the confirmation.
                        TCurrent.setToNow();
                        // ******************************************* CALL DIALOG  *********************************************

                        AlertDialog.Builder adb = new AlertDialog.Builder(A_MainSecond.this);
                        // The positive handler runs the chained requests; the negative one closes
                        // the dialog and hides the progress bar.
                        adb.setTitle("Would you like to duplicate this favorite?");
                        adb.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int which) {
                                // The user id sent as uid in the add request comes from the
                                // profile saved in the session.
                                final HashMap<String, String> Profile = session.load_Profile();
                                loading.setVisibility(View.VISIBLE);
                                // Only when this lookup succeeds does the nested Add_favorite
                                // request run; a failure here logs and hides the progress bar.
                                serverApi.Get_favorite_detail(new Data_Favorite_detail(COLUMN_ID), new Callback<retrofit_json_get_favorite.Reply>() {
                                    @Override
                                    public void success(retrofit_json_get_favorite.Reply fav, Response response) {
                                        Log.i(TAG, "success: ");
                                        FAVORITE_ID = fav.favorite;
                                        // The time parts are plain ints joined without zero
                                        // padding: headname "Cardio" tapped at 9:05:07 gives
                                        // "Cardio (copy) 9:5:7".
                                        String FavoriteName = headname + " (copy) " + TCurrent.hour + ":" + TCurrent.minute + ":" + TCurrent.second;

                                        // id_folder comes from the extras, so the copy lands in
                                        // the folder the screen was opened for.
                                        serverApi.Add_favorite(new Data_add_favorite(Profile.get("Uid"), id_folder, FavoriteName, FAVORITE_ID), new Callback<List<retrofit_json_add_favorite.Reply>>() {
                                            @Override
                                            public void success(List<retrofit_json_add_favorite.Reply> GetID_FORM_ADD, Response response) {
                                                Log.i(TAG, "success: ");
                                                loading.setVisibility(View.GONE);
                                                // The confirmation dialog and a short toast run only
                                                // once the add request succeeds.
                                                dialog.dismiss();
                                                Toast.makeText(context," Duplicate complete!", Toast.LENGTH_SHORT).show();

                                            }

                                            @Override
                                            public void failure(RetrofitError error) {
                                                loading.setVisibility(View.GONE);
                                                Log.i(TAG, "failure: " + error.toString());
                                            }
                                        });
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        loading.setVisibility(View.GONE);
                                        Log.i(TAG, "failure: " + error.toString());
                                    }
                                });
                            }
                        });
                        // Cancelling only closes the dialog; no request has been sent at this
                        // point.
                        adb.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                loading.setVisibility(View.GONE);
                            }
                        });
                        AlertDialog ad = adb.create();
                        ad.show();
                    }
                });
            }
            // Returns before the shared commit, since this branch has already committed F_Favorite
            // or chose not to commit anything.
            return;
        }
        // Replaces whatever is in the Frame container with the fragment chosen above.
        getFragmentManager().beginTransaction().replace(R.id.Frame, Home).commit();
    }

    /**
     * Sets up the product-detail screen: analytics, the F_Details fragment, login-gated file
     * icons, the contact button, and the PPT and PDF click handlers taken from the local product
     * row.
     */
    private void GotoDetails() {

        ((AnalyticsApplication) getApplication()).Track_class_name("Product Details");
        // The login check below hides MenuPDF when Get_LogInUser returns null or "0" and shows it
        // otherwise.
        Home = new F_Details();

        // ******************************************* เช็ค Login แสดงปุ่ม diaplay PDF  *********************************************
        if (session.Get_LogInUser() == null || session.Get_LogInUser().equals("0")) {
            MenuPDF.setVisibility(View.GONE);
        } else {
            MenuPDF.setVisibility(View.VISIBLE);
        }

        // The multiple icon appears only in this mode and opens the contact-seller dialog.
        img_Multiple.setVisibility(View.VISIBLE);
        img_Multiple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // function show Multiple and seller
                ShowDialog();

            }
        });

        HashMap<String, String> DataPharma = new HashMap<>();
        // The product row is looked up by IDnews; if it lacks linkppt, linkpdf or linkyoutube, the
        // equals calls below throw on null.
        DataPharma = AllDataBase.SelectProductcode(IDnews);
        Log.i(ClassTag, "GotoDetails: " + IDnews + " and " + DataPharma);
        // PID and the link names are stored in fields because the click handlers and
        // SentToRetrofit read them later.
        PID = DataPharma.get("productcode");
        FileNamePPT = DataPharma.get("linkppt");
        FileNamePDF = DataPharma.get("linkpdf");
        FileNameYoutobe = DataPharma.get("linkyoutube");
        // StaticName is a static field, so the current product id stays readable from other
        // classes.
        StaticName = IDnews;

        // " - " marks a product without that file: the icon is tinted grey and no click listener
        // is set, so tapping it does nothing.
        if (FileNamePPT.equals(" - ")) {
            Log.i(ClassTag, "No Save URLPPT : Name - ");
            imgPowerPoint.setColorFilter(getResources().getColor(R.color.background_login3));
        } else {
            // A tap starts the server check and then an open or a download through SentToRetrofit,
            // tagged "ppt".
            imgPowerPoint.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SentToRetrofit(PID, FileNamePPT, "ppt");
                }
            });
        }

        // Same rule as the PPT icon, with the PDF name and the tag "pdf".
        if (FileNamePDF.equals(" - ")) {
            Log.i(ClassTag, "No Save URLPDF : Name - ");
            imgPDF.setColorFilter(getResources().getColor(R.color.background_login3));

        } else {
            imgPDF.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SentToRetrofit(PID, FileNamePDF, "pdf");

                }
            });
        }
        // Both branches tint the YouTube icon and attach no listener, so the YouTube link is never
        // opened from this screen.
        if (FileNameYoutobe.equals(" - ")) {
            Log.i(ClassTag, "No Save URLYoutube : Name - ");
            imgYoutobe.setColorFilter(getResources().getColor(R.color.background_login3));

        } else {
            // ไม่เอาแล้ว
            Log.i(ClassTag, "No Save URLYoutube : Name - ");
            // Same grey tint as the no-link case, whatever the link value is.
            imgYoutobe.setColorFilter(getResources().getColor(R.color.background_login3));

        }

    }

    /**
     * Retrofit 1 asynchronous interface: each method returns void and hands its reply to a
     * Callback, which runs on the main thread on Android, so the callbacks here update views
     * directly. The seller list is fetched in full with no parameters and filtered on the client
     * in ShowDialog.
     */
    public interface ServerApi {

        /**
         * Despite its name, this posts a CheckLoad and returns a list whose first element carries
         * allowDownload and filedate for the file.
         */
        @POST("/pmlapp/appjson/json_filedl.php")
        void LogIN(
                @Body CheckLoad login,
                Callback<List<retrofit_json_checkdownload.Reply>> callback
        );
        // ******************************************* เรียกข้อมูล seller  *********************************************
        @GET("/pmlapp/appjson/json_seller.php")
        void loadSeller(
                Callback<List<retrofit_json_seller_plus.Reply>> callback
        );

        // ******************************************* เรียกข้อมูล แสดงรายการเล่มใน profile   *********************************************
        @POST("/pmlapp/appjson/json_favoritelist.php")
        void Get_favorite(
                @Body Data data,
                Callback<retrofit_json_get_favorit_list.Reply[]> callback
        );
        // ******************************************* แก้ชื่อเล่ม   *********************************************
        @POST("/pmlapp/appjson/json_favoritelrename.php")
        void Rename_favorite(
                @Body DATA_rename data,
                Callback<retrofit_json_add_favorite.Reply> callback
        );

        /**
         * Returns one reply whose favorite field the remove, add and clone handlers copy into
         * FAVORITE_ID.
         */
        @POST("/pmlapp/appjson/json_favoritelget.php")
        void Get_favorite_detail(
                @Body Data_Favorite_detail data,
                Callback<retrofit_json_get_favorite.Reply> callback
        );

        /**
         * Creates a favorite from Data_add_favorite; the clone handler uses it to copy a favorite
         * under a new name.
         */
        @POST("/pmlapp/appjson/json_favoriteladd.php")
        void Add_favorite(
                @Body Data_add_favorite data,
                Callback<List<retrofit_json_add_favorite.Reply>> callback
        );

        /**
         * Posts the contact form as a User; the caller ignores both outcomes.
         */
        @POST("/pmlapp/appjson/json_sendcontact.php")
        void SentRequirement(
                @Body User data,
                Callback<List<retrofit_json_contrack.Reply>> callback
        );

    }

    /**
     * Body of the file check: pid is the product code, filedate is the recorded local date or "0"
     * when none exists, and type is "ppt" or "pdf".
     */
    public class CheckLoad {
        String pid, filedate, type;

        /**
         * Package-private constructor: only code in this package can build a check body.
         */
        CheckLoad(String pid, String filedate, String type) {
            this.pid = pid;
            this.filedate = filedate;
            this.type = type;
        }
    }

    /**
     * The Contact mode reuses F_MainSecond, told apart from the favorite modes only by the class
     * name saved in the session.
     */
    private void GotoContact() {
        Home = new F_MainSecond();
        session.save_Class("Contact");
    }

    /**
     * Builds the contact-seller dialog, fills the province spinner, restores the last submitted
     * form, keeps the two type checkboxes exclusive and wires the submit handler that sends the
     * request and searches for sellers.
     */
    public void ShowDialog() {
        ((AnalyticsApplication) getApplication()).Track_class_name("Contact Seller Form");

        // The dialog field must be set and its content view inflated before SpinnerDropDown, which
        // looks up the spinner inside this dialog.
        dialog = new Dialog(A_MainSecond.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//ถ้าไม่ใช้ แถบดำๆ จะขึ้น
        dialog.setContentView(R.layout.dialog_contact);
        dialog.show();

        // Must run before the restore block, because it assigns spi, which setSelection uses
        // below.
        SpinnerDropDown();

        // All form views are read from the dialog, not the activity layout, since they exist only
        // in dialog_contact.
        Button submitDialog = (Button) dialog.findViewById(R.id.DialogC_Submit);
        final CheckBox Hospital = (CheckBox) dialog.findViewById(R.id.DialogC_CB_Hotpital);
        final CheckBox DrugStore = (CheckBox) dialog.findViewById(R.id.DialogC_CB_Drug);
        final EditText EName = (EditText) dialog.findViewById(R.id.DialogC_Name);
        final EditText EPhone = (EditText) dialog.findViewById(R.id.DialogC_Number);
        final EditText EEmail = (EditText) dialog.findViewById(R.id.DialogC_Email);

        String type, name, tel, email, province;
        HashMap<String, String> dataform = new HashMap<>();

        // The saved form counts as present only if it has a NAME value.
        dataform = session.Load_InformationContract();

        // A NAME with no saved province makes parseInt below throw, since the position is required
        // whenever NAME exists.
        if (dataform.get("NAME") != null) {
            type = dataform.get("TypeStore");
            name = dataform.get("NAME");
            tel = dataform.get("Tel");
            email = dataform.get("Email");
            province = dataform.get("province");
            // province is the saved spinner position, not a PvID: "12" reselects position 12, the
            // twelfth province because position 0 is the placeholder, as long as the province
            // table keeps its order.
            int provinceINT = Integer.parseInt(province);
            Log.v(ClassTag, "HistoryUser LOAD : type : " + type + " name : " + name + " tel : " + tel + " email : " + email + " province : " + provinceINT);
            // A saved type of "1" restores hospital; any other value is restored as drug store
            // with BoxCheck 2.
            if (type.equalsIgnoreCase("1")) {
                BoxCheck = 1;
                Hospital.setChecked(true);
                DrugStore.setChecked(false);
            } else {
                BoxCheck = 2;
                DrugStore.setChecked(true);
                Hospital.setChecked(false);
            }
            // The email is restored too, though submit does not require it.
            EName.setText(name);
            EPhone.setText(tel);
            EEmail.setText(email);
            spi.setSelection(provinceINT);

        }

        // Checking one box clears the other; unchecking a box leaves BoxCheck unchanged, but
        // submit tests isChecked directly, so two empty boxes are still rejected.
        Hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// for select only one checkbox
                if (Hospital.isChecked()) {
                    DrugStore.setChecked(false);
                    BoxCheck = 1;
                    Log.v(ClassTag, "BoxCheck : " + BoxCheck);
                }

            }
        });
        // Mirror of the hospital listener for the drug-store box, setting BoxCheck to 2.
        DrugStore.setOnClickListener(new View.OnClickListener() {
            @Override // for select only one checkbox
            public void onClick(View v) {
                if (DrugStore.isChecked()) {
                    Hospital.setChecked(false);
                    BoxCheck = 2;
                    Log.v(ClassTag, "BoxCheck : " + BoxCheck);
                }

            }
        });

        // Checks the form, posts the contact request, then, if online and within hours, fetches
        // sellers and shows the matches.
        submitDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the shared lists and the supervisor flag first stops results from an
                // earlier submit leaking into this one.
                list_TeamOfProduct.clear();
                List_SellerPhama.clear();
                ListTeamZero.clear();
                ActiveSuperVoucher = false;
                ((AnalyticsApplication) getApplication()).Track_class_name("Contact card");

                // Checks run in order, type, name, phone, province, and stop at the first failure
                // with a Thai toast; the email may be empty.
                if (!DrugStore.isChecked() && !Hospital.isChecked() ) {
                    Toast.makeText(A_MainSecond.this, "โปรดเลือก ประเภทร้านจำหน่าย", Toast.LENGTH_SHORT).show();
                } else if (EName.getText().toString().length() <= 0) {
                    Toast.makeText(A_MainSecond.this, "กรุณากรอกชื่อ", Toast.LENGTH_SHORT).show();
                } else if (EPhone.getText().toString().length() <= 0) {
                    Toast.makeText(A_MainSecond.this, "กรุณากรอกเบอร์โทรศัพท์", Toast.LENGTH_SHORT).show();
                } else if (spi.getSelectedItem().toString().equalsIgnoreCase("Select") || spi.getSelectedItemPosition() == 0) {
                    // position 0 is the "please select a province" placeholder
                    Toast.makeText(A_MainSecond.this, "กรุณาเลือกจังหวัดที่ให้บริการ", Toast.LENGTH_SHORT).show();
                } else {
                    // Past this point the province is a real selection, so provinceID has an entry
                    // for its name.
                    String Province, Phone, Name, TrypeService, Email, IDStore, province_ID, productID;

                    // The selected label is the key into provinceID, so province_ID is the PvID of
                    // that province.
                    Province = spi.getSelectedItem().toString();
                    IDStore = IDnews;
                    Log.i(ClassTag, "onCreate: " + IDnews);
                    TrypeService = Integer.toString(BoxCheck);
                    Name = EName.getText().toString();
                    Phone = EPhone.getText().toString();
                    Email = EEmail.getText().toString();
                    // The PvID is the value compared with the seller locate pieces and the
                    // supervisor cfield2 further down.
                    province_ID = provinceID.get(Province);
                    // The product row is read again by IDnews to get its product code and team
                    // string.
                    TeamOfProduct = AllDataBase.SelectProductcode(IDStore);
                    productID = TeamOfProduct.get("productcode");
                    // The team string holds space-separated names: "A B" splits into ["A", "B"]. A
                    // missing team makes split throw.
                    ProductTeam = TeamOfProduct.get("team");
                    String[] getArray = ProductTeam.split(" ");

                    // Team rows are filtered by customer type, so hospital and drug-store requests
                    // can match different teams.
                    SQL_DataBase_Team = new DataBase_Team(A_MainSecond.this);
                    ArrayList<HashMap<String, String>> List_DATA_TEAM = SQL_DataBase_Team.Select_ALL_FORM_TypeCustomer(TrypeService);

                    // เช็ค TEAM เหล่าของ ทีมสินค้า
                    Log.i(ClassTag, "Information : List_DATA_TEAM :" + List_DATA_TEAM.size());
                    // Keeps each product team that appears in the type's team rows, using the
                    // table's spelling: product teams "A B" with rows [a, c, b] give [a, b].
                    for (int f = 0; f < getArray.length; f++) {

                        for (int i = 0; i < List_DATA_TEAM.size(); i++) { // List_DATA_TEAM >>>>>> ลิสต์ ทั้งหมด ที่รับมาจาก SQL แล้ว
                            if (getArray[f].equalsIgnoreCase(List_DATA_TEAM.get(i).get("team"))) {
                                list_TeamOfProduct.add(List_DATA_TEAM.get(i).get("team"));
                                Log.v(ClassTag, "list_TeamOfProduct : " + List_DATA_TEAM.get(i).get("team"));
                            }
                        }
                    }

                    // The session token goes into the request body alongside the form values.
                    Token = session.Get_Token();
                    // The spinner position is saved, not province_ID, so the next dialog can
                    // reselect it by index.
                    session.save_InformationContract(TrypeService, Name, Phone, Email, NumOfProvince);
                    Log.v(ClassTag, "HistoryUser SAVE productCode");
                    Log.i(ClassTag, "Information : Country :" + Province + " Phone : " + Phone + " Name :" + Name + " TrypeService : " + TrypeService + " Email : "
                            + Email + " IDStore : " + IDStore + " province_ID : " + province_ID + "NumOfProvince : " + NumOfProvince + " productID : " + productID);

                    Log.i(ClassTag, "Information : Token loaded :" + (Token != null));
                    Log.i(ClassTag, "Information : TeamOfProduct :" + ProductTeam + " Total : " + getArray.length + " of " + TeamOfProduct.get("pharma_name")
                            + " team " + TeamOfProduct.get("team"));

                    // Sent before the network check and with empty callbacks, so the form is
                    // posted whenever the checks pass and the outcome is neither shown nor logged.
                    serverApi.SentRequirement(new User(productID, TrypeService, Name, Phone, Email, province_ID, Token), new Callback<List<retrofit_json_contrack.Reply>>() {
                        @Override
                        public void success(List<retrofit_json_contrack.Reply> listdata, Response response) {
                        }

                        @Override
                        public void failure(RetrofitError error) {
                        }
                    });

                    // The network check governs only the seller search and its dialogs; offline
                    // users get a toast and the contact dialog stays open.
                    if (isNetworkAvailable()) {
                        // ใส่ เวลา
                        Calendar cal = Calendar.getInstance();
                        // Uses the device's local hour from 0 to 23; 17:59 gives 17 and passes the
                        // window below, while 18:00 gives 18 and shows the out-of-hours dialog.
                        int HOUR = cal.get(Calendar.HOUR_OF_DAY);

                        Log.i(ClassTag, "Information : HOUR :" + HOUR);
                        // The contact dialog closes before the seller request is queued.
                        dialog.dismiss();

                        // sellers are only looked up between 8:00 and 18:00
                        if (HOUR >= 8 && HOUR < 18) {
                            // Every seller is fetched and checked on the client in server list
                            // order, which matters because of the supervisor flag.
                            serverApi.loadSeller(new Callback<List<retrofit_json_seller_plus.Reply>>() {
                                @Override
                                public void success(List<retrofit_json_seller_plus.Reply> listdata, Response response) {
                                    int seller = listdata.size();
                                    for (int i = 0; i < seller; i++) {
                                        // A null locate makes split throw, so each seller needs a
                                        // locate value.
                                        String locate = listdata.get(i).locate;
                                        // "#2#3#4#" splits into ["", "2", "3", "4"], because split
                                        // drops trailing empty strings but keeps the leading one;
                                        // each piece is compared with province_ID.
                                        String[] separated = locate.split("#"); // แยก locate ที่จังหวัด #2#3#4#
                                        String team = listdata.get(i).cfield1;
                                        // cfield2 marks province supervisors as "#<PvID>#" and
                                        // fallback sellers as "#0#".
                                        String cfiled2 = listdata.get(i).cfield2; //TEAM ของ SUPERVOUCHER

                                        // Null team fields become "Empty" so the equalsIgnoreCase
                                        // calls below do not throw on null.
                                        if (cfiled2 == null) cfiled2 = "Empty";
                                        if (team == null) team = "Empty";

                                        // #0# sellers are collected whatever their province and
                                        // are shown only when no seller matched.
                                        if (cfiled2.equalsIgnoreCase("#0#")) {
                                            Log.v(ClassTag, "======================");
                                            Log.v(ClassTag, "   SAVE SELLER #0#    ");
                                            Log.v(ClassTag, "======================");
                                            TeamOfZero = new HashMap<>();
                                            TeamOfZero.put("linkuid", listdata.get(i).linkuid);
                                            TeamOfZero.put("user", listdata.get(i).user);
                                            TeamOfZero.put("email", listdata.get(i).email);
                                            TeamOfZero.put("active", listdata.get(i).active);
                                            TeamOfZero.put("name", listdata.get(i).name);
                                            TeamOfZero.put("surname", listdata.get(i).surname);
                                            TeamOfZero.put("nick", listdata.get(i).nick);
                                            TeamOfZero.put("position", listdata.get(i).position);
                                            TeamOfZero.put("teloffice", listdata.get(i).teloffice);
                                            TeamOfZero.put("telmobile", listdata.get(i).telmobile);
                                            TeamOfZero.put("photopath", listdata.get(i).photopath);
                                            TeamOfZero.put("locate", listdata.get(i).locate);
                                            TeamOfZero.put("company", listdata.get(i).company);
                                            TeamOfZero.put("cfield1", listdata.get(i).cfield1);
                                            TeamOfZero.put("cfield2", listdata.get(i).cfield2);
                                            ListTeamZero.add(TeamOfZero);
                                        }

                                        // A seller whose locate lists the same province twice is
                                        // checked, and can be added, twice.
                                        for (int j = 0; j < separated.length; j++) {
                                            if (separated[j].equalsIgnoreCase(province_ID)) {
                                                Log.v(ClassTag, "retrofig :province_ID : " + cfiled2 + " " + province_ID + " " + team + " " + List_DATA_TEAM.size());
                                                // SupperVoucher มีสิทธิ์ ขายได้ ทุกตัว ของ จังหวัด
                                                if (cfiled2.equalsIgnoreCase("#" + province_ID + "#")) {
                                                    // A supervisor for the province is added when its
                                                    // cfield1 team is one of the product's teams; this
                                                    // also sets ActiveSuperVoucher.
                                                    for (int k = 0; k < list_TeamOfProduct.size(); k++) {
                                                        if (list_TeamOfProduct.get(k).equalsIgnoreCase(team)) {
                                                            ActiveSuperVoucher = true;
                                                            Log.v(ClassTag, "retrofig :Be SuperVicer province_ID : " + province_ID + " : name : " + listdata.get(i).name + " " + listdata.get(i).locate + " i : " + i);
                                                            HashMap<String, String> DataUserSeller = new HashMap<>();
                                                            DataUserSeller.put("linkuid", listdata.get(i).linkuid);
                                                            DataUserSeller.put("user", listdata.get(i).user);
                                                            DataUserSeller.put("email", listdata.get(i).email);
                                                            DataUserSeller.put("active", listdata.get(i).active);
                                                            DataUserSeller.put("name", listdata.get(i).name);
                                                            DataUserSeller.put("surname", listdata.get(i).surname);
                                                            DataUserSeller.put("nick", listdata.get(i).nick);
                                                            DataUserSeller.put("position", listdata.get(i).position);
                                                            DataUserSeller.put("teloffice", listdata.get(i).teloffice);
                                                            DataUserSeller.put("telmobile", listdata.get(i).telmobile);
                                                            DataUserSeller.put("photopath", listdata.get(i).photopath);
                                                            DataUserSeller.put("locate", listdata.get(i).locate);
                                                            DataUserSeller.put("company", listdata.get(i).company);
                                                            DataUserSeller.put("cfield1", listdata.get(i).cfield1);
                                                            DataUserSeller.put("cfield2", listdata.get(i).cfield2);
                                                            List_SellerPhama.add(DataUserSeller);
                                                        }
                                                    }
                                                }
                                                // กรณีที่ไม่ใช่ SupperVoucher ในอำเภอนั้น ต้องเช็ค list joboftype
                                                else if (List_DATA_TEAM.size() > 0 && !ActiveSuperVoucher) {
                                                    // Ordinary sellers are checked only while no
                                                    // supervisor has matched earlier in the list; a
                                                    // supervisor appearing later does not remove
                                                    // ordinary sellers already added.
                                                    Log.v(ClassTag, "ActiveSuperVoucher : " + ActiveSuperVoucher);
                                                    // Ordinary sellers are also skipped when the type
                                                    // has no team rows, since then nothing can match.
                                                    for (int k = 0; k < list_TeamOfProduct.size(); k++) {
                                                        if (list_TeamOfProduct.get(k).equalsIgnoreCase(team)) {
                                                            Log.v(ClassTag, "retrofig :Be Seller from this product province_ID : " + province_ID + " : name : " + listdata.get(i).name + " " + listdata.get(i).locate + " i : " + i);
                                                            HashMap<String, String> DataUserSeller = new HashMap<>();
                                                            DataUserSeller.put("linkuid", listdata.get(i).linkuid);
                                                            DataUserSeller.put("user", listdata.get(i).user);
                                                            DataUserSeller.put("email", listdata.get(i).email);
                                                            DataUserSeller.put("active", listdata.get(i).active);
                                                            DataUserSeller.put("name", listdata.get(i).name);
                                                            DataUserSeller.put("surname", listdata.get(i).surname);
                                                            DataUserSeller.put("nick", listdata.get(i).nick);
                                                            DataUserSeller.put("position", listdata.get(i).position);
                                                            DataUserSeller.put("teloffice", listdata.get(i).teloffice);
                                                            DataUserSeller.put("telmobile", listdata.get(i).telmobile);
                                                            DataUserSeller.put("photopath", listdata.get(i).photopath);
                                                            DataUserSeller.put("locate", listdata.get(i).locate);
                                                            DataUserSeller.put("company", listdata.get(i).company);
                                                            DataUserSeller.put("cfield1", listdata.get(i).cfield1);
                                                            DataUserSeller.put("cfield2", listdata.get(i).cfield2);
                                                            List_SellerPhama.add(DataUserSeller);
                                                        }
                                                    }

                                                }
                                            }

                                        }

                                    }
                                    // Matched sellers come first; the #0# fallback list is used
                                    // only when none matched, and a toast appears when both lists
                                    // are empty.
                                    if(List_SellerPhama != null) {
                                        if (List_SellerPhama.size() > 0) {
                                            Log.v(ClassTag, "retrofig : success :  !! type :  listdata : " + listdata.size());
                                            Log.v(ClassTag, "retrofig : success :  !! type :  List_SellerPhama : " + List_SellerPhama.size());
                                            // Each result dialog builds a fresh Dialog on the
                                            // activity, since the contact dialog was already
                                            // dismissed.
                                            final Dialog DialogHistory = new Dialog(A_MainSecond.this);
                                            DialogHistory.requestWindowFeature(Window.FEATURE_NO_TITLE);//ถ้าไม่ใช้ แถบดำๆ จะขึ้น
                                            DialogHistory.setContentView(R.layout.dialog_pager_contract);
                                            DialogHistory.show();
                                            // PagerContainer wraps the ViewPager; the adapter must
                                            // be set before the indicator is bound to the pager.
                                            PagerContainer mContainer = (PagerContainer) DialogHistory.findViewById(R.id.pager_container);
                                            final ViewPager pager = mContainer.getViewPager();
                                            // PagerGridAdapterX gets the activity and the matched
                                            // list, so the list must not be cleared while this
                                            // dialog is open.
                                            PagerAdapter adapter = new PagerGridAdapterX(A_MainSecond.this, List_SellerPhama);
                                            pager.setAdapter(adapter);

                                            CirclePageIndicator indicator = (CirclePageIndicator) DialogHistory.findViewById(R.id.indicator);

                                            // The indicator draws one dot per page of the adapter
                                            // set just above.
                                            indicator.setViewPager(pager);

                                        } else if (ListTeamZero != null) {
                                            // With no province match, the #0# sellers are shown in
                                            // the same paged layout.
                                            if (ListTeamZero.size() > 0) {
                                                final Dialog DialogHistory = new Dialog(A_MainSecond.this);
                                                DialogHistory.requestWindowFeature(Window.FEATURE_NO_TITLE);//ถ้าไม่ใช้ แถบดำๆ จะขึ้น
                                                DialogHistory.setContentView(R.layout.dialog_pager_contract);
                                                DialogHistory.show();

                                                PagerContainer mContainer = (PagerContainer) DialogHistory.findViewById(R.id.pager_container);
                                                final ViewPager pager = mContainer.getViewPager();
                                                PagerAdapter adapter = new PagerGridAdapterX(A_MainSecond.this, ListTeamZero);
                                                pager.setAdapter(adapter);

                                                CirclePageIndicator indicator = (CirclePageIndicator) DialogHistory.findViewById(R.id.indicator);
                                                indicator.setViewPager(pager);


                                            } else {
                                                // Shown when neither list has any entry.
                                                Toast.makeText(A_MainSecond.this, "searching error cause the province doesn't match any seller", Toast.LENGTH_LONG).show();

                                            }
                                        } else {
                                            Toast.makeText(A_MainSecond.this, "searching error cause the province doesn't match any seller", Toast.LENGTH_LONG).show();

                                        }
                                    }else if (ListTeamZero != null) {
                                        // Same fallback display as above, showing the #0# sellers.
                                        if (ListTeamZero.size() > 0) {
                                            final Dialog DialogHistory = new Dialog(A_MainSecond.this);
                                            DialogHistory.requestWindowFeature(Window.FEATURE_NO_TITLE);//ถ้าไม่ใช้ แถบดำๆ จะขึ้น
                                            DialogHistory.setContentView(R.layout.dialog_pager_contract);
                                            DialogHistory.show();

                                            PagerContainer mContainer = (PagerContainer) DialogHistory.findViewById(R.id.pager_container);
                                            final ViewPager pager = mContainer.getViewPager();
                                            PagerAdapter adapter = new PagerGridAdapterX(A_MainSecond.this, ListTeamZero);
                                            pager.setAdapter(adapter);

                                            CirclePageIndicator indicator = (CirclePageIndicator) DialogHistory.findViewById(R.id.indicator);
                                            indicator.setViewPager(pager);


                                        } else {
                                            Toast.makeText(A_MainSecond.this, "searching error cause the province doesn't match any seller", Toast.LENGTH_LONG).show();

                                        }
                                    } else {
                                        Toast.makeText(A_MainSecond.this, "searching error cause the province doesn't match any seller", Toast.LENGTH_LONG).show();

                                    }
                                }

                                // Only a failed seller request shows the internet toast; the
                                // contact request above gives no feedback either way.
                                @Override
                                public void failure(RetrofitError error) {
                                    Toast.makeText(A_MainSecond.this, "Please check internet", Toast.LENGTH_SHORT).show();
                                    Log.e(ClassTag, "retrofig : Error : " + error.toString() + " !!");
                                }
                            });

                            // This log runs right after the request is queued, before any reply
                            // arrives.
                            Log.v(ClassTag, "retrofig : success :  !! type : " + TrypeService + " List_DATA_TEAM : " + List_DATA_TEAM.size());
                        } else { // ไม่อยู่ในเวลาทำการ

                            // Outside 8:00 to 18:00 no sellers are fetched; a message dialog with
                            // a single OK button closes itself.
                            final Dialog TimeOut = new Dialog(A_MainSecond.this);
                            TimeOut.requestWindowFeature(Window.FEATURE_NO_TITLE);//ถ้าไม่ใช้ แถบดำๆ จะขึ้น
                            TimeOut.setContentView(R.layout.dialog_mss);
                            TimeOut.show();
                            Button DAL_ok = (Button) TimeOut.findViewById(R.id.DAL_ok);
                            DAL_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TimeOut.dismiss();
                                }
                            });
                        }
                    } else {
                        // With no connection the contact dialog stays open, but the contact
                        // request has already been queued.
                        Toast.makeText(A_MainSecond.this, "Please check internet", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });
    }

    /**
     * Rebuilds the province list and spinner adapter each time the contact dialog opens and
     * records the selected position in NumOfProvince.
     */
    public void SpinnerDropDown() {

        // Clearing first stops the labels from doubling when the dialog opens again; provinceID is
        // not cleared, but the same keys are simply overwritten.
        DataName.clear();
        // The placeholder sits at position 0, which the submit check rejects.
        DataName.add("กรุณาเลือกจังหวัด");
        ArrayList<HashMap<String, String>> ProvinceList = DataBase.SelectAllData();
        for (int i = 0; i < ProvinceList.size(); i++) {
            DataName.add(ProvinceList.get(i).get("NameProvince"));
            // Name to PvID pairs let submit turn the selected label into the ID sent to the
            // server.
            provinceID.put(ProvinceList.get(i).get("NameProvince"), ProvinceList.get(i).get("PvID"));
        }
        adapter = new ArrayAdapter<String>(context, R.layout.spinerdropdown1, DataName);
        // spi belongs to the current dialog, so it is replaced each time ShowDialog runs.
        spi = (Spinner) dialog.findViewById(R.id.DialogC_spi);
        spi.setAdapter(adapter);
        spi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
                // Fires on every selection, including the placeholder, storing the position as
                // text: position 5 becomes "5".
                NumOfProvince = Integer.toString(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Body of the contact request; provinceID is the PvID and type is "1" or "2" from the
     * checkboxes.
     */
    public class User {
        String productCode, type, name, tel, email, provinceID, token;

        User(String productCode, String type, String name, String tel, String email, String provinceID, String token) {
            this.productCode = productCode;
            this.type = type;
            this.name = name;
            this.tel = tel;
            this.email = email;
            this.provinceID = provinceID;
            this.token = token;
        }
    }

    // Downloads the file if no saved copy is recorded, otherwise opens the saved copy
    public void SentToRetrofit(String PID, String Type, final String Kind) {
        // Despite its name, Type holds the file name; the file table is searched by that name, and
        // a missing row means no local copy is recorded, sent as date "0".
        final HashMap<String, String> getTime = DataPDF.SelectDataFromName(Type);
        final String date;
        if (getTime == null) {
            date = "0";
        } else {
            date = getTime.get("Time");
        }
        Log.e(ClassTag, "Error Test: " + PID + " " + date + " " + Kind);

        // After the check reply the code downloads when no row was found and opens the recorded
        // local file otherwise; allowDownload and filedate from the reply are stored and logged,
        // and the branch depends only on getTime.
        serverApi.LogIN(new CheckLoad(PID, date, Kind), new Callback<List<retrofit_json_checkdownload.Reply>>() {
            @Override
            public void success(List<retrofit_json_checkdownload.Reply> replies, Response response) {
                // The reply must contain at least one element; an empty list makes get(0) throw
                // inside the callback.
                alarmDownload = replies.get(0).allowDownload;
                filedate = replies.get(0).filedate;
                Log.i(ClassTag, "success || alarmDownload : " + alarmDownload + " || filedate : " + filedate);
                // "ppt" is matched ignoring case while "pdf" below must match exactly; any other
                // Kind does nothing.
                if (Kind.equalsIgnoreCase("ppt")) {
                    // The URL is built from the FileNamePPT field, not the Type argument, and
                    // spaces are encoded: "Drug A.ppt" becomes "Drug%20A.ppt".
                    URLPPT = "http://downloads.example/pmlapp/products_ppt/" + FileNamePPT;
                    URLPPT = URLPPT.replace(" ", "%20");
                    // Showing the progress bar here pairs with onComplete, which hides it once the
                    // download finishes.
                    if (getTime == null) {
                        loading.setVisibility(View.VISIBLE);
                        DownloadManager(A_MainSecond.this, Kind, URLPPT);
                    } else {
                        // The recorded name is looked up under the app's external Downloads folder
                        // in PharmalandDownload, the same folder DownloadManager(...) writes into.
                        String FireName = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/PharmalandDownload/" + getTime.get("Name");
                        openAndReadPttFile(FireName);
                    }
                } else if (Kind.equals("pdf")) {
                    URLPDF = "http://downloads.example/pmlapp/products_pdf/" + FileNamePDF;
                    URLPDF = URLPDF.replace(" ", "%20");
                    if (getTime == null) {
                        loading.setVisibility(View.VISIBLE);
                        DownloadManager(A_MainSecond.this, Kind, URLPDF);
                    } else {
                        String FireName = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/PharmalandDownload/" + getTime.get("Name");
                        openAndReadPdfFile(FireName);
                    }
                }

            }

            // A failed check only logs, so the tap gives no visible result and the progress bar is
            // never shown.
            @Override
            public void failure(RetrofitError error) {
                Log.e("retrofig", "retrofig : Error : " + error.toString() + " !!");
            }
        });
    }

    /**
     * Enqueues the file into the app's external Downloads/PharmalandDownload folder and records
     * type, name and the current filedate under the new download id for onComplete. The context
     * argument is not used; the field context is.
     */
    public void DownloadManager(Context context, String Type, String fileURL) {
        Log.i(ClassTag, "DownloadManager : Type" + Type + " URL : " + fileURL);
        Uri uri = Uri.parse(fileURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDescription("Loading file PDF!");

        // Lets the media scanner index the file once the download finishes.
        request.allowScanningByMediaScanner();

        // The file name is guessed from the URL, so the name stored later in the file table is
        // whatever this returns, not FileNamePPT or FileNamePDF itself.
        nameOfFile = URLUtil.guessFileName(fileURL, null, MimeTypeMap.getFileExtensionFromUrl(fileURL));
        Log.i(TAG, "Name FilePDF : " + nameOfFile);
        // Stores the file in the app's own external files area, the path SentToRetrofit and
        // onComplete rebuild from the same folder and name.
        request.setDestinationInExternalFilesDir(this.context, Environment.DIRECTORY_DOWNLOADS + "/PharmalandDownload/", nameOfFile);
        mgr = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);

        // enqueue returns immediately with an id; the transfer runs in the system download service
        // and ends with an ACTION_DOWNLOAD_COMPLETE broadcast.
        long downloadId = mgr.enqueue(request);
        // Entries are added here and removed nowhere, so the type map's size counts every download
        // started by this activity instance.
        DownloadManagerList_TYPE.put(Long.toString(downloadId), Type);
        DownloadManagerList_NAME.put(Long.toString(downloadId), nameOfFile);
        // The date stored is the filedate from the latest check reply, which onComplete writes to
        // the file table with the name.
        DownloadManagerList_DATE.put(Long.toString(downloadId), filedate);

        Log.d(TAG, "Download file successfully downloaded ... " + Long.toString(downloadId) + " and " + Type);
        // zipFilename is the expected full path of this download; onComplete rebuilds the path
        // from the name map rather than reading this field.
        zipFilename = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/PharmalandDownload/" + nameOfFile;
        Log.i(ClassTag, "DownloadManager : zipFilename " + zipFilename);

        // one registration serves every download of this screen; onDestroy releases it
        if (DownloadManagerList_TYPE.size() == 1) this.context.registerReceiver(onComplete,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));


    }

    /**
     * Unregisters onComplete only when at least one download was enqueued, matching the
     * registration made at the first enqueue.
     */
    @Override
    protected void onDestroy() {
        if (!DownloadManagerList_TYPE.isEmpty()) context.unregisterReceiver(onComplete);
        super.onDestroy();
    }

    // download complete
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Ignores ids this activity did not enqueue; for its own ids it checks the status, records
        // a successful file and opens it, then shows the completion toast.
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            Long downloadId = extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
            String downloadID = Long.toString(downloadId);
            // Broadcasts for downloads from elsewhere are dropped, so their ids never reach
            // validDownload.
            if (!DownloadManagerList_TYPE.containsKey(downloadID)) return;
            // Only a download with successful status is recorded and opened; for a failed one the
            // progress bar is left as it is.
            if (validDownload(downloadId)) {
                new SessionManager(A_MainSecond.this.context);
                // Name and date are the values stored when this id was enqueued, so several
                // downloads in flight do not mix up their files.
                String fileName = DownloadManagerList_NAME.get(downloadID), fileDate = DownloadManagerList_DATE.get(downloadID);
                String filePath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/PharmalandDownload/" + fileName;
                Log.d(TAG, "Download file successfully downloaded ... "
                        + downloadID + " and " + DownloadManagerList_TYPE.get(downloadID));

                // ************* open downloaded file *****************************************************************************************
                loading.setVisibility(View.GONE);

                // Only "pdf" opens in Activity_PDF; every other type is opened as PowerPoint.
                if (DownloadManagerList_TYPE.get(downloadID).equalsIgnoreCase("pdf")) {
                    Log.i(ClassTag, "DownloadManager : PDF DOWN AND INSERT TO DATABASE ==" + fileName + " " + fileDate);
                    // Recording the name lets the next SentToRetrofit for this file find a row and
                    // open the local copy instead of downloading again.
                    DataPDF.InsertData("Data", fileName, fileDate);
                    openAndReadPdfFile(filePath);
                } else {
                    Log.i(ClassTag, "DownloadManager : PPT DOWN AND INSERT TO DATABASE ==" + fileName + " " + fileDate);
                    DataPDF.InsertData("Data", fileName, fileDate);
                    openAndReadPttFile(filePath);
                }
            }

            // Shown for every tracked id, including downloads that failed the status check.
            Toast.makeText(A_MainSecond.this.context, "ดาวน์โหลดไฟล์เสร็จสิ้น", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Downloads params[0] into the same folder as DownloadManager(...), with params[1] as the
     * type, and opens the file from its own receiver on the first completion broadcast; it shares
     * count, nameOfFile, zipFilename and filedate with the activity.
     */
    public class AsyncTaskDownload extends AsyncTask<String, Integer, String> {

        /**
         * The type passed as params[1]; the receiver compares it with "ppt" and "pdf" exactly.
         */
        String TypeAll;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Resetting count lets the receiver act on the next completion broadcast.
            count = 0;
        }


        @Override
        protected String doInBackground(String... params) {
            Uri uri = Uri.parse(params[0]);
            // params must hold at least two values, URL then type, or this line throws.
            TypeAll = params[1];
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setDescription("Loading file PDF!");
            request.allowScanningByMediaScanner();
            // The system notification stays visible after the download finishes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // Writes the shared nameOfFile field, which the receiver later inserts into the file
            // table.
            nameOfFile = URLUtil.guessFileName(params[0], null, MimeTypeMap.getFileExtensionFromUrl(params[0]));
            Log.i(ClassTag, "Name FilePDF : " + nameOfFile);
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS + "/PharmalandDownload/", nameOfFile);
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

            // The returned id is not kept, so this receiver cannot tell this download apart from
            // any other completion.
            manager.enqueue(request);
            zipFilename = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/PharmalandDownload/" + nameOfFile;

            // Registered on the activity, not the application context, with this task's own
            // receiver.
            registerReceiver(onComplete,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));


            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(String fileLenghtOfFile) {
            super.onPostExecute(fileLenghtOfFile);
        }

        /**
         * Opens the file at zipFilename with an external viewer for its MIME type and records
         * nameOfFile and filedate in the file table.
         */
        BroadcastReceiver onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // download complete
                Log.i(ClassTag, "onComplete");
                // The first broadcast sets count to 1; later broadcasts only log until
                // onPreExecute resets it.
                if (count == 0) {
                    count = 1;
                    // Types other than "ppt" and "pdf" open nothing but are still recorded below.
                    if (TypeAll.equals("ppt")) {
                        Uri uri = Uri.fromFile(new File(zipFilename));
                        Intent intentPP = new Intent(Intent.ACTION_VIEW);
                        intentPP.setDataAndType(uri, "application/vnd.ms-powerpoint");
                        PackageManager pm = getPackageManager();
                        List<ResolveInfo> apps = pm.queryIntentActivities(intentPP, 0);
                        // startActivity runs only if some installed app handles the intent, so it
                        // cannot throw ActivityNotFoundException; otherwise nothing opens.
                        if (apps.size() > 0) {
                            startActivity(intentPP);
                        }

                    } else if (TypeAll.equals("pdf")) {
                        Uri uri = Uri.fromFile(new File(zipFilename));
                        Intent intentPDF = new Intent(Intent.ACTION_VIEW);
                        intentPDF.setDataAndType(uri, "application/pdf");

                        PackageManager pm = getPackageManager();
                        List<ResolveInfo> apps = pm.queryIntentActivities(intentPDF, 0);
                        if (apps.size() > 0) {
                            startActivity(intentPDF);
                        }

                    }
                    // Uses the shared fields at receive time, so a later task that overwrote
                    // nameOfFile or filedate changes what gets recorded.
                    DataPDF.InsertData("Data", nameOfFile, filedate);
                } else {
                    Log.d(ClassTag, "Out LooP");
                }
            }
        };
    }

    /**
     * Looks up the id in mgr and returns true only for STATUS_SUCCESSFUL; any other status has its
     * reason code logged, and an id with no row returns false.
     */
    private boolean validDownload(long downloadId) {
        Log.d(TAG, "Download Checking download status for id: " + downloadId);

        //Verifying if download is successful
        Cursor cursor = mgr.query(new DownloadManager.Query().setFilterById(downloadId));
        // moveToFirst is false when the system has no row for the id, for example a removed
        // download, and that case falls through to false.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // The cursor is closed on both return paths so no database handle is left open.
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                cursor.close();
                return true;
            }
            // The reason column is read only for the log, to tell why the download was not
            // successful.
            int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
            Log.d(TAG, "Download not correct, status [" + status + "] reason [" + reason + "]");
        }
        cursor.close();

        return false;
    }

    /**
     * Opens the PDF in Activity_PDF with the full path and headname as title, so the file is read
     * in-app rather than by an external viewer.
     */
    public void openAndReadPdfFile(String fileName) {     // ***** Open PDF
        Intent intent = new Intent(A_MainSecond.this, Activity_PDF.class);
        intent.putExtra("FILE_PDF", fileName);
        intent.putExtra("Name", headname);
        startActivity(intent);
    }

    /**
     * Opens the file through any app that takes the PowerPoint MIME type; if none is installed
     * nothing happens and no message is shown.
     */
    public void openAndReadPttFile(String fileName) {     // ***** Open PPT
        Uri path = Uri.fromFile(new File(fileName));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, "application/vnd.ms-powerpoint");
        PackageManager pm = getPackageManager();
        // queryIntentActivities with flags 0 lists every activity that can handle this VIEW
        // intent.
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
        if (apps.size() > 0) {
            startActivity(intent);
        }

    }

    /**
     * Returns true only if an active network exists and reports itself connected; this decides
     * whether the seller search runs.
     */
    private boolean isNetworkAvailable() { // เช็ค Network Connection
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Body for Add_favorite: uid from the profile, fid the target folder id, name the new title
     * and favorite the content copied from the detail reply.
     */
    public class Data_add_favorite {
        String uid, fid, name, favorite;

        Data_add_favorite(String uid, String fid, String name, String favorite) {
            this.uid = uid;
            this.fid = fid;
            this.name = name;
            this.favorite = favorite;
        }
    }

    /**
     * Body for Rename_favorite: fvid is COLUMN_ID and name is the text typed in the rename dialog.
     */
    public class DATA_rename {
        String fvid, name;

        DATA_rename(String fvid, String name) {
            this.fvid = fvid;
            this.name = name;
        }
    }

    /**
     * Holds a user id and folder id for Get_favorite; this activity never builds one.
     */
    public class Data {
        String uid, fid;

        Data(String uid, String fid) {
            this.uid = uid;
            this.fid = fid;
        }
    }

    /**
     * Body for Get_favorite_detail; fvid is COLUMN_ID, the same id the favorite handlers send in
     * every request.
     */
    public class Data_Favorite_detail {
        String fvid;

        Data_Favorite_detail(String fvid) {
            this.fvid = fvid;
        }
    }

}
