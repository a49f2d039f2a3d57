/*
 * Shows one pharmaceutical product's details. onCreateView reads the product code from
 * A_MainSecond.StaticName, loads that row from the local pharma database, and fills text views and
 * Picasso images. It hides restricted fields unless the session holds a login value other than
 * "0". Several flag columns are stripped of whitespace, commas and hyphens, then mapped to "ใช่"
 * or " - " before Settext writes them. When the local pharma table is empty, it also starts an
 * asynchronous Retrofit download of provinces, which ProvinceCallback inserts into the province
 * database.
 */
package com.evviria.pharmaland.Fragmant;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evviria.pharmaland.Activity.A_MainSecond;
import com.evviria.pharmaland.Database.DataBase_DataPharma;
import com.evviria.pharmaland.Database.DataBase_Province;
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.RestAdapter_JSON;
import com.evviria.pharmaland.Refrofit.retrofit_json_province;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;

public class F_Details extends Fragment {
    Context context;
    private String Green_book;
    ImageView Img_Tablet;
    private String Orange_book;
    private String Shelf_life;
    String PhotoURL;
    String PhotoURLTablet;
    /**
     * Product code passed to SelectProductcode; it is copied from A_MainSecond.StaticName when the
     * view is created.
     */
    String Position;
    ServerApi serverApi;
    private TextView head_ed;
    private TextView head_green_book;
    private TextView head_orange_book;
    private TextView head_shelf_life;
    ImageView img_Details;
    private String potential_ETH;
    private String potential_OTC;
    private String ref;
    SessionManager session;
    private TextView txt_BE;
    private TextView txt_BE2;
    TextView txt_Cataloig;
    TextView txt_Cataloig2;
    TextView txt_Dadvantage;
    TextView txt_Dadvantage2;
    TextView txt_Dcomposition2;
    TextView txt_Dfeature;
    TextView txt_Dfeature2;
    TextView txt_Dheal2;
    TextView txt_Dindications2;
    TextView txt_Dmarkering;
    TextView txt_Dmarkering2;
    TextView txt_Dname2;
    TextView txt_Dpackage2;
    TextView txt_Dsize2;
    TextView txt_Dteam;
    TextView txt_Dteam2;
    TextView txt_Dtype2;
    private TextView txt_Eth;
    private TextView txt_Eth2;
    private TextView txt_Otc;
    private TextView txt_Otc2;
    TextView txt_Presentation;
    TextView txt_Presentation2;
    private TextView txt_Ref;
    private TextView txt_Ref2;
    private TextView txt_ed;
    private TextView txt_green_book;
    private TextView txt_orange_book;
    TextView txt_price;
    TextView txt_price2;
    TextView txt_price3;
    private TextView txt_shelf_life;
    String ClassTag = "F_Details";
    String TAG = F_Details.class.getSimpleName();
    ArrayList<String> DataID = new ArrayList<>();
    ArrayList<String> DataName = new ArrayList<>();
    ArrayList<HashMap<String, String>> DataAll_SelectAllData;
    DataBase_Province DataBase;
    DataBase_DataPharma DataBaseParma;
    /**
     * Row for the current product, keyed by column name. Every read in onCreateView and Settext
     * expects the needed keys to be present, because a null from get would throw on the string
     * calls made on it.
     */
    HashMap<String, String> SelectData;
    private String ED;
    private String BE;
    RestAdapter_JSON RestAdapter;

    // Stores the downloaded province list in the local database
    class ProvinceCallback implements Callback<List<retrofit_json_province.Reply>> {
        @Override
        public void success(List<retrofit_json_province.Reply> provinces, Response response) {
            // Skips the inserts once the fragment is detached, because the response arrives
            // asynchronously and may come after the user has left the screen.
            if (isAdded()) {
                for (int i = 0; i < provinces.size(); i++) {
                    DataBase.InsertData("Data", provinces.get(i).pvid, provinces.get(i).name_province);
                    Log.i(ClassTag, "Size : " + provinces.size() + " pvid : " + provinces.get(i).pvid + " name_province : " + provinces.get(i).name_province);

                }
            }
        }

        @Override
        public void failure(RetrofitError error) {
            Log.e("retrofig", "retrofig $ Error : " + error.toString() + " !!");
        }
    }

