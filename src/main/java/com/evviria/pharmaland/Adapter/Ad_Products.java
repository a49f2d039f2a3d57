/*
 * Shows a searchable list of products, where each row is a map of string fields, and opens a
 * details screen when a row is tapped. The constructor keeps the caller's list as the displayed
 * list and copies its entries into a second list that every search reads from, so narrowing a
 * search never loses rows. The filter builds a new list of matching rows on a worker thread, then
 * swaps it in as the displayed list on the UI thread, and getCount and getView read from that
 * list. GetSearch returns the matches from the last pass and needs at least one filter pass before
 * it is called.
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
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Ad_Products extends BaseAdapter {

    String ClassTag = "Ad_Products";
    Context context;

    RelativeLayout Relative_Products;

    /**
     * Rows currently displayed. This starts as the caller's list and is replaced by each filter
     * result, so getCount, getView and the click handler all read whichever list the last filter
     * published.
     */
    ArrayList<HashMap<String, String>> AllData;
    /**
     * Unfiltered copy of the starting rows that each filter pass searches, so a broader query
     * after a narrow one still sees every product. The copy holds the same map objects as the
     * caller's list.
     */
    ArrayList<HashMap<String, String>> arraylist;
    /**
     * Matches from the most recent filter pass, kept for GetSearch. It is null before the first
     * pass.
     */
    ArrayList<HashMap<String, String>> FilteredArrList;

    /**
     * Reused for every row. getView overwrites these before loading, and it reads the tablet URL
     * only in the same call that set it.
     */
    String PhotoURL;
    String PhotoURLTablet;

    public Ad_Products(Context context, ArrayList<HashMap<String, String>> aLLData) {
        this.context = context;
        this.AllData = aLLData;
        this.arraylist = new ArrayList<HashMap<String, String>>();
        this.arraylist.addAll(AllData);

    }

    @Override
    public int getCount() {
        // Counts the displayed rows, so after a filter this is the number of matches.
        return AllData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position in the displayed list, so the same product gets a different id
        // after filtering.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row view is inflated on every call instead of reusing convertView. Each view set
        // VISIBLE below therefore starts from the layout's own defaults, and no icon carries over
        // from another product.
        convertView = LayoutInflater.from(context).inflate(R.layout.c_products, parent, false);

        TextView Text_ProductName = (TextView) convertView.findViewById(R.id.textView3);
        TextView Text_Doze = (TextView) convertView.findViewById(R.id.textView4);
        TextView Text_Medicine = (TextView) convertView.findViewById(R.id.textView5);
        TextView Text_Description = (TextView) convertView.findViewById(R.id.textView6);

        ImageView imageView5 = (ImageView) convertView.findViewById(R.id.imageView5);
        ImageView imgTablet = (ImageView) convertView.findViewById(R.id.imgTablet);

        ImageView img_P = (ImageView) convertView.findViewById(R.id.img_P);
        ImageView img_PDF = (ImageView) convertView.findViewById(R.id.img_PDF);
        ImageView img_Youtybe = (ImageView) convertView.findViewById(R.id.img_Youtybe);

        SessionManager SeMa = new SessionManager(context);

        // Attachment icons are shown only to logged-in users
        if(SeMa.Get_LogInUser() != null && !SeMa.Get_LogInUser().equals("0"))
        {

            // A link counts as present unless it is missing or equals " - ", which the code treats
            // as no attachment.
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

        // Spaces in the stored path are escaped, and only spaces, so "a b.jpg" becomes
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

        // Picasso loads the picture asynchronously and sets it on the view when it arrives.
        Picasso.with(context)
                .load(PhotoURL)
                .into(imageView5);

        // This repeats the test above, so PhotoURLTablet is loaded only when it was just set for
        // this position.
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
                // Passes the product code under the key IDnews. The row is looked up in the
                // displayed list at tap time, using the position captured when the row was drawn.
                intent.putExtra("class", "Details").putExtra("headname",AllData.get(position).get("pharma_name")).putExtra("IDnews",AllData.get(position).get("productcode"));
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    public ArrayList<HashMap<String, String>> GetSearch() {
        // Throws if it is called before any filter pass, because FilteredArrList is still null
        // then. After a pass with an empty query it holds an empty list, even though all rows are
        // shown.
        Log.i(ClassTag,"Save Favorite : GetList " + FilteredArrList.size());
        return FilteredArrList;

    }

    // Filter Class
    public Filter getFilter() {

        // Each call builds a new Filter. Android runs performFiltering on a worker thread and
        // publishResults on the UI thread, so AllData is swapped only on the UI thread.
        return new Filter() {


            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // After an empty query, this makes AllData the arraylist object itself.
                AllData = (ArrayList<HashMap<String, String>>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                FilteredArrList = new ArrayList<HashMap<String, String>>();

                // initiated you original list to save the result
                if (arraylist == null) { arraylist = new ArrayList<HashMap<String, String>>(AllData);    }

                // A null or empty query restores every row from the copy.
                if (constraint == null || constraint.length() == 0) {
                    results.count = arraylist.size();
                    results.values = arraylist;
                } else {
                    // Both sides are lowercased, so matching ignores case: the query "PARA"
                    // becomes "para" and matches the name "Paracetamol 500".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < arraylist.size(); i++) {
                        {

                            String ProductID = arraylist.get(i).get("productcode");
                            String ProductName = arraylist.get(i).get("pharma_name");
                            String Doze = arraylist.get(i).get("doze");
                            String Medicine = arraylist.get(i).get("medicine");
                            String Description = arraylist.get(i).get("description");
                            String ImageName = arraylist.get(i).get("photopath_product");
                            String ImageTablet = arraylist.get(i).get("photopath_tablet");

                            // Filtered rows are new maps with these keys and the link keys, so
                            // their attachment icons show as in the full list.
                            HashMap<String, String> hashmap = new HashMap<String, String>();

                            hashmap.put("productcode", ProductID);
                            hashmap.put("pharma_name", ProductName);
                            hashmap.put("doze", Doze);
                            hashmap.put("medicine", Medicine);
                            hashmap.put("description", Description);
                            hashmap.put("photopath_product", ImageName);
                            hashmap.put("photopath_tablet", ImageTablet);
                            hashmap.put("linkppt", arraylist.get(i).get("linkppt"));
                            hashmap.put("linkpdf", arraylist.get(i).get("linkpdf"));
                            hashmap.put("linkyoutube", arraylist.get(i).get("linkyoutube"));

                            // Match by prefix of name, doze or description
                            if (ProductName.toLowerCase().startsWith(constraint.toString())) {
                                FilteredArrList.add(hashmap);
                            } else if (Doze.toLowerCase().startsWith(constraint.toString())) {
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
