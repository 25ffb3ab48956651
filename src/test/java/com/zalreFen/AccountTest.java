/*
 * Robolectric tests drive the account screens of a logged-in member through taps and typed text.
 * They check what each screen shows, which activity and extras it starts, and what the server
 * member record and local storage hold afterwards. Each test starts from loginToDashboard or a
 * fresh login, opens the account tab with accountTab, and reaches screens with open, follow or
 * tapService; waitFor covers results that arrive asynchronously. Static state such as
 * AppController.appType and the default Locale is shared across tests, so tests that change it set
 * it back. Web pages are checked through the shadow WebView's last loaded URL.
 */
package com.zalreFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalreFen.activity.LoginActivity;
import com.zalreFen.activity.MainActivity;
import com.zalreFen.activity.Main_Aeps_Activity;
import com.zalreFen.activity.MyLanguage;
import com.zalreFen.activity.MyQRCodeActivity;
import com.zalreFen.activity.NormalActivity;
import com.zalreFen.activity.PoliciesActivity;
import com.zalreFen.activity.ProfileSettingActivity;
import com.zalreFen.activity.ShoppingActivity;
import com.zalreFen.activity.WebViewActivity;
import com.zalreFen.controller.AppController;
import com.zalreFen.utils.PrefManager;

import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** My Account tabs, profile settings, commission, language, QR code, policies and the web pages. */
public class AccountTest extends AppTestBase {
    /**
     * Base of every app content URL. AppType comes last, so page() and the B2C check append B2B or
     * B2C directly, followed by the &type=... part.
     */
    private static final String PAGE = "https://www.retailportal.example/ApiServices/Mobile/App_Content.aspx?AppType=";
    /** Cards of both account tabs: {card, activity, Frag_Type} or {card, page type, title} of a WebViewActivity page. */
    private static final Object[][] BOTH_TABS = {{R.id.editProfileTv, ProfileSettingActivity.class, 103},
            {R.id.change_passwordCard, ProfileSettingActivity.class, 101}, {R.id.change_tpinCard, ProfileSettingActivity.class, 102},
            {R.id.my_languageCard, MyLanguage.class, 0}, {R.id.my_qr_codeCard, MyQRCodeActivity.class, 0},
            {R.id.policiesCard, PoliciesActivity.class, 0}, {R.id.bank_accountCard, "MyBankAccount", "My Bank Account"},
            {R.id.my_kyc_detailsCard, "MyKYC", "My KYC"}, {R.id.step_verificationCard, "2StepVerification", "2-Step Verification"}};

    /**
     * Runs after every test because appType is static. The B2C test sets it, and without this
     * reset every later test in the same JVM would run as B2C.
     */
    @After
    public void resetAppType() {
        AppController.appType = "B2B";
    }

    @Test
    public void b2bAccountTabShowsProfileAndEachCardOpensItsScreen() {
        MainActivity main = accountTab(loginToDashboard());
        View tab = tab(main);
        assertEquals("Hi, Ravi Kumar", text(tab, R.id.userNameTv));
        assertEquals("9876543210", text(tab, R.id.contactNoTv));
        assertEquals("ravi.kumar@example.com", text(tab, R.id.emailTv));
        // For this member the mobile-verified mark shows and the e-mail mark stays hidden, proving
        // the two flags are read separately.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.Iv_verifyed).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.Iv_email_verify).getVisibility());
        // Checks the cards present on both tabs first, then the cards that only the B2B tab has.
        assertCardsOpen(main, BOTH_TABS);
        assertCardsOpen(main, new Object[][]{{R.id.my_commissionCard, NormalActivity.class, 112},
                {R.id.manage_packageCard, "MyPackage", "My Package"}, {R.id.manage_memberCard, "MyMember", "My Member"},
                {R.id.my_outletCard, "MyOutlet", "My Outlet"}});
    }

