/*
 * Exercises the app's login, registration, splash, drawer, notification and logout screens under
 * Robolectric, checking what each screen shows and what it leaves in preferences and in the
 * server's member record. Most tests start from a logged-in dashboard and then tap views, drawer
 * menu items or dialog buttons. Before asserting, they either advance the paused main looper with
 * idle or wait on a condition. Small helpers type into activity or dialog fields, search a view
 * tree for a text, read field errors and enter four-digit TPINs. Some tests change static state
 * directly, such as the server URL and the speech engine instance.
 */
package com.zalreFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.zalreFen.activity.*;
import com.zalreFen.controller.AppSettings;
import com.zalreFen.utils.PrefManager;
import com.zalreFen.utils.Utitlity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

/** Session and drawer: login screens, splash and fingerprint, drawer, notifications, logout. */
public class SessionTest extends AppTestBase {
    /**
     * The rate-us intent's data and the share intent's text are both compared against this one
     * constant.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.zalreFen";

    /**
     * Each call builds a new PrefManager on the application context, so tests read and write
     * preferences through it instead of holding one across steps.
     */
    private static PrefManager prefs() {
        return new PrefManager(RuntimeEnvironment.getApplication());
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs every task due by then, so
     * posted delays elapse without real sleeping; idle(0) runs only tasks already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Works for both a Dialog and an Activity because each has its own findViewById; any other
     * screen type, or a found view that is not a TextView, fails with ClassCastException.
     */
    private static void type(Object screen, int id, String text) {
        ((TextView) (screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id))).setText(text);
    }

    /**
     * Throws NullPointerException if the activity has no support action bar or the bar has no
     * title.
     */
    private static String title(AppCompatActivity a) {
        return a.getSupportActionBar().getTitle().toString();
    }

    /**
     * Depth-first search that returns on the first TextView whose whole text equals the given
     * text; a partial match such as "LoginID" against "LoginID is not registered" does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        // For a leaf view the instanceof test fails at once, so the loop only runs over children
        // of a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Maps a missing error to "", so a test can assert "" once a field's error has been cleared.
     */
    private static String error(Activity a, int id) {
        CharSequence e = ((TextInputLayout) a.findViewById(id)).getError();
        return e == null ? "" : e.toString();
    }

    /** Taps the drawer's fingerprint switch and types the TPIN into the dialog it opens. */
    private static Dialog typeTpin(MainActivity main, String tpin) {
        // The dialog is read straight after the click, so this relies on the switch showing its
        // TPIN dialog before performClick returns.
        main.findViewById(R.id.finger_switch).performClick();
        return pin(ShadowDialog.getLatestDialog(), tpin);
    }

    /**
     * Puts one character into each of the four boxes: "1234" gives "1", "2", "3", "4"; a shorter
     * string throws StringIndexOutOfBoundsException and characters past the fourth are ignored.
     */
    private static Dialog pin(Dialog dialog, String tpin) {
        int[] boxes = {R.id.ed_Pin1, R.id.ed_Pin2, R.id.ed_Pin3, R.id.ed_Pin4};
        for (int i = 0; i < 4; i++) type(dialog, boxes[i], tpin.substring(i, i + 1));
        return dialog;
    }

    /**
     * Taking the tap as a Runnable lets the same wait-and-check serve both the drawer's logout row
     * and the navigation menu's logout item.
     */
    private static AlertDialog logoutQuestion(MainActivity main, Runnable tap) {
        tap.run();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to Logout?", shadowOf(question).getMessage().toString());
        return question;
    }

    @Test
    public void loginMarksEachEmptyField() {
        Activity login = start(LoginActivity.class);
        assertEquals("Verify Mobile", title((LoginActivity) login));
        // With both fields empty, both layouts carry their error at once.
        typeLogin(login, "", "");
        assertEquals("Enter Login ID", error(login, R.id.input_LoginID));
        assertEquals("Enter Password", error(login, R.id.input_Password));
        // A password of one space is still refused as empty while the now-filled ID clears its
        // error, so the password is judged after trimming.
        typeLogin(login, LOGIN_ID, " ");
        assertEquals("", error(login, R.id.input_LoginID));
        assertEquals("Enter Password", error(login, R.id.input_Password));
        idle(1000);
        // The member's SessionActive is still unset, so neither refused attempt started a session.
        assertNull(server.member(LOGIN_ID).get("SessionActive"));
    }

