/*
 * Shows a sales dashboard. It posts the signed-in email, together with the Net/Gross and
 * cycle/month choices, to a JSON endpoint and draws the reply as an achievement gauge image and
 * five bar charts. onCreateView binds the views, wires the four toggle buttons and runs
 * startProcess, which settles the email before the first Load_data: arguments first, then the
 * session. Every toggle rewrites choose or type and calls Load_data again, which clears the
 * charts, shows a dotted loading overlay driven by a Handler and sends a new request. The Retrofit
 * callback hides the overlay and, while the fragment is still added, fills the labels, the charts
 * and the click listeners that open per-chart detail dialogs.
 */
package com.evviria.pharmaland.Fragmant;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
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
import com.evviria.pharmaland.MRchartTools.MyAxisValueFormatterLeftRightMillion;
import com.evviria.pharmaland.MRchartTools.MyYAxisValueFormatter;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.RestAdapter_JSON;
import com.evviria.pharmaland.Refrofit.retrofit_json_dashbroadMD;
import com.evviria.pharmaland.Tools.UtilityCode;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Shared state lives in fields: choose, type and email form each request, and the view fields are
 * filled by init and read by the listeners and callbacks, so init must run before any other method
 * touches them.
 */
public class MD_Fragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    View v;
    /**
     * Set in onAttach from the hosting activity and cleared in onDetach; onButtonPressed forwards
     * only while it is non-null.
     */
    private OnFragmentInteractionListener mListener;
    RestAdapter_JSON RestAdapter;
    /**
     * Created in onCreateView from RestAdapter_JSON's restAdapter; Load_data sends every request
     * through it, so it must exist before startProcess runs.
     */
    ServerApi serverApi;
    String TAG = MD_Fragment.class.getSimpleName();
    protected BarChart chart_value_a;
    protected BarChart chart_lastyear;
    protected BarChart chart_team_achievement;
    protected BarChart chart_bkk_achievement;
    protected BarChart chart_upc_achievement;
    private TextView txt_lastyear_revgrowth;

    ImageView img_graphic,img_profile;
    TextView txt_sale_this_month,txt_vstarget,txt_rev_growth,txt_graphic,txt_name;
    SessionManager session;
    Context context;
    UtilityCode tools;
    String img,name,date;

    /**
     * Starts as an empty map, so profile.get("img") in the success callback returns null instead
     * of failing when setupImageProfile never ran; only the session branch of checkBundle replaces
     * it with the stored profile.
     */
    private HashMap<String, String> profile = new HashMap<String, String>();
    private TextView txt_date_as;
    RelativeLayout btn_at_db_net,btn_at_db_gross,btn_at_db_cycle,btn_at_db_month;
    RelativeLayout btn_at_db_net_line,btn_at_db_gross_line,btn_at_db_cycle_line,btn_at_db_month_line;
    /**
     * Request codes sent in Data: choose "0" is Net and "1" Gross, type "0" is cycle and "1"
     * month, as the toggle listeners set them. The defaults, Gross and cycle, match str_choose and
     * str_type below.
     */
    String choose="1",type="0";
    /**
     * email is filled by checkBundle before the first Load_data; achievement holds the percentage
     * string from the latest reply.
     */
    private String email,achievement="0";

    /**
     * One color per bar. The team, BKK and UPC charts index this by entry position, so from the
     * eleventh entry on the colors repeat.
     */
    int[] COLORFUL_COLORS = new int[]{
            Color.rgb(193, 37, 82),
            Color.rgb(64, 104, 253),
            Color.rgb(150,71,238),
            Color.rgb(106,150,31),
            Color.rgb(179,100,53),
            Color.rgb(255,204,255),
            Color.rgb(51,51,51),
            Color.rgb(201,51,0),
            Color.rgb(153,0,102),
            Color.rgb(153,153,153),
    };

    /**
     * Loading overlay shown by start_loading and hidden by stop_loading, both around requests and
     * while a detail dialog is open.
     */
    RelativeLayout fm_sr_loading;
    /**
     * Tick counter for Delay_loading: it runs 1 to 3 while dots are added and goes back to 0 on
     * the fourth tick.
     */
    int point = 0;
    String show_point = "Loading";
    TextView txt_point_loading;
    /**
     * Created in onCreateView on the main thread, so Delay_loading runs there and may set the
     * TextView directly.
     */
    private Handler loading_point;

    String str_choose = "Gross";
    String str_type = "cycle";
    String code,Company;
    /**
     * Tapping one of these opens the detail dialog for its chart. Load_data attaches the listener
     * only when a reply holds a non-empty list for that chart, so before such a reply a tap does
     * nothing.
     */
    RelativeLayout at_db_members_a_detail,
            at_db_province_achievement_detail,
            at_db_upc_achievement_detail,
            at_db_vsTarget_detail,
            at_db_vs_last_yearMTD_detail;

    /**
     * Eighteen blank labels handed to MyAxisValueFormatter, so x positions 0 to 17 map to an empty
     * string. Bars sit at 1..n; MyAxisValueFormatter leaves positions past the array blank too.
     */
    String[] top_char_target_vs_sales = new String[]{"","","","","","","","","","","","","","","","","",""};
    String[] top_char_LastYearMTD = new String[]{"","","","","","","","","","","","","","","","","",""};
    String[] top_char_team_achievement = new String[]{"","","","","","","","","","","","","","","","","",""};
    String[] top_char_bkk_achievement = new String[]{"","","","","","","","","","","","","","","","","",""};
    String[] top_char_upc_achievement = new String[]{"","","","","","","","","","","","","","","","","",""};



    public MD_Fragment() {
        // Required empty public constructor
    }


    /**
     * Stores param1 and param2 only. No "email" argument is set here, so a fragment built this way
     * takes the session branch in checkBundle and loads the session user's profile image.
     */
    public static MD_Fragment newInstance(String param1, String param2) {
        MD_Fragment fragment = new MD_Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was created without setArguments; both params
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_md, container, false);
        // The activity serves as the context for the session, Picasso and the dialog adapter;
        // onCreateView runs after onAttach, so getActivity is set here.
        context = getActivity();
        session = new SessionManager(context);
        tools = new UtilityCode();
        loading_point = new Handler();
        RestAdapter = new RestAdapter_JSON();
        // The ServerApi proxy is made once per view creation and reused by every Load_data call
        // that follows.
        serverApi = RestAdapter.restAdapter.create(ServerApi.class);
        // Order matters: init fills the view fields that onclickEvent wires and Load_data clears,
        // and startProcess needs those views plus serverApi and loading_point, all created above.
        init();
        onclickEvent();
        startProcess();
        return v;
    }

    /**
     * Net and Gross form one pair, cycle and month the other. Each click shows its own underline,
     * hides its partner's, stores the code and reloads, keeping the other pair's choice; for
     * example Net and then Month sends choose "0" with type "1".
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
     * checkBundle must run first, because Load_data sends nothing while email fails check_string.
     */
    private void startProcess() {
        checkBundle();
        Load_data();
    }
    /**
     * An email passed in the arguments wins, and the profile image is then left alone. A null or
     * empty email, or no arguments at all, falls back to the session's email and also loads the
     * session profile image.
     */
    private void checkBundle() {
        Bundle em = getArguments();
        if(em != null){
            email = em.getString("email");
            if (email == null||email.isEmpty()){
                setupImageProfile();
                email = session.get_email();
            }
        }else {
            setupImageProfile();
            email = session.get_email();
        }
    }
    /**
     * Copies the stored profile into the profile field, which the success callback reads again for
     * the image URL.
     */
    private void setupImageProfile(){
        profile = session.load_Profile();
        img = profile.get("img");
        if (check_string(img)){
            // Memory caching is skipped and the network policy is NO_CACHE, so a changed picture
            // at the same URL can show on the next load; on error the group icon is shown.
            Picasso.with(context)
                    .load(img)
                    .error(R.mipmap.group)
                    .skipMemoryCache()
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(img_profile);
        }
    }

    /**
     * Wipes all five charts and resets both percentage labels to "-", so values from the previous
     * Net/Gross or cycle/month choice do not stay on screen while the new reply is pending, and
     * shows the loading overlay while a request is out.
     */
    private void Load_data () {

        chart_value_a.clear();
        chart_lastyear.clear();
        chart_team_achievement.clear();
        chart_bkk_achievement.clear();
        chart_upc_achievement.clear();
        txt_graphic.setText("- %");
        txt_lastyear_revgrowth.setText("-%");
        // With no usable email the charts stay cleared, the labels read "-", and neither a request
        // nor the overlay is started.
        if (check_string(email)){
            start_loading();
            // Each call sends a fresh Data with the current email, choose and type, so a toggle
            // affects only requests made after it changes.
            serverApi.post_bashbroad(new Data(email,choose,type), new Callback<retrofit_json_dashbroadMD.Reply>() {
                @Override
                public void success(retrofit_json_dashbroadMD.Reply reply, Response response) {
                    stop_loading();
                    // The reply can arrive after the fragment has left its activity. Past the
                    // loading dots stopped above, isAdded() keeps the callback from touching views
                    // or the context then.
                    if (isAdded()) {
                        Log.i(TAG, "success: ");
                        // img comes from profile, not from the reply. It is therefore null when
                        // the arguments supplied the email and the profile was never loaded, and
                        // then no image is set.
                        img = profile.get("img");
                        name = reply.name;
                        date = reply.login_as;
                        if (check_string(img)) {
                            Picasso.with(context)
                                    .load(img)
                                    .error(R.mipmap.group)
                                    .skipMemoryCache()
                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .networkPolicy(NetworkPolicy.NO_CACHE)
                                    .into(img_profile);
                        }
                        // login_as and name go straight to the labels; TextView shows a null as
                        // empty text.
                        txt_date_as.setText(date);
                        txt_name.setText(name);

                        ////////////// GENERAL

                        achievement = reply.achievement;
                        ////// Image meterial
                        if (check_string(achievement)) {
                            txt_graphic.setText(achievement + " %");
                            // Example: "87.3" gives 87.3 and ic_measure_100, "180" gives
                            // ic_measure_176, and "25" stays in the first band.
                            Double ach = Double.parseDouble(achievement);
                            // Each band runs from just above the band below up to its own top, so
                            // a value such as 25.5 or 100.4 takes the band above. Only a negative
                            // value falls to the last else and shows ic_measure_0.
                            if (ach >= 0 && ach <= 25) {
                                img_graphic.setImageResource(R.mipmap.ic_measure_0);
                            } else if (ach > 25 && ach <= 50) {
                                img_graphic.setImageResource(R.mipmap.ic_measure_50);
                            } else if (ach > 50 && ach <= 100) {
                                img_graphic.setImageResource(R.mipmap.ic_measure_100);
                            } else if (ach > 100 && ach <= 125) {
                                img_graphic.setImageResource(R.mipmap.ic_measure_125);
                            } else if (ach > 125 && ach <= 150) {
                                img_graphic.setImageResource(R.mipmap.ic_measure_150);
                            } else if (ach > 150 && ach <= 175) {
                                img_graphic.setImageResource(R.mipmap.ic_measure_175);
                            } else if (ach > 175) {
                                img_graphic.setImageResource(R.mipmap.ic_measure_176);
                            } else {
                                img_graphic.setImageResource(R.mipmap.ic_measure_0);
                            }
                        } else {
                            // A null, empty or single-space achievement also shows the lowest
                            // gauge, while the label keeps the "- %" set by Load_data.
                            img_graphic.setImageResource(R.mipmap.ic_measure_0);
                        }

                        // Each list is optional in the reply. A null or empty one leaves its chart
                        // cleared from Load_data, and the arrays are final so the click listeners
                        // below can capture them.
                        final retrofit_json_dashbroadMD.Reply.Lastyear[] list_LastYearMTD = reply.lastyear;
                        final retrofit_json_dashbroadMD.Reply.Team_achievement[] list_TeamAchievement = reply.team_achievement;
                        final retrofit_json_dashbroadMD.Reply.Bkk_achievement[] list_bkk_achievement = reply.bkk_achievement;
                        final retrofit_json_dashbroadMD.Reply.Upc_achievement[] list_upc_achievement = reply.upc_achievement;
                        final retrofit_json_dashbroadMD.Reply.Value_a [] list_Target_VS_Sales = reply.value_a;

                        ///////////////////////////// Target VS Sales
                        if (list_Target_VS_Sales != null) {
                            // Both checks are needed: a reply without value_a yields null, and an
                            // empty array would have no element 0 to read.
                            if (list_Target_VS_Sales.length > 0) {
                                // The listener captures this reply's array, so its dialog lists
                                // the same figures this reply draws on the chart.
                                at_db_vsTarget_detail.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ArrayList<HashMap<String, String>> dialog = new ArrayList<HashMap<String, String>>();
                                        // Builds exactly two rows from element 0 only, Target and
                                        // then Sales, each suffixed with "m"; the email key gets
                                        // the fixed value "nothing" for these rows.
                                        for (int t = 0; t < 2; t++) {
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            if (t == 0){
                                                map.put("data", "Target : " + list_Target_VS_Sales[0].target + "m");
                                            }else {
                                                map.put("data", "Sales : " + list_Target_VS_Sales[0].sales + "m");
                                            }
                                            map.put("email", "nothing");
                                            dialog.add(map);
                                        }
                                        show_dialog_message("Target VS Sales", dialog);
                                    }
                                });

                                chart_value_a.setDrawBarShadow(false);
                                chart_value_a.setDrawValueAboveBar(true);
                                // MPAndroidChart draws value labels only while fewer entries than
                                // this are visible, so this two-bar chart shows its values.
                                chart_value_a.setMaxVisibleValueCount(20);
                                chart_value_a.setPinchZoom(false);
                                chart_value_a.setDrawGridBackground(true);
                                chart_value_a.getDescription().setEnabled(false);

                                // Target and Sales go into separate data sets so that each gets
                                // its own color and legend label.
                                BarData data = new BarData();
                                float target = list_Target_VS_Sales[0].target;
                                float sales = list_Target_VS_Sales[0].sales;

                                ArrayList<BarEntry> barEntries = new ArrayList<BarEntry>();
                                // Only element 0 of value_a is charted; any later elements are
                                // ignored.
                                barEntries.add(new BarEntry(1, target));
                                BarDataSet barDataSet = new BarDataSet(barEntries, "Target");
                                //color for label
                                barDataSet.setColor(COLORFUL_COLORS[0]);
                                //add data
                                data.addDataSet(barDataSet);

                                ArrayList<BarEntry> barEntries2 = new ArrayList<BarEntry>();
                                barEntries2.add(new BarEntry(2, sales));
                                BarDataSet barDataSet2 = new BarDataSet(barEntries2, "Sales");
                                barDataSet2.setColor(COLORFUL_COLORS[1]);
                                data.addDataSet(barDataSet2);

                                // Bars sit at x=1 and x=2, so a width of 0.9 spans 0.55 to 1.45
                                // and 1.55 to 2.45, leaving a 0.1 gap between them.
                                data.setBarWidth(0.9f); // set custom bar width
                                //data is not empty

                                chart_value_a.setData(data);
                                // The x formatter maps every position to a blank label, so the
                                // legend, not the axis, names the bars.
                                set_XAxis(chart_value_a, top_char_target_vs_sales);
                                // The two money charts use the Million formatter on both y axes;
                                // the three achievement charts use MyAxisValueFormatterLeftRight
                                // instead.
                                MyAxisValueFormatterLeftRightMillion axisFormatter = new MyAxisValueFormatterLeftRightMillion();
                                YAxis leftAxis = chart_value_a.getAxisLeft();
                                leftAxis.setValueFormatter(axisFormatter);
                                YAxis rightAxis = chart_value_a.getAxisRight();
                                rightAxis.setValueFormatter(axisFormatter);

                            }
                        }
//                            end Target VS Sales

                        /////////////////// LastYearMTD
                        if (list_LastYearMTD != null) {
                            if (list_LastYearMTD.length > 0) {
                                at_db_vs_last_yearMTD_detail.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ArrayList<HashMap<String, String>> dialog = new ArrayList<HashMap<String, String>>();
                                        for (int t = 0; t < 2; t++) {
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            if (t == 0){
                                                // Same two-row layout as Target VS Sales: Ago is
                                                // last_sales and Now is this_sales, both taken from
                                                // element 0.
                                                map.put("data", "Ago : " + list_LastYearMTD[0].last_sales + "m");
                                            }else {
                                                map.put("data", "Now : " + list_LastYearMTD[0].this_sales + "m");
                                            }
                                            map.put("email", "nothing");
                                            dialog.add(map);
                                        }
                                        show_dialog_message("VS Last year MTD", dialog);
                                    }
                                });

                                chart_lastyear.setDrawBarShadow(false);
                                chart_lastyear.setDrawValueAboveBar(true);
                                chart_lastyear.setMaxVisibleValueCount(20);
                                chart_lastyear.setPinchZoom(false);
                                chart_lastyear.setDrawGridBackground(true);
                                chart_lastyear.getDescription().setEnabled(false);

                                BarData data1 = new BarData();
                                float last_sales = list_LastYearMTD[0].last_sales;
                                float this_sales = list_LastYearMTD[0].this_sales;

                                ArrayList<BarEntry> barEntries3 = new ArrayList<BarEntry>();
                                // Last year's bar sits at x=1 and this year's at x=2, with
                                // COLORFUL_COLORS 0 and 1 as in the target chart.
                                barEntries3.add(new BarEntry(1, last_sales));
                                BarDataSet barDataSet3 = new BarDataSet(barEntries3, "Ago");
                                //color for label
                                barDataSet3.setColor(COLORFUL_COLORS[0]);
                                //add data
                                data1.addDataSet(barDataSet3);

                                ArrayList<BarEntry> barEntries4 = new ArrayList<BarEntry>();
                                barEntries4.add(new BarEntry(2, this_sales));
                                BarDataSet barDataSet4 = new BarDataSet(barEntries4, "Now");
                                barDataSet4.setColor(COLORFUL_COLORS[1]);
                                data1.addDataSet(barDataSet4);

                                data1.setBarWidth(0.9f); // set custom bar width
                                //data is not empty

                                chart_lastyear.setData(data1);
                                set_XAxis(chart_lastyear, top_char_LastYearMTD);
                                MyAxisValueFormatterLeftRightMillion axisFormatter1 = new MyAxisValueFormatterLeftRightMillion();
                                YAxis leftAxis1 = chart_lastyear.getAxisLeft();
                                leftAxis1.setValueFormatter(axisFormatter1);
                                YAxis rightAxis1 = chart_lastyear.getAxisRight();
                                rightAxis1.setValueFormatter(axisFormatter1);
                                // The growth label is written only here, so without a last-year
                                // list it keeps the "-%" set by Load_data.
                                txt_lastyear_revgrowth.setText(list_LastYearMTD[0].revgrowth + "%");

                            }
                        }
