/*
 * Shows folder replies as simple rows, each holding only the folder's name. The receive-share
 * dialog uses it to let the user pick a target folder. The row count is fixed when the adapter is
 * built.
 */
package com.evviria.pharmaland.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.retrofit_json_list_folder;

public class ListAdapter_choire_folder extends BaseAdapter {

    private String TAG = "ListAdapter_Config";
    private Context context;
    int Countx;
    private retrofit_json_list_folder.Reply[] DataList;
    View rowView;
    String [] Data = {"",""};

    public ListAdapter_choire_folder(Context context, retrofit_json_list_folder.Reply[] dataList){
        this.context = context;
        this.DataList = dataList;
        // The count is read once, so a different folder array needs a new adapter.
        Countx = dataList.length;
    }
    @Override
    public int getCount() {
        return Countx;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the reply; callers index their own array, as the
        // receive-share dialog does with NameFavorite[position].
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored.
        rowView = LayoutInflater.from(context).inflate(R.layout.column_choire_folder, parent ,false);
        RelativeLayout NameListView = (RelativeLayout) rowView.findViewById(R.id.column_type_box_body);
        TextView T_name = (TextView) rowView.findViewById(R.id.column_type_txt_name);
        T_name.setText(DataList[position].name);

        return rowView;
    }

}
