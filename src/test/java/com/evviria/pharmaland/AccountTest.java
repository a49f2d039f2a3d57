/*
 * Drives the main screen's account flows end to end against the server AppTestBase starts: the
 * header's states and targets, logging in as guest, admin or user, registering a guest,
 * fingerprint re-login and logging out. The tests read state from three places: the static header
 * fields of StartMainActivity, the session through a fresh SessionManager, and the activities the
 * app asks to start, which nextStarted and launch turn into real screens. The fingerprint
 * library's switches are static, so they are reset after each test.
 */
package com.evviria.pharmaland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evviria.pharmaland.Activity.A_Login;
import com.evviria.pharmaland.Activity.A_MainSecond;
import com.evviria.pharmaland.Activity.A_Register;
import com.evviria.pharmaland.Activity.Dash_broad_Activity;
import com.evviria.pharmaland.Database.SessionManager;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's header, log in, register a guest, fingerprint re-login, log out. */
public class AccountTest extends AppTestBase {

    /**
     * Undoes the hardwareEnable and registeredFingerprint switches one test turns on, which would
     * otherwise carry over into the next test.
     */
    @After
    public void resetFingerprint() {
        FingerprintIdentify.reset();
    }

    /**
     * A new SessionManager on the application reads the same stored session the app writes.
     */
    static SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Mirrors ShowLogin: all four views must share the visibility that the login state gives.
     */
    static void assertHeader(boolean loggedIn) {
        int shown = loggedIn ? View.VISIBLE : View.GONE;
        for (View v : new View[]{StartMainActivity.actionButton, StartMainActivity.img_contact,
                StartMainActivity.txt_name_user, StartMainActivity.circle_online}) {
            assertEquals(shown, v.getVisibility());
        }
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Opens the dashboard from the header and logs out there (btn_logout, Yes). */
    static void logOutFromDashboard() {
        // Works only while a user is logged in, since only then does the header open the
        // dashboard; the positive button answers the logout question.
        StartMainActivity.img_loginzxc.performClick();
        Dash_broad_Activity dashboard = launch(nextStarted());
        dashboard.findViewById(R.id.btn_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dashboard finishes only once logout completes, which may wait on the server, hence
        // the wait.
        waitFor(dashboard::isFinishing);
    }

    /**
     * Logged out, the header is hidden, shows the default picture and leads to A_Login; once
     * logged in it shows the user's name and opens the contact screen, the dashboard and the
     * Products page's dialog.
     */
    @Test
    public void headerFollowsTheLoginStateAndOpensItsScreens() {
        startFromLauncher();
        assertHeader(false);
        // getCreatedFromResId proves the header picture is the default resource.
        assertEquals(R.mipmap.group, shadowOf(StartMainActivity.img_loginzxc.getDrawable()).getCreatedFromResId());
        StartMainActivity.img_loginzxc.performClick();
        assertEquals(A_Login.class.getName(), started(nextStarted()));

        // logIn hands back a new main screen, and the header statics now point at its views.
        logIn("somchai", "sr123");
        assertHeader(true);
        assertEquals("Somchai Srisuk", StartMainActivity.txt_name_user.getText().toString());
        StartMainActivity.img_contact.performClick();
        Intent contact = nextStarted();
        assertEquals(A_MainSecond.class.getName(), started(contact));
        assertEquals("Contact", contact.getStringExtra("class"));
        StartMainActivity.img_loginzxc.performClick();
        assertEquals(Dash_broad_Activity.class.getName(), started(nextStarted()));
        StartMainActivity.actionButton.performClick();
        // btn_dialog marks the dialog that the Products page opens.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog));
    }

    /**
     * A wrong password shows the alert and starts nothing; the guest, admin and user accounts each
     * leave their own marks in the session.
     */
    @Test
    public void logInAsGuestAdminOrUserAndAWrongPasswordShowsTheAlert() {
        A_Login login = Robolectric.buildActivity(A_Login.class).setup().get();
        type(login, R.id.LoginUsername, "somchai");
        type(login, R.id.LoginPassword, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Wrong Username or/and Password. Please try again.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The login button is enabled again after a failed attempt.
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        // getNextStartedActivity pops the queue, so null means no screen was asked for.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // a guest reaches the main screen logged out, and its header opens the dashboard
        logIn("guest", "guest123");
        // A guest's session holds a guest name but no user, so the header stays hidden while its
        // picture still opens the dashboard.
        assertEquals("Guest User", session().load_Guest());
        assertHeader(false);
        StartMainActivity.img_loginzxc.performClick();
        assertEquals(Dash_broad_Activity.class.getName(), started(nextStarted()));

        // The admin counts as logged in with user id "8"; a plain user gets "NoAdmin" in the admin
        // slot.
        logIn("admin", "admin123");
        assertEquals("Admin", session().Get_LogInAdmin());
        assertEquals("8", session().Get_LogInUser());
        assertHeader(true);

        logIn("somchai", "sr123");
        assertEquals("NoAdmin", session().Get_LogInAdmin());
        assertEquals("1", session().Get_LogInUser());
        assertEquals("somchai.s@pharmaland.example", session().get_email());
        assertEquals("Somchai Srisuk", session().load_Profile().get("name"));
    }

    /**
     * Checks the register form's rules in order: an empty username is refused on the device, a
     * taken one by the server, a password mismatch on the device, and only a complete form
     * registers and returns to the login screen.
     */
    @Test
    public void registerAGuestThenLogInAsIt() {
        A_Login login = Robolectric.buildActivity(A_Login.class).setup().get();
        login.findViewById(R.id.btn_register_guest).performClick();
        A_Register register = launch(nextStarted());
        View send = register.findViewById(R.id.btn_register_guest);

        send.performClick();
        assertEquals("Please fill Username", ShadowToast.getTextOfLatestToast());
        type(register, R.id.LoginUsername, "guest");
        type(register, R.id.LoginPassword, "pw1");
        type(register, R.id.LoginConfirmPassword, "pw1");
        send.performClick();
        waitFor(() -> "Username already taken".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        type(register, R.id.LoginUsername, "newguest");
        type(register, R.id.LoginConfirmPassword, "pw2");
        send.performClick();
        // Asserted without waiting, so the mismatch must be caught before any request is sent.
        assertEquals("Password not match", ShadowToast.getTextOfLatestToast());

        // had the mismatch been sent, "newguest" would now be taken
        type(register, R.id.LoginConfirmPassword, "pw1");
        send.performClick();
        assertEquals(A_Login.class.getName(), started(nextStarted()));
        assertEquals("Registered", ShadowToast.getTextOfLatestToast());

        logIn("newguest", "pw1");
        assertEquals("newguest", session().load_Guest());
    }

    /**
     * A successful login stores the username and password for the fingerprint path, and they
     * survive logging out. Without a sensor the scan button is hidden; with hardware and a
     * registered print it shows, a print that does not match shows a message in the dialog, and a
     * matching print logs in with the stored pair.
     */
    @Test
    public void fingerprintLogsInAgainWithTheStoredCredentials() {
        logIn("somchai", "sr123");
        assertEquals("somchai", session().loadFingerScan().get("username"));
        assertEquals("sr123", session().loadFingerScan().get("password"));
        logOutFromDashboard();
        A_Login noSensor = Robolectric.buildActivity(A_Login.class).setup().get();
        assertEquals(View.GONE, noSensor.findViewById(R.id.btnFingerScan).getVisibility());

        FingerprintIdentify.hardwareEnable = true;
        FingerprintIdentify.registeredFingerprint = true;
        // Logged out with no guest stored, the header leads to A_Login.
        StartMainActivity.img_loginzxc.performClick();
        A_Login login = launch(nextStarted());
        View scan = login.findViewById(R.id.btnFingerScan);
        assertEquals(View.VISIBLE, scan.getVisibility());
        scan.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        FingerprintIdentify.deliverNotMatch();
        assertEquals("FingerPrint not match", ((TextView) dialog.findViewById(R.id.textView34)).getText().toString());
        FingerprintIdentify.deliverSucceed();
        // The screen started after the match is a main screen; launching it lets the header be
        // checked.
        launch(nextStarted());
        assertEquals("1", session().Get_LogInUser());
        assertHeader(true);
    }

    /**
     * Logging out clears the user to "0" and the profile name, hides the header, restores the
     * default picture and changes page 2 (Log) as well, so logout has to reach the pager's pages.
     */
    @Test
    public void logOutFromTheDashboardReturnsTheHeaderToLoggedOut() {
        logIn("wichai", "spv123");
        assertHeader(true);
        logOutFromDashboard();
        assertEquals("0", session().Get_LogInUser());
        assertNull(session().load_Profile().get("name"));
        assertHeader(false);
        assertEquals(R.mipmap.group, shadowOf(StartMainActivity.img_loginzxc.getDrawable()).getCreatedFromResId());
        assertEquals("ไม่มีข้อมูล", ((TextView) page(2).findViewById(R.id.text_log)).getText().toString());

        // a guest has no dashboard of its own: it asks to log out at once, and Yes logs the guest out
        logIn("guest", "guest123");
        // The earlier logout alert, kept so that the wait below can notice a newer one.
        AlertDialog userLogOut = ShadowAlertDialog.getLatestAlertDialog();
        StartMainActivity.img_loginzxc.performClick();
        Dash_broad_Activity dashboard = launch(nextStarted());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != userLogOut);
        // A guest's dashboard adds no fragment under the tag "findThisFragment" before asking to
        // log out.
        assertNull(dashboard.getSupportFragmentManager().findFragmentByTag("findThisFragment"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(dashboard::isFinishing);
        // Yes on that question clears the guest name, after which the header goes back to A_Login.
        assertNull(session().load_Guest());
        StartMainActivity.img_loginzxc.performClick();
        assertEquals(A_Login.class.getName(), started(nextStarted()));
    }
}