//                        end LastYearMTD

                        /////////////////// Team_achievement
                        if (list_TeamAchievement != null) {
                            if (list_TeamAchievement.length > 0) {
                                at_db_members_a_detail.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ArrayList<HashMap<String, String>> dialog = new ArrayList<HashMap<String, String>>();
                                        // One row per team entry, joining team, achievement and
                                        // "%" into the text. Unlike the two money dialogs, each
                                        // row carries that entry's own email from the reply.
                                        for (int t = 0; t < list_TeamAchievement.length; t++) {
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            map.put("data", list_TeamAchievement[t].team + " : " + list_TeamAchievement[t].achievement + "%");
                                            map.put("email", list_TeamAchievement[t].email);
                                            dialog.add(map);
                                        }
                                        show_dialog_message("Team Achievement", dialog);
                                    }
                                });

                                chart_team_achievement.setDrawBarShadow(false);
                                chart_team_achievement.setDrawValueAboveBar(true);
                                chart_team_achievement.setMaxVisibleValueCount(20);
                                chart_team_achievement.setPinchZoom(false);
                                chart_team_achievement.setDrawGridBackground(true);
                                chart_team_achievement.getDescription().setEnabled(false);

                                BarData data2 = new BarData();

                                // Bar i goes at x=i+1 in its own data set, so each
                                // member gets its own legend entry named by team and
                                // the color COLORFUL_COLORS[i % 10].
                                for (int i = 0; i < list_TeamAchievement.length; i++) {


                                    // The achievement value sets the bar height; the dialog shows
                                    // the same value as a percentage.
                                    float team_target = list_TeamAchievement[i].achievement;

                                    ArrayList<BarEntry> teamEntries = new ArrayList<BarEntry>();
                                    // x starts at 1, so three members put bars at 1, 2 and 3, all
                                    // inside the range the blank labels cover.
                                    teamEntries.add(new BarEntry(i + 1, team_target));

                                    BarDataSet teamDataSet = new BarDataSet(teamEntries, list_TeamAchievement[i].team );
                                    teamDataSet.setColor(COLORFUL_COLORS[i % COLORFUL_COLORS.length]);
                                    // MyYAxisValueFormatter formats the value drawn above each
                                    // bar, separately from the axis formatter set below.
                                    teamDataSet.setValueFormatter(new MyYAxisValueFormatter());
                                    data2.addDataSet(teamDataSet);
                                }

                                data2.setBarWidth(0.9f); // set custom bar width
                                //data is not empty

                                chart_team_achievement.setData(data2);
                                set_XAxis(chart_team_achievement, top_char_team_achievement);
                                // One new formatter instance per reply is shared by the left and
                                // right axes, so both sides are labelled alike.
                                MyAxisValueFormatterLeftRight axisFormatter2 = new MyAxisValueFormatterLeftRight();
                                YAxis leftAxis2 = chart_team_achievement.getAxisLeft();
                                leftAxis2.setValueFormatter(axisFormatter2);
                                YAxis rightAxis2 = chart_team_achievement.getAxisRight();
                                rightAxis2.setValueFormatter(axisFormatter2);

                            }
                        }
