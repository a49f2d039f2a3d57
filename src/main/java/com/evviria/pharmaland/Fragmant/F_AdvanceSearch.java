/*
 * Builds an advanced product search over a local table named Pharma. The screen uses spinners
 * filled from four lookup databases, a team checkbox and a co-marketing checkbox generated for
 * each team row, fixed checkboxes that require certain fields to be filled, and two free-text
 * boxes. Listeners on these widgets keep shared fields (strType, strContainer, strCure and the
 * Stack_Team, Stack_Co_marketing and Stack_MoreInfomation lists) in step with the user's choices.
 * The search button starts mySearch, which shows a blocking progress dialog and calls
 * Search_Advanc. That method turns the shared state into one SQL WHERE clause, runs it through
 * DataBase_DataPharma and opens A_MainSecond with the matching product codes, "Empty" or "ALL".
 * onCreateView must run first, because it creates every view, database helper and listener that
 * the other methods read.
 */
package com.evviria.pharmaland.Fragmant;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.Spinner;

import com.evviria.pharmaland.Activity.A_MainSecond;
import com.evviria.pharmaland.Database.DataBase_Container;
import com.evviria.pharmaland.Database.DataBase_Cure;
import com.evviria.pharmaland.Database.DataBase_DataPharma;
import com.evviria.pharmaland.Database.DataBase_Team;
import com.evviria.pharmaland.Database.DataBase_TypeSearch;
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.GoogleAnalytics.AnalyticsApplication;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.RestAdapter_JSON;
import com.evviria.pharmaland.Refrofit.retrofit_json_container;
import com.evviria.pharmaland.Refrofit.retrofit_json_type;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;

/**
 * Fragment (the android.app version) that keeps all search state in instance fields, so the widget
 * listeners and Search_Advanc can share it.
 */
public class F_AdvanceSearch extends Fragment {

    String ClassTag ="F_AdvanceSearch";
    SessionManager session;
        View v;
    Context context;

    /**
     * Tags of the checked team boxes, in the order they were clicked. Each click adds or removes
     * one tag, and Search_Advanc joins the entries with OR against DATAteam.
     */
    ArrayList<String> Stack_Team = new ArrayList<String>();
    /**
     * Same rule for the co-marketing boxes. They carry the same team names as the team boxes but
     * feed the DATAco_marketing column.
     */
    ArrayList<String> Stack_Co_marketing = new ArrayList<String>();
    /**
     * Column suffixes taken from the fixed checkboxes, for example "linkppt". Search_Advanc
     * requires each listed column to differ from ' - '.
     */
    ArrayList<String> Stack_MoreInfomation = new ArrayList<String>();

    /**
     * Rebuilt on every Search_Advanc call as "value,column" strings from the spinners and text
     * boxes. The part after the last comma becomes the DATA-prefixed column name.
     */
    ArrayList<String> Stack_SelectSpin = new ArrayList<String>();
    ArrayList<String> Stack_ID = new ArrayList<String>();

    /**
     * Parenthesised groups, one for each kind of filter that has entries. They are joined with AND
     * to form the WHERE clause.
     */
    ArrayList<String> Stack_Query = new ArrayList<String>();
    String CountID ="";
    ListView listAdvance ;
    HashMap<String, String> AddlistName = new HashMap<String, String>();
    HashMap<String, Integer> AddlistChack = new HashMap<String, Integer>();
    ArrayList<HashMap<String, String>> btnSearchAvance = new ArrayList<HashMap<String, String>>();
    SearchView ADsearchView ;
    RestAdapter_JSON  RestAdapter;
    RetroContainer datacontainer ;
    DataType datatype ;
    ArrayAdapter<String> adapterContainer ;
    ArrayAdapter<String>  adapter;
    ArrayAdapter<String>  adapterCure;
    Spinner ADspinner ;
    Spinner spiType ;
    Spinner spiComposition ;
    Spinner spiHeal ;
    /**
     * strType, strContainer and strCure hold the selected spinner text, or the marker "EMTRY" when
     * the placeholder row at position 0 is chosen. Search_Advanc skips any filter holding that
     * marker.
     */
    String strType ;
    String strContainer ;
    String strCure ;
    String strCo ;
    String strTeam ;
    /**
     * strDoze and str_Ref are read from editPackage and editReferences when a search runs. An
     * empty string means no filter for that column.
     */
    String strDoze = null;
    String str_Ref = null;
    Button ADbutton ;
    Button binSearch_Advance ;
    DataBase_DataPharma DataAll;
    DataBase_Team DataBaseTeam;
    ArrayList<HashMap<String, String>> DataTeam_SelectAllData;
    DataBase_Container DataBaseContainer;
    ArrayList<HashMap<String, String>> DataContainer_SelectAllData;
    DataBase_Cure DataBaseCure;
    ArrayList<HashMap<String, String>> DataCure_SelectAllData;
    DataBase_TypeSearch DataBaseType;
    /**
     * Configured once in onCreateView and shown and dismissed by mySearch around each search.
     */
    private ProgressDialog pDialog;
    public static final int progress_bar_type = 0;
    ArrayList<HashMap<String, String>> DataType_SelectAllData;
    ArrayList<String> DataNameType = new ArrayList<>();
    ArrayList<String> DataNameContainer = new ArrayList<>();
    ArrayList<String> DataNameCure = new ArrayList<>();
    EditText editPriceMix ;
    EditText editPriceMin ;
    EditText editStyle ;
    EditText editPackage ;
    private EditText  editReferences ;
    EditText editHeal ;
     EditText editComposition ;
    LinearLayout LinTeam ;
    LinearLayout LinCo ;
    CheckBox check_Presentation ;
    CheckBox check_Catalog ;
    CheckBox check_Feature ;
    CheckBox check_Advantaga ;
    CheckBox check_Benefit ;
    CheckBox check_Base ;
    CheckBox check_Youtube ;
    private CheckBox check_BE;
    private CheckBox check_potential_OTC;
    private CheckBox check_potential_ETH;
    CheckBox check_ed;
    CheckBox check_GB;
    CheckBox check_OB;
    ScrollView scroll ;
    RelativeLayout ReList ;
    RelativeLayout Menu_Information ;
    /**
     * Every generated team and co-marketing checkbox, in the order of the team table rows.
     */
    List<CheckBox> CheckTeam  = new ArrayList<CheckBox>();
    List<CheckBox> CheckCo = new ArrayList<CheckBox>();
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Every findViewById below reads from this inflated layout, so it must be assigned before
        // those lookups and before any helper that touches the views.
        v = inflater.inflate(R.layout.f_advance_search, container, false);
        context = getActivity();
        session = new SessionManager(context);
        RestAdapter  = new RestAdapter_JSON();
        // Retrofit proxies for the two endpoint interfaces declared at the end of this class, both
        // built from the shared restAdapter.
        datacontainer = RestAdapter.restAdapter.create(RetroContainer.class);
        datatype  = RestAdapter.restAdapter.create(DataType.class);
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Searching. Please wait...");
        pDialog.setIndeterminate(true);
        pDialog.setMax(100);
        // The dialog is indeterminate and cannot be cancelled, so it stays on screen until
        // mySearch.onPostExecute dismisses it.
        pDialog.setCancelable(false);


