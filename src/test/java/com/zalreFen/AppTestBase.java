package com.zalreFen;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zalreFen.activity.LoginActivity;
import com.zalreFen.activity.MainActivity;
import com.zalreFen.activity.SplashActivity;
import com.zalreFen.controller.AppController;
import com.zalreFen.controller.AppSettings;
import com.zalreFen.stub.StubServer;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the stub server for each test and drives the app's own screens from its start, as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String LOGIN_ID = "9876543210";
    protected static final String PASSWORD = "Pass@123";

    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        AppSettings.serverUrl = server.url();
        // Robolectric keeps the app's statics from test to test: each test starts from the app's settings
        AppController.appType = "B2B";
        AppController.SummaryDetailShow = "1";
        AppController.DMRSummaryDetailShow = "1";
        AppController.OTPDailogShow = "1";
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // AppController sets Picasso's process-wide instance once per process; Robolectric makes a new application per test.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** Idles the main looper until the condition holds: Retrofit posts its answers there from OkHttp's thread. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // the app's clock runs on while it waits
        }
    }

    /** Waits for the activity that {@code from} starts next and launches it, as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The app's start: the launcher activity, then the screen it opens after its delay. */
    protected static Activity start(Class<? extends Activity> expected) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return follow(splash, expected);
    }

    /** Types the login ID and password into the login screen and taps Login. */
    protected static void typeLogin(Activity login, String id, String password) {
        ((TextView) login.findViewById(R.id.edt_LoginID)).setText(id);
        ((TextView) login.findViewById(R.id.edt_Password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Start → login screen → dashboard, with the stub member. */
    protected static MainActivity loginToDashboard() {
        Activity login = start(LoginActivity.class);
        typeLogin(login, LOGIN_ID, PASSWORD);
        return dashboardShown(follow(login, MainActivity.class));
    }

    /** Waits until the dashboard's services and balance are shown, as a user would before tapping on. */
    protected static MainActivity dashboardShown(MainActivity main) {
        RecyclerView services = main.findViewById(R.id.recyclerViewMenu);
        waitFor(() -> services.getAdapter() != null && text(main, R.id.txt_walletbal).length() > 1);
        return main;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Posts a request to the stub server as the app's screens do; the server must accept it. */
    protected void post(String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "api").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("RequestJson=" + URLEncoder.encode(json, "UTF-8")).getBytes(UTF_8));
        assertTrue(new String(c.getInputStream().readAllBytes(), UTF_8).startsWith("{\"StatusCode\":\"0\""));
    }
}
