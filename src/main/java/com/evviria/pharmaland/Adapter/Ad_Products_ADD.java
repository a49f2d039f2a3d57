/*
 * Shows products with a checkbox for choosing favorites and records each choice in two static
 * collections on A_Add_favorite. CheckID is keyed by product code, and List_ID is a list of codes.
 * getView reads CheckID to pre-check a row and attaches a listener that toggles the code in both
 * collections together. Otherwise rows are drawn like the main product list, with attachment icons
 * only for a logged-in user.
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
import com.evviria.pharmaland.Activity.A_Add_favorite;
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Ad_Products_ADD extends BaseAdapter {

    String ClassTag = "Ad_Products_ADD";
    Context context;

    RelativeLayout Relative_Products;

    ArrayList<HashMap<String, String>> AllData;
    ArrayList<HashMap<String, String>> arraylist;
    ArrayList<HashMap<String, String>> FilteredArrList;

    /**
     * Holds only the checkbox of the most recently drawn row. For that reason the click handler
     * reads the product code from the clicked view's tag rather than from this field.
     */
    private CheckBox CB_Box;

    String PhotoURL;
    String PhotoURLTablet;

    public Ad_Products_ADD(Context context, ArrayList<HashMap<String, String>> aLLData) {
        this.context = context;
        this.AllData = aLLData;
        this.arraylist = new ArrayList<HashMap<String, String>>();
        this.arraylist.addAll(AllData);

    }

    @Override
    public int getCount() {
        return AllData.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on each call. A checkbox that is not pre-checked below keeps the
        // layout's own state, and no checked state carries over from another product.
        convertView = LayoutInflater.from(context).inflate(R.layout.c_products_update, parent, false);

        TextView Text_ProductName = (TextView) convertView.findViewById(R.id.textView3);
        TextView Text_Doze = (TextView) convertView.findViewById(R.id.textView4);
        TextView Text_Medicine = (TextView) convertView.findViewById(R.id.textView5);
        TextView Text_Description = (TextView) convertView.findViewById(R.id.textView6);

        ImageView imageView5 = (ImageView) convertView.findViewById(R.id.imageView5);
        ImageView imgTablet = (ImageView) convertView.findViewById(R.id.imgTablet);

        ImageView img_P = (ImageView) convertView.findViewById(R.id.img_P);
        ImageView img_PDF = (ImageView) convertView.findViewById(R.id.img_PDF);
        ImageView img_Youtybe = (ImageView) convertView.findViewById(R.id.img_Youtybe);

        CB_Box = (CheckBox) convertView.findViewById(R.id.checkBox_remove);
        // A product counts as selected when CheckID has an entry for its code.
        if(A_Add_favorite.CheckID.get(AllData.get(position).get("productcode")) != null)
        {CB_Box.setChecked(true);}
        // The tag ties the product code to this checkbox, so the listener acts on the right
        // product no matter how many rows are drawn later.
        CB_Box.setTag(AllData.get(position).get("productcode"));
        // Toggle the product's favorite selection
        CB_Box.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String ID = (String) v.getTag();

                // If CheckID already held the code, the tap unselects it and the code leaves both
                // collections. Otherwise the code is added to both, which keeps CheckID and
                // List_ID in step.
                if(A_Add_favorite.CheckID.get(ID) != null)
                {
                    A_Add_favorite.CheckID.remove(ID);
                    RemoveID(ID);
                    Log.i(ClassTag,"CheckBox RemoveID : " + " ID : " + ID);
                }else
                {
                    A_Add_favorite.CheckID.put(ID,ID);
                    SaveID(ID);
                    Log.i(ClassTag,"CheckBox SaveID : " + " ID : " + ID);
                }
            }
        });

        SessionManager SeMa = new SessionManager(context);

        // Attachment icons are shown only to logged-in users
        if(SeMa.Get_LogInUser() != null && !SeMa.Get_LogInUser().equals("0"))
        {

            if (AllData.get(position).get("linkppt") != null && !AllData.get(position).get("linkppt").equals(" - "))
            {
                img_P.setVisibility(View.VISIBLE);
            }
            if (AllData.get(position).get("linkpdf") != null && !AllData.get(position).get("linkpdf").equals(" - "))
            {
                img_PDF.setVisibility(View.VISIBLE);
            }
            if (AllData.get(position).get("linkyoutube") != null && !AllData.get(position).get("linkyoutube").equals(" - "))
            {
                img_Youtybe.setVisibility(View.VISIBLE);
            }
        }

        Text_ProductName.setText(AllData.get(position).get("pharma_name"));

        Text_Doze.setText("ขนาดบรรจุ : " + AllData.get(position).get("doze") );

        Text_Medicine.setText("ส่วนประกอบ : " + AllData.get(position).get("medicine") );

        Text_Description.setText("ข้อบ่งใช้ : " + AllData.get(position).get("description") );

        // Only spaces in the stored path are escaped, to %20.
        PhotoURL = ("http://products.example/app/products_gallery/" + AllData.get(position).get("photopath_product").replace(" ","%20"));

        // An empty photopath_tablet means no tablet picture. The value must be non-null, because
        // equals is called on it.
        if(!AllData.get(position).get("photopath_tablet").equals("") ) {
            imgTablet.setVisibility(View.VISIBLE);
            PhotoURLTablet = ("http://products.example/app/products_gallery/" + AllData.get(position).get("photopath_tablet").replace(" ", "%20"));
        }else
        {
            Log.i(ClassTag + " " + position,"null");
        }

        Picasso.with(context)
                .load(PhotoURL)
                .into(imageView5);

        // This repeats the test above, so PhotoURLTablet is read only when this call set it.
        if(!AllData.get(position).get("photopath_tablet").equals("") ) {
            Picasso.with(context)
                    .load(PhotoURLTablet)
                    .into(imgTablet);
        }

        return convertView;
    }

    /**
     * Appends to List_ID only. Callers must update CheckID themselves, as the listener does, or
     * the two collections drift apart. A code added twice appears twice.
     */
    public void  SaveID(String pharma_id)
    {
        A_Add_favorite.List_ID.add(pharma_id);
        Log.i(ClassTag,"SaveID Total ID Size : " + A_Add_favorite.List_ID.size() + " ID : " + pharma_id);
    }

    public void RemoveID(String pharma_id)
    {
        // List.remove(Object) drops the first matching entry and leaves the list unchanged when
        // the code is absent.
        A_Add_favorite.List_ID.remove(pharma_id);
        Log.i(ClassTag,"RemoveID Total ID Size : " + A_Add_favorite.List_ID.size() + " ID : " + pharma_id);
    }

}
