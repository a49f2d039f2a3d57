/*
 * Robolectric tests of the product details screen. They cover three areas: downloading a product's
 * PDF or PPT through the shadowed DownloadManager and recording each file in DataBase_NamePDF;
 * opening a finished file in Activity_PDF or in an outside viewer, and reopening it later without
 * a new request; and the contact form, which routes customers to sellers by hour, province and
 * shop type. Each test reaches the screen by tapping a product row by name on page 0. A download
 * is finished by writing the file where the request points and then sending
 * ACTION_DOWNLOAD_COMPLETE. setHour swaps the default time zone, and restoreZone puts it back
 * after every test.
 */
package com.evviria.pharmaland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evviria.pharmaland.Activity.A_MainSecond;
import com.evviria.pharmaland.Activity.Activity_PDF;
import com.evviria.pharmaland.Adapter.PagerContainer;
import com.evviria.pharmaland.Database.DataBase_NamePDF;
import com.evviria.pharmaland.Database.DataBase_Province;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

/** A product's PDF and PPT, and contacting a seller about a product. */
public class ProductFilesContactTest extends AppTestBase {
    /**
     * Captured when the test instance is built, before any setHour call, so restoreZone can put
     * back the real default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /** Taps the row of the product on page 0 and opens the details screen it asks for. */
    static A_MainSecond openProduct(StartMainActivity main, String name) {
        return launch(tapProduct(main, name));
    }

