/*
 * Drives the dashboard through Robolectric against the stub server: the services grid, banners,
 * the notice board and news, the offline dialog, balance refresh, quick actions, bottom tabs and
 * the history screens. Each test logs in and then waits on loaded, so the dashboard's asynchronous
 * answers are in place before anything is asserted. Navigation is checked through the next started
 * Intent, its target class and its Frag_Type extra, using opened. AppController.appType is static,
 * so tests that switch it to B2C rely on resetAppType to put B2B back after each test.
 */
package com.zalreFen;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.zalreFen.B2C_fragment.HistoryFragment_B2C;
import com.zalreFen.B2C_fragment.MyAccountsFragment_B2C;
import com.zalreFen.B2C_fragment.MyWalletFragment_B2C;
import com.zalreFen.activity.FundRequestActivity;
import com.zalreFen.activity.HistoryActivity;
import com.zalreFen.activity.LoginActivity;
import com.zalreFen.activity.MainActivity;
import com.zalreFen.activity.RechargeActivity;
import com.zalreFen.activity.UnderConstractionActivity;
import com.zalreFen.activity.WebViewActivity;
import com.zalreFen.controller.AppController;
import com.zalreFen.controller.AppSettings;
import com.zalreFen.fragment.HistoryFragment;
import com.zalreFen.fragment.HomePageFragment;
import com.zalreFen.fragment.MyAccountsFragment;
import com.zalreFen.fragment.MyWalletFragment;
import com.zalreFen.fragment.QRscanFragment;
import com.zalreFen.stub.StubServer;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The dashboard, the bottom tabs and the history screens. */
public class DashboardTest extends AppTestBase {

    /**
     * AppController.appType is a static field shared by every test in the run. A B2C switch left
     * in place would change which fragments and layouts later tests get.
     */
    @After
    public void resetAppType() {
        AppController.appType = "B2B";
    }

    @Test
    public void servicesGridShowsSectionsWithIconsAndOpensTargets() {
        MainActivity main = dashboard();
        RecyclerView recharge = main.findViewById(R.id.recyclerViewMenu);
        // The recharge section is expected to hold 14 services, with row 0 being Mobile Prepaid
        // and its own icon resource.
        assertEquals(14, recharge.getAdapter().getItemCount());
        View prepaid = row(recharge, 0);
        assertEquals("Mobile Prepaid", ((TextView) prepaid.findViewById(R.id.txt_service_name)).getText().toString());
        assertEquals(R.drawable.icon_mobileprepaid, icon(prepaid.findViewById(R.id.img_service)));
        // Tapping a service row starts its target screen. opened removes that Intent from the
        // queue and checks its Frag_Type extra, here 1.
        prepaid.performClick();
        opened(main, RechargeActivity.class, 1);
        // The first travel service starts WebViewActivity rather than a native screen, with
        // Frag_Type 131.
        row(main.findViewById(R.id.recyclerTravel), 0).performClick();
        opened(main, WebViewActivity.class, 131);

        ((HomePageFragment) shown(main)).handleServiceClick(99);
        assertEquals("This service is under construction", text(follow(main, UnderConstractionActivity.class), R.id.txt_under_construction));
    }

    @Test
    public void operatorsAndCirclesAreListedOnceAfterReturningHome() {
        MainActivity main = dashboard();
        // returnHome builds a fresh HomePageFragment, and loaded waits on that new fragment's
        // view. The operator and circle lists have therefore been loaded a second time before they
        // are counted.
        loaded(returnHome(main).getView());
        assertEquals(27, AppController.operatorList.size());
        // A list size of 27 together with 27 distinct operator IDs means no operator appears twice
        // after the reload.
        assertEquals(27, AppController.operatorList.stream().map(o -> o.getOperatorID()).distinct().count());
        assertEquals(5, AppController.circleList.size());
    }

    @Test
    public void leavingHomeBeforeItsAnswersKeepsTheBalance() {
        // Clearing the balance and the operator list first means the waitFor below can only pass
        // on values loaded during this login.
        AppController.balance = "";
        AppController.operatorList.clear();
        Activity login = start(LoginActivity.class);
        typeLogin(login, LOGIN_ID, PASSWORD);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main;
        synchronized (server) { // the server answers once Home is left
            main = follow(login, MainActivity.class);
            // The Account tab is entered and its fragment transaction is run while the server is
            // held. Home has therefore already been replaced by the time its delayed answers
            // arrive.
            main.findViewById(R.id.accountLl).performClick();
            main.getSupportFragmentManager().executePendingTransactions();
        }
        // Once the block ends, the answers come in. The balance and all 27 operators must still be
        // stored even though the fragment that asked for them is gone, and the Account screen must
        // stay shown.
        waitFor(() -> "5000.00".equals(AppController.balance) && AppController.operatorList.size() == 27);
        assertTrue(shown(main) instanceof MyAccountsFragment);
    }

