/*
 * Shows a product list and a name search limited to that list. The list is either the whole local
 * product table or the favourite product codes fetched from the server. GotoProducts reads the
 * "COLUMN_ID" and "FAVORITE_ID" arguments. With "ALL" it lists the local table at once; otherwise
 * load_retrofit posts COLUMN_ID and, when the reply comes, looks up each returned code locally.
 * Both paths leave the SQL condition ListIDS and the adapter goAd_Products set. The search
 * listener in ShowSearch reads both of them on every keystroke.
 */
package com.evviria.pharmaland.Fragmant;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Spinner;

import com.evviria.pharmaland.Adapter.Ad_Products;
import com.evviria.pharmaland.Database.DataBase_Cure;
import com.evviria.pharmaland.Database.DataBase_DataPharma;
import com.evviria.pharmaland.Database.DataBase_Favorite_List;
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.RestAdapter_JSON;
import com.evviria.pharmaland.Refrofit.retrofit_json_get_favorite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

public class F_Favorite extends Fragment {

    String ClassTag;
    String TAG=F_Favorite.class.getSimpleName();

    Context context;
    SessionManager session;

    private String COLUMN_ID;
    String FAVORITE_ID;

    /**
     * Rows looked up for each favourite code, kept in the order the server returned the codes.
     */
    private ArrayList<HashMap<String, String>> DATA;

    String AllType ="All";
    /**
     * SQL condition over product codes that every search adds to its WHERE clause. It stays null
     * until GotoProducts or a successful fetch sets it.
     */
    String ListIDS =null;


    DataBase_DataPharma DataBaseParma;
    DataBase_Cure DataBaseType;
    DataBase_Favorite_List DataBaseFavoriteList;

    Button btn_favorite,btn_AdvanceSearch;

    LinearLayout menu_search,LinearAdvanecd,LinearSpi,LinearClickSearch;
    ListView listView;
    Spinner spi;

    SearchView search;

    WebView web;

    ArrayList<HashMap<String, String>> List_DATA_TYPE;
    ArrayList<HashMap<String, String>>ListResult_fromSearching;

    /**
     * adapter2 holds the current search results; goAd_Products holds the full list and is put back
     * when the search text is cleared.
     */
    Ad_Products adapter2,goAd_Products;

    RestAdapter_JSON RestAdapter;
    private ServerApi serverApi;

    ProgressBar loading;

    public F_Favorite(){
        ClassTag= "F_Favorite";
        
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.f_favorite, container, false);

        Log.i(ClassTag, "Ball : Show Class");


        context=getActivity();
        session=new SessionManager(context);

        DataBaseType=new DataBase_Cure(context);
        DataBaseParma=new DataBase_DataPharma(context);
        DataBaseFavoriteList =new DataBase_Favorite_List(context);


        RestAdapter = new RestAdapter_JSON();
        serverApi =   RestAdapter.restAdapter.create(ServerApi.class);

        listView        = (ListView)rootView.findViewById(R.id.listView);

        btn_favorite    = (Button)rootView.findViewById(R.id.btn_favorite);
        btn_AdvanceSearch = (Button)rootView.findViewById(R.id.btn_AdvanceSearch);

        LinearClickSearch = (LinearLayout)rootView.findViewById(R.id.LinearClickSearch);
        LinearSpi = (LinearLayout)rootView.findViewById(R.id.LinearSpi);
        LinearAdvanecd = (LinearLayout)rootView.findViewById(R.id.LinearAdvanecd);

        menu_search = (LinearLayout)rootView.findViewById(R.id.menu_search);
        spi = (Spinner)rootView.findViewById(R.id.spinner);
        search = (SearchView)rootView.findViewById(R.id.searchView);

        web = (WebView)rootView.findViewById(R.id.webView2);

        loading = (ProgressBar)rootView.findViewById(R.id.progressBar9);

        // The advanced-search controls stay hidden here, so only the name search is offered.
        btn_AdvanceSearch.setVisibility(View.GONE);
        spi.setVisibility(View.GONE);
        LinearSpi.setVisibility(View.GONE);
        LinearAdvanecd.setVisibility(View.GONE);

        // Runs after all findViewById calls, because both paths fill listView and the search click
        // handler uses the found views.
        GotoProducts();

