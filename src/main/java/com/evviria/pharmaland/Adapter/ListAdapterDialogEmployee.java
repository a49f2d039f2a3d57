/*
 * Backs a dialog's list of rows: each row is one TextView showing the map's "data" value, and a
 * row whose "email" value is set and is not "nothing" (in any letter case) opens
 * Dash_broad_Another_Activity with that email as an extra.
 */
package com.evviria.pharmaland.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evviria.pharmaland.Activity.Dash_broad_Another_Activity;
import com.evviria.pharmaland.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the rows of a dashboard detail dialog. A row that carries a member's email opens that
 * member's dashboard; rows that are not people carry "nothing" and open nothing.
 */
public class ListAdapterDialogEmployee extends BaseAdapter {
    private Context context;
    private ArrayList<HashMap<String, String>> DataList;

    /**
     * Keeps the caller's list itself rather than a copy, so the adapter shows whatever that list
     * holds when it is asked for rows.
     */
    public ListAdapterDialogEmployee(Context context, ArrayList<HashMap<String, String>> dataList) {
        this.context = context;
        this.DataList = dataList;
    }

    @Override
    public int getCount() {
        return DataList.size();
    }

    @Override
    public Object getItem(int position) {
        return DataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so the listener set below belongs to this row
        // alone; the cast needs the root of c_dialog_employee to be a TextView.
        TextView txt_data = (TextView) LayoutInflater.from(context).inflate(R.layout.c_dialog_employee, parent, false);
        txt_data.setText(DataList.get(position).get("data"));

        final String email = DataList.get(position).get("email");
        // A null email, or "nothing", "Nothing" and so on, leaves the row without a listener, so
        // tapping it starts nothing.
        if (email != null && !email.equalsIgnoreCase("nothing")) {
            txt_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Dash_broad_Another_Activity.class);
                    intent.putExtra("email", email);
                    context.startActivity(intent);
                }
            });
        }
        return txt_data;
    }
}
