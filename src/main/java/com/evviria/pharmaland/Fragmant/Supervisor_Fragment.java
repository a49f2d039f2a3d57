/*
 * Shows a supervisor's sales dashboard and fetches it from a server for one email address and two
 * selector codes: net or gross, and cycle or month. onCreateView binds the views in init, wires
 * the four selector toggles in onclickEvent, then resolves the email in checkBundle before
 * Load_data sends the request. The success callback fills the name, company image, achievement
 * gauge, sales and target figures, two team bar charts with detail dialogs, and a five-line
 * top-product list. Each toggle changes the shared choose/type fields and calls Load_data again. A
 * Handler-driven "Loading..." overlay runs between start_loading and stop_loading.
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

public class Supervisor_Fragment extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate; none of them is the "email"
     * key that checkBundle looks for.
     */
    private static final String ARG_PARAM1 = "level";
    private static final String ARG_PARAM2 = "company_code";
    private static final String ARG_PARAM3 = "division";
    Context context;
    private String level, company_code, division;
    private HashMap<String, String> profile;
    SessionManager session;
    /**
     * Set to true once setupImageProfile has loaded the profile picture from the session; the
     * success callback then skips the picture sent by the server.
     */
    private boolean setupStatusAlready = false;
    private String TAG = Supervisor_Fragment.class.getSimpleName();
    /**
     * Selector codes sent with every request: choose is "1" for gross and "0" for net, type is "0"
     * for cycle and "1" for month. The str_ counterparts hold the matching words used to build the
     * sales title.
     */
    String choose = "1";
    String type = "0";
    String img, name, date, code, Company;
    private String achievement = "0";
    RelativeLayout at_db_members_a_detail;
    RelativeLayout at_db_members_g_detail;
    private View v;
    /**
     * Runs Delay_loading every 350 ms while the overlay is shown; point and show_point below hold
     * the state of that dot animation.
     */
    private Handler loading_point;
    int point = 0;
    String show_point = "Loading";
    private String email;
    String str_choose = "Gross";
    String str_type = "cycle";
    UtilityCode tools;
    List<TextView> list_txt_order = new ArrayList<>();
    /**
     * Filled by init with the five product text views in rank order; top products from the reply
     * are written into it by index.
     */
    List<TextView> list_txt_product = new ArrayList<>();
    float[] list_am = {2, 6, 9, 3, 7};
    float[] list_am2 = {3, 1, 15, 9, 5};
    /**
     * Ten colours used in turn for team bars: bar i takes COLORFUL_COLORS[i % 10], so member 12 (i
     * = 12) takes index 2 and shares its colour with member 2.
     */
    int[] COLORFUL_COLORS = {Color.rgb(193, 37, 82), Color.rgb(64, 104, 253),
            Color.rgb(150, 71, 238), Color.rgb(106, 150, 31),
            Color.rgb(179, 100, 53), Color.rgb(255, 204, 255),
            Color.rgb(51, 51, 51), Color.rgb(201, 51, 0),
            Color.rgb(153, 0, 102), Color.rgb(153, 153, 153),};
    /**
     * Eighteen blank x-axis labels; MyAxisValueFormatter indexes into these by x, so no text
     * appears under the bars. Each bar's dataset label carries the member id instead.
     */
    String[] top_char_achieve = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    String[] top_char_growth = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    /*
    TEXT
     */
    TextView txt_graphic, txt_sale_this_month,
            txt_vstarget, txt_rev_growth, txt_name, txt_product_01,
            txt_product_02, txt_product_03, txt_product_04, txt_product_05,
            txt_title_growth, txt_title_sale, txt_point_loading;
    private TextView txt_date_as;
    /*
    Image
     */
    ImageView img_graphic, img_profile, img_group;
    /*
    Chart
     */
    protected BarChart chart_team_members_a;
    protected BarChart chart_team_members_g;
    private BarChart chart_team_members_test;
    protected RectF mOnValueSelectedRectF = new RectF();
    RelativeLayout btn_at_db_net, btn_at_db_gross, btn_at_db_cycle, btn_at_db_month;
    RelativeLayout btn_at_db_net_line, btn_at_db_gross_line, btn_at_db_cycle_line,
            btn_at_db_month_line;
    RelativeLayout fm_sr_loading;
    private OnFragmentInteractionListener mListener;
    RestAdapter_JSON RestAdapter;
    ServerApi serverApi;

    public Supervisor_Fragment() {
        // Required empty public constructor
    }
    /**
     * Stores the three values under the ARG_ keys so they survive fragment re-creation and can be
     * read in onCreate.
     */
    public static Supervisor_Fragment newInstance(String param1, String param2,
                                                  String param3) {
        Supervisor_Fragment fragment = new Supervisor_Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor instead of
        // newInstance; the three fields then stay null.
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
        v = inflater.inflate(R.layout.fragment_supervisor, container, false);
        context = getActivity();
        // serverApi must exist before start_process runs, because Load_data uses it straight away.
        this.RestAdapter = new RestAdapter_JSON();
        this.serverApi = RestAdapter.restAdapter.create(ServerApi.class);
        session = new SessionManager(context);
        tools = new UtilityCode();
        loading_point = new Handler();
        // init must run first, because onclickEvent and start_process both use the view fields it
        // assigns from v.
        init();
        onclickEvent();
        start_process();
        return v;
    }

    /**
     * checkBundle has to resolve the email before Load_data, which sends no request when the email
     * is blank.
     */
    private void start_process() {
        checkBundle();
        Load_data();
    }

    /**
     * The email comes from an "email" argument when one is present and non-empty. Otherwise the
     * session supplies it and also the profile picture, which sets setupStatusAlready.
     */
    private void checkBundle() {
        Bundle data = getArguments();
        if (data != null) {
            this.email = data.getString("email");
            if (email == null || email.isEmpty()) {
                setupImageProfile();
                this.email = session.get_email();
            }
        } else {
            setupImageProfile();
            this.email = session.get_email();

        }
    }
    /**
     * Loads the saved profile picture with Picasso while skipping both the memory and network
     * caches, so the image is fetched fresh each time. On a load error it shows the group icon. A
     * blank "img" entry leaves the view unchanged.
     */
    private void setupImageProfile() {
        this.setupStatusAlready = true;
        profile = session.load_Profile();
        img = profile.get("img");
        if (check_string(img)) {
            Picasso.with(context).load(img).error(R.mipmap.group).skipMemoryCache().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(img_profile);
        }

    }

    /**
     * Resets the title and figures to dashes and clears both charts before requesting, so values
     * from the previous selection are not left on screen. Example: after tapping Net with month
     * selected, the title becomes "Net sales this month".
     */
    private void Load_data() {
        txt_title_sale.setText(str_choose + " sales this " + str_type);
        chart_team_members_a.clear();
        chart_team_members_g.clear();
        txt_sale_this_month.setText("-");
        txt_vstarget.setText("-");
        txt_graphic.setText("- %");
        // With a blank email nothing is requested and the overlay is never shown; the screen keeps
        // the dashes set above.
        if (check_string(this.email)) {
            start_loading();
            // Sent asynchronously through Retrofit's callback form, with the current choose and
            // type codes wrapped in a Data body.
            this.serverApi.post_bashbroad(new Data(this.email, choose, type),
                    new Callback<retrofit_json_dashbroadSPV.Reply>() {
                        @Override
                        public void success(retrofit_json_dashbroadSPV.Reply reply, Response response) {
                            Log.i(TAG, "success: ");
                            // The overlay and its handler are stopped before the isAdded check, so
                            // they stop even when the fragment has been detached and the rest of
                            // the reply is ignored.
                            stop_loading();
                            if (!isAdded()) {
                                return;
                            }
                            // The server's picture is used only when no session picture was loaded
                            // by setupImageProfile.
                            if (!setupStatusAlready) {
                                String getImg = reply.profile;
                                if (check_string(getImg)) {
                                    Picasso.with(context).load(getImg).error(R.mipmap.group).skipMemoryCache().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(img_profile);
                                }
                            }
                            name = reply.name;
                            Company = reply.company_code;
                            date = reply.login_as;
                            txt_date_as.setText(date);
                            txt_name.setText(name);

                            // The company code is compared without regard to case against three
                            // known codes; any other non-blank code gets the pml_plus image, and a
                            // blank code leaves the current image unchanged.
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

                            //Achievement
                            achievement = reply.achievement;
                            if (check_string(achievement)) {
                                txt_graphic.setText(achievement + " %");
                                // Achievement is mapped to a gauge image in bands: 0–25, then
                                // above 25 to 50, 50 to 100, 100 to 125, 125 to 150, 150 to 175,
                                // and above 175.
                                Double conv_ach = Double.parseDouble(achievement);
                                if (conv_ach >= 0 && conv_ach <= 25) {
                                    img_graphic.setImageResource(R.mipmap.ic_measure_0);
                                } else if (conv_ach > 25 && conv_ach <= 50) {
                                    img_graphic.setImageResource(R.mipmap.ic_measure_50);
                                } else if (conv_ach > 50 && conv_ach <= 100) {
                                    img_graphic.setImageResource(R.mipmap.ic_measure_100);
                                } else if (conv_ach > 100 && conv_ach <= 125) {
                                    img_graphic.setImageResource(R.mipmap.ic_measure_125);
                                } else if (conv_ach > 125 && conv_ach <= 150) {
                                    img_graphic.setImageResource(R.mipmap.ic_measure_150);
                                } else if (conv_ach > 150 && conv_ach <= 175) {
                                    img_graphic.setImageResource(R.mipmap.ic_measure_175);
                                } else if (conv_ach > 175) {
                                    img_graphic.setImageResource(R.mipmap.ic_measure_176);
                                } else {
                                    img_graphic.setImageResource(R.mipmap.ic_measure_0);
                                }
                            } else {
                                img_graphic.setImageResource(R.mipmap.ic_measure_0);
                            }

                            //Sales value and target
                            String vt = reply.value_a;
                            if (check_string(vt)) {
                                // Whole numbers are passed through number_formatch. A value such
                                // as "12.5" makes parseInt throw, so the raw string is shown
                                // instead.
                                try {
                                    String vt_format = tools.number_formatch(Integer.parseInt(vt));
                                    txt_sale_this_month.setText(vt_format);
                                } catch (Exception ex) {
                                    txt_sale_this_month.setText(vt);
                                }
                            }
                            String target = reply.target;
                            // Same rule as the sales value: integer targets are formatted,
                            // anything else is shown as sent, and a blank target leaves the dash.
                            if (check_string(target)) {
                                try {
                                    String target_format = tools.number_formatch(Integer.parseInt(target));
                                    txt_vstarget.setText(target_format);
                                } catch (Exception ex) {
                                    txt_vstarget.setText(target);
                                }
                            }
                            retrofit_json_dashbroadSPV.Reply.Team_achievement[] list_Team_achievement
                                    = reply.team_achievement;
                            // The detail listener is attached only when the reply has members; it
                            // captures this reply's array, so a later reply with members replaces
                            // it.
                            if (list_Team_achievement != null && list_Team_achievement.length > 0) {
                                at_db_members_a_detail.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Each row map has a "data" line such as "id : 92.0%" and
                                        // the member's "email", the keys the dialog adapter is
                                        // given.
                                        ArrayList<HashMap<String, String>> list_ta = new ArrayList<HashMap<String, String>>();
                                        for (int i = 0; i < list_Team_achievement.length; i++) {
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            map.put("data", list_Team_achievement[i].id + " : " + list_Team_achievement[i].achievement + "%");
                                            map.put("email", list_Team_achievement[i].email);
                                            list_ta.add(map);
                                        }
                                        show_dialog_message("Team Members Achievement", list_ta);

                                    }
                                });
                                //++++++++++++++++++ Team Achievement +++++++++++++++++++++++++++++
                                chart_team_members_a.setDrawBarShadow(false);
                                chart_team_members_a.setDrawValueAboveBar(true);
                                chart_team_members_a.setMaxVisibleValueCount(20);
                                chart_team_members_a.setPinchZoom(false);
                                chart_team_members_a.setDrawGridBackground(true);
                                chart_team_members_a.getDescription().setEnabled(false);
                                // Each member gets a separate one-entry dataset at x = i + 1, so
                                // every bar has its own colour and label. A bar width of 0.9
                                // leaves a 0.1 gap at the unit spacing.
                                BarData bar_data = new BarData();
                                for (int i = 0; i < list_Team_achievement.length; i++) {
                                    float data = list_Team_achievement[i].achievement;
                                    ArrayList<BarEntry> list_a = new ArrayList<>();
                                    list_a.add(new BarEntry(i + 1, data));
                                    BarDataSet set1 = new BarDataSet(list_a, list_Team_achievement[i].id);
                                    set1.setColor(COLORFUL_COLORS[i % COLORFUL_COLORS.length]);
                                    set1.setValueFormatter(new MyYAxisValueFormatter());
                                    bar_data.addDataSet(set1);
                                }
                                bar_data.setBarWidth(0.9f);
                                chart_team_members_a.setData(bar_data);
                                set_XAxis(chart_team_members_a, top_char_achieve);
                                //set val in axisleft and axisright
                                MyAxisValueFormatterLeftRight m_y = new MyAxisValueFormatterLeftRight();
                                chart_team_members_a.getAxisLeft().setValueFormatter(m_y);
                                chart_team_members_a.getAxisRight().setValueFormatter(m_y);
                            }
                            //++++++++++++++++++ Team growth +++++++++++++++++++++++++++++
                            retrofit_json_dashbroadSPV.Reply.Team_member_growth[] list_Team_member_growth =
                                    reply.team_member_growth;
                            // Mirrors the achievement block, using revgrowth for bar heights and
                            // dialog lines and the growth chart, panel and label array.
                            if (list_Team_member_growth != null && list_Team_member_growth.length > 0) {
                                at_db_members_g_detail.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ArrayList<HashMap<String, String>> list_tm = new ArrayList<HashMap<String, String>>();
                                        for (int i = 0; i < list_Team_member_growth.length; i++) {
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            map.put("data", list_Team_member_growth[i].id + " : " + list_Team_member_growth[i].revgrowth + "%");
                                            map.put("email", list_Team_member_growth[i].email);
                                            list_tm.add(map);
                                        }
                                        show_dialog_message("Team Members Growth", list_tm);
                                    }
                                });
                                chart_team_members_g.setDrawBarShadow(false);
                                chart_team_members_g.setDrawValueAboveBar(true);
                                chart_team_members_g.setMaxVisibleValueCount(20);
                                chart_team_members_g.setPinchZoom(false);
                                chart_team_members_g.setDrawGridBackground(true);
                                chart_team_members_g.getDescription().setEnabled(false);
                                BarData bar_data2 = new BarData();
                                for (int i = 0; i < list_Team_member_growth.length; i++) {
                                    float data = list_Team_member_growth[i].revgrowth;
                                    ArrayList<BarEntry> list_a = new ArrayList<>();
                                    list_a.add(new BarEntry(i + 1, data));
                                    BarDataSet set1 = new BarDataSet(list_a, list_Team_member_growth[i].id);
                                    set1.setColor(COLORFUL_COLORS[i % COLORFUL_COLORS.length]);
                                    set1.setValueFormatter(new MyYAxisValueFormatter());
                                    bar_data2.addDataSet(set1);
                                }
                                bar_data2.setBarWidth(0.9f);
                                chart_team_members_g.setData(bar_data2);
                                set_XAxis(chart_team_members_g, top_char_growth);
                                //set val in axisleft and axisright
                                MyAxisValueFormatterLeftRight m_y2 = new MyAxisValueFormatterLeftRight();
                                chart_team_members_g.getAxisLeft().setValueFormatter(m_y2);
                                chart_team_members_g.getAxisRight().setValueFormatter(m_y2);
                            }
                            retrofit_json_dashbroadSPV.Reply.Top_product[] top_product = reply.top_product;
                            // Each product line is written with its 1-based rank, for example "1.
                            // " plus the first Description. With no products, all five lines show
                            // placeholders "1. -" through "5. -".
                            if (top_product != null && top_product.length > 0) {
                                for (int i = 0; i < top_product.length; i++) {
                                    TextView p = list_txt_product.get(i);
                                    p.setText((i + 1) + ". " + top_product[i].Description);
                                }
                            } else {
                                for (int i = 0; i < 5; i++) {
                                    TextView p = list_txt_product.get(i);
                                    p.setText((i+1) + ". -");
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // On failure only the overlay is stopped and the error logged; the
                            // figures keep the dashes set by Load_data.
                            stop_loading();
                            Log.e(TAG, "failure: " + error.toString());
                        }
                    });
        }
    }
    /**
     * Binds every view from v, so it must run after inflation and before any method that touches
     * these fields.
     */
    public void init(){
        chart_team_members_a = (BarChart) v.findViewById(R.id.chart_team_members_a);
        chart_team_members_g = (BarChart) v.findViewById(R.id.chart_team_members_g);
        chart_team_members_test = (BarChart) v.findViewById(R.id.chart_province_achievement);
        /*
        PICTURE
         */
        img_graphic = (ImageView) v.findViewById(R.id.at_db_img_grap);
        img_profile = (ImageView) v.findViewById(R.id.at_db_img_profile);
        img_group = (ImageView) v.findViewById(R.id.at_db_img_group);
        /*
        TeXT
         */
        txt_date_as = (TextView) v.findViewById(R.id.at_db_txt_as_date);
        txt_graphic = (TextView) v.findViewById(R.id.at_db_txt_grap);
        txt_sale_this_month = (TextView) v.findViewById(R.id.at_db_txt_sale_this_month);
        txt_vstarget = (TextView) v.findViewById(R.id.at_db_txt_vstarget);
        txt_rev_growth = (TextView) v.findViewById(R.id.at_db_txt_rev_growth);
        txt_name = (TextView) v.findViewById(R.id.at_db_txt_name);
        txt_product_01 = (TextView) v.findViewById(R.id.at_db_txt_product_01);
        txt_product_02 = (TextView) v.findViewById(R.id.at_db_txt_product_02);
        txt_product_03 = (TextView) v.findViewById(R.id.at_db_txt_product_03);
        txt_product_04 = (TextView) v.findViewById(R.id.at_db_txt_product_04);
        txt_product_05 = (TextView) v.findViewById(R.id.at_db_txt_product_05);
        // Cleared first because onCreateView, and with it init, can run again on the same fragment
        // instance; without this the list would grow past five and index 0 would point at an old
        // view.
        list_txt_product.clear();
        list_txt_product.add(txt_product_01);
        list_txt_product.add(txt_product_02);
        list_txt_product.add(txt_product_03);
        list_txt_product.add(txt_product_04);
        list_txt_product.add(txt_product_05);
        txt_title_growth = (TextView) v.findViewById(R.id.at_db_txt_title_growth);
        txt_title_sale = (TextView) v.findViewById(R.id.at_db_txt_title_sale);

        /*
        Click
         */
        btn_at_db_net = (RelativeLayout) v.findViewById(R.id.btn_at_db_net);
        btn_at_db_gross = (RelativeLayout) v.findViewById(R.id.btn_at_db_gross);
        btn_at_db_cycle = (RelativeLayout) v.findViewById(R.id.btn_at_db_cycle);
        btn_at_db_month = (RelativeLayout) v.findViewById(R.id.btn_at_db_month);
        /*
        line
         */
        btn_at_db_net_line = (RelativeLayout) v.findViewById(R.id.btn_at_db_net_line);
        btn_at_db_gross_line = (RelativeLayout) v.findViewById(R.id.btn_at_db_gross_line);
        btn_at_db_cycle_line = (RelativeLayout) v.findViewById(R.id.btn_at_db_cycle_line);
        btn_at_db_month_line = (RelativeLayout) v.findViewById(R.id.btn_at_db_month_line);
        /*
        Layout Loading
         */
        fm_sr_loading = (RelativeLayout) v.findViewById(R.id.fm_sr_loading);
        // Text view that Delay_loading rewrites with the animated dots.
        txt_point_loading = (TextView) v.findViewById(R.id.textView30);

        /*
        Layout detail
         */
        at_db_members_a_detail = (RelativeLayout) v.findViewById(R.id.at_db_members_a_detail);
        at_db_members_g_detail = (RelativeLayout) v.findViewById(R.id.at_db_members_g_detail);
    }
    /**
     * Each toggle belongs to a pair, net/gross or cycle/month. Tapping one shows its underline,
     * hides its partner's underline, sets the code and title word, and reloads. Tapping the
     * already selected toggle still sends a new request.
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
     * Replaces the chart's x-axis formatter with one that labels positions from the given array.
     */
    public void set_XAxis(BarChart chart, String[] val) {
        chart.getXAxis().setValueFormatter(new MyAxisValueFormatter(val));
    }
    /**
     * Maps an x value to a label by truncating it to an array index. Bars sit at x = 1, 2, ..., so
     * index 0 is never used for a bar. Positions past the array get a blank label.
     */
    public class MyAxisValueFormatter implements IAxisValueFormatter {

        private String[] mValues;

        public MyAxisValueFormatter(String[] values) {
            this.mValues = values;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Example: an axis value of 3.7 truncates to index 3 and returns val[3]; a value of 18
            // or more returns "" because the arrays hold 18 entries.
            return (int) value < mValues.length ? mValues[(int) value] : "";

        }
    }
    /**
     * Forwards the uri to the host activity only while it is attached; mListener is null before
     * onAttach and after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener; attaching to any other context
        // throws a RuntimeException.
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

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Shows the overlay and schedules the first dot after 350 ms. The point and show_point state
     * is not reset here, so the animation continues from where the last run stopped.
     */
    public void start_loading() {
        fm_sr_loading.setVisibility(View.VISIBLE);
        loading_point.postDelayed(Delay_loading, 350);
    }

    public void stop_loading() {
        fm_sr_loading.setVisibility(View.GONE);
        // removeCallbacks drops every pending post of Delay_loading, so one call ends the
        // animation even if start_loading ran more than once.
        loading_point.removeCallbacks(Delay_loading);
    }

    /**
     * Each tick reposts itself. Ticks 1 to 3 append a dot ("Loading.", "Loading..", "Loading..."),
     * and the fourth resets to "Loading" with point back at 0, giving a four-step cycle of 1.4
     * seconds.
     */
    private Runnable Delay_loading = new Runnable() {
        @Override
        public void run() {
            point += 1;
            if (point <= 3) {
                show_point += ".";
                txt_point_loading.setText(show_point);
                loading_point.postDelayed(Delay_loading, 350);
            } else {
                point = 0;
                show_point = "Loading";
                txt_point_loading.setText(show_point);
                loading_point.postDelayed(Delay_loading, 350);
            }
        }
    };
    /**
     * Returns true for any non-null string other than "" or a single space. For example " " gives
     * false, "0" gives true, and two spaces give true.
     */
    public Boolean check_string(String input) {
        if (input != null && !input.equalsIgnoreCase("") && !input.equalsIgnoreCase(" ") && input.length() > 0)
            return true;
        return false;
    }
    /**
     * Reuses the loading overlay as a backdrop while the list dialog is open. The OK button and
     * the close icon both dismiss it, and any dismissal, including the back key, runs the listener
     * that hides the overlay.
     */
    public void show_dialog_message(String txt, ArrayList<HashMap<String, String>> list) {
        start_loading();
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select);
        final Button button = (Button) dialog.findViewById(R.id.Dialog_btn_ok);
        final ImageView img_close = (ImageView) dialog.findViewById(R.id.imageView68);
        ListView listView = (ListView) dialog.findViewById(R.id.listEmployee);
        TextView txt_out = (TextView) dialog.findViewById(R.id.dialog_txt_con);
        ListAdapterDialogEmployee dia_ad = new ListAdapterDialogEmployee(context, list);
        listView.setAdapter(dia_ad);
        txt_out.setText(txt);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Set after show(); the dialog cannot be dismissed by the user before this runs on the
        // same thread, so the overlay is always stopped on dismissal.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                stop_loading();
            }
        });
    }
    /**
     * Request body for the dashboard POST, holding the resolved email and the current choose and
     * type codes.
     */
    public class Data {
        String email;
        String choose;
        String type;
        Data(String email, String choose, String type) {
            this.email = email;
            this.choose = choose;
            this.type = type;
        }
    }
    /**
     * Retrofit interface built from RestAdapter_JSON in onCreateView. The void return with a
     * Callback parameter makes each call run asynchronously, with the result delivered to success
     * or failure.
     */
    public interface ServerApi {
        @POST("/pmlapp/api/v2/json_dashboardSPV.php")
        void post_bashbroad(@Body Data data, Callback<retrofit_json_dashbroadSPV.Reply> callback);
    }

}