//                        end Team_achievement

                        /////////////////// Bkk_achievement
                        if (list_bkk_achievement != null) {
                            if (list_bkk_achievement.length > 0) {
                                at_db_province_achievement_detail.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ArrayList<HashMap<String, String>> dialog = new ArrayList<HashMap<String, String>>();
                                        for (int t = 0; t < list_bkk_achievement.length; t++) {
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            map.put("data", list_bkk_achievement[t].team + " : " + list_bkk_achievement[t].achievement + "%");
                                            map.put("email", list_bkk_achievement[t].email);
                                            dialog.add(map);
                                        }
                                        show_dialog_message("BKK Achievement", dialog);
                                    }
                                });

                                chart_bkk_achievement.setDrawBarShadow(false);
                                chart_bkk_achievement.setDrawValueAboveBar(true);
                                chart_bkk_achievement.setMaxVisibleValueCount(20);
                                chart_bkk_achievement.setPinchZoom(false);
                                chart_bkk_achievement.setDrawGridBackground(true);
                                chart_bkk_achievement.getDescription().setEnabled(false);

                                BarData data3 = new BarData();

                                // Same construction as the team chart: one data set per entry at
                                // x=i+1, named by that entry's team field.
                                for (int i = 0; i < list_bkk_achievement.length; i++) {


                                    float bkk_target = list_bkk_achievement[i].achievement;

                                    ArrayList<BarEntry> bkkEntries = new ArrayList<BarEntry>();
                                    bkkEntries.add(new BarEntry(i + 1, bkk_target));

                                    BarDataSet bkkDataSet = new BarDataSet(bkkEntries, list_bkk_achievement[i].team );
                                    bkkDataSet.setColor(COLORFUL_COLORS[i % COLORFUL_COLORS.length]);
                                    bkkDataSet.setValueFormatter(new MyYAxisValueFormatter());
                                    data3.addDataSet(bkkDataSet);
                                }

                                data3.setBarWidth(0.9f); // set custom bar width
                                //data is not empty

                                chart_bkk_achievement.setData(data3);
                                set_XAxis(chart_bkk_achievement, top_char_bkk_achievement);
                                MyAxisValueFormatterLeftRight axisFormatter3 = new MyAxisValueFormatterLeftRight();
                                YAxis leftAxis3 = chart_bkk_achievement.getAxisLeft();
                                leftAxis3.setValueFormatter(axisFormatter3);
                                YAxis rightAxis3 = chart_bkk_achievement.getAxisRight();
                                rightAxis3.setValueFormatter(axisFormatter3);

                            }
                        }
