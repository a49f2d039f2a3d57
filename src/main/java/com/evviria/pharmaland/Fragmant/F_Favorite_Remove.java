/*
 * Lets the user tick favourite products to drop and saves the remaining list to the server.
 * GotoProducts reads "FAVORITE_ID" and "COLUMN_ID" from the arguments. It fills List_ID with every
 * favourite code and gives the rows to the selecting adapter. The remove button takes the ticked
 * codes from that adapter out of List_ID, joins what is left and posts it with COLUMN_ID. Saving
 * or cancelling puts a new F_Favorite into R.id.Frame with only COLUMN_ID.
 */
package com.evviria.pharmaland.Fragmant;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.evviria.pharmaland.Adapter.Ad_Products_remove;
import com.evviria.pharmaland.Database.DataBase_DataPharma;
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.RestAdapter_JSON;
import com.evviria.pharmaland.Refrofit.retrofit_json_add_favorite;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

public class F_Favorite_Remove extends Fragment {

    /**
     * FAVORITE_ID holds either "ALL" or a comma-separated list of product codes, as received in
     * the arguments.
     */
    String ClassTag,FAVORITE_ID;
    String TAG="F_Favorite_Remove";


    Context context;
    SessionManager session;

    private String COLUMN_ID;

    private ArrayList<HashMap<String, String>> DATA;

    Button Btn_remove,Btn_cancel;


    ListView listView;

    DataBase_DataPharma DataBaseParma;

    Ad_Products_remove goAd_Products;

    RestAdapter_JSON RestAdapter;
    private ServerApi serverApi;

    ProgressBar loading;


    /**
     * Comma-joined codes that remain after removal; this is the value sent to the server.
     */
    private String All_ID;

    /**
     * Codes currently in the favourite list, filled by GotoProducts and shrunk by the remove
     * button. It keeps duplicates if the source string repeats a code.
     */
    public ArrayList<String> List_ID = new ArrayList<String>();





    public F_Favorite_Remove(){
        ClassTag= "F_Favorite_Remove";

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.f_favorite_remove, container, false);

        Log.i(ClassTag, "Ball : Show Class");

        context=getActivity();
        session=new SessionManager(context);

        DataBaseParma   =new DataBase_DataPharma(context);
        RestAdapter  = new RestAdapter_JSON();

        RestAdapter  = new RestAdapter_JSON();
        serverApi       = RestAdapter.restAdapter.create(ServerApi.class);


        listView        = (ListView)rootView.findViewById(R.id.listView);

        Btn_remove        = (Button)rootView.findViewById(R.id.FRemove_btn_delete);

        Btn_cancel        = (Button)rootView.findViewById(R.id.FRemove_btn_cancel);

        loading = (ProgressBar)rootView.findViewById(R.id.progressBar6);

        GotoProducts();

        Btn_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Codes chosen in the adapter. An empty favourite has no adapter, and then nothing
                // is removed.
                ArrayList<String> listids = goAd_Products == null ? null : goAd_Products.Get_list_ID();

                Log.i(ClassTag, "Get_list_ID: " + "**************************************#Befor");
                Log.i(ClassTag, "Get_list_ID: " + listids);

                Log.i(ClassTag, "Get_list_ID: " + List_ID);

                // Drop the product codes selected for removal
                if(listids !=null){

                    for (int i = 0 ; i < listids.size() ; i++){

                        // ArrayList.remove(Object) drops only the first equal entry, so a code
                        // listed twice keeps one copy. A code that is not in the list is ignored.
                        List_ID.remove(listids.get(i));

                    }

                }else {
                    Log.e(ClassTag,"DATA base favorite error");
                }


                Log.i(ClassTag, "Get_list_ID: " + "**************************************#After");
                Log.i(ClassTag, "Get_list_ID: " + List_ID);

                // Join the remaining product codes with commas; none left gives "".
                All_ID = "";
                // Worked case: List_ID [A, B, C] with B ticked leaves [A, C], and All_ID becomes
                // "A,C".
                for (int i = 0 ;i < List_ID.size() ; i++){

                    if(i==0){

                        All_ID =List_ID.get(i);

                    }
                    else {

                        All_ID = All_ID+","+List_ID.get(i);

                    }


                }