    @Test
    public void b2cAccountTabHidesEmptyEmailAndOpensItsCards() {
        // Must be set before LoginActivity starts, so the login and the tab it leads to are both
        // built for B2C.
        AppController.appType = "B2C";
        Activity login = start(LoginActivity.class);
        typeLogin(login, "9123456780", "Shop@456");
        MainActivity main = accountTab(follow(login, MainActivity.class));
        View tab = tab(main);
        assertEquals("Hi, Sita Devi", text(tab, R.id.userNameTv));
        // This member's e-mail is empty, so the whole view is hidden rather than shown blank.
        assertEquals(View.GONE, tab.findViewById(R.id.emailTv).getVisibility());
        assertCardsOpen(main, BOTH_TABS);
        // The type value here carries ServiceTypeId=14 inside it, and assertCardsOpen matches it
        // as part of the &type=...& segment.
        assertCardsOpen(main, new Object[][]{{R.id.Reffer_earn_Card, "MyRefferandEarn&ServiceTypeId=14", "My Reffer & Earn"}});
        // Exact URL for this member: AppType is B2C, LoginID is its number, and the @ of the
        // password is percent-encoded as %40.
        assertEquals(PAGE + "B2C&type=MyBankAccount&ResellerMsrNo=1&LoginID=9123456780&LoginPassword=Shop%40456",
                url(open(main, R.id.bank_accountCard, WebViewActivity.class)));
        // Calling onNavigationItemSelected directly reaches My Commission from the drawer menu
        // without opening the drawer.
        main.onNavigationItemSelected(main.<NavigationView>findViewById(R.id.nav_view).getMenu().findItem(R.id.nav_MyCommission));
        NormalActivity n = follow(main, NormalActivity.class);
        // The list loads asynchronously, so the empty-state text is checked only once it becomes
        // visible.
        waitFor(() -> n.findViewById(R.id.txtNoRecord).getVisibility() == View.VISIBLE);
        assertEquals("No commission is set for your account", text(n, R.id.txtNoRecord));
    }

    @Test
    public void changePasswordChecksTheOldOneStoresTheNewOneAndTheNextCallsUseIt() {
        MainActivity main = accountTab(loginToDashboard());
        ProfileSettingActivity p = open(main, R.id.change_passwordCard, ProfileSettingActivity.class);
        assertEquals("Change Password", p.getTitle().toString());
        // An empty old password is rejected on the form itself and shown as the input layout's
        // error.
        submit(p, R.id.edt_old_password, "", R.id.edt_new_password, "New@789", R.id.edt_confirm_password, "New@789");
        assertEquals("Enter Old Password", error(p, R.id.input_old_password));
        // The confirm field differs in its last character, 789 against 780, and is flagged as a
        // mismatch on the confirm layout.
        submit(p, R.id.edt_old_password, PASSWORD, R.id.edt_new_password, "New@789", R.id.edt_confirm_password, "New@780");
        assertEquals("Password does not match", error(p, R.id.input_confirm_password));
        // A wrong old password passes the form checks but is refused after the request. The text
        // appears later, hence waitFor, and the server still holds PASSWORD.
        submit(p, R.id.edt_old_password, "Wrong@1", R.id.edt_new_password, "New@789", R.id.edt_confirm_password, "New@789");
        waitFor(() -> shows(p, "Old Password is incorrect"));
        assertEquals(PASSWORD, server.member(LOGIN_ID).get("Password"));
        // The failing cases run first so that the server still holds PASSWORD when the correct old
        // password is sent here.
        submit(p, R.id.edt_old_password, PASSWORD, R.id.edt_new_password, "New@789", R.id.edt_confirm_password, "New@789");
        waitFor(p::isFinishing);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        // The new password must reach three places: the server record, AppController.loginPassword
        // in memory, and the password_ preference.
        assertEquals("New@789", server.member(LOGIN_ID).get("Password"));
        assertEquals("New@789", AppController.loginPassword);
        assertEquals("New@789", new PrefManager(main).getString("password_"));
        // Loading the six commission rows after the change shows that the next request works with
        // the new password.
        NormalActivity commission = open(main, R.id.my_commissionCard, NormalActivity.class);
        waitFor(() -> commission.<RecyclerView>findViewById(R.id.recyclerCommission).getAdapter().getItemCount() == 6);
    }

