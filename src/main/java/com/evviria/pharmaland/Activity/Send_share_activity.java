/*
 * Lets the user pick receivers from a server-loaded user list and send them a share of the item
 * whose id comes in the launching intent. onCreate builds the REST service, then init finds the
 * views, startProcess loads the full user list and the position filter, and eventOnclick wires the
 * back, search-toggle, confirm and type-to-search actions. Three paths replace the shared list
 * adapter: the first "all" load, a spinner choice and a name search. Confirm reads the selected
 * ids from whichever adapter is current, joins them with commas, asks for a title in a dialog and
 * posts the share, finishing the activity on success.
 */
package com.evviria.pharmaland.Activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evviria.pharmaland.Adapter.ListAdapter_Multi_select_user;
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.GoogleAnalytics.AnalyticsApplication;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.RestAdapter_JSON;
import com.evviria.pharmaland.Refrofit.retrofit_account;
import com.evviria.pharmaland.Refrofit.retrofit_account.Reply;
import com.evviria.pharmaland.Refrofit.retrofit_position;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;

public class Send_share_activity extends AppCompatActivity {

    String TAG = Send_share_activity.class.getSimpleName();
    RestAdapter_JSON RestAdapter;
    Context context;


    private ImageView img_back;
    private Button BtnCancel;
    private Button BtnConfirm;
    private ListView listView;
    /**
     * Filled in startProcess from the session; its "Uid" entry is sent as the share's sender.
     */
    private HashMap<String, String> load_Profile;
    private ImageView img_search;
    Spinner Spinner_type;
    EditText edt_word;

    /**
     * Replaced by every non-empty list reply and still null until the first one arrives, which is
     * why confirm checks it for null before reading selections.
     */
    private ListAdapter_Multi_select_user Adapter_share;
    RelativeLayout search_panel;


    SessionManager session;

    private ArrayList<HashMap<String, String>> data_user = new ArrayList<>();
    HashMap<String, String> hash_user = new HashMap<String, String>();
    ProgressBar loading_data;

    /**
     * Taken from the intent extra "fvid"; it stays null when the intent carries no extras, and is
     * then passed as null into the share body.
     */
    private String fvid;
    ServerApi serverApi;
    /**
     * True means the next tap on the search icon shows the search panel; each tap flips the flag
     * and the panel's visibility together.
     */
    boolean open_panel_search = true;
    /**
     * Comma-joined receiver ids, rebuilt from "" on each confirm so a second confirm does not
     * append to the first list.
     */
    private String dbid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // full screen (title + bar bot)
        ActionBar ab = getSupportActionBar();
        ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        ab.hide();
        //

