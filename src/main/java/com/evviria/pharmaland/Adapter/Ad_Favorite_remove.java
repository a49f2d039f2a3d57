/*
 * Lists favorites with a checkbox each and records which ones the user ticks, keyed by each row's
 * "fid". CheckID acts as the set of ticked IDs, and List_ID holds the same IDs in the order they
 * were ticked. The click handler keeps both in step through SaveID and RemoveID, and the caller
 * reads the result through Get_list_ID.
 */
package com.evviria.pharmaland.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Ad_Favorite_remove extends BaseAdapter {
    Context context;
    ArrayList<HashMap<String, String>> RetrofitNews;
    TextView txt_TitleNews, txt_DetailNews;
    SessionManager session;
    CheckBox CB_Box ;
    /**
     * Get_list_ID hands out this same list object, so later ticks change what the caller holds.
     */
    public ArrayList<String> List_ID = new ArrayList<>() ;
    String ClassTag = "Ad_Favorite_remove";
    /**
     * Used as a set: the fid is both key and value, and its presence means the row is ticked.
     */
    HashMap<String,String> CheckID = new HashMap<>() ;

    public Ad_Favorite_remove(Context context, ArrayList<HashMap<String, String>> RetrofitNews) {
        this.context = context;
        this.RetrofitNews = RetrofitNews;

    }

    public void SaveID(String ID){
        List_ID.add(ID);
        Log.i(ClassTag, "SaveID Total ID Size : "+List_ID.size()+ " ID : " + ID);
    }
    public void RemoveID(String ID){
        // Because the argument is a String, this calls remove(Object). It drops the first equal
        // entry, not an entry by index.
        List_ID.remove(ID);
        Log.i(ClassTag, "RemoveID Total ID Size : "+List_ID.size()+ " ID : " + ID);
    }

    public ArrayList<String> Get_list_ID(){
        return List_ID;
    }


    @Override
    public int getCount() {
        return RetrofitNews.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        convertView = inflater.inflate(R.layout.c_favorite_remove, parent, false);
        session = new SessionManager(context);

        RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.Relative_News);
        txt_DetailNews = (TextView) convertView.findViewById(R.id.txt_detailNews);


        txt_DetailNews.setText(RetrofitNews.get(i).get("name"));
        convertView.setTag(RetrofitNews.get(i).get("fid"));

        CB_Box = (CheckBox) convertView.findViewById(R.id.c_fv_checkbox);

        // Rows are re-inflated on every call, so the tick is restored from CheckID.
        if ( CheckID.get(RetrofitNews.get(i).get("fid")) != null)
        {
            CB_Box.setChecked(true);

        }

        CB_Box.setTag(RetrofitNews.get(i).get("fid"));
        CB_Box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String ID = (String)v.getTag();

                // The tap toggles the row. A ticked ID is removed from both collections, and an
                // unticked one is added to both, so each fid appears in List_ID at most once.
                if ( CheckID.get(ID) !=null )
                {
                    CheckID.remove(ID);
                    RemoveID(ID) ;
                    Log.i(ClassTag, "CheckBox RemoveID :  ID : " + ID );
                }else{
                    CheckID.put(ID , ID) ;
                    Log.i(ClassTag, "CheckBox SaveID :  ID : " + ID );
                    SaveID(ID) ;
                }
            }
        });
        return convertView;
    }


}