    @Test
    public void bannersLoopEveryThreeSecondsAndOpenFullScreen() {
        MainActivity main = dashboard();
        assertEquals(View.VISIBLE, main.findViewById(R.id.card_banner).getVisibility());
        ViewGroup slider = main.findViewById(R.id.banner_slider111);
        assertEquals(3, slider.getChildCount());
        // Slides are visited in the order 0, 1, 2 and back to 0. Each three seconds of main-looper
        // time advances one slide, and after the third slide the slider wraps to the first.
        for (int slide : new int[]{0, 1, 2, 0}) {
            assertEquals(View.VISIBLE, slider.getChildAt(slide).getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        // Tapping a slide opens a full-screen dialog, and its close icon dismisses it.
        slider.getChildAt(2).performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        full.findViewById(R.id.ivClose).performClick();
        assertFalse(full.isShowing());
    }

    @Test
    public void noticeBoardOncePerScreenNewsAndUnreadBadge() {
        MainActivity main = dashboard();
        // notice returns the newest shown dialog that holds textTv, the notice board's text view.
        Dialog notice = notice();
        assertEquals("Welcome! Recharges and bill payments are open 24x7.", ((TextView) notice.findViewById(R.id.textTv)).getText().toString());
        // With the default stub notice, the popup is 500 pixels tall with a plain colour
        // background. Compare the 900 pixels and image background in
        // partsTheServerLeavesEmptyAreHidden.
        assertEquals(500, notice.findViewById(R.id.Toplayout).getLayoutParams().height);
        assertEquals(0xFFFFF8E1, ((ColorDrawable) notice.findViewById(R.id.backgroundView).getBackground()).getColor());
        notice.findViewById(R.id.ivClose).performClick();
        assertFalse(notice.isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.card_news).getVisibility());
        assertEquals("Extra commission on every DTH recharge this week.", text(main, R.id.tv_news));
        // The badge on the main activity shows 1 and is visible.
        assertEquals("1", main.count_badge.getText().toString());
        assertEquals(View.VISIBLE, main.count_badge.getVisibility());

        // After Home is rebuilt, the newest notice dialog is still the first one. The notice board
        // is therefore not shown a second time for the new dashboard.
        loaded(returnHome(main).getView());
        assertEquals(notice, notice());
    }

    @Test
    public void consultationServiceOpensItsPage() {
        MainActivity main = dashboard();
        RecyclerView consultation = main.findViewById(R.id.recyclerConsultation);
        // Two consultation services are listed. Row 1 starts a web page whose Demoservicename
        // extra carries the service's name.
        assertEquals(2, consultation.getAdapter().getItemCount());
        row(consultation, 1).performClick();
        assertEquals("Legal Advice", opened(main, WebViewActivity.class, 174).getStringExtra("Demoservicename"));
    }

    @Test
    public void offlineDialogRetriesAndCancels() {
        MainActivity main = dashboard();
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        // The current network info is saved so it can be restored later. Setting it to null makes
        // the app see no connection.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Clearing the operators lets the later count of 27 show that the retry really reloaded
        // the dashboard.
        AppController.operatorList.clear();
        Dialog offline = offlineDialog(main);
        // Retry while still offline ends in a different offline dialog instance, which is found as
        // the latest dialog.
        offline.findViewById(R.id.retryTv).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != offline && again.isShowing());

        // With the network restored, retry reloads the shown fragment and its dialog is dismissed.
        shadowOf(cm).setActiveNetworkInfo(online);
        again.findViewById(R.id.retryTv).performClick();
        loaded(shown(main).getView());
        assertEquals(27, AppController.operatorList.size());
        assertFalse(again.isShowing());

        // Offline again, tapping Cancel on a fresh offline dialog finishes the main activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        offlineDialog(main).findViewById(R.id.cancelTv).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void refreshIconsShowWhatTheServerNowHolds() throws Exception {
        MainActivity main = dashboard();
        // The dashboard starts from the stub balance of 5000.
        assertEquals("₹5000.00", text(main, R.id.txt_walletbal));
        // Each transfer500 lowers the balance on the server by 500 outside the app, so only a
        // refresh can show it. The sequence is 5000 → 4500 via iv_refresh, then 4500 → 4000 via
        // iv_refreshagin.
        transfer500();
        main.findViewById(R.id.iv_refresh).performClick();
        waitFor(() -> text(main, R.id.txt_walletbal).equals("₹4500.00"));
        transfer500();
        main.findViewById(R.id.iv_refreshagin).performClick();
        waitFor(() -> text(main, R.id.txt_walletbal).equals("₹4000.00"));
        // The micro-ATM balance stays at zero, while AppController.balance holds the wallet amount
        // without the currency sign.
        assertEquals("₹0.00", text(main, R.id.txt_micoatm_bal));
        assertEquals("4000.00", AppController.balance);
        // compareTo ignores scale, so the server's value matches 4000 whether it is stored as 4000
        // or as 4000.00.
        assertEquals(0, new BigDecimal("4000").compareTo((BigDecimal) server.member(LOGIN_ID).get("WalletBalance")));
    }

