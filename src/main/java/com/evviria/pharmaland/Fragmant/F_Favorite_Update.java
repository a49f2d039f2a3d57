/*
 * Lets the user add products to one favorite list. It shows products from the local
 * DataBase_DataPharma store in a ListView, which can be narrowed by a cure-method spinner and a
 * live search. The list's current IDs and its column ID arrive as fragment arguments; GotoProducts
 * reads them and wires up the spinner and the search box. On confirm, IDs in the static List_ID
 * that are not yet in FAVORITE_ID are appended to it and posted through ServerApi. On success the
 * static collections are cleared and F_Favorite replaces this fragment; cancel swaps in F_Favorite
 * without posting.
 */
package com.evviria.pharmaland.Fragmant;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Spinner;

import com.evviria.pharmaland.Adapter.Ad_Products_update;
import com.evviria.pharmaland.Database.DataBase_Cure;
import com.evviria.pharmaland.Database.DataBase_DataPharma;
import com.evviria.pharmaland.Database.DataBase_Favorite_List;
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.RestAdapter_JSON;
import com.evviria.pharmaland.Refrofit.retrofit_json_add_favorite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

public class F_Favorite_Update extends Fragment {
    private static final String ARG_POSITION = "position";

    RestAdapter_JSON RestAdapter;
    String ClassTag = "F_Favorite_Update";

    //TODO CONTROLL
    private Ad_Products_update Adapter_product_all;
    private Ad_Products_update Adapter_product_type;
    private ArrayList<HashMap<String, String>> DATA;
    /**
     * Static, so the collected IDs outlive this fragment instance. The confirm handler edits this
     * very list, and only a successful update clears it, together with CheckID.
     */
    public static ArrayList<String> List_ID= new ArrayList<String >();
    public static HashMap<String, String> CheckID= new HashMap<String, String>();

    /**
     * Comma-separated IDs already in the list, taken from the FAVORITE_ID argument; each confirm
     * press appends newly collected IDs to it before posting.
     */
    String FAVORITE_ID;
    /**
     * Identifies the favorite list: it is sent to the server as fvid and handed back to F_Favorite
     * when leaving.
     */
    private String COLUMN_ID;


    //TODO JSON
    private ServerApi serverApi;
    /**
     * Retrofit 1 style: the void return and trailing Callback make the call asynchronous, with the
     * result delivered to success or failure.
     */
    public interface ServerApi {
        @POST("/pmlapp/appjson/json_favoritelrefavorite.php")
        void Update_favorite(@Body DATA_update backdata_json, Callback<retrofit_json_add_favorite.Reply> callback);
    }
    /**
     * Request body: fvid carries COLUMN_ID and favorite carries the full comma-joined ID list, not
     * only the new IDs.
     */
    public class DATA_update {
        String fvid;
        String favorite;

        DATA_update(String fvid, String favorite) {
            this.fvid = fvid;
            this.favorite = favorite;
        }
    }
    //TODO DataBase
    Context context;
    SessionManager session;
    DataBase_Cure DataBaseType;
    DataBase_Favorite_List DataBaseFavoriteList;
    DataBase_DataPharma DataBaseParma;

    //TODO LAYOUT
    LinearLayout menu_search;
    LinearLayout LinearClickSearch;
    LinearLayout LinearSpi;
    SearchView search;
    ListView listView;
    Spinner spi;
    Button Btn_cancel;
    Button Btn_confirm;

    ProgressBar loading;

    //    TODO FUNCTION ****************************************************************************//
    ArrayAdapter<String> adapter;
    ArrayList<String> MyDropdown= new ArrayList<String>();
    ArrayList<String> MyList= new ArrayList<String>();
    /**
     * Selected cure method. At spinner position 0 it holds the header entry's text, and it is used
     * in queries only while AllType is not "All".
     */
    String Type = "รูปแบบยา";
    /**
     * Filter mode: "All" means no cure-method filter; any other value (the spinner sets "UnAll")
     * means results are limited to Type.
     */
    String AllType = "All";

