/*
 * Drives fund transfers, fund requests, adding money by UPI and the wallet tab through the UI
 * against the stub server. After each flow it checks both the screens and the server's own state.
 * Server state is read through server.member for balances, formatted by wallet, and through
 * server.transactions for records, where last finds the newest of a type. loginAs only returns
 * once the dashboard shows the server's balance. fill types the form and taps Proceed. The
 * receipt, dialogs and lists are then polled with waitFor through status, shown, rows and dialog.
 */
package com.zalreFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalreFen.activity.FundRequestActivity;
import com.zalreFen.activity.LoginActivity;
import com.zalreFen.activity.MainActivity;
import com.zalreFen.activity.RaisedisputeActivity;
import com.zalreFen.activity.WebViewActivity;
import com.zalreFen.controller.AppController;
import com.zalreFen.utils.PrefManager;

import java.io.File;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Funds and wallet: fund transfers, fund requests, adding money by UPI and the wallet tabs. */
public class FundsTest extends AppTestBase {
    /**
     * This member is the transfer target and also logs in on its own in the fund request tests.
     */
    private static final String DOWNLINE_ID = "9123456780";

    @Test
    public void fundTransferMovesMoneyAndShowsReceipt() {
        MainActivity main = dashboard();
        main.findViewById(R.id.img_fundTransfer).performClick();
        FundRequestActivity fund = follow(main, FundRequestActivity.class);
        assertEquals("Fund Transfer", fund.getSupportActionBar().getTitle());
        // fill types the target mobile, amount and remark and taps Proceed. The pre-confirmation
        // receipt then shows the member the server found.
        fill(fund, DOWNLINE_ID, "300", "Stock");
        waitFor(() -> status(fund).equals("Pre-Confirmation"));
        assertEquals("Sita Mobile Shop", text(fund, R.id.txt_name));
        assertEquals("Sita Devi (ZF1002)", text(fund, R.id.txt_tomember_info));

        fund.findViewById(R.id.btn_trans).performClick();
        // a second tap cannot reach Proceed while the transfer is under way
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        waitFor(() -> status(fund).equals("Fund transferred successfully"));
        // The progress dialog is dismissed once the transfer has finished.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The receipt's transaction ID must match the newest FundTransfer record on the server.
        Map<String, Object> sent = last("FundTransfer");
        assertEquals(sent.get("TransactionID"), text(fund, R.id.txt_trans_id));
        assertEquals("300.00", text(fund, R.id.txt_AMT));
        // Both balances are read from the server. The sender has 5000 - 300 = 4700, and the
        // downline gains 300 to reach 1050. downlineFundTransferFromWalletTab ends at 950 after
        // 200, so both start from 750.
        assertEquals("4700.00", wallet(LOGIN_ID));
        assertEquals("1050.00", wallet(DOWNLINE_ID));
        // The receiver's FundReceived record carries the sender's login as its number.
        assertEquals(LOGIN_ID, last("FundReceived").get("Number"));

        fund.findViewById(R.id.iv_printer).performClick();
        String saved = ShadowToast.getTextOfLatestToast();
        // "Receipt saved: " is 15 characters long, so substring(15) leaves the saved file's path,
        // which must exist.
        assertTrue(saved, saved.startsWith("Receipt saved: ") && new File(saved.substring(15)).isFile());
        assertEquals("Done", text(fund, R.id.btn_trans_failure));
        // After success the failure button reads Done and closes the screen.
        fund.findViewById(R.id.btn_trans_failure).performClick();
        assertTrue(fund.isFinishing());
        // The dashboard's refresh icon then shows the new server balance.
        main.findViewById(R.id.iv_refresh).performClick();
        waitFor(() -> text(main, R.id.txt_walletbal).equals("₹4700.00"));
    }

