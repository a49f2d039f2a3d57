/*
 * Supplies ViewPager pages, one contact per HashMap. Each page shows a photo loaded by Picasso
 * from a gallery base URL plus the encoded photopath, along with name and surname, position, and
 * the office and mobile numbers split on "#". A dial button opens the dialer for the first mobile
 * number. instantiateItem saves each page's Stack_contract layout in ListRelativeLayout at its
 * position and returns that layout as the page key. destroyItem clears and removes it, and
 * isViewFromObject compares against it. The array is sized once from the list, so the list must
 * not grow while the adapter is in use.
 */
package com.evviria.pharmaland.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evviria.pharmaland.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class PagerGridAdapterX extends PagerAdapter implements View.OnTouchListener {

    public static final String TAG = "PagerGridAdapterX";
    /**
     * Each map must have non-null "photopath", "teloffice" and "telmobile" values, because encode
     * and split are called on them directly; "name", "surname" and "position" are only displayed.
     */
    ArrayList<HashMap<String, String>> List_DATA = new ArrayList<HashMap<String, String>>();

    private Context context;
    private int count;
    View  view;
    String AllOfTelOffice;
    String AllOfTelMoblie;
    /**
     * The phone fields are shared by all pages and rebuilt on each instantiateItem; the dial
     * listener reads its number from the view tag, so a later page does not change an earlier
     * page's number.
     */
    String First_NumberPhone ;
    RelativeLayout GridStack ;
    RelativeLayout[] ListRelativeLayout ;


    public PagerGridAdapterX(Context context, ArrayList<HashMap<String, String>> Data_User) {
        this.context = context;
        this.List_DATA = Data_User ;
        // One slot per contact, filled when a page is instantiated and read back when that page is
        // destroyed.
        this.ListRelativeLayout = new RelativeLayout[Data_User.size()];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.v("PagerGridAdapter", "destroyItem Active");
        // Empties the saved layout for this position before the page is taken out of the pager.
        ListRelativeLayout[position].removeAllViews();
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return   List_DATA.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.c_contact, container, false);
        HashMap<String, String> map_User =   List_DATA.get(position);

        GridStack = (RelativeLayout) view.findViewById(R.id.Stack_contract);
        TextView C_txtName = (TextView) view.findViewById(R.id.C_txtName);
        TextView C_txtPosition = (TextView) view.findViewById(R.id.C_txtPosition);
        TextView C_txtTeloffice = (TextView) view.findViewById(R.id.C_txtTeloffice);
        TextView C_txtTelMobile = (TextView) view.findViewById(R.id.C_txtTelMobile);
        ImageView C_img = (ImageView) view.findViewById(R.id.imageContact);
        ImageView C_img_phone = (ImageView) view.findViewById(R.id.img_Cphone);

        String photoPath = map_User.get("photopath");
        // URLEncoder writes spaces as "+", which is why the URL step below replaces "+" with
        // "%20".
        try { photoPath=URLEncoder.encode(photoPath,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace(); }

        String USER_GALLERY_URL = "http://contacts.example/pmlapp/user_gallery/";
        // Example: "my photo.jpg" is encoded to "my+photo.jpg" and then becomes "my%20photo.jpg".
        // A literal "+" in the name was already encoded as "%2B", so the replacement does not
        // touch it.
        final String PhotoURL = USER_GALLERY_URL + photoPath.replace("+", "%20");

        // The same logo is shown while the photo loads and if it fails to load.
        Picasso
                .with(context)
                .load(PhotoURL)
                .placeholder(R.mipmap.logo_login)
                .error(R.mipmap.logo_login)
                .into(C_img);

        String C_Name = map_User.get("name");
        String C_Position = map_User.get("position");
        String C_Surname = map_User.get("surname");
        String Teloffice = map_User.get("teloffice");
        String Telmobile = map_User.get("telmobile");

        // split always returns at least one element, so the office loop always runs and overwrites
        // the value left by the previous page.
        String[] TelOffice = Teloffice.split("#");
        String[] TelMobile = Telmobile.split("#");

        // Example: "111#222" becomes "111-222".
        for (int i = 0; i < TelOffice.length; i++) {
            if (i == 0) {
                AllOfTelOffice = TelOffice[i];
            } else {
                AllOfTelOffice += "-" + TelOffice[i];
            }
        }

        // Reset here because the mobile loop may not run, and the fields would otherwise keep the
        // previous page's numbers.
        AllOfTelMoblie = "";
        First_NumberPhone = "";
        // mobile numbers are read from the second "#" entry on
        for (int i = 1; i < TelMobile.length; i++) {
            // Example: "x#111-22#333" gives a display of "111-22\n333" and a dial number of
            // "111-22". A value with no "#" shows nothing and leaves the dial button without a
            // listener.
            if (i == 1) {
                AllOfTelMoblie = TelMobile[i];
                First_NumberPhone = TelMobile[i];
            } else {
                AllOfTelMoblie += "\n" + TelMobile[i];
            }
        }


        C_txtName.setText(C_Name + " " + C_Surname);
        C_txtPosition.setText(C_Position);
        C_txtTeloffice.setText(AllOfTelOffice);
        C_txtTelMobile.setText(AllOfTelMoblie);


        // The dial button is wired only when at least one mobile number exists.
        if (First_NumberPhone.length() > 0) {
            C_img_phone.setTag(First_NumberPhone);
            C_img_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tel = v.getTag().toString();
                    // Spaces and dashes are stripped before dialling, so "111-22 33" becomes
                    // "1112233".
                    tel = tel.replace(" ", "");
                    tel = tel.replace("-", "");
                    Log.d("ListAdapter_Hotel", "Tel " + tel);
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", tel, null));
                    // The flag is needed because the context passed in may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }

        Log.i("PagerGridAdapter", "instantiateItem Active : " + position);
        ListRelativeLayout[position] = GridStack ;
        ((ViewPager) container).addView(view, 0);
        return GridStack ;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i("PagerGridAdapter", "onTouch Active");
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                Log.i("PagerGridAdapter", "MotionEvent Active");
                break;
        }

        return true;
    }
}
