/*
 * Runs the app's main screen: a header whose views follow the session's login state, a five-page
 * pager of F_Main fragments, and a start-up sync of six local tables from the server. onCreate
 * binds the header views into static fields, builds the pager and wires the header clicks, and
 * only then creates the Retrofit API and calls SyncData, which needs it. Each reply arrives
 * through a SyncCallback that empties one table and refills it; the product and cure replies also
 * rebuild the pager. onResume repaints the header through ShowLogin, so returning from the login
 * or dashboard screens shows the current state.
 */
package com.evviria.pharmaland;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evviria.pharmaland.Activity.A_Login;
import com.evviria.pharmaland.Activity.A_MainSecond;
import com.evviria.pharmaland.Activity.Dash_broad_Activity;
import com.evviria.pharmaland.Database.DataBase_Container;
import com.evviria.pharmaland.Database.DataBase_Cure;
import com.evviria.pharmaland.Database.DataBase_DataPharma;
import com.evviria.pharmaland.Database.DataBase_Province;
import com.evviria.pharmaland.Database.DataBase_Team;
import com.evviria.pharmaland.Database.DataBase_TypeSearch;
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.Fragmant.F_Main;
import com.evviria.pharmaland.Refrofit.RestAdapter_JSON;
import com.evviria.pharmaland.Refrofit.retrofit_json_container;
import com.evviria.pharmaland.Refrofit.retrofit_json_pharma;
import com.evviria.pharmaland.Refrofit.retrofit_json_pharmatype;
import com.evviria.pharmaland.Refrofit.retrofit_json_province;
import com.evviria.pharmaland.Refrofit.retrofit_json_team;
import com.evviria.pharmaland.Refrofit.retrofit_json_type;
import com.evviria.pharmaland.Tools.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;

/**
 * The main screen: the login header and the five F_Main pages (Products, Favourite, Log, News,
 * Profile). At start it syncs the local tables from the server.
 */
public class StartMainActivity extends AppCompatActivity {

    /**
     * Log tag used by SyncCallback when a request fails.
     */
    String ClassTag = "StartMainActivity";
    SessionManager session;
    ServerApi serverApi;

