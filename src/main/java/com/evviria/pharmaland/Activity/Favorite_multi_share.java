/*
 * Loads the items of one favorite list from the server and lets the user tick several of them to
 * forward to Send_share_activity. onCreate builds the Retrofit API, binds the views in init, then
 * startProcess posts the session user's Uid and the "fid" intent extra. When that succeeds, the
 * reply array becomes the multi-select adapter. The Confirm handler reads the ticked ids from that
 * adapter and joins them with commas into the "fvid" extra. Both startProcess and the click
 * handlers use the view fields, so init has to run before them.
 */
package com.evviria.pharmaland.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.evviria.pharmaland.Adapter.ListAdapter_Multi_select_share;
import com.evviria.pharmaland.Database.DataBase_Favorite_List;
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.RestAdapter_JSON;
import com.evviria.pharmaland.Refrofit.retrofit_json_get_favorit_list;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

public class Favorite_multi_share extends AppCompatActivity {

    Context context;
    ServerApi serverApi;

    SessionManager session;
    RestAdapter_JSON RestAdapter;
    DataBase_Favorite_List DataBaseFavoriteList;
    /**
     * The session profile map; only its "Uid" entry is read, to identify the user in the request.
     */
    private HashMap<String, String> load_Profile;

    private ListView listView;
    private ImageView img_back;
    /**
     * The reply array from the last successful request; the same array is handed to the adapter.
     */
    private retrofit_json_get_favorit_list.Reply[] NameFavorite;
    /**
     * fid comes from the launching intent, and fvid is the comma-joined selection built on
     * Confirm.
     */
    private String fid, fvid;
    /**
     * Stays null until the request succeeds, which the Confirm handler checks before using it.
     */
    private ListAdapter_Multi_select_share Adapter_share;
    private Button BtnCancel, BtnConfirm;
    ProgressBar loading;

    String TAG = Favorite_multi_share.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.hide();

        /*สีของ status bar*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.background_login));
        }
        setContentView(R.layout.activity_favorite_multi_share);

        context = Favorite_multi_share.this;
        session = new SessionManager(context);
        DataBaseFavoriteList = new DataBase_Favorite_List(context);
        RestAdapter = new RestAdapter_JSON();
        // ServerApi is the nested interface below. Retrofit builds its implementation from the shared
        // rest adapter.
        serverApi = RestAdapter.restAdapter.create(ServerApi.class);

        // init must come before startProcess and eventOnclick, which dereference the views it
        // binds.
        init();

        startProcess();

        eventOnclick();
    }


    private void init() {
        BtnCancel = (Button) findViewById(R.id.c_ft_btn_cancel);
        BtnConfirm = (Button) findViewById(R.id.c_ft_btn_confirm);
        listView = (ListView) findViewById(R.id.listView);

        img_back = (ImageView) findViewById(R.id.img_back);
        loading = (ProgressBar) findViewById(R.id.progressBar8);
    }

    private void eventOnclick() {

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and Cancel both just leave the screen without sharing anything.
                onBackPressed();
            }
        });

        BtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        BtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // list not loaded yet (request pending or failed)
                if (Adapter_share == null) {
                    return;
                }
                ArrayList<String> name_fvid = Adapter_share.Get_id_favorite_to_share();

                // An empty or null selection does nothing, and the screen stays open.
                if (name_fvid == null || name_fvid.size() == 0) {
                } else {
                    // Builds the id list with no leading comma: a selection of "12", "7", "30"
                    // gives "12,7,30".
                    fvid = "";
                    for (int i = 0; i < name_fvid.size(); i++) {
                        if (i == 0) {
                            fvid = name_fvid.get(i);
                        } else {
                            fvid = fvid + "," + name_fvid.get(i);
                        }
                    }
                    Log.i(TAG, "onClick: fvid " + fvid);
                    Intent intent = new Intent(context, Send_share_activity.class);
                    intent.putExtra("fvid", fvid);
                    startActivity(intent);
                    // Finishing here means pressing back in Send_share_activity skips this picker.
                    finish();
                }

            }
        });


    }

    private void startProcess() {
        Bundle extras = getIntent().getExtras();
        // Without extras no request is sent, the list stays empty, and Confirm returns early
        // because the adapter is null.
        if (extras != null) {
            fid = extras.getString("fid");
            load_Profile = session.load_Profile();

            loading.setVisibility(View.VISIBLE);
            // Retrofit 1 runs these callbacks on the main thread, so they update the views
            // directly.
            serverApi.Get_favorite(new Data(load_Profile.get("Uid"), fid), new Callback<retrofit_json_get_favorit_list.Reply[]>() {
                @Override
                public void success(retrofit_json_get_favorit_list.Reply[] replies,
                                    Response response) {
                    Log.i(TAG, "success: ");
                    loading.setVisibility(View.GONE);
                    NameFavorite = replies;
                    Adapter_share = new ListAdapter_Multi_select_share(context, NameFavorite);
                    listView.setAdapter(Adapter_share);
                }

                @Override
                public void failure(RetrofitError e) {
                    Log.e(TAG, "failure: " + e.toString());
                    // On failure only the spinner is hidden, and the adapter stays null, so
                    // Confirm has no effect.
                    loading.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Request body for Get_favorite, carrying the user id and the favorite id.
     */
    public class Data {
        String uid;
        String fid;

        Data(String uid, String fid) {
            this.uid = uid;
            this.fid = fid;
        }
    }

    /**
     * Retrofit 1 interface in the void-plus-Callback style, so the call returns at once and the
     * result arrives later in the callback.
     */
    public interface ServerApi {
        @POST("/pmlapp/appjson/json_favoritelist.php")
        void Get_favorite(@Body Data data,
                          Callback<retrofit_json_get_favorit_list.Reply[]> response);
    }

}
