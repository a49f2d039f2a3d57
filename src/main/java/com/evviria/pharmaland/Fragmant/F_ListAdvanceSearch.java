/*
 * Shows a list of pharma products chosen by the "AdvanceID" argument: "ALL" loads every product,
 * "Empty" only shows a message, and any other value is read as comma-separated product codes whose
 * rows form the list and whose codes become the SQL condition ListIDS. GotoProducts wires a
 * cure-method spinner and a name SearchView; each builds a "SELECT * FROM Pharma" query that ANDs
 * its filter with ListIDS and swaps the list adapter. Both write the shared fields Type, AllType,
 * List_DATA_TYPE and ListResult_fromSearching, which ShowDialog reads to pick the product codes to
 * save as a favorite. Saving then runs two asynchronous server calls: load the user's folders, let
 * the user pick one, then post the favorite.
 */
package com.evviria.pharmaland.Fragmant;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evviria.pharmaland.Adapter.Ad_Products;
import com.evviria.pharmaland.Adapter.ListAdapter_choire_folder;
import com.evviria.pharmaland.Database.DataBase_AdvanceSearch;
import com.evviria.pharmaland.Database.DataBase_Cure;
import com.evviria.pharmaland.Database.DataBase_DataPharma;
import com.evviria.pharmaland.Database.DataBase_Favorite;
import com.evviria.pharmaland.Database.DataBase_Favorite_List;
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.RestAdapter_JSON;
import com.evviria.pharmaland.Refrofit.retrofit_json_add_favorite;
import com.evviria.pharmaland.Refrofit.retrofit_json_list_folder;
import com.evviria.pharmaland.StartMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

public class F_ListAdvanceSearch extends Fragment {

    private static final String ARG_POSITION = "position";
    HashMap<String, String> addTpye;
    WebView web;
    LinearLayout LinearClickSearch, menu_search;
    String StartWeb, AdvanceID;
    Button btn_favorite, btn_AdvanceSearch;

    /**
     * DataAllList is the base set shown with no filter, List_DATA_TYPE holds the latest
     * cure-method query result (with or without name text), and ListResult_fromSearching holds the
     * latest name-only search result, or the base list after the spinner is reset.
     */
    ArrayList<HashMap<String, String>> DataAllList, List_DATA_TYPE, ListResult_fromSearching;
    ArrayAdapter<String> adapter;
    Spinner spi;
    ListView listView;
    SearchView search;

    Ad_Products adapter2;
    Context context;
    /**
     * Type starts as the spinner's first entry, and ShowDialog compares against that entry to tell
     * whether a cure method is chosen; AllType stays "All" until a later spinner entry is picked,
     * then becomes "UnAll" and switches which queries the search runs.
     */
    String ClassTag = "F_ListAdvanceSearch", Type = "วิธีการรักษา", AllType = "All";
    /**
     * MyList holds the placeholder at index 0 followed by each cure_method value; MyDropdown is
     * later assigned the same list object, so spinner positions index MyList directly.
     */
    ArrayList<String> MyList = new ArrayList<String>(), MyDropdown = new ArrayList<String>();

    // The product-code condition the refine queries AND with; in "ALL" mode every product matches.
    String ListIDS = "1 = 1";

    DataBase_Cure DataBaseType;
    DataBase_DataPharma DataBaseAll;
    DataBase_Favorite DataBaseFavorite;
    DataBase_Favorite_List DataBaseFavoriteList;
    DataBase_AdvanceSearch DataBaseAdvanceSearch;

    SessionManager session;
    Ad_Products goAd_Products;

    ProgressBar loading;

    String TAG = F_ListAdvanceSearch.class.getSimpleName();
    private int position;
    private String temp_number;

    RestAdapter_JSON RestAdapter;

    /**
     * Folder replies from the last successful folder load; the folder dialog's item click indexes
     * this array by the clicked row position.
     */
    private retrofit_json_list_folder.Reply list_folder[];
    /**
     * Holds the last clicked folder id and is not cleared when a dialog closes, so a folder picked
     * in an earlier dialog still passes the OK-button check.
     */
    private String id_folder = "";
    ServerApi serverApi;


