/*
 * Shows account replies as checkbox rows keyed by dbid, tracking the selected ids and their names
 * side by side. The constructor preselects every user unless X_ID equals "all" or "guest",
 * ignoring case; X_ID must not be null or the constructor throws. Each tap toggles the row's dbid
 * in CheckID and List_ID and its name in List_Name. Get_id_to_share and Get_name_user_to_share
 * return those two lists. getView reads CheckID to tick rows that are rebuilt.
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
import com.evviria.pharmaland.Refrofit.retrofit_account;

import java.util.ArrayList;
import java.util.HashMap;

public class ListAdapter_Multi_select_user extends BaseAdapter {

    String TAG = ListAdapter_Multi_select_user.class.getSimpleName();
    private CheckBox CB_Box;
    Context context;
    RelativeLayout Relative_Products;
    String PhotoURL, PhotoURLTablet;
    /**
     * Selected dbids, in the order they were selected; for preselected users this is array order.
     */
    public ArrayList<String> List_ID = new ArrayList<String>();
    /**
     * Names of the selected users, added and removed alongside List_ID by the same calls.
     */
    public ArrayList<String> List_Name = new ArrayList<String>();
    /**
     * Only the presence of a dbid key matters; the value is the same dbid.
     */
    public HashMap<String,String> CheckID = new HashMap<String, String>();
    retrofit_account.Reply[] AllData;
    retrofit_account.Reply[] arraylist;
    ArrayList<HashMap<String, String>> FilteredArrList;

    public ListAdapter_Multi_select_user(Context context, retrofit_account.Reply[] data, String X_ID){
        this.context = context;
        AllData = data;
        arraylist = data;
        // every user starts selected unless sharing to "all" or "guest"
        if (!X_ID.equalsIgnoreCase("all") && !X_ID.equalsIgnoreCase("guest")) {
            // For any other X_ID, every user goes into CheckID, List_ID and List_Name in array
            // order, so every box is drawn ticked and all ids are already in the lists before any
            // tap.
            for (int i = 0; i < AllData.length; i++) {
                CheckID.put( AllData[i].dbid, AllData[i].dbid);
                SaveID( AllData[i].dbid);
                SaveName( AllData[i].name);
            }
        }
    }

    @Override
    public int getCount() {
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
        // A fresh row is inflated on each call and convertView is ignored, so the tick state comes
        // only from CheckID.
        final View rowView = LayoutInflater.from(context).inflate(R.layout.c_multi_select_share, parent ,false);
        TextView txt_name = (TextView) rowView.findViewById(R.id.txt_detailNews);

        txt_name.setText( AllData[position].name);
        CB_Box = (CheckBox) rowView.findViewById(R.id.checkBox_remove);

        // This restores the tick for users selected earlier, including those preselected by the
        // constructor.
        if (CheckID.get(AllData[position].dbid) != null) {
            CB_Box.setChecked(true);
        }

        // The position is kept on the view so the shared listener can look up the user's dbid and
        // name.
        CB_Box.setTag(position);
        CB_Box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                String X_ID = AllData[position].dbid;
                String X_Name = AllData[position].name;
                    // A tap on a selected user removes the id and name; a tap on an unselected
                    // user adds both.
                    if (CheckID.get(X_ID) != null) {
                        CheckID.remove(X_ID);
                        RemoveID(X_ID);
                        // Names are removed by value, first match only. With two users of the same
                        // name, List_Name keeps the right count of each name, but its order may no
                        // longer pair index by index with List_ID.
                        RemoveName(X_Name);
                        Log.i(TAG, "CheckBox RemoveID : " + " ID : " + X_ID);
                    } else {
                        CheckID.put(X_ID, X_ID);
                        SaveID(X_ID);
                        SaveName(X_Name);
                        Log.i(TAG, "CheckBox SaveID : " + " ID : " + X_ID);
                    }
            }
        });


        return rowView;
    }

    public void SaveID(String X_ID) {
        List_ID.add(X_ID);
        Log.i(TAG, "SaveID Total ID Size : " + List_ID.size() + " ID : " + X_ID);
    }

    public void RemoveID(String X_ID) {
        List_ID.remove(X_ID);
        Log.i(TAG, "RemoveID Total ID Size : " + List_ID.size() + " ID : " + X_ID);
    }

    /**
     * Returns the live list, so later taps change it after the caller has it.
     */
    public ArrayList<String> Get_id_to_share() {
        return List_ID;
    }

    public void SaveName(String name) {
        List_Name.add(name);
        Log.i(TAG, "SaveID Total ID Size : " + List_ID.size() + " ID : " + name);
    }

    public void RemoveName(String name) {
        List_Name.remove(name);
        Log.i(TAG, "RemoveID Total ID Size : " + List_ID.size() + " ID : " + name);
    }

    /**
     * Returns the live name list; the same live-list rule applies as for the id list.
     */
    public ArrayList<String> Get_name_user_to_share() {
        return List_Name;
    }


}
