/*
 * Shows one favourite folder, whose id and name come in the launching intent, as a drag-to-reorder
 * list fetched from the server, and lets the user rename the folder, remove items, merge items and
 * open add or share screens. Network calls go through the Retrofit interface ServerApi, each with
 * a body object from the small Data classes, and their callbacks toggle one shared set of buttons
 * and lists. After a successful non-empty load the list is copied into a local table by position.
 * A drag edits that table and posts a reload that reads the new order back. onCreate runs init
 * before startProcess, and startProcess stores the fid and load_Profile that later Get_favorite
 * calls read.
 */
package com.evviria.pharmaland.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.Pair;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evviria.pharmaland.Adapter.Ad_Favorite_remove_favorite;
import com.evviria.pharmaland.Adapter.ItemAdapter_Favorite;
import com.evviria.pharmaland.Database.DataBase_Favorite_List;
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.GoogleAnalytics.AnalyticsApplication;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.RestAdapter_JSON;
import com.evviria.pharmaland.Refrofit.retrofit_json_add_favorite;
import com.evviria.pharmaland.Refrofit.retrofit_json_get_favorit_list;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.POST;

/**
 * Views are bound in init; the other fields carry state between the asynchronous callbacks below.
 */
public class Favorite_online_activity extends AppCompatActivity {