//                        end Bkk_achievement

                        /////////////////// Upc achievement
                        if (list_upc_achievement != null) {
                            // Same layout as the team and BKK charts, so the same
                            // ten colors repeat.
                            if (list_upc_achievement.length > 0) {
                                at_db_upc_achievement_detail.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ArrayList<HashMap<String, String>> dialog = new ArrayList<HashMap<String, String>>();
                                        // Rows mirror the team dialog, one per UPC entry with its
                                        // own email.
                                        for (int t = 0; t < list_upc_achievement.length; t++) {
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            map.put("data", list_upc_achievement[t].team + " : " + list_upc_achievement[t].achievement + "%");
                                            map.put("email", list_upc_achievement[t].email);
                                            dialog.add(map);
                                        }
                                        show_dialog_message("UPC Achievement", dialog);
                                    }
                                });

                                chart_upc_achievement.setDrawBarShadow(false);
                                chart_upc_achievement.setDrawValueAboveBar(true);
                                chart_upc_achievement.setMaxVisibleValueCount(20);
                                chart_upc_achievement.setPinchZoom(false);
                                chart_upc_achievement.setDrawGridBackground(true);
                                chart_upc_achievement.getDescription().setEnabled(false);

                                BarData data4 = new BarData();

                                for (int i = 0; i < list_upc_achievement.length; i++) {


                                    float upc_target = list_upc_achievement[i].achievement;

                                    ArrayList<BarEntry> upcEntries = new ArrayList<BarEntry>();
                                    upcEntries.add(new BarEntry(i + 1, upc_target));

                                    BarDataSet upcDataSet = new BarDataSet(upcEntries, list_upc_achievement[i].team );
                                    upcDataSet.setColor(COLORFUL_COLORS[i % COLORFUL_COLORS.length]);
                                    upcDataSet.setValueFormatter(new MyYAxisValueFormatter());
                                    data4.addDataSet(upcDataSet);
                                }

                                data4.setBarWidth(0.9f); // set custom bar width
                                //data is not empty

                                chart_upc_achievement.setData(data4);
                                set_XAxis(chart_upc_achievement, top_char_upc_achievement);
                                MyAxisValueFormatterLeftRight axisFormatter4 = new MyAxisValueFormatterLeftRight();
                                YAxis leftAxis4 = chart_upc_achievement.getAxisLeft();
                                leftAxis4.setValueFormatter(axisFormatter4);
                                YAxis rightAxis4 = chart_upc_achievement.getAxisRight();
                                rightAxis4.setValueFormatter(axisFormatter4);

                            }
                        }
