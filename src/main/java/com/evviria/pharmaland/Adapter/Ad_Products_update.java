/*
 * Shows product rows with checkboxes like the remove adapter, but the tick state lives in static
 * fields of F_Favorite_Update rather than in the adapter. getView restores each row's tick from
 * F_Favorite_Update.CheckID and wires a listener that toggles the code there and, through SaveID
 * and RemoveID, in F_Favorite_Update.List_ID. Because those collections are static, every instance
 * of this adapter shares the ticks, and the ticks outlive the adapter. The fragment can read them
 * directly, without a getter.
 */
package com.evviria.pharmaland.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.Fragmant.F_Favorite_Update;
import com.evviria.pharmaland.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Ad_Products_update extends BaseAdapter {
    String ClassTag = Ad_Products_update.class.getSimpleName();
    ArrayList<HashMap<String, String>> AllData;
    ArrayList<HashMap<String, String>> FilteredArrList;
    ArrayList<HashMap<String, String>> arraylist;
    Context context;
    String PhotoURL, PhotoURLTablet;
    RelativeLayout Relative_Products;
    private CheckBox CB_Box;


    /**
     * AllData is the caller's own list, so changes to it reach getCount and getView; arraylist is
     * a snapshot copied at construction.
     */
    public Ad_Products_update(Context context, ArrayList<HashMap<String, String>> mNews) {
        this.context = context;
        AllData = mNews;
        arraylist = new ArrayList<HashMap<String, String>>();
        arraylist.addAll(AllData);
    }

    @Override
    public int getCount() {
        return AllData.size();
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
        View view_products = null;
        // A new view is inflated for each row, so the checkbox and icons start from the layout's
        // defaults each time.
        view_products = LayoutInflater.from(context).inflate(R.layout.c_products_update, parent, false);

        TextView name = (TextView) view_products.findViewById(R.id.textView3);
        TextView doze = (TextView) view_products.findViewById(R.id.textView4);
        TextView Medicine = (TextView) view_products.findViewById(R.id.textView5);
        TextView Description = (TextView) view_products.findViewById(R.id.textView6);
        ImageView PhotoProduct = (ImageView) view_products.findViewById(R.id.imageView5);
        ImageView PhotoProductTablet = (ImageView) view_products.findViewById(R.id.imgTablet);
        ImageView imgP = (ImageView) view_products.findViewById(R.id.img_P);
        ImageView imgPDF = (ImageView) view_products.findViewById(R.id.img_PDF);
        ImageView imgYoutube = (ImageView) view_products.findViewById(R.id.img_Youtybe);

        CB_Box = (CheckBox) view_products.findViewById(R.id.checkBox_remove);

        // The tick is restored by looking the row's productcode up in the shared static map; the
        // checkbox is only ever set to checked here.
        if (F_Favorite_Update.CheckID.get(AllData.get(position).get("productcode")) != null) {
            CB_Box.setChecked(true);
        }
        // The tag carries the row's code into the listener, so the listener does not depend on
        // which row CB_Box last pointed to.
        CB_Box.setTag(AllData.get(position).get("productcode"));
        CB_Box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String productcode = (String) v.getTag();
                // Toggling keeps the shared map and shared list in step: a present code is removed
                // from both, and an absent one is added to both.
                if (F_Favorite_Update.CheckID.get(productcode) != null) {
                    F_Favorite_Update.CheckID.remove(productcode);
                    RemoveID(productcode);
                    Log.i(ClassTag, "CheckBox RemoveID : " + " ID : " + productcode);
                } else {
                    F_Favorite_Update.CheckID.put(productcode, productcode);
                    SaveID(productcode);
                    Log.i(ClassTag, "CheckBox SaveID : " + " ID : " + productcode);
                }
            }
        });

        SessionManager session = new SessionManager(context);
        String LoginUser = session.Get_LogInUser();
        // Link icons appear only for a logged-in user, meaning a non-null value other than "0",
        // and only when a link is present and not the " - " placeholder.
        if (LoginUser != null) {
            // LOG IN SUCCESS
            if (!LoginUser.equals("0")) {
                if (AllData.get(position).get("linkppt") != null &&
                        !AllData.get(position).get("linkppt").equals(" - ")) {
                    imgP.setVisibility(View.VISIBLE);
                }
                if (AllData.get(position).get("linkpdf") != null &&
                        !AllData.get(position).get("linkpdf").equals(" - ")) {
                    imgPDF.setVisibility(View.VISIBLE);
                }
                if (AllData.get(position).get("linkyoutube") != null &&
                        !AllData.get(position).get("linkyoutube").equals(" - ")) {
                    imgYoutube.setVisibility(View.VISIBLE);
                }
            }
        }

        name.setText(AllData.get(position).get("pharma_name"));
        doze.setText("ขนาดบรรจุ : " + AllData.get(position).get("doze"));
        Medicine.setText("ส่วนประกอบ : " + AllData.get(position).get("medicine"));
        Description.setText("ข้อบ่งใช่ : " + AllData.get(position).get("description"));


        String url = "http://gallery.example/app/products_gallery/";
        // Spaces in the stored path become %20, and no other escaping is done.
        PhotoURL = url + AllData.get(position).get("photopath_product").replace(" ", "%20");

        Picasso.with(context).load(PhotoURL).into(PhotoProduct);

        String tablet = AllData.get(position).get("photopath_tablet");
        // With an empty tablet path, no tablet image is requested and the view is left as
        // inflated.
        if (tablet.equals("")) {
            Log.i(ClassTag + " " + position, "null");
        } else {
            PhotoProductTablet.setVisibility(View.VISIBLE);
            String PhotoTabletURL = "http://gallery.example/app/products_gallery/";
            PhotoURLTablet = PhotoTabletURL + AllData.get(position).get("photopath_tablet").replace(" ", "%20");
            Picasso.with(context).load(PhotoURLTablet).into(PhotoProductTablet);
        }

        return view_products;
    }

    public void SaveID(String ID) {
        // Adds to the static list shared through F_Favorite_Update, with no duplicate check of its
        // own.
        F_Favorite_Update.List_ID.add(ID);
        Log.i(ClassTag, "SaveID Total ID Size : " + F_Favorite_Update.List_ID.size() + " ID : " + ID);
    }

    public void RemoveID(String ID) {
        // Removes the first equal String; a missing code is ignored.
        F_Favorite_Update.List_ID.remove(ID);
        Log.i(ClassTag, "RemoveID Total ID Size : " + F_Favorite_Update.List_ID.size() + " ID : " + ID);
    }


}