        DataAll = new DataBase_DataPharma(context);

        DataBaseType = new DataBase_TypeSearch(context);
        DataBaseCure = new DataBase_Cure(context);
        DataBaseContainer = new DataBase_Container(context);
        DataBaseTeam = new DataBase_Team(context);

        // Each SelectAllData returns rows as maps keyed by column name. These lists are loaded
        // here because the spinner helpers and the team loop below read them.
        DataTeam_SelectAllData = DataBaseTeam.SelectAllData();
        DataType_SelectAllData = DataBaseType.SelectAllData();
        DataContainer_SelectAllData = DataBaseContainer.SelectAllData();
        DataCure_SelectAllData = DataBaseCure.SelectAllData();
        ReList =(RelativeLayout) v.findViewById(R.id.ReList); ;
        listAdvance = (ListView)v.findViewById(R.id.listAdvance) ;
        scroll =(ScrollView) v.findViewById(R.id.scrollView2) ;

        ADsearchView= (SearchView)v.findViewById(R.id.ADsearchView);
        ADspinner = (Spinner)v.findViewById(R.id.ADspinner);
        ADbutton = (Button)v.findViewById(R.id.ADbutton);
        binSearch_Advance = (Button)v.findViewById(R.id.binSearch_Advance);

        check_Presentation = (CheckBox)v.findViewById(R.id.check_Presentation);
        check_Catalog = (CheckBox)v.findViewById(R.id.check_Catalog);
        check_Feature = (CheckBox)v.findViewById(R.id.check_Feature);
        check_Advantaga = (CheckBox)v.findViewById(R.id.check_Advantaga);
        check_Benefit = (CheckBox)v.findViewById(R.id.check_Benefit);
        check_Base = (CheckBox)v.findViewById(R.id.check_Base);
        check_Youtube = (CheckBox)v.findViewById(R.id.check_Youtube);

        check_BE = (CheckBox)v.findViewById(R.id.check_BE);
        check_potential_OTC = (CheckBox)v.findViewById(R.id.check_potential_OTC);
       check_potential_ETH = (CheckBox)v.findViewById(R.id.check_potential_ETH);
        check_ed = (CheckBox)v.findViewById(R.id.check_ED);
        check_GB     = (CheckBox)v.findViewById(R.id.green_book);
        check_OB     = (CheckBox)v.findViewById(R.id.orange_book);


        spiType = (Spinner) v.findViewById(R.id.spiType);
        spiComposition = (Spinner) v.findViewById(R.id.spiComposition);
        spiHeal = (Spinner) v.findViewById(R.id.spiHeal);
        editPackage = (EditText)v.findViewById(R.id.editPackage);
         editReferences = (EditText)v.findViewById(R.id.edit_References);

        LinTeam = (LinearLayout)v.findViewById(R.id.LinTeam);
        LinCo = (LinearLayout)v.findViewById(R.id.LinCo);
        Menu_Information = (RelativeLayout)v.findViewById(R.id.Menu_Information);

