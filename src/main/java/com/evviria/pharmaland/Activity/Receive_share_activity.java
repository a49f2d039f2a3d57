/*
 * Lists the shares the logged-in user has received. onCreate creates the Retrofit API, reports the
 * screen to analytics, binds the views, and then posts the user's Uid to the receive-list
 * endpoint. A non-empty reply fills ListAdapter_recieve_share, and an empty one shows a toast. The
 * list view, context, API, profile, adapter and spinner are static so that the static
 * resume_program can reload the list from outside the instance. It only works after onCreate and
 * startProcess have filled those fields.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.evviria.pharmaland.Adapter.ListAdapter_recieve_share;
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.GoogleAnalytics.AnalyticsApplication;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.RestAdapter_JSON;
import com.evviria.pharmaland.Refrofit.retrofit_json_recieve_share;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

public class Receive_share_activity extends AppCompatActivity {

    /**
     * Static fields are assigned in onCreate, init and startProcess, and resume_program reads them
     * without checks.
     */
    public static ListView at_rs_listview;
    public static Context context;

    public static ServerApi serverApi;


    private RestAdapter_JSON RestAdapter;

    /**
     * Replaced by a new adapter on each successful load.
     */
    public static ListAdapter_recieve_share adapter;

    private ImageView img_back;

    // ex data
    ArrayList<HashMap<String, String>> data_share = new ArrayList<>();
    HashMap<String, String> hash_share = new HashMap<>();

    // value
    SessionManager session;
    /**
     * Set in startProcess; resume_program reuses it instead of reading the session again.
     */
    public static HashMap<String, String> load_Profile;

    //progress
    public  static ProgressBar loading;

    // TAG
    String TAG = Receive_share_activity.class.getSimpleName();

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
        setContentView(R.layout.activity_receive_share);

        context = Receive_share_activity.this;

        session = new SessionManager(context);

        RestAdapter = new RestAdapter_JSON();
        serverApi = RestAdapter.restAdapter.create(ServerApi.class);

        /* Google Analytics*/
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        // Reports this screen's name to the application's analytics tracker.
        application.Track_class_name("Receive share");

        // init must come first, because eventOnclick and startProcess use the views it binds.
        init();

        eventOnclick();

        startProcess();

    }

    private void init() {
        at_rs_listview = (ListView) findViewById(R.id.at_rs_listview);
        img_back = (ImageView) findViewById(R.id.img_back);
        loading = (ProgressBar) findViewById(R.id.progressBar12);
    }

    private void eventOnclick() {

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void startProcess() {
        load_Profile = session.load_Profile();

        loading.setVisibility(View.VISIBLE);
        serverApi.Get_receive_list(new Receive_share_activity.Data_receive_list(load_Profile.get("Uid")), new Callback<retrofit_json_recieve_share.Reply[]>() {
            @Override
            public void success(retrofit_json_recieve_share.Reply[] replies, Response response) {
                Log.i(TAG, "success: ");
                loading.setVisibility(View.GONE);
                // The server signals "no shares" in two ways: a null or empty array, or a first
                // entry whose shareid is blank. Both show the same toast and leave the list
                // without an adapter; for example, a reply of one entry with shareid "" shows the
                // toast.
                if (replies != null && replies.length > 0) {
                    if (replies[0].shareid.equalsIgnoreCase("")) {
                        Toast.makeText(context, "ไม่มีข้อมูล", Toast.LENGTH_LONG).show();
                    } else {
                        // The user's Uid is passed to the adapter along with the rows.
                        adapter = new ListAdapter_recieve_share(context, replies, load_Profile.get("Uid"));
                        at_rs_listview.setAdapter(adapter);
                    }
                } else {
                    Toast.makeText(context, "ไม่มีข้อมูล", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void failure(RetrofitError e) {
                Log.e(TAG, "failure: " + e.toString());
                // On failure the error is logged and the spinner hidden, with no message shown to
                // the user.
                loading.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Reloads the list from static state only. The adapter is cleared first so old rows vanish
     * while the request is pending.
     */
    public static  void resume_program(){
        at_rs_listview.setAdapter(null);

        loading.setVisibility(View.VISIBLE);
        serverApi.Get_receive_list(new Receive_share_activity.Data_receive_list(load_Profile.get("Uid")), new Callback<retrofit_json_recieve_share.Reply[]>() {
            @Override
            public void success(retrofit_json_recieve_share.Reply[] replies, Response response) {
                loading.setVisibility(View.GONE);
                // Same empty-reply handling as startProcess, written as nested checks; failure
                // here is silent, with no log entry.
                if (replies != null) {
                    if (replies.length > 0) {
                        if (replies[0].shareid.equalsIgnoreCase("")) {
                            Toast.makeText(context, "ไม่มีข้อมูล", Toast.LENGTH_LONG).show();
                        } else {
                            adapter = new ListAdapter_recieve_share(context, replies, load_Profile.get("Uid"));
                            at_rs_listview.setAdapter(adapter);
                        }
                    } else {
                        Toast.makeText(context, "ไม่มีข้อมูล", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "ไม่มีข้อมูล", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void failure(RetrofitError e) {
                loading.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Static so the static resume_program can create it without an activity instance.
     */
    public static class Data_receive_list {
        String uid;

        Data_receive_list(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Retrofit 1 asynchronous POST; the reply array arrives in the supplied Callback.
     */
    public interface ServerApi {
        @POST("/pmlapp/appjson/json_receiverllist.php")
        void Get_receive_list(@Body Receive_share_activity.Data_receive_list data,
                              Callback<retrofit_json_recieve_share.Reply[]> response);


    }
}
