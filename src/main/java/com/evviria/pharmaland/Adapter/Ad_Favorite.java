/*
 * Shows one text line per favorite from string maps keyed "name" and "ID", and opens the second
 * main screen for a tapped favorite. Each row's view carries its ID as its tag. The click handler
 * sends the clicked view's tag as FAVORITE_ID and the row's name as the heading.
 */
package com.evviria.pharmaland.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evviria.pharmaland.Activity.A_MainSecond;
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Ad_Favorite extends BaseAdapter {
    Context context;
    ArrayList<HashMap<String, String>> RetrofitNews;
    TextView txt_TitleNews, txt_DetailNews;
    SessionManager session;


    public Ad_Favorite(Context context, ArrayList<HashMap<String, String>>RetrofitNews) {
        this.context = context;
        this.RetrofitNews = RetrofitNews;

    }

    @Override
    public int getCount() {
        return RetrofitNews.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so rows are read from the list directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated on every call and convertView is not reused.
        convertView = inflater.inflate(R.layout.c_favorite, parent, false);
        session = new SessionManager(context);

        RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.Relative_News);
        txt_DetailNews = (TextView) convertView.findViewById(R.id.txt_detailNews);


        txt_DetailNews.setText(RetrofitNews.get(position).get("name"));
        convertView.setTag(RetrofitNews.get(position).get("ID"));

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This value comes from the clicked view's tag, while the heading is read from the
                // list at the captured position.
                String ID = (String) view.getTag();
                Intent intent = new Intent(context, A_MainSecond.class);
                intent.putExtra("class", "FAVORITE_FORM_ADAPTER");
                intent.putExtra("headname", RetrofitNews.get(position).get("name"));
                intent.putExtra("FAVORITE_ID", ID);
                Log.v("Ad_Favorite", "Ad_Favorite DATA : " + ID + " " + RetrofitNews.get(position).get("name"));
                // This flag lets the activity start from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        return convertView;
    }


}