    @Test
    public void changeTpinChecksTheOldOneAndStoresTheTpinThatTheServerChecks() {
        ProfileSettingActivity p = open(accountTab(loginToDashboard()), R.id.change_tpinCard, ProfileSettingActivity.class);
        assertEquals("Change TPIN", p.getTitle().toString());
        // A mismatched confirm TPIN is caught on the form.
        submit(p, R.id.edt_old_tpin, "1234", R.id.edt_new_tpin, "5678", R.id.edt_confirm_tpin, "5679");
        assertEquals("TPIN does not match", error(p, R.id.input_confirm_tpin));
        // A wrong old TPIN and then a two-digit new TPIN are each reported only as screen text, so
        // each step waits. The server TPIN stays 1234 after both.
        submit(p, R.id.edt_old_tpin, "4321", R.id.edt_new_tpin, "5678", R.id.edt_confirm_tpin, "5678");
        waitFor(() -> shows(p, "Old TPIN is incorrect"));
        submit(p, R.id.edt_old_tpin, "1234", R.id.edt_new_tpin, "56", R.id.edt_confirm_tpin, "56");
        waitFor(() -> shows(p, "TPIN must be 4 digits"));
        assertEquals("1234", server.member(LOGIN_ID).get("TPIN"));
        submit(p, R.id.edt_old_tpin, "1234", R.id.edt_new_tpin, "5678", R.id.edt_confirm_tpin, "5678");
        waitFor(p::isFinishing);
        assertEquals("TPIN changed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("5678", server.member(LOGIN_ID).get("TPIN"));
    }

    @Test
    public void editProfileStoresNameAndEmailThatTheAccountTabAndHeaderShow() {
        MainActivity main = accountTab(loginToDashboard());
        ProfileSettingActivity p = open(main, R.id.editProfileTv, ProfileSettingActivity.class);
        assertEquals("Ravi Kumar", text(p, R.id.edt_profile_name));
        assertEquals("ravi.kumar@example.com", text(p, R.id.edt_profile_email));
        // An empty name is an error on its input layout. An incomplete e-mail such as ravi@ is
        // reported as screen text instead, and neither changes the server Name.
        submit(p, R.id.edt_profile_name, "", R.id.edt_profile_email, "ravi@shop.example");
        assertEquals("Enter Valid Name", error(p, R.id.input_profile_name));
        submit(p, R.id.edt_profile_name, "Ravi", R.id.edt_profile_email, "ravi@");
        waitFor(() -> shows(p, "Enter Valid Email"));
        assertEquals("Ravi Kumar", server.member(LOGIN_ID).get("Name"));
        submit(p, R.id.edt_profile_name, "Ravi Sharma", R.id.edt_profile_email, "ravi@shop.example");
        waitFor(p::isFinishing);
        assertEquals("Ravi Sharma", server.member(LOGIN_ID).get("Name"));
        assertEquals("ravi@shop.example", server.member(LOGIN_ID).get("Email"));
        // Switching to home and waiting until policiesCard is gone makes sure the account fragment
        // was replaced, so reopening it rebuilds the tab from the edited member.
        main.findViewById(R.id.homeLl).performClick();
        waitFor(() -> tab(main).findViewById(R.id.policiesCard) == null);
        accountTab(main);
        assertEquals("Hi, Ravi Sharma", text(tab(main), R.id.userNameTv));
        assertEquals("ravi@shop.example", text(tab(main), R.id.emailTv));
        // A newly started MainActivity builds its drawer header again, and the header must show
        // the edited values too.
        View header = start(MainActivity.class).<NavigationView>findViewById(R.id.nav_view).getHeaderView(0);
        assertEquals("Hi, Ravi Sharma", text(header, R.id.userNameTv));
        assertEquals("ravi@shop.example", text(header, R.id.emailTv));
    }

    @Test
    public void myCommissionListsTheMembersRatesPerService() {
        NormalActivity n = open(accountTab(loginToDashboard()), R.id.my_commissionCard, NormalActivity.class);
        assertEquals("My Commission", n.getTitle().toString());
        RecyclerView list = n.findViewById(R.id.recyclerCommission);
        // Six rows are expected for this member; waitFor is needed because the list fills only
        // after the answer arrives.
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        // Without measure and layout the RecyclerView creates no view holders, so
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Mobile Prepaid", text(row, R.id.txt_c_servicetype));
        assertEquals("Airtel", text(row, R.id.txt_c_operator));
        // Rate and type are joined as the value followed by the type in brackets.
        assertEquals("Commission: 3.00 (%)", text(row, R.id.txt_c_commission));
        // Row 3 has no single operator and shows the All Operators text instead.
        assertEquals("All Operators", text(list.findViewHolderForAdapterPosition(3).itemView, R.id.txt_c_operator));
    }

    @Test
    public void languageChoiceIsStoredAppliedAndCheckedWhenReopened() {
        MainActivity main = accountTab(loginToDashboard());
        MyLanguage language = open(main, R.id.my_languageCard, MyLanguage.class);
        // English is checked while no language choice is stored yet.
        assertEquals(R.id.rb_english, language.<RadioGroup>findViewById(R.id.rg_language).getCheckedRadioButtonId());
        language.findViewById(R.id.rb_hindi).performClick();
        // The choice is saved under language and applied to both the JVM default Locale and the
        // application's configuration.
        assertEquals("hi", new PrefManager(main).getString("language"));
        assertEquals("hi", Locale.getDefault().getLanguage());
        assertEquals("hi", main.getApplicationContext().getResources().getConfiguration().getLocales().get(0).getLanguage());
        MyLanguage again = open(main, R.id.my_languageCard, MyLanguage.class);
        assertEquals(R.id.rb_hindi, again.<RadioGroup>findViewById(R.id.rg_language).getCheckedRadioButtonId());
        // Switching back restores English, because otherwise the default Locale would stay Hindi
        // for later tests in the same JVM.
        again.findViewById(R.id.rb_english).performClick();
        assertEquals("en", Locale.getDefault().getLanguage());
    }

    @Test
    public void myQrCodeIsTheMembersPaymentQrWithName() throws Exception {
        MyQRCodeActivity q = open(accountTab(loginToDashboard()), R.id.my_qr_codeCard, MyQRCodeActivity.class);
        assertEquals("Ravi Kumar", text(q, R.id.txt_qr_name));
        // The drawable must be a BitmapDrawable; its pixels are copied as ARGB ints so ZXing can
        // read them.
        Bitmap b = ((BitmapDrawable) q.<ImageView>findViewById(R.id.img_qr_code).getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // HybridBinarizer turns luminance into black and white before QRCodeReader decodes it.
        // decode throws when no QR code is found, which fails the test.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)));
        assertEquals("upi://pay?pa=9876543210@upi&pn=Ravi%20Kumar", new QRCodeReader().decode(image).getText());
    }

    @Test
    public void policiesOpenTheirPages() {
        PoliciesActivity p = open(accountTab(loginToDashboard()), R.id.policiesCard, PoliciesActivity.class);
        // Each row is {link id, page type, title}. Every click opens a new WebViewActivity from
        // the same PoliciesActivity.
        Object[][] pages = {{R.id.txt_terms, "TermsAndConditions", "Terms & Conditions"}, {R.id.txt_grievance, "Grievance", "Grievance"},
                {R.id.txt_privacy, "PrivacyPolicy", "Privacy Policy"}, {R.id.txt_refund, "CancellationAndRefund", "Cancellation & Refund"}};
        for (Object[] page : pages) {
            p.findViewById((Integer) page[0]).performClick();
            WebViewActivity w = follow(p, WebViewActivity.class);
            assertEquals(page(page[1]), url(w));
            assertEquals(page[2], w.getTitle().toString());
        }
    }

    @Test
    public void panUtiAndAepsRegistrationOpenACustomTab() {
        MainActivity main = loginToDashboard();
        // The PAN tile leads to WebViewActivity, which hands the page to a view intent instead of
        // loading it; assertCustomTab checks this.
        WebViewActivity pan = follow(tapService(main, R.id.recyclerCitizenSer, "PAN (UTI)"), WebViewActivity.class);
        assertCustomTab(pan, "PANUTI", "Pancard (UTI)");
        Main_Aeps_Activity aeps = follow(tapService(main, R.id.recyclerFinanceServices, "AePS"), Main_Aeps_Activity.class);
        // The registration row exists only once the AePS screen has loaded, so the test waits for
        // it before clicking.
        waitFor(() -> aeps.findViewById(R.id.ll_remater_reg) != null);
        aeps.findViewById(R.id.ll_remater_reg).performClick();
        assertCustomTab(follow(aeps, WebViewActivity.class), "AEPS&ServiceTypeId=14", "AePS 2");
    }

    @Test
    public void webPageHandsThePickedImageBackGoesBackInItsHistoryAndShowsOfflineMessage() {
        WebViewActivity w = open(accountTab(loginToDashboard()), R.id.bank_accountCard, WebViewActivity.class);
        WebView web = w.findViewById(R.id.webView);
        Uri[][] picked = new Uri[1][];
        // The callback passed as the page's file chooser stores whatever URIs it receives in
        // picked[0].
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null);
        assertNull(shadowOf(w).getLastRequestedPermission()); // SDK 35 refuses storage; the chooser needs none
        // The chooser wraps the real pick intent in EXTRA_INTENT, and that pick must ask for any
        // image.
        Intent chooser = shadowOf(w).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());
        Uri image = Uri.parse("content://media/external/images/7");
        // Returning RESULT_OK with data must pass that same URI back through the page's callback.
        shadowOf(w).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, picked[0][0]);

