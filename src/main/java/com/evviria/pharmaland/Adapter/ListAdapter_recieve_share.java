/*
 * Lists incoming shares, each with its name, sender, sent date and a receive button. Tapping
 * receive posts the user's uid to the folder-list endpoint, then opens a dialog that lists the
 * returned folders through ListAdapter_choire_folder. Picking a folder records its fid, and OK
 * posts fid, share id and uid to the import endpoint. On success the adapter calls
 * Receive_share_activity.resume_program. Progress is shown through the static
 * Receive_share_activity.loading view, which must be set before any tap; each request hides it
 * again on both success and failure. Both requests are asynchronous Retrofit calls with callbacks.
 */
package com.evviria.pharmaland.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evviria.pharmaland.Activity.Receive_share_activity;
import com.evviria.pharmaland.Database.DataBase_Favorite_List;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.RestAdapter_JSON;
import com.evviria.pharmaland.Refrofit.retrofit_json_list_folder;
import com.evviria.pharmaland.Refrofit.retrofit_json_recieve_share;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

public class ListAdapter_recieve_share extends BaseAdapter {

    private String TAG = ListAdapter_recieve_share.class.getSimpleName();

    private Context context;
    int Countx;
    View v;
    String [] Data = {"",""};
    private retrofit_json_recieve_share.Reply[] data_list;
    RestAdapter_JSON RestAdapter;
    ServerApi serverApi;
    String uid;

    public ListAdapter_recieve_share(Context context, retrofit_json_recieve_share.Reply[] data_list, String uid){
        this.context = context;
        this.data_list = data_list;
        // The row count is fixed at construction from the array length; a null array throws here.
        Countx = data_list.length;
        this.uid = uid;
        // Each adapter builds its own RestAdapter_JSON and creates a ServerApi proxy from its
        // restAdapter; the proxy carries the two POST calls declared below.
        RestAdapter = new RestAdapter_JSON();
        serverApi = RestAdapter.restAdapter.create(ServerApi.class);
    }

