/*
 * Robolectric tests for pager pages 2 to 4 of the main screen and for the seller directory.
 * Contact requests are seeded by post, the activity is reached by logging in or starting from the
 * launcher, and rendered rows are read through getView. loadedList() waits until a list exists and
 * has an adapter, and the tests treat that as the point where the page's request has been
 * answered.
 */
package com.evviria.pharmaland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.evviria.pharmaland.Activity.A_MainSecond;
import com.evviria.pharmaland.Database.DataBase_Name_Seller;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.ServerSocket;

public class PagesTest extends AppTestBase {

    static ListView loadedList(View root, int id) {
        // Waits until the view exists and also has an adapter, because a page may be inflated
        // before its data arrives.
        waitFor(() -> root.findViewById(id) != null && ((ListView) root.findViewById(id)).getAdapter() != null);
        return root.findViewById(id);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A customer's contact request, as the product page's contact form sends it. */
    void sendContact(String product, String type, String name, String provinceID) {
        post("/pmlapp/appjson/json_sendcontact.php", "{\"productCode\":\"" + product + "\",\"type\":\"" + type
                + "\",\"name\":\"" + name + "\",\"tel\":\"0812345678\",\"email\":\"kasem@hospital.example\",\"provinceID\":\""
                + provinceID + "\"}");
    }

    @Test
    public void logPageListsTheRequestsForTheSellersProvincesAndTeams() {
        sendContact("PL001", "1", "Dr. Kasem", "1");   // Bangkok, hospital team HOSP-A: somchai's
        sendContact("PL001", "1", "Dr. Niran", "3");   // Chiang Mai: malee's, not somchai's
        sendContact("PL010", "2", "Ms. Orn", "1");     // drugstore team DRUG-B: not somchai's
        logIn("somchai", "sr123");

        // Of the three requests, only the first matches both the seller's province and team.
        ListView log = loadedList(page(2), R.id.listView);
        assertEquals(1, log.getAdapter().getCount());
        View row = log.getAdapter().getView(0, null, log);
        assertEquals("Dr. Kasem", text(row, R.id.c_log_txt_name));
        assertEquals("0812345678", text(row, R.id.c_log_txt_tel));
        assertEquals("kasem@hospital.example", text(row, R.id.c_log_txt_email));
        // This column joins the request type's label with the province name in brackets.
        assertEquals("Hospital (Bangkok)", text(row, R.id.c_log_txt_provice));
        assertEquals("Amoxil 500", text(row, R.id.c_log_txt_product));
        // Only the length of the date text is checked, not its value.
        assertEquals(19, text(row, R.id.c_log_txt_date).length());
    }

    @Test
    public void logPageShowsTheServersMessageOrNoDataWithoutAnEmail() {
        startFromLauncher();
        TextView noEmail = page(2).findViewById(R.id.text_log);
        loadedList(page(3), R.id.listView);   // the pages' calls have been answered
        assertEquals("ไม่มีข้อมูล", noEmail.getText().toString());
        // With no email, the log list is never given an adapter.
        assertNull(((ListView) page(2).findViewById(R.id.listView)).getAdapter());

        logIn("anan", "sr123");
        TextView none = page(2).findViewById(R.id.text_log);
        // For this seller, the server's message appears in text_log in place of the list.
        waitFor(() -> none.getText().toString().equals("No data"));
        assertEquals(View.VISIBLE, none.getVisibility());
    }

    @Test
    public void logPageLeftBeforeItsRequestFails() throws IOException {
        logIn("somchai", "sr123");
        try (ServerSocket silent = new ServerSocket(0)) {   // takes the requests, answers none
            // The pharmaland.endpoint property sends the app's requests to the silent socket. The
            // activity is then taken all the way to destroy before any answer comes.
            System.setProperty("pharmaland.endpoint", "http://127.0.0.1:" + silent.getLocalPort());
            Robolectric.buildActivity(StartMainActivity.class).setup().pause().stop().destroy();
        }   // closing it fails them after the pages are gone
        // Runs the looper for one second of wall time so that the failing requests' callbacks
        // happen after destroy. The test passes if nothing throws.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void newsPageListsTheNewsAndAnItemOpensItsPage() {
        startFromLauncher();
        // Two news items appear before login and four after it.
        assertEquals(2, loadedList(page(3), R.id.listView).getAdapter().getCount());

        logIn("somchai", "sr123");
        ListView news = loadedList(page(3), R.id.listView);
        assertEquals(4, news.getAdapter().getCount());
        View item = news.getAdapter().getView(1, null, news);
        assertEquals("New Amoxil 500 presentation for hospital teams", text(item, R.id.txt_TitleNews));
        // Tapping the second item opens A_MainSecond in DetailNews mode, with its title in the
        // header and cid 2 in the loaded URL.
        item.findViewById(R.id.Relative_News).performClick();

        A_MainSecond detail = launch(nextStarted());
        assertEquals("DetailNews", detail.getIntent().getStringExtra("class"));
        assertEquals("New Amoxil 500 presentation for hospital teams", text(detail.getWindow().getDecorView(), R.id.txtHost));
        waitFor(() -> detail.findViewById(R.id.webView) != null);
        assertEquals("http://shop-portal.example/pmlapp/viewnews.php?cid=2",
                shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void profilePageLoadsTheProfileInItsWebView() {
        startFromLauncher();
        // The profile page shows its web container and loads the profile URL into webView2.
        assertEquals(View.VISIBLE, page(4).findViewById(R.id.LinearShowWeb).getVisibility());
        assertEquals("http://app-host.example/pmlapp/viewprofile.php",
                shadowOf((WebView) page(4).findViewById(R.id.webView2)).getLastLoadedUrl());
    }

    @Test
    public void sellerDirectoryListsSearchesAndDials() {
        logIn("malee", "sr123");
        StartMainActivity.img_contact.performClick();
        A_MainSecond contact = launch(nextStarted());
        assertEquals("Contact", contact.getIntent().getStringExtra("class"));
        ListView sellers = loadedList(contact.getWindow().getDecorView(), R.id.listView2);
        // The seven sellers are shown on screen and also stored in the local seller table.
        assertEquals(7, sellers.getAdapter().getCount());
        assertEquals(7, new DataBase_Name_Seller(contact).SelectAllData().size());
        View anan = sellers.getAdapter().getView(2, null, sellers);
        assertEquals("Anan Prasert (Nan)", text(anan, R.id.C_txtName));
        // Each location is followed by a space, including the last one.
        assertEquals("Bangkok Nonthaburi Chon Buri ", text(anan, R.id.C_txtLocate));
        assertEquals("Bangkok ", text(sellers.getAdapter().getView(3, null, sellers), R.id.C_txtLocate));

        contact.findViewById(R.id.LinearClickSearch2).performClick();
        SearchView search = contact.findViewById(R.id.searchView2);
        // Each query must leave exactly one seller. The second and third match text other than the
        // displayed name, with the third being a phone fragment.
        String[][] searches = {{"wichai", "Wichai Thongdee (Wi)"}, {"customer serv", "Pharmaland Call Center"},
                {"081-333", "Anan Prasert (Nan)"}};
        for (String[] s : searches) {
            search.setQuery(s[0], false);
            assertEquals(s[0], 1, sellers.getAdapter().getCount());
            assertEquals(s[0], s[1], text(sellers.getAdapter().getView(0, null, sellers), R.id.C_txtName));
        }

        search.setQuery("081-333", false);
        // The phone icon on the matched row opens the dialer with the full number and no dash.
        sellers.getAdapter().getView(0, null, sellers).findViewById(R.id.img_Cphone).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0813333333", dial.getData().toString());
    }
}