    /**
     * Creates the database helpers and finds the views before branching on AdvanceID, because
     * GotoProducts and its listeners use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.f_listadvance_search, container, false);

        context = getActivity();
        session = new SessionManager(context);

        DataBaseType = new DataBase_Cure(context);
        DataBaseAll = new DataBase_DataPharma(context);
        DataBaseFavorite = new DataBase_Favorite(context);
        DataBaseFavoriteList = new DataBase_Favorite_List(context);
        DataBaseAdvanceSearch = new DataBase_AdvanceSearch(context);

        LinearClickSearch = (LinearLayout) view.findViewById(R.id.LinearClickSearch2);

        listView = (ListView) view.findViewById(R.id.listAdvance);
        btn_favorite = (Button) view.findViewById(R.id.ADbutton);
        menu_search = (LinearLayout) view.findViewById(R.id.ADmenu_search);
        spi = (Spinner) view.findViewById(R.id.ADspinner);
        search = (SearchView) view.findViewById(R.id.ADsearchView);

        loading = (ProgressBar) view.findViewById(R.id.progressBar10);

        DataAllList = new ArrayList<>();
        List_DATA_TYPE = new ArrayList<>();
        addTpye = new HashMap<>();


        final Bundle arguments = this.getArguments();

        // With no arguments only an error is logged: no adapter is set and the favorite button and
        // search menu are never made visible.
        if (arguments != null) {

            AdvanceID = arguments.getString("AdvanceID");

            Log.i(ClassTag, "AdvanceID : " + AdvanceID);

            // Matched case-insensitively; in this mode ListIDS keeps its default, so the later
            // queries are limited only by their own filters.
            if (AdvanceID.equalsIgnoreCase("ALL")) {
                DataAllList = DataBaseAll.SelectAllData();
                // Each row of the cure table adds its "cure_method" value after the placeholder,
                // in the order SelectAllData returns them.
                ArrayList<HashMap<String, String>> ListResults2 = DataBaseType.SelectAllData();
                MyList.clear();
                MyList.add("วิธีการรักษา");
                for (int i = 0; i < ListResults2.size(); i++) {
                    MyList.add(ListResults2.get(i).get("cure_method"));
                }
                MyDropdown = MyList;

                GotoProducts();

            } else if (AdvanceID.equalsIgnoreCase("Empty")) {

                TextView txt_empty = (TextView) view.findViewById(R.id.Advance_Empty);

                txt_empty.setVisibility(View.VISIBLE);

            } else {

                //Split data Request
                String[] tmp = AdvanceID.split(",");
                // For AdvanceID "A1,B'2", DataAllList gets the rows for A1 then B'2 and ListIDS
                // becomes "DATAproductcode = 'A1' or DATAproductcode = 'B''2'"; a repeated code
                // adds its row twice but only repeats a harmless OR term.
                for (int i = 0; i < tmp.length; i++) {
                    DataAllList.add(DataBaseAll.SelectProductcode(tmp[i]));
                    // Doubling single quotes keeps each code inside its SQL string literal.
                    String QuotedCode = tmp[i].replace("'", "''");
                    if (i == 0) {
                        ListIDS = "DATAproductcode = '" + QuotedCode + "'";
                    } else {
                        ListIDS = ListIDS + " or DATAproductcode = '" + QuotedCode + "'";
                    }
                }


                // Builds the same dropdown as the "ALL" branch, so the spinner positions mean the
                // same thing in both modes.
                ArrayList<HashMap<String, String>> ListResults2 = DataBaseType.SelectAllData();
                MyList.clear();
                MyList.add("วิธีการรักษา");
                for (int i = 0; i < ListResults2.size(); i++) {
                    MyList.add(ListResults2.get(i).get("cure_method"));
                }
                MyDropdown = MyList;

                GotoProducts();

            }

        } else {
            Log.e(ClassTag, "AdvanceID FAIL : ");
        }
        return view;
    }


    /**
     * SpinnerDropDown needs MyDropdown filled first; goAd_Products is the adapter over the base
     * list that the spinner's position-0 branch and an empty search query put back on the list.
     */
    public void GotoProducts() {

        SpinnerDropDown();
        ShowSearch();

        btn_favorite.setVisibility(View.VISIBLE);
        menu_search.setVisibility(View.VISIBLE);

        btn_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ShowDialog();

            }
        });

        goAd_Products = new Ad_Products(context, DataAllList);
        listView.setAdapter(goAd_Products);
    }


    /**
     * Asks for a favorite name, then collects the product codes of the set that matches the
     * current query and spinner state and hands them to Dialog_add_favorite.
     */
    public void ShowDialog() {

        // set dialog
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        dialog.show();


        Button button = (Button) dialog.findViewById(R.id.btn_dialog);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The name and query are read when OK is clicked, so they reflect what the user
                // entered after the dialog opened.
                EditText editText = (EditText) dialog.findViewById(R.id.editText3);

                String FavoritesName = editText.getText().toString();

                String ListBoxFavorite = search.getQuery().toString();

                Log.i(ClassTag, "Save Favorite : " + ListBoxFavorite + "! " + search.getQuery().length());

                // Get_last_number returns the last stored number as a string or null; for "7" the
                // next number is 8, for null it is 1, and Integer.parseInt would throw on a
                // non-numeric value.
                DataBaseFavoriteList = new DataBase_Favorite_List(getActivity());
                temp_number = DataBaseFavoriteList.Get_last_number();

                int next_number = 1;
                if (temp_number != null) {
                    next_number = next_number + Integer.parseInt(temp_number);
                    Log.i(ClassTag, "Save Favorite: last num !null" + next_number);
                } else {
                    Log.i(ClassTag, "Save Favorite: last num null" + next_number);
                }
                temp_number = Integer.toString(next_number);
                Log.i(ClassTag, "Save Favorite: last num " + next_number);

                // With query text, the saved set is the latest name search result when no cure
                // method is chosen, or List_DATA_TYPE when one is.
                if (search.getQuery().length() > 0) {

                    ArrayList<HashMap<String, String>> ListResults3;
                    String pdcode = "";

                    if (Type.equalsIgnoreCase("วิธีการรักษา")) {
                        ListResults3 = ListResult_fromSearching;
                        Log.e(ClassTag, "Save Favorite TYPE DIDNT SELECT ANYSPINNER : " + Type);
                    } else {
                        ListResults3 = List_DATA_TYPE;
                        Log.i(ClassTag, "Save Favorite SELECT TYPE " + Type);
                    }

                    // Joins the "productcode" values with commas, e.g. rows P1, P2, P3 give
                    // "P1,P2,P3" and an empty list gives ""; this is the same comma form that
                    // onCreateView splits.
                    for (int i = 0; i < ListResults3.size(); i++) {
                        if (i == 0) {
                            pdcode = ListResults3.get(i).get("productcode");
                        } else {
                            pdcode = pdcode + "," + ListResults3.get(i).get("productcode");
                        }
                    }

                    Dialog_add_favorite( pdcode,FavoritesName);
                    Log.i(ClassTag, "Save Favorite : " + pdcode + " and " + FavoritesName);
                } else {

                    Log.i(ClassTag, "Save Favorite SELECT TYPE " + Type + " DIDNT FILL ANYKEYBOAD ON EDITBOX");

                    // With no query text and no cure method, every product in the base list is
                    // saved.
                    if (Type.equalsIgnoreCase("วิธีการรักษา")) {

                        String pdcode = "";

                        for (int i = 0; i < DataAllList.size(); i++) {
                            if (i == 0) {
                                pdcode = DataAllList.get(i).get("productcode");
                            } else {
                                pdcode = pdcode + "," + DataAllList.get(i).get("productcode");
                            }
                        }

                        Log.e(ClassTag, "Save Favorite DIDNT SELECT TYPE " + Type + " DIDNT FILL ANYKEYBOAD ON EDITBOX");
                        Dialog_add_favorite(pdcode,FavoritesName);
                        Log.i(ClassTag, "Save Favorite ALL DATA ! ");
                    } else {
                        // With no query text but a cure method chosen, the spinner's query result
                        // is saved.
                        String pdcode = "";

                        ArrayList<HashMap<String, String>> ListResults3 = List_DATA_TYPE;

                        for (int i = 0; i < ListResults3.size(); i++) {
                            if (i == 0) {
                                pdcode = ListResults3.get(i).get("productcode");
                            } else {
                                pdcode = pdcode + "," + ListResults3.get(i).get("productcode");
                            }
                        }
                        Dialog_add_favorite(pdcode,FavoritesName);
                        Log.i(ClassTag, "Save Favorite select try nd have data in editText: " + pdcode + " and " + FavoritesName);
                    }


                }
                // Resetting the pager's adapter on StartMainActivity's static fields runs right
                // away, while the server calls started above complete later.
                StartMainActivity.pager.setAdapter(StartMainActivity.adapter);

                // Only the naming dialog closes here; the folder dialog is shown later from the
                // folder-list callback.
                dialog.dismiss();

            }
        });

    }

    /**
     * Retrofit 1 style asynchronous calls: each void method takes a Callback and returns at once,
     * with success or failure reported later.
     */
    public interface ServerApi {
        @POST("/pmlapp/appjson/json_folderlist.php")
        void Connect_API_Load_folder(@Body Folder_list folderList, Callback<retrofit_json_list_folder.Reply[]> response);

        @POST("/pmlapp/appjson/json_favoriteladd.php")
        void Add_favorite(@Body Data data, Callback<List<retrofit_json_add_favorite.Reply>> response);
    }

    /**
     * All_ID is the comma-joined product codes and NameFavorite the user-entered name; both are
     * kept final so the nested callbacks can send them.
     */
    public void Dialog_add_favorite(final String All_ID,final String NameFavorite) {
        RestAdapter = new RestAdapter_JSON();
        // A new adapter and service are made on each call; the serverApi field is reused by the
        // nested OK-button callback for the second request.
        serverApi = RestAdapter.restAdapter.create(ServerApi.class);


        // The "Uid" entry of the stored profile identifies the user in both requests.
        final HashMap<String, String> map = session.load_Profile();

        loading.setVisibility(View.VISIBLE);

        serverApi.Connect_API_Load_folder(new Folder_list(map.get("Uid")), new Callback<retrofit_json_list_folder.Reply[]>() {
            @Override
            public void success(retrofit_json_list_folder.Reply[] replies, Response response) {
                // The response can arrive after the fragment is detached; then no dialog is built,
                // because it needs the fragment's context.
                if (isAdded()) {
                    Log.i(TAG, "success: Connect_API_Load_folder");

                    loading.setVisibility(View.GONE);
                    // Stored in the field so the item-click listener can map a clicked row to its
                    // folder id.
                    list_folder = replies;


                    // set dialog
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_list);


                    Button btn = (Button) dialog.findViewById(R.id.Dialog_btn_ok);
                    Button btncancel = (Button) dialog.findViewById(R.id.Dialog_btn_cancel);
                    // This local progress bar belongs to the folder dialog and shadows the
                    // fragment's loading field inside this callback.
                    final ProgressBar loading = (ProgressBar) dialog.findViewById(R.id.list_progress);
                    TextView txt_con = (TextView) dialog.findViewById(R.id.dialog_txt_con);
                    ListView listView = (ListView) dialog.findViewById(R.id.Dialog_txt_show);
                    txt_con.setText("Select folder");

                    listView.setAdapter(new ListAdapter_choire_folder(context, list_folder));
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // A click only records the folder; nothing is sent until OK is
                            // pressed.
                            id_folder = list_folder[i].fid;
                            Log.i(TAG, "onItemClick: id_folder " + id_folder);
                        }
                    });


                    btncancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Without a chosen folder the dialog closes after the toast, and the
                            // user must start the save again.
                            if (id_folder != null && !id_folder.isEmpty()) {
                                loading.setVisibility(View.VISIBLE);

                                // Data carries uid, folder id, favorite name and the comma-joined
                                // product codes, in that order.
                                serverApi.Add_favorite(new Data(map.get("Uid"), id_folder, NameFavorite, All_ID), new Callback<List<retrofit_json_add_favorite.Reply>>() {
                                    @Override
                                    public void success(List<retrofit_json_add_favorite.Reply> replies, Response response) {
                                        // The toast and dismiss are skipped if the fragment was
                                        // detached while the request was running.
                                        if (isAdded()) {
                                            loading.setVisibility(View.GONE);
                                            Log.i(TAG, "success: Add_favorite ");
                                            Toast.makeText(context, "Add favorite success.", Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        // On failure the dialog is closed, so a retry starts again
                                        // from the favorite button.
                                        Log.e(TAG, "failure: Add_favorite " + error.toString());
                                        loading.setVisibility(View.GONE);
                                        Toast.makeText(context, "Add favorite fail! Please try again.", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    }
                                });
                            } else {
                                Toast.makeText(context, "Please select folder.", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();

                            }

                        }
                    });


                    dialog.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed folder load only hides the progress bar; no dialog or message is shown.
                Log.i(TAG, "failure: Connect_API_Load_folder " + error.toString());

                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Request body for the folder-list call, carrying just the user id.
     */
    public class Folder_list {
        String uid;

        Folder_list(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Request body for the add-favorite call; favorite holds the product codes as one
     * comma-separated string.
     */
    public class Data {
        String uid;
        String fid;
        String name;
        String favorite;

        Data(String uid, String fid, String name, String favorite) {
            this.uid = uid;
            this.fid = fid;
            this.name = name;
            this.favorite = favorite;
        }
    }


    /**
     * The query listener is installed only when the search area is tapped, and each tap replaces
     * the previous listener; text typed before the first tap does not filter the list.
     */
    public void ShowSearch() {


        LinearClickSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search.setIconified(false);

                SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
                    public boolean onQueryTextChange(String newText) {

                        Log.v(ClassTag, "SearchView : " + newText);

                        // Text is lower-cased with the device locale before being put into the
                        // LIKE pattern.
                        String MystrSearch = newText.toLowerCase(Locale.getDefault());

                        // Clearing the text restores the base list in "All" mode, or reruns the
                        // cure-method query so the spinner's filter still applies.
                        if (MystrSearch.isEmpty()) {

                            if (AllType.equals("All")) {
                                Log.i(ClassTag, "OnClick Search null if : " + newText);
                                listView.setAdapter(goAd_Products);
                            } else {
                                Log.i(ClassTag, "OnClick Search null else : " + newText);
                                String Cmd = "DATAcurl_method LIKE '%" + Type.replace("'", "''") + "%'";
                                // For Type X and ListIDS "DATAproductcode = 'A1' or
                                // DATAproductcode = 'B2'" this gives "SELECT * FROM Pharma WHERE
                                // DATAcurl_method LIKE '%X%' AND (DATAproductcode = 'A1' or
                                // DATAproductcode = 'B2')"; the parentheses keep OR from escaping
                                // the AND.
                                Cmd = "SELECT * FROM Pharma WHERE " + Cmd + " AND (" + ListIDS + ")";
                                Log.v(ClassTag, "Scan Advance Query Spinner : " + Cmd);

                                List_DATA_TYPE = DataBaseAll.SelectDataFromRequestSpin(Cmd);
                                adapter2 = new Ad_Products(context, List_DATA_TYPE);
                                listView.setAdapter(adapter2);
                            }
                        } else {

                            // Escape single quotes so the typed text stays inside the SQL literal
                            String SafeSearch = MystrSearch.replace("'", "''");

                            // In "All" mode the result goes to ListResult_fromSearching, which
                            // ShowDialog saves when no cure method is chosen.
                            if (AllType.equals("All")) {
                                String Cmd = "DATApharma_name LIKE '%" + SafeSearch + "%'";
                                Cmd = "SELECT * FROM Pharma WHERE " + Cmd + " AND (" + ListIDS + ")";
                                Log.v(ClassTag, "Scan Advance Query: " + Cmd);
                                ListResult_fromSearching = DataBaseAll.SelectDataFromRequestSpin(Cmd);
                                Log.v(ClassTag, "Scan Advance Result All: " + ListResult_fromSearching.size());
                                adapter2 = new Ad_Products(context, ListResult_fromSearching);
                                listView.setAdapter(adapter2);
                            } else {
                                // With search text, the cure method must equal Type exactly, while
                                // the empty-text and spinner queries match it as a LIKE substring.
                                String Cmd = "DATAcurl_method = '" + Type.replace("'", "''") + "' AND DATApharma_name LIKE '%" + SafeSearch + "%'";
                                Cmd = "SELECT * FROM Pharma WHERE " + Cmd + " AND (" + ListIDS + ")";
                                Log.v(ClassTag, "Scan Advance Query: " + Cmd);

                                List_DATA_TYPE = DataBaseAll.SelectDataFromRequestSpin(Cmd);
                                adapter2 = new Ad_Products(context, List_DATA_TYPE);
                                listView.setAdapter(adapter2);
                            }

                        }

                        // Returning true marks the change as handled.
                        return true;
                    }

                    // Submitting does nothing extra, since the list is already filtered on every
                    // text change.
                    public boolean onQueryTextSubmit(String query) {
                        return true;
                    }

                };
                search.setOnQueryTextListener(queryTextListener);
            }
        });

    }


    /**
     * The spinner shows MyDropdown; a selection runs the cure-method query or restores the base
     * list and sets the mode fields that search and saving read.
     */
    public void SpinnerDropDown() {
        adapter = new ArrayAdapter<String>(context, R.layout.spinerdropdown2, MyDropdown);

        spi.setAdapter(adapter);


        spi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // Position 0 is the placeholder heading, so only later positions filter by cure
                // method.
                if (position != 0) {

                    AllType = "UnAll";

                    // MyList and MyDropdown are the same list, so the selected position maps
                    // straight to the chosen method.
                    Type = MyList.get(position);
                    Log.i(ClassTag, "MyList : " + Type);

                    // Escapes single quotes in the method name and ANDs the filter with ListIDS,
                    // like the search queries.
                    String Cmd = "DATAcurl_method LIKE '%" + Type.replace("'", "''") + "%'";
                    Cmd = "SELECT * FROM Pharma WHERE " + Cmd + " AND (" + ListIDS + ")";
                    Log.v(ClassTag, "Scan Advance Query Spinner : " + Cmd);

                    List_DATA_TYPE = DataBaseAll.SelectDataFromRequestSpin(Cmd);
                    adapter2 = new Ad_Products(context, List_DATA_TYPE);
                    listView.setAdapter(adapter2);

                } else {

                    AllType = "All";
                    Log.i(ClassTag, "DropDown : ALL");
                    // Resets Type to the placeholder text, so ShowDialog treats this as no
                    // treatment selected and saves the full list shown again.
                    Type = MyList.get(position);
                    // Pointing this at the base list makes a save with leftover query text store
                    // the full list that is now shown.
                    ListResult_fromSearching = DataAllList;

                    // Restores the base list without rerunning any text still in the search box.
                    listView.setAdapter(goAd_Products);
                }

                Log.i(ClassTag, "Position : " + spi.getSelectedItemPosition());
                Log.i(ClassTag, "MyList : " + MyList.size());
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });
    }

}