                Log.i(ClassTag, "onClick: UPDATE "+All_ID );


                loading.setVisibility(View.VISIBLE);

                // The whole remaining list replaces the stored favourites in one request, rather
                // than removing codes one by one.
                serverApi.Update_favorite(
                        new DATA_update(COLUMN_ID,All_ID),
                        new Callback<retrofit_json_add_favorite.Reply>() {
                            @Override
                            public void success(retrofit_json_add_favorite.Reply reply, Response response) {

                                if(isAdded()){


                                    loading.setVisibility(View.GONE);
                                    Log.i(TAG, "success: ");

                                    Bundle bundle = new Bundle();

                                    // Without FAVORITE_ID the new F_Favorite takes its null branch
                                    // and fetches the saved list from the server again.
                                    bundle.putString("COLUMN_ID",COLUMN_ID);

                                    Fragment F_user= new F_Favorite();

                                    F_user.setArguments(bundle);

                                    FragmentManager fragmentManager = getFragmentManager();
                                    fragmentManager.beginTransaction().replace(R.id.Frame,F_user).commit();

                                }


                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // On failure the fragment stays on this screen and only hides the
                                // progress bar.
                                if(isAdded()){


                                    loading.setVisibility(View.GONE);
                                    Log.i(TAG, "failure: "+error.toString() );

                                }
                            }
                        }
                );



            }
        });


        Btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();

                bundle.putString("COLUMN_ID",COLUMN_ID);

                // Cancel leaves without any request, so the stored favourites are unchanged.
                Fragment F_user= new F_Favorite();

                F_user.setArguments(bundle);

                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.Frame,F_user).commit();


            }
        });


        return rootView;

    }

    public void GotoProducts(){

        Bundle bundle = getArguments();
        if(bundle != null){

            FAVORITE_ID = bundle.getString("FAVORITE_ID");
            COLUMN_ID = bundle.getString("COLUMN_ID");


            Log.i(ClassTag, "FAVORITE_ID : " + FAVORITE_ID);

        }
        else {
            Log.e(ClassTag, "FAVORITE_ID FAIL : ");
        }
        // An empty FAVORITE_ID creates no adapter, and goAd_Products stays null; the remove
        // handler checks for that.
        if(FAVORITE_ID.length() > 0){

            if(FAVORITE_ID.equalsIgnoreCase("ALL")){

                ArrayList<HashMap<String, String>> data = DataBaseParma.SelectAllData();

                for (int i = 0; i < data.size() ; i++){

                    // In the "ALL" case every row's "productcode" value is recorded, so removal
                    // starts from the full table.
                    List_ID.add(data.get(i).get("productcode"));

                }

                goAd_Products   = new Ad_Products_remove(context,DataBaseParma.SelectAllData());
                listView.setAdapter(goAd_Products);

            }
            else{

                DATA = new ArrayList<>();
                String []SP =null;

                SP = FAVORITE_ID.split(",");

                for (int i = 0 ; i < SP.length ; i++ ){
                    DATA.add(DataBaseParma.SelectProductcode(SP[i]));

                    // The split codes are stored exactly as received, so they must equal the codes
                    // the adapter reports for removal to match them.
                    List_ID.add(SP[i]);

                }

                goAd_Products   = new Ad_Products_remove(context,DATA);
                listView.setAdapter(goAd_Products);

            }
        }

    }

    /**
     * Request body for the save: fvid carries COLUMN_ID and favorite carries the comma-joined
     * remaining codes.
     */
    public class DATA_update {

        String fvid;
        String favorite;


        DATA_update(String fvid,String favorite){

            this.fvid=fvid;
            this.favorite=favorite;

        }

    }


    // Server API endpoints
    public interface ServerApi {

        /**
         * The reply is read as retrofit_json_add_favorite.Reply, and only whether the call
         * succeeded is used.
         */
        @POST("/pmlapp/appjson/json_favoritelrefavorite.php")
        void Update_favorite(@Body DATA_update result, Callback<retrofit_json_add_favorite.Reply> cb);



    }


}
