/*
 * Shows products in a list that a prefix search can narrow, and opens the details screen by row
 * position. Unlike the other product adapters, the constructor copies nothing. The first filter
 * pass copies whatever AllData holds at that moment into arraylist, and every later pass searches
 * that copy. Each pass publishes a new list of reduced maps as AllData, which getCount, getView
 * and the click handler then read.
 */
package com.evviria.pharmaland.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evviria.pharmaland.Activity.A_MainSecond;
import com.evviria.pharmaland.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Product list without attachment icons or a login check. Its filter searches the name, doze,
 * medicine and description of each product.
 */
public class Ad_Products_Spiner extends BaseAdapter {

    String ClassTag = "Ad_Products";
    Context context;

    RelativeLayout Relative_Products;

    ArrayList<HashMap<String, String>> AllData;
    /**
     * Null until the first filter pass, then a snapshot of the rows present at that time. Rows
     * added afterwards to the caller's list are not seen by the filter.
     */
    ArrayList<HashMap<String, String>> arraylist;

    String PhotoURL;
    String PhotoURLTablet;

    public Ad_Products_Spiner(Context context, ArrayList<HashMap<String, String>> aLLData) {
        this.context = context;
        // The caller's list itself becomes the displayed list, and nothing is copied.
        this.AllData = aLLData;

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

        // A new row is inflated on every call, so the tablet image's visibility starts from the
        // layout default for each product.
        convertView = LayoutInflater.from(context).inflate(R.layout.c_products, parent, false);

        TextView Text_ProductName = (TextView) convertView.findViewById(R.id.textView3);
        TextView Text_Doze = (TextView) convertView.findViewById(R.id.textView4);
        TextView Text_Medicine = (TextView) convertView.findViewById(R.id.textView5);
        TextView Text_Description = (TextView) convertView.findViewById(R.id.textView6);

        ImageView imageView5 = (ImageView) convertView.findViewById(R.id.imageView5);
        ImageView imgTablet = (ImageView) convertView.findViewById(R.id.imgTablet);

        Text_ProductName.setText(AllData.get(position).get("pharma_name"));

        Text_Doze.setText("ขนาดบรรจุ : " + AllData.get(position).get("doze") );

        Text_Medicine.setText("ส่วนประกอบ : " + AllData.get(position).get("medicine") );

        Text_Description.setText("ข้อบ่งใช้ : " + AllData.get(position).get("description") );

        // Only spaces in the stored path are escaped, so "a b.jpg" becomes
        // products_gallery/a%20b.jpg.
        PhotoURL = ("http://products.example/app/products_gallery/" + AllData.get(position).get("photopath_product").replace(" ","%20"));

        // An empty photopath_tablet means no tablet picture. The value must not be null, because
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

        // This repeats the test above, so PhotoURLTablet is loaded only when it was just set for
        // this row.
        if(!AllData.get(position).get("photopath_tablet").equals("") ) {
            Picasso.with(context)
                    .load(PhotoURLTablet)
                    .into(imgTablet);
        }

        Relative_Products = (RelativeLayout) convertView.findViewById(R.id.Relative_Products);
        Relative_Products.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, A_MainSecond.class);
                // Sends the row's index in the displayed list under Position rather than a product
                // code. After a search, that index points into the filtered list: with rows A, B
                // and C and only C matching, tapping C sends 0.
                intent.putExtra("class", "Details").putExtra("headname",AllData.get(position).get("pharma_name")).putExtra("Position",position);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    // Filter Class
    public Filter getFilter() {

        // Each call builds a new Filter. Android runs performFiltering on a worker thread and
        // publishes on the UI thread, where AllData is replaced and the list is redrawn.
        return new Filter() {


            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // After an empty query, AllData and arraylist are the same list object.
                AllData = (ArrayList<HashMap<String, String>>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<HashMap<String, String>> FilteredArrList = new ArrayList<HashMap<String, String>>();

                // initiated you original list to save the result
                if (arraylist == null) {    arraylist = new ArrayList<HashMap<String, String>>(AllData);    }

                // A null or empty query shows the whole snapshot again.
                if (constraint == null || constraint.length() == 0) {
                    results.count = arraylist.size();
                    results.values = arraylist;
                } else {
                    // Both sides are lowercased, so the query "Amox" becomes "amox" and matches
                    // the medicine "Amoxicillin 250 mg".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < arraylist.size(); i++) {
                        {
                            // Each row must carry the product keys getView reads. A missing one
                            // is null and its startsWith call throws.
                            String ProductName = arraylist.get(i).get("pharma_name");
                            String Doze = arraylist.get(i).get("doze");
                            String Medicine = arraylist.get(i).get("medicine");
                            String Description = arraylist.get(i).get("description");
                            String ImageName = arraylist.get(i).get("photopath_product");
                            String ImageTablet = arraylist.get(i).get("photopath_tablet");

                            // Filtered rows hold only these six keys, the ones getView reads.
                            HashMap<String, String> hashmap = new HashMap<String, String>();

                            hashmap.put("pharma_name", ProductName);
                            hashmap.put("doze", Doze);
                            hashmap.put("medicine", Medicine);
                            hashmap.put("description", Description);
                            hashmap.put("photopath_product", ImageName);
                            hashmap.put("photopath_tablet", ImageTablet);

                            // Match by prefix of name, doze, medicine or description
                            if (ProductName.toLowerCase().startsWith(constraint.toString())) {
                                FilteredArrList.add(hashmap);
                            } else if (Doze.toLowerCase().startsWith(constraint.toString())) {
                                FilteredArrList.add(hashmap);
                            } else if (Medicine.toLowerCase().startsWith(constraint.toString())) {
                                FilteredArrList.add(hashmap);
                            } else if (Description.toLowerCase().startsWith(constraint.toString())) {
                                FilteredArrList.add(hashmap);
                            }
                        }
                    }

                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
    }

}
