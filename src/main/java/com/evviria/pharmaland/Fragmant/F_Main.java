/*
 * Builds one of five screens picked by the position argument: a product catalogue filtered by a
 * cure-method spinner and a text search over a local database table, the user's favourite folders
 * from a server in a reorderable drag list, a user log, news, or a profile web page. onCreate
 * reads the position, and onCreateView opens the local databases, creates the Retrofit ServerApi,
 * fills the spinner entries and calls the matching Goto method. The spinner sets Type and AllType,
 * which the search listener and ShowDialog read. Drag reordering rewrites counts in a local
 * favourite-list table that Fill_favorite_table seeds and the Delay runnable reads back.
 */
package com.evviria.pharmaland.Fragmant;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evviria.pharmaland.Activity.A_MainSecond;
import com.evviria.pharmaland.Activity.A_search_favorite;
import com.evviria.pharmaland.Activity.Receive_share_activity;
import com.evviria.pharmaland.Adapter.Ad_Favorite_remove;
import com.evviria.pharmaland.Adapter.Ad_LogUser;
import com.evviria.pharmaland.Adapter.Ad_News_Favorite;
import com.evviria.pharmaland.Adapter.Ad_Products;
import com.evviria.pharmaland.Adapter.ItemAdapter_Folder;
import com.evviria.pharmaland.Adapter.ListAdapter_choire_folder;
import com.evviria.pharmaland.Database.DataBase_Cure;
import com.evviria.pharmaland.Database.DataBase_DataPharma;
import com.evviria.pharmaland.Database.DataBase_Favorite;
import com.evviria.pharmaland.Database.DataBase_Favorite_List;
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.GoogleAnalytics.AnalyticsApplication;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.RestAdapter_JSON;
import com.evviria.pharmaland.Refrofit.retrofit_json_add_favorite;
import com.evviria.pharmaland.Refrofit.retrofit_json_create_folder;
import com.evviria.pharmaland.Refrofit.retrofit_json_list_folder;
import com.evviria.pharmaland.Refrofit.retrofit_json_loguser;
import com.evviria.pharmaland.Refrofit.retrofit_json_news;
import com.evviria.pharmaland.Refrofit.retrofit_json_recieve_share;
import com.evviria.pharmaland.StartMainActivity;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;

public class F_Main extends Fragment{

    /**
     * Bundle key for the screen index. newInstance writes it and onCreate reads it back into the
     * position field.
     */
    private static final String ARG_POSITION = "position";
    private String TAG = F_Main.class.getSimpleName();

    /**
     * Set to the host activity in onCreateView. It stays null until then, and every adapter,
     * dialog and database built here uses it.
     */
    Context context;
    DataBase_DataPharma DataBaseParma;
    DataBase_Cure DataBaseType;

    /**
     * Adapter for the current filtered product list. It is replaced on each spinner change or
     * search keystroke that produces a new result list.
     */
    Ad_Products adapter2;
    SessionManager session;
    LinearLayout LinearShowWeb;
    LinearLayout LinearClickSearch;
    LinearLayout box_delete;

    /**
     * Public static, so it holds the badge view of the favourites screen built most recently. It
     * stays null until GotoFavorite runs.
     */
    public static RelativeLayout alert_receive;
    public static TextView alert_receive_txt;

    /**
     * The full product catalogue, loaded once in onCreateView for every screen. goAd_Products
     * wraps it, and the spinner's header entry restores it as the search result list.
     */
    ArrayList<HashMap<String, String>> DataAll_SelectAllData;
    /**
     * Products of the selected cure method, or the search results within that method. It is filled
     * by the spinner listener or by the search listener, and ShowDialog reads it.
     */
    ArrayList<HashMap <String,String >> List_DATA_TYPE;
    /**
     * Results of a search across all cure methods. Selecting the spinner's header entry points it
     * back at the full catalogue.
     */
    ArrayList<HashMap <String,String >> ListResult_fromSearching;


    RestAdapter_JSON RestAdapter;
    ServerApi serverApi;
    View v;
    View footerView;
    /**
     * Adapter over the full catalogue. It is built only when the catalogue has rows, so with an
     * empty catalogue it stays null and setAdapter(goAd_Products) clears the list.
     */
    Ad_Products goAd_Products;
    String URLNews;
    String StartWeb;
    TextView Empty_list;
    Spinner spi;
    ArrayAdapter<String> adapter;
    SearchView search;
    ListView listView;
    String ClassTag = "F_Main";
    /**
     * Text of the selected spinner entry. Search SQL uses it as the cure-method value, and
     * ShowDialog compares it with the header entry to tell whether a method is chosen.
     */
    String Type = "รูปแบบยา";
    /**
     * Either "All" or "UnAll". The spinner sets it, and the search listener uses it to choose
     * between searching the whole catalogue and searching within Type.
     */
    String AllType = "All";
    TextView Text_LogUser;
    WebView web;

    /**
     * Spinner entries: a header entry at index 0, then one cure_method per database row. Spinner
     * position i therefore maps straight to MyList.get(i).
     */
    ArrayList<String> MyList = new ArrayList<String>();
    /**
     * After onCreateView this refers to the same list object as MyList, not a copy.
     */
    ArrayList<String> MyDropdown = new ArrayList<String>();


    Ad_Favorite_remove Ad_favorite_remove;


    /**
     * Folder rows as maps keyed fid, name and position. They feed the drag adapter, the delete
     * adapter and Fill_favorite_table when a drag starts; after a drag they are reloaded from the
     * local table.
     */
    ArrayList<HashMap <String,String >> NameFavorite;
    Button BtnRemove;
    Button BtnConfirm;
    private Button btn_add_favorite;
    private Button btn_search;
    public static RelativeLayout btn_recieve_share;
    private Button BtnCancel;

    /**
     * Folders shown in the select-folder dialog. The item-click listener indexes this array with
     * the tapped row position.
     */
    private retrofit_json_list_folder.Reply[] list_folder;

    private ProgressBar loading_folder;
    LinearLayout menu_search;


    //Favorite view and data type;
    private int FV_name;
    /**
     * Scratch values for the drag handler. FV_First and FV_Second hold count strings read from the
     * local table, and FV_name holds a row's PRIMARY_KEY as an int.
     */
    private String FV_First;
    private String FV_Second;
    DataBase_Favorite DataBaseFavorite;
    DataBase_Favorite_List DataBaseFavoriteList;

    /**
     * Screen index from the arguments: 0 products, 1 favourites, 2 log, 3 news, 4 profile.
     */
    private int position;
    /**
     * Next favourite number worked out in ShowDialog, as text here and as an int in last_number.
     */
    private String temp_number;
    private int last_number;

    Button btn_AdvanceSearch;
    private HashMap<String, String> data_Profile;
    private String dialog_ID;
    private String dialog_Name;
    /**
     * Folder id picked in the select-folder dialog. The empty string means no pick yet, and the OK
     * handler refuses to send in that case.
     */
    private String id_folder = "";

