/*
 * Binds contact rows, each a string map, to list items that show name, position, phones, a photo,
 * a badge chosen by company and provinces looked up in the province database. getDataList is what
 * the list shows, while arraylist keeps the full set taken at construction. The filter from
 * getFilter matches against arraylist and swaps its result into getDataList, and
 * notifyDataSetChanged then makes getCount and getView read the filtered rows. Tapping a row's
 * phone icon opens the dialer with the mobile number cleaned of spaces, dashes and '#'.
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
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evviria.pharmaland.Database.DataBase_Province;
import com.evviria.pharmaland.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class Ad_Contact extends BaseAdapter {
    Context context;
    /**
     * Rows currently shown. publishResults replaces this list as a whole, so getCount, getView and
     * the dial click all read whichever list is in place at that moment.
     */
    ArrayList<HashMap<String, String>> getDataList;
    String Position, TelMobile;
    String TelMobile2;
    String ClassTag = "Ad_Contact";
    /**
     * Full province list, reloaded from the database on each getView call. A row's Locate numbers
     * are positions in this list.
     */
    ArrayList<HashMap<String,String>> DataProvinceSelectAll ;
    DataBase_Province dataBase_province ;
    String[] split_mobile ;
    /**
     * Copy of every row taken in the constructor. Filtering always starts from it, so widening a
     * search after narrowing it brings rows back.
     */
    ArrayList<HashMap<String, String>> arraylist;
    String phone ;


    /**
     * Copies the rows into arraylist but keeps the caller's own list as getDataList, so that list
     * is what is shown until a filter result replaces it.
     */
    public Ad_Contact(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.getDataList = list;
        arraylist = new ArrayList<HashMap<String, String>>();
        arraylist.addAll(list);
    }

    @Override
    public int getCount() {
        return getDataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so rows are read from the list directly rather than
        // through getItem.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater.from(context));
        // A new row is inflated on every call and convertView is not reused, so nothing from an
        // earlier row carries over.
        convertView = inflater.inflate(R.layout.c_contact, parent, false);
        dataBase_province = new DataBase_Province(context);
        DataProvinceSelectAll = dataBase_province.SelectAllData();


        TextView txtName = (TextView) convertView.findViewById(R.id.C_txtName);
        TextView txtPosition = (TextView) convertView.findViewById(R.id.C_txtPosition);
        TextView txtTeloffice = (TextView) convertView.findViewById(R.id.C_txtTeloffice);
        TextView txtTelMobile = (TextView) convertView.findViewById(R.id.C_txtTelMobile);
        final TextView txtLocate = (TextView) convertView.findViewById(R.id.C_txtLocate);
        ImageView imgPasster = (ImageView) convertView.findViewById(R.id.imgpasster);
        ImageView imgContact = (ImageView) convertView.findViewById(R.id.imageContact);
        ImageView imgPhone = (ImageView) convertView.findViewById(R.id.img_Cphone);

        // URL-encode the photo path, using %20 for spaces
        String photopath1 = getDataList.get(i).get("Photopath");
        String path = photopath1;

        try {
            // Example: "my photo.jpg" encodes to "my+photo.jpg", and the replace below turns it
            // into "my%20photo.jpg". A literal '+' was already encoded as "%2B", so the replace
            // leaves it alone. If encoding throws, the raw path is used.
            path = URLEncoder.encode(photopath1, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String new_path = path.replace("+", "%20");
        String ImagePharth = "http://media.example/app/user_gallery/" + new_path;
        // Picasso loads the image in the background and shows the login logo drawable if the load
        // fails.
        Picasso.with(context).load(ImagePharth).error(R.mipmap.logo_login).into(imgContact);


        String Company = getDataList.get(i).get("Company");
        Log.i("Ad_Contact", "getView: " + Company);
        // The company is matched, ignoring case, against four fixed names. The last two share one
        // badge, and any other value gets the default badge.
        if (Company.equalsIgnoreCase("Pharmaland")) {
            imgPasster.setImageResource(R.mipmap.pharmaland);
        } else if (Company.equalsIgnoreCase("Pharmadica")) {
            imgPasster.setImageResource(R.mipmap.pharmadica);
        } else if (Company.equalsIgnoreCase("PML-Pharmaceuticals")) {
            imgPasster.setImageResource(R.mipmap.pml_p);
        } else if (Company.equalsIgnoreCase("PML-G")) {
            imgPasster.setImageResource(R.mipmap.pml_p);
        } else {
            imgPasster.setImageResource(R.mipmap.pml_plus);
        }

        String strName = getDataList.get(i).get("Name") + " " + getDataList.get(i).get("Surname");
        // Example: Name "Anna", Surname "Lee" and Nick "Ann" give "Anna Lee (Ann)". An empty Nick
        // leaves "Anna Lee".
        if (!getDataList.get(i).get("Nick").equals("")) {
            strName = strName + " (" + getDataList.get(i).get("Nick") + ")";
        }

        // Position and TelMobile are fields that are overwritten for each row drawn.
        Position = context.getString(R.string.C_Position) + getDataList.get(i).get("Position");

        String Teloffice = context.getString(R.string.C_Teloffice) + getDataList.get(i).get("Teloffice");
        TelMobile =  getDataList.get(i).get("Telmobile");
        // "Locate" holds '#'-separated province indexes, e.g. "#1#2#"
        String[] split_locate = getDataList.get(i).get("Locate").split("#");
        String text_locate = "";
        for (int j = 0; j < split_locate.length ; j++)
        {
           if (!split_locate[j].isEmpty())
           {
               // Each non-empty piece must parse as a number that lies within the province list.
               int ConvertText = Integer.parseInt(split_locate[j]);
               String Locate = DataProvinceSelectAll.get(ConvertText).get("NameProvince");
               text_locate += Locate +" ";
           }

        }

        String Telmobile = context.getString(R.string.C_TelMobile) + TelMobile;

        // For display only, '#' becomes a space. Example: "081-234#099" shows as "081-234 099"
        // after the label.
        String TextStrTelmobile = Telmobile.replace("#"," ");


        txtName.setText(strName);
        txtPosition.setText(Position);
        txtTeloffice.setText(Teloffice);
        txtTelMobile.setText(TextStrTelmobile);
        txtLocate.setText(text_locate);
        // The position stored here lets the click handler look up the row when the tap happens.
        imgPhone.setTag(i);

        imgPhone.setOnClickListener(new View.OnClickListener() {//Phone call

            @Override
            public void onClick(View v) {

                int position = (int) v.getTag();
                String TelMobileNumber = getDataList.get(position).get("Telmobile");
                // Example: "081-234 5678#099" becomes "0812345678099" once whitespace, dashes and
                // '#' are removed.
                String phone= TelMobileNumber.replaceAll("\\s+", "");
                phone= phone.replaceAll("-", "");
                phone= phone.replaceAll("#", "");

                Log.d(ClassTag, "Tel : " + phone);
                Uri call = Uri.fromParts("tel", phone, null);
                Intent intentPhone = new Intent(Intent.ACTION_DIAL, call);
                context.startActivity(intentPhone);
            }


        });

        return convertView;
    }



    /**
     * Each call returns a new Filter. Per the Android Filter contract, performFiltering runs on a
     * worker thread and publishResults runs on the UI thread.
     */
    public Filter getFilter() {

        return new Filter() {

            protected void publishResults(CharSequence constraint, FilterResults results) {
                getDataList = (ArrayList<HashMap<String, String>>) results.values;
                notifyDataSetChanged();
            }

            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                ArrayList<HashMap<String, String>> FilteredArrayNames = new ArrayList<HashMap<String, String>>();
                // The constructor already sets arraylist, so this copy runs only when arraylist
                // has been set to null.
                if (arraylist == null) {
                    arraylist = new ArrayList<HashMap<String, String>>(getDataList); // keeps a copy of the original data
                }
                if (constraint == null || constraint.length() == 0) {
                    // A null or empty query restores the full copy.
                    filterResults.count = arraylist.size();
                    filterResults.values = arraylist;
                } else {
                    // The query and the fields are compared in lower case, so matching ignores
                    // case.
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < arraylist.size(); i++) {
                        String Name = arraylist.get(i).get("Name");
                        String Surname = arraylist.get(i).get("Surname");
                        String Nick = arraylist.get(i).get("Nick");
                        String Position = arraylist.get(i).get("Position");
                        String Teloffice = arraylist.get(i).get("Teloffice");
                        String Telmobile = arraylist.get(i).get("Telmobile");
                        String Photopath = arraylist.get(i).get("Photopath");
                        String Company = arraylist.get(i).get("Company");
                        String Locate = arraylist.get(i).get("Locate");
                        String NameProvince = arraylist.get(i).get("NameProvince");

                        // Each match is stored as a fresh map with the same ten keys, not as the
                        // original row object.
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("Name", Name);
                        hashMap.put("Surname", Surname);
                        hashMap.put("Nick", Nick);
                        hashMap.put("Position", Position);
                        hashMap.put("Teloffice", Teloffice);
                        hashMap.put("Telmobile", Telmobile);
                        hashMap.put("Photopath", Photopath);
                        hashMap.put("Company", Company);
                        hashMap.put("Locate", Locate);
                        hashMap.put("NameProvince", NameProvince);

                        // A row is kept when Name, Position, Teloffice or Telmobile starts with
                        // the query, and it is added at most once. Surname and Nick are copied but
                        // never matched. Example: the query "An" becomes "an", and "Anna"
                        // lowercases to "anna", so the row is kept.
                        if (Name.toLowerCase().startsWith(constraint.toString())) {
                            FilteredArrayNames.add(hashMap);
                        } else if (Position.toLowerCase().startsWith(constraint.toString())) {
                            FilteredArrayNames.add(hashMap);
                        } else if (Teloffice.toLowerCase().startsWith(constraint.toString())) {
                            FilteredArrayNames.add(hashMap);
                        } else if (Telmobile.toLowerCase().startsWith(constraint.toString())) {
                            FilteredArrayNames.add(hashMap);
                        }
                    }
                    filterResults.count = FilteredArrayNames.size();
                    filterResults.values = FilteredArrayNames;
                }
                return filterResults;
            }

        };
    }
}
