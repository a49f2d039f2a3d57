/*
 * Robolectric tests of the ways into the app other than the launcher. Notification taps go through
 * the handler the app registered with OneSignal, read back by reflection and fed hand-built open
 * results. A received push is fed to the notification extender service. A_MainSecond is started
 * directly by intent, and the PDF reader is started through AsyncTaskPDF. Most tests first bring
 * the app up with startFromLauncher or logIn, so the registered handler and the synced local data
 * exist before the checks run.
 */
package com.evviria.pharmaland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.evviria.pharmaland.Activity.A_MainSecond;
import com.evviria.pharmaland.Activity.ReaderPDF_Activity;
import com.evviria.pharmaland.Database.DataBase_DataPharma;
import com.evviria.pharmaland.FCM.NotificationExtender;
import com.evviria.pharmaland.Tools.AsyncTaskPDF;
import com.joanzapata.pdfview.PDFView;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/** Entry points other than the launcher: push notifications, A_MainSecond by intent, the older PDF reader. */
public class EntryPointTest extends AppTestBase {

    /** The handler the app registered with OneSignal when it started. */
    static OneSignal.NotificationOpenedHandler registeredHandler() throws Exception {
        // The handler sits in a private field of OneSignal's init builder, so it is read by
        // reflection from the builder OneSignal currently holds.
        Field handler = OneSignal.Builder.class.getDeclaredField("mNotificationOpenedHandler");
        handler.setAccessible(true);
        return (OneSignal.NotificationOpenedHandler) handler.get(OneSignal.getCurrentOrNewInitBuilder());
    }

    /** What OneSignal hands the handler when the user taps a notification with this additional data. */
    static OSNotificationOpenResult tapped(String additionalData) throws Exception {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        // A null argument leaves additionalData null rather than an empty object, which is the
        // case a push with no data produces.
        result.notification.payload.additionalData = additionalData == null ? null : new JSONObject(additionalData);
        result.action = new OSNotificationAction();
        // Marking the action as Opened makes the result look like a plain tap on the notification
        // body, not a tap on an action button.
        result.action.type = OSNotificationAction.ActionType.Opened;
        return result;
    }

    static String loadedUrl(A_MainSecond page) {
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void tappedNotificationOpensTheScreenOfItsType() throws Exception {
        startFromLauncher();
        // Waits until the launcher's sync has stored all 10 products locally, so later screens do
        // not race the first download.
        waitFor(() -> new DataBase_DataPharma(RuntimeEnvironment.getApplication()).SelectAllData().size() == 10);
        OneSignal.NotificationOpenedHandler handler = registeredHandler();

        // Type 1 opens the news detail page; the tel value becomes the cid in the loaded URL, so
        // "1" gives viewnews.php?cid=1.
        handler.notificationOpened(tapped("{\"type\":\"1\",\"message\":\"Glucomin XR now available\",\"tel\":\"1\"}"));
        A_MainSecond news = launch(nextStarted());
        assertEquals("DetailNews", news.getIntent().getStringExtra("class"));
        assertEquals("http://shop-portal.example/pmlapp/viewnews.php?cid=1", loadedUrl(news));

        // Type 2 opens product details: tel becomes A_MainSecond.StaticName and message becomes
        // the header text.
        handler.notificationOpened(tapped("{\"type\":\"2\",\"message\":\"Amoxil 500\",\"tel\":\"PL001\"}"));
        A_MainSecond product = launch(nextStarted());
        assertEquals("Details", product.getIntent().getStringExtra("class"));
        assertEquals("PL001", A_MainSecond.StaticName);
        assertEquals("Amoxil 500", ((TextView) product.findViewById(R.id.txtHost)).getText().toString());

        // a push with no data uses none of the last push's values
        handler.notificationOpened(tapped(null));
        // With no data at all the app falls back to StartMainActivity.
        assertEquals(StartMainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A push with data but no type also opens StartMainActivity, and its message and tel are
        // passed on as extras.
        handler.notificationOpened(tapped("{\"message\":\"Hello\",\"tel\":\"021234567\",\"params\":\"p\"}"));
        Intent main = nextStarted();
        assertEquals(StartMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Hello", main.getStringExtra("message"));
        assertEquals("021234567", main.getStringExtra("tel"));

        // a type the app does not know opens nothing
        handler.notificationOpened(tapped("{\"type\":\"7\"}"));
        // Runs everything posted to the main looper first, so that an activity start posted there
        // would be recorded before the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void receivedNotificationIsShownByTheExtenderInTheAppsColour() {
        Application app = RuntimeEnvironment.getApplication();
        // OneSignal finds the extender as NotificationExtenderService.getIntent does
        Intent intent = new Intent("com.onesignal.NotificationExtender").setPackage(app.getPackageName());
        // Querying with GET_META_DATA mirrors how OneSignal resolves the extender, which proves
        // the manifest declares NotificationExtender for this action in the app's own package.
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA);
        assertEquals(NotificationExtender.class.getName(), found.get(0).serviceInfo.name);

        // The payload carries alert and title at the top level, and a nested JSON string under
        // custom whose "a" object is the additional data, here type 1.
        intent.putExtra("json_payload", "{\"alert\":\"New price list\",\"title\":\"Pharmaland\","
                + "\"custom\":\"{\\\"i\\\":\\\"0f8e2a7c-1111-4c3b-9a53-5b0d2f6e7a10\\\",\\\"a\\\":{\\\"type\\\":\\\"1\\\"}}\"}");
        // startCommand delivers the intent the way the system would after create.
        Robolectric.buildService(NotificationExtender.class, intent).create().startCommand(0, 1);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The extender builds the notification off the calling thread, so the test waits for it to
        // reach the manager.
        waitFor(() -> shadowOf(manager).size() == 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(0xFFDE6256, shown.color); // Android makes a custom colour opaque
        assertEquals("New price list", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void mainSecondByIntentLoadsTheAdminPageOrTheLink() {
        // The admin page is only reachable after logging in with an admin account.
        logIn("admin", "admin123");
        Application app = RuntimeEnvironment.getApplication();
        // The class extra chooses what A_MainSecond shows; OpenWebview loads admin.php with m=8.
        A_MainSecond admin = launch(new Intent(app, A_MainSecond.class).putExtra("class", "OpenWebview"));
        assertEquals("https://shop-portal.example/pmlapp/admin.php?m=8", loadedUrl(admin));

        // The linkYoutube class loads the URL from the extra of the same name unchanged.
        A_MainSecond link = launch(new Intent(app, A_MainSecond.class).putExtra("class", "linkYoutube")
                .putExtra("linkYoutube", "https://video.example/watch?v=amoxil"));
        assertEquals("https://video.example/watch?v=amoxil", loadedUrl(link));
    }

    @Test
    public void olderPdfReaderShowsTheDownloadedFile() {
        StartMainActivity main = startFromLauncher();
        // AsyncTaskPDF is given the activity and the file name; once it finishes, it starts
        // ReaderPDF_Activity for that file.
        AsyncTaskPDF task = new AsyncTaskPDF();
        task.execute(main, "amoxil_500.pdf");
        task.execute("amoxil_500.pdf");

        ReaderPDF_Activity reader = launch(nextStarted());
        // The reader looks for the file in the PharmalandDownload folder under the app's external
        // Downloads directory.
        File expected = new File(reader.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "PharmalandDownload/amoxil_500.pdf");
        assertEquals(expected, ((PDFView) reader.findViewById(R.id.pdfview)).getLoadedFile());
    }
}
