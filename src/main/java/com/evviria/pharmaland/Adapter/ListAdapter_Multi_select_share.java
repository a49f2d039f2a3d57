/*
 * Shows an array of favourite-list replies as rows, each with a name and a checkbox, and keeps
 * track of which rows the user has ticked. Each tap on a checkbox toggles the row's fvid in two
 * places. CheckID is read by getView to restore the tick when a row is rebuilt. List_ID is the
 * list that Get_id_favorite_to_share hands to the caller. The two stay in step only when changes
 * go through the click listener, because SaveID and RemoveID touch List_ID alone.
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

import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.retrofit_json_get_favorit_list;

import java.util.ArrayList;
import java.util.HashMap;

public class ListAdapter_Multi_select_share extends BaseAdapter {

    String ClassTag = "Ad_Products_ADD";
    private CheckBox CB_Box;
    Context context;
    RelativeLayout Relative_Products;
    String PhotoURL, PhotoURLTablet;
    /**
     * Holds ticked fvids in the order they were ticked; the caller receives this same list object.
     */
    public ArrayList<String> List_ID = new ArrayList<String>();
    /**
     * Key and value are both the fvid and only presence is tested, so this works as a set of
     * ticked ids.
     */
    public HashMap<String,String> CheckID = new HashMap<String, String>();
    retrofit_json_get_favorit_list.Reply[] AllData;
    retrofit_json_get_favorit_list.Reply[] arraylist;
    ArrayList<HashMap<String, String>> FilteredArrList;

    public ListAdapter_Multi_select_share(Context context, retrofit_json_get_favorit_list.Reply[] data){
        this.context = context;
        AllData = data;
        arraylist = data;

    }

    @Override
    public int getCount() {
        // The row count comes straight from the array passed to the constructor, so a null array
        // fails here.
        return AllData.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each row starts
        // unticked and only the CheckID test below ticks it.
        final View rowView = LayoutInflater.from(context).inflate(R.layout.c_multi_select_share, parent ,false);
        TextView txt_name = (TextView) rowView.findViewById(R.id.txt_detailNews);

        txt_name.setText( AllData[position].name);
        CB_Box = (CheckBox) rowView.findViewById(R.id.checkBox_remove);

        if (CheckID.get(AllData[position].fvid) != null) {
            CB_Box.setChecked(true);
        }

        // The row position is stored on the checkbox so the listener can read it back from the
        // tapped view rather than from the captured parameter.
        CB_Box.setTag(position);
        CB_Box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                String X_ID = AllData[position].fvid;
                    // Toggle example: tapping an unticked row with fvid "7" adds "7" to CheckID
                    // and List_ID, and a second tap removes it from both.
                    if (CheckID.get(X_ID) != null) {
                        CheckID.remove(X_ID);
                        RemoveID(X_ID);
                        Log.i(ClassTag, "CheckBox RemoveID : " + " ID : " + X_ID);
                    } else {
                        CheckID.put(X_ID, X_ID);
                        SaveID(X_ID);
                        Log.i(ClassTag, "CheckBox SaveID : " + " ID : " + X_ID);
                    }
            }
        });


        return rowView;
    }

    public void SaveID(String X_ID) {
        List_ID.add(X_ID);
        Log.i(ClassTag, "SaveID Total ID Size : " + List_ID.size() + " ID : " + X_ID);
    }

    public void RemoveID(String X_ID) {
        // ArrayList.remove(Object) drops only the first equal entry and does nothing if the id is
        // absent.
        List_ID.remove(X_ID);
        Log.i(ClassTag, "RemoveID Total ID Size : " + List_ID.size() + " ID : " + X_ID);
    }

    public ArrayList<String> Get_id_favorite_to_share() {
        // Returns the live list rather than a copy, so later taps change what the caller already
        // holds.
        return List_ID;
    }

}