    @Test
    public void fundTransferRefusesBadInputUnknownMemberAndTooLittleBalance() {
        MainActivity main = dashboard();
        main.findViewById(R.id.img_fundTransfer).performClick();
        FundRequestActivity fund = follow(main, FundRequestActivity.class);
        // A five-digit number fails the mobile check, and an empty amount fails the required
        // check. Both are shown as field errors.
        fill(fund, "12345", "100", "");
        assertEquals("Enter Valid Mobile Number", ((TextView) fund.findViewById(R.id.ed_tomobile)).getError());
        fill(fund, DOWNLINE_ID, "", "");
        assertEquals("This field is required", ((TextView) fund.findViewById(R.id.ed_transferAMT)).getError());
        // An unknown number gets the server's message shown on the screen.
        fill(fund, "9000000000", "100", "");
        waitFor(() -> shown(fund, "No member found with mobile 9000000000"));

        // 6000 exceeds the 5000 balance. The pre-confirmation still appears, and only the transfer
        // itself is refused.
        fill(fund, DOWNLINE_ID, "6000", "");
        waitFor(() -> status(fund).equals("Pre-Confirmation"));
        fund.findViewById(R.id.btn_trans).performClick();
        waitFor(() -> status(fund).equals("Insufficient wallet balance"));
        assertEquals("Try Again", text(fund, R.id.btn_trans_failure));
        // On refusal the transfer button is hidden, no balance changes, and no FundTransfer record
        // exists, so last returns null.
        assertEquals(View.GONE, fund.findViewById(R.id.btn_trans).getVisibility());
        assertEquals("5000.00", wallet(LOGIN_ID));
        assertNull(last("FundTransfer"));
    }

    @Test
    public void downlineFundTransferFromWalletTab() {
        MainActivity main = dashboard();
        // walletCard opens the My Wallet tab and then taps the downline transfer card.
        walletCard(main, R.id.downline_fund_transferCard);
        FundRequestActivity fund = follow(main, FundRequestActivity.class);
        Spinner downline = fund.findViewById(R.id.sp_downline);
        // The downline spinner is filled asynchronously, and its first member is preselected.
        waitFor(() -> downline.getAdapter() != null);
        assertEquals("Sita Devi (ZF1002)", downline.getSelectedItem());
        // Mobile is passed as null because the target comes from the spinner.
        fill(fund, null, "200", "Top up");
        waitFor(() -> status(fund).equals("Pre-Confirmation"));
        assertEquals("Sita Devi", text(fund, R.id.txt_name));
        fund.findViewById(R.id.btn_trans).performClick();
        waitFor(() -> status(fund).equals("Fund transferred successfully"));
        assertEquals("4800.00", wallet(LOGIN_ID));
        assertEquals("950.00", wallet(DOWNLINE_ID));
        // The server records the spinner's label and the remark in the description.
        assertEquals("Fund transfer to Sita Devi (ZF1002): Top up", last("FundTransfer").get("Description"));
    }

    @Test
    public void addFundRequestIsRecordedPendingAndListed() {
        // The downline member logs in itself, so the request is recorded under DOWNLINE_ID.
        MainActivity main = loginAs(DOWNLINE_ID, "Shop@456");
        main.findViewById(R.id.img_addFundRequest).performClick();
        FundRequestActivity fund = follow(main, FundRequestActivity.class);
        // A fund request has no target mobile field.
        assertEquals(View.GONE, fund.findViewById(R.id.input_tomobile).getVisibility());
        fill(fund, null, "1500", "Bank deposit");
        // The progress dialog is replaced by the result alert once the server answers.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Fund request of 1500.00 submitted, pending approval",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        Map<String, Object> request = last("FundRequest");
        assertEquals("Pending", request.get("Status"));
        assertEquals(DOWNLINE_ID, request.get("LoginID"));
        // Confirming the alert closes the request screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(fund::isFinishing);

        // The member's own request history lists the new request as pending, with the server's
        // transaction ID.
        FundRequestActivity mine = drawer(main, R.id.nav_FundRequestHistory);
        waitFor(() -> rows(mine).contains("Status: Pending"));
        assertTrue(rows(mine).contains("Amount: ₹1500.00"));
        assertTrue(rows(mine).contains("Trans ID: " + request.get("TransactionID")));

        new PrefManager(main).clear(); // the upline member, on its own phone
        // dashboard() logs in again as LOGIN_ID, whose downline requests list shows the new
        // request with its member, amount and remark.
        FundRequestActivity downline = drawer(dashboard(), R.id.nav_FundRequestDownline);
        waitFor(() -> rows(downline).contains("Sita Devi (ZF1002)"));
        assertTrue(rows(downline).contains("Amount: ₹1500.00"));
        assertTrue(rows(downline).contains("Bank deposit"));
    }

