/*
 * Shows a sales dashboard for one user and redraws it each time a filter changes. The user is the
 * email passed in the arguments, or the signed-in session user if none is passed. onCreateView
 * builds the REST client and session, looks up the views in init, wires the Gross/Net and
 * cycle/month toggles in onclickEvent, then start_process resolves the email and calls Load_data.
 * Load_data blanks the figures, shows a loading overlay animated by a Handler and the
 * Delay_loading runnable, and posts one request. From the reply it fills the texts, the
 * achievement gauge, two team bar charts and the top-product rows. The toggles change the shared
 * choose and type fields that Load_data sends, and tapping a chart area opens a dialog listing
 * each member's value.
 */
package com.evviria.pharmaland.Fragmant;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.evviria.pharmaland.Adapter.ListAdapterDialogEmployee;
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.MRchartTools.MyAxisValueFormatterLeftRight;
import com.evviria.pharmaland.MRchartTools.MyYAxisValueFormatter;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.RestAdapter_JSON;
import com.evviria.pharmaland.Refrofit.retrofit_json_dashbroadSPV;
import com.evviria.pharmaland.Tools.UtilityCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

public class BM_Fragment extends Fragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back; they must match on both sides.
     */
    private static final String ARG_PARAM1 = "level";
    private static final String ARG_PARAM2 = "company_code";
    private static final String ARG_PARAM3 = "division";


    /**
     * Host activity set in onAttach and cleared in onDetach, so onButtonPressed does nothing while
     * the fragment is detached.
     */
    private OnFragmentInteractionListener mListener;
    private View rootView;
    /**
     * Set to true by setupImageProfile; while true, the success callback keeps the session picture
     * and ignores the picture URL in the reply.
     */
    private boolean setupStatusAlready = false;
    private String TAG = BM_Fragment.class.getSimpleName();
    /**
     * Filter codes sent in every request. choose is "1" for Gross and "0" for Net, and type is "0"
     * for cycle and "1" for month, as onclickEvent sets them; the defaults mean Gross and cycle.
     */
    String choose = "1";
    String type = "0";
    String name, Company, img, code, date;
    RestAdapter_JSON RestAdapter;
    ServerApi serverApi;
    private String achievement = "0";
    Context context;
    private HashMap<String, String> profile;
    SessionManager session;
    /**
     * point counts the dots Delay_loading has added (0 to 3), and show_point is the text it builds
     * from them.
     */
    int point = 0;
    String show_point = "Loading";
    private Handler loading_point;
    private String level;
    private String company_code;
    private String division;
    private String email;
    UtilityCode tools;
    /**
     * Labels that Load_data joins into the sales title, giving "Gross sales this cycle" by
     * default; each toggle changes them together with choose or type.
     */
    String str_choose = "Gross";
    String str_type = "cycle";

    ImageView img_group;
    ImageView img_profile;
    ImageView img_graphic;

    //ชื่อพนง.,top product
    TextView txt_name;
    private TextView txt_date_as;
    TextView txt_product_01;
    TextView txt_product_02;
    TextView txt_product_03;
    TextView txt_product_04;
    TextView txt_product_05;

    //เล่มเหลี่ยม
    RelativeLayout at_db_members_a_detail;
    RelativeLayout at_db_members_g_detail;

    protected BarChart chart_team_members_a;
    protected BarChart chart_team_members_g;

    //เลขสถิติ
    TextView txt_vstarget;
    TextView txt_sale_this_month;
    TextView txt_title_growth;
    TextView txt_title_sale;
    TextView txt_rev_growth;
    TextView txt_graphic;

    //layout ปุ่ม Gross/net cycle/month
    RelativeLayout btn_at_db_net;
    RelativeLayout btn_at_db_gross;
    RelativeLayout btn_at_db_cycle;
    RelativeLayout btn_at_db_month;
    RelativeLayout btn_at_db_net_line;
    RelativeLayout btn_at_db_gross_line;
    RelativeLayout btn_at_db_cycle_line;
    RelativeLayout btn_at_db_month_line;

    RelativeLayout fm_sr_loading;
    TextView txt_point_loading;
    List<TextView> list_txt_order = new ArrayList<>();
    /**
     * Filled by init in the order 01 to 05, so index i is the row that shows rank i + 1.
     */
    List<TextView> list_txt_product = new ArrayList<>();
    /**
     * COLORFUL_COLORS below holds ten colours, one per team member position in the charts; after
     * the tenth member they repeat.
     */
    float[] list_am = {2f, 6f, 9f, 3f, 7f};
    float[] list_am2 = {3f, 1f, 15f, 9f, 5f};
    int[] COLORFUL_COLORS = {
            Color.rgb(193, 37, 82), Color.rgb(64, 104, 253),
            Color.rgb(150, 71, 238), Color.rgb(106, 150, 31),
            Color.rgb(179, 100, 53), Color.rgb(255, 204, 255),
            Color.rgb(51, 51, 51), Color.rgb(201, 51, 0),
            Color.rgb(153, 0, 102), Color.rgb(153, 153, 153)
    };

    /**
     * Eighteen blank labels that MyAxisValueFormatter reads by x position, so bars at x 1 to 17
     * get empty text under them; members are named only through their data set labels.
     */
    String[] top_char_members_achievement = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    String[] top_char_members_growth = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

    protected RectF mOnValueSelectedRectF = new RectF();


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment BM_Fragment.
     */
    public static BM_Fragment newInstance(String Level, String CompanyCode, String divi) {
        // No "email" key is stored, so checkBundle on an instance made here falls back to the
        // session email.
        BM_Fragment fragment = new BM_Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, Level);
        args.putString(ARG_PARAM2, CompanyCode);
        args.putString(ARG_PARAM3, divi);
        fragment.setArguments(args);
        return fragment;
    }

    public BM_Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created through the bare constructor has no arguments, and level,
        // company_code and division then stay null.
        if (getArguments() != null) {
            level = getArguments().getString(ARG_PARAM1);
            company_code = getArguments().getString(ARG_PARAM2);
            division = getArguments().getString(ARG_PARAM3);
            Log.i(TAG, "onCreate: getArguments " + level + " " + company_code + " " + division);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_supervisor, container, false);

        // The activity is captured once here; Picasso, SessionManager and the dialog adapter all
        // use this reference.
        context = getActivity();
        RestAdapter = new RestAdapter_JSON();
        // The base URL comes from RestAdapter_JSON and the path from the @POST annotation on
        // ServerApi.
        serverApi = RestAdapter.restAdapter.create(ServerApi.class);
        session = new SessionManager(context);
        tools = new UtilityCode();

        // The Handler is made on the main thread here, so Delay_loading runs on the UI thread and
        // may update txt_point_loading.
        loading_point = new Handler();
        // init must run first. onclickEvent and start_process both use the views it looks up, and
        // Load_data needs serverApi, session and tools created above.
        init();
        onclickEvent();
        start_process();

        return rootView;
    }

    //***ประมวลลำดับ***
    private void start_process() {
        // checkBundle must come first, because Load_data sends email and skips the request when it
        // is blank.
        checkBundle();
        Load_data();
    }

    private void checkBundle() {
        // A non-blank "email" argument wins, and the profile picture then comes from the reply.
        // Otherwise, for example when the argument is "" or there are no arguments, the session
        // email is used and the stored picture is loaded at once.
        Bundle arg = getArguments();
        if (arg != null) {
            email = arg.getString("email");
            if (email == null || email.isEmpty()) {
                setupImageProfile();
                email = session.get_email();
            }
        } else {
            setupImageProfile();
            email = session.get_email();
        }
    }

    private void setupImageProfile() {
        // The flag is set before any request goes out, so the reply cannot replace the picture
        // loaded just below.
        setupStatusAlready = true;
        profile = session.load_Profile();
        img = profile.get("img");
        if (check_string(img)) {
            // The no-cache memory and network policies force a fresh download each time, so a
            // changed picture shows up; a failed load shows the group mipmap instead.
            Picasso.with(context).load(img).error(R.mipmap.group).skipMemoryCache().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(img_profile);
        }
    }

    private void Load_data() {
        // The previous figures are reset before every request, so a failed or partial reply leaves
        // "-" on screen rather than numbers from the earlier filter.
        txt_title_sale.setText(str_choose + " sales this " + str_type);
        // clear() removes the old data sets; a chart stays empty if the new reply has no list for
        // it.
        chart_team_members_a.clear();
        chart_team_members_g.clear();
        txt_sale_this_month.setText("-");
        txt_vstarget.setText("-");
        txt_graphic.setText("- %");
        // With a blank email no request is made and the loading overlay stays hidden.
        if (check_string(email)) {
            start_loading();
            // Retrofit 1 delivers success and failure on the main thread. Nothing cancels an
            // earlier request, so if two are in flight the reply that arrives last is what stays
            // on screen.
            serverApi.post_bashbroad(new Data(email, choose, type), new Callback<retrofit_json_dashbroadSPV.Reply>() {
                @Override
                public void success(retrofit_json_dashbroadSPV.Reply reply, Response response) {
                    Log.i(TAG, "success: ");
                    stop_loading();
                    // The response can arrive after the fragment has left its activity. Returning
                    // here, once the loading dots are stopped, keeps the handler off a context and
                    // views that are no longer attached.
                    if (!isAdded()) {
                        return;
                    }
                    // This runs only when the picture was not taken from the session, that is,
                    // when an email came in through the arguments.
                    if (!setupStatusAlready) {
                        String profile = reply.profile;
                        if (check_string(profile)) {
                            Picasso.with(context).load(profile).error(R.mipmap.group).skipMemoryCache().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(img_profile);
                        }
                    }
                    name = reply.name;
                    Company = reply.company_code;
                    date = reply.login_as;
                    txt_date_as.setText(date);
                    txt_name.setText(name);
                    // "PML", "PMD" and "PMLP" pick their own logos, compared without regard to
                    // case, and any other non-blank code gets pml_plus. A blank code leaves the
                    // current logo in place.
                    if (check_string(Company)) {
                        if (Company.equalsIgnoreCase("PML")) {
                            img_group.setImageResource(R.mipmap.pharmaland);
                        } else if (Company.equalsIgnoreCase("PMD")) {
                            img_group.setImageResource(R.mipmap.pharmadica);
                        } else if (Company.equalsIgnoreCase("PMLP")) {
                            img_group.setImageResource(R.mipmap.pml_p);
                        } else {
                            img_group.setImageResource(R.mipmap.pml_plus);
                        }
                    }
                    achievement = reply.achievement;
                    // A blank achievement leaves the "- %" text from the reset and shows the
                    // lowest gauge image.
                    if (check_string(achievement)) {
                        txt_graphic.setText(achievement + " %");
                        Double achievement_convert = Double.parseDouble(achievement);
                        // Each band runs from just above the band below up to its own top, so a
                        // fractional value such as 25.5 or 100.5 takes the band above. Only
                        // negative values drop to the final else. Example: 120 shows
                        // ic_measure_125.
                        if (achievement_convert >= 0 && achievement_convert <= 25) {
                            img_graphic.setImageResource(R.mipmap.ic_measure_0);
                        } else if (achievement_convert > 25 && achievement_convert <= 50) {
                            img_graphic.setImageResource(R.mipmap.ic_measure_50);
                        } else if (achievement_convert > 50 && achievement_convert <= 100) {
                            img_graphic.setImageResource(R.mipmap.ic_measure_100);
                        } else if (achievement_convert > 100 && achievement_convert <= 125) {
                            img_graphic.setImageResource(R.mipmap.ic_measure_125);
                        } else if (achievement_convert > 125 && achievement_convert <= 150) {
                            img_graphic.setImageResource(R.mipmap.ic_measure_150);
                        } else if (achievement_convert > 150 && achievement_convert <= 175) {
                            img_graphic.setImageResource(R.mipmap.ic_measure_175);
                        } else if (achievement_convert > 175) {
                            img_graphic.setImageResource(R.mipmap.ic_measure_176);
                        } else {
                            // Reached for negative values and also for "NaN", because every
                            // comparison with NaN is false.
                            img_graphic.setImageResource(R.mipmap.ic_measure_0);
                        }
                    } else {
                        img_graphic.setImageResource(R.mipmap.ic_measure_0);
                    }
                    String value_a = reply.value_a;
                    // The value is shown with number_formatch only if it parses as an int.
                    // Something like "1234.5", or a number beyond int range, throws, and the catch
                    // shows the raw string instead.
                    if (check_string(value_a)) {
                        try {
                            value_a = tools.number_formatch(Integer.parseInt(value_a));
                            txt_sale_this_month.setText(value_a);
                        } catch (Exception e) {
                            txt_sale_this_month.setText(value_a);
                        }
                    }
                    String target = reply.target;
                    // Same handling as value_a: the figure is formatted if it parses as an int and
                    // shown raw if it does not.
                    if (check_string(target)) {
                        try {
                            target = tools.number_formatch(Integer.parseInt(target));
                            txt_vstarget.setText(target);
                        } catch (Exception e) {
                            txt_vstarget.setText(target);
                        }
                    }
                    // The array is final so the click listener below can keep it; the dialog rows
                    // are built from this reply's data when the user taps.
                    final retrofit_json_dashbroadSPV.Reply.Team_achievement[] list_Team_achievement = reply.team_achievement;
                    if (list_Team_achievement != null && list_Team_achievement.length > 0) {
                        at_db_members_a_detail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<HashMap<String, String>> list_dialog = new ArrayList<HashMap<String, String>>();
                                for (int i = 0; i < list_Team_achievement.length; i++) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    // Each dialog row is a map whose "data" entry reads like "id :
                                    // 85.5%" and whose "email" entry is the member's email.
                                    map.put("data", list_Team_achievement[i].id + " : " + list_Team_achievement[i].achievement + "%");
                                    map.put("email", list_Team_achievement[i].email);
                                    list_dialog.add(map);
                                }
                                show_dialog_message("Team Members Achievement", list_dialog);
                            }
                        });
                        chart_team_members_a.setDrawBarShadow(false);
                        chart_team_members_a.setDrawValueAboveBar(true);
                        chart_team_members_a.setMaxVisibleValueCount(20);
                        chart_team_members_a.setPinchZoom(false);
                        chart_team_members_a.setDrawGridBackground(true);
                        chart_team_members_a.getDescription().setEnabled(false);
                        BarData data = new BarData();
                        float qty = 0;
                        // Each member gets a separate data set with one bar at x = i + 1, so each
                        // bar has its own colour and a legend entry named by the member id. For
                        // example, three members give bars at x = 1, 2 and 3.
                        for (int i = 0; i < list_Team_achievement.length; i++) {
                            qty = list_Team_achievement[i].achievement;
                            ArrayList<BarEntry> values = new ArrayList<>();
                            values.add(new BarEntry(i + 1, qty));
                            BarDataSet set2 = new BarDataSet(values, list_Team_achievement[i].id);
                            // COLORFUL_COLORS holds ten colours indexed by member position, so the
                            // 11th member (i = 10) reuses the first colour.
                            set2.setColor(COLORFUL_COLORS[i % COLORFUL_COLORS.length]);
                            set2.setValueFormatter(new MyYAxisValueFormatter());
                            data.addDataSet(set2);
                        }
                        // Bars sit one unit apart, so a width of 0.9 leaves a gap of 0.1 between
                        // neighbours.
                        data.setBarWidth(0.9f);
                        chart_team_members_a.setData(data);

                        set_XAxis(chart_team_members_a, top_char_members_achievement);

                        // The left and right axes share one formatter instance, so both sides
                        // label their values the same way.
                        MyAxisValueFormatterLeftRight frs_format = new MyAxisValueFormatterLeftRight();
                        chart_team_members_a.getAxisLeft().setValueFormatter(frs_format);
                        chart_team_members_a.getAxisRight().setValueFormatter(frs_format);
                    }

                    final retrofit_json_dashbroadSPV.Reply.Team_member_growth[] list_Team_member_growth = reply.team_member_growth;
                    if (list_Team_member_growth != null && list_Team_member_growth.length > 0) {
                        at_db_members_g_detail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<HashMap<String, String>> list_dialog = new ArrayList<HashMap<String, String>>();
                                for (int i = 0; i < list_Team_member_growth.length; i++) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("data", list_Team_member_growth[i].id + " : " + list_Team_member_growth[i].revgrowth + "%");
                                    map.put("email", list_Team_member_growth[i].email);
                                    list_dialog.add(map);
                                }
                                show_dialog_message("Team Members Growth", list_dialog);
                            }
                        });
                        chart_team_members_g.setDrawBarShadow(false);
                        chart_team_members_g.setDrawValueAboveBar(true);
                        chart_team_members_g.setMaxVisibleValueCount(20);
                        chart_team_members_g.setPinchZoom(false);
                        chart_team_members_g.setDrawGridBackground(true);
                        chart_team_members_g.getDescription().setEnabled(false);
                        BarData data = new BarData();
                        float qty = 0;
                        // Same layout as the achievement chart, with revgrowth as the bar height.
                        for (int i = 0; i < list_Team_member_growth.length; i++) {
                            qty = list_Team_member_growth[i].revgrowth;
                            ArrayList<BarEntry> values = new ArrayList<>();
                            values.add(new BarEntry(i + 1, qty));
                            BarDataSet set2 = new BarDataSet(values, list_Team_member_growth[i].id);
                            set2.setColor(COLORFUL_COLORS[i % COLORFUL_COLORS.length]);
                            set2.setValueFormatter(new MyYAxisValueFormatter());
                            data.addDataSet(set2);
                        }
                        data.setBarWidth(0.9f);
                        chart_team_members_g.setData(data);
                        set_XAxis(chart_team_members_g, top_char_members_growth);
                        MyAxisValueFormatterLeftRight frs_format = new MyAxisValueFormatterLeftRight();
                        chart_team_members_g.getAxisLeft().setValueFormatter(frs_format);
                        chart_team_members_g.getAxisRight().setValueFormatter(frs_format);
                    }

                    retrofit_json_dashbroadSPV.Reply.Top_product[] top_product = reply.top_product;
                    if (top_product != null && top_product.length > 0) {
                        // Rank i + 1 is written into row i. When the reply has fewer than five
                        // products, the rows after them keep whatever text they showed before,
                        // because Load_data does not reset them.
                        for (int i = 0; i < top_product.length; i++) {
                            list_txt_product.get(i).setText((i + 1) + ". " + top_product[i].Description);
                        }
                    } else {
                        // An empty or missing product list shows "1. -" through "5. -".
                        for (int i = 0; i < 5; i++) {
                            list_txt_product.get(i).setText((i + 1) + ". " + "-");
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // After a failure the reset placeholders stay on screen, and the error only
                    // goes to the log.
                    stop_loading();
                    Log.e(TAG, "failure: " + error.toString());
                }
            });
        }
    }


    /**
     * Looks up every view from rootView, so it must run after the layout is inflated in
     * onCreateView.
     */
    public void init() {

        chart_team_members_a = (BarChart) rootView.findViewById(R.id.chart_team_members_a);
        chart_team_members_g = (BarChart) rootView.findViewById(R.id.chart_team_members_g);
        //*******DefindID*******


        img_graphic = (ImageView) rootView.findViewById(R.id.at_db_img_grap);
        img_profile = (ImageView) rootView.findViewById(R.id.at_db_img_profile);
        img_group = (ImageView) rootView.findViewById(R.id.at_db_img_group);
        txt_date_as = (TextView) rootView.findViewById(R.id.at_db_txt_as_date);
        txt_graphic = (TextView) rootView.findViewById(R.id.at_db_txt_grap);
        txt_sale_this_month = (TextView) rootView.findViewById(R.id.at_db_txt_sale_this_month);
        txt_vstarget = (TextView) rootView.findViewById(R.id.at_db_txt_vstarget);
        txt_rev_growth = (TextView) rootView.findViewById(R.id.at_db_txt_rev_growth);
        txt_name = (TextView) rootView.findViewById(R.id.at_db_txt_name);
        txt_product_01 = (TextView) rootView.findViewById(R.id.at_db_txt_product_01);
        txt_product_02 = (TextView) rootView.findViewById(R.id.at_db_txt_product_02);
        txt_product_03 = (TextView) rootView.findViewById(R.id.at_db_txt_product_03);
        txt_product_04 = (TextView) rootView.findViewById(R.id.at_db_txt_product_04);
        txt_product_05 = (TextView) rootView.findViewById(R.id.at_db_txt_product_05);
        // The list is cleared first, so it holds exactly the five rows of the current view even if
        // init runs again after the view is rebuilt.
        list_txt_product.clear();
        list_txt_product.add(txt_product_01);
        list_txt_product.add(txt_product_02);
        list_txt_product.add(txt_product_03);
        list_txt_product.add(txt_product_04);
        list_txt_product.add(txt_product_05);
        txt_title_growth = (TextView) rootView.findViewById(R.id.at_db_txt_title_growth);
        txt_title_sale = (TextView) rootView.findViewById(R.id.at_db_txt_title_sale);

        // Each toggle has a matching underline view in the *_line fields; the click handlers keep
        // exactly one underline of each pair visible.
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
        at_db_members_a_detail = (RelativeLayout) rootView.findViewById(R.id.at_db_members_a_detail);
        at_db_members_g_detail = (RelativeLayout) rootView.findViewById(R.id.at_db_members_g_detail);
    }


    /**
     * Gross/Net and cycle/month are separate pairs, giving four filter combinations. Each click
     * updates the underline, the code and the label, then reloads at once.
     */
    private void onclickEvent() {
        btn_at_db_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_at_db_net_line.setVisibility(View.VISIBLE);
                btn_at_db_gross_line.setVisibility(View.INVISIBLE);
                // Net sends choose "0", and the title then reads "Net sales this ...".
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
                // Cycle sends type "0", and month sends type "1" below.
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

    public void set_XAxis(BarChart chart, String[] teamMembersA) {
        // A new formatter is made on every load; it maps each x position to an entry of the given
        // label array.
        chart.getXAxis().setValueFormatter(new MyAxisValueFormatter(teamMembersA));
    }

    public void onButtonPressed(Uri uri) {
        // Forwards the event to the host activity; after onDetach, mListener is null and the call
        // is dropped.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener, or attaching throws a
        // RuntimeException.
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

    public void start_loading() {
        // The first dot appears 350 ms after the overlay shows. point and show_point are not reset
        // here, so the dots carry on from where the last run stopped.
        fm_sr_loading.setVisibility(View.VISIBLE);
        loading_point.postDelayed(Delay_loading, 350);

    }

    public void stop_loading() {
        fm_sr_loading.setVisibility(View.GONE);
        // removeCallbacks drops every pending post of Delay_loading, which is the only thing that
        // ends the animation.
        loading_point.removeCallbacks(Delay_loading);
    }

    public Boolean check_string(String str) {
        // Returns false for null, "" and a single space. A string of two spaces, for example,
        // counts as filled and returns true.
        if (str != null && !str.equalsIgnoreCase("") && !str.equalsIgnoreCase(" ") && str.length() > 0) {
            return true;
        } else {
            return false;
        }
    }


    // Animates the "Loading..." text by adding a dot every 350 ms, resetting after three dots
    private Runnable Delay_loading = new Runnable() {
        @Override
        public void run() {
            // Ticks show "Loading.", "Loading..", "Loading...", and the fourth tick goes back to
            // "Loading". One full cycle is four ticks, or 1.4 s.
            point++;
            if (point <= 3) {
                show_point = show_point + ".";
                txt_point_loading.setText(show_point);
                // Both branches post the runnable again, so it runs until stop_loading removes it.
                loading_point.postDelayed(Delay_loading, 350);
            } else {
                point = 0;
                show_point = "Loading";
                txt_point_loading.setText(show_point);
                loading_point.postDelayed(Delay_loading, 350);
            }
        }
    };

    public void show_dialog_message(String title, ArrayList<HashMap<String, String>> list) {
        // The loading overlay stays up while the dialog is open, and the dismiss listener below
        // hides it again.
        start_loading();
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select);

        Button Dialog_btn_ok = (Button) dialog.findViewById(R.id.Dialog_btn_ok);
        ImageView imageView68 = (ImageView) dialog.findViewById(R.id.imageView68);
        ListView listEmployee = (ListView) dialog.findViewById(R.id.listEmployee);
        TextView dialog_txt_con = (TextView) dialog.findViewById(R.id.dialog_txt_con);


        ListAdapterDialogEmployee sch_adp_schedule;
        // The adapter receives the row maps that Load_data built, each holding "data" and "email"
        // keys.
        sch_adp_schedule = new ListAdapterDialogEmployee(context, list);
        listEmployee.setAdapter(sch_adp_schedule);
        dialog_txt_con.setText(title);

        // The OK button and the close image both just dismiss the dialog.
        Dialog_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        imageView68.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // Set after show(), but it fires on any dismissal, including back or an outside tap, and
        // then hides the overlay.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                stop_loading();
            }
        });
    }

    /**
     * A Retrofit 1 interface; the void return and the trailing Callback make the request
     * asynchronous.
     */
    public interface ServerApi {
        @POST("/pmlapp/api/v2/json_dashboardBM.php")
        void post_bashbroad(@Body Data data, Callback<retrofit_json_dashbroadSPV.Reply> cb);
    }


    /**
     * Request body sent by post_bashbroad; the converter in RestAdapter_JSON serialises the three
     * fields email, choose and type.
     */
    public class Data {
        String email, choose, type;

        Data(String email, String choose, String type) {
            this.email = email;
            this.choose = choose;
            this.type = type;
        }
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

    public class MyAxisValueFormatter implements IAxisValueFormatter {


        /**
         * The formatter keeps a reference to the caller's array rather than a copy, so later
         * changes to that array show on the axis.
         */
        private String[] mValues;

        public MyAxisValueFormatter(String[] values) {
            this.mValues = values;
        }

        /**
         * The float position is cast down to an index, so position 2.0 reads mValues[2]. A
         * position past the array, 18 and up for the label arrays above, gets a blank label.
         */
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // "value" represents the position of the label on the axis (x or y)
            return (int) value < mValues.length ? mValues[(int) value] : "";
        }
    }


}