        // A main-frame load error with an offline description shows the offline message and blanks
        // the WebView to about:blank.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(true), new WebResourceError() {
            public int getErrorCode() {
                return -2;
            }

            public CharSequence getDescription() {
                return "net::ERR_INTERNET_DISCONNECTED";
            }
        });
        assertEquals("Check your internet connection and try again.", text(w, R.id.txtmsg));
        assertEquals("about:blank", url(w));

        // Ordinary web links are overridden with true and then loaded by the activity itself, so
        // the link becomes the last loaded URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.retailportal.example/b"));
        assertEquals("https://www.retailportal.example/b", url(w));
        // Two history entries let the first back press step back one page instead of closing the
        // activity.
        shadowOf(web).pushEntryToHistory("https://www.retailportal.example/a");
        shadowOf(web).pushEntryToHistory("https://www.retailportal.example/b");
        w.onBackPressed();
        assertEquals("https://www.retailportal.example/a", web.getUrl());
        assertFalse(w.isFinishing());
        // With no earlier page left, back finishes the activity.
        w.onBackPressed();
        assertTrue(w.isFinishing());
    }

    @Test
    public void webPageKeepsItsPageOnAFailedImageAndHandsUpiLinksToAnApp() {
        WebViewActivity w = open(accountTab(loginToDashboard()), R.id.bank_accountCard, WebViewActivity.class);
        WebView web = w.findViewById(R.id.webView);
        String page = url(w);
        // When the failing request is not for the main frame, the page and an empty message both
        // stay as they were.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(false), null);
        assertEquals(page, url(w));
        assertEquals("", text(w, R.id.txtmsg));

        // upi links are also overridden, but they go to another app through an ACTION_VIEW intent
        // with the same URI while the WebView keeps its page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "upi://pay?pa=9876543210@upi&am=10"));
        Intent upi = shadowOf(w).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " upi://pay?pa=9876543210@upi&am=10", upi.getAction() + " " + upi.getDataString());
        assertEquals(page, url(w));
    }

    @Test
    public void shoppingShowsTheShoppingPage() {
        // ShoppingActivity only forwards: it starts WebViewActivity with the Shopping page and
        // finishes itself.
        ShoppingActivity s = follow(tapService(loginToDashboard(), R.id.recyclerCitizenSer, "Shopping"), ShoppingActivity.class);
        WebViewActivity w = follow(s, WebViewActivity.class);
        assertEquals("Shopping", w.getTitle().toString());
        assertEquals(page("Shopping"), url(w));
        assertTrue(s.isFinishing());
    }

    // ---- helpers ----

    private static MainActivity accountTab(MainActivity main) {
        // The click goes through the dashboard returned by dashboardShown. The tab counts as open
        // once the fragment in container_main has a view holding policiesCard.
        dashboardShown(main).findViewById(R.id.accountLl).performClick();
        // tab(main) can be null while the new fragment has no view yet, hence the null check
        // before findViewById.
        waitFor(() -> tab(main) != null && tab(main).findViewById(R.id.policiesCard) != null);
        return main;
    }

    private static View tab(MainActivity main) {
        // Gives the view of whichever fragment currently sits in container_main, or null while
        // that fragment has no view.
        return main.getSupportFragmentManager().findFragmentById(R.id.container_main).getView();
    }

    private static <T extends Activity> T open(MainActivity main, int card, Class<T> expected) {
        // Clicks a card on the current tab, then hands over to follow for the expected activity
        // class.
        tab(main).findViewById(card).performClick();
        return follow(main, expected);
    }

    /** Each card opens its activity, or its WebViewActivity page with the member's values (rows as in BOTH_TABS). */
    private static void assertCardsOpen(MainActivity main, Object[][] rows) {
        for (Object[] row : rows) {
            tab(main).findViewById((Integer) row[0]).performClick();
            // A Class in row[1] means only the started intent is checked; a String means the page
            // is followed into WebViewActivity.
            if (row[1] instanceof Class) {
                Intent next = shadowOf(main).getNextStartedActivity();
                assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
                // getIntExtra defaults to 0, so a row with 0 also passes when the intent has no
                // Frag_Type at all.
                assertEquals(row[2], next.getIntExtra("Frag_Type", 0));
            } else {
                WebViewActivity w = follow(main, WebViewActivity.class);
                // The trailing & makes LoginID end exactly there, so a longer id with the same
                // start would fail. The URL itself is the failure message.
                assertTrue(url(w), url(w).contains("&type=" + row[1] + "&ResellerMsrNo=1&LoginID=" + AppController.loginId + "&"));
                assertEquals(row[2], w.getTitle().toString());
            }
        }
    }

    private static void assertCustomTab(WebViewActivity w, String type, String title) {
        // WebViewActivity must start an ACTION_VIEW intent for the page and load nothing in its
        // own WebView, whose last loaded URL stays empty.
        Intent tab = shadowOf(w).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(page(type), tab.getDataString());
        assertEquals(title, w.getTitle().toString());
        assertEquals("", url(w));
    }

    private static Activity tapService(MainActivity main, int recyclerId, String name) {
        RecyclerView list = main.findViewById(recyclerId);
        // Waits for the adapter, then lays the list out at 1000 by 2000 so that its children
        // exist. Only tiles laid out within that area are searched.
        waitFor(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Tiles match on exact txt_service_name text, for example PAN (UTI). When nothing
            // matches, an AssertionError names the missing tile.
            if (name.equals(text(list.getChildAt(i), R.id.txt_service_name))) {
                list.getChildAt(i).performClick();
                return main;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** Types pairs of (view id, text) into the form and taps its button. */
    private static void submit(Activity a, Object... fields) {
        // fields alternates view id and text, and an odd count throws
        // ArrayIndexOutOfBoundsException at the last id. Every field is filled before the single
        // btn_submit click.
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) a.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        a.findViewById(R.id.btn_submit).performClick();
    }

    private static String error(Activity a, int inputLayout) {
        // String.valueOf turns a missing error into the text null instead of throwing, so the
        // assertion reports it.
        return String.valueOf(a.<TextInputLayout>findViewById(inputLayout).getError());
    }

    /** Whether a view of the screen (a snackbar's too) shows the text. */
    private static boolean shows(Activity a, String message) {
        // Starting from the decor view also reaches views outside the activity's content area.
        return shows(a.getWindow().getDecorView(), message);
    }

    private static boolean shows(View v, String message) {
        // Walks the view tree depth-first. The instanceof test in the loop condition keeps
        // non-groups from being cast, so leaves go straight to the TextView check.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), message)) {
                return true;
            }
        }
        // Only a TextView whose whole text equals the message counts; a longer text that contains
        // it does not.
        return v instanceof TextView && message.equals(((TextView) v).getText().toString());
    }

    private static String text(View root, int id) {
        // Throws ClassCastException when the view is not a TextView, and NullPointerException when
        // root has no view with that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The page WebViewActivity builds for the stub member. */
    private static String page(Object type) {
        // For example, page("Shopping") gives PAGE followed by B2B&type=Shopping&ResellerMsrNo=1
        // and the default member's login values, with the password's @ written as %40.
        return PAGE + "B2B&type=" + type + "&ResellerMsrNo=1&LoginID=9876543210&LoginPassword=Pass%40123";
    }

    private static String url(WebViewActivity w) {
        // The last URL the WebView was asked to load, as recorded by the Robolectric shadow; the
        // back-navigation check reads web.getUrl() instead.
        return shadowOf(w.<WebView>findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static WebResourceRequest request(boolean mainFrame) {
        // A fixed GET request for one page URL with no headers. Only isForMainFrame varies, since
        // the error tests depend on it.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse("https://www.retailportal.example/b");
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }
}