    @Test
    public void quickActionsOpenTheirTargets() {
        MainActivity main = dashboard();
        // Each pair is a clickable view id and the Frag_Type expected on the FundRequestActivity
        // it starts. All three quick actions share that activity.
        int[][] actions = {{R.id.img_fundTransfer, 108}, {R.id.img_addFundRequest, 106}, {R.id.tv_addmoney, 125}};
        for (int[] action : actions) {
            main.findViewById(action[0]).performClick();
            opened(main, FundRequestActivity.class, action[1]);
        }
        // Move-to-bank starts a web page, and passbook starts HistoryActivity. Each has its own
        // Frag_Type.
        main.findViewById(R.id.tv_movetobnk).performClick();
        opened(main, WebViewActivity.class, 165);
        main.findViewById(R.id.img_passbook).performClick();
        opened(main, HistoryActivity.class, 104);
    }

    @Test
    public void bottomTabsSwapScreensTitlesAndIcons() {
        MainActivity main = dashboard();
        // tab taps the tab and waits for the named fragment class. It then checks the title, the
        // active icon and the highlighted label colour.
        tab(main, "account", MyAccountsFragment.class, "My Account", R.drawable.myaccount_active);
        tab(main, "myMoney", MyWalletFragment.class, "My Wallet", R.drawable.mywallet_active);
        tab(main, "history", HistoryFragment.class, "My History", R.drawable.history_active);
        tab(main, "scanQR", QRscanFragment.class, "Scan QR Code", R.drawable.qrscan_active);
        // The QR tab's fragment shows the under-construction message inline, without starting
        // another activity.
        assertEquals("This service is under construction", text(main, R.id.txt_under_construction));
        // Leaving History switches its icon back to the inactive drawable.
        assertEquals(R.drawable.history, icon(main.findViewById(R.id.historyIv)));
        // Home sets an empty title.
        tab(main, "home", HomePageFragment.class, "", R.drawable.home_active);
        loaded(shown(main).getView());

        // With appType set to B2C, the same tabs open the B2C fragments on the next tab switch,
        // without restarting the activity.
        AppController.appType = "B2C";
        tab(main, "account", MyAccountsFragment_B2C.class, "My Account", R.drawable.myaccount_active);
        tab(main, "myMoney", MyWalletFragment_B2C.class, "My Wallet", R.drawable.mywallet_active);
        tab(main, "history", HistoryFragment_B2C.class, "My History", R.drawable.history_active);

        // The toolbar's ScanQR menu item, unlike the tab, starts a separate under-construction
        // activity.
        shadowOf(main).clickMenuItem(R.id.action_ScanQR);
        assertEquals("This service is under construction", text(follow(main, UnderConstractionActivity.class), R.id.txt_under_construction));
    }

    @Test
    public void passbookListsTheMembersRecordsNewestFirst() throws Exception {
        // One transfer is made before opening the passbook, so it is listed alongside the two stub
        // records: three rows in all.
        transfer500();
        HistoryActivity passbook = history(dashboard(), HistoryFragment.class, R.id.btn_passbook);
        RecyclerView list = passbook.findViewById(R.id.recyclerHistory);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Passbook", passbook.getTitle().toString());
        // Row 0 must match the first entry of server.transactions(). Its generated transaction ID
        // and date are read from the server rather than fixed. rowText joins the visible lines
        // with |.
        Map<String, Object> sent = server.transactions().get(0);
        assertEquals("HDFC Bank|IMPS to Meena Sharma (HDFC0001234) from remitter 9811111111|Number: 50100012345678|Amount: ₹500.00"
                + "|Balance: ₹4500.00|Status: Success|Trans ID: " + sent.get("TransactionID") + "|" + sent.get("Date"), rowText(row(list, 0)));
        // Row 1 is a stub recharge that failed and was refunded, and its balance line still reads
        // 5000.00.
        assertEquals("Airtel|Mobile Prepaid recharge, refunded|Number: 9876543210|Amount: ₹199.00|Balance: ₹5000.00"
                + "|Status: Failed|Trans ID: TXN0902|03-01-2025 18:15:00", rowText(row(list, 1)));
    }

