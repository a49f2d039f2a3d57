/*
 * Lets the user pick products from the local Pharma table, narrow the list by cure method with a
 * spinner or by typed text, then name the selection in a dialog and POST it to the server as a
 * favorite list. onCreate builds the spinner entries from DataBase_Cure and calls GotoProducts,
 * which shows every product and installs the spinner and search listeners. The spinner listener
 * sets AllType and Type, and the search listener reads both to choose its query. Selected ids sit
 * in the static List_ID and CheckID, which ShowDialog joins and sends with the user id and fid;
 * either server reply clears them and finishes.
 */
package com.evviria.pharmaland.Activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;

import com.evviria.pharmaland.Adapter.Ad_Products_ADD;
import com.evviria.pharmaland.Database.DataBase_Cure;
import com.evviria.pharmaland.Database.DataBase_DataPharma;
import com.evviria.pharmaland.Database.DataBase_Favorite_List;
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.RestAdapter_JSON;
import com.evviria.pharmaland.Refrofit.retrofit_json_add_favorite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

public class A_Add_favorite extends AppCompatActivity {
    /**
     * Comma-joined product ids built in ShowDialog; when List_ID is empty the loop leaves it as it
     * was, either null or the previous join.
     */
    private String All_ID;
    Button Btn_cancel;
    Button Btn_confirm;
    private String COLUMN_ID;
    private ArrayList<HashMap<String, String>> DATA;
    DataBase_DataPharma DataBaseParma;
    DataBase_Favorite_List DataBaseFavoriteList;
    DataBase_Cure DataBaseType;
    String FAVORITE_ID;
    LinearLayout LinearClickSearch;
    LinearLayout LinearSpi;
    /**
     * Rows shown for the current cure-method filter, replaced on each spinner choice or filtered
     * search.
     */
    ArrayList<HashMap<String, String>> List_DATA_TYPE;
    ListView listView;
    private ImageView back;
    SearchView search;
    RestAdapter_JSON RestAdapter;
    ServerApi serverApi;
    Spinner spi;
    Context context;
    /**
     * Taken from the "fid" intent extra and sent unchanged as Data.fid.
     */
    private String fid;
    private Ad_Products_ADD Adapter_product_all;
    private Ad_Products_ADD Adapter_product_type;
    private String temp_number;
    /**
     * These are static, so selections outlive this activity. The back arrow, cancel, send success
     * and send failure each clear both before finishing, so the next screen starts empty.
     */
    public static ArrayList<String> List_ID = new ArrayList<>();
    public static HashMap<String, String> CheckID = new HashMap<>();
    String TAG = A_Add_favorite.class.getSimpleName();
    String ClassTag = "F_Favorite_Update";
    String ListIDS = null;
    ArrayList<String> MyDropdown = new ArrayList<>();
    ArrayList<String> MyList = new ArrayList<>();
    ArrayAdapter<String> adapter;
    /**
     * Text of the chosen spinner entry, used as the DATAcurl_method value in filtered queries; the
     * first spinner callback overwrites this starting value.
     */
    String Type = "รูปแบบยา";
    private HashMap<String, String> load_Profile;
    SessionManager session;
    /**
     * "All" while the spinner is on position 0, "UnAll" otherwise; the search listener uses it to
     * pick between the whole-table query and the cure-method query.
     */
    String AllType = "All";
    ArrayList<HashMap<String, String>> ListResult_fromSearching;
    LinearLayout menu_search;
    private int last_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        // The bar is hidden, and the layout provides its own back button.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.hide();
        // Only Android O and later get the custom status bar color; older devices keep the theme's
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.background_login));
        }
        setContentView(R.layout.activity_add_favorite);
        this.context = this;
        this.session = new SessionManager(this.context);
        this.DataBaseType = new DataBase_Cure(this.context);
        this.DataBaseParma = new DataBase_DataPharma(this.context);
        this.DataBaseFavoriteList = new DataBase_Favorite_List(this.context);
        this.RestAdapter = new RestAdapter_JSON();
        this.serverApi = this.RestAdapter.restAdapter.create(ServerApi.class);
        this.back = (ImageView) findViewById(R.id.Back);
        this.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                A_Add_favorite.List_ID.clear();
                A_Add_favorite.CheckID.clear();
                A_Add_favorite.this.finish();
            }
        });
        this.listView = (ListView) findViewById(R.id.listView);
        this.LinearClickSearch = (LinearLayout) findViewById(R.id.LinearClickSearch);
        this.LinearSpi = (LinearLayout) findViewById(R.id.LinearSpi);
        this.menu_search = (LinearLayout) findViewById(R.id.menu_search);
        this.spi = (Spinner) findViewById(R.id.spinner);
        this.search = (SearchView) findViewById(R.id.searchView);
        this.Btn_confirm = (Button) findViewById(R.id.c_ft_btn_confirm);
        this.Btn_cancel = (Button) findViewById(R.id.c_ft_btn_delete);
        // fid and load_Profile are set only when the intent carries extras, and ShowDialog reads
        // both when sending.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bundle.getString("name");
            this.fid = bundle.getString("fid");
            this.load_Profile = this.session.load_Profile();
        }
        // Index 0 of MyList is a placeholder meaning "no filter", followed by each cure_method row
        // in order, so spinner position p maps to MyList.get(p); two cure rows give a three-entry
        // list.
        ArrayList<HashMap<String, String>> dataset = this.DataBaseType.SelectAllData();
        this.MyList.clear();
        this.MyList.add("วิธีการรักษา");
        for (int i = 0; i < dataset.size(); i++) {
            this.MyList.add(dataset.get(i).get("cure_method"));
        }
        // Same list object, not a copy, so what the spinner shows and what the listener reads with
        // MyList.get(position) stay in step.
        this.MyDropdown = this.MyList;
        // Must run after MyList is filled, because SpinnerDropDown hands MyDropdown to the spinner
        // adapter.
        GotoProducts();
        this.Btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                A_Add_favorite.this.ShowDialog();
            }
        });
        this.Btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                A_Add_favorite.List_ID.clear();
                A_Add_favorite.CheckID.clear();
                A_Add_favorite.this.finish();
            }
        });
    }

    /**
     * Opens a titleless dialog for the list name; its button computes the next list number, joins
     * List_ID into All_ID and posts uid, fid, name and ids to the server. The dialog is dismissed
     * right after the request is queued, and the reply callback clears the selections and finishes
     * the activity whether the send succeeded or failed.
     */
    public void ShowDialog() {
        final Dialog dialog = new Dialog(this);
        // It has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        dialog.show();
        Button btn_add = (Button) dialog.findViewById(R.id.btn_dialog);
        this.DataBaseFavoriteList = new DataBase_Favorite_List(this);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText name = (EditText) dialog.findViewById(R.id.editText3);
                final String mName = name.getText().toString();
                // Get_last_number returns a string; null means no list exists yet and gives 1,
                // otherwise it is parsed and incremented, so "4" becomes 5, and a non-numeric
                // value would make parseInt throw.
                A_Add_favorite.this.temp_number = A_Add_favorite.this.DataBaseFavoriteList.Get_last_number();
                if (A_Add_favorite.this.temp_number != null) {
                    A_Add_favorite.this.last_number = Integer.parseInt(A_Add_favorite.this.temp_number);
                    A_Add_favorite.this.last_number++;
                } else {
                    A_Add_favorite.this.last_number = 1;
                }
                A_Add_favorite.this.temp_number = Integer.toString(A_Add_favorite.this.last_number);
                Log.i(A_Add_favorite.this.ClassTag, "Save Favorite: last num " + A_Add_favorite.this.last_number);
                ArrayList<String> array = A_Add_favorite.List_ID;
                Log.i(A_Add_favorite.this.ClassTag, "onClick: " + array.size());
                // Join the selected product ids into a comma-separated list
                if (array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        // The first id starts the string and each later one is appended after a
                        // comma, so ["12","7","30"] becomes "12,7,30".
                        if (i == 0) {
                            A_Add_favorite.this.All_ID = array.get(i);
                        } else {
                            A_Add_favorite.this.All_ID = A_Add_favorite.this.All_ID + "," + array.get(i);
                        }
                    }
                }
                // The call returns at once; Retrofit later runs success or failure, and both paths
                // clear the static selections so the next screen starts empty.
                A_Add_favorite.this.serverApi.Add_favorite(new Data(A_Add_favorite.this.load_Profile.get("Uid"), A_Add_favorite.this.fid, mName, A_Add_favorite.this.All_ID), new Callback<List<retrofit_json_add_favorite.Reply>>() {
                    @Override
                    public void success(List<retrofit_json_add_favorite.Reply> replies, Response response) {
                        Log.e(A_Add_favorite.this.TAG, "success: ");
                        A_Add_favorite.List_ID.clear();
                        A_Add_favorite.CheckID.clear();
                        dialog.dismiss();
                        A_Add_favorite.this.finish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e(A_Add_favorite.this.TAG, "failure: " + error.toString());
                        A_Add_favorite.List_ID.clear();
                        A_Add_favorite.CheckID.clear();
                        dialog.dismiss();
                        A_Add_favorite.this.finish();
                    }
                });
                // Closes the dialog as soon as the request is queued; the dismiss in the callback
                // then acts on an already closed dialog.
                dialog.dismiss();
            }
        });
    }

    /**
     * All rows are loaded once into Adapter_product_all, which is reused to restore the unfiltered
     * view without querying again; the spinner and search listeners are installed afterwards.
     */
    public void GotoProducts() {
        ArrayList<HashMap<String, String>> dataset_all = this.DataBaseParma.SelectAllData();
        this.Adapter_product_all = new Ad_Products_ADD(this.context, dataset_all);
        this.listView.setAdapter(this.Adapter_product_all);
        SpinnerDropDown();
        ShowSearch();
    }

    /**
     * The query listener is attached only when LinearClickSearch is tapped, and each tap replaces
     * it with a fresh one that reads the current AllType and Type.
     */
    public void ShowSearch() {
        this.LinearClickSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                A_Add_favorite.this.search.setIconified(false);
                SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String newText) {
                        Log.v(A_Add_favorite.this.ClassTag, "SearchView : " + newText);
                        // Lowercases the text and doubles single quotes so it can sit inside a
                        // quoted SQL literal; "o'neil" becomes "o''neil".
                        String text = newText.toLowerCase(Locale.getDefault()).replace("'", "''");
                        // Cleared text restores the list for the current spinner choice: the
                        // cached full adapter in All mode, or a fresh query by Type otherwise.
                        if (text.isEmpty()) {
                            if (A_Add_favorite.this.AllType.equals("All")) {
                                Log.i(A_Add_favorite.this.ClassTag, "OnClick Search null if : " + newText);
                                A_Add_favorite.this.listView.setAdapter(A_Add_favorite.this.Adapter_product_all);
                            } else {
                                Log.i(A_Add_favorite.this.ClassTag, "OnClick Search null else : " + newText);
                                A_Add_favorite.this.List_DATA_TYPE = A_Add_favorite.this.DataBaseParma.SelectDataFromType(A_Add_favorite.this.Type);
                                A_Add_favorite.this.Adapter_product_type = new Ad_Products_ADD(A_Add_favorite.this.context, A_Add_favorite.this.List_DATA_TYPE);
                                A_Add_favorite.this.listView.setAdapter(A_Add_favorite.this.Adapter_product_type);
                            }
                        } else if (A_Add_favorite.this.AllType.equals("All")) {
                            String select_result1 = "DATApharma_name LIKE '%" + text + "%'";
                            String select_result2 = " or DATAmedicine LIKE '%" + text + "%'";
                            String select_result3 = " or DATAdescription LIKE '%" + text + "%'";
                            String select_all = "SELECT * FROM Pharma WHERE " + select_result1 + select_result2 + select_result3;
                            Log.v(A_Add_favorite.this.ClassTag, "Scan Advance Query: " + select_all);
                            A_Add_favorite.this.ListResult_fromSearching = A_Add_favorite.this.DataBaseParma.SelectDataFromRequestSpin(select_all);
                            Log.v(A_Add_favorite.this.ClassTag, "Scan Advance Result All: " + A_Add_favorite.this.ListResult_fromSearching.size());
                            A_Add_favorite.this.Adapter_product_type = new Ad_Products_ADD(A_Add_favorite.this.context, A_Add_favorite.this.ListResult_fromSearching);
                            A_Add_favorite.this.listView.setAdapter(A_Add_favorite.this.Adapter_product_type);
                        } else {
                            // The opening parenthesis here and the closing one in select_result3
                            // group the three OR tests under the AND, so only rows of the chosen
                            // cure method can match.
                            String select_result1 = "DATAcurl_method = '" + A_Add_favorite.this.Type.replace("'", "''") + "' AND (DATApharma_name LIKE '%" + text + "%'";
                            String select_result2 = " or DATAmedicine LIKE '%" + text + "%'";
                            String select_result3 = " or DATAdescription LIKE '%" + text + "%')";
                            String select_all = "SELECT * FROM Pharma WHERE " + select_result1 + select_result2 + select_result3;
                            Log.v(A_Add_favorite.this.ClassTag, "Scan Advance Query: " + select_all);
                            A_Add_favorite.this.List_DATA_TYPE = A_Add_favorite.this.DataBaseParma.SelectDataFromRequestSpin(select_all);
                            A_Add_favorite.this.Adapter_product_type = new Ad_Products_ADD(A_Add_favorite.this.context, A_Add_favorite.this.List_DATA_TYPE);
                            A_Add_favorite.this.listView.setAdapter(A_Add_favorite.this.Adapter_product_type);
                        }
                        // Returning true marks the change as handled by this listener.
                        return true;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Nothing more to do on submit, since the list is already filtered on each
                        // keystroke.
                        return true;
                    }
                };
                A_Add_favorite.this.search.setOnQueryTextListener(queryTextListener);
            }
        });
    }

    /**
     * Binds MyDropdown to the spinner; position 0 switches to All mode and shows the cached full
     * list, any other position filters the products by that cure method.
     */
    public void SpinnerDropDown() {
        this.adapter = new ArrayAdapter<>(this.context, R.layout.spinerdropdown2, this.MyDropdown);
        this.spi.setAdapter(this.adapter);
        this.spi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The spinner also reports its starting selection, position 0, which lands in the
                // else branch and sets All mode.
                if (position != 0) {
                    A_Add_favorite.this.AllType = "UnAll";
                    A_Add_favorite.this.Type = A_Add_favorite.this.MyList.get(position);
                    Log.i(A_Add_favorite.this.ClassTag, "MyList : " + A_Add_favorite.this.Type);
                    // Choosing a method replaces any search result on screen with every row of
                    // that method, whatever text is in the search box.
                    A_Add_favorite.this.List_DATA_TYPE = A_Add_favorite.this.DataBaseParma.SelectDataFromType(A_Add_favorite.this.Type);
                    A_Add_favorite.this.Adapter_product_type = new Ad_Products_ADD(A_Add_favorite.this.context, A_Add_favorite.this.List_DATA_TYPE);
                    A_Add_favorite.this.listView.setAdapter(A_Add_favorite.this.Adapter_product_type);
                } else {
                    A_Add_favorite.this.AllType = "All";
                    Log.i(A_Add_favorite.this.ClassTag, "DropDown : ALL");
                    // Type now holds the placeholder text, but search ignores Type while AllType
                    // is "All".
                    A_Add_favorite.this.Type = A_Add_favorite.this.MyList.get(position);
                    A_Add_favorite.this.listView.setAdapter(A_Add_favorite.this.Adapter_product_all);
                }
                Log.i(A_Add_favorite.this.ClassTag, "Position : " + A_Add_favorite.this.spi.getSelectedItemPosition());
                Log.i(A_Add_favorite.this.ClassTag, "MyList : " + A_Add_favorite.this.MyList.size());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Retrofit service: Data becomes the POST body, and the reply is read as a list of
     * retrofit_json_add_favorite.Reply.
     */
    public interface ServerApi {
        /**
         * Path is resolved against the base URL of the rest adapter built in RestAdapter_JSON.
         */
        @POST("/pmlapp/appjson/json_favoriteladd.php")
        void Add_favorite(@Body Data data, Callback<List<retrofit_json_add_favorite.Reply>> callback);
    }

    /**
     * Request body for Add_favorite; favorite carries the comma-joined product ids and uid comes
     * from the saved profile.
     */
    public class Data {
        String favorite;
        String fid;
        String name;
        String uid;

        /**
         * Parameter order (uid, fid, name, favorite) differs from field order, and the caller
         * passes the profile Uid, fid, typed name and All_ID in that order.
         */
        Data(String uid, String fid, String name, String favorite) {
            this.uid = uid;
            this.fid = fid;
            this.name = name;
            this.favorite = favorite;
        }
    }
}