    SessionManager session;
    Ad_Favorite_remove_favorite Ad_favorite_remove;
    DataBase_Favorite_List DataBaseFavoriteList;
    String TAG = Favorite_online_activity.class.getSimpleName();
    /**
     * Last list fetched by startProcess, onResume, BtnRemove or BtnConfirm; each fetch replaces it
     * whole, and nothing edits it in place.
     */
    private retrofit_json_get_favorit_list.Reply NameFavorite[];
    private ItemAdapter_Favorite Adapter_favorit_drag;
    ImageView img_back;
    TextView txt_header;
    TextView Empty_list;
    Button btn_add_favorite;
    private Button btn_send_share, btn_merge_share;
    LinearLayout box_delete;
    Button BtnRemove, BtnConfirm, BtnCancel;
    DragListView mDragListView;
    ListView listView;
    ProgressBar loading;
    /**
     * Row data for the drag adapter: each pair is keyed by the row's position 0..n-1 and carries
     * the favourite's name.
     */
    private ArrayList<Pair<Long, String>> mItemArray;
    Context context;
    /**
     * False until the first onResume, which follows onCreate. That call only flips the flag, so
     * the list is not fetched twice on launch.
     */
    boolean start_resume = false;
    /**
     * fid is the folder id from the intent. FV_First, FV_Second and FV_name are scratch values for
     * one drag: two count strings and a row's PRIMARY_KEY.
     */
    private String fid, FV_First, FV_Second;
    private int FV_name;
    RelativeLayout btn_rename;
    /**
     * Comma-joined ids picked in the merge dialog. The Merge button writes it, and the name
     * dialog's button reads it later.
     */
    private String All_favorite;
    RestAdapter_JSON RestAdapter;
    /**
     * Retrofit proxy of ServerApi built in onCreate; each call returns at once and reports through
     * its Callback.
     */
    ServerApi serverApi;
    View footerView;
    /**
     * Reloads the folder from the server and rebuilds the drag list in the order of the local
     * table. It is posted 100 ms after a merge succeeds and after a drag reorder. Like every
     * Get_favorite call here, it reads "Uid" from load_Profile, which only startProcess fills.
     */
    private Runnable Delay = new Runnable() {
        @Override
        public void run() {
            loading.setVisibility(View.VISIBLE);
            serverApi.Get_favorite(new Data(load_Profile.get("Uid"), fid), new retrofit.Callback<retrofit_json_get_favorit_list.Reply[]>() {
                @Override
                public void success(retrofit_json_get_favorit_list.Reply[] reply, Response response) {
                    Log.i(TAG, "success: ");
                    loading.setVisibility(View.GONE);
                    // A blank fvid on the first entry counts as an empty folder, the same test
                    // used by startProcess and onResume.
                    if (reply != null && reply.length > 0 && !reply[0].fvid.equalsIgnoreCase("")) {
                        Empty_list.setVisibility(View.GONE);
                        box_delete.setVisibility(View.VISIBLE);
                        BtnRemove.setVisibility(View.VISIBLE);
                        btn_send_share.setVisibility(View.VISIBLE);
                        btn_merge_share.setVisibility(View.VISIBLE);
                        btn_add_favorite.setVisibility(View.VISIBLE);
                        mDragListView.setVisibility(View.VISIBLE);
                        // Order first, then refill. Fill_favorite_table numbers rows by array
                        // index, so refilling after sorting keeps the table in the order just
                        // shown, and the next drag indexes the right rows.
                        reply = Order_by_table(reply);
                        Fill_favorite_table(reply);
                        // This local list and adapter are not stored in the fields mItemArray or
                        // Adapter_favorit_drag.
                        ArrayList<Pair<Long, String>> mItemArray = new ArrayList<>();
                        for (int i = 0; i < reply.length; i++) {
                            mItemArray.add(new Pair<>((long) i, reply[i].name));
                        }
                        ItemAdapter_Favorite listAdapter = new ItemAdapter_Favorite(mItemArray, R.layout.c_favorite, R.id.txt_detailNews, true, context, reply, fid);
                        mDragListView.setLayoutManager(new LinearLayoutManager(context));
                        mDragListView.setAdapter(listAdapter, true);
                        mDragListView.setCanDragHorizontally(false);
                        mDragListView.setCustomDragItem(new MyDragItem(context, R.layout.c_favorite));
                    } else {
                        Empty_list();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.e(TAG, "failure: " + error.toString());
                    loading.setVisibility(View.GONE);
                }
            });

        }
    };
    /**
     * Also supplies the uid sent with the merge request.
     */
    private HashMap<String, String> load_Profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The support action bar is hidden; the layout's own header holds the back image and the
        // title text.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.hide();
        // The status bar colour is only set on Android 8.0 (API 26) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.background_login));
        }
        setContentView(R.layout.activity_favorite_online);
        context = Favorite_online_activity.this;
        session = new SessionManager(context);
        DataBaseFavoriteList = new DataBase_Favorite_List(context);
        RestAdapter = new RestAdapter_JSON();
        // ServerApi is created before startProcess, which makes the first request.
        serverApi = RestAdapter.restAdapter.create(ServerApi.class);
        ((AnalyticsApplication) this.getApplication()).Track_class_name("Favourite");
        // Order matters: init binds the views that startProcess and eventOnclick use, and
        // startProcess sets fid and load_Profile before any button can send a request.
        init();
        startProcess();
        eventOnclick();
    }

    /**
     * Binds every view field by id; must run before any other method touches them.
     */
    public void init() {
        BtnRemove = (Button) findViewById(R.id.c_ft_btn_delete);
        BtnCancel = (Button) findViewById(R.id.c_ft_btn_cancel);
        BtnConfirm = (Button) findViewById(R.id.c_ft_btn_confirm);
        btn_add_favorite = (Button) findViewById(R.id.f_main_btn_add_favorite);
        box_delete = (LinearLayout) findViewById(R.id.box_real);
        mDragListView = (DragListView) findViewById(R.id.drag_list_view);
        // listView is the plain list used in removal mode and mDragListView the normal reorderable
        // list; the handlers below show one and hide the other.
        listView = (ListView) findViewById(R.id.listView);
        Empty_list = (TextView) findViewById(R.id.text_EMP);
        img_back = (ImageView) findViewById(R.id.img_back);
        txt_header = (TextView) findViewById(R.id.txtHost);
        btn_send_share = (Button) findViewById(R.id.btn_send_share);
        btn_merge_share = (Button) findViewById(R.id.c_ft_btn_merge);
        loading = (ProgressBar) findViewById(R.id.progressBar4);
        btn_rename = (RelativeLayout) findViewById(R.id.btn_rename);
    }

    public void eventOnclick() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Hands the folder id to Favorite_multi_share; coming back triggers onResume's reload.
        btn_send_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, Favorite_multi_share.class);
                i.putExtra("fid", fid);
                startActivity(i);
            }
        });
        btn_rename.setOnClickListener(new View.OnClickListener() {
            // Kept as a field of this listener so the inner button handler can read the dialog's
            // text.
            EditText Edit_name;

            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog);
                Button add_favorite = (Button) dialog.findViewById(R.id.btn_dialog);
                TextView txt_Dialog_rollback = (TextView) dialog.findViewById(R.id.textView14);
                Edit_name = (EditText) dialog.findViewById(R.id.editText3);
                txt_Dialog_rollback.setText("Rename Folder");
                // The dialog starts with the current title as its text.
                Edit_name.setText(txt_header.getText().toString());
                dialog.show();
                add_favorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new name is captured now, but the header only takes it when the
                        // server reports success. The dialog closes right after the request is
                        // sent, without waiting for the reply.
                        final String new_name = Edit_name.getText().toString();
                        loading.setVisibility(View.VISIBLE);
                        serverApi.Add_rename_folder(new Data_rename_folder(fid, new_name), new retrofit.Callback<retrofit_json_add_favorite.Reply>() {
                            @Override
                            public void success(retrofit_json_add_favorite.Reply reply, Response response) {
                                Log.i(TAG, "success: ");
                                loading.setVisibility(View.GONE);
                                txt_header.setText(new_name);
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Log.e(TAG, "failure: " + error.toString());
                                loading.setVisibility(View.GONE);
                            }
                        });
                        dialog.dismiss();
                    }
                });
            }
        });
        // Opens A_Add_favorite for this folder; onResume refreshes the list when the user returns.
        btn_add_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, A_Add_favorite.class);
                i.putExtra("fid", fid);
                startActivity(i);
            }

        });
        // Removal mode: fetches a fresh list, then swaps the drag list for listView backed by
        // Ad_Favorite_remove_favorite and shows Confirm and Cancel in place of the other buttons.
        BtnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading.setVisibility(View.VISIBLE);
                serverApi.Get_favorite(new Data(load_Profile.get("Uid"), fid), new retrofit.Callback<retrofit_json_get_favorit_list.Reply[]>() {
                    @Override
                    public void success(retrofit_json_get_favorit_list.Reply[] reply, Response response) {
                        Log.i(TAG, "success: BtnRemove");
                        loading.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        mDragListView.setVisibility(View.GONE);
                        BtnCancel.setVisibility(View.VISIBLE);
                        // NameFavorite and Ad_favorite_remove are kept so BtnConfirm can later
                        // read the ids from this adapter.
                        NameFavorite = reply;
                        BtnConfirm.setVisibility(View.VISIBLE);
                        BtnRemove.setVisibility(View.GONE);
                        btn_add_favorite.setVisibility(View.GONE);
                        btn_merge_share.setVisibility(View.GONE);
                        btn_send_share.setVisibility(View.GONE);
                        Ad_favorite_remove = new Ad_Favorite_remove_favorite(context, NameFavorite);
                        listView.setAdapter(Ad_favorite_remove);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.i(TAG, "failure: BtnRemove " + error.toString());
                        loading.setVisibility(View.GONE);
                    }
                });
            }

        });
        // Leaves removal mode by visibility alone: no request is made, and the drag list keeps
        // whatever it showed before.
        BtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setVisibility(View.GONE);
                mDragListView.setVisibility(View.VISIBLE);
                BtnConfirm.setVisibility(View.GONE);
                BtnRemove.setVisibility(View.VISIBLE);
                btn_add_favorite.setVisibility(View.VISIBLE);
                btn_merge_share.setVisibility(View.VISIBLE);
                btn_send_share.setVisibility(View.VISIBLE);
                BtnCancel.setVisibility(View.GONE);
            }

        });
        // Merge flow: a list dialog loads the folder, Merge opens a second dialog for a name, and
        // that dialog's button sends Add_Merge with the joined ids. The first dialog is shown at
        // once, before its list arrives.
        btn_merge_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_list);
                Button Dialog_btn_Yes = (Button) dialog.findViewById(R.id.Dialog_btn_ok);
                Button Dialog_btn_No = (Button) dialog.findViewById(R.id.Dialog_btn_cancel);
                final ProgressBar dialog_loading = (ProgressBar) dialog.findViewById(R.id.list_progress);
                final TextView dialog_txt_header = (TextView) dialog.findViewById(R.id.dialog_txt_con);
                final ListView dialog_list = (ListView) dialog.findViewById(R.id.Dialog_txt_show);
                Dialog_btn_Yes.setText("Merge");
                dialog_loading.setVisibility(View.VISIBLE);
                serverApi.Get_favorite(new Data(load_Profile.get("Uid"), fid), new retrofit.Callback<retrofit_json_get_favorit_list.Reply[]>() {
                    @Override
                    public void success(retrofit_json_get_favorit_list.Reply[] reply, Response response) {
                        Log.i(TAG, "success: BtnRemove");
                        dialog_loading.setVisibility(View.GONE);
                        dialog_txt_header.setText("Select favorite");
                        // The No button gets its handler only once the list has loaded.
                        Dialog_btn_No.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        if (reply != null && reply.length > 0 && !reply[0].fvid.equalsIgnoreCase("")) {
                            final Ad_Favorite_remove_favorite adapter = new Ad_Favorite_remove_favorite(context, reply);
                            dialog_list.setAdapter(adapter);
                            Dialog_btn_Yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reset on each press so a second Merge does not append to the
                                    // last one. Ids are joined with commas: ["5", "9", "12"] gives
                                    // "5,9,12", and an empty list leaves "".
                                    All_favorite = "";
                                    ArrayList<String> list = new ArrayList<String>();
                                    list = adapter.Get_list_ID();
                                    adapter.Get_list_favorite();
                                    for (int i = 0; i < list.size(); i++) {
                                        if (i == 0) {
                                            All_favorite = list.get(i);
                                        } else {
                                            All_favorite += "," + list.get(i);
                                        }
                                    }
                                    // The name dialog reuses R.layout.dialog, the same layout as
                                    // the rename dialog.
                                    final Dialog create_name = new Dialog(context);
                                    create_name.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    create_name.setContentView(R.layout.dialog);
                                    Button add_favorite = (Button) create_name.findViewById(R.id.btn_dialog);
                                    final EditText edittxt = (EditText) create_name.findViewById(R.id.editText3);
                                    add_favorite.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String txt = edittxt.getText().toString();
                                            loading.setVisibility(View.VISIBLE);
                                            // Sends the user id, this folder, the joined ids and
                                            // the typed name.
                                            serverApi.Add_Merge(new Data_Merge(load_Profile.get("Uid"), fid, All_favorite, txt), new retrofit.Callback<retrofit_json_add_favorite.Reply>() {
                                                @Override
                                                public void success(retrofit_json_add_favorite.Reply reply, Response response) {
                                                    Log.i(TAG, "success: ");
                                                    Toast.makeText(context, "Merge favorite success!", Toast.LENGTH_LONG).show();
                                                    // The spinner stays on. Delay, run 100 ms later,
                                                    // fetches the merged list and hides the spinner when
                                                    // the reply comes.
                                                    loading.setVisibility(View.VISIBLE);
                                                    new Handler().postDelayed(Delay, 100);
                                                }

                                                @Override
                                                public void failure(RetrofitError error) {
                                                    Log.e(TAG, "failure: " + error.toString());
                                                    loading.setVisibility(View.GONE);
                                                    Toast.makeText(context, "Merge favorite fail!, please try again.", Toast.LENGTH_LONG).show();
                                                }
                                            });
                                            // Both dialogs close as soon as the request is sent.
                                            create_name.dismiss();
                                            dialog.dismiss();
                                        }
                                    });
                                    create_name.show();
                                }
                            });
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.i(TAG, "failure: BtnRemove " + error.toString());
                        dialog_loading.setVisibility(View.GONE);
                    }
                });
                dialog.show();
            }
        });
        // Removes the ids returned by the removal adapter in one request, then refetches the
        // folder and rebuilds the normal view from the result.
        BtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataBaseFavoriteList = new DataBase_Favorite_List(context);
                ArrayList<String> list = Ad_favorite_remove.Get_list_ID();
                if (list != null) {
                    // Joined the same way as in merge: ids "3" and "7" give "3,7".
                    String txt = "";
                    for (int i = 0; i < list.size(); i++) {
                        if (i == 0) {
                            txt = list.get(i);
                        } else {
                            txt += "," + list.get(i);
                        }
                    }
                    Log.i(TAG, "onClick: " + txt);
                    loading.setVisibility(View.VISIBLE);
                    serverApi.Remove_favorite(new Data_remove_favorite(txt), new retrofit.Callback<retrofit_json_add_favorite.Reply>() {
                        @Override
                        public void success(retrofit_json_add_favorite.Reply reply, Response response) {
                            Log.i(TAG, "success: ");
                            loading.setVisibility(View.GONE);
                            BtnCancel.setVisibility(View.GONE);
                            Toast.makeText(context, "Remove favorite complete!", Toast.LENGTH_LONG).show();
                            // The spinner is shown again for the follow-up fetch.
                            loading.setVisibility(View.VISIBLE);
                            serverApi.Get_favorite(new Data(load_Profile.get("Uid"), fid), new retrofit.Callback<retrofit_json_get_favorit_list.Reply[]>() {
                                @Override
                                public void success(retrofit_json_get_favorit_list.Reply[] reply, Response response) {
                                    Log.i(TAG, "success: ");
                                    loading.setVisibility(View.GONE);
                                    NameFavorite = reply;
                                    // Detaches the removal adapter from listView before the view
                                    // switches back.
                                    listView.setAdapter(null);
                                    if (NameFavorite != null) {
                                        box_delete.setVisibility(View.VISIBLE);
                                        mDragListView.setVisibility(View.VISIBLE);
                                        listView.setVisibility(View.GONE);
                                        // A null reply, an empty array or a blank first fvid all
                                        // end in Empty_list.
                                        if (NameFavorite.length == 0 || NameFavorite[0].fvid.equalsIgnoreCase("")) {
                                            Log.e(TAG, "DATA base favorite empty");
                                            Empty_list();
                                        } else {
                                            BtnConfirm.setVisibility(View.GONE);
                                            BtnRemove.setVisibility(View.VISIBLE);
                                            btn_add_favorite.setVisibility(View.VISIBLE);
                                            Empty_list.setVisibility(View.GONE);
                                            btn_merge_share.setVisibility(View.VISIBLE);
                                            btn_send_share.setVisibility(View.VISIBLE);
                                            Log.v(TAG, "DATA base favorite load success : " + NameFavorite.length);
                                            // The field list and adapter are rebuilt here, as in
                                            // startProcess, and the local table is refilled in
                                            // server order.
                                            mItemArray = new ArrayList<>();
                                            for (int i = 0; i < NameFavorite.length; i++) {
                                                mItemArray.add(new Pair<>((long) i, NameFavorite[i].name));
                                            }
                                            Fill_favorite_table(NameFavorite);
                                            Adapter_favorit_drag = new ItemAdapter_Favorite(mItemArray, R.layout.c_favorite, R.id.txt_detailNews, true, context, NameFavorite, fid);
                                            mDragListView.setLayoutManager(new LinearLayoutManager(context));
                                            mDragListView.setAdapter(Adapter_favorit_drag, true);
                                            mDragListView.setCanDragHorizontally(false);
                                            mDragListView.setCustomDragItem(new MyDragItem(context, R.layout.c_favorite));
                                            session.save_Class("Favorite");
                                        }
                                    } else {
                                        Log.e(TAG, "DATA base favorite error");
                                        Log.e(TAG, "DATA base favorite empty");
                                        Empty_list();
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    Log.i(TAG, "failure: " + error.toString());
                                    loading.setVisibility(View.GONE);
                                }
                            });
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.i(TAG, "failure: " + error.toString());
                            loading.setVisibility(View.GONE);
                            Toast.makeText(context, "Remove favorite fail!", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the folder name and fid from the intent extras, fetches the folder, attaches the drag
     * listener and builds the list. With no extras nothing is fetched, and fid and load_Profile
     * stay null.
     */
    public void startProcess() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String name = bundle.getString("name");
            fid = bundle.getString("fid");
            txt_header.setText(name);
            load_Profile = session.load_Profile();
            loading.setVisibility(View.VISIBLE);
            serverApi.Get_favorite(new Data(load_Profile.get("Uid"), fid), new retrofit.Callback<retrofit_json_get_favorit_list.Reply[]>() {
                @Override
                public void success(retrofit_json_get_favorit_list.Reply[] reply, Response response) {
                    Log.i(TAG, "success: ");
                    loading.setVisibility(View.GONE);
                    NameFavorite = reply;
                        // The drag listener is set inside the success callback, so reordering is
                        // only handled once a first load succeeds. It is attached on that success
                        // whatever the reply holds.
                        mDragListView.setDragListListener(new DragListView.DragListListenerAdapter() {
                            @Override
                            public void onItemDragStarted(int position) {
                            }

                            @Override
                            public void onItemDragEnded(int fromPosition, int toPosition) {
                                // Dropping a row where it started changes nothing and posts no
                                // reload.
                                if (fromPosition != toPosition) {
                                    DataBase_Favorite_List mDatabase = new DataBase_Favorite_List(context);
                                    // A snapshot of the table taken before any edit; every count
                                    // and key below comes from it, not from rows already changed.
                                    ArrayList<HashMap<String, String>> list = mDatabase.SelectAllData();
                                    // Rows are read by list position, which matches screen
                                    // position because the table was filled in shown order. The
                                    // from-row's count, the to-row's count and the to-row's key
                                    // are kept.
                                    FV_First = list.get(fromPosition).get("count");
                                    FV_Second = list.get(toPosition).get("count");
                                    FV_name = Integer.parseInt(list.get(toPosition).get("PRIMARY_KEY"));
                                    // A positive diff means the row moved up the list, a negative
                                    // one down: from 1 to 4 gives -3.
                                    int diff = fromPosition - toPosition;
                                    Log.i(TAG, "GotoFavorite: '" + FV_First + " AND " + FV_Second + " TOTAL = " + diff);
                                    Log.i(TAG, "GotoFavorite: *****************************************");
                                    // Moved up by two or more: the two rows' counts are swapped,
                                    // then rows to..from-1 are each rewritten to count + 1. For
                                    // example, from 4 to 1 gives diff 3, so rows 1, 2 and 3 get
                                    // +1.
                                    if (diff >= 2) {
                                        mDatabase.Swap_column(FV_First, FV_Second);
                                        diff = Math.abs(diff);
                                        for (int i = toPosition; i < toPosition + diff; i++) {
                                            int value1 = Integer.parseInt(list.get(i).get("count"));
                                            value1 = value1 + 1;
                                            FV_name = Integer.parseInt(list.get(i).get("PRIMARY_KEY"));
                                            FV_First = Integer.toString(value1);
                                            FV_Second = list.get(i).get("count");
                                            Log.i(TAG, "GotoFavorite : Round [" + i + "] " + FV_Second + " AND " + FV_First);
                                            mDatabase.Balance_column(FV_Second, FV_First, FV_name);
                                        }
                                    } else if (diff <= -2) {
                                        diff = Math.abs(diff);
                                        mDatabase.Swap_column(FV_First, FV_Second);
                                        for (int i = 1; i <= diff; i++) {
                                            int value = fromPosition + i;
                                            int value1 = Integer.parseInt(list.get(value).get("count"));
                                            value1 = value1 - 1;
                                            FV_First = Integer.toString(value1);
                                            FV_Second = list.get(value).get("count");
                                            FV_name = Integer.parseInt(list.get(value).get("PRIMARY_KEY"));
                                            mDatabase.Balance_column(FV_Second, FV_First, FV_name);
                                        }
                                    } else {
                                        // Adjacent move (diff 1 or -1): one swap, then
                                        // Balance_column with the to-row's count, the from-row's
                                        // count and the to-row's key.
                                        mDatabase.Swap_column(FV_First, FV_Second);
                                        mDatabase.Balance_column(FV_Second, FV_First, FV_name);
                                    }
                                    // The screen is then refreshed from the server, in the order
                                    // of the local table just edited.
                                    new Handler().postDelayed(Delay, 100);
                                }
                            }
                        });
                    // A reply with entries and a non-blank first fvid builds the list; anything
                    // else shows the empty state.
                    if (NameFavorite != null && NameFavorite.length > 0 && !NameFavorite[0].fvid.equalsIgnoreCase("")) {
                        if (NameFavorite != null) {
                            if (NameFavorite.length != 0) {
                                Empty_list.setVisibility(View.GONE);
                                box_delete.setVisibility(View.VISIBLE);
                                BtnRemove.setVisibility(View.VISIBLE);
                                btn_send_share.setVisibility(View.VISIBLE);
                                btn_merge_share.setVisibility(View.VISIBLE);
                                btn_add_favorite.setVisibility(View.VISIBLE);
                                mDragListView.setVisibility(View.VISIBLE);
                                Log.v(TAG, "DATA base favorite load success : " + NameFavorite.length);
                                mItemArray = new ArrayList<>();
                                for (int i = 0; i < NameFavorite.length; i++) {
                                    mItemArray.add(new Pair<>((long) i, NameFavorite[i].name));
                                }
                                // Refills the table in server order, numbered 1..n, replacing any
                                // order a previous drag wrote.
                                Fill_favorite_table(NameFavorite);
                                Adapter_favorit_drag = new ItemAdapter_Favorite(mItemArray, R.layout.c_favorite, R.id.txt_detailNews, true, context, NameFavorite, fid);
                                mDragListView.setLayoutManager(new LinearLayoutManager(context));
                                mDragListView.setAdapter(Adapter_favorit_drag, true);
                                mDragListView.setCanDragHorizontally(false);
                                mDragListView.setCustomDragItem(new MyDragItem(context, R.layout.c_favorite));
                                session.save_Class("Favorite");
                            } else {
                                Empty_list();
                            }
                        } else {
                            Log.e(TAG, "DATA base favorite load fail");
                            Empty_list();
                        }
                    } else {
                        Empty_list();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.e(TAG, "failure: " + error.toString());
                    loading.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Fills the local favourite-list table with the favourites shown, in their shown order, so the
     * drag handler can index it by position.
     */
    private void Fill_favorite_table(retrofit_json_get_favorit_list.Reply[] reply) {
        // Clears the table before inserting so rows from a previous list do not linger. Counts
        // start at 1: three favourites get "1", "2" and "3".
        DataBaseFavoriteList.Delete_All_Data();
        for (int i = 0; i < reply.length; i++) {
            DataBaseFavoriteList.InsertData(reply[i].fvid, reply[i].name, Integer.toString(i + 1));
        }
    }

    /**
     * Puts the favourites in the order of the local table, which a drag reorders; those the table
     * does not hold (one just merged) go last.
     */
    private retrofit_json_get_favorit_list.Reply[] Order_by_table(retrofit_json_get_favorit_list.Reply[] reply) {
        // rest starts as a copy of the reply, and each favourite whose fvid matches a table ID
        // moves to ordered. rest.remove returns false on a second match, so a favourite is never
        // added twice when the table repeats an ID.
        ArrayList<retrofit_json_get_favorit_list.Reply> rest = new ArrayList<>(Arrays.asList(reply));
        ArrayList<retrofit_json_get_favorit_list.Reply> ordered = new ArrayList<>();
        // Table rows are taken in the order SelectAllData returns them. For example, a reply [A,
        // B, C] with rows for C then A gives [C, A, B].
        for (HashMap<String, String> row : DataBaseFavoriteList.SelectAllData()) {
            for (retrofit_json_get_favorit_list.Reply c : reply) {
                if (c.fvid.equals(row.get("ID")) && rest.remove(c)) ordered.add(c);
            }
        }
        ordered.addAll(rest);
        // ordered always has reply's length, so toArray writes into reply itself and the caller's
        // array is reordered in place.
        return ordered.toArray(reply);
    }

    /**
     * Empty state: leaves BtnRemove, BtnCancel and listView as they were.
     */
    public void Empty_list() {
        btn_add_favorite.setVisibility(View.VISIBLE);
        box_delete.setVisibility(View.VISIBLE);
        Empty_list.setVisibility(View.VISIBLE);
        btn_send_share.setVisibility(View.GONE);
        btn_merge_share.setVisibility(View.GONE);
        BtnConfirm.setVisibility(View.GONE);
        mDragListView.setVisibility(View.GONE);
    }

    /**
     * Every onResume after the first refetches the folder, so changes made in A_Add_favorite or
     * Favorite_multi_share show on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        if (start_resume) {
            loading.setVisibility(View.VISIBLE);
            serverApi.Get_favorite(new Data(load_Profile.get("Uid"), fid), new retrofit.Callback<retrofit_json_get_favorit_list.Reply[]>() {
                @Override
                public void success(retrofit_json_get_favorit_list.Reply[] reply, Response response) {
                    Log.i(TAG, "success: test");
                    loading.setVisibility(View.GONE);
                    NameFavorite = reply;
                    if (NameFavorite != null && NameFavorite.length > 0 && !NameFavorite[0].fvid.equalsIgnoreCase("")) {
                        Empty_list.setVisibility(View.GONE);
                        box_delete.setVisibility(View.VISIBLE);
                        BtnRemove.setVisibility(View.VISIBLE);
                        btn_send_share.setVisibility(View.VISIBLE);
                        btn_merge_share.setVisibility(View.VISIBLE);
                        btn_add_favorite.setVisibility(View.VISIBLE);
                        mDragListView.setVisibility(View.VISIBLE);
                        mItemArray = new ArrayList<>();
                        for (int i = 0; i < NameFavorite.length; i++) {
                            mItemArray.add(new Pair<>((long) i, NameFavorite[i].name));
                        }
                        // Like startProcess, this refills the table in server order instead of
                        // passing the reply through Order_by_table as Delay does.
                        Fill_favorite_table(NameFavorite);
                        Adapter_favorit_drag = new ItemAdapter_Favorite(mItemArray, R.layout.c_favorite, R.id.txt_detailNews, true, context, NameFavorite, fid);
                        mDragListView.setLayoutManager(new LinearLayoutManager(context));
                        mDragListView.setAdapter(Adapter_favorit_drag, true);
                        mDragListView.setCanDragHorizontally(false);
                        mDragListView.setCustomDragItem(new MyDragItem(context, R.layout.c_favorite));
                    } else {
                        Empty_list();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.e(TAG, "failure: " + error.toString());
                    loading.setVisibility(View.GONE);
                }
            });
        } else {
            start_resume = true;
        }
    }

    /**
     * Retrofit 1 interface: each method returns void and delivers its parsed reply, or a
     * RetrofitError, to the Callback. Paths are relative to the endpoint of the adapter built in
     * RestAdapter_JSON.
     */
    public interface ServerApi {
        @POST("/pmlapp/appjson/json_favoriteladd.php")
        void Add_favorite(
                @retrofit.http.Body Data_create_favorite data,
                retrofit.Callback<List<retrofit_json_add_favorite.Reply>> response);

        @POST("/pmlapp/appjson/json_favoritelmerge.php")
        void Add_Merge(
                @retrofit.http.Body Data_Merge data,
                retrofit.Callback<retrofit_json_add_favorite.Reply> response);

        /**
         * Returns the favourites of one folder as an array.
         */
        @POST("/pmlapp/appjson/json_favoritelist.php")
        void Get_favorite(
                @retrofit.http.Body Data data,
                retrofit.Callback<retrofit_json_get_favorit_list.Reply[]> response);

        /**
         * Takes one or more ids as a single comma-joined string in fvid.
         */
        @POST("/pmlapp/appjson/json_favoriteldelete.php")
        void Remove_favorite(
                @retrofit.http.Body Data_remove_favorite data,
                retrofit.Callback<retrofit_json_add_favorite.Reply> response);

        @POST("/pmlapp/appjson/json_folderrename.php")
        void Add_rename_folder(
                @retrofit.http.Body Data_rename_folder data,
                retrofit.Callback<retrofit_json_add_favorite.Reply> response);
    }

    /**
     * Request bodies: each class's fields are what its POST carries as the body.
     */
    public class Data_create_favorite {
        String uid, fid, name, favorite;

        Data_create_favorite(String uid, String fid, String name, String favorite) {
            this.uid = uid;
            this.fid = fid;
            this.name = name;
            this.favorite = favorite;
        }
    }

    /**
     * fvid holds the comma-joined merge ids, and name the name typed for the result.
     */
    public class Data_Merge {
        String uid, fid, fvid, name;

        Data_Merge(String uid, String fid, String fvid, String name) {
            this.uid = uid;
            this.fid = fid;
            this.fvid = fvid;
            this.name = name;
        }
    }

    public class Data_rename_folder {
        String fid, name;

        Data_rename_folder(String fid, String name) {
            this.fid = fid;
            this.name = name;
        }
    }

    public class Data_remove_favorite {
        String fvid;

        Data_remove_favorite(String fvid) {
            this.fvid = fvid;
        }
    }

    /**
     * Body for every Get_favorite call: the user id and the folder id.
     */
    public class Data {
        String uid,
                fid;

        Data(String uid, String fid) {
            this.uid = uid;
            this.fid = fid;
        }
    }

    /**
     * Floating view shown while dragging, inflated from the same row layout as the list.
     */
    private static class MyDragItem extends DragItem {

        public MyDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            // Copies the pressed row's title onto the drag view so the floating copy shows the
            // same name.
            CharSequence text = ((TextView) clickedView.findViewById(R.id.txt_detailNews)).getText();
            ((TextView) dragView.findViewById(R.id.txt_detailNews)).setText(text);
            dragView.setBackgroundColor(dragView.getResources().getColor(R.color.list_item_background));

        }
    }
}
