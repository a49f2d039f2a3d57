/*
 * Shows a sales dashboard for one user. It binds the layout's views, then posts the user's email
 * and two selector codes to a dashboard endpoint, and fills the screen from the reply: name,
 * company logo, achievement gauge, target, sales, growth, and up to five recent orders and top
 * products. onCreateView builds the REST adapter, session and Handler, then calls Init,
 * start_process and onclickEvent in that order. The four toggle listeners change choose or type
 * and call Load_data again. Shared fields carry state between steps, and a Handler cycles a
 * "Loading" label while a request is open.
 */
package com.evviria.pharmaland.Fragmant;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.RestAdapter_JSON;
import com.evviria.pharmaland.Refrofit.retrofit_json_dashbroad;
import com.evviria.pharmaland.Tools.UtilityCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link Sales_representative_Fragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link Sales_representative_Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Sales_representative_Fragment extends Fragment {

    /**
     * Host activity, set in onAttach and cleared in onDetach; onButtonPressed forwards to it only
     * while it is set.
     */
    private OnFragmentInteractionListener mListener;

    //Basic//
    private Handler loading_point;
    SessionManager session;
    RestAdapter_JSON RestAdapter;
    ServerApi serverApi;
    UtilityCode tools;
    private HashMap<String,String> profile;
    /**
     * Becomes true once setupImageProfile runs, and the reply handler then leaves img_profile
     * alone. This holds even when the session had no usable image, because the flag is set before
     * the image check.
     */
    private boolean setupStatusAlready = false;

    //Session manager//
    private String email;
    /**
     * level, company_code and division are read from the arguments in onCreate and only logged;
     * the request built by Load_data does not send them.
     */
    private String level;
    private String company_code;
    private String division;

    //view//
    RelativeLayout btn_at_db_net;
    RelativeLayout btn_at_db_gross;
    RelativeLayout btn_at_db_cycle;
    RelativeLayout btn_at_db_month;
    RelativeLayout btn_at_db_net_line;
    RelativeLayout btn_at_db_gross_line;
    RelativeLayout btn_at_db_cycle_line;
    RelativeLayout btn_at_db_month_line;

    /**
     * Indexes 0 to 4 hold the five order rows bound by Init, in screen order; the reply handler
     * writes entry x+1 into index x, and list_txt_product below works the same way.
     */
    List<TextView> list_txt_order = new ArrayList<TextView>();
    List<TextView> list_txt_product = new ArrayList<TextView>();

    String TAG = Sales_representative_Fragment.class.getSimpleName();
    View rootView;
    ImageView img_profile;
    ImageView img_graphic;
    ImageView img_group;

    TextView txt_graphic;
    TextView txt_name;
    private TextView txt_date_as;
    TextView txt_sale_this_month;
    TextView txt_rev_growth;
    TextView txt_product_01;
    TextView txt_product_02;
    TextView txt_product_03;
    TextView txt_product_04;
    TextView txt_product_05;
    TextView txt_order_01;
    TextView txt_order_02;
    TextView txt_order_03;
    TextView txt_order_04;
    TextView txt_order_05;
    TextView txt_title_growth;
    TextView txt_title_sale;
    RelativeLayout fm_sr_loading;
    TextView txt_point_loading;
    TextView txt_vstarget;

    //Retrofit param//
    String choose = "1";
    /**
     * Request code for the period: "0" is cycle and "1" is month. It is always changed together
     * with str_type by the listeners, just as choose ("0" Net, "1" Gross) is changed with
     * str_choose, and both codes go into every request.
     */
    String type = "0";
    private String achievement = "0";
    String name;
    String img;
    String date;
    String Company;

    /**
     * Dot counter and label for Delay_loading. point counts 1 to 3 while dots are added, and
     * show_point holds the text shown next.
     */
    int point = 0;
    String show_point = "Loading";
    /**
     * Title words: with these defaults Load_data shows "Gross sales this cycle" and "Rev Growth
     * this cycle".
     */
    String str_choose = "Gross";
    String str_type = "cycle";

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "level";
    private static final String ARG_PARAM2 = "company_code";
    private static final String ARG_PARAM3 = "division";

    public Sales_representative_Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param level Parameter 1.
     * @param company_code Parameter 2.
     * @param division Parameter 3.
     * @return A new instance of fragment Sales_representative_Fragment.
     */
    public static Sales_representative_Fragment newInstance(String level, String company_code, String division) {
        // These arguments hold only the three keys below, so checkBundle finds no "email" in a
        // fragment built here and takes the email from the session.
        Sales_representative_Fragment fragment = new Sales_representative_Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, level);
        args.putString(ARG_PARAM2, company_code);
        args.putString(ARG_PARAM3, division);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments survive recreation of the fragment; when there are none, the three fields stay
        // null.
        if (getArguments() != null) {
            level = getArguments().getString(ARG_PARAM1);
            company_code = getArguments().getString(ARG_PARAM2);
            division = getArguments().getString(ARG_PARAM3);
            Log.i(TAG, "onCreate: getArguments "+level+" "+company_code+" "+division);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sales_representative, container, false);
        // Inflate the layout for this fragment
        context = getActivity();
        // Order matters here: context must be set before SessionManager and Picasso use it, the
        // Handler must exist before start_loading posts to it, and Init must bind the views before
        // start_process, because Load_data writes to them at once.
        RestAdapter =  new RestAdapter_JSON();
        // Retrofit builds ServerApi from the annotated interface below, so post_bashbroad posts to
        // that path on the adapter's base URL.
        serverApi = RestAdapter.restAdapter.create(ServerApi.class);
        session = new SessionManager(context);
        tools = new UtilityCode();

        //handler for loading//
        loading_point = new Handler();

        //Initial all view component//
        Init();
        //Start process//
        start_process();
        //Add on click view component//
        onclickEvent();

        return rootView;
    }

    /**
     * Each pair of tabs acts as a two-way toggle. The tapped tab shows its own underline and hides
     * its partner's, sets the request code and title word, then reloads. Tapping the tab that is
     * already active still sends a new request.
     */
    private void onclickEvent() {

        btn_at_db_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btn_at_db_net_line.setVisibility(View.VISIBLE);
                btn_at_db_gross_line.setVisibility(View.INVISIBLE);
                choose = "0";
                str_choose = "Net";
                Load_data();

            }
        });
        btn_at_db_gross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btn_at_db_net_line.setVisibility(View.INVISIBLE);
                btn_at_db_gross_line.setVisibility(View.VISIBLE);
                choose = "1";
                str_choose = "Gross";
                Load_data();
            }
        });

        btn_at_db_cycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btn_at_db_cycle_line.setVisibility(View.VISIBLE);
                btn_at_db_month_line.setVisibility(View.INVISIBLE);
                type = "0";
                str_type = "cycle";
                Load_data();
            }
        });

        btn_at_db_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btn_at_db_cycle_line.setVisibility(View.INVISIBLE);
                btn_at_db_month_line.setVisibility(View.VISIBLE);
                type = "1";
                str_type = "month";
                Load_data();
            }
        });


    }

    /**
     * checkBundle must run first so that email is set before Load_data tests it; otherwise no
     * request would be sent.
     */
    private void start_process() {

        checkBundle();
        Load_data();
    }

    /**
     * Uses a non-empty "email" argument when there is one. Otherwise it falls back to the session
     * email, and only in that case does it load the profile image from the session.
     */
    private void checkBundle() {

        Bundle bundle = getArguments();
        if (bundle !=null){

            email = bundle.getString("email");

            if (email==null || email.isEmpty()){
                setupImageProfile();
                email = session.get_email();
            }

        }else {
            setupImageProfile();
            email = session.get_email();
        }
    }

    /**
     * Host activity, taken in onCreateView and used by SessionManager and Picasso.
     */
    Context context;
    /**
     * Shows the "img" URL from the session profile in img_profile, with Picasso's memory caching
     * turned off and its network cache policy set to NO_CACHE. R.mipmap.group appears if the load
     * fails, and nothing is loaded when the URL fails check_string.
     */
    private void setupImageProfile() {

        setupStatusAlready = true;
        //Get image from session//
        profile = session.load_Profile();
        img = profile.get("img");
        if (check_string(img)){

            Picasso.with(context).load(img).error(R.mipmap.group)
                    .skipMemoryCache()
                    .memoryPolicy( MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(img_profile);
        }
    }

    /**
     * First resets the titles and the four figures to dashes. Only when email passes check_string
     * does it show the loader, post email, choose and type, and fill the views in the callback;
     * with no email no request is made and the dashes stay. Each call starts its own request, and
     * every reply writes to the same views.
     */
    public void Load_data(){

        //Set up text as choose Company(Gross/Net) */cycle
        txt_title_growth.setText("Rev Growth this "+str_type);
        txt_title_sale.setText(str_choose+" sales this "+str_type);
        //Reset values until loaded//
        txt_graphic.setText("- %");
        txt_vstarget.setText("-");
        txt_sale_this_month.setText("-");
        txt_rev_growth.setText("- % ");


        if (check_string(email)){
            start_loading();
            serverApi.post_bashbroad(new Data(email, choose, type), new Callback<retrofit_json_dashbroad.Reply>() {
                @Override
                public void success(retrofit_json_dashbroad.Reply reply, Response response) {
                    // The response can arrive after the fragment has left its activity; isAdded()
                    // is then false, and returning here, once the loading dots are stopped, keeps
                    // the callback from writing to views or loading images with a context that no
                    // longer belongs to a live screen.
                    if(!isAdded()){
                        stop_loading();
                        return;
                    }

                    Log.i(TAG, "post_bashbroad success: ");
                    //Get from web service//
                    //setupStatusAlready == Already setup image//
                    if (!setupStatusAlready){
                        // The profile image from the server is used only when the session path in
                        // checkBundle was not taken.
                        String profile_img = reply.profile;
                        if (check_string(profile_img)){

                            Picasso.with(context).load(profile_img).error(R.mipmap.group)
                                    .skipMemoryCache()
                                    .memoryPolicy( MemoryPolicy.NO_CACHE)
                                    .networkPolicy(NetworkPolicy.NO_CACHE)
                                    .into(img_profile);
                        }
                    }

                    // name and date are set as received, even when they are null or empty.
                    name = reply.name;
                    Company = reply.company_code;
                    date = reply.login_as;

                    //Update to oppen//
                    txt_date_as.setText(date);
                    txt_name.setText(name);
                    if (check_string(Company)){

                        // Matching ignores case, so "pml" also shows the pharmaland logo. Any
                        // other non-empty code falls to pml_plus, while an empty or missing code
                        // leaves the logo unchanged.
                        if (Company.equalsIgnoreCase("PML")){
                            img_group.setImageResource(R.mipmap.pharmaland);
                        }else if (Company.equalsIgnoreCase("PMD")){
                            img_group.setImageResource(R.mipmap.pharmadica);
                        }else if (Company.equalsIgnoreCase("PMLP")){
                            img_group.setImageResource(R.mipmap.pml_p);
                        }else{
                            img_group.setImageResource(R.mipmap.pml_plus);
                        }

                    }

                    //Start Measurement//
                    achievement = reply.achievement;
                    if (check_string(achievement)){

                        txt_graphic.setText(achievement+" %");

                        // Each band runs from just above the band below up to its own top. For
                        // example, 75 selects ic_measure_100, 130 selects ic_measure_150, 25.5
                        // selects ic_measure_50, and above 175 selects ic_measure_176. Negative
                        // values reach the final else and show ic_measure_0.
                        Double achievement_convert = Double.parseDouble(achievement);
                        if (achievement_convert>=0 && achievement_convert<=25){
                            img_graphic.setImageResource(R.mipmap.ic_measure_0);
                        }else if (achievement_convert>25 && achievement_convert<=50){
                            img_graphic.setImageResource(R.mipmap.ic_measure_50);
                        }else if (achievement_convert>50 && achievement_convert<=100){
                            img_graphic.setImageResource(R.mipmap.ic_measure_100);
                        }else if (achievement_convert>100 && achievement_convert<=125){
                            img_graphic.setImageResource(R.mipmap.ic_measure_125);
                        }else if (achievement_convert>125 && achievement_convert<=150){
                            img_graphic.setImageResource(R.mipmap.ic_measure_150);
                        }else if (achievement_convert>150 && achievement_convert<=175){
                            img_graphic.setImageResource(R.mipmap.ic_measure_175);
                        }else if (achievement_convert>175){
                            img_graphic.setImageResource(R.mipmap.ic_measure_176);
                        }else {
                            img_graphic.setImageResource(R.mipmap.ic_measure_0);
                        }

                    }else{
                        img_graphic.setImageResource(R.mipmap.ic_measure_0);
                    }


                    // A non-empty array fills rows 1 to n, in order, with each invoiceNo, and rows
                    // past n keep their earlier text. A null or empty array writes "-" into all
                    // five rows, for example "3. -".
                    retrofit_json_dashbroad.Reply.Last_order[] last_order_list = reply.last_order;
                    //5 Last order//
                    if (last_order_list!=null && last_order_list.length>0){

                        for (int x=0; x<last_order_list.length; x++){
                            TextView new_text = list_txt_order.get(x);
                            new_text.setText((x+1)+". "+last_order_list[x].invoiceNo);
                        }

                    }else{

                        for (int x=0; x<5; x++){
                            TextView new_text = list_txt_order.get(x);
                            new_text.setText((x+1)+". "+"-");
                        }

                    }

                    //5 Top_product//
                    retrofit_json_dashbroad.Reply.Top_product[] top_product_list = reply.top_product;
                    // Same scheme as the orders, using each product's Description.
                    if (top_product_list!=null && top_product_list.length>0){

                        for (int x=0; x<top_product_list.length; x++){
                            TextView new_text = list_txt_product.get(x);
                            new_text.setText((x+1)+". "+top_product_list[x].Description);
                        }

                    }else{

                        for (int x=0; x<5; x++){
                            TextView new_text = list_txt_product.get(x);
                            new_text.setText((x+1)+". "+"-");
                        }

                    }

                    //6 Target//
                    String target = reply.target;
                    // When the target parses as an int it is formatted by tools.number_formatch.
                    // Text such as "1500.5", or a number beyond int range, fails parseInt and is
                    // shown as sent. An empty target leaves the "-" set earlier.
                    if (check_string(target)){

                        try {
                            String str_price = tools.number_formatch(Integer.parseInt(target));
                            txt_vstarget.setText(str_price);
                        }catch (Exception e){
                            txt_vstarget.setText(target);
                        }


                    }

                    //7 sale this month//
                    String value_a = reply.value_a;
                    // Formatted or shown raw by the same rules as the target; an empty value keeps
                    // the "-".
                    if (check_string(value_a)){

                        try {
                            String str_price = tools.number_formatch(Integer.parseInt(value_a));
                            txt_sale_this_month.setText(str_price);
                        }catch (Exception e){
                            txt_sale_this_month.setText(value_a);
                        }
                    }

                    //8 Rev Growth//
                    String revgrowth = reply.revgrowth;
                    // A revgrowth of "12" shows as "12% "; an empty one keeps "- % ".
                    if (check_string(revgrowth)){
                        txt_rev_growth.setText(revgrowth+"% ");
                    }


                    // The loader is hidden only after every view has been written.
                    stop_loading();

                }

                @Override
                public void failure(RetrofitError error) {
                    // Only hides the loader, so every figure keeps the dashes set before the
                    // request.
                    Log.e(TAG, "post_bashbroad failure: "+error.toString());
                    stop_loading();

                }
            });
        }




    }


    /**
     * Binds every view that Load_data and the listeners use. The two lists are cleared first, so
     * when onCreateView runs again on the same instance, indexes 0 to 4 point at the new views and
     * not at ones from the old layout.
     */
    private void Init() {

        img_graphic = (ImageView) rootView.findViewById(R.id.at_db_img_grap);
        img_profile = (ImageView) rootView.findViewById(R.id.at_db_img_profile);
        img_group = (ImageView) rootView.findViewById(R.id.at_db_img_group);


        txt_date_as = (TextView) rootView.findViewById(R.id.at_db_txt_as_date);
        txt_graphic = (TextView) rootView.findViewById(R.id.at_db_txt_grap);
        txt_sale_this_month =(TextView) rootView.findViewById(R.id.at_db_txt_sale_this_month);
        txt_vstarget = (TextView) rootView.findViewById(R.id.at_db_txt_vstarget);
        txt_rev_growth =(TextView) rootView.findViewById(R.id.at_db_txt_rev_growth);

        txt_name = (TextView) rootView.findViewById(R.id.at_db_txt_name);

        txt_product_01 = (TextView) rootView.findViewById(R.id.at_db_txt_product_01);
        txt_product_02 = (TextView) rootView.findViewById(R.id.at_db_txt_product_02);
        txt_product_03 = (TextView) rootView.findViewById(R.id.at_db_txt_product_03);
        txt_product_04 = (TextView) rootView.findViewById(R.id.at_db_txt_product_04);
        txt_product_05 = (TextView) rootView.findViewById(R.id.at_db_txt_product_05);

        list_txt_product.clear();
        list_txt_product.add(txt_product_01);
        list_txt_product.add(txt_product_02);
        list_txt_product.add(txt_product_03);
        list_txt_product.add(txt_product_04);
        list_txt_product.add(txt_product_05);

        txt_order_01 = (TextView) rootView.findViewById(R.id.at_db_txt_order_01);
        txt_order_02 = (TextView) rootView.findViewById(R.id.at_db_txt_order_02);
        txt_order_03 = (TextView) rootView.findViewById(R.id.at_db_txt_order_03);
        txt_order_04 = (TextView) rootView.findViewById(R.id.at_db_txt_order_04);
        txt_order_05 = (TextView) rootView.findViewById(R.id.at_db_txt_order_05);

        list_txt_order.clear();
        list_txt_order.add(txt_order_01);
        list_txt_order.add(txt_order_02);
        list_txt_order.add(txt_order_03);
        list_txt_order.add(txt_order_04);
        list_txt_order.add(txt_order_05);

        txt_title_growth = (TextView) rootView.findViewById(R.id.at_db_txt_title_growth);
        txt_title_sale = (TextView) rootView.findViewById(R.id.at_db_txt_title_sale);

        btn_at_db_net = (RelativeLayout) rootView.findViewById(R.id.btn_at_db_net);
        btn_at_db_gross = (RelativeLayout) rootView.findViewById(R.id.btn_at_db_gross);
        btn_at_db_cycle = (RelativeLayout) rootView.findViewById(R.id.btn_at_db_cycle);
        btn_at_db_month = (RelativeLayout) rootView.findViewById(R.id.btn_at_db_month);

        btn_at_db_net_line = (RelativeLayout) rootView.findViewById(R.id.btn_at_db_net_line);
        btn_at_db_gross_line = (RelativeLayout) rootView.findViewById(R.id.btn_at_db_gross_line);
        btn_at_db_cycle_line = (RelativeLayout) rootView.findViewById(R.id.btn_at_db_cycle_line);
        btn_at_db_month_line = (RelativeLayout) rootView.findViewById(R.id.btn_at_db_month_line);

        fm_sr_loading = (RelativeLayout) rootView.findViewById(R.id.fm_sr_loading);
        txt_point_loading = (TextView) rootView.findViewById(R.id.textView30);


    }

    // check string is it null or empty//
    public Boolean check_string(String string){

        // True only for a non-null string other than "" and a single space. Two spaces pass, and
        // ignoring case changes nothing for these two values.
        if (string!=null && !string.equalsIgnoreCase("") && !string.equalsIgnoreCase(" ")&& string.length()>0) {
            return true;
        }else{
            return false;
        }
    }

    //start loading//
    public void start_loading(){


        // The overlay shows at once, and the first dot appears 350 ms later.
        fm_sr_loading.setVisibility(View.VISIBLE);
        loading_point.postDelayed(Delay_loading,350);
    }

    //stop loading//
    public void stop_loading(){

        fm_sr_loading.setVisibility(View.GONE);
        // removeCallbacks drops every pending post of Delay_loading, so one stop ends the cycle
        // even after several starts. point and show_point are not reset, so the next start resumes
        // mid-cycle.
        loading_point.removeCallbacks(Delay_loading);
    }


    /**
     * Each run reposts itself after 350 ms until stop_loading removes it. Starting from "Loading",
     * runs show "Loading.", "Loading..", "Loading...", and the fourth run resets to "Loading",
     * giving a four-frame cycle of 1.4 s.
     */
    private Runnable Delay_loading = new Runnable() {
        @Override
        public void run() {

            point++;
            if (point<=3){
                show_point  = show_point+".";
                txt_point_loading.setText(show_point);

                loading_point.postDelayed(Delay_loading,350);
            }else{
                point = 0;
                show_point = "Loading";
                txt_point_loading.setText(show_point);

                loading_point.postDelayed(Delay_loading,350);
            }
        }
    };



    /**
     * Request body for post_bashbroad: the user's email, the choose code ("0" Net, "1" Gross) and
     * the type code ("0" cycle, "1" month).
     */
    public class Data{
        String email;String choose;String type;

        Data(String email,String choose,String type){
            this.email = email;this.choose = choose;this.type = type;
        }
    }


    /**
     * Asynchronous Retrofit form: the method returns void and takes a Callback last, so the call
     * returns at once and the result arrives later in success or failure.
     */
    public interface ServerApi{
        @POST("/pmlapp/api/v2/json_dashboardSR.php")
        public void post_bashbroad(@Body Data data , Callback<retrofit_json_dashbroad.Reply> response);
    }


    /**
     * Does nothing when no listener is attached, that is, before onAttach or after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener stops attachment with a RuntimeException, so
        // mListener is never a wrong type.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