//                        end Upc_achievement



                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Failure only hides the overlay and logs the error. The charts stay empty and
                    // the labels keep their dashes until a later Load_data succeeds.
                    stop_loading();
                    if (isAdded()) {
                        Log.i(TAG, "failure: " + error.toString());
                    }
                }
            });
        }

    }

    /**
     * Binds every view from the inflated layout held in v; onclickEvent, Load_data and the loading
     * helpers all use these fields.
     */
    public void init () {
        chart_value_a = (BarChart)v.findViewById(R.id.chart_vs_Target);
        chart_lastyear = (BarChart)v.findViewById(R.id.chart_vs_last_yearMTD);
        chart_team_achievement = (BarChart) v.findViewById(R.id.chart_team_achievement);
        chart_bkk_achievement = (BarChart) v.findViewById(R.id.chart_province_achievement);
        chart_upc_achievement = (BarChart) v.findViewById(R.id.chart_upc_achievement);
        img_graphic = (ImageView) v.findViewById(R.id.at_db_img_grap);
        img_profile = (ImageView) v.findViewById(R.id.at_db_img_profile);
        txt_date_as = (TextView) v.findViewById(R.id.at_db_txt_as_date);
        txt_graphic = (TextView) v.findViewById(R.id.at_db_txt_grap);
        txt_sale_this_month = (TextView) v.findViewById(R.id.at_db_txt_sale_this_month);
        txt_vstarget = (TextView) v.findViewById(R.id.at_db_txt_vstarget);
        txt_rev_growth = (TextView) v.findViewById(R.id.at_db_txt_rev_growth);
        txt_name = (TextView) v.findViewById(R.id.at_db_txt_name);
        txt_lastyear_revgrowth = (TextView) v.findViewById(R.id.chart_vs_last_revgrowth);

        btn_at_db_net = (RelativeLayout) v.findViewById(R.id.btn_at_db_net);
        btn_at_db_gross = (RelativeLayout) v.findViewById(R.id.btn_at_db_gross);
        btn_at_db_cycle = (RelativeLayout) v.findViewById(R.id.btn_at_db_cycle);
        btn_at_db_month = (RelativeLayout) v.findViewById(R.id.btn_at_db_month);

        btn_at_db_net_line = (RelativeLayout) v.findViewById(R.id.btn_at_db_net_line);
        btn_at_db_gross_line = (RelativeLayout) v.findViewById(R.id.btn_at_db_gross_line);
        btn_at_db_cycle_line = (RelativeLayout) v.findViewById(R.id.btn_at_db_cycle_line);
        btn_at_db_month_line = (RelativeLayout) v.findViewById(R.id.btn_at_db_month_line);
        fm_sr_loading = (RelativeLayout) v.findViewById(R.id.fm_sr_loading);
        // The dotted "Loading" text animated by Delay_loading sits inside the overlay.
        txt_point_loading = (TextView) v.findViewById(R.id.textView30);
        at_db_members_a_detail = (RelativeLayout) v.findViewById(R.id.at_db_members_a_detail);
        at_db_province_achievement_detail = (RelativeLayout) v.findViewById(R.id.at_db_province_achievement_detail);
        at_db_upc_achievement_detail = (RelativeLayout) v.findViewById(R.id.at_db_upc_achievement_detail);
        at_db_vsTarget_detail = (RelativeLayout) v.findViewById(R.id.at_db_vsTarget_detail);
        at_db_vs_last_yearMTD_detail = (RelativeLayout) v.findViewById(R.id.at_db_vs_last_yearMTD_detail);

    }
    /**
     * With Retrofit 1 on Android, a void method with a trailing Callback runs asynchronously and
     * by default reports success or failure on the main thread, which the callbacks above need
     * because they update views.
     */
    public interface  ServerApi {
        @POST("/pmlapp/api/v2/json_dashboardMD.php")//ที่อยู่ของไฟล์
        public void post_bashbroad(@Body Data data, Callback<retrofit_json_dashbroadMD.Reply> cb);
    }
    /**
     * Request body for post_bashbroad; its three fields carry the email and the choose and type
     * codes.
     */
    public class Data {
        String email ;
        String choose ;
        String type ;
        Data(String _login_email , String _choose, String _type) {
            this.email = _login_email;
            this.choose = _choose;
            this.type = _type;
        }
    }

    /**
     * Looks up axis labels by position. value is truncated to int, so 1.9 reads label 1. Positions
     * past the array get a blank label.
     */
    public class MyAxisValueFormatter implements IAxisValueFormatter{
        /**
         * Keeps the caller's array itself, not a copy, so a later change to that array would show
         * on the next redraw.
         */
        private String[] mValues;
        public MyAxisValueFormatter(String[] values){
            this.mValues = values;
        }
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // "value" represents the position of the label on the axis (x or y)
            return (int) value < mValues.length ? mValues[(int) value] : "";
        }

    }

    /**
     * The first dot appears 350 ms after the overlay shows. Each tick reposts itself, so the chain
     * runs until stop_loading removes it.
     */
    public void start_loading () {
        fm_sr_loading.setVisibility(View.VISIBLE);
        loading_point.postDelayed(Delay_loading, 350);
    }
    public void stop_loading () {
        fm_sr_loading.setVisibility(View.GONE);
        // Dropping the pending tick ends the self-reposting chain. point and show_point keep their
        // values, so the next animation resumes from the same step.
        loading_point.removeCallbacks(Delay_loading);
    }

    /**
     * One full cycle is four ticks, 1.4 s in all: "Loading.", "Loading..", "Loading...", then back
     * to "Loading".
     */
    private Runnable Delay_loading = new Runnable() {
        @Override
        public void run() {
            point++;
            // point counts ticks since the last reset; on the fourth tick point is 4 and the text
            // restarts.
            if (point <= 3) {
                show_point = show_point + ".";
                txt_point_loading.setText(show_point);
                loading_point.postDelayed(Delay_loading, 350);
            }else {
                point = 0;
                show_point = "Loading";
                txt_point_loading.setText(show_point);
                loading_point.postDelayed(Delay_loading, 350);
            }
        }
    };

    /**
     * True for any non-null text other than "" and a single space; "  " with two spaces passes.
     */
    public Boolean check_string (String input) {
        if ((input != null) && !input.equalsIgnoreCase("") && !input.equalsIgnoreCase(" ") && input.length() > 0) {
            return true;
        }
        return  false;
    }
    /**
     * Each call installs a new MyAxisValueFormatter, replacing the chart's previous x formatter.
     */
    public void set_XAxis (BarChart mChart , String [] data) {

        XAxis xAxis = mChart.getXAxis();
        xAxis.setValueFormatter(new MyAxisValueFormatter(data));

    }
    /**
     * Forwards to the activity only while attached; after onDetach mListener is null and the call
     * does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity that does not implement OnFragmentInteractionListener fails at
        // once with a RuntimeException.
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
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Builds a one-off dialog that lists mydata under the title head; each row map carries the
     * "data" and "email" keys built by the chart listeners.
     */
    public void show_dialog_message (String head , ArrayList<HashMap<String, String>> mydata) {
        // The loading overlay shows behind the open dialog, and its dots animate until the dismiss
        // listener calls stop_loading.
        start_loading();
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select);
        Button Btn_ok = (Button) dialog.findViewById(R.id.Dialog_btn_ok);
        ImageView Btn_close = (ImageView) dialog.findViewById(R.id.imageView68);
        ListView List_one = (ListView) dialog.findViewById(R.id.listEmployee);
        TextView text_con = (TextView) dialog.findViewById(R.id.dialog_txt_con);

        // The adapter receives the row list the caller built for this one dialog.
        List_one.setAdapter(new ListAdapterDialogEmployee(context, mydata));
        text_con.setText(head);

        // OK and the close icon both just dismiss; neither reads a selection from the list.
        Btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

        // Set after show but before any dismiss can run. It also fires when the dialog is
        // cancelled, for example with the back key, so every way of closing hides the overlay.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                stop_loading();
            }
        });
    }
}