    /**
     * Stores the screen index in the arguments bundle. Android keeps that bundle when it
     * re-creates the fragment, so onCreate can read it back.
     */
    public static F_Main newInstance(int position) {
        F_Main f = new F_Main();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance. Without arguments getArguments() returns null and
        // this line throws.
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        // One layout holds the views for every screen. Each Goto method shows or wires only the
        // part it needs.
        v = inflater.inflate(R.layout.f_main,container, false);

        context = getActivity();
        session = new SessionManager(context);
        DataBaseType = new DataBase_Cure(context);
        DataBaseParma = new DataBase_DataPharma(context);
        DataBaseFavoriteList = new DataBase_Favorite_List(context);

        // The cast needs the application class to be AnalyticsApplication, or it throws
        // ClassCastException.
        AnalyticsApplication application= (AnalyticsApplication) getActivity().getApplication();

        DataAll_SelectAllData = DataBaseParma.SelectAllData();
        Empty_list = (TextView) v.findViewById(R.id.text_EMP);

        RestAdapter = new RestAdapter_JSON();
        // Retrofit builds an implementation of ServerApi from its annotations. Dialog_add_favorite
        // later replaces both fields with new instances.
        serverApi = RestAdapter.restAdapter.create(ServerApi.class);

        listView = (ListView) v.findViewById(R.id.listView);

        btn_AdvanceSearch = (Button)v.findViewById(R.id.btn_AdvanceSearch);

        LinearShowWeb = (LinearLayout)v.findViewById(R.id.LinearShowWeb);
        LinearClickSearch = (LinearLayout) v.findViewById(R.id.LinearClickSearch);
        menu_search = (LinearLayout)v.findViewById(R.id.menu_search);

        spi = (Spinner) v.findViewById(R.id.spinner);
        search = (SearchView)v.findViewById(R.id.searchView);

        Text_LogUser = (TextView) v.findViewById(R.id.text_log);
        web = (WebView) v.findViewById(R.id.webView2);
        loading_folder = (ProgressBar)v.findViewById(R.id.fm_pgb_loading_folder);

        ///// Display Dropdown menu
        ArrayList<HashMap <String,String >> list;
        list = DataBaseType.SelectAllData();
        MyList.clear();
        // The header entry sits at index 0, so the database rows shift up by one. For example, two
        // cure methods give three entries, and spinner positions 1 and 2 read rows 0 and 1.
        MyList.add("วิธีการรักษา");
            for(int i=0;i<list.size();i++){
                MyList.add(list.get(i).get("cure_method"));
            }
        // Both fields refer to the same list afterwards.
        MyDropdown = MyList;
        //////

        if(position == 0) {
            application.Track_class_name("Products");
            GotoProducts();
        }
        else if (position == 1) {
            application.Track_class_name("Favourite");

            // A missing or empty Uid in the saved profile counts as logged out. In that case the
            // screen shows "Please login" instead of loading folders.
            String STR_logUser = session.load_Profile().get("Uid");
            if (STR_logUser != null && !STR_logUser.equalsIgnoreCase("")){
                GotoFavorite();
                Log.i(ClassTag, "onCreateView: null");
            }else{
                Empty_list.setVisibility(View.VISIBLE);
                Empty_list.setText("Please login");
                // The drag list field is assigned here as well, because GotoFavorite, which
                // normally finds it, is not called on this path.
                mDragListView = (DragListView) v.findViewById(R.id.drag_list_view);
                mDragListView.setVisibility(View.GONE);
                Log.i(ClassTag, "onCreateView: true");
            }

        }
        else if (position == 2) {
            application.Track_class_name("Log");
            LogUser();
        }
        else if (position == 3) {
            application.Track_class_name("News");
            GotoNews();
        }
        else if (position == 4) {
            application.Track_class_name("Profile");
            GotoProfile();
        }

        return v;
    }