        //change bar title color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.background_login));
        }
        //

        setContentView(R.layout.activity_send_share);

        context = Send_share_activity.this;
        session = new SessionManager(context);
        RestAdapter = new RestAdapter_JSON();
        // Must be created before startProcess runs, because startProcess fires its requests at
        // once.
        serverApi = RestAdapter.restAdapter.create(ServerApi.class);
        // google analytics
        ((AnalyticsApplication) this.getApplication()).Track_class_name("Send share");
        //
        init();
        // init has to come first: startProcess touches loading_data and Spinner_type, and
        // eventOnclick attaches listeners to the views init found.
        startProcess();
        eventOnclick();
    }

    private void init() {

        BtnCancel = (Button) findViewById(R.id.c_ft_btn_cancel);
        BtnConfirm = (Button) findViewById(R.id.c_ft_btn_confirm);
        listView = (ListView) findViewById(R.id.listView);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_search = (ImageView) findViewById(R.id.img_search);
        Spinner_type = (Spinner) findViewById(R.id.spinner2);
        edt_word = (EditText) findViewById(R.id.editText);
        search_panel = (RelativeLayout) findViewById(R.id.at_fo_search_panel);
        loading_data = (ProgressBar) findViewById(R.id.progressBar);
    }

    private void eventOnclick() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  Set visible
                if (open_panel_search) {
                    open_panel_search = false;
                    search_panel.setVisibility(View.VISIBLE);
                } else {
                    open_panel_search = true;
                    search_panel.setVisibility(View.GONE);
                }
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
                // no list loaded yet means nobody can be selected
                ArrayList<String> id_to_share = Adapter_share != null ? Adapter_share.Get_id_to_share() : null;
                // An adapter with nothing ticked gives an empty list, which falls through to the
                // "Please select receiver" toast just like a null one.
                if (id_to_share != null && id_to_share.size() > 0) {
                    dbid = "";
                    // The first id is taken as is and every later one gets a leading comma, so
                    // selected ids "3", "7", "9" give "3,7,9".
                    for (int i = 0; i < id_to_share.size(); i++) {
                        if (i == 0)
                            dbid = id_to_share.get(i);
                        else
                            dbid += "," + id_to_share.get(i);
                    }

                    // to set Dialog view
                    final Dialog object_dialog = new Dialog(context);
                    object_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    object_dialog.setContentView(R.layout.dialog);
                    Button dialogButton = (Button) object_dialog.findViewById(R.id.btn_dialog);
                    final EditText edittxt = (EditText) object_dialog.findViewById(R.id.editText3);
                    TextView textTitle = (TextView) object_dialog.findViewById(R.id.textView14);
                    textTitle.setText("Write a title name share");

                    object_dialog.show();
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The title is sent as typed, even when it is empty.
                            final String s_name = edittxt.getText().toString();

                            loading_data.setVisibility(View.VISIBLE);
                            // The request reads dbid at the moment the dialog button is tapped,
                            // which is the value joined just before the dialog opened.
                            serverApi.Connect_send_share(new data_send_share(fvid, dbid, load_Profile.get("Uid"), s_name), new Callback<retrofit_account.Reply[]>() {
                                @Override
                                public void success(retrofit_account.Reply[] replies, Response response) {
                                    //success
                                    Log.i(TAG, "success: Connect_send_share ");
                                    loading_data.setVisibility(View.GONE);
                                    Toast.makeText(context, "Success sent favorite!!", Toast.LENGTH_LONG).show();
                                    // Closing only on success means a failed send leaves the
                                    // screen and its selection in place, so the user can confirm
                                    // again.
                                    finish();
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // failure
                                    Log.e(TAG, "failure: Connect_send_share " + error.toString());
                                    loading_data.setVisibility(View.GONE);
                                    Toast.makeText(context, "Fail send favorite!!", Toast.LENGTH_LONG).show();
                                }
                            });

                            // The dialog closes as soon as the request is queued, before any
                            // reply, while the progress bar shows that a send is in flight.
                            object_dialog.dismiss();
                        }
                    });
                } else
                    Toast.makeText(context, "Please select receiver", Toast.LENGTH_LONG).show();
            }
        });
        edt_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final String text_search = s.toString().trim();

                Log.i(TAG, "onTextChanged: " + text_search + " and " + text_search.length());
                // Every change to non-empty text sends its own request; only the reply to the
                // text still in the box fills the list.
                if (text_search.length() > 0) {
                    loading_data.setVisibility(View.VISIBLE);

                    serverApi.Connect_Search_name(new Search(text_search), new Callback<Reply[]>() {
                        @Override
                        public void success(Reply[] replies, Response response) {
                            // sucess
                            Log.i(TAG, "success: ");
                            loading_data.setVisibility(View.GONE);
                            // Drops a stale reply. For example, typing "an" and then "ann" sends
                            // two requests; if the "an" reply arrives last, the box holds "ann",
                            // so that reply is ignored.
                            if (!text_search.equals(edt_word.getText().toString().trim())) return;
                            if (replies != null && replies.length > 0) {
                                Adapter_share = new ListAdapter_Multi_select_user(context, replies, "all");
                                listView.setAdapter(Adapter_share);
                            } else {
                                // An empty search result clears the list view, but Adapter_share
                                // keeps the previous adapter.
                                listView.setAdapter(null);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // failure
                            Log.e(TAG, "failure: " + error.toString());
                            loading_data.setVisibility(View.GONE);
                        }
                    });

                } else
                    Spinner_type.setSelection(0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void startProcess() {
        // Receive value from bundle
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fvid = extras.getString("fvid");
        }
        // get user profile
        load_Profile = session.load_Profile();


        //
        loading_data.setVisibility(View.VISIBLE);
        // Loads every user ("all") for the first list; this runs alongside the position request,
        // and the two replies may arrive in either order.
        serverApi.Connect_API_name(new User("all"), new Callback<Reply[]>() {
            @Override
            public void success(Reply[] replies, Response response) {
                loading_data.setVisibility(View.GONE);
                // sucess
                Log.i(TAG, "success: ");

                // An empty first reply leaves the list and Adapter_share untouched.
                if (replies != null && replies.length > 0) {
                    Adapter_share = new ListAdapter_Multi_select_user(context, replies, "all");
                    listView.setAdapter(Adapter_share);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // failure
                loading_data.setVisibility(View.GONE);
                Log.e(TAG, "failure: " + error.toString());
            }
        });

        // connect spinner here
        //
        //-------------------- Connect API_position -----------------------------------------
        serverApi.Connect_API_position(new Callback<retrofit_position.Reply[]>() {
            @Override
            public void success(retrofit_position.Reply[] replies, Response response) {

                // The spinner entries are always "all" and "guest" followed by the server's pids.
                // For example, pids "P1" and "P2" give [all, guest, P1, P2], so spinner position 3
                // sends "P2" as the filter.
                final List<String> list_position = new ArrayList<String>();
                list_position.add("all");
                list_position.add("guest");

                // With an empty or null reply the spinner gets no adapter and no listener, so the
                // filter stays unusable.
                if (replies != null && replies.length > 0) {

                    for (int i = 0; i < replies.length; i++)
                        list_position.add(replies[i].pid);
                    //

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.column_choire_position
                            , list_position);
                    Spinner_type.setAdapter(dataAdapter);
                    // Android normally reports the initial selection as well, so setting the
                    // adapter usually triggers one more load of the "all" list.
                    Spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // list_position is final so this listener can map a spinner position
                            // back to the pid sent to the server.
                            final String type = list_position.get(position);
                            loading_data.setVisibility(View.VISIBLE);
                            serverApi.Connect_API_name(new User(type), new Callback<Reply[]>() {
                                @Override
                                public void success(Reply[] replies, Response response) {
                                    loading_data.setVisibility(View.GONE);
                                    // sucess
                                    Log.i(TAG, "success: ");

                                    if (replies != null && replies.length > 0) {
                                        // The chosen type goes to the adapter as well, where the
                                        // first load passes "all".
                                        Adapter_share = new ListAdapter_Multi_select_user(context, replies, type);
                                        listView.setAdapter(Adapter_share);
                                    } else {
                                        listView.setAdapter(null);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // failure
                                    loading_data.setVisibility(View.GONE);
                                    Log.e(TAG, "failure: " + error.toString());
                                    Toast.makeText(context, "No data", Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "failure: " + error.toString());
            }
        });
    }

    /**
     * Share request body: the item id, the comma-joined receiver ids, the sender's Uid and the
     * title from the dialog.
     */
    public class data_send_share {
        String fvid;
        String receiver;
        String sender;
        String name;

        data_send_share(String fid, String rid, String sid, String s_name) {
            this.fvid = fid;
            this.receiver = rid;
            this.sender = sid;
            this.name = s_name;
        }
    }

    /**
     * Search request body that carries the trimmed text from the search box.
     */
    public class Search {
        String name;

        Search(String text_search) {
            this.name = text_search;
        }
    }

    /**
     * Name-list request body whose pid is "all", "guest" or one of the server's position pids.
     */
    public class User {
        String pid;

        User(String pid) {
            this.pid = pid;
        }
    }

    //-------------------- create interface connect -----------------------------------------
    public interface ServerApi {

        // call all names from position
        @POST("/pmlapp/appjson/json_name.php")
        void Connect_API_name(@Body User body, Callback<Reply[]> callback);

        // call all position from server
        @GET("/pmlapp/appjson/json_position.php")
        void Connect_API_position(Callback<retrofit_position.Reply[]> callback);

        // send share favorite
        @POST("/pmlapp/appjson/json_share.php")
        void Connect_send_share(@Body data_send_share body, Callback<Reply[]> callback);

        // search user by name
        @POST("/pmlapp/appjson/json_searchname.php")
        void Connect_Search_name(@Body Search body, Callback<Reply[]> callback);

    }

}