        return rootView;

    }
    public void GotoProducts(){


        ShowSearch();
        menu_search.setVisibility(View.VISIBLE);

        Bundle bundle = getArguments();
        if(bundle != null){

            COLUMN_ID = bundle.getString("COLUMN_ID");

            FAVORITE_ID = bundle.getString("FAVORITE_ID");

            if(FAVORITE_ID !=null){

                // The match ignores case, so "all" or "All" also lists the local table with no
                // network call.
                if(FAVORITE_ID.equalsIgnoreCase("ALL")){

                    goAd_Products   = new Ad_Products(context,DataBaseParma.SelectAllData());
                    listView.setAdapter(goAd_Products);
                    // Every product is listed, so the search's code condition matches them all.
                    ListIDS = "1 = 1";

                }
                else{

                    load_retrofit();

                }

            }
            else{

                load_retrofit();
            }


            Log.i(ClassTag, "FAVORITE_ID : " + FAVORITE_ID);

        }
        else {
            Log.e(ClassTag, "FAVORITE_ID FAIL : ");
        }

    }

    /**
     * Posts COLUMN_ID in the request body as field fvid and returns at once; the list is filled
     * later in the callback, with the progress bar shown meanwhile.
     */
    public void load_retrofit(){

        loading.setVisibility(View.VISIBLE);
        serverApi.Get_favorite(
                new Data_Favorite(COLUMN_ID),
                new Callback<retrofit_json_get_favorite.Reply>() {
                    @Override
                    public void success(retrofit_json_get_favorite.Reply reply, Response response) {
                        // The reply can arrive after the fragment has left its activity; the check
                        // skips all view and database work then.
                        if(isAdded()){

                            loading.setVisibility(View.GONE);
                            Log.i(TAG, "success: ");

                            // The reply's favorite field is a comma-separated list of product
                            // codes. Null or "" leaves the list and ListIDS as they were.
                            FAVORITE_ID = reply.favorite;

                            if(FAVORITE_ID !=null){
                                if(!FAVORITE_ID.equalsIgnoreCase("")){

                                    DATA = new ArrayList<>();
                                    String []SP =null;

                                    SP = FAVORITE_ID.split(",");

                                    for (int i = 0 ; i < SP.length ; i++ ){
                                        // Each code gives one row looked up in the local table, so
                                        // the shown list follows the server's order.
                                        DATA.add(DataBaseParma.SelectProductcode(SP[i]));

                                        // Build the SQL filter limiting searches to the favorite product codes
                                        String code = SP[i].replace("'", "''");
                                        // Worked case: codes "A,B" give "DATAproductcode = 'A' or
                                        // DATAproductcode = 'B'". A code O'X is written as 'O''X'
                                        // so the quote stays inside the literal.
                                        if(i==0){
                                            ListIDS="DATAproductcode = '"+code+"'";
                                        }
                                        else{
                                            ListIDS = ListIDS +" or DATAproductcode = '"+code+"'";

                                        }
                                    }

                                    goAd_Products   = new Ad_Products(context,DATA);
                                    listView.setAdapter(goAd_Products);

                                }

                            }



                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        loading.setVisibility(View.GONE);
                        Log.e(TAG, "failure: "+error.toString() );
                    }
                }
        );

    }

    public void ShowSearch(){

        // The query listener is only installed once the search area is clicked, so typing before
        // that filters nothing. Each click installs a new listener in place of the old one.
        LinearClickSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                search.setIconified(false);
                SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String newText) {
                        Log.v(ClassTag, "SearchView : " + newText);

                        String text = newText.toLowerCase(Locale.getDefault());

                        if (text.isEmpty()) {
                            Log.i(ClassTag, "OnClick Search null if : " + newText);
                            // Clearing the text puts back the full favourites list without a
                            // query.
                            listView.setAdapter(goAd_Products);

                        } else {


                            // The lower-cased text is matched anywhere in the name, with single
                            // quotes doubled as in the code filter.
                            String str_sp_Name = "DATApharma_name LIKE '%"+text.replace("'", "''")+"%'";



                            // For text "asp" with ListIDS "1 = 1" this gives SELECT * FROM Pharma
                            // WHERE DATApharma_name LIKE '%asp%' AND (1 = 1). The parentheses keep
                            // the OR chain of codes grouped, since AND binds tighter than OR and
                            // would otherwise apply the name test to the first code only.
                            String Query = "SELECT * FROM Pharma WHERE "+str_sp_Name+" AND ("+ListIDS+")";

                            Log.v(ClassTag,"Scan Advance Query: "+Query);

                            ListResult_fromSearching= DataBaseParma.SelectDataFromRequestSpin(Query);

                            Log.v(ClassTag,"Scan Advance Result All: "+ListResult_fromSearching.size());

                            adapter2 = new Ad_Products(context, ListResult_fromSearching);

                            listView.setAdapter(adapter2);
                        }


                        return true;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Submitting adds nothing, since results already follow each change of the
                        // text.
                        return true;
                    }
                };




                search.setOnQueryTextListener(queryTextListener);




            }
        });

    }




    /**
     * Request body for the favourite fetch; its only field, fvid, carries COLUMN_ID.
     */
    public class Data_Favorite {

        String fvid;

        Data_Favorite(String id){
            this.fvid=id;
        }

    }


    // Server API endpoints
    public interface ServerApi {

        /**
         * Callback form of the call: the reply or the error comes through the Callback rather than
         * a return value.
         */
        @POST("/pmlapp/appjson/json_favoritelget.php")
        void Get_favorite(@Body Data_Favorite result, Callback<retrofit_json_get_favorite.Reply> cb);


    }

}