    @Test
    public void rechargeHistoryAndDisputeSettlementListOnlyTheirType() {
        // In B2C the History tab uses HistoryFragment_B2C, whose recharge history lists only
        // recharge records: one here.
        AppController.appType = "B2C";
        MainActivity main = dashboard();
        HistoryActivity recharges = history(main, HistoryFragment_B2C.class, R.id.btn_recharge_history);
        RecyclerView list = recharges.findViewById(R.id.recyclerHistory);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(rowText(row(list, 0)).contains("Trans ID: TXN0902"));
        assertEquals("Recharge History", recharges.getTitle().toString());

        NavigationView nav = main.findViewById(R.id.nav_view);
        // The drawer item is passed straight to onNavigationItemSelected instead of through a
        // click on the drawer.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_DisputSattelment));
        HistoryActivity disputes = follow(main, HistoryActivity.class);
        // The dispute list is empty, so this waits for the no-record text. history waits for at
        // least one row and is not used here.
        waitFor(() -> disputes.findViewById(R.id.txtNoRecord).getVisibility() == View.VISIBLE);
        assertEquals("No records found", text(disputes, R.id.txtNoRecord));
        assertEquals("Dispute Settlement", disputes.getTitle().toString());
    }

    @Test
    public void partsTheServerLeavesEmptyAreHidden() throws Exception {
        // The stub data is read, cut down and written to a temporary file. It has no banners or
        // consultation operators, empty news text, and a notice with the large popup size and a
        // background image.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/stub-data.json")), UTF_8));
        data.put("Banners", new JSONArray());
        data.put("ConsultationOperators", new JSONArray());
        data.getJSONArray("News").getJSONObject(0).put("FlashNews", "");
        data.getJSONArray("Notices").getJSONObject(0).put("ModalPopupSize", "modal-lg").put("BackgroundImage", "notice/bg.png");
        Path file = Files.createTempFile("stub-data", ".json");
        Files.write(file, data.toString().getBytes(UTF_8));
        // The running server is replaced by one started while the stub.data property names that
        // file. The property is cleared straight after the start, and the app's server URL is
        // pointed at the new server.
        server.stop();
        System.setProperty("stub.data", file.toString());
        server = StubServer.start(0);
        System.clearProperty("stub.data");
        AppSettings.serverUrl = server.url();

        Activity login = start(LoginActivity.class);
        // Logs in as another stub member and waits on container_main for its dashboard.
        typeLogin(login, "9123456780", "Shop@456");
        MainActivity main = follow(login, MainActivity.class);
        loaded(main.findViewById(R.id.container_main));
        // Only the travel card stays visible. Each listed card is hidden, and so is the badge.
        assertEquals(View.VISIBLE, main.findViewById(R.id.card_sr_travel).getVisibility());
        for (int card : new int[]{R.id.card_sr_Citizen, R.id.card_banner, R.id.card_news, R.id.card_sr_Consultation}) {
            assertEquals(View.GONE, main.findViewById(card).getVisibility());
        }
        assertEquals(View.GONE, main.count_badge.getVisibility());
        Dialog notice = notice();
        // ModalPopupSize modal-lg gives a 900-pixel popup instead of 500. BackgroundImage shows
        // the image view and hides the plain colour view.
        assertEquals(900, notice.findViewById(R.id.Toplayout).getLayoutParams().height);
        assertEquals(View.VISIBLE, notice.findViewById(R.id.backgoroundIv).getVisibility());
        assertEquals(View.GONE, notice.findViewById(R.id.backgroundView).getVisibility());
        Files.delete(file);
    }

    /** The History tab, then one of its buttons: the history screen once its rows are shown. */
    private static HistoryActivity history(MainActivity main, Class<? extends Fragment> tab, int button) {
        // Waiting for the tab's fragment class matters because the button is looked up in that
        // fragment's view.
        main.findViewById(R.id.historyLl).performClick();
        waitFor(() -> tab.equals(shown(main).getClass()));
        main.findViewById(button).performClick();
        HistoryActivity history = follow(main, HistoryActivity.class);
        // Returns only after the list adapter reports a row, so callers can read rows straight
        // away.
        waitFor(() -> ((RecyclerView) history.findViewById(R.id.recyclerHistory)).getAdapter().getItemCount() > 0);
        return history;
    }