    ArrayList<HashMap<String, String>> List_DATA_TYPE;
    ArrayList<HashMap<String, String>> ListResult_fromSearching;



    String TAG = "F_Favorite_Update";
    String ListIDS = null;

    private String All_ID = null;




    /**
     * The database helpers, the service and the views must all exist before GotoProducts runs,
     * since it queries DataBaseParma and sets adapters on listView.
     */
    public View onCreateView(LayoutInflater inflater,ViewGroup container,
                             Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.f_favorite_update, container, false);
//        TODO GETVIEW *****************************************************************************//
        context = this.getActivity();
        session = new SessionManager(context);
        DataBaseType = new DataBase_Cure(context);
        DataBaseParma = new DataBase_DataPharma(context);
        DataBaseFavoriteList = new DataBase_Favorite_List(context);
        RestAdapter = new RestAdapter_JSON();
        serverApi = RestAdapter.restAdapter.create(ServerApi.class);


        RestAdapter = new RestAdapter_JSON();


        listView = (ListView) rootView.findViewById(R.id.listView);
        LinearClickSearch = (LinearLayout) rootView.findViewById(R.id.LinearClickSearch);
        LinearSpi = (LinearLayout) rootView.findViewById(R.id.LinearSpi);
        menu_search = (LinearLayout) rootView.findViewById(R.id.menu_search);
        spi = (Spinner) rootView.findViewById(R.id.spinner);
        search = (SearchView) rootView.findViewById(R.id.searchView);
        Btn_confirm = (Button)rootView.findViewById(R.id.c_ft_btn_confirm) ;
        Btn_cancel = (Button)rootView.findViewById(R.id.c_ft_btn_delete) ;
        loading =(ProgressBar)rootView.findViewById(R.id.progressBar5);

        // The dropdown is a fixed header at index 0 followed by each row's cure_method, so spinner
        // position n matches DataType row n-1.
        ArrayList<HashMap<String, String>> DataType = DataBaseType.SelectAllData();
        MyList.clear();
        MyList.add("วิธีการรักษา");
        for (int i = 0; i< DataType.size(); i++) {
            MyList.add(DataType.get(i).get("cure_method"));
        }
        // Same list object, not a copy, so the spinner's positions index MyList directly.
        MyDropdown = MyList;

        GotoProducts();
        Btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


//                ************************ Get ALL ID

                ArrayList<String> Get_list = F_Favorite_Update.List_ID;
                Log.i(ClassTag,"Get_list_ID: **************************************#Befor");
                Log.i(ClassTag,"Get_list_ID: " + FAVORITE_ID);
                // Example: FAVORITE_ID "3,7" and List_ID [7, 9, 12] give parts ["3","7"]; "7" is
                // removed and [9, 12] is left. An empty FAVORITE_ID yields one empty part, which
                // removes nothing unless the list holds an empty string.
                String[] parts = FAVORITE_ID.split(",");
                Log.i(ClassTag, "Get_list_ID : CHECKID ID size BEFORE : "+Get_list.size());
                for(int c=0; c < parts.length ; c++){
                    // Get_list is List_ID itself, so this edits the static list. Remove takes out
                    // only the first match, so a duplicated ID keeps one copy.
                    Get_list.remove(parts[c]);
                }
                Log.i(ClassTag, "Get_list_ID : CHECKID ID size AFTER : "+Get_list.size());