    private static DialogFragment openForgot(Activity login) {
        login.findViewById(R.id.tvForgotPassword).performClick();
        // Fragment transactions are committed asynchronously; running them here makes the dialog
        // fragment findable by its tag straight away.
        login.getFragmentManager().executePendingTransactions();
        return (DialogFragment) login.getFragmentManager().findFragmentByTag("ForgotPassword");
    }

    @Test
    public void forgotPasswordRefusesEmptyAndUnknownIdThenSends() {
        DialogFragment forgot = openForgot(start(LoginActivity.class));
        Dialog dialog = forgot.getDialog();
        // The window's decor view is searched so that a message anywhere in the dialog counts.
        View root = dialog.getWindow().getDecorView();
        dialog.findViewById(R.id.btnSubmitForgot).performClick();
        waitFor(() -> shows(root, "Enter Valid LoginID"));
        type(dialog, R.id.edt_userID, "1111111111");
        dialog.findViewById(R.id.btnSubmitForgot).performClick();
        waitFor(() -> shows(root, "LoginID is not registered"));
        // Padding the ID with spaces checks that it is trimmed before lookup.
        type(dialog, R.id.edt_userID, " " + LOGIN_ID + " ");
        dialog.findViewById(R.id.btnSubmitForgot).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Password sent to your registered mobile number XXXXXX3210", ShadowToast.getTextOfLatestToast());
        // A successful send dismisses the dialog fragment.
        assertFalse(forgot.isAdded());
    }

    @Test
    public void registrationFormValidates() {
        LoginActivity login = (LoginActivity) start(LoginActivity.class);
        login.findViewById(R.id.tvRegister).performClick();
        // The register form replaces the login form, so its submit button appears only after the
        // switch.
        waitFor(() -> login.findViewById(R.id.fb_submit) != null);
        assertEquals("Register", title(login));
        login.findViewById(R.id.fb_submit).performClick();
        assertEquals("Enter Valid Name", error(login, R.id.input_Name));
        type(login, R.id.edt_name, "Asha Rao");
        type(login, R.id.edt_Mobile, "9000000001");
        type(login, R.id.edt_Email, "asha@example.com");
        // "asha12" has no capital or symbol, so the password pattern error is expected; "Asha@12"
        // below satisfies it.
        type(login, R.id.edt_Password, "asha12");
        login.findViewById(R.id.fb_submit).performClick();
        assertEquals("Enter this pattern password - SH,@#,34 min 6 Character", error(login, R.id.input_Password));
        type(login, R.id.edt_Password, "Asha@12");
        login.findViewById(R.id.fb_submit).performClick();
        assertEquals("", error(login, R.id.input_Password));
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // Back returns from the register form to the login form and its title.
        login.onBackPressed();
        waitFor(() -> login.findViewById(R.id.btn_login) != null);
        assertEquals("Verify Mobile", title(login));
    }

