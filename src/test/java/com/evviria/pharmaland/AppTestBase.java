package com.evviria.pharmaland;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evviria.pharmaland.Activity.A_Login;
import com.evviria.pharmaland.Activity.Splash_Activity;
import com.evviria.pharmaland.Fragmant.F_Main;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the replacement server for each test on a free loopback port and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        System.setProperty("pharmaland.endpoint", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Posts a JSON body to the replacement server, as the app does, for a test's setup. */
    protected String post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until the condition holds, as answers from the server come in. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the next activity the app starts and returns its intent. */
    protected static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the app from its launcher activity and returns the main screen it opens. */
    protected static StartMainActivity startFromLauncher() {
        Robolectric.buildActivity(Splash_Activity.class).setup();
        return launch(nextStarted());
    }

    /** Logs in through A_Login as a user does and returns the main screen it opens. */
    protected static StartMainActivity logIn(String username, String password) {
        A_Login login = Robolectric.buildActivity(A_Login.class).setup().get();
        ((EditText) login.findViewById(R.id.LoginUsername)).setText(username);
        ((EditText) login.findViewById(R.id.LoginPassword)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return launch(nextStarted());
    }

    /** The view of the main screen's page i (0 Products, 1 Favourite, 2 Log, 3 News, 4 Profile). */
    protected static View page(int i) {
        return ((F_Main) StartMainActivity.adapter.instantiateItem(StartMainActivity.pager, i)).getView();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The product names a list of product rows shows, in order. */
    protected static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            out.add(((TextView) a.getView(i, null, list).findViewById(R.id.textView3)).getText().toString());
        }
        return out;
    }

    /** Starts the activity the app asked for, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
