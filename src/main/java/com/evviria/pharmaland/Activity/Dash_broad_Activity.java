/*
 * Shows a role-specific dashboard for the signed-in user. onCreate hides the action bar, builds
 * the Retrofit service and wires the back and logout buttons. start_process then posts the session
 * email to the user-type endpoint. The success callback picks a fragment from the reply's
 * position_name, and open_fragment places it in windows_dashbroad with the reply's level, division
 * and company code as arguments. An unknown position shows a logout prompt instead, and logging
 * out writes "0" to both login flags, clears the stored profile and resets StartMainActivity's
 * static views before finishing.
 */
package com.evviria.pharmaland.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.Fragmant.BM_Fragment;
import com.evviria.pharmaland.Fragmant.MD_Fragment;
import com.evviria.pharmaland.Fragmant.Sales_representative_Fragment;
import com.evviria.pharmaland.Fragmant.Supervisor_Fragment;
import com.evviria.pharmaland.GoogleAnalytics.AnalyticsApplication;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.RestAdapter_JSON;
import com.evviria.pharmaland.Refrofit.retrofit_json_checktypeuser;
import com.evviria.pharmaland.StartMainActivity;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

public class Dash_broad_Activity extends AppCompatActivity
        implements Sales_representative_Fragment.OnFragmentInteractionListener
        ,Supervisor_Fragment.OnFragmentInteractionListener
        ,BM_Fragment.OnFragmentInteractionListener
        ,MD_Fragment.OnFragmentInteractionListener{
    String TAG = Dash_broad_Activity.class.getSimpleName();
    RelativeLayout btn_logout;
    Context context;
    SessionManager session;
    /**
     * Holds the configured adapter whose restAdapter field creates the ServerApi proxy in
     * onCreate.
     */
    RestAdapter_JSON RestAdapter;
    ServerApi serverApi;
    /**
     * Read from the session at the start of start_process; it is the only value sent in the
     * request body.
     */
    private String email;
    ImageView img_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        mActionBar.hide();
        // setStatusBarColor has existed since API 21, but this guard applies the login background
        // colour only from Android O (API 26) upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.background_login));
        }
        setContentView(R.layout.activity_dash_broad);
        context=this;
        session = new SessionManager(context);
        RestAdapter=new RestAdapter_JSON();
        serverApi = RestAdapter.restAdapter.create(ServerApi.class);
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        application.Track_class_name("Dashboard");
        // init must run before onClickEvent, which attaches listeners to the views it looks up.
        // start_process comes last, so the layout holding windows_dashbroad is already set when a
        // fragment is added.
        init();
        onClickEvent();
        start_process();
    }

    private void start_process() {
        email = session.get_email();
        // Retrofit 1 runs the request in the background and delivers success or failure on the
        // main thread, so the callback can create fragments and dialogs directly.
        serverApi.post_bashbroad(new Data(email), new retrofit.Callback<retrofit_json_checktypeuser.Reply>() {
            @Override
            public void success(retrofit_json_checktypeuser.Reply reply, Response response) {
                    String level = reply.level;
                    String company_code = reply.company_code;
                    String division = reply.division;
                // Matching is case-insensitive, so "sr" or "Sr" also open the sales representative
                // fragment. Both "BM" and "PM" open BM_Fragment.
                if(reply.position_name.equalsIgnoreCase("SR")){
                    Fragment pf=new Sales_representative_Fragment();
                    open_fragment(pf,level,division,company_code);
                }else if(reply.position_name.equalsIgnoreCase("SPV")){
                    Fragment pf=new Supervisor_Fragment();
                    open_fragment(pf,level,division,company_code);
                }else if(reply.position_name.equalsIgnoreCase("BM")){
                    Fragment pf=new BM_Fragment();
                    open_fragment(pf,level,division,company_code);
                }else if(reply.position_name.equalsIgnoreCase("PM")){
                    Fragment pf=new BM_Fragment();
                    open_fragment(pf,level,division,company_code);
                }else if(reply.position_name.equalsIgnoreCase("MD")){
                    Fragment pf=new MD_Fragment();
                    open_fragment(pf,level,division,company_code);
                }else {

                    // Any other position, for example "ADMIN", ends here: the user is asked to log
                    // out, and both answers close this screen.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                    builder1.setTitle("Logout");
                    builder1.setMessage("Do you want to logout?");
                    builder1.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // These are the same steps as the guest branch of the logout
                                    // button: both login flags become "0", and profile and guest
                                    // data are removed.
                                    session.save_LogInUser("0");
                                    session.save_LogInAdmin("0");
                                    session.remove_profile();
                                    session.remove_Guest();
                                    // These widgets are static fields of StartMainActivity. Hiding
                                    // them and rebinding the pager adapter leaves that screen in
                                    // its logged-out state when this activity closes.
                                    StartMainActivity.actionButton.setVisibility(View.GONE);
                                    StartMainActivity.img_contact.setVisibility(View.GONE);
                                    StartMainActivity.txt_name_user.setVisibility(View.GONE);
                                    StartMainActivity.img_loginzxc.setImageResource(R.mipmap.group);
                                    StartMainActivity.circle_online.setVisibility(View.GONE);
                                    StartMainActivity.pager.setAdapter(StartMainActivity.adapter);
                                    Dash_broad_Activity.this.finish();
                                }
                            });
                    builder1.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Unlike the logout button's dialog, declining here still
                                    // finishes, since no dashboard fragment was opened.
                                    dialog.dismiss();
                                    Dash_broad_Activity.this.finish();
                                }
                            });
                    // The reply can arrive after the activity has started finishing, and showing a
                    // dialog then fails with a window token error, so it is skipped.
                    if (!isFinishing()) {
                        builder1.show();
                    }

                }

            }

            @Override
            public void failure(RetrofitError error) {
                // Network and parse failures are only logged, and the dashboard container stays
                // empty.
                Log.e(TAG, "failure: "+error.toString() );
            }

        });
    }

    /**
     * Puts the three reply values into the fragment's arguments under "level", "company_code" and
     * "division", then swaps the fragment into windows_dashbroad with the tag "findThisFragment".
     */
    public void open_fragment(Fragment fragment, String level, String division, String company_code) {
        Bundle bundle = new Bundle();
        bundle.putString("level", level);
        bundle.putString("company_code", company_code);
        bundle.putString("division", division);
        fragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // commitAllowingStateLoss avoids the IllegalStateException that a plain commit throws when
        // the async reply lands after onSaveInstanceState. The back-stack entry is popped by the
        // next back press.
        ft.replace(R.id.windows_dashbroad, fragment, "findThisFragment")
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    private void onClickEvent() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When guest data is stored, "Yes" also calls remove_Guest. Otherwise log_out runs
                // the same steps without that call. In both dialogs "No" only dismisses.
                if (session.load_Guest() != null) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                    builder1.setTitle("Logout");
                    builder1.setMessage("Do you want to logout?");
                    builder1.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    session.save_LogInUser("0");
                                    session.save_LogInAdmin("0");
                                    session.remove_profile();
                                    session.remove_Guest();
                                    StartMainActivity.actionButton.setVisibility(View.GONE);
                                    StartMainActivity.img_contact.setVisibility(View.GONE);
                                    StartMainActivity.txt_name_user.setVisibility(View.GONE);
                                    StartMainActivity.img_loginzxc.setImageResource(R.mipmap.group);
                                    StartMainActivity.circle_online.setVisibility(View.GONE);
                                    StartMainActivity.pager.setAdapter(StartMainActivity.adapter);
                                    Dash_broad_Activity.this.finish();
                                }
                            });
                    builder1.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    builder1.show();
                } else {
                    log_out();
                }
            }
        });
    }

    private void init() {
        btn_logout = (RelativeLayout) findViewById(R.id.btn_logout);
        img_back=(ImageView)findViewById(R.id.img_back);
    }

    /**
     * Logout prompt for a session with no guest data: confirming clears both login flags and the
     * profile, resets StartMainActivity's views and finishes.
     */
    private void log_out() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setTitle("Logout");
        builder1.setMessage("Do you want to logout?");
        builder1.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        session.save_LogInUser("0");
                        session.save_LogInAdmin("0");
                        session.remove_profile();
                        StartMainActivity.actionButton.setVisibility(View.GONE);
                        StartMainActivity.img_contact.setVisibility(View.GONE);
                        StartMainActivity.txt_name_user.setVisibility(View.GONE);
                        StartMainActivity.img_loginzxc.setImageResource(R.mipmap.group);
                        StartMainActivity.circle_online.setVisibility(View.GONE);
                        StartMainActivity.pager.setAdapter(StartMainActivity.adapter);
                        Dash_broad_Activity.this.finish();
                    }
                });

        builder1.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        builder1.show();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Calls removeHomeDashBoard on a fresh SessionManager, the counterpart of the
        // saveHomeDashBoard and loadHomeDashBoard calls in Dash_broad_Another_Activity.
        new SessionManager(this).removeHomeDashBoard();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }


    /**
     * Retrofit 1 interface: the void return with a trailing Callback parameter makes the call
     * asynchronous, and the Data object becomes the POST body.
     */
    public interface ServerApi{

        @POST("/pmlapp/appjson/json_chktypeusr.php")
        void post_bashbroad(@Body Data data, retrofit.Callback<retrofit_json_checktypeuser.Reply> callback);

    }
    @Override
    public void onBackPressed() {
        // super pops the fragment back stack if it has an entry, and finish then closes the
        // activity anyway, so a single back press leaves the dashboard.
        super.onBackPressed();
        finish();
    }

    /**
     * Request body with one email field. As a non-static inner class, each instance also holds a
     * reference to the activity.
     */
    public class Data {
        String email;
        Data(String email){
            this.email = email;
        }
    }
}