    private static SplashActivity splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds covers the splash screen's delay before it moves on or asks for a
        // fingerprint.
        idle(3000);
        return splash;
    }

    @Test
    public void returningMemberOpensDashboardAfterFingerprint() {
        loginToDashboard();
        String lastLogin = (String) server.member(LOGIN_ID).get("LastLoginDate");
        // "0" is the value the TPIN check stores when the fingerprint switch is turned on (see
        // fingerprintSwitchNeedsRightTpin).
        prefs().putString("fingerenable", "0");
        follow(splash(), MainActivity.class); // no sensor: the stored login as it is
        ShadowFingerprintManager fingerprints = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        // Hardware plus one enrolled fingerprint makes the splash wait for a touch instead of
        // moving on.
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        SplashActivity splash = splash();
        assertEquals("Touch the finger print sensor", text(splash, R.id.txt_splash_msg));
        fingerprints.authenticationFails();
        assertEquals("Fingerprint not recognised, try again", text(splash, R.id.txt_splash_msg));
        // A failed read only changes the message and starts no activity.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        fingerprints.authenticationSucceeds();
        MainActivity main = follow(splash, MainActivity.class);
        // The date recorded at the first login is what the dashboard shows after the fingerprint
        // opens it.
        assertEquals("Last Login : " + lastLogin, text(main, R.id.lastLoginTv));
    }

    @Test
    public void drawerHeaderShowsStoredProfile() {
        MainActivity main = loginToDashboard();
        assertEquals("Hi, Ravi Kumar", text(main, R.id.userNameTv));
        assertEquals(LOGIN_ID, text(main, R.id.contactNoTv));
        assertEquals("ravi.kumar@example.com", text(main, R.id.emailTv));
        assertEquals("Last Login : 01-01-2025 10:00:00", text(main, R.id.lastLoginTv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.Iv_verifyed).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.Iv_email_verify).getVisibility());
        assertEquals("v1.4", text(main, R.id.tv_version));
        // The shadow records the resource the drawable was created from, so the placeholder image
        // can be checked by id.
        assertEquals(R.drawable.person_img, shadowOf(((ImageView) main.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void drawerHeaderHidesEmptyEmail() {
        Activity login = start(LoginActivity.class);
        // A second member whose profile has no email, used to check the hidden email row and icon.
        typeLogin(login, "9123456780", "Shop@456");
        MainActivity main = follow(login, MainActivity.class);
        assertEquals("Hi, Sita Devi", text(main, R.id.userNameTv));
        assertEquals(View.GONE, main.findViewById(R.id.emailTv).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.Iv_verifyed).getVisibility());
    }

    @Test
    public void fingerprintSwitchNeedsRightTpin() {
        MainActivity main = loginToDashboard();
        Dialog dialog = typeTpin(main, "9999");
        waitFor(() -> "Invalid TPIN".equals(((TextView) dialog.findViewById(R.id.tvStausMsg)).getText().toString()));
        // A wrong TPIN leaves the fingerprint preference unset.
        assertNull(prefs().getString("fingerenable"));
        // The same dialog stays open after the error, so the right TPIN is typed into it again.
        pin(dialog, "1234");
        waitFor(() -> !dialog.isShowing());
        assertEquals("0", prefs().getString("fingerenable"));
        assertTrue(((Switch) main.findViewById(R.id.finger_switch)).isChecked());
    }

    /** The member's session ends on the server, as a logout on another device ends it. */
    private void logoutElsewhere() throws Exception {
        // Posted straight to the server, so the app itself does not see the logout.
        post("{\"ActionName\":\"Logout\",\"LoginID\":\"" + LOGIN_ID + "\",\"LoginPassword\":\"" + PASSWORD + "\"}");
    }

    @Test
    public void tpinCheckShowsTheHttpErrorOfAnAnswerWithNoBody() {
        MainActivity main = loginToDashboard();
        AppSettings.serverUrl = server.url() + "gone/"; // the server answers 404 Not Found, with no body
        Dialog dialog = typeTpin(main, "1234");
        // The message shown is the HTTP status text, since there is no body to read, and the
        // dialog stays open.
        waitFor(() -> "Not Found".equals(((TextView) dialog.findViewById(R.id.tvStausMsg)).getText().toString()));
        assertTrue(dialog.isShowing());
        assertNull(prefs().getString("fingerenable"));
    }

    @Test
    public void endedSessionAsksToLoginAgain() throws Exception {
        MainActivity main = loginToDashboard();
        AlertDialog question = logoutQuestion(main, () -> main.findViewById(R.id.logoutRl).performClick());
        question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs whatever the No button posted before checking that the activity is still alive.
        idle(0);
        assertFalse(main.isFinishing());
        assertEquals(true, server.member(LOGIN_ID).get("SessionActive")); // No keeps the session
        logoutElsewhere();
        // After the server-side logout, the TPIN check is the app's next server call, and its
        // answer brings up the re-login dialog.
        typeTpin(main, "1234");
        // Waits for the re-login dialog to become the latest dialog, which the TPIN dialog was
        // before it.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.okTv) != null);
        Dialog relogin = ShadowDialog.getLatestDialog();
        assertEquals("Session expired, please login again", ((TextView) relogin.findViewById(R.id.textTv)).getText().toString());
        relogin.findViewById(R.id.okTv).performClick();
        // OK sends the user to the login screen and finishes the dashboard.
        LoginActivity login = follow(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertEquals("Verify Mobile", title(login));
    }

    /** The recharge receipt as a paid recharge opens it (Utitlity.rechargeRequest). */
    private static void receipt() {
        Bundle bundle = new Bundle();
        bundle.putString("statusType", "1");
        bundle.putString("disupRaiseStatus", "false");
        bundle.putString("RechargeStatus", "Success");
        bundle.putString("RechargeAmount", "10");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeStatusActivity.class).putExtra("Frag_Type", bundle);
        Robolectric.buildActivity(RechargeStatusActivity.class, intent).setup();
        // Runs the receipt's posted work so any speech it queues is handed to the engine before
        // the test checks it.
        idle(0);
    }

    @Test
    public void voiceSwitchMakesReceiptsSpeak() throws Exception {
        Field speech = Utitlity.class.getDeclaredField("instance"); // a fresh speech engine for this test
        speech.setAccessible(true);
        // The field is static, so get and set take a null target; clearing it makes the next
        // receipt create a new engine.
        speech.set(null, null);
        MainActivity main = loginToDashboard();
        main.findViewById(R.id.VoiceStatusSwitch).performClick();
        assertEquals("0", prefs().getString("voiceenable"));
        receipt();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Speech starts only after the engine reports it is ready, so the test calls the init
        // listener itself with SUCCESS.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Recharge successfull of 10Rupee", shadowOf(tts).getLastSpokenText());
        // Cleared so that the final null check sees only what the second receipt spoke.
        shadowOf(tts).clearLastSpokenText();
        main.findViewById(R.id.VoiceStatusSwitch).performClick();
        assertEquals("1", prefs().getString("voiceenable"));
        receipt();
        // With voice off ("1"), the second receipt speaks nothing through the same engine.
        assertNull(shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void drawerPagesOpenTheirScreens() {
        MainActivity main = loginToDashboard();
        // Each pair is a drawer row and the type value its page URL must carry.
        Object[][] pages = {{R.id.newsEventsRl, "NewsAndEvents"}, {R.id.helpSupportRl, "HelpAndSupport"}, {R.id.aboutUsRl, "AboutUs"},
                {R.id.contactUsRl, "ContactUs"}, {R.id.feedbackRl, "Feedback"}, {R.id.faqsRl, "FAQ"}};
        for (Object[] page : pages) {
            main.findViewById((Integer) page[0]).performClick();
            WebViewActivity web = follow(main, WebViewActivity.class);
            String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
            // The trailing "&" anchors the value, so a type that only starts with the expected
            // name would not pass.
            assertTrue(url, url.contains("type=" + page[1] + "&"));
        }
        main.findViewById(R.id.rateUsRl).performClick();
        // getNextStartedActivity consumes the intent, so the next call sees the share intent
        // instead.
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());
        main.findViewById(R.id.shareAppRl).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void drawerMenuOpensTargetsAndCloses() {
        MainActivity main = loginToDashboard();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Each triple is a menu item, the activity it starts and its Frag_Type extra; 0 is also
        // getIntExtra's default below, so entries with 0 pass whether or not the extra is set.
        Object[][] items = {{R.id.nav_ChangePassword, ProfileSettingActivity.class, 101}, {R.id.nav_Pin, ProfileSettingActivity.class, 102},
                {R.id.nav_Profile, ProfileSettingActivity.class, 103}, {R.id.nav_RechargeHisty, HistoryActivity.class, 105},
                {R.id.nav_DisputSattelment, HistoryActivity.class, 115}, {R.id.nav_FundRequestHistory, FundRequestActivity.class, 107},
                {R.id.nav_FundRequestDownline, FundRequestActivity.class, 109}, {R.id.nav_DownlineFundTransfer, FundRequestActivity.class, 110},
                {R.id.nav_FAQ, WebViewActivity.class, 112}, {R.id.nav_TermsCondi, WebViewActivity.class, 113},
                {R.id.nav_MyCommission, NormalActivity.class, 112}, {R.id.nav_share, UnderConstractionActivity.class, 0},
                {R.id.nav_AcceptPaymetn, UnderConstractionActivity.class, 0}};
        for (Object[] item : items) {
            // Opened without animation so it is fully open before the item is picked.
            drawer.openDrawer(GravityCompat.START, false);
            idle(100);
            nav.getMenu().performIdentifierAction((Integer) item[0], 0);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) item[1]).getName(), next.getComponent().getClassName());
            assertEquals(item[2], next.getIntExtra("Frag_Type", 0));
            // Sixty 16 ms steps, about 960 ms in all, give the closing slide time to finish.
            for (int frame = 0; frame < 60; frame++) {
                // Robolectric draws no frames: the drawer slides in computeScroll, called per drawn frame.
                idle(16);
                drawer.computeScroll();
            }
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    private static RecyclerView openNotifications(MainActivity main) {
        // Picks the toolbar's notification action through the options menu.
        shadowOf(main).clickMenuItem(R.id.action_Notification);
        NotificationActivity screen = follow(main, NotificationActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerNotification);
        waitFor(() -> list.getAdapter() != null);
        // Robolectric lays nothing out by itself, so the list is measured and laid out by hand to
        // give rows view holders.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static boolean bold(RecyclerView list, int row) {
        // Returns null, and so throws here, for a row that has not been laid out.
        TextView title = list.findViewHolderForAdapterPosition(row).itemView.findViewById(android.R.id.text1);
        // A null typeface counts as not bold, and only plain BOLD matches, not BOLD_ITALIC.
        return title.getTypeface() != null && title.getTypeface().getStyle() == Typeface.BOLD;
    }

    @Test
    public void notificationsListAndMarkRead() {
        MainActivity main = loginToDashboard();
        waitFor(() -> main.count_badge != null && main.count_badge.getVisibility() == View.VISIBLE);
        // One of the two notifications is unread: row 1, which is drawn bold.
        assertEquals("1", main.count_badge.getText().toString());
        RecyclerView list = openNotifications(main);
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(bold(list, 0));
        assertTrue(bold(list, 1));
        // Opening the list marks the notifications read, bringing the stored unread count to zero.
        waitFor(() -> prefs().getUnreadCount() == 0);
        // The dashboard is not resumed by the test on its own, so onResume is called to make it
        // refresh the badge.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertEquals(View.GONE, main.count_badge.getVisibility());
        // A second visit draws the formerly unread row in normal weight.
        assertFalse(bold(openNotifications(main), 1));
    }

    @Test
    public void badgeCapsAt99AndLaunchFromNotificationOpensList() {
        MainActivity main = loginToDashboard();
        waitFor(() -> main.count_badge != null && main.count_badge.getVisibility() == View.VISIBLE);
        prefs().setUnreadCount(150);
        main.setupBadge();
        // 150 unread is shown as "99", the cap.
        assertEquals("99", main.count_badge.getText().toString());
        prefs().setUnreadCount(0);
        main.setupBadge();
        // A count of zero hides the badge.
        assertEquals(View.GONE, main.count_badge.getVisibility());
        // A launch carrying "from" = "notification" goes straight on to the notification list.
        Intent fromPush = new Intent(main, MainActivity.class).putExtra("from", "notification");
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, fromPush).setup().get();
        follow(opened, NotificationActivity.class);
    }

    @Test
    public void logoutEndsSessionAndClearsLogin() {
        MainActivity main = loginToDashboard();
        AlertDialog question = logoutQuestion(main, () -> ((NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_LogOut, 0));
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Yes closes the dashboard; the checks below wait for that.
        waitFor(main::isFinishing);
        // The stored login ID is removed, and the server marks the session inactive.
        assertNull(prefs().getString("userID_"));
        assertEquals(false, server.member(LOGIN_ID).get("SessionActive"));
    }
}
