/*
 * Shows news replies as rows with the title and the cfield1 text, and opens the detail screen when
 * an item is tapped. The tap sends the title as the heading and cid as IDnews to the second main
 * screen, with class "DetailNews".
 */
package com.evviria.pharmaland.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evviria.pharmaland.Activity.A_MainSecond;
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.retrofit_json_news;

import java.util.List;

public class Ad_News_Favorite extends BaseAdapter {
   Context context ;
    List<retrofit_json_news.Reply> RetrofitNews ;
    TextView txt_TitleNews , txt_DetailNews ;
    SessionManager session;



    public Ad_News_Favorite(Context context , List<retrofit_json_news.Reply> RetrofitNews )
    {
        this.context = context ;
        this.RetrofitNews = RetrofitNews ;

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
        convertView = inflater.inflate(R.layout.c_news, parent , false);
        session = new SessionManager(context);

        RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.Relative_News) ;
        txt_TitleNews = (TextView)convertView.findViewById(R.id.txt_TitleNews);
        txt_DetailNews = (TextView)convertView.findViewById(R.id.txt_detailNews);


        txt_TitleNews.setText(RetrofitNews.get(position).title);
        txt_DetailNews.setText(RetrofitNews.get(position).cfield1);


        // The listener captures position, so the tap reads the reply at that index from the list
        // as it stands at tap time.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, A_MainSecond.class);
                intent.putExtra("class","DetailNews");
                intent.putExtra("headname",RetrofitNews.get(position).title);
                intent.putExtra("IDnews",RetrofitNews.get(position).cid);
                // This flag lets the activity start from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
                context.startActivity(intent);
            }
        });
        return convertView;
    }




}