    /**
     * Retrofit 1 style endpoint: a void method taking a Callback runs the request off the main
     * thread and delivers the parsed list to the callback on Android's main thread.
     */
    public interface ServerApi {
        @GET("/pmlapp/appjson/json_province.php")
        void userList(Callback<List<retrofit_json_province.Reply>> callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_details, container, false);
        this.context = getActivity();
        this.session = new SessionManager(this.context);
        this.DataBase = new DataBase_Province(this.context);
        this.DataBaseParma = new DataBase_DataPharma(this.context);
        this.Position = A_MainSecond.StaticName;
        this.RestAdapter = new RestAdapter_JSON();
        // The client must exist before DataRetrofit runs below, or the call would dereference a
        // null serverApi.
        this.serverApi = this.RestAdapter.restAdapter.create(ServerApi.class);
        // The download is triggered by the pharma table being empty, while its results go into the
        // province table. Once product rows exist, this screen makes no province request.
        this.DataAll_SelectAllData = this.DataBaseParma.SelectAllData();
        if (this.DataAll_SelectAllData.isEmpty()) {
            DataRetrofit();
        }
        this.txt_price3 = (TextView) view.findViewById(R.id.txt_price3);
        this.txt_price2 = (TextView) view.findViewById(R.id.txt_price2);
        this.txt_price = (TextView) view.findViewById(R.id.txt_price);
        this.txt_Dname2 = (TextView) view.findViewById(R.id.txt_Dname2);
        this.txt_Dtype2 = (TextView) view.findViewById(R.id.txt_Dtype2);
        this.txt_Dpackage2 = (TextView) view.findViewById(R.id.txt_Dpackage2);
        this.txt_Dsize2 = (TextView) view.findViewById(R.id.txt_Dsize2);
        this.txt_Dcomposition2 = (TextView) view.findViewById(R.id.txt_Dcomposition2);
        this.txt_Dindications2 = (TextView) view.findViewById(R.id.txt_Dindications2);
        this.txt_Dheal2 = (TextView) view.findViewById(R.id.txt_Dheal2);
        this.txt_Dteam2 = (TextView) view.findViewById(R.id.txt_Dteam2);
        this.txt_Dmarkering2 = (TextView) view.findViewById(R.id.txt_Dmarkering2);
        this.txt_Presentation2 = (TextView) view.findViewById(R.id.txt_Presentation2);
        this.txt_Cataloig2 = (TextView) view.findViewById(R.id.txt_Advantage2);
        this.txt_Dfeature2 = (TextView) view.findViewById(R.id.txt_Prototype2);
        this.txt_Dadvantage2 = (TextView) view.findViewById(R.id.txt_linkyoutube2);
        this.img_Details = (ImageView) view.findViewById(R.id.img_Details);
        this.Img_Tablet = (ImageView) view.findViewById(R.id.img_tablet);
        this.txt_Dteam = (TextView) view.findViewById(R.id.txt_Dteam);
        this.txt_Dmarkering = (TextView) view.findViewById(R.id.txt_Dmarkering);
        this.txt_Presentation = (TextView) view.findViewById(R.id.txt_Presentation);
        this.txt_Cataloig = (TextView) view.findViewById(R.id.txt_Advantage);
        this.txt_Dfeature = (TextView) view.findViewById(R.id.txt_Prototype);
        this.txt_Dadvantage = (TextView) view.findViewById(R.id.txt_linkyoutube);
        this.txt_Eth = (TextView) view.findViewById(R.id.potential_ETH2);
        this.txt_Otc = (TextView) view.findViewById(R.id.potential_OTC2);
        this.txt_BE = (TextView) view.findViewById(R.id.BE2);
        this.txt_Ref = (TextView) view.findViewById(R.id.ref2);
        this.txt_Eth2 = (TextView) view.findViewById(R.id.potential_ETH);
        this.txt_Otc2 = (TextView) view.findViewById(R.id.potential_OTC);
        this.txt_BE2 = (TextView) view.findViewById(R.id.BE);
        this.txt_Ref2 = (TextView) view.findViewById(R.id.ref);
        this.txt_ed = (TextView) view.findViewById(R.id.ed2);
        this.txt_shelf_life = (TextView) view.findViewById(R.id.shelf_life2);
        this.txt_green_book = (TextView) view.findViewById(R.id.green_book2);
        this.txt_orange_book = (TextView) view.findViewById(R.id.orange_book2);
        this.head_ed = (TextView) view.findViewById(R.id.ed);
        this.head_shelf_life = (TextView) view.findViewById(R.id.shelf_life);
        this.head_green_book = (TextView) view.findViewById(R.id.green_book);
        this.head_orange_book = (TextView) view.findViewById(R.id.orange_book);
        // Restricted fields stay visible only when a login value is present and not "0".
        if (!(this.session.Get_LogInUser() != null && !this.session.Get_LogInUser().equals("0"))) {
            this.txt_price.setVisibility(View.GONE);
            this.txt_Dteam.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the marketing rows' space in the layout, so
            // neighbouring views do not shift.
            this.txt_Dmarkering.setVisibility(View.INVISIBLE);
            this.txt_Presentation.setVisibility(View.GONE);
            this.txt_Cataloig.setVisibility(View.GONE);
            this.txt_Dfeature.setVisibility(View.GONE);
            this.txt_Dadvantage.setVisibility(View.GONE);
            this.txt_price2.setVisibility(View.GONE);
            this.txt_Dteam2.setVisibility(View.GONE);
            this.txt_Dmarkering2.setVisibility(View.INVISIBLE);
            this.txt_Presentation2.setVisibility(View.GONE);
            this.txt_Cataloig2.setVisibility(View.GONE);
            this.txt_Dfeature2.setVisibility(View.GONE);
            this.txt_Dadvantage2.setVisibility(View.GONE);
            this.txt_price3.setVisibility(View.GONE);
            this.txt_Eth.setVisibility(View.GONE);
            this.txt_Otc.setVisibility(View.GONE);
            this.txt_BE.setVisibility(View.GONE);
            this.txt_Ref.setVisibility(View.GONE);
            this.txt_Eth2.setVisibility(View.GONE);
            this.txt_Otc2.setVisibility(View.GONE);
            this.txt_BE2.setVisibility(View.GONE);
            this.txt_Ref2.setVisibility(View.GONE);
            this.txt_ed.setVisibility(View.GONE);
            this.txt_shelf_life.setVisibility(View.GONE);
            this.txt_green_book.setVisibility(View.GONE);
            this.txt_orange_book.setVisibility(View.GONE);
            this.head_ed.setVisibility(View.GONE);
            this.head_shelf_life.setVisibility(View.GONE);
            this.head_green_book.setVisibility(View.GONE);
            this.head_orange_book.setVisibility(View.GONE);
        }
        this.SelectData = this.DataBaseParma.SelectProductcode(this.Position);
        // Spaces in the stored file name are percent-encoded, e.g. "pack 1.jpg" becomes
        // "pack%201.jpg"; other characters are passed through unchanged.
        this.PhotoURL = "http://app-host.example/pmlapp/products_gallery/" + this.SelectData.get("photopath_product").replace(" ", "%20");
        Picasso.with(this.context).load(this.PhotoURL).into(this.img_Details);
        // " - " marks a product without a tablet photo; in that case the image view keeps whatever
        // visibility the layout gives it.
        if (this.SelectData.get("photopath_tablet").equals(" - ")) {
            Log.i(this.ClassTag, "null");
        } else {
            this.Img_Tablet.setVisibility(View.VISIBLE);
            this.PhotoURLTablet = "http://app-host.example/pmlapp/products_gallery/" + this.SelectData.get("photopath_tablet").replace(" ", "%20");
            Picasso.with(this.context).load(this.PhotoURLTablet).into(this.Img_Tablet);
        }
        // These raw values are shown only until Settext, called at the end of this method,
        // replaces them with the converted text.
        this.txt_Eth.setText(this.SelectData.get("potential_ETH"));
        this.txt_Otc.setText(this.SelectData.get("potential_OTC"));
        this.txt_BE.setText(this.SelectData.get("BE"));
        this.txt_Ref.setText(this.SelectData.get("ref"));

