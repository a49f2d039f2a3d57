/*
 * Tests the dashboards: which fragment a role gets, the figures and charts a reply fills, the
 * detail dialogs and their member rows, moving between member dashboards and back, and lifecycle
 * cases where a screen is hidden, rebuilt or left before its reply. The first tests log in against
 * the seeded server AppTestBase starts. The rest switch the endpoint to a local HttpServer that
 * answers every request with the one JSON body in answer, so a test can craft roles and values the
 * seed lacks and read each request body back from asked.
 */
package com.evviria.pharmaland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evviria.pharmaland.Activity.Dash_broad_Activity;
import com.evviria.pharmaland.Activity.Dash_broad_Another_Activity;
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.Fragmant.BM_Fragment;
import com.evviria.pharmaland.Fragmant.MD_Fragment;
import com.evviria.pharmaland.Fragmant.Sales_representative_Fragment;
import com.evviria.pharmaland.Fragmant.Supervisor_Fragment;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DashboardTest extends AppTestBase {

    /**
     * Names the drawable resource behind the gauge image, such as "ic_measure_100", so band checks
     * compare names rather than ids.
     */
    static String gauge(Activity a) {
        int id = shadowOf(((ImageView) a.findViewById(R.id.at_db_img_grap)).getDrawable()).getCreatedFromResId();
        return a.getResources().getResourceEntryName(id);
    }

    /** "label=value" for each bar of a chart, as the chart stand-in keeps them. */
    static String bars(Activity a, int chart) {
        // Only the first entry of each data set is read, and sets are joined by spaces, as in
        // "Target=3.1 Sales=2.78".
        StringBuilder s = new StringBuilder();
        for (BarDataSet set : ((BarChart) a.findViewById(chart)).getData().getDataSets()) {
            s.append(s.length() > 0 ? " " : "").append(set.getLabel()).append('=').append(set.getValues().get(0).getY());
        }
        return s.toString();
    }

    /** The next activity the app starts, which must be of this type, started as Android would. */
    static <T extends Activity> ActivityController<T> started(Class<T> type) {
        // The type is asserted first, so a wrong screen fails here instead of being built.
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Opens the own dashboard from the main screen's header, as a logged-in user does. */
    static ActivityController<Dash_broad_Activity> openDashboard() {
        StartMainActivity.img_loginzxc.performClick();
        return started(Dash_broad_Activity.class);
    }

    static void waitForFigures(Activity dash) {
        // The name field is absent until the role's fragment is attached, and empty until the
        // figures reply is shown, so both are checked.
        waitFor(() -> dash.findViewById(R.id.at_db_txt_name) != null && text(dash, R.id.at_db_txt_name).length() > 0);
    }

    /** Taps a detail panel and returns the rows of the member dialog it opens. */
    static ListView openDetail(Activity dash, int panel) {
        // The dialog's list is filled by ListAdapterDialogEmployee.
        dash.findViewById(panel).performClick();
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listEmployee);
    }

    static String row(ListView rows, int i) {
        // Builds row i fresh through the adapter; the cast holds because each row is a bare
        // TextView.
        return ((TextView) rows.getAdapter().getView(i, null, rows)).getText().toString();
    }

    /**
     * A seller first sees gross sales for the cycle; the net and month toggles each reload and
     * replace the title, sale and target. The sale field reads "-" while a reload is pending,
     * which the waits rely on.
     */
    @Test
    public void ownDashboardShowsTheSellersFiguresAndTheTogglesReload() {
        logIn("somchai", "sr123");
        Dash_broad_Activity dash = openDashboard().get();
        waitForFigures(dash);
        assertEquals("Somchai Srisuk", text(dash, R.id.at_db_txt_name));
        assertEquals("2024-05-20", text(dash, R.id.at_db_txt_as_date));
        assertEquals("Gross sales this cycle", text(dash, R.id.at_db_txt_title_sale));
        assertEquals("1,230,500", text(dash, R.id.at_db_txt_sale_this_month));
        assertEquals("1,284,000", text(dash, R.id.at_db_txt_vstarget));
        // 96 % falls in the band from 51 to 100, hence ic_measure_100.
        assertEquals("96 %", text(dash, R.id.at_db_txt_grap));
        assertEquals("ic_measure_100", gauge(dash));
        assertEquals("1. Amoxil 500", text(dash, R.id.at_db_txt_product_01));
        assertEquals("1. INV2405-0117", text(dash, R.id.at_db_txt_order_01));

        dash.findViewById(R.id.btn_at_db_net).performClick();
        waitFor(() -> !text(dash, R.id.at_db_txt_sale_this_month).equals("-"));
        assertEquals("Net sales this cycle", text(dash, R.id.at_db_txt_title_sale));
        assertEquals("1,150,000", text(dash, R.id.at_db_txt_sale_this_month));
        assertEquals("1,200,000", text(dash, R.id.at_db_txt_vstarget));

        dash.findViewById(R.id.btn_at_db_month).performClick();
        waitFor(() -> !text(dash, R.id.at_db_txt_sale_this_month).equals("-"));
        assertEquals("Net sales this month", text(dash, R.id.at_db_txt_title_sale));
        assertEquals("1,350,000", text(dash, R.id.at_db_txt_sale_this_month));
        assertEquals("1,500,000", text(dash, R.id.at_db_txt_vstarget));
        assertEquals("90 %", text(dash, R.id.at_db_txt_grap));
    }

    /**
     * Walks from a branch manager's own dashboard to a supervisor's and on to a seller's through
     * the first row of each member dialog, then presses Home on the last one.
     */
    @Test
    public void aTeamMemberOpensTheirDashboardAndHomeGoesBack() {
        logIn("prasit", "bm123");
        ActivityController<Dash_broad_Activity> ownScreen = openDashboard();
        Dash_broad_Activity own = ownScreen.get();
        waitForFigures(own);
        assertEquals("Wichai Thongdee=104.0 Kanya Rattana=57.8", bars(own, R.id.chart_team_members_a));
        ListView members = openDetail(own, R.id.at_db_members_a_detail);
        assertEquals("Team Members Achievement",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_txt_con)).getText().toString());
        // A row reads the member's name, " : ", the achievement and "%".
        assertEquals("Wichai Thongdee : 104.0%", row(members, 0));

        // A row built here carries its own listener, so clicking it starts the member's dashboard
        // with the email extra.
        members.getAdapter().getView(0, null, members).performClick();
        ActivityController<Dash_broad_Another_Activity> spvScreen = started(Dash_broad_Another_Activity.class);
        Dash_broad_Another_Activity spv = spvScreen.get();
        assertEquals("wichai.t@pharmaland.example", spv.getIntent().getStringExtra("email"));
        waitForFigures(spv);
        assertEquals("Wichai Thongdee", text(spv, R.id.at_db_txt_name));
        assertEquals("Somchai Srisuk=95.8 Malee Kaewdee=116.3", bars(spv, R.id.chart_team_members_a));
        // Home is shown on a member's dashboard.
        assertEquals(View.VISIBLE, spv.findViewById(R.id.btnHome).getVisibility());

        ListView team = openDetail(spv, R.id.at_db_members_a_detail);
        team.getAdapter().getView(0, null, team).performClick();
        Dash_broad_Another_Activity sr = started(Dash_broad_Another_Activity.class).get();
        waitForFigures(sr);
        assertEquals("Somchai Srisuk", text(sr, R.id.at_db_txt_name));

        // Home finishes every member's dashboard down to the user's own
        sr.findViewById(R.id.btnHome).performClick();
        assertTrue(sr.isFinishing());
        // A member dashboard finishes on its next resume, so each screen below is paused and
        // resumed in turn; the user's own dashboard stays open and the session's home flag ends
        // false.
        spvScreen.pause().resume();
        assertTrue(spv.isFinishing());
        ownScreen.pause().resume();
        assertFalse(own.isFinishing());
        assertFalse(new SessionManager(own).loadHomeDashBoard());
    }

    /**
     * On the managing director's dashboard the totals dialog's rows belong to no member, so
     * clicking one starts nothing, while a team row opens a member's dashboard.
     */
    @Test
    public void managingDirectorsChartsAndRowsThatAreNoMemberOpenNothing() {
        logIn("narong", "md123");
        Dash_broad_Activity dash = openDashboard().get();
        waitForFigures(dash);
        assertTrue(dash.getSupportFragmentManager().findFragmentById(R.id.windows_dashbroad) instanceof MD_Fragment);
        assertEquals("Target=3.1 Sales=2.78", bars(dash, R.id.chart_vs_Target));
        assertEquals("HOSP-A=104.0 DRUG-A=57.8", bars(dash, R.id.chart_team_achievement));

        ListView totals = openDetail(dash, R.id.at_db_vsTarget_detail);
        assertEquals("Target : 3.1m", row(totals, 0));
        totals.getAdapter().getView(0, null, totals).performClick();
        // getNextStartedActivity pops the queue, so null means no start was asked for.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ListView teams = openDetail(dash, R.id.at_db_members_a_detail);
        teams.getAdapter().getView(1, null, teams).performClick();
        assertEquals("kanya.r@pharmaland.example", nextStarted().getStringExtra("email"));
    }

    /**
     * Two lifecycle cases: an admin's dashboard left with Back before its reply must never raise
     * its logout question later, and a seller's dashboard stopped after saving its state must
     * still fill in once restarted.
     */
    @Test
    public void aDashboardHiddenBeforeItsReplyShowsOnReturnAndOneLeftAsksNothing() {
        logIn("admin", "admin123");
        ActivityController<Dash_broad_Activity> left = Robolectric.buildActivity(Dash_broad_Activity.class).create().start().resume();
        left.get().onBackPressed();
        left.pause().stop().destroy();

        logIn("somchai", "sr123");
        ActivityController<Dash_broad_Activity> hidden = Robolectric.buildActivity(Dash_broad_Activity.class).create().start().resume();
        // After saveInstanceState the screen is stopped; the wait shows its role fragment is still
        // added while it stays stopped.
        hidden.pause().saveInstanceState(new Bundle()).stop();
        waitFor(() -> hidden.get().getSupportFragmentManager().findFragmentById(R.id.windows_dashbroad) != null);
        hidden.restart().resume();
        waitForFigures(hidden.get());
        assertEquals("Somchai Srisuk", text(hidden.get(), R.id.at_db_txt_name));
        // Null means no alert was shown during this test, including by the admin's screen left
        // earlier.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // ------------------------------------------------------------ rules the seed can't reach

    private HttpServer fixed;
    /**
     * The whole body sent back for every request; tests set it before building the screen that
     * will ask.
     */
    private String answer;
    /**
     * The server's handler threads add to this while the test thread reads it, hence a
     * copy-on-write list.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();

    /**
     * For replies the seed has not (a PM, achievements at the band edges, big teams): points the app
     * at a server that answers every request with {@link #answer} and keeps its body in {@link #asked}.
     */
    private void answerWithFixedReplies() throws IOException {
        // Port 0 picks a free loopback port, and a backlog of 0 leaves the system default.
        fixed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fixed.createContext("/", this::reply);
        fixed.start();
        // Overrides the endpoint AppTestBase set, so screens built afterwards ask this server.
        System.setProperty("pharmaland.endpoint", "http://127.0.0.1:" + fixed.getAddress().getPort());
    }

    private void reply(HttpExchange ex) throws IOException {
        // The body is read in full before replying, so asked holds every request body.
        asked.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        // The exact length is sent, so the client knows where the body ends.
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /**
     * A member dashboard built without the email extra finishes at once; with the extra, even a
     * managing director's reply opens it, and every body sent to the server contains that email.
     */
    @Test
    public void aMembersDashboardAsksOnlyWithTheirEmailAndOpensForAManagingDirector() throws IOException {
        answerWithFixedReplies();
        answer = "{\"position_name\":\"MD\",\"name\":\"Narong Wongsa\"}";
        assertTrue(Robolectric.buildActivity(Dash_broad_Another_Activity.class).setup().get().isFinishing());
        Dash_broad_Another_Activity md = launch(new Intent(RuntimeEnvironment.getApplication(), Dash_broad_Another_Activity.class)
                .putExtra("email", "narong.w@pharmaland.example"));
        waitForFigures(md);
        assertEquals("Narong Wongsa", text(md, R.id.at_db_txt_name));
        for (String body : asked) assertTrue(body, body.contains("narong.w@pharmaland.example"));
    }

    /**
     * Each role's team charts must show all 18 members in order, even though the reply carries
     * nothing but the lists and a name.
     */
    @Test
    public void everyTeamChartShowsATeamOfEighteenWhateverElseTheReplyLacks() throws IOException {
        answerWithFixedReplies();
        new SessionManager(RuntimeEnvironment.getApplication()).save_email("someone@pharmaland.example");
        StringBuilder team = new StringBuilder(), shown = new StringBuilder();
        for (int i = 1; i <= 18; i++) {
            // shown and the team array grow together: i=1 adds "M1=1.0" and an object with id,
            // team "M1", achievement 1 and revgrowth 1; i=2 adds " M2=2.0" after a space and the
            // next object after a comma.
            shown.append(i > 1 ? " M" : "M").append(i).append('=').append(i).append(".0");
            team.append(i > 1 ? "," : "").append("{\"id\":\"M").append(i).append("\",\"team\":\"M").append(i)
                    .append("\",\"achievement\":").append(i).append(",\"revgrowth\":").append(i).append('}');
        }
        // Chart ids per role; the linked map keeps the order SPV, BM, MD, so failures come in a
        // predictable order.
        Map<String, int[]> charts = new LinkedHashMap<>();
        charts.put("SPV", new int[]{R.id.chart_team_members_a, R.id.chart_team_members_g});
        charts.put("BM", new int[]{R.id.chart_team_members_a, R.id.chart_team_members_g});
        charts.put("MD", new int[]{R.id.chart_team_achievement, R.id.chart_province_achievement, R.id.chart_upc_achievement});
        for (Map.Entry<String, int[]> role : charts.entrySet()) {
            // The same 18 entries go under every list key, so each chart finds its data whichever
            // key its role reads.
            answer = "{\"position_name\":\"" + role.getKey() + "\",\"name\":\"N\",\"team_achievement\":[" + team
                    + "],\"team_member_growth\":[" + team + "],\"bkk_achievement\":[" + team + "],\"upc_achievement\":[" + team + "]}";
            Dash_broad_Activity dash = Robolectric.buildActivity(Dash_broad_Activity.class).setup().get();
            waitForFigures(dash);
            for (int id : role.getValue()) {
                assertEquals(role.getKey(), shown.toString(), bars(dash, id));
                BarChart chart = dash.findViewById(id); // the label the chart draws under the last bar:
                assertEquals("", chart.getXAxis().getValueFormatter().getFormattedValue(18, chart.getXAxis()));
            }
        }
    }

    /**
     * Detaching and attaching the shown fragment rebuilds its view; the new view must be filled
     * again with the top product, and for a seller also with the last order.
     */
    @Test
    public void aDashboardWhoseViewIsMadeAgainFillsTheNewRows() throws IOException {
        answerWithFixedReplies();
        new SessionManager(RuntimeEnvironment.getApplication()).save_email("someone@pharmaland.example");
        for (String role : new String[]{"SR", "SPV", "BM"}) {
            answer = "{\"position_name\":\"" + role + "\",\"name\":\"N\",\"top_product\":[{\"Description\":\"Amoxil 500\"}],"
                    + "\"last_order\":[{\"invoiceNo\":\"INV1\"}]}";
            Dash_broad_Activity dash = Robolectric.buildActivity(Dash_broad_Activity.class).setup().get();
            waitForFigures(dash);
            Fragment shown = dash.getSupportFragmentManager().findFragmentById(R.id.windows_dashbroad);
            // commitNow applies each transaction at once, so the attach really follows the detach.
            dash.getSupportFragmentManager().beginTransaction().detach(shown).commitNow();
            dash.getSupportFragmentManager().beginTransaction().attach(shown).commitNow();
            waitFor(() -> text(dash, R.id.at_db_txt_product_01).equals("1. Amoxil 500"));
            if (role.equals("SR")) waitFor(() -> text(dash, R.id.at_db_txt_order_01).equals("1. INV1"));
        }
    }

    /**
     * For each role the figures request is held unanswered, the screen is destroyed, and only then
     * is the reply sent; the loading dots must then stop changing.
     */
    @Test
    public void aDashboardLeftBeforeItsFiguresStopsItsLoadingDots() throws IOException {
        answerWithFixedReplies();
        new SessionManager(RuntimeEnvironment.getApplication()).save_email("someone@pharmaland.example");
        List<HttpExchange> held = new CopyOnWriteArrayList<>();
        // HttpServer routes a request to the context with the longest matching path, so requests
        // under this prefix are held while all others still reach reply.
        fixed.createContext("/pmlapp/api/v2/", held::add); // each dashboard's figures wait for reply()
        for (String role : new String[]{"SR", "SPV", "BM", "MD"}) {
            answer = "{\"position_name\":\"" + role + "\"}";
            ActivityController<Dash_broad_Activity> screen = Robolectric.buildActivity(Dash_broad_Activity.class).setup();
            // A held exchange means the figures request has gone out and the dots are running.
            waitFor(() -> !held.isEmpty());
            TextView dots = screen.get().findViewById(R.id.textView30);
            screen.pause().stop().destroy();
            // Answers the held request with the current answer after the screen is gone.
            reply(held.remove(0));
            // Stable means the dots text is the same before and after 350 ms of main-looper time;
            // the wait repeats until that holds or the time runs out.
            waitFor(() -> {
                String was = dots.getText().toString();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
                return dots.getText().toString().equals(was);
            });
        }
    }

    @After
    public void stopFixed() {
        // Only tests that called answerWithFixedReplies have a server to stop; 0 stops it without
        // delay.
        if (fixed != null) fixed.stop(0);
    }

    /**
     * The admin account's role has no dashboard, so its screen asks to log out; Yes sets the user
     * to "0", hides the main header and finishes the screen. Then each position picks its
     * fragment: "spv" in lower case still picks the supervisor's, and PM shares the branch
     * manager's.
     */
    @Test
    public void theRolePicksTheDashboardAndAnUnknownRoleOffersLogout() throws IOException {
        logIn("admin", "admin123");
        Dash_broad_Activity admin = openDashboard().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to logout?", shadowOf(logout).getMessage().toString());
        logout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout is done once the session's user reads "0".
        waitFor(() -> "0".equals(new SessionManager(admin).Get_LogInUser()));
        assertEquals(View.GONE, StartMainActivity.actionButton.getVisibility());
        assertTrue(admin.isFinishing());

        answerWithFixedReplies();
        new SessionManager(admin).save_email("someone@pharmaland.example");
        Map<String, Class<?>> roles = new LinkedHashMap<>();
        roles.put("SR", Sales_representative_Fragment.class);
        roles.put("spv", Supervisor_Fragment.class);
        roles.put("BM", BM_Fragment.class);
        roles.put("PM", BM_Fragment.class);
        roles.put("MD", MD_Fragment.class);
        for (Map.Entry<String, Class<?>> role : roles.entrySet()) {
            answer = "{\"position_name\":\"" + role.getKey() + "\"}";
            Dash_broad_Activity dash = Robolectric.buildActivity(Dash_broad_Activity.class).setup().get();
            waitFor(() -> dash.getSupportFragmentManager().findFragmentById(R.id.windows_dashbroad) != null);
            assertEquals(role.getKey(), role.getValue(), dash.getSupportFragmentManager().findFragmentById(R.id.windows_dashbroad).getClass());
        }
    }

    /**
     * The gauge picks a band from the achievement, checked at both edges of each band: up to 25
     * gives ic_measure_0, 26 to 50 ic_measure_50, 51 to 100 ic_measure_100, then 125, 150 and 175
     * in steps of 25, and 176 or more ic_measure_176; -1 falls in the lowest band.
     */
    @Test
    public void everyDashboardsGaugeShowsTheBandOfTheAchievement() throws IOException {
        answerWithFixedReplies();
        new SessionManager(RuntimeEnvironment.getApplication()).save_email("somchai.s@pharmaland.example");
        String[][] bands = {{"-1", "ic_measure_0"}, {"0", "ic_measure_0"}, {"25", "ic_measure_0"},
                {"26", "ic_measure_50"}, {"50", "ic_measure_50"}, {"51", "ic_measure_100"}, {"100", "ic_measure_100"},
                {"101", "ic_measure_125"}, {"125", "ic_measure_125"}, {"126", "ic_measure_150"}, {"150", "ic_measure_150"},
                {"151", "ic_measure_175"}, {"175", "ic_measure_175"}, {"176", "ic_measure_176"}, {"480", "ic_measure_176"}};
        for (String role : new String[]{"SR", "SPV", "BM", "MD"}) {
            // The first reply sets 7, a value no band row uses, so its arrival is seen before the
            // band loop starts.
            answer = "{\"position_name\":\"" + role + "\",\"achievement\":\"7\"}";
            Dash_broad_Activity dash = Robolectric.buildActivity(Dash_broad_Activity.class).setup().get();
            waitFor(() -> dash.findViewById(R.id.at_db_txt_grap) != null && text(dash, R.id.at_db_txt_grap).equals("7 %"));
            for (String[] band : bands) {
                // Later replies carry only the achievement; the month toggle makes the screen ask
                // again.
                answer = "{\"achievement\":\"" + band[0] + "\"}";
                dash.findViewById(R.id.btn_at_db_month).performClick();
                waitFor(() -> text(dash, R.id.at_db_txt_grap).equals(band[0] + " %"));
                assertEquals(role + " " + band[0], band[1], gauge(dash));
            }
        }
    }
}
