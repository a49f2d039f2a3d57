/*
 * Shows one card per user-log reply, with name, date, email, phone, province and product, and lets
 * the phone icon open the dialer. The raw phone string is stored as the icon's tag and is cleaned
 * only when the icon is tapped.
 */
package com.evviria.pharmaland.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.retrofit_json_loguser;

import java.util.List;

public class Ad_LogUser extends BaseAdapter {
    Context context;
    List<retrofit_json_loguser.Reply> RetrofitNews;
    TextView txt_TitleNews, txt_DetailNews;
    SessionManager session;

    /**
     * These fields are reassigned for each row drawn, so after getView returns they point at the
     * latest row's views.
     */
    private TextView txt_name, txt_email, txt_tel, txt_provice, txt_product, txt_date;
    private ImageView img_tel;


    public Ad_LogUser(Context context, List<retrofit_json_loguser.Reply> RetrofitNews) {
        this.context = context;
        this.RetrofitNews = RetrofitNews;

    }

    @Override
    public int getCount() {
        return RetrofitNews.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so rows are read from the list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        convertView = inflater.inflate(R.layout.c_log_user, parent, false);
        session = new SessionManager(context);

        txt_name = (TextView) convertView.findViewById(R.id.c_log_txt_name);
        txt_date = (TextView) convertView.findViewById(R.id.c_log_txt_date);
        txt_email = (TextView) convertView.findViewById(R.id.c_log_txt_email);
        txt_tel = (TextView) convertView.findViewById(R.id.c_log_txt_tel);
        txt_provice = (TextView) convertView.findViewById(R.id.c_log_txt_provice);
        txt_product = (TextView) convertView.findViewById(R.id.c_log_txt_product);
        img_tel = (ImageView) convertView.findViewById(R.id.c_log_img_tel);

        String strmail=RetrofitNews.get(i).email;

        txt_name.setText(RetrofitNews.get(i).name);
        txt_date.setText(RetrofitNews.get(i).ctext1);

        // An empty email shows a fixed placeholder text instead.
        if (strmail.length()<=0){
            txt_email.setText("ไม่มีอีเมล");
        }else{
            txt_email.setText(RetrofitNews.get(i).email);
        }

        txt_tel.setText(RetrofitNews.get(i).tel);
        // Shows cfield3 followed by the province name in brackets, as in "X (Y)".
        txt_provice.setText(RetrofitNews.get(i).cfield3+" ("+RetrofitNews.get(i).name_province+ ")");
        txt_product.setText(RetrofitNews.get(i).pharma_name);

        img_tel.setTag(RetrofitNews.get(i).tel);
        img_tel.setOnClickListener(new View.OnClickListener() {//Phone call

            @Override
            public void onClick(View v) {

                String TelMobile = v.getTag().toString() ;
                // replace removes only literal spaces and dashes, and all other characters stay.
                // Example: "02-123 4567" becomes "021234567".
                TelMobile = TelMobile.replace(" ","");
                TelMobile = TelMobile.replace("-","");
                Log.d("AD_LOGUSER", "Tel"+TelMobile);

                Uri call = Uri.fromParts("tel", TelMobile, null);
                // ACTION_DIAL fills in the dialer without placing the call.
                Intent intentPhone = new Intent(Intent.ACTION_DIAL, call);
                context.startActivity(intentPhone);
            }


        });

        return convertView;
    }


}
