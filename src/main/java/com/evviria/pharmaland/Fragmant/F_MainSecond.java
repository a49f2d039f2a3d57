/*
 * Shows the seller contact list from a local database and fills that table from a web service the
 * first time it is found empty. onCreateView reads every stored row; if there are none,
 * DataRetrofitSeller fetches the list, and its callback stores the reply in listdata and starts
 * MySyncSeller, which inserts the rows off the UI thread, shows percent progress in a dialog, then
 * rereads the table and rebinds the list. Tapping the search area arms a SearchView whose every
 * text change rebuilds the adapter, either from the cached full list or from a LIKE query over six
 * columns. listdata, List_SellerPhama, pDialog and goAd_Contact are fields shared by these steps.
 */
package com.evviria.pharmaland.Fragmant;

import android.app.Application;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import com.evviria.pharmaland.Adapter.Ad_Contact;
import com.evviria.pharmaland.Database.DataBase_Name_Seller;
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.GoogleAnalytics.AnalyticsApplication;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.RestAdapter_JSON;
import com.evviria.pharmaland.Refrofit.retrofit_json_seller_plus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;

public class F_MainSecond extends Fragment {
    RestAdapter_JSON RestAdapter;
    ServerApi serverApi;
    /**
     * Assigned in the success callback just before MySyncSeller runs, and read by doInBackground,
     * so it must be set before execute is called.
     */
    List<retrofit_json_seller_plus.Reply> listdata;
    ArrayList<HashMap<String, String>> ListResult_fromSearching;
    HashMap<String, String> StoreDATA_Customer;
    ArrayAdapter<String> adapter;
    Context context;
    LinearLayout LinearClickSearch;
    ListView listView;
    SessionManager session;
    private ProgressDialog pDialog;
    public static final int progress_bar_type = 0;
    DataBase_Name_Seller SQL_Seller;
    /**
     * Snapshot of the whole seller table, restored when the search text is cleared and refreshed
     * after a sync.
     */
    ArrayList<HashMap<String, String>> List_SellerPhama;
    Ad_Contact goAd_Contact;
    SearchView searchView2;
    String ClassTag = "F_MainSecond";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.f_mainsecond, container, false);
        context = getActivity();
        RestAdapter = new RestAdapter_JSON();
        // Retrofit builds an implementation of the ServerApi interface declared below, using the
        // base URL held by RestAdapter_JSON.
        serverApi = RestAdapter.restAdapter.create(ServerApi.class);
        session = new SessionManager(context);

        SQL_Seller = new DataBase_Name_Seller(context);
        listView = (ListView) rootView.findViewById(R.id.listView2);
        searchView2 = (SearchView) rootView.findViewById(R.id.searchView2);
        LinearClickSearch = (LinearLayout) rootView.findViewById(R.id.LinearClickSearch2);

        List_SellerPhama = SQL_Seller.SelectAllData();
        // Any stored row counts as already synced, so a non-empty table is never refreshed from
        // the server here.
        if (List_SellerPhama.size() > 0) {
            Log.v(ClassTag, " SELLER HAS IN DATABASE ALREADY!!");
            goAd_Contact = new Ad_Contact(context, List_SellerPhama);
            listView.setAdapter(goAd_Contact);
        } else {
            Log.e(ClassTag, " SELLER HAS NOT IN DATABASE YET!!");
            DataRetrofitSeller();
        }

        searchView2.setVisibility(View.VISIBLE);
        LinearClickSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text listener is attached only after the first tap, and each tap installs a
                // new listener that replaces the previous one.
                searchView2.setIconified(false);
                // Set the seach text listener
                SearchView.OnQueryTextListener textListener = new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String newText) {
                        Log.v(ClassTag, "SearchView : " + newText);
                        // SQLite's LIKE already ignores ASCII case by default, so lowercasing only
                        // normalises the logged and queried text.
                        String text = newText.toLowerCase(Locale.getDefault());
                        // Empty text skips the database and shows the cached full list again.
                        if (text.isEmpty()) {
                            Log.i(ClassTag, "OnClick Search null if : " + newText);
                            goAd_Contact = new Ad_Contact(context, List_SellerPhama);
                            listView.setAdapter(goAd_Contact);
                        } else {
                            // Escape quotes so the search text stays inside the SQL string literals
                            text = text.replace("'", "''");
                            // Example: typing "ann" matches any row where name, position, nick,
                            // surname, office phone or mobile phone contains "ann".
                            String strLIST = "SELECT * FROM SELLERSTABLE WHERE " +
                                    "SELLERSname LIKE '%" + text + "%'" +
                                    " or SELLERSposition LIKE '%" + text + "%'" +
                                    " or SELLERSNick LIKE '%" + text + "%'" +
                                    " or SELLERSSurname LIKE '%" + text + "%'" +
                                    " or SELLERSTeloffice LIKE '%" + text + "%'" +
                                    " or SELLERSTelmobile LIKE '%" + text + "%'";
                            Log.v(ClassTag, "Scan Advance Query: " + strLIST);
                            ListResult_fromSearching = SQL_Seller.SelectDataFromRequestSpin(strLIST);
                            Log.v(ClassTag, "Scan Advance Result All: " + ListResult_fromSearching.size());
                            goAd_Contact = new Ad_Contact(context, ListResult_fromSearching);
                            listView.setAdapter(goAd_Contact);
                        }
                        // Returning true marks the change as handled by this listener.
                        return true;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Filtering already runs on every keystroke, so submit has nothing more to
                        // do.
                        return true;
                    }
                };
                searchView2.setOnQueryTextListener(textListener);
            }
        });
        Application application = getActivity().getApplication();
        // The cast requires the app's Application class to be AnalyticsApplication, otherwise it
        // throws ClassCastException.
        AnalyticsApplication analytics = (AnalyticsApplication) application;
        analytics.Track_class_name("Contact");

        return rootView;
    }

    /**
     * The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it; progress
     * is shown only through the message text.
     */
    public void DialogRun() {
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Loading data... 0%");
        pDialog.setIndeterminate(true);
        pDialog.setMax(100);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    public void DataRetrofitSeller() {
        serverApi.loadSeller(new Callback<List<retrofit_json_seller_plus.Reply>>() {
            @Override
            public void success(List<retrofit_json_seller_plus.Reply> reply, Response response) {
                // The response can arrive after the fragment is detached, when using its context
                // and views would fail, so the reply is then dropped.
                if (isAdded()) {
                    listdata = reply;
                    new MySyncSeller().execute();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure only logs; the table stays empty, so the next onCreateView will try the
                // download again.
                Log.e("retrofig", "retrofig $ Error : " + error.toString() + " !!");
            }
        });
    }

    public interface ServerApi {
        @GET("/pmlapp/appjson/json_seller.php")
        void loadSeller(Callback<List<retrofit_json_seller_plus.Reply>> response);
    }

    /**
     * onPreExecute and onProgressUpdate and onPostExecute run on the UI thread, while
     * doInBackground does the inserts on a worker thread.
     */
    public class MySyncSeller extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DialogRun();
        }

        @Override
        protected String doInBackground(String... params) {
            // An empty reply skips the loop, so no row is inserted and the percent division is
            // never reached.
            for (int int_i = 0; int_i < listdata.size(); int_i++) {
                SQL_Seller.InsertData(
                        listdata.get(int_i).linkuid,
                        listdata.get(int_i).user,
                        listdata.get(int_i).email,
                        listdata.get(int_i).active,
                        listdata.get(int_i).name,
                        listdata.get(int_i).surname,
                        listdata.get(int_i).nick,
                        listdata.get(int_i).position,
                        listdata.get(int_i).teloffice,
                        listdata.get(int_i).telmobile,
                        listdata.get(int_i).photopath,
                        listdata.get(int_i).locate,
                        listdata.get(int_i).company,
                        listdata.get(int_i).cfield1,
                        listdata.get(int_i).cfield2
                );
                // Multiplying before dividing avoids integer truncation to zero; with 4 rows the
                // published values are 0, 25, 50 and 75, so 100 is never shown before the dialog
                // closes.
                publishProgress((int_i * 100) / listdata.size());
            }
            Log.i(ClassTag, "CureRetrofit complete");
            return "Executed";
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            pDialog.setMessage("Loading data... " + progress[0] + "%");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();

            // The list is rebuilt from the database rather than from listdata, so it has the same
            // HashMap shape the search query returns.
            List_SellerPhama = SQL_Seller.SelectAllData();
            goAd_Contact = new Ad_Contact(context, List_SellerPhama);
            listView.setAdapter(goAd_Contact);
        }
    }
}
