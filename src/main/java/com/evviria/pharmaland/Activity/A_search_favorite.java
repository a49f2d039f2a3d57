/*
 * Searches the signed-in user's favorites as they type. Each non-empty change to the search box is
 * lowercased and posted with the stored uid, and the reply fills the list through an
 * Ad_search_Favorite adapter. A reply is shown only if it still matches the current query.
 * Clearing the box empties the list and shows the empty label.
 */
package com.evviria.pharmaland.Activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import com.evviria.pharmaland.Adapter.Ad_search_Favorite;
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.RestAdapter_JSON;
import com.evviria.pharmaland.Refrofit.retrofit_json_get_search_favorite;

import java.util.HashMap;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

public class A_search_favorite extends AppCompatActivity {
    Context context;
    String TAG = A_search_favorite.class.getSimpleName();
    private ImageView bnt_back;
    private ProgressBar loading;
    private ListView main_list;
    private SearchView search;
    private TextView txt_emtpy;
    private LinearLayout LinearClickSearch;
    /**
     * Loaded once in onCreate; its "Uid" entry is sent with every search.
     */
    HashMap<String, String> load_Profile;
    private SessionManager session;
    ServerApi serverApi;
    RestAdapter_JSON RestAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.background_login));
        }

        setContentView(R.layout.activity_search_favorite);

        context = this;
        RestAdapter = new RestAdapter_JSON();
        serverApi = RestAdapter.restAdapter.create(ServerApi.class);
        session = new SessionManager(context);
        load_Profile = session.load_Profile();
        init();
        // init must run before onclick_set, because the listeners are attached to views that init
        // looks up.
        Start_process();
        onclick_set();
    }

    private void onclick_set(){
        bnt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Opens the search field at once, so the user can type without tapping the icon.
        search.setIconified(false);
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {

                // The default locale is used both here and in the staleness check, so the sent
                // text and the compared query are lowercased the same way.
                String text = newText.toLowerCase(Locale.getDefault());

                // Every change sends a request, with no delay between them: typing "Asp" sends
                // "a", "as" and "asp".
                if (!text.isEmpty()) {

                    txt_emtpy.setVisibility(View.GONE);
                    loading.setVisibility(View.VISIBLE);

                serverApi.Search_favorite(new Data_Search(load_Profile.get("Uid"), text), new Callback<retrofit_json_get_search_favorite.Reply[]>() {
                    @Override
                    public void success(retrofit_json_get_search_favorite.Reply[] replies, Response response) {
                        Log.i(TAG, "success: Search_favorite ");
                        loading.setVisibility(View.GONE);
                        // A reply to text no longer in the box is dropped.
                        if (!text.equals(search.getQuery().toString().toLowerCase(Locale.getDefault()))) return;
                        // Each reply gets a new adapter, which replaces whatever the list showed
                        // before.
                        Ad_search_Favorite adapter = new Ad_search_Favorite(context, replies);
                        main_list.setAdapter(adapter);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure the list keeps its previous results.
                        Log.e(TAG, "failure: Search_favorite " + error.toString());
                        loading.setVisibility(View.GONE);
                    }
                });


                }else {
                    // Replies still in flight for older text are dropped by the check in success,
                    // because the query is now empty and no longer matches.
                    main_list.setAdapter(null);
                    txt_emtpy.setVisibility(View.VISIBLE);
                }

                return true;
            }

            // Returning true consumes the submit; nothing more is needed because searches already
            // run on each change.
            public boolean onQueryTextSubmit(String query) {

                return true;
            }
        };

        search.setOnQueryTextListener(queryTextListener);

        // Tapping the surrounding layout opens the search field again after it has been collapsed.
        LinearClickSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search.setIconified(false);
            }
        });
    }

    private void init() {
        bnt_back = (ImageView) findViewById(R.id.img_back);
        loading = (ProgressBar) findViewById(R.id.progressBar11);
        main_list = (ListView) findViewById(R.id.listView);
        search = (SearchView) findViewById(R.id.searchView);
        txt_emtpy = (TextView) findViewById(R.id.textView21);
        LinearClickSearch = (LinearLayout) findViewById(R.id.LinearClickSearch);
    }

    /**
     * The search request body: the user's uid and the lowercased query text.
     */
    public class Data_Search{
        String uid;
        String name;

        Data_Search(String uid, String name){
            this.uid = uid;
            this.name = name;
        }
    }

    private void Start_process() {

    }

    /**
     * Retrofit 1 async endpoint returning an array of favorite matches.
     */
    public interface ServerApi {
        @POST("/pmlapp/appjson/json_favoritelsearch.php")
        void Search_favorite(@Body Data_Search data_search, Callback<retrofit_json_get_search_favorite.Reply[]> callback);
    }


}