    @Override
    public int getCount() {
        return Countx;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        v = LayoutInflater.from(context).inflate(R.layout.c_recieve_share, parent ,false);
        TextView c_rs_txt_header = (TextView) v.findViewById(R.id.c_rs_txt_header);
        TextView c_rs_txt_name = (TextView) v.findViewById(R.id.c_rs_txt_name);
        TextView c_rs_txt_date = (TextView) v.findViewById(R.id.c_rs_txt_date);
        RelativeLayout c_btn_recieve = (RelativeLayout) v.findViewById(R.id.btn_recieve_share);

        c_rs_txt_header.setText(data_list[position].name);
        c_rs_txt_name.setText("From : "+ data_list[position].from + "");
        c_rs_txt_date.setText("Sent : "+data_list[position].date + "");
        // The share id is stored on the button so the listener reads it back at tap time.
        c_btn_recieve.setTag(data_list[position].shareid);

        c_btn_recieve.setOnClickListener(new View.OnClickListener() {

            // These are fields of this row's listener; each tap clears id_folder, so a second tap
            // on the same row starts with no folder chosen.
            retrofit_json_list_folder.Reply[] NameFavorite;
            DataBase_Favorite_List DataBaseFavoriteList ;
            String id_folder ;
            String name_folder ;
            String shareid;
            @Override
            public void onClick(View v) {
                // Reads the share id of the tapped row from the tag set in getView.
                shareid = v.getTag().toString();
                id_folder = null;
                // Stays visible until the folder-list request returns; both callbacks below hide
                // it.
                Receive_share_activity.loading.setVisibility(View.VISIBLE);

                // load the user's folders
                serverApi.Connect_API_Load_folder(new Folder_list( uid), new Callback<retrofit_json_list_folder.Reply[]>() {
                    @Override
                    public void success(retrofit_json_list_folder.Reply[] replies, Response response) {
                        Log.i(TAG, "success: Connect_API_Load_folder");
                        Receive_share_activity.loading.setVisibility(View.GONE);

                        // Kept in the listener so the item-click handler can map a tapped folder
                        // position to its fid.
                        NameFavorite = replies;

                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_list);
                        Button Dialog_btn_ok = (Button) dialog.findViewById(R.id.Dialog_btn_ok);
                        Button Dialog_btn_cancel = (Button) dialog.findViewById(R.id.Dialog_btn_cancel);
                        ProgressBar list_progress = (ProgressBar) dialog.findViewById(R.id.list_progress);
                        TextView dialog_txt_con = (TextView) dialog.findViewById(R.id.dialog_txt_con);
                        ListView Dialog_txt_show = (ListView) dialog.findViewById(R.id.Dialog_txt_show);

                        // show the folder list
                        dialog_txt_con.setText("Select folder");
                        // The same reply array feeds the list and the item lookup, so a position
                        // from the list indexes NameFavorite directly.
                        ListAdapter_choire_folder AdapterApp = new ListAdapter_choire_folder(context, NameFavorite);
                        Dialog_txt_show.setAdapter(AdapterApp);

                        Dialog_txt_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // Choosing a folder only records its fid; nothing is sent until
                                // OK. Tapping another folder replaces the choice.
                                id_folder = NameFavorite[position].fid;
                                Log.i(TAG, "onItemClick: id_folder " + id_folder);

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
                                // With no folder picked, OK only shows a toast and closes the
                                // dialog. The user must tap receive again, which reloads the
                                // folder list.
                                if(id_folder != null){

                                    Receive_share_activity.loading.setVisibility(View.VISIBLE);

                                    // connect import receiver
                                    serverApi.Import_receive(new Data_Import_receive( id_folder,shareid, uid), new Callback<retrofit_json_recieve_share.Reply[]>() {
                                        @Override
                                        public void success(retrofit_json_recieve_share.Reply[] replies, Response response) {
                                            Log.i(TAG, "success: Import_receive ");
                                            Toast.makeText(context, "Success import favorite to folder", Toast.LENGTH_SHORT).show();
                                            Receive_share_activity.loading.setVisibility(View.GONE);
                                            // Called only after a successful import, through the
                                            // activity's static method.
                                            Receive_share_activity.resume_program();
                                        }
                                        @Override
                                        public void failure(RetrofitError error) {
                                            // On failure only a toast and the log report it; the
                                            // share list is left as it was.
                                            Log.e(TAG, "failure: Import_receive " + error.toString());
                                            Toast.makeText(context, "Fail import favorite to folder!", Toast.LENGTH_SHORT).show();
                                            Receive_share_activity.loading.setVisibility(View.GONE);

                                        }
                                    });

                                    // The dialog closes as soon as the import request is sent,
                                    // without waiting for the reply; the outcome is reported by
                                    // toast.
                                    dialog.dismiss();

                                }else{
                                    Toast.makeText(context, "Please select folder.", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                }
                            }

                        });
                        dialog.show();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // If loading folders fails, no dialog opens and no toast appears; only the
                        // log and the hidden loading view show it.
                        Log.i(TAG, "failure: Connect_API_Load_folder " + error.toString());
                        Receive_share_activity.loading.setVisibility(View.GONE);
                    }
                });
            }
        });




        return v;
    }

    public interface ServerApi {
        @POST("/pmlapp/appjson/json_folderlist.php")
        void Connect_API_Load_folder(@Body ListAdapter_recieve_share.Folder_list data,
                                     Callback<retrofit_json_list_folder.Reply[]> callback);
        @POST("/pmlapp/appjson/json_receiverlappect.php")
        void Import_receive(@Body ListAdapter_recieve_share.Data_Import_receive data,
                                        Callback<retrofit_json_recieve_share.Reply[]> callback);
    }

    // request body for Import_receive
    public class Data_Import_receive {
        /**
         * These three fields form the entire import request body: the target folder, the share
         * being received and the user.
         */
        String fid;
        String shareid;
        String uid;


        /**
         * Non-static inner class, so creating it needs an enclosing adapter instance, as in the
         * listener above.
         */
        Data_Import_receive(String fid, String shareid, String uid) {
            this.fid = fid;
            this.shareid = shareid;
            this.uid = uid;
        }
    }

    // request body for Connect_API_Load_folder
    public class Folder_list {
        /**
         * The user id is the only content of the folder-list request body.
         */
        String uid;
        Folder_list(String uid) {
            this.uid = uid;
        }
    }

}