    /**
     * Static so the dashboards and F_Main can reset the header and reload the pages.
     */
    public static Button actionButton;
    /**
     * These statics point at the views of the most recently created main screen; each onCreate
     * overwrites them.
     */
    public static ImageView img_contact, img_loginzxc, circle_online;
    public static TextView txt_name_user;
    public static ViewPager pager;
    public static MyPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_start_main);
        session = new SessionManager(this);

        actionButton = (Button) findViewById(R.id.actionButton);
        img_contact = (ImageView) findViewById(R.id.img_contact);
        img_loginzxc = (ImageView) findViewById(R.id.img_loginzxc);
        circle_online = (ImageView) findViewById(R.id.circle_online);
        txt_name_user = (TextView) findViewById(R.id.txt_name_user);
        pager = (ViewPager) findViewById(R.id.pager);

        // The adapter is kept in a static as well, so other code can reach the live F_Main pages
        // through instantiateItem.
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        // All five pages stay alive, so actionButton always reaches the Products page.
        pager.setOffscreenPageLimit(4);
        pager.setAdapter(adapter);

        img_loginzxc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either a logged-in user or a stored guest name opens the dashboard; only when
                // both are missing does the login screen open. A guest therefore sees a hidden
                // header yet still reaches the dashboard.
                if (isLogIn() || session.load_Guest() != null) {
                    startActivity(new Intent(StartMainActivity.this, Dash_broad_Activity.class));
                } else {
                    // A_Login opens a new main screen when it closes.
                    startActivity(new Intent(StartMainActivity.this, A_Login.class));
                    // Finishing leaves the main screen that A_Login opens as the only one.
                    finish();
                }
            }
        });
        img_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartMainActivity.this, A_MainSecond.class).putExtra("class", "Contact"));
            }
        });
        // instantiateItem on a FragmentStatePagerAdapter returns the fragment it already holds for
        // position 0 rather than building another, so ShowDialog runs on the Products page the
        // user sees.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((F_Main) adapter.instantiateItem(pager, 0)).ShowDialog();
            }
        });

        // Built before SyncData, which uses it at once; the base address comes from
        // RestAdapter_JSON.
        serverApi = new RestAdapter_JSON().restAdapter.create(ServerApi.class);
        SyncData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Run on every resume, not only in onCreate, because login and logout happen on other
        // screens and change the session while this one sits behind them.
        ShowLogin();
    }

    /**
     * A missing user id and the value "0" both count as logged out; "0" is what the session holds
     * after logging out, while ids such as "1" or "8" count as logged in.
     */
    boolean isLogIn() {
        return session.Get_LogInUser() != null && !session.Get_LogInUser().equals("0");
    }

    public void ShowLogin() {
        // The four header views share one visibility, so they appear and vanish together.
        int show = isLogIn() ? View.VISIBLE : View.GONE;
        actionButton.setVisibility(show);
        img_contact.setVisibility(show);
        txt_name_user.setVisibility(show);
        circle_online.setVisibility(show);
        // Reset to the default picture first, so a logged-out header, or a profile without a
        // picture, never keeps the previous user's photo.
        img_loginzxc.setImageResource(R.mipmap.group);
        if (isLogIn()) {
            txt_name_user.setText(session.load_Profile().get("name"));
            String img = session.load_Profile().get("img");
            if (img != null && !img.isEmpty()) {
                // Requests the photo at 200 by 200 and rounds it with radius 180 and margin 2; a
                // failed load falls back to the default picture, and a null or empty address skips
                // the request altogether.
                Picasso.with(this).load(img).resize(200, 200).transform(new RoundedTransformation(180, 2))
                        .error(R.mipmap.group).into(img_loginzxc);
            }
        }
    }

    /**
     * Replaces each local table with the server's rows. The products page is rebuilt once the
     * products are stored.
     */
    public void SyncData() {
        // The six requests are sent one after another without waiting, and their replies may
        // arrive in any order; each table is filled independently, so no order between them is
        // needed. A failed request only logs, leaving that table's old rows in place.
        final DataBase_DataPharma DataBasePharma = new DataBase_DataPharma(this);
        serverApi.Load_pharma(new SyncCallback<retrofit_json_pharma.Reply>() {
            @Override
            void store(List<retrofit_json_pharma.Reply> list) {
                // Deleting before inserting makes the table mirror the reply: an empty list leaves
                // it empty, and rows the server no longer sends disappear.
                DataBasePharma.Delete_All_Data();
                for (retrofit_json_pharma.Reply p : list) {
                    // pid fills both of the first two columns.
                    DataBasePharma.InsertData(p.pid, p.pid, p.productcode, p.pharma_name, p.type, p.container, p.doze,
                            p.medicine, p.description, p.photopath_product, p.photopath_tablet, p.curl_method, p.team,
                            p.co_marketing, p.xPrice, p.linkppt, p.linkpdf, p.feature, p.advantage, p.benefit,
                            p.prototype, p.linkyoutube, p.active, p.potential_ETH, p.potential_OTC, p.BE, p.ref, p.ED,
                            p.shelflife_mths, p.green_book, p.orange_book);
                }
                // Setting the adapter again makes the pager drop and rebuild its pages, so the
                // Products page reads the rows just stored.
                pager.setAdapter(adapter);
            }
        });

        final DataBase_Cure DataBaseCure = new DataBase_Cure(this);
        serverApi.Load_cure(new SyncCallback<retrofit_json_pharmatype.Reply>() {
            @Override
            void store(List<retrofit_json_pharmatype.Reply> list) {
                DataBaseCure.Delete_All_Data();
                for (retrofit_json_pharmatype.Reply c : list) DataBaseCure.InsertData(c.type, c.type, c.cure_method);
                // The products page's cure-method spinner is read from this table.
                pager.setAdapter(adapter);
            }
        });

        // The team, container, type and province tables are only refilled; the pager is not
        // rebuilt after their replies.
        final DataBase_Team DataBaseTeam = new DataBase_Team(this);
        serverApi.Load_team(new SyncCallback<retrofit_json_team.Reply>() {
            @Override
            void store(List<retrofit_json_team.Reply> list) {
                DataBaseTeam.Delete_All_Data();
                for (retrofit_json_team.Reply t : list) DataBaseTeam.InsertData(t.tid, t.team, t.type_customer, t.bound);
            }
        });

        final DataBase_Container DataBaseContainer = new DataBase_Container(this);
        serverApi.Load_container(new SyncCallback<retrofit_json_container.Reply>() {
            @Override
            void store(List<retrofit_json_container.Reply> list) {
                DataBaseContainer.Delete_All_Data();
                for (retrofit_json_container.Reply c : list) DataBaseContainer.InsertData(c.type, c.type, c.container);
            }
        });

        final DataBase_TypeSearch DataBaseTypeSearch = new DataBase_TypeSearch(this);
        serverApi.Load_type(new SyncCallback<retrofit_json_type.Reply>() {
            @Override
            void store(List<retrofit_json_type.Reply> list) {
                DataBaseTypeSearch.Delete_All_Data();
                for (retrofit_json_type.Reply t : list) DataBaseTypeSearch.InsertData(t.tyid, t.tyid, t.type_property);
            }
        });

        final DataBase_Province DataBaseProvince = new DataBase_Province(this);
        serverApi.Load_province(new SyncCallback<retrofit_json_province.Reply>() {
            @Override
            void store(List<retrofit_json_province.Reply> list) {
                DataBaseProvince.Delete_All_Data();
                // Each province row gets the constant "Data" as its first value, where the other
                // tables repeat an id.
                for (retrofit_json_province.Reply p : list) DataBaseProvince.InsertData("Data", p.pvid, p.name_province);
            }
        });
    }

    /**
     * Adapts Retrofit's Callback for list replies: success hands the list to the subclass's store,
     * and failure only logs the error, so a sync never throws or retries. Retrofit delivers both
     * on the Android main thread, which lets store touch the pager.
     */
    abstract class SyncCallback<T> implements Callback<List<T>> {
        abstract void store(List<T> list);

        @Override
        public void success(List<T> list, Response response) {
            store(list);
        }

        @Override
        public void failure(RetrofitError error) {
            Log.e(ClassTag, "failure: sync " + error.toString());
        }
    }

    /**
     * Retrofit interface: each void method taking a Callback runs its GET in the background and
     * reports through that callback. The paths are joined to the endpoint the RestAdapter was
     * built with.
     */
    public interface ServerApi {
        @GET("/pmlapp/appjson/json_pharma.php")
        void Load_pharma(Callback<List<retrofit_json_pharma.Reply>> callback);
        @GET("/pmlapp/appjson/json_property_cure.php")
        void Load_cure(Callback<List<retrofit_json_pharmatype.Reply>> callback);
        @GET("/pmlapp/appjson/json_property_team.php")
        void Load_team(Callback<List<retrofit_json_team.Reply>> callback);
        @GET("/pmlapp/appjson/json_property_container.php")
        void Load_container(Callback<List<retrofit_json_container.Reply>> callback);
        @GET("/pmlapp/appjson/json_property_pharma.php")
        void Load_type(Callback<List<retrofit_json_type.Reply>> callback);
        @GET("/pmlapp/appjson/json_province.php")
        void Load_province(Callback<List<retrofit_json_province.Reply>> callback);
    }

    /**
     * Builds one F_Main per title, passing the page index; the page count and titles both come
     * from TITLES, so adding a title adds a page.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        private final String[] TITLES = {"Products", "Favourite", "Log", "News", "Profile"};

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position runs from 0 to 4; any other value would index past TITLES.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // The pager calls this only for positions it holds no fragment for, so while all pages
            // stay alive it is not called again for a page it still holds.
            return F_Main.newInstance(position);
        }
    }
}
