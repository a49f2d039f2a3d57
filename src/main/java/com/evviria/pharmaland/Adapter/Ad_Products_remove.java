/*
 * Shows product rows, each with a checkbox, and collects the product codes the user ticks so a
 * caller can read them back. getView builds each row from the HashMap at that position in AllData
 * and restores its tick from CheckID. It also attaches a click listener that toggles the row's
 * code in CheckID and, through SaveID and RemoveID, in List_ID. CheckID answers "is this ticked"
 * by key, while List_ID keeps the ticked codes in click order. Get_list_ID and GetSearch return
 * the adapter's own lists, not copies.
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
import com.evviria.pharmaland.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Ad_Products_remove extends BaseAdapter
{
    String ClassTag = Ad_Products_remove.class.getSimpleName();
    ArrayList<HashMap<String,String>> AllData;
    ArrayList<HashMap<String,String>> FilteredArrList;
    ArrayList<HashMap<String,String>> arraylist;
    Context context;
    String PhotoURL,PhotoURLTablet;
    /**
     * Both keys and values are the product code, and only presence matters; because it lives on
     * the adapter rather than a row view, ticks survive rows being rebuilt while scrolling.
     */
    private HashMap<String,String> CheckID = new HashMap<>();
    RelativeLayout Relative_Products;
    private CheckBox CB_Box;
    public ArrayList<String> List_ID = new ArrayList<>();

    /**
     * The caller's list is kept as AllData itself, so getCount and getView see later changes to
     * it; arraylist is a separate snapshot taken here.
     */
    public Ad_Products_remove(Context context,ArrayList<HashMap<String,String>> mNews){
        this.context = context;
        AllData = mNews;
        arraylist = new ArrayList<>();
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
        // A fresh row is inflated on every call and convertView is not reused, so the tick and
        // icon visibility set below always start from the layout's defaults.
        view_products = LayoutInflater.from(context).inflate(R.layout.c_products_remove,parent,false);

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

        // The tick is only ever set here, never cleared; that is enough because the view was just
        // inflated.
        if(CheckID.get(AllData.get(position).get("productcode")) != null){
            CB_Box.setChecked(true);
        }
        // The code is stored as the checkbox tag so the listener reads the code of the row it was
        // bound to.
        CB_Box.setTag(AllData.get(position).get("productcode"));
        CB_Box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String productcode = (String) v.getTag();
                // Clicking a ticked code removes it from both collections, and clicking an
                // unticked one adds it to both; clicking code A twice leaves both as they were.
                if(CheckID.get(productcode)!=null){
                    CheckID.remove(productcode);
                    RemoveID(productcode);
                    Log.i(ClassTag, "CheckBox RemoveID : " + " ID : " + productcode);
                }else {
                    CheckID.put(productcode, productcode);
                    SaveID(productcode);
                    Log.i(ClassTag, "CheckBox SaveID : " + " ID : " + productcode);
                }
            }
        });

        SessionManager session = new SessionManager(context);
        String LoginUser = session.Get_LogInUser();
        // A null user or the value "0" counts as logged out, and the link icons then keep their
        // layout visibility.
        if (LoginUser != null) {
            // LOG IN SUCCESS
            if (! LoginUser.equals("0")) {
                // Each icon is shown only when its field exists and is not the " - " placeholder;
                // nothing here hides an icon.
                if (AllData.get(position).get("linkppt") != null &&
                        ! AllData.get(position).get("linkppt").equals(" - "))
                {
                    imgP.setVisibility(View.VISIBLE);
                }
                if (AllData.get(position).get("linkpdf") != null &&
                        ! AllData.get(position).get("linkpdf").equals(" - "))
                {
                    imgPDF.setVisibility(View.VISIBLE);
                }
                if (AllData.get(position).get("linkyoutube") != null &&
                        ! AllData.get(position).get("linkyoutube").equals(" - "))
                {
                    imgYoutube.setVisibility(View.VISIBLE);
                }
            }
        }


        name.setText(AllData.get(position).get("pharma_name"));
        doze.setText("ขนาดบรรจุ : " + AllData.get(position).get("doze"));
        Medicine.setText("ส่วนประกอบ : " + AllData.get(position).get("medicine"));
        Description.setText("ข้อบ่งใช่ : " + AllData.get(position).get("description"));


        String url = "http://gallery.example/app/products_gallery/";
        // Only spaces are percent-encoded, so "foo bar.jpg" becomes "foo%20bar.jpg"; Picasso then
        // loads the image asynchronously.
        PhotoURL = url + AllData.get(position).get("photopath_product").replace(" ","%20");

        Picasso.with(context).load(PhotoURL).into(PhotoProduct);

        String tablet = AllData.get(position).get("photopath_tablet");
        // An empty tablet path means no second image: the view keeps its layout visibility and
        // only a log line is written.
        if(tablet.equals("")){
            Log.i(ClassTag + " " + position,"null" );
        }
        else {
            PhotoProductTablet.setVisibility(View.VISIBLE);
            String PhotoTabletURL = "http://gallery.example/app/products_gallery/";
            PhotoURLTablet = PhotoTabletURL + AllData.get(position).get("photopath_tablet").replace(" ","%20");
            Picasso.with(context).load(PhotoURLTablet).into(PhotoProductTablet);
        }

        return view_products;
    }
    public ArrayList<HashMap<String,String>> GetSearch(){
        // This adapter has no filter, so the rows searched are the rows shown.
        ArrayList<HashMap<String,String>> GetList = AllData;
        Log.i(ClassTag, "Save Favorite : " + "GetList " + GetList.size());
        return GetList;
    }

    public void SaveID(String ID){
        // There is no duplicate check here; the click listener keeps entries unique by consulting
        // CheckID first.
        List_ID.add(ID);
        Log.i(ClassTag, "SaveID Total ID Size : " + List_ID.size() + " ID : " + ID);
    }
    public void RemoveID(String ID){
        // This uses ArrayList.remove(Object), which drops the first equal String; a code that is
        // absent leaves the list unchanged.
        List_ID.remove(ID);
        Log.i(ClassTag, "RemoveID Total ID Size : " + List_ID.size() + " ID : " + ID);
    }

    public ArrayList<String> Get_list_ID (){
        return List_ID;
    }
}
