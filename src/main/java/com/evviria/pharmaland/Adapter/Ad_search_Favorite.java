/*
 * Lists favourite search results as rows showing each Reply's name, and opens A_MainSecond for the
 * row the user taps. getView inflates a fresh row, writes the name and stores the position as the
 * row's tag. The click listener reads that position back to pick the Reply whose fvid, fid and
 * name it passes in the Intent.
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
import com.evviria.pharmaland.Refrofit.retrofit_json_get_search_favorite;

public class Ad_search_Favorite extends BaseAdapter {
    String TAG = Ad_search_Favorite.class.getSimpleName();

    // Declare Variables
    Context context;
    TextView txt_DetailNews;
    TextView txt_TitleNews;
    SessionManager session;
    retrofit_json_get_search_favorite.Reply[] RetrofitNews;

    /**
     * The Reply array is kept by reference, and getCount reads its length, so the array must be
     * non-null.
     */
    public Ad_search_Favorite(Context context, retrofit_json_get_search_favorite.Reply[] mNews) {
        this.context = context;
        RetrofitNews = mNews;

    }

    @Override
    public int getCount() {
        return RetrofitNews.length;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        View view_news = null;
        view_news = LayoutInflater.from(context).inflate(R.layout.c_favorite, parent, false);

        // A new SessionManager is created for each row, but nothing else in this method reads it.
        session = new SessionManager(context);

        RelativeLayout RelativeNews = (RelativeLayout) view_news.findViewById(R.id.Relative_News);

        txt_DetailNews = (TextView) view_news.findViewById(R.id.txt_detailNews);

        txt_DetailNews.setText(RetrofitNews[position].name);

        // The row's index is stored as its tag so the shared listener code can find the Reply for
        // the tapped row.
        view_news.setTag(position);
        view_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                String id = RetrofitNews[position].fvid;
                String fid = RetrofitNews[position].fid;
                String name = RetrofitNews[position].name;

                Intent intent = new Intent(context, A_MainSecond.class);

                intent.putExtra("class", "FAVORITE_FORM_ADAPTER");
                intent.putExtra("headname", name);
                // COLUMN_ID and FAVORITE_ID both get fvid, while id_folder gets the reply's fid.
                intent.putExtra("COLUMN_ID", id);
                intent.putExtra("FAVORITE_ID", id);
                intent.putExtra("id_folder", fid);

                Log.v(TAG, "Ad_Favorite DATA : " + id +" "+ name);
                // The new-task flag lets startActivity work when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });


        return view_news;
    }


}