        // A new mySearch is created on every click because an AsyncTask instance can be executed
        // only once. doInBackground does not read the "Complete" argument.
        binSearch_Advance.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new mySearch().execute("Complete");
        }
    });
        Log.i(ClassTag, "session logib : "+session.Get_LogInUser());
        // The information menu is hidden when no user is stored in the session or the stored value
        // is "0"; any other value leaves it as the layout declares. The null test comes first, so
        // equals is never called on null.
        if (session.Get_LogInUser()==null){
            Menu_Information.setVisibility(View.GONE);
        }else if(session.Get_LogInUser().equals("0")){
            Menu_Information.setVisibility(View.GONE);
        }
        // Each team row yields two checkboxes with the same name: one in LinTeam for the team
        // filter and one in LinCo for the co-marketing filter. The row index keeps their view ids
        // apart.
        for (int i = 0; i <DataTeam_SelectAllData.size(); i++) {
            GotoCheckTeam(DataTeam_SelectAllData.get(i).get("team"),i);
            GotoCheckCo(DataTeam_SelectAllData.get(i).get("team"), i);
        }
        // The helpers are called only after all views above are bound, because each one reads
        // those fields. The spinner helpers also need the lookup lists loaded earlier.
        SetCheckBoxMorInformation();
        SpinnerCure();
        SpinnerType();
        SpinnerContainer();

        // The cast requires the application class to be AnalyticsApplication; otherwise it throws
        // ClassCastException.
        AnalyticsApplication app = (AnalyticsApplication) getActivity().getApplication();
        app.Track_class_name("Advanced Search");
        return v;
    }

    /**
     * Fills spiType with a placeholder label from resources, followed by every type_property
     * value, then records the selection in strType. For rows "Tablet" and "Syrup" the list is
     * [placeholder, "Tablet", "Syrup"], and choosing position 2 sets strType to "Syrup".
     */
    public void SpinnerType(){
        // Clearing first keeps the placeholder at index 0 and prevents duplicate rows if the
        // method runs again.
        DataNameType.clear();
        DataNameType.add(context.getResources().getString(R.string.S_Type));
            for (int j = 0; j <= DataType_SelectAllData.size()-1; j++) {
                DataNameType.add(DataType_SelectAllData.get(j).get("type_property"));
            }
        adapterCure = new ArrayAdapter<>(context, R.layout.spinerdropdown2, DataNameType);
        spiType.setAdapter(adapterCure);

        spiType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so it maps to "EMTRY" instead of its label text.
                // Otherwise the label would become an equality filter.
                if (position != 0) {
                    strType = parent.getItemAtPosition(position).toString();
                } else {
                    strType = "EMTRY";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Same pattern as SpinnerType, for spiComposition fed by the container column. The result goes
     * to strContainer and becomes a DATAcontainer equality filter.
     */
    public void SpinnerContainer(){
        DataNameContainer.clear();
        DataNameContainer.add(context.getResources().getString(R.string.S_Container));
            for (int j = 0; j <= DataContainer_SelectAllData.size()-1; j++) {
                DataNameContainer.add(DataContainer_SelectAllData.get(j).get("container"));
            }
        adapterContainer = new ArrayAdapter<>(context, R.layout.spinerdropdown2, DataNameContainer);
        spiComposition.setAdapter(adapterContainer);

        spiComposition.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    strContainer = parent.getItemAtPosition(position).toString();
                } else {
                    strContainer = "EMTRY";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Same pattern for spiHeal, fed by cure_method rows. The selection lands in strCure, which
     * Search_Advanc compares against the DATAcurl_method column.
     */
    public void SpinnerCure(){
        DataNameCure.clear();
        DataNameCure.add(context.getResources().getString(R.string.S_Cure));
            for (int j = 0; j <= DataCure_SelectAllData.size()-1; j++) {
                DataNameCure.add(DataCure_SelectAllData.get(j).get("cure_method"));
            }
        adapter = new ArrayAdapter<>(context, R.layout.spinerdropdown2, DataNameCure);
        spiHeal.setAdapter(adapter);


        spiHeal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    strCure = parent.getItemAtPosition(position).toString();
                } else {
                    strCure = "EMTRY";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Inflates one checkbox row for a team and appends it to LinTeam and CheckTeam. Its click
     * listener keeps Stack_Team matching the checked boxes.
     */
    public void GotoCheckTeam(String Team,final int i){

        // The row is inflated without a parent, so its root layout attributes are not applied.
        // addView below gives it LinTeam's default parameters, and the padding is set in code.
        final LinearLayout Linear_Team_G = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.checkbox,null);
        Linear_Team_G.setPadding(0,5,0,5);
        final CheckBox Check_Team_G = (CheckBox)Linear_Team_G.findViewById(R.id.CheckBoxArray);
               AddlistName.put("NameTeam",Team);
               AddlistChack.put("NameID",i);
               // Ids start at 1001 (index 0 gives 1001, index 3 gives 1004). They stay clear of
               // the co-marketing range starting at 2001 while there are fewer than 1000 teams.
               Check_Team_G.setId(i+1000+1);
        // The tag, not the displayed text, is what enters the query. The text has two leading
        // spaces that the tag does not.
        Check_Team_G.setTag(Team);
               Check_Team_G.setText("  "+Team);
        Check_Team_G.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Select = (String)v.getTag();
                // The listener runs after the checkbox has toggled, so isChecked shows the new
                // state. Checked adds the tag and uses the btn_login colour; unchecked removes one
                // matching tag and returns to Advance_Gay.
                if (Check_Team_G.isChecked()) {
                    Check_Team_G.setTextColor(getResources().getColorStateList(R.color.btn_login));
                    Stack_Team.add(Select);
                    Log.i(ClassTag, "Create CheckBox ADD: Team "+Check_Team_G.getText().toString()+" Total of data : "+Stack_Team.size()+" "+Select);
                }
                if (!Check_Team_G.isChecked()) {
                    Check_Team_G.setTextColor(getResources().getColorStateList(R.color.Advance_Gay));
                    Stack_Team.remove(Select);
                    Log.i(ClassTag, "Create CheckBox REMOVE: Team "+Check_Team_G.getText().toString()+" Total of data : "+Stack_Team.size()+" "+Select);
                }
            }
        });
        LinTeam.addView(Linear_Team_G);
        CheckTeam.add(Check_Team_G);
    }

    /**
     * Mirror of GotoCheckTeam for the co-marketing panel. It uses the team name as the tag and ids
     * from 2001 upward, appends rows to LinCo and CheckCo, and keeps Stack_Co_marketing in step on
     * each click.
     */
    public void GotoCheckCo(String Team,final int i){

        final LinearLayout Linear_Team_G = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.checkbox, null);
        Linear_Team_G.setPadding(0, 5, 0, 5);
        final CheckBox Check_CO_G = (CheckBox)Linear_Team_G.findViewById(R.id.CheckBoxArray);
        Check_CO_G.setId(i + 2000 + 1);
        Check_CO_G.setTag(Team);
        Check_CO_G.setText("  " + Team);
        Check_CO_G.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Select = (String)v.getTag();
                if (Check_CO_G.isChecked()) {
                    Check_CO_G.setTextColor(getResources().getColorStateList(R.color.btn_login));
                    Stack_Co_marketing.add(Select);
                    Log.i(ClassTag, "Create CheckBox ADD: Co-Marketing " + Check_CO_G.getText().toString() + " Total of data : " + Stack_Co_marketing.size() + " " + Select);
                }
                if (!Check_CO_G.isChecked()) {
                    Check_CO_G.setTextColor(getResources().getColorStateList(R.color.Advance_Gay));
                    Stack_Co_marketing.remove(Select);
                    Log.i(ClassTag, "Create CheckBox REMOVE: Co-Marketing " + Check_CO_G.getText().toString() + " Total of data : " + Stack_Co_marketing.size() + " " + Select);
                }
            }
        });
        LinCo.addView(Linear_Team_G);
        CheckCo.add(Check_CO_G);
    }
    /**
     * Builds a WHERE clause from the current choices, runs it, and opens A_MainSecond with the
     * extras "AdvanceID" and "class" set to "AdvanceSearchList". Example: type "Tablet", medicine
     * text "para", teams A and B checked and the presentation box checked give SELECT * FROM
     * Pharma WHERE ( DATAtype = 'Tablet' AND DATAmedicine LIKE '%para%' ) AND ( DATAteam LIKE
     * '%A%' or DATAteam LIKE '%B%' ) AND ( DATAlinkppt <> ' - ' ).
     */
    public void Search_Advanc(){

        Intent intent;
                CountID = "";

                // Both lists are rebuilt on every call; without clearing, the filters from an
                // earlier search would be added again.
                Stack_SelectSpin.clear();
                Stack_Query.clear();

                strDoze = editPackage.getText().toString();
                 str_Ref = editReferences.getText().toString();

            // The order of these checks fixes the order of terms inside the first group: type,
            // container, cure, medicine, then ref.
            if (!strType.equalsIgnoreCase("EMTRY")) {
                Stack_SelectSpin.add(strType + "," + "type");
            }
            if (!strContainer.equalsIgnoreCase("EMTRY")) {
                Stack_SelectSpin.add(strContainer+ "," + "container");
            }
            if (!strCure.equalsIgnoreCase("EMTRY")) {
                Stack_SelectSpin.add(strCure + "," + "curl_method");
            }
            // A text field counts whenever it is non-empty. The text is not trimmed, so whitespace
            // alone still becomes a filter.
            if (strDoze.length()>0) {
                Stack_SelectSpin.add(strDoze+","+"medicine");
            }
            if (str_Ref.length()>0) {
                Stack_SelectSpin.add(str_Ref+","+"ref");
            }



            // Every part starts as "EMTRY" and keeps that value only if its list was empty. This
            // is how the final check detects that no filter was chosen.
            String Data_Spinner = "EMTRY";
            String Data_Team = "EMTRY";
            String Data_Co = "EMTRY";
            String Data_MorInfomation = "EMTRY";
            String ResultData = "EMTRY";
            String Check_ID = "EMTRY";

                if (Stack_SelectSpin != null&&Stack_SelectSpin.size()>0) {
                    for (int c = 0; c < Stack_SelectSpin.size(); c++) {
                        String AllSelect = Stack_SelectSpin.get(c);
                        // only the last comma separates the value from the column, the value may contain commas
                        String[] split = AllSelect.split(",(?=[^,]*$)");
                        // Doubling single quotes keeps the value inside the SQL string literal;
                        // for example Children's becomes Children''s.
                        String value = split[0].replace("'", "''");
                        Log.v(ClassTag, "Scan Advance Spinner Request : "+Stack_SelectSpin.get(c)+" and "+split[0]);

                        // The first pair opens the clause and later pairs are prefixed with AND,
                        // so every spinner and text condition must hold together. The two
                        // free-text columns use LIKE '%value%' for a substring match; the spinner
                        // columns need exact equality.
                        if (c==0){
                            if (split[1].equalsIgnoreCase("medicine") ||split[1].equalsIgnoreCase("ref") ) {
                                Data_Spinner = "DATA" + split[1] + " LIKE '%" + value + "%'";
                                Log.i(ClassTag, "Search_Advanc: XXX : "+Data_Spinner);
                            }else {
                                Data_Spinner = "DATA" + split[1] + " = '" + value + "'";
                            }

                        }else if(c>=1){
                            if (split[1].equalsIgnoreCase("medicine") || split[1].equalsIgnoreCase("ref")) {
                                Data_Spinner = Data_Spinner + " AND " + "DATA" + split[1] + " LIKE '%" + value + "%'";
                                Log.i(ClassTag, "Search_Advanc: XXX : "+Data_Spinner);
                            }else {
                                Data_Spinner = Data_Spinner + " AND " + "DATA" + split[1] + " = '" + value + "'";
                            }
                        }

                    }
                    // The group is added only when at least one pair exists, so an empty group
                    // never reaches the WHERE clause.
                    Stack_Query.add("( " + Data_Spinner + " )");
                }

                // Teams are joined with OR inside their group, so a product passes if its DATAteam
                // contains any checked name. Wildcards on both sides mean a name also matches
                // inside a longer one; "A" matches "Team A2".
                if (Stack_Team != null&&Stack_Team.size()>0) {
                    for (int c = 0; c < Stack_Team.size(); c++) {
                        Log.v(ClassTag, "Scan Advance Checkbox TEAM Request : "+Stack_Team.get(c));
                        if (c==0){
                            Data_Team = "DATA"+"team" + " LIKE '%" + Stack_Team.get(c) + "%'";
                        }else if(c>=1){
                            Data_Team = Data_Team +" or "+ "DATA"+"team" + " LIKE '%" + Stack_Team.get(c) + "%'";
                        }
                    }
                    Stack_Query.add("( " + Data_Team + " )");
                    Log.v(ClassTag, "Scan Advance Query Team : "+Data_Team);
                    Log.v(ClassTag, "Scan Advance Query Team SIZE: "+Stack_Query.size());
                }

                // Same OR rule on DATAco_marketing for the co-marketing boxes.
                if (Stack_Co_marketing != null&&Stack_Co_marketing.size()>0) {
                    for (int c = 0; c < Stack_Co_marketing.size(); c++) {
                        Log.v(ClassTag, "Scan Advance Checkbox Co marketing Request : "+Stack_Co_marketing.get(c));

                        if (c==0){
                            Data_Co = "DATA"+"co_marketing" + " LIKE '%" + Stack_Co_marketing.get(c) + "%'";
                        }else if(c>=1){
                            Data_Co = Data_Co + " or " + "DATA"+"co_marketing" + " LIKE '%" + Stack_Co_marketing.get(c) + "%'";
                        }
                    }
                    Stack_Query.add("( " + Data_Co + " )");
                    Log.v(ClassTag, "Scan Advance Query Co_marketing : "+Data_Co);
                    Log.v(ClassTag, "Scan Advance Query Co_marketing SIZE: "+Stack_Query.size());
                }

                // These conditions use AND, so every checked field must differ from the literal '
                // - ' (space, dash, space). With linkppt and linkpdf checked, the group is (
                // DATAlinkppt <> ' - ' AND DATAlinkpdf <> ' - ' ).
                if (Stack_MoreInfomation != null&&Stack_MoreInfomation.size()>0) {
                    for (int c = 0; c < Stack_MoreInfomation.size(); c++) {
                        Log.v(ClassTag, "Scan Advance Checkbox MoreInfomation Request"+Stack_MoreInfomation.get(c));
                        if(c==0) {
                            Data_MorInfomation = "DATA"+Stack_MoreInfomation.get(c) + " <> " + "' - '";
                        }else if(c>0) {
                            Data_MorInfomation = Data_MorInfomation + " AND " + "DATA" + Stack_MoreInfomation.get(c) + " <> " + "' - '";
                        }
                    }

                    Stack_Query.add("( "+Data_MorInfomation+" )");
                    Log.v(ClassTag, "Scan Advance Query MoreInfomation : "+Data_MorInfomation);
                    Log.v(ClassTag, "Scan Advance Query MoreInfomation SIZE: "+Stack_Query.size());
                }

                // Groups are joined with AND, so a row must pass every group that exists. With no
                // groups, ResultData stays "EMTRY".
                if (Stack_Query!=null) {
                    for (int c = 0; c < Stack_Query.size(); c++) {
                        if (c == 0) {
                            ResultData = Stack_Query.get(c);
                        } else {
                            ResultData = ResultData + " AND " + Stack_Query.get(c);
                            Log.v(ClassTag, "Scan Advance Query loop: " + Stack_Query.get(c));
                        }
                    }
                }
                // The query text is assembled even when ResultData is "EMTRY", but it is run below
                // only when a filter exists.
                String Query = "SELECT * FROM Pharma WHERE "+ResultData;
                Log.v(ClassTag, "Scan Advance Query: " + Query);
                // Three outcomes: with no filters at all the query is skipped and "ALL" is sent;
                // filters with no matching rows send "Empty"; otherwise the product codes of the
                // matches are sent.
                if (!ResultData.equalsIgnoreCase("EMTRY")) {
                    ArrayList<HashMap<String, String>> matches =  DataAll.SelectDataFromRequestSpin(Query);
                    if (matches.size()>0){
                        Log.v(ClassTag, "Save ID SIZE : "+matches.size());
                        // Codes are joined with commas in result order; rows P1, P2 and P3 yield
                        // "P1,P2,P3".
                        for (int c = 0; c < matches.size(); c++) {
                            Log.v(ClassTag, "Save ID INFO : "+matches.get(c).get("productcode"));
                            if (c==0) {
                                Check_ID = matches.get(c).get("productcode");
                            }else {
                                Check_ID = Check_ID + "," + matches.get(c).get("productcode");
                            }

                        }
                        Log.v(ClassTag, "Save ID AdvanceID : "+Check_ID);
                        // All three branches launch the same screen with the same extras; only the
                        // AdvanceID value differs.
                        intent = new Intent(context, A_MainSecond.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("AdvanceID",Check_ID);
                        intent.putExtra("class", "AdvanceSearchList");
                        context.startActivity(intent);
                    }else {
                        Check_ID = "Empty";
                        intent = new Intent(context, A_MainSecond.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("AdvanceID",Check_ID);
                        intent.putExtra("class", "AdvanceSearchList");
                        context.startActivity(intent);
                    }
                }else {

                    Check_ID = "ALL";
                    intent  = new Intent(context, A_MainSecond.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("AdvanceID",Check_ID);
                    intent.putExtra("class", "AdvanceSearchList");
                    context.startActivity(intent);

                }
            }



    /**
     * Gives each fixed checkbox a tag naming a Pharma column suffix and a click listener that adds
     * or removes that tag in Stack_MoreInfomation and switches the text colour. For example,
     * check_Base uses "prototype", so the query tests DATAprototype. All thirteen listeners follow
     * this pattern; a new box needs a field bound in onCreateView, a tag and a listener.
     */
    public void SetCheckBoxMorInformation(){
        // Each tag must be set before any click, because the listeners read it back through
        // v.getTag().
        check_Presentation.setTag("linkppt");
        check_Presentation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Select = (String)v.getTag();
                if (check_Presentation.isChecked()) {
                    check_Presentation.setTextColor(getResources().getColorStateList(R.color.btn_login));
                    Stack_MoreInfomation.add(Select);
                    Log.i(ClassTag, "Create CheckBox ADD: MorInformation "+check_Presentation.getText().toString()+" Total of data : "+Stack_MoreInfomation.size()+" "+Select);
                }
                if (!check_Presentation.isChecked()) {
                    check_Presentation.setTextColor(getResources().getColorStateList(R.color.Advance_Gay));
                    Stack_MoreInfomation.remove(Select);
                    Log.i(ClassTag, "Create CheckBox REMOVE: MorInformation "+check_Presentation.getText().toString()+" Total of data : "+Stack_MoreInfomation.size()+" "+Select);
                }
            }
        });
        check_Catalog.setTag("linkpdf");
        check_Catalog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Select = (String)v.getTag();
                if (check_Catalog.isChecked()) {
                    check_Catalog.setTextColor(getResources().getColorStateList(R.color.btn_login));
                    Stack_MoreInfomation.add(Select);
                    Log.i(ClassTag, "Create CheckBox ADD: MorInformation "+check_Catalog.getText().toString()+" Total of data : "+Stack_MoreInfomation.size()+" "+Select);
                }
                if (!check_Catalog.isChecked()) {
                    check_Catalog.setTextColor(getResources().getColorStateList(R.color.Advance_Gay));
                    Stack_MoreInfomation.remove(Select);
                    Log.i(ClassTag, "Create CheckBox REMOVE: MorInformation "+check_Catalog.getText().toString()+" Total of data : "+Stack_MoreInfomation.size()+" "+Select);
                }
            }
        });
        check_Feature.setTag("feature");
        check_Feature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Select = (String)v.getTag();
                if (check_Feature.isChecked()) {
                    check_Feature.setTextColor(getResources().getColorStateList(R.color.btn_login));
                    Stack_MoreInfomation.add(Select);
                    Log.i(ClassTag, "Create CheckBox ADD: MorInformation "+check_Feature.getText().toString()+" Total of data : "+Stack_MoreInfomation.size()+" "+Select);
                }
                if (!check_Feature.isChecked()) {
                    check_Feature.setTextColor(getResources().getColorStateList(R.color.Advance_Gay));
                    Stack_MoreInfomation.remove(Select);
                    Log.i(ClassTag, "Create CheckBox REMOVE: MorInformation "+check_Feature.getText().toString()+" Total of data : "+Stack_MoreInfomation.size()+" "+Select);
                }
            }
        });
        check_Advantaga.setTag("advantage");
        check_Advantaga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Select = (String)v.getTag();
                if (check_Advantaga.isChecked()) {
                    check_Advantaga.setTextColor(getResources().getColorStateList(R.color.btn_login));
                    Stack_MoreInfomation.add(Select);
                    Log.i(ClassTag, "Create CheckBox ADD: MorInformation "+check_Advantaga.getText().toString()+" Total of data : "+Stack_MoreInfomation.size()+" "+Select);
                }
                if (!check_Advantaga.isChecked()) {
                    check_Advantaga.setTextColor(getResources().getColorStateList(R.color.Advance_Gay));
                    Stack_MoreInfomation.remove(Select);
                    Log.i(ClassTag, "Create CheckBox REMOVE: MorInformation "+check_Advantaga.getText().toString()+" Total of data : "+Stack_MoreInfomation.size()+" "+Select);
                }
            }
        });
        check_Benefit.setTag("benefit");
        check_Benefit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Select = (String)v.getTag();
                if (check_Benefit.isChecked()) {
                    check_Benefit.setTextColor(getResources().getColorStateList(R.color.btn_login));
                    Stack_MoreInfomation.add(Select);
                    Log.i(ClassTag, "Create CheckBox ADD: MorInformation "+check_Benefit.getText().toString()+" Total of data : "+Stack_MoreInfomation.size()+" "+Select);
                }
                if (!check_Benefit.isChecked()) {
                    check_Benefit.setTextColor(getResources().getColorStateList(R.color.Advance_Gay));
                    Stack_MoreInfomation.remove(Select);
                    Log.i(ClassTag, "Create CheckBox REMOVE: MorInformation "+check_Benefit.getText().toString()+" Total of data : "+Stack_MoreInfomation.size()+" "+Select);
                }
            }
        });
        check_Base.setTag("prototype");
        check_Base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Select = (String)v.getTag();
                if (check_Base.isChecked()) {
                    check_Base.setTextColor(getResources().getColorStateList(R.color.btn_login));
                    Stack_MoreInfomation.add(Select);
                    Log.i(ClassTag, "Create CheckBox ADD: MorInformation "+check_Base.getText().toString()+" Total of data : "+Stack_MoreInfomation.size()+" "+Select);
                }
                if (!check_Base.isChecked()) {
                    check_Base.setTextColor(getResources().getColorStateList(R.color.Advance_Gay));
                    Stack_MoreInfomation.remove(Select);
                    Log.i(ClassTag, "Create CheckBox REMOVE: MorInformation "+check_Base.getText().toString()+" Total of data : "+Stack_MoreInfomation.size()+" "+Select);
                }
            }
        });
        check_Youtube.setTag("linkyoutube");
        check_Youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Select = (String)v.getTag();
                if (check_Youtube.isChecked()) {
                    check_Youtube.setTextColor(getResources().getColorStateList(R.color.btn_login));
                    Stack_MoreInfomation.add(Select);
                    Log.i(ClassTag, "Create CheckBox ADD: MorInformation "+check_Youtube.getText().toString()+" Total of data : "+Stack_MoreInfomation.size()+" "+Select);
                }
                if (!check_Youtube.isChecked()) {
                    check_Youtube.setTextColor(getResources().getColorStateList(R.color.Advance_Gay));
                    Stack_MoreInfomation.remove(Select);
                    Log.i(ClassTag, "Create CheckBox REMOVE: MorInformation "+check_Youtube.getText().toString()+" Total of data : "+Stack_MoreInfomation.size()+" "+Select);
                }
            }
        });
        // The order in which listeners are registered does not affect the query. Terms follow the
        // order in which the boxes were checked.
        check_potential_ETH.setTag("potential_ETH");
        check_potential_ETH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Select = (String)v.getTag();
                if (check_potential_ETH.isChecked()) {
                    check_potential_ETH.setTextColor(getResources().getColorStateList(R.color.btn_login));
                    Stack_MoreInfomation.add(Select);
                    Log.i(ClassTag, "Create CheckBox ADD: MorInformation "+check_potential_ETH.getText().toString()+" Total of data : "+Stack_MoreInfomation.size()+" "+Select);
                }
                if (!check_potential_ETH.isChecked()) {
                    check_potential_ETH.setTextColor(getResources().getColorStateList(R.color.Advance_Gay));
                    Stack_MoreInfomation.remove(Select);
                    Log.i(ClassTag, "Create CheckBox REMOVE: MorInformation "+check_potential_ETH.getText().toString()+" Total of data : "+Stack_MoreInfomation.size()+" "+Select);
                }
            }
        });
        check_potential_OTC.setTag("potential_OTC");
        check_potential_OTC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Select = (String)v.getTag();
                if (check_potential_OTC.isChecked()) {
                    check_potential_OTC.setTextColor(getResources().getColorStateList(R.color.btn_login));
                    Stack_MoreInfomation.add(Select);
                    Log.i(ClassTag, "Create CheckBox ADD: MorInformation "+check_potential_OTC.getText().toString()+" Total of data : "+Stack_MoreInfomation.size()+" "+Select);
                }
                if (!check_potential_OTC.isChecked()) {
                    check_potential_OTC.setTextColor(getResources().getColorStateList(R.color.Advance_Gay));
                    Stack_MoreInfomation.remove(Select);
                    Log.i(ClassTag, "Create CheckBox REMOVE: MorInformation "+check_potential_OTC.getText().toString()+" Total of data : "+Stack_MoreInfomation.size()+" "+Select);
                }
            }
        });
        check_BE.setTag("BE");
        check_BE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Select = (String)v.getTag();
                if (check_BE.isChecked()) {
                    check_BE.setTextColor(getResources().getColorStateList(R.color.btn_login));
                    Stack_MoreInfomation.add(Select);
                    Log.i(ClassTag, "Create CheckBox ADD: MorInformation "+check_BE.getText().toString()+" Total of data : "+Stack_MoreInfomation.size()+" "+Select);
                }
                if (!check_BE.isChecked()) {
                    check_BE.setTextColor(getResources().getColorStateList(R.color.Advance_Gay));
                    Stack_MoreInfomation.remove(Select);
                    Log.i(ClassTag, "Create CheckBox REMOVE: MorInformation "+check_BE.getText().toString()+" Total of data : "+Stack_MoreInfomation.size()+" "+Select);
                }
            }
        });
        check_ed.setTag("ed");
        check_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Select = (String)v.getTag();
                if (check_ed.isChecked()) {
                    check_ed.setTextColor(getResources().getColorStateList(R.color.btn_login));
                    Stack_MoreInfomation.add(Select);
                    Log.i(ClassTag, "Create CheckBox ADD: MorInformation "+check_ed.getText().toString()+" Total of data : "+Stack_MoreInfomation.size()+" "+Select);
                }
                if (!check_ed.isChecked()) {
                    check_ed.setTextColor(getResources().getColorStateList(R.color.Advance_Gay));
                    Stack_MoreInfomation.remove(Select);
                    Log.i(ClassTag, "Create CheckBox REMOVE: MorInformation "+check_ed.getText().toString()+" Total of data : "+Stack_MoreInfomation.size()+" "+Select);
                }
            }
        });
        check_GB.setTag("green_book");
        check_GB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Select = (String)v.getTag();
                if (check_GB.isChecked()) {
                    check_GB.setTextColor(getResources().getColorStateList(R.color.btn_login));
                    Stack_MoreInfomation.add(Select);
                    Log.i(ClassTag, "Create CheckBox ADD: MorInformation "+check_GB.getText().toString()+" Total of data : "+Stack_MoreInfomation.size()+" "+Select);
                }
                if (!check_GB.isChecked()) {
                    check_GB.setTextColor(getResources().getColorStateList(R.color.Advance_Gay));
                    Stack_MoreInfomation.remove(Select);
                    Log.i(ClassTag, "Create CheckBox REMOVE: MorInformation "+check_GB.getText().toString()+" Total of data : "+Stack_MoreInfomation.size()+" "+Select);
                }
            }
        });
        check_OB.setTag("orange_book");
        check_OB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Select = (String)v.getTag();
                if (check_OB.isChecked()) {
                    check_OB.setTextColor(getResources().getColorStateList(R.color.btn_login));
                    Stack_MoreInfomation.add(Select);
                    Log.i(ClassTag, "Create CheckBox ADD: MorInformation "+check_OB.getText().toString()+" Total of data : "+Stack_MoreInfomation.size()+" "+Select);
                }
                if (!check_OB.isChecked()) {
                    check_OB.setTextColor(getResources().getColorStateList(R.color.Advance_Gay));
                    Stack_MoreInfomation.remove(Select);
                    Log.i(ClassTag, "Create CheckBox REMOVE: MorInformation "+check_OB.getText().toString()+" Total of data : "+Stack_MoreInfomation.size()+" "+Select);
                }
            }
        });
    }
    /**
     * Retrofit interface for the container property list. Its void method takes a Callback, so the
     * request runs asynchronously and the parsed replies go to that callback. onCreateView creates
     * the proxy in datacontainer.
     */
    public interface RetroContainer {
        @GET("/pmlapp/appjson/json_property_container.php")
        void userList(Callback<List<retrofit_json_container.Reply>> response);
    }
    /**
     * Same shape for the type property list, created in onCreateView as datatype.
     */
    public interface DataType {
        @GET("/pmlapp/appjson/json_property_pharma.php")
        void datatype(Callback<List<retrofit_json_type.Reply>> response);
    }
    /**
     * Runs Search_Advanc between showing and dismissing the progress dialog. onPreExecute and
     * onPostExecute run on the UI thread and doInBackground on a worker thread.
     */
    public class mySearch extends AsyncTask<String, Integer, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before doInBackground starts, so the dialog covers the whole query and the
            // activity launch.
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            // The returned string is only a completion marker; onPostExecute does nothing with it
            // except pass it to super.
            Search_Advanc();
            return "Executed";
        }
        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            pDialog.dismiss();
        }
    }
}