    private MainActivity dashboard() {
        MainActivity main = loginToDashboard();
        // Waiting inside container_main makes sure the home fragment's services and balances are
        // in place.
        loaded(main.findViewById(R.id.container_main));
        return main;
    }

    /** Waits for the dashboard's services and balances. */
    private static void loaded(View home) {
        // The dashboard counts as ready when the services adapter is set and the micro-ATM balance
        // text has more than one character, as ₹0.00 does.
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.recyclerViewMenu)).getAdapter() != null
                && ((TextView) home.findViewById(R.id.txt_micoatm_bal)).length() > 1);
    }

    /** Leaves Home and comes back, so that the dashboard checks the network again; the offline dialog it shows. */
    private static Dialog offlineDialog(MainActivity main) {
        // Returning to Home reruns the network check. The offline dialog is then the latest dialog
        // and must have a retry button.
        returnHome(main);
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing() && offline.findViewById(R.id.retryTv) != null);
        return offline;
    }

    /** Goes to the Account tab and back to Home: a new dashboard. */
    private static HomePageFragment returnHome(MainActivity main) {
        // before is compared by reference below, so a reused fragment instance would fail the
        // check.
        Fragment before = shown(main);
        main.findViewById(R.id.accountLl).performClick();
        // Idling the main looper after each tap lets the fragment transaction and any posted work
        // run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.homeLl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof HomePageFragment && shown(main) != before);
        return (HomePageFragment) shown(main);
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_main);
    }

    /** Taps the tab whose views are named name + "Ll"/"Iv"/"Tv". */
    private static void tab(MainActivity main, String name, Class<? extends Fragment> fragment, String title, int icon) {
        // Ids are looked up by name at run time. getIdentifier returns 0 for an unknown name,
        // which makes findViewById return null.
        main.findViewById(id(main, name + "Ll")).performClick();
        waitFor(() -> fragment.equals(shown(main).getClass()));
        assertEquals(title, main.getTitle().toString());
        assertEquals(icon, icon(main.findViewById(id(main, name + "Iv"))));
        // The selected tab's label is coloured colorPrimary.
        assertEquals(ContextCompat.getColor(main, R.color.colorPrimary), ((TextView) main.findViewById(id(main, name + "Tv"))).getCurrentTextColor());
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static int icon(ImageView view) {
        // Robolectric records the resource a drawable was created from, which tells which icon is
        // shown.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView only creates view holders during layout, so the list is measured and laid
        // out at 1000 by 2000 first. findViewHolderForAdapterPosition gives null for a row outside
        // that area.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts a history row shows, top to bottom. */
    private static String rowText(View row) {
        StringBuilder b = new StringBuilder();
        // Every child is cast to TextView, so a row must be a flat group of text lines. Hidden
        // lines are skipped.
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            TextView line = (TextView) ((ViewGroup) row).getChildAt(i);
            if (line.getVisibility() == View.VISIBLE) {
                // Separators go only between lines: lines A and B give A|B.
                b.append(b.length() > 0 ? "|" : "").append(line.getText());
            }
        }
        return b.toString();
    }

    private static Intent opened(Activity from, Class<? extends Activity> target, int fragType) {
        // getNextStartedActivity removes the Intent it returns, so successive calls check
        // successive starts in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        // -1 is the default when no Frag_Type extra was sent, so a missing extra fails any
        // expected value used here.
        assertEquals(fragType, intent.getIntExtra("Frag_Type", -1));
        return intent;
    }

    /** The last notice board pop-up shown (the dialog that holds textTv). */
    private static Dialog notice() {
        Dialog found = null;
        // The loop keeps overwriting found, leaving the last matching dialog. The result is null
        // if no shown dialog holds textTv.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            found = dialog.findViewById(R.id.textTv) != null ? dialog : found;
        }
        return found;
    }

    /** A money transfer of 500 from the member's wallet, posted to the server as the transfer screens do. */
    private void transfer500() throws Exception {
        // The same request is posted twice, first with INITIATE and then with an OTP value. After
        // two calls the server holds 4000 where it held 5000, as
        // refreshIconsShowWhatTheServerNowHolds checks.
        for (String otp : new String[]{"INITIATE", "482913"}) {
            String json = "{'ActionName':'MoneyTransfer','LoginID':'9876543210','LoginPassword':'Pass@123','Amount':'500','RemitterMobile':"
                    + "'9811111111','BeneficiaryId':'B101','BeneficiaryName':'Meena Sharma','TransferMode':'IMPS','Transfer_OTP':'" + otp + "'}";
            // Single quotes keep the Java literal readable and are turned into JSON's double
            // quotes before posting.
            post(json.replace('\'', '"'));
        }
    }
}