    @Test
    public void memberWithoutDownlineSeesServerMessages() {
        MainActivity main = loginAs(DOWNLINE_ID, "Shop@456");
        FundRequestActivity requests = drawer(main, R.id.nav_FundRequestDownline);
        waitFor(() -> shown(requests, "No fund request found"));
        FundRequestActivity transfer = drawer(main, R.id.nav_DownlineFundTransfer);
        waitFor(() -> shown(transfer, "No downline member found"));
        // With no downline member to pick, Proceed only shows a prompt.
        fill(transfer, null, "100", "");
        waitFor(() -> shown(transfer, "Select a downline member"));
    }

    @Test
    public void addMoneyByUpiQrCreditsWalletOnce() throws Exception {
        FundRequestActivity fund = upiScreen("500");
        assertEquals("Pay using any UPI app", fund.getSupportActionBar().getTitle());
        assertEquals("You are going to pay ₹500 to " + fund.getString(R.string.app_name), text(fund, R.id.txt_botm_msg));
        // The QR code is expected to encode this UPI payment URL for 500.
        String url = "upi://pay?pa=demoreseller@upi&pn=Demo%20Reseller&am=500&tn=Add%20Money";
        ImageView qr = fund.findViewById(R.id.Iv_QRCode);
        // The QR bitmap is set after a delay, so each poll first advances the main looper by 20
        // ms.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return qr.getDrawable() instanceof BitmapDrawable;
        });
        // The bitmap is decoded back to text, so the check covers the code's content and not just
        // its presence.
        assertEquals(url, decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        // Registering a resolver for the exact payment URL gives Robolectric's package manager a
        // UPI app that can handle it.
        ResolveInfo upiApp = new ResolveInfo();
        upiApp.activityInfo = new android.content.pm.ActivityInfo();
        upiApp.activityInfo.packageName = "pay.app";
        upiApp.activityInfo.name = "pay.app.Pay";
        shadowOf(fund.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), upiApp);
        fund.findViewById(R.id.btn_pay).performClick();
        // The pay button starts a chooser that wraps a VIEW intent for the same URL.
        Intent chooser = shadowOf(fund).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(url, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        // After ten seconds of main-looper time the screen shows the RRN section for checking the
        // payment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, fund.findViewById(R.id.LL_RRN_section).getVisibility());

        // checkRrn returns "status: message". A known RRN for 500 credits 5000 + 500 = 5500 and is
        // recorded as a UPI transaction with the RRN as its number.
        assertEquals("Success: 500.00 added to your wallet", checkRrn(fund, "412345678901"));
        assertEquals("5500.00", wallet(LOGIN_ID));
        assertEquals("412345678901", last("UPI").get("Number"));
    }

    @Test
    public void upiStatusRefusesEmptyUnknownReusedRrnAndOtherAmount() {
        FundRequestActivity fund = upiScreen("250");
        // Check Status reveals the RRN section. Get Status with an empty field then shows a
        // prompt.
        fund.findViewById(R.id.btn_checkstatus_upi).performClick();
        fund.findViewById(R.id.btn_status).performClick();
        waitFor(() -> shown(fund, "Enter Transaction Id/RRN"));
        // The refusals come first: an unknown RRN, then one whose payment is for an amount other
        // than 250. The match follows, then the same RRN a second time.
        assertEquals("Failed: No UPI payment found with RRN 999", checkRrn(fund, "999"));
        assertEquals("Failed: The amount does not match the payment of RRN 412345678901", checkRrn(fund, "412345678901"));
        assertEquals("Success: 250.00 added to your wallet", checkRrn(fund, "412345678902"));
        assertEquals("Failed: RRN 412345678902 is already used", checkRrn(fund, "412345678902"));
        // Only the one success is credited: 5000 + 250 = 5250.
        assertEquals("5250.00", wallet(LOGIN_ID));
    }

    @Test
    public void walletTabShowsBalanceAndOpensItsScreens() {
        MainActivity main = dashboard();
        // Card 0 only opens the wallet tab.
        walletCard(main, 0);
        assertEquals("₹5000.00", text(main, R.id.walletBalanceTv));
        // opens checks each card's Intent for its target activity and Frag_Type.
        opens(main, R.id.my_fund_requestCard, FundRequestActivity.class, 107);
        opens(main, R.id.downline_fund_requestCard, FundRequestActivity.class, 109);
        opens(main, R.id.downline_fund_transferCard, FundRequestActivity.class, 110);
        opens(main, R.id.Raise_dispute_card, RaisedisputeActivity.class, 111);
        opens(main, R.id.downline_balanceCard, WebViewActivity.class, 142);
        opens(main, R.id.Card_credit_wallet_report, WebViewActivity.class, 167);
        opens(main, R.id.add_fund_gateway_requestCard, WebViewActivity.class, 166);
    }

    @Test
    public void b2cWalletTabShowsBalanceAndOpensItsScreens() {
        AppController.appType = "B2C";
        // appType is set before try, so finally puts B2B back even when an assertion fails.
        try {
            MainActivity main = dashboard();
            walletCard(main, 0);
            assertEquals("₹5000.00", text(main, R.id.walletBalanceTv));
            // The B2C wallet layout has no downline transfer card.
            assertNull(main.findViewById(R.id.downline_fund_transferCard));
            opens(main, R.id.my_fund_requestCard, FundRequestActivity.class, 107);
            opens(main, R.id.Raise_dispute_card, RaisedisputeActivity.class, 111);
            opens(main, R.id.add_fund_gateway_requestCard, WebViewActivity.class, 166);
        } finally {
            AppController.appType = "B2B";
        }
    }

    // ---- helpers ----

    private MainActivity dashboard() {
        return loginAs(LOGIN_ID, PASSWORD);
    }

    /** Start → login → dashboard, once the dashboard shows the server's balance. */
    private MainActivity loginAs(String id, String password) {
        Activity login = start(LoginActivity.class);
        typeLogin(login, id, password);
        MainActivity main = follow(login, MainActivity.class);
        // Login counts as done once the balance text equals the server's, e.g. ₹5000.00 for a
        // wallet of 5000.
        waitFor(() -> text(main, R.id.txt_walletbal).equals("₹" + wallet(id)));
        return main;
    }

    private FundRequestActivity upiScreen(String amount) {
        MainActivity main = dashboard();
        main.findViewById(R.id.tv_addmoney).performClick();
        FundRequestActivity fund = follow(main, FundRequestActivity.class);
        // The add-money form hides the remark field, so fill leaves it as null.
        assertEquals(View.GONE, fund.findViewById(R.id.input_remark).getVisibility());
        fill(fund, null, amount, null);
        waitFor(() -> fund.findViewById(R.id.txt_botm_msg) != null);
        return fund;
    }

    /** Types the form's fields (null leaves one as it is) and taps Proceed. */
    private static void fill(Activity fund, String mobile, String amount, String remark) {
        // A null argument skips that field, while the amount is always set.
        if (mobile != null) ((TextView) fund.findViewById(R.id.ed_tomobile)).setText(mobile);
        ((TextView) fund.findViewById(R.id.ed_transferAMT)).setText(amount);
        if (remark != null) ((TextView) fund.findViewById(R.id.ed_remark)).setText(remark);
        fund.findViewById(R.id.btn_fund_proceed).performClick();
        // Idling runs the work the Proceed click posted to the main looper before the caller
        // checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the RRN, taps Get Status, answers the status dialog's "status: message" and closes it with OK. */
    private static String checkRrn(Activity fund, String rrn) {
        ((TextView) fund.findViewById(R.id.ed_rrn_number)).setText(rrn);
        fund.findViewById(R.id.btn_status).performClick();
        // The status dialog is a DialogFragment that may be added after the click. The wait also
        // needs its view to exist before text can be read.
        waitFor(() -> dialog(fund) != null && dialog(fund).getView() != null);
        View view = dialog(fund).getView();
        // The two texts are joined as "status: message", e.g. "Failed: RRN … is already used".
        String shown = ((TextView) view.findViewById(R.id.txt_upi_status)).getText() + ": "
                + ((TextView) view.findViewById(R.id.txt_upi_message)).getText();
        view.findViewById(R.id.btn_upi_ok).performClick();
        return shown;
    }

    @SuppressWarnings("deprecation")
    private static DialogFragment dialog(Activity fund) {
        // The framework FragmentManager commits asynchronously. Executing pending transactions
        // lets the tag lookup find a dialog that was only just shown.
        fund.getFragmentManager().executePendingTransactions();
        return (DialogFragment) fund.getFragmentManager().findFragmentByTag("fragment");
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The pixels come out as ARGB ints, which RGBLuminanceSource turns into the grey levels
        // that ZXing's binarizer and QR reader work on. The reader throws if no code is found.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private static void walletCard(MainActivity main, int card) {
        main.findViewById(R.id.myMoneyLl).performClick();
        waitFor(() -> main.findViewById(R.id.walletBalanceTv) != null);
        // A card of 0 only opens the tab.
        if (card != 0) main.findViewById(card).performClick();
    }

    private static FundRequestActivity drawer(MainActivity main, int item) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // performIdentifierAction runs the item's action as a tap would. The next
        // FundRequestActivity started is then followed.
        nav.getMenu().performIdentifierAction(item, 0);
        return follow(main, FundRequestActivity.class);
    }

    private static void opens(MainActivity main, int card, Class<? extends Activity> screen, int fragType) {
        main.findViewById(card).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(new ComponentName(main, screen), next.getComponent());
        // The default of 0 makes a missing Frag_Type fail every expected value here.
        assertEquals(fragType, next.getIntExtra("Frag_Type", 0));
    }

    private String wallet(String loginId) {
        // setScale(2) without rounding pads to two decimals, e.g. 4700 → 4700.00, and throws if
        // more decimals would need rounding. toPlainString avoids exponent notation.
        return ((BigDecimal) server.member(loginId).get("WalletBalance")).setScale(2).toPlainString();
    }

    private Map<String, Object> last(String type) {
        Map<String, Object> found = null;
        // The whole list is scanned and the last match kept. The result is null if the type never
        // occurs.
        for (Map<String, Object> t : server.transactions()) {
            if (type.equals(t.get("Type"))) found = t;
        }
        return found;
    }

    /** The receipt's status line, "" before the receipt shows. */
    private static String status(Activity fund) {
        TextView status = fund.findViewById(R.id.txt_tr_status_top_msg);
        // The receipt's views are absent before it shows, hence the null check.
        return status == null ? "" : status.getText().toString();
    }

    /** The text of the list's rows, after laying the list out. */
    private static String rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerHistory);
        // The list is laid out at a fixed size first, so that its view holders exist before their
        // text is read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return texts(list);
    }

    private static boolean shown(Activity activity, String message) {
        // Only views in the activity's own window are searched. Text shown in a dialog's separate
        // window is not found here.
        return texts(activity.getWindow().getDecorView()).contains(message);
    }

    private static String texts(View view) {
        // EditText and Button are TextViews, so typed input and button labels count too. Views of
        // other kinds add nothing.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