        this.potential_ETH = this.SelectData.get("potential_ETH");
        this.potential_OTC = this.SelectData.get("potential_OTC");
        this.BE = this.SelectData.get("BE");
        this.ref = this.SelectData.get("ref");
        this.ED = this.SelectData.get("ed");
        Shelf_life = this.SelectData.get("shelflife_mths");
        Green_book = this.SelectData.get("green_book");
        Orange_book = this.SelectData.get("orange_book");

        // Normalizes these four values before the comparisons below, e.g. " 1 " becomes "1" and "
        // - " becomes "", so the checks see bare values.
        this.ED = removeSpecialCharacter(ED);
        Shelf_life = removeSpecialCharacter(Shelf_life);
        Green_book = removeSpecialCharacter(Green_book);
        Orange_book = removeSpecialCharacter(Orange_book);

        Log.i(TAG, "onCreateView: \n"+ED + "\n"+Shelf_life+"\n"+Green_book+"\n"+Orange_book);

        // potential_ETH, potential_OTC and BE are not normalized, so only the exact value "1"
        // becomes the Thai "yes". Any other value, such as "0" or " 1 ", is displayed as stored.
        if (this.potential_ETH.equalsIgnoreCase("1")) {
            this.potential_ETH = "ใช่";
        }
        if (this.potential_OTC.equalsIgnoreCase("1")) {
            this.potential_OTC = "ใช่";
        }
        if (this.BE.equalsIgnoreCase("1")) {
            this.BE = "ใช่";
        }
        if (this.ref.equalsIgnoreCase("")) {
            this.ref = " - ";
        } else {
            // Drops one leading comma, e.g. ",A,B" becomes "A,B". The empty check above keeps
            // substring(0, 1) in range.
            if (this.ref.substring(0, 1).equalsIgnoreCase(",")) {
                this.ref = this.ref.substring(1);
            }
        }
        // Shelf life keeps its numeric text. Only an empty value, which includes an original " - "
        // after stripping, becomes the dash placeholder.
        if (Shelf_life.equalsIgnoreCase("")) {
            Shelf_life = " - ";
        }
        // Unlike the three flags above, these map every value other than "1", including "0" and
        // empty, to " - ".
        this.ED = this.ED.equalsIgnoreCase("1") ? "ใช่" : " - ";
        Green_book = Green_book.equalsIgnoreCase("1") ? "ใช่" : " - ";
        Orange_book = Orange_book.equalsIgnoreCase("1") ? "ใช่" : " - ";
        Log.i(TAG, "onCreateView: \n"+ED + "\n"+Shelf_life+"\n"+Green_book+"\n"+Orange_book);
        // Must run after the conversions above, because Settext writes the converted fields, not
        // the raw row values.
        Settext();
        return view;
    }