    /** Taps the row of the product on page 0 and returns the intent of the details screen. */
    static Intent tapProduct(StartMainActivity main, String name) {
        // The catalogue fills asynchronously, so the search waits for an adapter holding all ten
        // products; searching earlier could miss the row and throw.
        waitFor(() -> StartTest.productList(main).getAdapter() != null && StartTest.productList(main).getAdapter().getCount() == 10);
        ListView list = StartTest.productList(main);
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // A null convertView makes the adapter inflate and bind a fresh row for position i, so
            // the click reaches the listener the adapter sets on that row.
            View row = rows.getView(i, null, list);
            if (((TextView) row.findViewById(R.id.textView3)).getText().toString().equals(name)) {
                row.findViewById(R.id.Relative_Products).performClick();
                // The intent is returned rather than launched, so a caller can build the activity
                // itself, for example with a controller it later destroys.
                return nextStarted();
            }
        }
        // Reached only when no row's text equals the name exactly, with case counted.
        throw new AssertionError("no row " + name);
    }

    /**
     * All request lookups and counts in these tests go through the shadow of this service.
     */
    static DownloadManager downloads() {
        return (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** The id of the newest download request. */
    static long lastDownload() {
        // Shadow request ids are expected to start at 1 and rise by one. The loop stops at the
        // first gap, so two requests give 2 and no request gives 0.
        long id = 0;
        while (shadowOf(downloads()).getRequest(id + 1) != null) id++;
        return id;
    }

    /** Completes download number id as the system does: the file where the request put it, then the broadcast. */
    static File completeDownload(long id, String content) throws Exception {
        // The id must name an existing request. The destination is wherever the app asked the
        // download manager to save the file.
        DownloadManager.Request request = shadowOf(downloads()).getRequest(id);
        File file = new File(shadowOf(request).getDestination().getPath());
        // The destination folder may not exist yet in the test file system, and writeString would
        // fail without it.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), content);
        // The status is set before the broadcast, so a receiver that queries the manager sees a
        // successful download.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The extra carries the id so the app's receiver can tell which of several pending
        // downloads finished.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        return file;
    }

    @Test
    public void pdfIsDownloadedRecordedAndOpenedThenOpenedFromStore() throws Exception {
        StartMainActivity main = logIn("somchai", "sr123");
        A_MainSecond details = openProduct(main, "Amoxil 500");
        details.findViewById(R.id.imgPDF).performClick();
        // The click sends its request asynchronously, so the test waits for it before reading the
        // id.
        waitFor(() -> shadowOf(downloads()).getRequestCount() == 1);
        long id = lastDownload();
        DownloadManager.Request request = shadowOf(downloads()).getRequest(id);
        // The expected file name is the product name lowercased with the space as an underscore:
        // "Amoxil 500" becomes amoxil_500.pdf.
        assertTrue(shadowOf(request).getUri().toString().endsWith("/products_pdf/amoxil_500.pdf"));

        File file = completeDownload(id, "%PDF-1.4");
        Intent open = nextStarted();
        assertEquals(Activity_PDF.class.getName(), open.getComponent().getClassName());
        // Canonical paths are compared so that relative or differently spelled forms of the same
        // file match.
        assertEquals(file.getCanonicalPath(), new File(open.getStringExtra("FILE_PDF")).getCanonicalPath());
        launch(open);
        assertEquals(file.getCanonicalPath(), Activity_PDF.pdfView.getLoadedFile().getCanonicalPath());
        // The record is looked up by file name, and its Time must equal the value the server's
        // test data holds for this product.
        assertEquals("2024-03-01 09:00:00", new DataBase_NamePDF(details).SelectDataFromName("amoxil_500.pdf").get("Time"));

        // The file is now recorded and on disk, so this second tap opens it directly; the request
        // count below stays at 1.
        details.findViewById(R.id.imgPDF).performClick();
        Intent again = nextStarted();
        assertEquals(Activity_PDF.class.getName(), again.getComponent().getClassName());
        assertEquals(file.getCanonicalPath(), new File(again.getStringExtra("FILE_PDF")).getCanonicalPath());
        assertEquals(1, shadowOf(downloads()).getRequestCount());

        // a second product's file, once the first screen is closed
        details.finish();
        A_MainSecond second = openProduct(main, "Augmentin 1g");
        second.findViewById(R.id.imgPDF).performClick();
        // The first request is still counted, so the second product's request brings the total to
        // 2.
        waitFor(() -> shadowOf(downloads()).getRequestCount() == 2);
        File other = completeDownload(lastDownload(), "%PDF-1.4");
        assertEquals(other.getCanonicalPath(), new File(nextStarted().getStringExtra("FILE_PDF")).getCanonicalPath());
        assertEquals("2024-04-10 14:30:00", new DataBase_NamePDF(second).SelectDataFromName("augmentin_1g.pdf").get("Time"));
    }

    @Test
    public void aPdfAndAPptPendingTogetherEachRecordAndOpenTheirOwnFileOnce() throws Exception {
        // The screen is built through a controller rather than launch so the test can drive pause,
        // stop and destroy at the end.
        ActivityController<A_MainSecond> screen = Robolectric.buildActivity(A_MainSecond.class,
                tapProduct(logIn("somchai", "sr123"), "Amoxil 500")).setup();
        A_MainSecond details = screen.get();
        details.findViewById(R.id.imgPDF).performClick();
        waitFor(() -> shadowOf(downloads()).getRequestCount() == 1);
        long pdfId = lastDownload();
        details.findViewById(R.id.imgPowerPoint).performClick();
        waitFor(() -> shadowOf(downloads()).getRequestCount() == 2);
        long pptId = lastDownload();

        File pdf = completeDownload(pdfId, "%PDF-1.4");
        assertEquals(pdf.getCanonicalPath(), new File(nextStarted().getStringExtra("FILE_PDF")).getCanonicalPath());
        // Only the PDF opens. The PPT, still pending, starts nothing, so a completion opens only
        // the file it belongs to.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        DataBase_NamePDF files = new DataBase_NamePDF(details);
        // Exactly one record exists after the first completion, so the pending PPT was not
        // recorded early.
        assertEquals(1, files.SelectAllData().size());
        assertEquals("2024-03-01 09:00:00", files.SelectDataFromName("amoxil_500.pdf").get("Time"));
        completeDownload(pptId, "slides");
        // Idling lets the PPT broadcast be handled before the database is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024-02-15 09:00:00", files.SelectDataFromName("amoxil_500.ppt").get("Time"));

        // closing the screen releases its download receiver
        screen.pause().stop().destroy();
        // After destroy, no receiver is left registered for the completion action.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
    }

    @Test
    public void pptIsDownloadedAndHandedToAnOutsideViewerThenOpenedFromStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName viewer = new ComponentName("com.example.slides", "com.example.slides.Viewer");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter slides = new IntentFilter(Intent.ACTION_VIEW);
        slides.addDataScheme("file");
        slides.addDataType("application/vnd.ms-powerpoint");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, slides);

        A_MainSecond details = openProduct(logIn("anan", "sr123"), "Brufen 400");
        details.findViewById(R.id.imgPowerPoint).performClick();
        waitFor(() -> shadowOf(downloads()).getRequestCount() == 1);
        // A completed PPT is handed to the outside viewer as a file URI; it is not opened in
        // Activity_PDF.
        File file = completeDownload(lastDownload(), "slides");
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("file", view.getScheme());
        assertEquals(file.getCanonicalPath(), new File(view.getData().getPath()).getCanonicalPath());
        assertEquals("2023-11-20 10:00:00", new DataBase_NamePDF(details).SelectDataFromName("brufen_400.ppt").get("Time"));

        // The second tap reuses the stored file, so the request count stays at 1.
        details.findViewById(R.id.imgPowerPoint).performClick();
        assertEquals(file.getCanonicalPath(), new File(nextStarted().getData().getPath()).getCanonicalPath());
        assertEquals(1, shadowOf(downloads()).getRequestCount());
    }

    @Test
    public void fileIconsShowOnlyLoggedInAndAMissingFileIsGreyedAndInactive() {
        // A session started from the launcher is logged out, and the file menu is hidden.
        A_MainSecond loggedOut = openProduct(startFromLauncher(), "Augmentin 1g");
        assertEquals(View.GONE, loggedOut.findViewById(R.id.MenuPDF).getVisibility());

        A_MainSecond details = openProduct(logIn("somchai", "sr123"), "Augmentin 1g");
        assertEquals(View.VISIBLE, details.findViewById(R.id.MenuPDF).getVisibility());
        ImageView ppt = details.findViewById(R.id.imgPowerPoint);
        int grey = details.getResources().getColor(R.color.background_login3);
        // PorterDuffColorFilter equality compares colour and mode, so this checks the PPT icon is
        // tinted grey with SRC_ATOP because the product has no PPT.
        assertEquals(new PorterDuffColorFilter(grey, PorterDuff.Mode.SRC_ATOP), ppt.getColorFilter());
        // The PDF icon has no filter because this product has a PDF.
        assertNull(((ImageView) details.findViewById(R.id.imgPDF)).getColorFilter());
        ppt.performClick();
        // Idling gives any queued work the chance to run, so the zero count shows that tapping a
        // greyed icon never sends a request.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(downloads()).getRequestCount());
    }

    /** A_MainSecond reads the hour from Calendar.getInstance(): a default time zone in which it is now this hour. */
    static void setHour(int hour) {
        // The current UTC hour. If it changes before the app reads the clock, the faked hour is
        // off by one.
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Offset = floorMod(hour - utc + 12, 24) - 12, which lies in -12..11. For hour 20 and UTC
        // 5: 27 mod 24 = 3, so the offset is -9 and the zone is "GMT-09:00", and 5 - 9 = -4 wraps
        // to 20. For hour 10 and UTC 22, the offset is -12.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", Math.floorMod(hour - utc + 12, 24) - 12)));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Taps the contact icon of the details screen and returns the form it opens. */
    static Dialog contactForm(A_MainSecond details) {
        // Assumes the form is shown during the click, so it is the latest dialog right after.
        details.findViewById(R.id.img_Multiple).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** The details of Amoxil 500 (teams HOSP-A DRUG-A), logged out, once the provinces are synced. */
    static A_MainSecond amoxil() {
        StartMainActivity main = startFromLauncher();
        // Waits for seven synced provinces so the form's spinner holds the placeholder plus seven
        // rows, the eight counted later.
        waitFor(() -> new DataBase_Province(main).SelectAllData().size() == 7);
        return openProduct(main, "Amoxil 500");
    }

    static void fill(Dialog form, int type, String name, String tel, int province) {
        // type is the view id of one of the two shop-type checkboxes.
        form.findViewById(type).performClick();
        ((EditText) form.findViewById(R.id.DialogC_Name)).setText(name);
        ((EditText) form.findViewById(R.id.DialogC_Number)).setText(tel);
        ((EditText) form.findViewById(R.id.DialogC_Email)).setText(name.toLowerCase().replace(" ", ".") + "@mail.example");
        send(form, province);
    }

    /** Picks the province (0 is the "please choose" entry, then the Province table's rows) and sends the form. */
    static void send(Dialog form, int province) {
        ((Spinner) form.findViewById(R.id.DialogC_spi)).setSelection(province);
        // Idling lets the spinner's selection listener run before submit reads the province.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.DialogC_Submit).performClick();
    }

    /** The contact requests the server keeps for the seller with this email, as the log page asks for them. */
    String requestsFor(String email) {
        // The tests search the returned text for the customer's name to confirm the request
        // reached that seller.
        return post("/pmlapp/appjson/loguser.php", "{\"uid\":\"" + email + "\"}");
    }

    /** Waits for the seller cards dialog and returns the names on its cards. */
    static Set<String> cards(Dialog before) {
        // Waits for a dialog other than the form that holds the pager container, meaning the
        // seller cards were shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.pager_container) != null);
        ViewPager pager = ((PagerContainer) ShadowDialog.getLatestDialog().findViewById(R.id.pager_container)).getViewPager();
        // Idling lets the pager lay out its page children before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            names.add(((TextView) pager.getChildAt(i).findViewById(R.id.C_txtName)).getText().toString());
        }
        // The set removes duplicates, so matching the adapter's count shows every card was
        // attached and no name repeats.
        assertEquals(pager.getAdapter().getCount(), names.size());
        return names;
    }

    @Test
    public void inOfficeHoursTheFormIsSentAndShowsTheSellersOfProvinceAndTeamElseTheFallback() {
        // Ten o'clock counts as office hours here; the outside-hours test uses 20.
        setHour(10);
        A_MainSecond details = amoxil();
        Dialog form = contactForm(details);
        assertEquals(8, ((Spinner) form.findViewById(R.id.DialogC_spi)).getCount());
        fill(form, R.id.DialogC_CB_Hotpital, "Preecha Dee", "0812223333", 2); // Bangkok
        assertEquals(new TreeSet<>(List.of("Somchai Srisuk", "Wichai Thongdee")), cards(form));
        // In office hours, the request is stored on the server under the seller matching the
        // province and the hospital team.
        waitFor(() -> requestsFor("somchai.s@pharmaland.example").contains("Preecha Dee"));

        // Reopening the form shows the last values sent, including the checkbox and the province
        // position.
        Dialog again = contactForm(details);
        assertEquals("Preecha Dee", ((EditText) again.findViewById(R.id.DialogC_Name)).getText().toString());
        assertEquals("0812223333", ((EditText) again.findViewById(R.id.DialogC_Number)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.DialogC_CB_Hotpital)).isChecked());
        assertEquals(2, ((Spinner) again.findViewById(R.id.DialogC_spi)).getSelectedItemPosition());
        // No hospital seller of this product serves province 7, so the cards fall back to a single
        // entry.
        send(again, 7); // Chon Buri: no hospital seller of the product there
        assertEquals(Set.of("Pharmaland Call Center"), cards(again));
    }

    @Test
    public void outsideOfficeHoursTheFormIsSentAndAMessageShows() {
        // Twenty o'clock is outside office hours, so a message dialog replaces the seller cards.
        setHour(20);
        Dialog form = contactForm(amoxil());
        fill(form, R.id.DialogC_CB_Drug, "Nida Suk", "0899998888", 2);
        // The message is recognised by its OK button, which the form itself does not have.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.DAL_ok) != null);
        Dialog message = ShadowDialog.getLatestDialog();
        message.findViewById(R.id.DAL_ok).performClick();
        assertFalse(message.isShowing());
        // Even outside hours, the request reaches the seller tied to the drugstore team.
        waitFor(() -> requestsFor("anan.p@pharmaland.example").contains("Nida Suk"));
    }

    @Test
    public void anIncompleteFormIsRefusedFieldByField() {
        Dialog form = contactForm(amoxil());
        CheckBox hospital = form.findViewById(R.id.DialogC_CB_Hotpital);
        CheckBox drugstore = form.findViewById(R.id.DialogC_CB_Drug);
        View submit = form.findViewById(R.id.DialogC_Submit);
        // Each submit stops at the first missing field, checked in order: shop type, name, phone,
        // then province.
        submit.performClick();
        assertEquals("โปรดเลือก ประเภทร้านจำหน่าย", ShadowToast.getTextOfLatestToast());
        // The two shop-type boxes are exclusive: checking drugstore unchecks hospital.
        hospital.performClick();
        drugstore.performClick();
        assertFalse(hospital.isChecked());
        submit.performClick();
        assertEquals("กรุณากรอกชื่อ", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.DialogC_Name)).setText("Nida Suk");
        submit.performClick();
        assertEquals("กรุณากรอกเบอร์โทรศัพท์", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.DialogC_Number)).setText("0899998888");
        submit.performClick();
        assertEquals("กรุณาเลือกจังหวัดที่ให้บริการ", ShadowToast.getTextOfLatestToast());
        // The form stays open after a refused submit.
        assertTrue(form.isShowing());
        // The seller's log still answers "No data", so no refused submit reached the server.
        assertTrue(requestsFor("anan.p@pharmaland.example").contains("No data"));
    }
}