                //************************ Of Old data + new data ADD together
                // A press after a failed one finds its IDs already in FAVORITE_ID and adds none.
                All_ID = null;
                if(Get_list.size() > 0){
                    // Joins what is left with commas, e.g. [9, 12] gives "9,12"; an empty list
                    // leaves All_ID null and FAVORITE_ID unchanged.
                    for(int c=0; c < Get_list.size() ; c++){
                        if(c == 0){
                        All_ID = Get_list.get(c);
                        }else{
                            All_ID = All_ID + ","+ Get_list.get(c);
                        }
                    }
                    Log.i(ClassTag, "Get_list_ID_NO_SELECT_TYPE: " + Get_list);
                }
                if(All_ID != null){
                // Continuing the example, "3,7" becomes "3,7,9,12". An empty FAVORITE_ID takes
                // All_ID alone, so the string never starts with a comma.
                FAVORITE_ID = FAVORITE_ID.isEmpty() ? All_ID : FAVORITE_ID+","+All_ID;
                }
                Log.i(ClassTag,"onClick: UPDATE "+FAVORITE_ID);
                loading.setVisibility(View.VISIBLE);
                serverApi.Update_favorite(new DATA_update(COLUMN_ID,FAVORITE_ID), new Callback<retrofit_json_add_favorite.Reply>() {
                    @Override
                    public void success(retrofit_json_add_favorite.Reply reply, Response response) {
                        // The reply can arrive after the fragment has left its activity; without
                        // this check, getFragmentManager and the view updates would run on a
                        // detached fragment.
                        if (!isAdded()) {return;}
                        loading.setVisibility(View.GONE);
                        Log.i(TAG,"success: ");
                        // Cleared only here, after the server accepted the list, so the next edit
                        // session starts with no collected IDs.
                        F_Favorite_Update.List_ID.clear();
                        F_Favorite_Update.CheckID.clear();

                        Bundle args = new Bundle();
                        args.putString("COLUMN_ID", COLUMN_ID);
                        Fragment fragment = new F_Favorite();
                        fragment.setArguments(args);
                        // replace without addToBackStack, so Back does not return to this editing
                        // screen.
                        getFragmentManager().beginTransaction().replace(R.id.Frame, fragment).commit();
                    }
                    @Override
                    public void failure(RetrofitError error) {
                        if (!isAdded()) {return;}
                        loading.setVisibility(View.GONE);
                        Log.i(TAG,"failure: "+error.toString());

                    }
                });

            }
        });
        Btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without posting; FAVORITE_ID edits made here are simply dropped with this
                // fragment.
                Bundle args = new Bundle();
                args.putString("COLUMN_ID", COLUMN_ID);
                Fragment fragment = new F_Favorite();
                fragment.setArguments(args);
                getFragmentManager().beginTransaction().replace(R.id.Frame, fragment).commit();
            }
        });

        return rootView;
    }
    //TODO FUNCTION ****************************************************************************//
    public void GotoProducts(){
        // Precondition: FAVORITE_ID must be supplied. Without arguments it stays null and the
        // length check below throws a NullPointerException.
        Bundle args = getArguments();
        if(args!=null){
            FAVORITE_ID = args.getString("FAVORITE_ID");
            COLUMN_ID = args.getString("COLUMN_ID");
            Log.i(ClassTag,"FAVORITE_ID : "+FAVORITE_ID);
        }else{
            Log.e(ClassTag,"FAVORITE_ID FAIL : ");
        }

        // With an empty FAVORITE_ID, Adapter_product_all is never created. The "All" spinner
        // choice and empty search text then set a null adapter, so no rows show until a type or
        // search text is chosen.
        if(FAVORITE_ID.length()>0){
            Adapter_product_all= new Ad_Products_update(context, DataBaseParma.SelectAllData());
            listView.setAdapter(Adapter_product_all);
        }
        SpinnerDropDown();
        ShowSearch();
    }
    public void ShowSearch(){
        // The query listener is installed only once the search area is tapped; each tap expands
        // the SearchView and replaces the previous listener with a new one.
        LinearClickSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search.setIconified(false);
                SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

                    public boolean onQueryTextChange(String newText) {
                        Log.v(ClassTag, "SearchView : " + newText);
                        String MESSAGE_FIND;
                        String text = newText.toLowerCase(Locale.getDefault());
                        // quotes are doubled so the text stays inside the SQL literals
                        String safeText = text.replace("'", "''");
                        // Clearing the text restores the unfiltered list, or re-queries the
                        // selected cure method when a type filter is active.
                        if(text.isEmpty()){
                            if(AllType.equals("All")){
                                Log.i(ClassTag,"OnClick Search null if : "+newText);
                                listView.setAdapter(Adapter_product_all);
                            }else{
                                Log.i(ClassTag,"OnClick Search null else : "+newText);
                                List_DATA_TYPE = DataBaseParma.SelectDataFromType(Type);
                                Adapter_product_type= new Ad_Products_update(context, List_DATA_TYPE);
                                listView.setAdapter(Adapter_product_type);
                            }
                        }else{
                            if(AllType.equals("All")) {
                                // Example: text "ab" gives SELECT * FROM Pharma WHERE
                                // DATApharma_name LIKE '%ab%' or DATAmedicine LIKE '%ab%' or
                                // DATAdescription LIKE '%ab%'.
                                MESSAGE_FIND="DATApharma_name LIKE '%"+safeText+"%'";
                                MESSAGE_FIND+=" or DATAmedicine LIKE '%"+safeText+"%'" ;
                                MESSAGE_FIND+=" or DATAdescription LIKE '%"+safeText+"%'" ;
                                String StringQuery = "SELECT * FROM Pharma WHERE "+ MESSAGE_FIND;
                                Log.v(ClassTag, "Scan Advance Query: "+StringQuery);
                                ListResult_fromSearching = DataBaseParma.SelectDataFromRequestSpin(StringQuery);
                                Log.v(ClassTag, "Scan Advance Result All: "+ListResult_fromSearching.size());
                                Adapter_product_type= new Ad_Products_update(context, ListResult_fromSearching);
                                listView.setAdapter(Adapter_product_type);
                            } else {
                                // The parentheses keep the three ORs inside the type condition;
                                // without them, a name match from any cure method would pass. Type
                                // is quote-doubled here too, because spinner text reaches the SQL
                                // literal.
                                MESSAGE_FIND="DATAcurl_method = '"+Type.replace("'", "''")+"' AND (DATApharma_name LIKE '%"+safeText+"%'";
                                MESSAGE_FIND+=" or DATAmedicine LIKE '%"+safeText+"%'" ;
                                MESSAGE_FIND+=" or DATAdescription LIKE '%"+safeText+"%')" ;
                                String StringQuery = "SELECT * FROM Pharma WHERE "+ MESSAGE_FIND;
                                Log.v(ClassTag, "Scan Advance Query: "+StringQuery);
                                List_DATA_TYPE = DataBaseParma.SelectDataFromRequestSpin(StringQuery);
                                Adapter_product_type= new Ad_Products_update(context, List_DATA_TYPE);
                                listView.setAdapter(Adapter_product_type);
                            }

                        }
                        return true;
                    }

                    // Filtering already happens on every text change, so a submit is consumed with
                    // nothing more to do.
                    public boolean onQueryTextSubmit(String query) {
                        return true;
                    }
                };
                search.setOnQueryTextListener(queryTextListener);
            }
        });


    }
    public void SpinnerDropDown(){
        // Android reports the initial selection once the adapter is set, so the listener below
        // first runs with position 0 and shows the unfiltered list.
        adapter = new ArrayAdapter<String>(context, R.layout.spinerdropdown2, MyDropdown);
        spi.setAdapter(adapter);
        spi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any position other than the header switches to the type filter and reloads rows
                // for that cure method; position 0 restores the full-list adapter built in
                // GotoProducts.
                if(position!=0){
                    AllType = "UnAll";
                    Type = MyList.get(position);
                    Log.i(ClassTag, "MyList : " + Type);
                    List_DATA_TYPE = DataBaseParma.SelectDataFromType(Type);
                    Adapter_product_type= new Ad_Products_update(context, List_DATA_TYPE);
                    listView.setAdapter(Adapter_product_type);
                }else{
                    AllType = "All";
                    Log.i(ClassTag, "DropDown : ALL");
                    Type = MyList.get(position);
                    listView.setAdapter(Adapter_product_all);
                }
                Log.i(ClassTag,"Position : " + spi.getSelectedItemPosition());
                Log.i(ClassTag, "MyList : " + MyList.size());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