    public void Settext() {
        // Integer arithmetic truncates toward zero: "400" gives (400 - 50) / 7 = 50, and "100"
        // gives 50 / 7 = 7. A price below 50 gives zero or a negative number, e.g. "36" gives -2,
        // and non-numeric text throws NumberFormatException.
        int price = (Integer.parseInt(this.SelectData.get("price")) - 50) / 7;
        // Only txt_price2 receives the computed value; txt_price and txt_price3 keep their layout
        // text.
        this.txt_price2.setText(" : " + price);
        this.txt_Dname2.setText(this.SelectData.get("pharma_name"));
        this.txt_Dtype2.setText(this.SelectData.get("type"));
        this.txt_Dpackage2.setText(this.SelectData.get("container"));
        this.txt_Dsize2.setText(this.SelectData.get("doze"));
        this.txt_Dcomposition2.setText(this.SelectData.get("medicine"));
        this.txt_Dindications2.setText(this.SelectData.get("description"));
        this.txt_Dheal2.setText(this.SelectData.get("curl_method"));
        this.txt_Dteam2.setText(this.SelectData.get("team"));
        this.txt_Dmarkering2.setText(this.SelectData.get("co_marketing"));
        this.txt_Presentation2.setText(this.SelectData.get("feature"));
        this.txt_Cataloig2.setText(this.SelectData.get("advantage"));
        this.txt_Dfeature2.setText(this.SelectData.get("prototype"));
        this.txt_Dadvantage2.setText(this.SelectData.get("linkyoutube"));
        // Overwrites the raw values set in onCreateView with the converted flag and reference
        // text.
        this.txt_Eth.setText(this.potential_ETH);
        this.txt_Otc.setText(this.potential_OTC);
        this.txt_BE.setText(this.BE);
        this.txt_Ref.setText(this.ref);
        this.txt_ed.setText(this.ED);
        this.txt_shelf_life.setText(Shelf_life);
        this.txt_green_book.setText(Green_book);
        this.txt_orange_book.setText(Orange_book);
    }

    public String removeSpecialCharacter(String _value) {
        // Removes all whitespace, commas and hyphens, e.g. "12 - 24" becomes "1224" and " - "
        // becomes the empty string. A null argument throws NullPointerException.
        _value = _value.replaceAll("\\s+", "");
        _value = _value.replaceAll(",", "");
        _value = _value.replaceAll(" ", "");
        _value = _value.replaceAll("-", "");

        return _value;
     }
    public void DataRetrofit() {
        // Returns immediately; results arrive later in ProvinceCallback, so onCreateView continues
        // without waiting for the provinces.
        this.serverApi.userList(new ProvinceCallback());
    }
}