    /**
     * The spinner is wired before the catalogue adapter is set. The search listener is installed
     * later, when the search area is tapped.
     */
    public void GotoProducts(){

        SpinnerDropDown();
        ShowSearch();
        menu_search.setVisibility(View.VISIBLE);

        // Opens the advance search activity, telling it which screen to show through the "class"
        // extra.
        btn_AdvanceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Go To Activity Advance search
                Intent intent = new Intent(context,A_MainSecond.class);
                intent.putExtra("class","AdvanceSearch");
                startActivity(intent);
            }
        });

        // With a null or empty catalogue no adapter is set, and goAd_Products stays null.
        if(DataAll_SelectAllData!=null && DataAll_SelectAllData.size()>0){
            goAd_Products= new Ad_Products(context,DataAll_SelectAllData);
            listView.setAdapter(goAd_Products);

        }

    }

    /**
     * Sends the saved email to the log endpoint and shows the answer either as one text line or as
     * a list.
     */
    public void LogUser(){
        session = new SessionManager(getActivity());
        String Keyemail = session.get_email();

        // With no saved email no request is made, and a placeholder text is shown.
        if(Keyemail != null){
            // The email goes into User's uid field, because User has no other field.
            serverApi.Connect_API_LogUser(new User(Keyemail), new Callback<List<retrofit_json_loguser.Reply>>() {
                @Override
                public void success(List<retrofit_json_loguser.Reply> replies, Response response) {
                    if (isAdded()) {
                        if(replies != null){
                            if(replies.size() > 0){
                                // When the first reply has a non-null cid, only its title is shown
                                // in the text view. Otherwise every reply goes into the list
                                // through Ad_LogUser.
                                if(replies.get(0).cid != null){
                                    Text_LogUser.setText(replies.get(0).title);
                                    Text_LogUser.setVisibility(View.VISIBLE);
                                }else {
                                    Ad_LogUser ad = new Ad_LogUser(getActivity(), replies);
                                    listView.setVisibility(View.VISIBLE);
                                    listView.setAdapter(ad);
                                }
                            }
                        }
                    }
                }
                @Override
                public void failure(RetrofitError error) {
                    // Logged whether or not the fragment is attached. The toast is shown only
                    // while attached, because getActivity() needs a host.
                    Log.e(ClassTag,"failure: "+error.toString());
                    if (isAdded()) {
                        Toast.makeText(getActivity(),"Cannot connect to server",Toast.LENGTH_SHORT).show();
                    }
                }
            });



        }else {
            // Shown only when no email is saved.
            Text_LogUser.setText("ไม่มีข้อมูล");
            Text_LogUser.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires the favourites screen and starts two requests at once, one for the received-share
     * count and one for the folder list. Their answers can arrive in either order, and each one
     * updates only its own views.
     */
    public void GotoFavorite(){


        BtnRemove = (Button)v.findViewById(R.id.c_ft_btn_delete);
        BtnCancel = (Button)v.findViewById(R.id.c_ft_btn_cancel);
        BtnConfirm = (Button)v.findViewById(R.id.c_ft_btn_confirm);
        btn_add_favorite =(Button)v.findViewById(R.id.f_main_btn_add_favorite);
        box_delete = (LinearLayout)v.findViewById(R.id.box_real);
        btn_recieve_share = (RelativeLayout)v.findViewById(R.id.btn_recieve_share);
        btn_search = (Button)v.findViewById(R.id.btn_search);
        mDragListView = (DragListView)v.findViewById(R.id.drag_list_view);
        alert_receive = (RelativeLayout)v.findViewById(R.id.alert_receive);
        alert_receive_txt = (TextView)v.findViewById(R.id.alert_receive_txt);

        btn_recieve_share.setVisibility(View.VISIBLE);
        session = new SessionManager(getActivity());
        data_Profile = session.load_Profile();
        // Shown until the folder-list answer arrives. It is hidden in both the success and the
        // failure callback.
        loading_folder.setVisibility(View.VISIBLE);
        Log.i(TAG, "GotoFavorite: "+data_Profile.get("Uid"));

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),A_search_favorite.class);
                startActivity(intent);
            }
        });

        btn_recieve_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,Receive_share_activity.class);
                startActivity(intent);
            }
        });
        // The badge shows the number of entries returned. For example, 3 replies show "3". A null
        // or empty answer hides the badge and sets its text to "-".
        serverApi.Get_receive_list(new Data_receive_list(data_Profile.get("Uid")), new Callback<retrofit_json_recieve_share.Reply[]>() {
            @Override
            public void success(retrofit_json_recieve_share.Reply[] replies, Response response) {
                Log.i(TAG, "success: Get_receive_list ");
                if(isAdded()){
                    if(replies != null){
                        if(replies.length > 0){
                            String str_number = Integer.toString(replies.length);
                            alert_receive.setVisibility(View.VISIBLE);
                            alert_receive_txt.setText(str_number);
                        }else {
                            alert_receive.setVisibility(View.GONE);
                            alert_receive_txt.setText("-");
                        }
                    }else {
                        alert_receive.setVisibility(View.GONE);
                        alert_receive_txt.setText("-");
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the badge keeps whatever state the layout gave it.
                Log.e(TAG, "failure: Get_receive_list "+error.toString());
            }
        });
        serverApi.Connect_API_Load_folder(new Folder_list(data_Profile.get("Uid")), new Callback<retrofit_json_list_folder.Reply[]>() {
            @Override
            public void success(final retrofit_json_list_folder.Reply[] replies, Response response) {

                Log.i(TAG, "success: ");
                // Hidden before the isAdded check, so the spinner goes away even when the fragment
                // has left.
                loading_folder.setVisibility(View.GONE);
                if(isAdded()){

                    // The drag listener is installed only after a successful folder load, so
                    // dragging before that point changes nothing in the local table.
                    mDragListView.setDragListListener(new DragListView.DragListListenerAdapter() {
                        @Override
                        public void onItemDragStarted(int position) {
                            // Rewrites the local table from NameFavorite with counts 1 to n before
                            // the drop, so that drag positions match table rows. It relies on
                            // NameFavorite having been set by a folder load.
                            Fill_favorite_table(NameFavorite);
                        }
                        @Override
                        public void onItemDragEnded(int fromPosition, int toPosition) {
                            // Dropping a row back where it started leaves the table as it is.
                            if (fromPosition != toPosition) {

                                DataBase_Favorite_List db = new DataBase_Favorite_List(getActivity());
                                ArrayList<HashMap <String,String >> Data_DragNDrop;
                                // Rows are read in the order SelectAllData returns them, and drag
                                // positions index them directly.
                                Data_DragNDrop = db.SelectAllData();

                                FV_First = Data_DragNDrop.get(fromPosition).get("count");
                                FV_Second = Data_DragNDrop.get(toPosition).get("count");
                                FV_name = Integer.parseInt(Data_DragNDrop.get(toPosition).get("PRIMARY_KEY"));
                                // A positive total means the row moved up, toward index 0. A
                                // negative total means it moved down. A total of 1 or -1 is an
                                // adjacent move, handled by the last branch with a single swap and
                                // one Balance_column call on the target row.
                                int total = (fromPosition - toPosition);

                                Log.i(ClassTag, "GotoFavorite: '" + FV_First +" AND "+FV_Second+" TOTAL = "+total);
                                Log.i(ClassTag, "GotoFavorite: *****************************************");


                                // For a move up by two or more, the end counts are swapped, then
                                // each row from the target up to the source gets count+1. Example:
                                // from 4 to 1 gives total 3, so rows 1, 2 and 3 are each raised by one.
                                if (total >= 2) {

                                    //step 2 สลับ row of drag and drop a top
                                    db.Swap_column(FV_First, FV_Second);

                                    // vFv equals total here, because total is at least 2.
                                    int vFv = Math.abs(total);
                                    //step3 row ข้างใน
                                    for (int i = toPosition; i < toPosition + vFv; i++) {

                                        // Reads the count and key from the snapshot taken before
                                        // the swap. Each Balance_column call gets the row's old
                                        // count, its count plus one and its key.
                                        int first = Integer.parseInt(Data_DragNDrop.get(i).get("count"));
                                        int plus = first + 1;
                                        FV_name = Integer.parseInt(Data_DragNDrop.get(i).get("PRIMARY_KEY"));
                                        FV_First = Integer.toString(plus);
                                        FV_Second = Data_DragNDrop.get(i).get("count");
                                        Log.i(ClassTag, "GotoFavorite : Round [" + i + "] "+FV_Second+" AND "+FV_First);
                                        db.Balance_column(FV_Second, FV_First, FV_name);
                                    }
                                }

                                else if (total <= -2){
                                    // The move-down case. For example, a drag from 1 to 4 gives
                                    // total -3, and the loop visits snapshot rows 2, 3 and 4,
                                    // lowering each count by one.
                                    int TOTALmi = Math.abs(total);

                                    //step2 สลับ row of drag and drop a then
                                    db.Swap_column(FV_First,FV_Second);

                                    //step3 ข้างใน
                                    for(int i=1;i<=TOTALmi;i++){
                                        // Rows after the source position, up to and including the
                                        // target.
                                        int syn = fromPosition+i;
                                        int first = Integer.parseInt(Data_DragNDrop.get(syn).get("count"));
                                        int minis = first - 1;
                                        FV_First = Integer.toString(minis);
                                        FV_Second = Data_DragNDrop.get(syn).get("count");
                                        FV_name = Integer.parseInt(Data_DragNDrop.get(syn).get("PRIMARY_KEY"));
                                        db.Balance_column(FV_Second, FV_First, FV_name);
                                    }
                                }
                                else {
                                    //step2 สลับ row of drag and drop a then
                                    db.Swap_column(FV_First,FV_Second);

                                    //step3 ข้างใน
                                    db.Balance_column(FV_Second, FV_First, FV_name);
                                }

                                //reset
                                DataBase_Favorite_List dbOL = new DataBase_Favorite_List(getActivity());
                                // NameFavorite is reloaded from the local table, so the next drag
                                // start seeds the table from the new order.
                                NameFavorite = dbOL.SelectAllData();

                                // Delay rebuilds the drag list from the table 100 ms later, on
                                // this thread's looper, instead of inside the drag callback.
                                Handler handler = new Handler();
                                handler.postDelayed(Delay, 100);
                            }
                        }
                    });

                    btn_add_favorite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A dialog asking for a new folder name.
                            final Dialog dialog = new Dialog(getActivity());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_message);
                            final Button Dialog_btn_ok = (Button)dialog.findViewById(R.id.Dialog_btn_ok);
                            Button Dialog_btn_cancel = (Button)dialog.findViewById(R.id.Dialog_btn_cancel);
                            TextView Dialog_txt_con = (TextView)dialog.findViewById(R.id.dialog_txt_con);
                            final EditText Dialog_txt_show =(EditText)dialog.findViewById(R.id.Dialog_txt_show);
                            Dialog_txt_con.setText("Create Folder");

                            Dialog_btn_ok.setOnClickListener(new View.OnClickListener() {
                                private String uid;
                                @Override
                                public void onClick(View v) {
                                    // The name is sent exactly as typed, including when it is
                                    // empty.
                                    String str_Dialog_txt_show= Dialog_txt_show.getText().toString();
                                    uid = data_Profile.get("Uid");
                                    Log.i(TAG, "Create Folder : "+str_Dialog_txt_show+" "+uid);

                                    // This toast appears before the server answers, so it shows
                                    // even when creation later fails.
                                    Toast.makeText(getActivity(), "Create Folder "+str_Dialog_txt_show+" complete", Toast.LENGTH_LONG).show();
                                    loading_folder.setVisibility(View.VISIBLE);
                                    // Runs in two steps: the folder is created, then the folder
                                    // list is reloaded and the drag list rebuilt from the fresh
                                    // answer.
                                    serverApi.Connect_API_Create_folder(new Folder(str_Dialog_txt_show,uid), new Callback<List<retrofit_json_create_folder.Reply>>() {
                                        @Override
                                        public void success(List<retrofit_json_create_folder.Reply> createfolders, Response response) {
                                            Log.i(TAG, "success: ");
                                            loading_folder.setVisibility(View.GONE);
                                            if(isAdded()){

                                                // Shown again right after being hidden, to cover the
                                                // reload request.
                                                loading_folder.setVisibility(View.VISIBLE);
                                                serverApi.Connect_API_Load_folder(new Folder_list(uid), new Callback<retrofit_json_list_folder.Reply[]>() {
                                                    @Override
                                                    public void success(retrofit_json_list_folder.Reply[] replies, Response response) {

                                                        Log.i(TAG, "success: ");
                                                        loading_folder.setVisibility(View.GONE);
                                                        if(isAdded()){

                                                            ArrayList<HashMap <String,String >> Data_baseFV;
                                                            Data_baseFV = new ArrayList<HashMap<String, String>>();
                                                            // Builds the same fid, name and position maps that
                                                            // Create_data builds.
                                                            for (int i=0; i<replies.length; i++) {
                                                                HashMap<String, String> map = new HashMap<String, String>();
                                                                map.put("fid",replies[i].fid);
                                                                map.put("name",replies[i].name);
                                                                map.put("position",replies[i].position);
                                                                Data_baseFV.add(map);
                                                            }
                                                            NameFavorite = Data_baseFV;
                                                            mItemArray = new ArrayList<>();
                                                            for (int i = 0; i < Data_baseFV.size(); i++) {
                                                                // Each pair's id is the row index, so the ids run 0
                                                                // to n-1 and are unique within the list.
                                                                mItemArray.add(new Pair<Long, String>((long) i, Data_baseFV.get(i).get("name")));
                                                            }

                                                            Empty_list.setVisibility(View.GONE);
                                                            BtnRemove.setVisibility(View.VISIBLE);
                                                            btn_search.setVisibility(View.VISIBLE);
                                                            listView.setVisibility(View.GONE);
                                                            mDragListView.setVisibility(View.VISIBLE);
                                                            // The same adapter setup appears in four places in
                                                            // this file: the layout manager first, then the
                                                            // adapter, with horizontal dragging off and
                                                            // MyDragItem as the floating view.
                                                            Adapter_favorit_drag = new ItemAdapter_Folder(mItemArray, R.layout.c_folder, R.id.txt_detailNews, true,getActivity(),Data_baseFV);
                                                            mDragListView.setLayoutManager(new LinearLayoutManager(getContext()));
                                                            mDragListView.setAdapter(Adapter_favorit_drag, true);
                                                            mDragListView.setCanDragHorizontally(false);
                                                            mDragListView.setCustomDragItem(new MyDragItem(getContext(), R.layout.c_folder));
                                                        }
                                                    }

                                                    @Override
                                                    public void failure(RetrofitError error) {
                                                        Log.i(TAG, "failure: "+error.toString());
                                                        loading_folder.setVisibility(View.GONE);
                                                    }
                                                });

                                            }
                                        }

                                        @Override
                                        public void failure(RetrofitError error) {
                                            Log.i(TAG, "failure: "+error.toString());
                                            loading_folder.setVisibility(View.GONE);
                                        }
                                    });

                                    // The dialog closes as soon as the request starts, without
                                    // waiting for the answer.
                                    dialog.dismiss();
                                }
                            });

                            Dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    });

                    ///////////////////////////////////////// Delete
                    BtnRemove.setOnClickListener(new View.OnClickListener() {
                        // Enters delete mode. It reloads the folders, shows them in the plain list
                        // through Ad_Favorite_remove, and swaps the normal buttons for Confirm and
                        // Cancel.
                        @Override
                        public void onClick(View v) {

                            listView.setVisibility(View.VISIBLE);
                            mDragListView.setVisibility(View.GONE);
                            loading_folder.setVisibility(View.VISIBLE);

                            serverApi.Connect_API_Load_folder(new Folder_list(data_Profile.get("Uid")), new Callback<retrofit_json_list_folder.Reply[]>() {
                                @Override
                                public void success(retrofit_json_list_folder.Reply[] replies, Response response) {
                                    if (isAdded()) {
                                        Log.i(TAG, "success: ");
                                        BtnCancel.setVisibility(View.VISIBLE);
                                        loading_folder.setVisibility(View.GONE);
                                        // NameFavorite takes the fresh server list, so the delete
                                        // adapter and later drags use it.
                                        NameFavorite = Create_data(replies);

                                        BtnConfirm.setVisibility(View.VISIBLE);
                                        BtnRemove.setVisibility(View.GONE);
                                        btn_search.setVisibility(View.GONE);
                                        btn_add_favorite.setVisibility(View.GONE);

                                        Ad_favorite_remove = new Ad_Favorite_remove(context, NameFavorite);
                                        listView.setAdapter(Ad_favorite_remove);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    if (isAdded()) {
                                        Log.e(TAG, "failure: " + error.toString());
                                        // On failure the drag list comes back and delete mode is
                                        // not entered.
                                        listView.setVisibility(View.GONE);
                                        mDragListView.setVisibility(View.VISIBLE);
                                        loading_folder.setVisibility(View.GONE);
                                    }
                                }
                            });

                        }
                    });

                    BtnCancel.setOnClickListener(new View.OnClickListener() {
                        // Leaves delete mode without any request. It shows the drag list again and
                        // restores the normal buttons.
                        @Override
                        public void onClick(View v) {
                            listView.setVisibility(View.GONE);
                            mDragListView.setVisibility(View.VISIBLE);
                            BtnConfirm.setVisibility(View.GONE);
                            BtnRemove.setVisibility(View.VISIBLE);
                            btn_search.setVisibility(View.VISIBLE);
                            btn_add_favorite.setVisibility(View.VISIBLE);
                            BtnCancel.setVisibility(View.GONE);
                        }
                    });

                    // Delete the selected folders, then reload the folder list
                    BtnConfirm.setOnClickListener(new View.OnClickListener() {
                        // The ids of the chosen folders are joined with commas and sent in one
                        // request. For example, ["4","9"] becomes "4,9". An empty selection sends
                        // "".
                        @Override
                        public void onClick(View v) {

                            DataBaseFavoriteList = new DataBase_Favorite_List(getActivity());
                            ArrayList<String> strings = Ad_favorite_remove.Get_list_ID();
                            if (strings != null) {
                                String send = "";
                                for (int i = 0; i < strings.size(); i++) {
                                    if (i == 0) {
                                        send = strings.get(i);
                                    } else {
                                        send = send + "," + strings.get(i);
                                    }
                                }
                                loading_folder.setVisibility(View.VISIBLE);
                                // A success reply leads to a folder reload. A failure only hides
                                // the spinner and leaves delete mode on screen.
                                serverApi.Remove_folder(new Data_remove_folder(send), new Callback<retrofit_json_add_favorite.Reply>() {
                                    @Override
                                    public void success(retrofit_json_add_favorite.Reply reply, Response response) {

                                        if (isAdded()) {
                                            Log.i(TAG, "success: ");
                                            // Cancel is hidden once the delete succeeds, since the
                                            // screen returns to normal mode after the reload.
                                            BtnCancel.setVisibility(View.GONE);
                                            serverApi.Connect_API_Load_folder(new Folder_list(data_Profile.get("Uid")), new Callback<retrofit_json_list_folder.Reply[]>() {
                                                @Override
                                                public void success(retrofit_json_list_folder.Reply[] replies, Response response) {

                                                    if (isAdded()) {
                                                        Log.i(TAG, "success: ");
                                                        loading_folder.setVisibility(View.GONE);


                                                        NameFavorite = Create_data(replies);

                                                        // Clears the delete list before it is hidden.
                                                        listView.setAdapter(null);
                                                        if (NameFavorite != null) {
                                                            box_delete.setVisibility(View.VISIBLE);
                                                            mDragListView.setVisibility(View.VISIBLE);
                                                            listView.setVisibility(View.GONE);
                                                            // A non-empty answer rebuilds the drag list. An
                                                            // empty answer shows the empty text, keeps only the
                                                            // add button and hides both lists.
                                                            if (NameFavorite.size() != 0) {

                                                                BtnConfirm.setVisibility(View.GONE);
                                                                BtnRemove.setVisibility(View.VISIBLE);
                                                                btn_search.setVisibility(View.VISIBLE);
                                                                btn_add_favorite.setVisibility(View.VISIBLE);
                                                                Empty_list.setVisibility(View.GONE);

                                                                Log.v(ClassTag, "DATA base favorite load success : " + NameFavorite.size());

                                                                mItemArray = new ArrayList<>();
                                                                for (int i = 0; i < NameFavorite.size(); i++) {
                                                                    mItemArray.add(new Pair<Long, String>((long) i, NameFavorite.get(i).get("name")));
                                                                }

                                                                Adapter_favorit_drag = new ItemAdapter_Folder(mItemArray, R.layout.c_folder, R.id.txt_detailNews, true, getActivity(), NameFavorite);
                                                                mDragListView.setLayoutManager(new LinearLayoutManager(getContext()));
                                                                mDragListView.setAdapter(Adapter_favorit_drag, true);
                                                                mDragListView.setCanDragHorizontally(false);
                                                                mDragListView.setCustomDragItem(new MyDragItem(getContext(), R.layout.c_folder));
                                                                // Records "Favorite" as the current class in the
                                                                // session.
                                                                session.save_Class("Favorite");
                                                            } else {
                                                                Log.e(ClassTag, "DATA base favorite empty");
                                                                Empty_list.setVisibility(View.VISIBLE);
                                                                btn_add_favorite.setVisibility(View.VISIBLE);
                                                                BtnRemove.setVisibility(View.GONE);
                                                                btn_search.setVisibility(View.GONE);
                                                                BtnConfirm.setVisibility(View.GONE);
                                                                listView.setVisibility(View.GONE);
                                                                mDragListView.setVisibility(View.GONE);
                                                            }
                                                        } else
                                                            Log.e(ClassTag, "DATA base favorite error");
                                                    }
                                                }

                                                @Override
                                                public void failure(RetrofitError error) {
                                                    if (isAdded()) {
                                                        // On a failed reload the delete-mode buttons stay as
                                                        // they were.
                                                        loading_folder.setVisibility(View.GONE);
                                                        Log.i(TAG, "failure: " + error.toString());
                                                    }
                                                }
                                            });

                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        if (isAdded()) {
                                            loading_folder.setVisibility(View.GONE);
                                            Log.i(TAG, "failure: " + error.toString());
                                        }
                                    }
                                });

                            }
                        }
                    });

                    // A first entry with a null or empty fid is treated like a null or empty
                    // array, so the screen shows the empty text and the add button.
                    if (replies != null && replies.length > 0 &&(replies[0].fid != null && !replies[0].fid.equalsIgnoreCase(""))) {
                        NameFavorite = new ArrayList<HashMap<String, String>>();
                        for (int i=0; i<replies.length; i++) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("fid",replies[i].fid);
                            map.put("name",replies[i].name);
                            map.put("position",replies[i].position);
                            NameFavorite.add(map);
                        }
                        Log.i(ClassTag, "GotoFavorite: *****************************************");

                        BtnConfirm.setVisibility(View.GONE);
                        BtnRemove.setVisibility(View.VISIBLE);
                        btn_search.setVisibility(View.VISIBLE);
                        btn_add_favorite.setVisibility(View.VISIBLE);
                        Empty_list.setVisibility(View.GONE);
                        box_delete.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);

                        Log.v(ClassTag, "DATA base favorite load success : " + NameFavorite.size());

                        mItemArray = new ArrayList<>();
                        for (int i = 0; i < NameFavorite.size(); i++) {
                            mItemArray.add(new Pair<Long, String>((long) i, NameFavorite.get(i).get("name")));
                        }

                        Adapter_favorit_drag = new ItemAdapter_Folder(mItemArray, R.layout.c_folder, R.id.txt_detailNews, true, getActivity(), NameFavorite);
                        mDragListView.setLayoutManager(new LinearLayoutManager(getContext()));
                        mDragListView.setAdapter(Adapter_favorit_drag, true);
                        mDragListView.setCanDragHorizontally(false);
                        mDragListView.setCustomDragItem(new MyDragItem(getContext(), R.layout.c_folder));
                        // Records "Favorite" as the current class in the session, only when
                        // folders exist.
                        session.save_Class("Favorite");

                    } else {
                        // No folders: the add button and the empty text are shown, and the drag
                        // list stays unset.
                        btn_add_favorite.setVisibility(View.VISIBLE);
                        box_delete.setVisibility(View.VISIBLE);
                        Empty_list.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The failure is only logged, and no message reaches the user.
                Log.i(TAG, "failure: "+error.toString());
                loading_folder.setVisibility(View.GONE);
            }
        });

    }

    public void GotoNews(){

        // A logged-in value that is neither null nor "0" gets the full news endpoint. Otherwise
        // the other news endpoint is used.
        if(session.Get_LogInUser() != null && !session.Get_LogInUser().equals("0")) DataRetrofitNews();
        else DataRetrofitNewsEX();

    }

    public void GotoProfile(){
        // Shows the web container and loads the profile page. JavaScript is enabled after loadUrl
        // is called, and setting a WebViewClient keeps link navigation inside this WebView.
        LinearShowWeb.setVisibility(View.VISIBLE);
        web.loadUrl("http://app-host.example/pmlapp/viewprofile.php");
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebChromeClient(new WebChromeClient());
        web.setWebViewClient(new WebViewClient());
    }

    public void ShowDialog(){
        // A dialog asking for a favourite name. Its OK button gathers the product codes of the
        // current result set and hands them to Dialog_add_favorite.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        dialog.show();

            Button btn = (Button)dialog.findViewById(R.id.btn_dialog);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    EditText editName = (EditText)dialog.findViewById(R.id.editText3);
                    String GetName = editName.getText().toString();
                    String All_ID = "";

                    String ProductCode = search.getQuery().toString();
                    Log.i(ClassTag, "Save Favorite : " + ProductCode + "! "+ search.getQuery().length());

                    // The next number is the last stored number plus one, or 1 when none is
                    // stored. For example, "7" gives 8, which is also saved back as text in
                    // temp_number.
                    temp_number = DataBaseFavoriteList.Get_last_number();
                    if(temp_number != null) {
                        last_number = Integer.parseInt(temp_number);
                        last_number+=1;
                    }else last_number = 1;
                    temp_number = Integer.toString(last_number);

                    Log.i(ClassTag, "Save Favorite: last num "+last_number);

                        // With query text, the source list depends on whether a cure method is
                        // chosen.
                        if(search.getQuery().length()>0){

                            ArrayList<HashMap <String,String >> list;
                            int Total_ProductCode;
                            // The header entry means no cure method is chosen, so the all-types
                            // search results are used.
                            if(Type.equalsIgnoreCase("วิธีการรักษา")){

                                list = ListResult_fromSearching;
                                Log.e(ClassTag, "Save Favorite TYPE DIDNT SELECT ANYSPINNER : " + Type);
                            }
                            else {
                                list = List_DATA_TYPE;
                                Log.i(ClassTag, "Save Favorite SELECT TYPE " + Type);
                            }
                            // The search listener fills the list it shows; the spinner fills
                            // the type list, and its header entry sets the search list to the
                            // whole catalogue it shows again.
                            Total_ProductCode = list.size();
                            for(int i=0;i<Total_ProductCode;i++){
                                // Product codes are joined with commas. For example, codes A1 and
                                // B2 give "A1,B2", and an empty list leaves All_ID as "".
                                if(i==0)All_ID = list.get(i).get("productcode");
                                else All_ID = All_ID +","+list.get(i).get("productcode");
                            }
                            Dialog_add_favorite(All_ID, GetName);
                            Log.i(ClassTag, "Save Favorite : " + All_ID + " and " + GetName);

                        }else {

                                // Without query text, only a chosen cure method supplies codes,
                                // taken from that method's list.
                                ArrayList<HashMap <String,String >> list;

                          list = List_DATA_TYPE;
                          Log.i(ClassTag, "Save Favorite SELECT TYPE " + Type+" DIDNT FILL ANYKEYBOAD ON EDITBOX");


                            if(!Type.equalsIgnoreCase("วิธีการรักษา")){
                                for(int i=0;i<list.size();i++){
                                    if(i==0)All_ID = list.get(i).get("productcode");
                                    else All_ID = All_ID +","+list.get(i).get("productcode");
                                }
                                Dialog_add_favorite(All_ID, GetName);
                                Log.i(ClassTag, "Save Favorite select try nd have data in editText: " + All_ID + " and " + GetName);
                            }
                            else{
                                Log.e(ClassTag, "Save Favorite DIDNT SELECT TYPE " + Type+" DIDNT FILL ANYKEYBOAD ON EDITBOX");
                                // Nothing is filtered here, so an empty product list is passed on.
                                Dialog_add_favorite("", GetName);
                                Log.i(ClassTag, "Save Favorite ALL DATA ! ");

                            }
                        }

                //////////////////////////////////

                    dialog.dismiss();
                }
            });


    }


    /**
     * Reloads the user's folders, shows them in a pick dialog, and on OK posts the uid, the folder
     * id, the favourite name and the comma-joined product codes. The parameter NameFavorite hides
     * the field of that name inside this method.
     */
    public void Dialog_add_favorite(final String All_ID, final String NameFavorite){

        // Replaces the fragment's shared RestAdapter and serverApi fields with new instances.
        RestAdapter = new RestAdapter_JSON();
        serverApi = RestAdapter.restAdapter.create(ServerApi.class);
        final HashMap<String,String> Profile = session.load_Profile();

        loading_folder.setVisibility(View.VISIBLE);
        serverApi.Connect_API_Load_folder(new Folder_list(Profile.get("Uid")), new Callback<retrofit_json_list_folder.Reply[]>() {
            @Override
            public void success(retrofit_json_list_folder.Reply[] replies, Response response) {
                if(isAdded()){
                    Log.i(TAG, "success: Connect_API_Load_folder");
                    loading_folder.setVisibility(View.GONE);
                    // Kept in a field so the item-click listener can index it.
                    list_folder = replies;

                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_list);
                    final Button Dialog_btn_ok = (Button)dialog.findViewById(R.id.Dialog_btn_ok);
                    Button Dialog_btn_cancel = (Button)dialog.findViewById(R.id.Dialog_btn_cancel);
                    final ProgressBar loading = (ProgressBar) dialog.findViewById(R.id.list_progress);
                    TextView Dialog_txt_con = (TextView)dialog.findViewById(R.id.dialog_txt_con);
                    ListView Dialog_txt_show =(ListView)dialog.findViewById(R.id.Dialog_txt_show);
                    Dialog_txt_con.setText("Select folder");


                    ListAdapter_choire_folder ad = new ListAdapter_choire_folder(context,list_folder);
                    Dialog_txt_show.setAdapter(ad);

                    Dialog_txt_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // A tap only records the folder id. Sending waits for the OK
                                // button.
                                id_folder = list_folder[position].fid;
                                Log.i(TAG, "onItemClick: id_folder " +id_folder);
                        }
                    });


                    Dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    Dialog_btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // With no folder picked, a toast asks for one and the dialog closes
                            // without sending.
                            if(id_folder!=null && !id_folder.isEmpty()){
                                loading.setVisibility(View.VISIBLE);

                                serverApi.Add_favorite(new Data_add_favorite(Profile.get("Uid"), id_folder, NameFavorite, All_ID), new Callback<List<retrofit_json_add_favorite.Reply>>() {
                                    @Override
                                    public void success(List<retrofit_json_add_favorite.Reply> replies, Response response) {
                                        if(isAdded()){

                                            // On success the dialog closes and the pages are
                                            // rebuilt.
                                            loading.setVisibility(View.GONE);
                                            Log.i(TAG, "success: Add_favorite ");
                                            Toast.makeText(context,"Add favorite success.",Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                            // Rebuilding the pages removes this fragment, so it waits for the last answer.
                                            StartMainActivity.pager.setAdapter(StartMainActivity.adapter);
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        // On failure the dialog closes with a message asking the
                                        // user to retry.
                                        Log.e(TAG, "failure: Add_favorite "+error.toString());
                                        loading.setVisibility(View.GONE);
                                        Toast.makeText(context,"Add favorite fail! Please try again.",Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    }
                                });

                            }else {
                                Toast.makeText(context,"Please select folder.",Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The failure is only logged, and no pick dialog opens.
                Log.i(TAG, "failure: Connect_API_Load_folder "+error.toString());
                loading_folder.setVisibility(View.GONE);
            }
        });



    }

    public void ShowSearch(){

        // The query listener is installed only when the search area is tapped, and each tap
        // installs a new one. Typing before the first tap runs none of the filtering below.
        LinearClickSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setIconified(false);
                SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Submitting does nothing extra, because filtering happens on each
                        // keystroke.
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) { // พิมพ์ทีละตัว
                        Log.v(ClassTag,"SearchView : "+newText);
                        // Lower-cased with the default locale. SQLite's LIKE already ignores ASCII
                        // case.
                        String text = newText.toLowerCase(Locale.getDefault());
                        // escape quotes for use inside the SQL string literals
                        String safeText = text.replace("'", "''");
                        // An empty query restores the unfiltered view: the whole catalogue, or
                        // every product of the chosen cure method, queried again.
                        if(text.isEmpty()){
                            if(AllType.equals("All")){
                                Log.i(ClassTag, "OnClick Search null if : " + newText);
                                listView.setAdapter(goAd_Products);
                            }
                            else {
                                Log.i(ClassTag, "OnClick Search null else : " + newText);
                                List_DATA_TYPE = DataBaseParma.SelectDataFromType(Type);

                                adapter2 = new Ad_Products( context, List_DATA_TYPE);
                                listView.setAdapter(adapter2);
                            }
                        }
                        else {

                            if(AllType.equals("All")){
                                // Matches the text anywhere in the name, medicine or description.
                                // For example, "para" gives DATApharma_name LIKE '%para%' or
                                // DATAmedicine LIKE '%para%' or DATAdescription LIKE '%para%'.
                                String RowOne = "DATApharma_name LIKE '%"+ safeText + "%'";
                                String RowTwo = " or DATAmedicine LIKE '%"+safeText + "%'";
                                String RowThree = " or DATAdescription LIKE '%"+safeText + "%'";
                                String Query = "SELECT * FROM Pharma WHERE " + RowOne + RowTwo + RowThree;
                                // Users whose logged-in value is neither null nor "0" also search
                                // the DATAref column.
                                if(session.Get_LogInUser() != null && !session.Get_LogInUser().equals("0")){
                                    Log.v(ClassTag,"Scan Advance Query: ============# LOGIN #========== : "+session.Get_LogInUser()+" "+session.Get_LogInUser().equals("0"));
                                    String RowFour = " or DATAref LIKE '%"+safeText + "%'";
                                    Query = Query + RowFour;
                                }

                                Log.v(ClassTag,"Scan Advance Query: "+Query);
                                // Stored in the field as well as shown, so ShowDialog can gather
                                // these product codes.
                                ListResult_fromSearching = DataBaseParma.SelectDataFromRequestSpin(Query);
                                Log.v(ClassTag,"Scan Advance Result All: "+ListResult_fromSearching.size());


                                adapter2 = new Ad_Products( context, ListResult_fromSearching);
                                listView.setAdapter(adapter2);

                            }
                            else {

                                // The parenthesis opened here groups every OR term, so the
                                // cure-method test applies to all of them. It is closed at the
                                // end, after the optional DATAref term.
                                String RowOne = "DATAcurl_method = '" + Type + "' AND (DATApharma_name LIKE '%"+ safeText + "%'";
                                String RowTwo = " or DATAmedicine LIKE '%"+ safeText + "%'";
                                String RowThree = " or DATAdescription LIKE '%"+ safeText + "%'";
                                String Query = "SELECT * FROM Pharma WHERE " + RowOne + RowTwo + RowThree;
                                if(session.Get_LogInUser() != null && !session.Get_LogInUser().equals("0")){
                                    Log.v(ClassTag,"Scan Advance Query: ============# LOGIN #========== : "+session.Get_LogInUser()+" "+session.Get_LogInUser().equals("0"));
                                    String RowFour = " or DATAref LIKE '%"+ safeText + "%'";
                                    Query = Query + RowFour;
                                }
                                // Closes the group for both the logged-in query and the plain one.
                                Query = Query + ")";
                                Log.v(ClassTag,"Scan Advance Query: "+Query);
                                // Stored in the field as well as shown, so ShowDialog can gather
                                // these product codes.
                                List_DATA_TYPE = DataBaseParma.SelectDataFromRequestSpin(Query);
                                adapter2 = new Ad_Products( context, List_DATA_TYPE);
                                listView.setAdapter(adapter2);

                            }

                        }

                        return true;
                    }

                };
                search.setOnQueryTextListener(queryTextListener);
            }
        });
    }

    public void SpinnerDropDown(){
        // The adapter is backed by MyDropdown, the same list as MyList, so spinner positions index
        // MyList.
        adapter = new ArrayAdapter<String>(context,R.layout.spinerdropdown2,MyDropdown);
        spi.setAdapter(adapter);

        spi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Any entry other than the header selects that cure method and loads its products
                // from the local table.
                if (i != 0) {   // go Type MyList
                    AllType = "UnAll";
                    Type = MyList.get(i);
                    Log.i(ClassTag,"MyList : "+Type);
                    List_DATA_TYPE = DataBaseParma.SelectDataFromType(Type);

                    adapter2 = new Ad_Products( context, List_DATA_TYPE);
                    listView.setAdapter(adapter2);

                } else {    //Not go AllType
                    // The header entry clears the filter. It shows the full catalogue and makes it
                    // the search result list again.
                    AllType = "All";
                    Log.i(ClassTag, "DropDown : ALL");
                    // Type becomes the header entry's text, which ShowDialog reads as "no method
                    // chosen".
                    Type = MyList.get(i);
                    ListResult_fromSearching = DataAll_SelectAllData;
                    listView.setAdapter(goAd_Products);
                }

                Log.i(ClassTag,"Position : "+spi.getSelectedItemPosition());

                Log.i(ClassTag,"MyList : "+MyList.size());

            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    public void DataRetrofitNews(){

        // Loads the news list shown to logged-in users. On failure it only logs and leaves the
        // list as it was.
        serverApi.userList(new Callback<List<retrofit_json_news.Reply>>() {
            @Override
            public void success(List<retrofit_json_news.Reply> replies, Response response) {
                if(isAdded()){

                    // Logs each reply's cid and title.
                    for(int i=0;i<replies.size();i++){
                        Log.i(ClassTag, "Size : "+replies.size()+" cid : "+replies.get(i).cid+"  title : "+replies.get(i).title);
                    }

                    Ad_News_Favorite Ad1 = new Ad_News_Favorite(context, replies);
                    listView.setAdapter(Ad1);
                    // Records "News" as the current class in the session after the list is shown.
                    session.save_Class("News");
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("retrofig", "retrofig $ Error : " + error.toString()+" !!");
            }
        });

    }

    public void DataRetrofitNewsEX(){

        // Loads the news list shown when no login value is set. Apart from the endpoint it behaves
        // like DataRetrofitNews.
        serverApi.newsEx(new Callback<List<retrofit_json_news.Reply>>() {
            @Override
            public void success(List<retrofit_json_news.Reply> replies, Response response) {
                if(isAdded()){

                    for(int i=0;i<replies.size();i++){
                        Log.i(ClassTag, "Size : "+replies.size()+" cid : "+replies.get(i).cid+"  title : "+replies.get(i).title);
                    }

                    Ad_News_Favorite Ad1 = new Ad_News_Favorite(context, replies);
                    listView.setAdapter(Ad1);
                    session.save_Class("News");
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("retrofig", "retrofig $ Error : " + error.toString()+" !!");
            }
        });

    }


    public interface ServerApi {

        /**
         * Full news list, used by DataRetrofitNews.
         */
        @GET("/pmlapp/appjson/json_news.php")   // load news
        void userList(Callback<List<retrofit_json_news.Reply>> cb);
        /**
         * News list for users who are not logged in, used by DataRetrofitNewsEX.
         */
        @GET("/pmlapp/appjson/json_news_ex.php")   // load news EX
        void newsEx(Callback<List<retrofit_json_news.Reply>> cb);

        /**
         * Folder list for one uid. It is used on first load, after creating a folder, for delete
         * mode, after deleting and by the select-folder dialog.
         */
        @POST("/pmlapp/appjson/json_folderlist.php")
        void Connect_API_Load_folder(@Body Folder_list foldername, Callback<retrofit_json_list_folder.Reply[]> callback);

        /**
         * Creates a folder from a name and uid.
         */
        @POST("/pmlapp/appjson/json_foldercreated.php")
        void Connect_API_Create_folder(@Body Folder foldername, Callback<List<retrofit_json_create_folder.Reply>> callback);

        /**
         * Adds comma-joined product codes as a named favourite in one folder.
         */
        @POST("/pmlapp/appjson/json_favoriteladd.php")
        void Add_favorite(@Body Data_add_favorite Ad_favor, Callback<List<retrofit_json_add_favorite.Reply>> callback);

        /**
         * Deletes the folders whose ids are comma-joined in fid.
         */
        @POST("/pmlapp/appjson/json_folderdelete.php")
        void Remove_folder(@Body Data_remove_folder remove_folder, Callback<retrofit_json_add_favorite.Reply> callback);

        /**
         * Received shares for one uid, counted for the badge.
         */
        @POST("/pmlapp/appjson/json_receiverllist.php")
        void Get_receive_list(@Body Data_receive_list ReData, Callback<retrofit_json_recieve_share.Reply[]> callback);

        /**
         * User log. The body's uid field carries the saved email.
         */
        @POST("/pmlapp/appjson/loguser.php")
        void Connect_API_LogUser(@Body User User, Callback<List<retrofit_json_loguser.Reply>> callback);
    }

    /**
     * Request body for the log call. LogUser puts the email into uid.
     */
    public class User {
        String uid;
        User(String uid){
            this.uid = uid;
        }
    }

    public class Folder_list {
        String uid;
        Folder_list(String uid){
            this.uid = uid;
        }
    }

    /**
     * fid carries one id or several comma-joined ids, as built by the Confirm handler.
     */
    public class Data_remove_folder {
        String fid;
        Data_remove_folder(String fid){
            this.fid = fid;
        }
    }

    public class Data_receive_list {
        String uid;
        Data_receive_list(String uid){
            this.uid = uid;
        }
    }

    /**
     * The constructor takes the name first and the uid second, in the order
     * Connect_API_Create_folder is called with.
     */
    public class Folder {
        String uid;
        String name;
        Folder(String name,String uid){
            this.uid = uid;
            this.name = name;
        }
    }

    /**
     * name is the favourite name typed in ShowDialog. favorite is the comma-joined product codes,
     * which may be empty.
     */
    public class Data_add_favorite {
        String uid;
        String fid;
        String name;
        String favorite;
        Data_add_favorite(String uid,String fid,String name,String favorite){
            this.uid = uid;
            this.fid = fid;
            this.name = name;
            this.favorite = favorite;
        }
    }



    ///////////////////////

    private Runnable Delay = new Runnable() {
        // Rebuilds the drag list from the local favourite-list table, using row index as the pair
        // id and the name column as the text. It is posted 100 ms after a drop.
        @Override
        public void run() {
            DataBase_Favorite_List DataBase_F1 = new DataBase_Favorite_List(getActivity());
            ArrayList<HashMap <String,String >> ArrayDB_First;
            ArrayDB_First = DataBase_F1.SelectAllData();

            ArrayList<Pair<Long, String>> mItemArray_Test = new ArrayList<>();

            for (int i = 0; i < ArrayDB_First.size(); i++) {
                mItemArray_Test.add(new Pair<Long, String>((long) i, ArrayDB_First.get(i).get("name")));
            }

            ItemAdapter_Folder mItemAdapter = new ItemAdapter_Folder(mItemArray_Test, R.layout.c_folder, R.id.txt_detailNews, true, getActivity(), ArrayDB_First);

            mDragListView.setLayoutManager(new LinearLayoutManager(getContext()));
            mDragListView.setAdapter(mItemAdapter, true);
            mDragListView.setCanDragHorizontally(false);
            mDragListView.setCustomDragItem(new MyDragItem(getContext(), R.layout.c_folder));

        }
    };

    /////////////////// DARG Drop /////////

    DragListView mDragListView;
    /**
     * Id and name pairs given to ItemAdapter_Folder. The id is the row index.
     */
    private ArrayList<Pair<Long, String>> mItemArray;
    private ItemAdapter_Folder Adapter_favorit_drag;

    /**
     * Static, so it holds no reference to the fragment. It copies the dragged row's text into the
     * floating view and gives it the list-item background.
     */
    private static class MyDragItem extends DragItem {

        public MyDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            CharSequence text = ((TextView) clickedView.findViewById(R.id.txt_detailNews)).getText();
            ((TextView) dragView.findViewById(R.id.txt_detailNews)).setText(text);
            dragView.setBackgroundColor(dragView.getResources().getColor(R.color.list_item_background));
        }
    }

    ///
    @Override
    public void onDetach(){
        // After detaching, this sets the support Fragment's private mChildFragmentManager field to
        // null by reflection. If the field is missing from the support library in use, the
        // exception is rethrown as RuntimeException and the app stops.
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Fills the local favourite-list table with the folders shown, in their shown order, so the
     * drag handler can index it by position.
     */
    public void Fill_favorite_table(ArrayList<HashMap <String,String >> list){
        DataBase_Favorite_List db = new DataBase_Favorite_List(getActivity());
        // All rows are deleted first, so the table holds exactly the given list.
        db.Delete_All_Data();
        // Counts start at 1 and follow list order. For example, three folders get counts "1", "2"
        // and "3".
        for (int i = 0; i < list.size(); i++) {
            db.InsertData(list.get(i).get("fid"), list.get(i).get("name"), Integer.toString(i + 1));
        }
    }

    /**
     * The replies array must not be null. Each entry maps to the keys fid, name and position,
     * the same keys used when filling the folder lists above. An empty array gives an empty list.
     */
    public ArrayList<HashMap <String,String >> Create_data(retrofit_json_list_folder.Reply[] replies){

        ArrayList<HashMap <String,String >> Data_ALL = new ArrayList<HashMap<String, String>>();
        // Keeps the server's order, so row index i matches reply i.
        for (int i=0; i < replies.length; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("fid",replies[i].fid);
            map.put("name",replies[i].name);
            map.put("position",replies[i].position);
            Data_ALL.add(map);
        }
        return Data_ALL;
    }
}
