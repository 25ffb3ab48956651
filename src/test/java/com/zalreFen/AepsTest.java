/*
 * End-to-end Robolectric tests of the AePS screens against the stub server that the base class
 * starts for each test. Each test logs in through the splash and login screens, taps a dashboard
 * finance tile, then plays the SDK screen's part by typing into it, tapping a service and handing
 * its result back to the AePS screen. It then checks the receipt views, the spoken text, toasts,
 * the started intents and the stub server's recorded transactions and member wallet. The helpers
 * are called in the order openTile, chooseBank, bankAnswer, then waitFor on the server, because
 * each step needs the screen the previous one opened.
 */
package com.zalreFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aeps.banksdk.AepsBankActivity;
import com.zalreFen.activity.AePs2HistoryActivity;
import com.zalreFen.activity.LoginActivity;
import com.zalreFen.activity.MainActivity;
import com.zalreFen.activity.Main_Aeps_Activity;
import com.zalreFen.activity.RaisedisputeActivity;
import com.zalreFen.activity.WebViewActivity;
import com.zalreFen.utils.PrefManager;
import com.zalreFen.utils.Utitlity;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Map;

import org.egram.aepslib.DashboardActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** AePS: the AePS2 bank SDK, its receipt, the agent SDK, web onboarding, history and the menu pages. */
public class AepsTest extends AppTestBase {

    /**
     * The wallet starts at 5000, the balance the failed-answer test keeps. A successful 1500
     * withdrawal credits the wallet, so 5000 + 1500 = 6500.
     */
    @Test
    public void aeps2WithdrawalShowsReceiptCreditsWalletAndSpeaks() throws Exception {
        MainActivity main = loginToDashboard();
        // Sets the preference "voiceenable" to "0" before the AePS screen opens, as most tests
        // here do before checking spoken().
        new PrefManager(main).putString("voiceenable", "0");
        Main_Aeps_Activity aeps = openTile(main, "AePS2");
        AepsBankActivity bank = chooseBank(aeps, R.id.btn_icici);
        assertEquals(View.VISIBLE, aeps.findViewById(R.id.card_select_bnk).getVisibility());
        assertEquals("AG1001", bank.getIntent().getStringExtra("agentId"));
        assertEquals("AK-7F3D21C9", bank.getIntent().getStringExtra("accessKey"));
        // Only the recorded transaction on the server proves the answer was processed, so the test
        // waits for it before reading the receipt.
        bankAnswer(aeps, bank, "123456789012", "1500", AepsBankActivity.WITHDRAWAL);

        waitFor(() -> server.transactions().size() == 1);
        assertEquals(View.VISIBLE, aeps.findViewById(R.id.card_result).getVisibility());
        assertEquals("Cash Withdrawal successful", text(aeps, R.id.txt_tr_status_top_msg));
        assertEquals("ICICI", text(aeps, R.id.txt_bnk_name));
        assertEquals("1500", text(aeps, R.id.txt_AMT));
        // The receipt masks the Aadhaar number and keeps its last four digits, so "123456789012"
        // shows as eight X's followed by "9012".
        assertEquals("XXXXXXXX9012", text(aeps, R.id.txt_uid_number));
        assertEquals("AG1001", text(aeps, R.id.txt_outlet_id));
        assertEquals("Aeps Transaction successfull of 1500Rupee", spoken());
        Map<String, Object> t = server.transactions().get(0);
        assertEquals("Aeps", t.get("Type"));
        // The receipt's transaction number must be the same ID the server stored.
        assertEquals(text(aeps, R.id.txt_tr_number), t.get("TransactionID"));
        assertEquals(new BigDecimal("1500"), t.get("Amount"));
        assertEquals("Success", t.get("Status"));
        // compareTo is used instead of equals because BigDecimal equals also compares scale, so
        // 6500 and 6500.00 would differ.
        assertEquals(0, new BigDecimal("6500").compareTo((BigDecimal) server.member(LOGIN_ID).get("WalletBalance")));
    }

    @Test
    public void receiptPrintsRaisesDisputeAndStartsAnotherTransaction() throws Exception {
        MainActivity main = loginToDashboard();
        new PrefManager(main).putString("voiceenable", "0");
        Main_Aeps_Activity aeps = withdraw(main, "500");
        // The ID is read before the other buttons are tapped, so it can be matched against the
        // dispute intent.
        String transId = text(aeps, R.id.txt_tr_number);

        aeps.findViewById(R.id.iv_printer).performClick();
        String saved = ShadowToast.getTextOfLatestToast();
        // The toast carries the saved file's path after its fixed prefix, so the next line strips
        // the prefix and checks that the file is not empty.
        assertTrue(saved, saved.startsWith("Receipt saved: "));
        assertTrue(new File(saved.substring("Receipt saved: ".length())).length() > 0);

        aeps.findViewById(R.id.txtDisupt).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each later check
        // sees only intents started afterwards.
        Intent dispute = shadowOf(aeps).getNextStartedActivity();
        assertEquals(RaisedisputeActivity.class.getName(), dispute.getComponent().getClassName());
        assertEquals(111, dispute.getIntExtra("Frag_Type", 0));
        assertEquals(transId, dispute.getStringExtra("transID"));

        // "btn_trans" resets the screen to the service card and hides the receipt, so a second
        // transaction can run on the same activity.
        aeps.findViewById(R.id.btn_trans).performClick();
        assertEquals(View.VISIBLE, aeps.findViewById(R.id.card_dmr).getVisibility());
        assertEquals(View.GONE, aeps.findViewById(R.id.card_result).getVisibility());
        // A balance enquiry is sent with an empty amount, so the receipt shows "0" and the wallet
        // stays at 5000 + 500 = 5500.
        bankAnswer(aeps, chooseBank(aeps, R.id.btn_yes), "999988887777", "", AepsBankActivity.BALANCE_ENQUIRY);
        waitFor(() -> server.transactions().size() == 2);
        assertEquals("Balance Enquiry successful", text(aeps, R.id.txt_tr_status_top_msg));
        assertEquals("YES", text(aeps, R.id.txt_bnk_name));
        assertEquals("0", text(aeps, R.id.txt_AMT));
        assertEquals("Aeps Transaction successfull of 0Rupee", spoken());
        assertEquals(0, new BigDecimal("5500").compareTo((BigDecimal) server.member(LOGIN_ID).get("WalletBalance")));
    }

    @Test
    public void cancelledOrRepeatedBankAnswerCreditsNothing() throws Exception {
        MainActivity main = loginToDashboard();
        Main_Aeps_Activity aeps = openTile(main, "AePS2");
        AepsBankActivity bank = chooseBank(aeps, R.id.btn_fino);
        click(bank, "Cancel");
        // Cancel finishes the SDK screen with its own result, which still has to be delivered to
        // the AePS screen.
        handBack(aeps, bank);
        waitFor(() -> find(aeps, "Transaction cancelled") != null);
        bank = chooseBank(aeps, R.id.btn_fino);
        // Back finishes the SDK screen without any answer, and that must record nothing either.
        bank.onBackPressed(); // no answer at all
        handBack(aeps, bank);
        assertTrue(server.transactions().isEmpty());

        bank = chooseBank(aeps, R.id.btn_fino);
        bankAnswer(aeps, bank, "123456789012", "200", AepsBankActivity.WITHDRAWAL);
        waitFor(() -> server.transactions().size() == 1);
        // the same answer reported again is refused
        aeps.getSupportFragmentManager().getFragments().get(0)
                .onActivityResult(300, Activity.RESULT_OK, shadowOf(bank).getResultIntent());
        // The duplicate message names the first recorded ID, so the ID is read back from the
        // server.
        String id = (String) server.transactions().get(0).get("TransactionID");
        waitFor(() -> find(aeps, "Transaction " + id + " is already recorded") != null);
        assertEquals(1, server.transactions().size());
        // Only the first delivery is credited, so 5000 + 200 = 5200.
        assertEquals(0, new BigDecimal("5200").compareTo((BigDecimal) server.member(LOGIN_ID).get("WalletBalance")));
    }

    @Test
    public void failedBankAnswerShowsFailureAndCreditsNothing() throws Exception {
        MainActivity main = loginToDashboard();
        new PrefManager(main).putString("voiceenable", "0");
        Main_Aeps_Activity aeps = openTile(main, "AePS2");
        AepsBankActivity bank = chooseBank(aeps, R.id.btn_icici);
        String data = new JSONObject().put("bankName", "ICICI").put("service", AepsBankActivity.WITHDRAWAL)
                .put("transactionAmount", "900").put("transactionId", "AEPS77").put("status", "FAILED").toString();
        // The result is built by hand instead of through the SDK screen, so the status can be
        // "FAILED" while the result code stays RESULT_OK.
        shadowOf(aeps).receiveResult(bank.getIntent(), Activity.RESULT_OK,
                new Intent().putExtra("message", "Insufficient balance in the customer account").putExtra("data", data));
        waitFor(() -> server.transactions().size() == 1);
        assertEquals("Insufficient balance in the customer account", text(aeps, R.id.txt_tr_status_top_msg));
        // The failure icon is checked by the resource its drawable was created from.
        assertEquals(R.drawable.icon_wrong, shadowOf(((ImageView) aeps.findViewById(R.id.iv_transStatus)).getDrawable()).getCreatedFromResId());
        assertEquals("Aeps Transaction failed of 900Rupee", spoken());
        assertEquals("Failed", server.transactions().get(0).get("Status"));
        // A failed answer is still recorded with status "Failed", but the wallet stays at 5000.
        assertEquals(0, new BigDecimal("5000").compareTo((BigDecimal) server.member(LOGIN_ID).get("WalletBalance")));
    }

    @Test
    public void memberNotOnboardedIsRefusedByBothSdks() {
        Activity login = start(LoginActivity.class);
        // This second member's credentials log in, but the AePS checks then refuse them.
        typeLogin(login, "9123456780", "Shop@456");
        MainActivity main = follow(login, MainActivity.class);
        Main_Aeps_Activity aeps = openTile(main, "AePS2");
        aeps.findViewById(R.id.ll_remater_reg).performClick();
        aeps.findViewById(R.id.btn_icici).performClick();
        waitFor(() -> find(aeps, "User Not onborded yet.") != null);
        // A null here means no bank SDK screen was started after the refusal.
        assertNull(shadowOf(aeps).getNextStartedActivity());

        Main_Aeps_Activity agent = openTile(main, "Micro ATM");
        agent.findViewById(R.id.ll_remater_reg).performClick();
        waitFor(() -> find(agent, "BC(agent id)not register yet.") != null);
        assertNull(shadowOf(agent).getNextStartedActivity());
        assertTrue(server.transactions().isEmpty());
    }

    @Test
    public void agentSdkAnswerShowsAsToast() {
        Main_Aeps_Activity aeps = openTile(loginToDashboard(), "Micro ATM");
        aeps.findViewById(R.id.ll_remater_reg).performClick();
        DashboardActivity sdk = follow(aeps, DashboardActivity.class);
        // The agent SDK receives the member's BC ID, salt key and CP ID as extras.
        assertEquals("BC1001", sdk.getIntent().getStringExtra("BcId"));
        assertEquals("salt-101", sdk.getIntent().getStringExtra("saltKey"));
        assertEquals("CP101", sdk.getIntent().getStringExtra("cpid"));
        click(sdk, "Done");
        handBack(aeps, sdk);
        // The toast must match this exact text, including its leading "0".
        assertEquals("0Transaction completed for BC BC1001", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webOnboardingOpensCustomTab() {
        Main_Aeps_Activity aeps = openTile(loginToDashboard(), "AePS");
        aeps.findViewById(R.id.ll_remater_reg).performClick();
        WebViewActivity web = follow(aeps, WebViewActivity.class);
        Intent tab = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        // The custom tab URL carries the service type and the logged-in member's ID as query
        // parameters.
        assertTrue(tab.getDataString().contains("type=AEPS&ServiceTypeId=14&ResellerMsrNo=1&LoginID=" + LOGIN_ID));
    }

    @Test
    public void historyListsRecordedAepsTransactionsAndMenuOpensPages() throws Exception {
        MainActivity main = loginToDashboard();
        // Records one withdrawal of 700, so the member's own history has exactly one row.
        Main_Aeps_Activity aeps = withdraw(main, "700");
        aeps.findViewById(R.id.btn_trans).performClick();

        aeps.findViewById(R.id.ll_View_History).performClick();
        AePs2HistoryActivity own = follow(aeps, AePs2HistoryActivity.class);
        RecyclerView list = own.findViewById(R.id.rv_aeps_history);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // Without a measure and layout pass, the RecyclerView creates no view holders and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Cash Withdrawal", ((TextView) row.findViewById(R.id.txt_his_service)).getText().toString());
        // The history formats the amount with a rupee sign and two decimals, so 700 shows as
        // "₹700.00".
        assertEquals("₹700.00", ((TextView) row.findViewById(R.id.txt_his_amount)).getText().toString());
        assertEquals("Bank: ICICI", ((TextView) row.findViewById(R.id.txt_his_bank)).getText().toString());

        aeps.findViewById(R.id.ll_View_Downline_his).performClick();
        AePs2HistoryActivity downline = follow(aeps, AePs2HistoryActivity.class);
        // The downline history has no recorded transactions, so its empty-state text is what
        // appears.
        waitFor(() -> downline.findViewById(R.id.txt_no_data).getVisibility() == View.VISIBLE);
        assertEquals("No transactions found", text(downline, R.id.txt_no_data));

        int[] cards = {R.id.ll_Terms_cond, R.id.ll_charge_slab, R.id.ll_AePS_profit, R.id.ll_member_reg,
                R.id.ll_AePS_satlement, R.id.ll_AePS_Withdrawal_Report};
        // The AePS2 screen sends one set of page types, while the AePS and Micro ATM screens share
        // another. The withdrawal report card sends 168 on all three.
        assertPages(aeps, cards, 157, 156, 158, 159, 160, 168);
        assertPages(openTile(main, "AePS"), cards, 162, 161, 163, 164, 165, 168);
        Main_Aeps_Activity agent = openTile(main, "Micro ATM");
        assertPages(agent, cards, 162, 161, 163, 164, 165, 168);
        agent.findViewById(R.id.ll_View_History).performClick();
        // On the Micro ATM screen the history card opens a page with type 120 instead of
        // AePs2HistoryActivity.
        assertEquals(120, shadowOf(agent).getNextStartedActivity().getIntExtra("Frag_Type", 0));

        aeps.findViewById(R.id.ll_charge_slab).performClick();
        WebViewActivity web = follow(aeps, WebViewActivity.class);
        // Here the page is actually launched, to check the URL its WebView loads for the charge
        // slab type.
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl()
                .contains("type=AePS_Charges&ServiceTypeId=26&ResellerMsrNo=1&LoginID=" + LOGIN_ID));
    }

    /** Each card opens WebViewActivity with its type. */
    private static void assertPages(Activity aeps, int[] cards, int... types) {
        // types is indexed in step with cards, so it needs at least as many entries as there are
        // cards, or the loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < cards.length; i++) {
            aeps.findViewById(cards[i]).performClick();
            // Each click must start exactly one activity, because every iteration pops the next
            // intent in the queue.
            Intent next = shadowOf(aeps).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getIntExtra("Frag_Type", 0));
        }
    }

    /** AePS2 → ICICI → a cash withdrawal of the amount, until the receipt shows. */
    private Main_Aeps_Activity withdraw(MainActivity main, String amount) {
        Main_Aeps_Activity aeps = openTile(main, "AePS2");
        // The wait below expects exactly one transaction on the server, so this helper only waits
        // correctly for a test's first transaction.
        bankAnswer(aeps, chooseBank(aeps, R.id.btn_icici), "123456789012", amount, AepsBankActivity.WITHDRAWAL);
        waitFor(() -> server.transactions().size() == 1);
        return aeps;
    }

    /** "Start AePS", then the bank: the bank SDK's screen opens. */
    private static AepsBankActivity chooseBank(Activity aeps, int bank) {
        // This tap shows the bank choice, and the bank tap then starts the SDK screen that follow
        // waits for and launches.
        aeps.findViewById(R.id.ll_remater_reg).performClick();
        aeps.findViewById(bank).performClick();
        return follow(aeps, AepsBankActivity.class);
    }

    /** The SDK screen's answer delivered to the screen that started it. */
    private static void handBack(Activity host, Activity sdk) {
        // Passing the SDK screen's own starting intent lets Robolectric match the result to the
        // request the host started it with.
        shadowOf(host).receiveResult(sdk.getIntent(), shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
    }

    /** Types into the bank SDK's screen, taps the service and hands its answer back to the AePS screen. */
    private static void bankAnswer(Activity aeps, AepsBankActivity bank, String aadhaar, String amount, String service) {
        ((TextView) find(bank, "Aadhaar number")).setText(aadhaar);
        ((TextView) find(bank, "Amount")).setText(amount);
        click(bank, service);
        // The service tap must have finished the SDK screen with its result set before that result
        // is handed back.
        assertTrue(bank.isFinishing());
        handBack(aeps, bank);
    }

    /** Taps the dashboard's financial service tile with that name and follows the screen it opens. */
    private static Main_Aeps_Activity openTile(MainActivity main, String name) {
        RecyclerView grid = main.findViewById(R.id.recyclerFinanceServices);
        // The tile list fills after the dashboard's server reply, so the test waits for its
        // adapter first.
        waitFor(() -> grid.getAdapter() != null);
        grid.measure(0, 0);
        // Laying the grid out at 1000x2000 creates view holders for the tiles that fit, which the
        // loop then reads by position.
        grid.layout(0, 0, 1000, 2000);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View tile = grid.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(((TextView) tile.findViewById(R.id.txt_service_name)).getText().toString())) {
                tile.performClick();
                return follow(main, Main_Aeps_Activity.class);
            }
        }
        // Reaching here means no tile carried that name.
        throw new AssertionError("no tile " + name);
    }

    private static void click(Activity activity, String label) {
        View view = find(activity, label);
        // The label is the failure message, so a missing view names what was looked for.
        assertNotNull(label, view);
        view.performClick();
    }

    /** The view of the activity's window whose text, hint or description is the text, or null. */
    private static View find(Activity activity, String text) {
        // The search starts at the window's decor view, so it also covers views outside the
        // content layout.
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // Content description is checked before text. String.valueOf turns a missing description
        // into the string "null" instead of throwing.
        if (text.equals(String.valueOf(view.getContentDescription()))
                || view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // A depth-first search in child order, so the first match in layout order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // A null result means no view in this subtree matched.
        return null;
    }

    /** What the app's voice said once the speech engine is up (Utitlity keeps one TextToSpeech for the process). */
    private static String spoken() throws Exception {
        // The field is private, so it is read by reflection from the singleton returned by
        // getInstance.
        Field field = Utitlity.class.getDeclaredField("textToSpeech");
        field.setAccessible(true);
        ShadowTextToSpeech voice = shadowOf((TextToSpeech) field.get(Utitlity.getInstance()));
        // Firing the init callback by hand finishes engine setup in the shadow, so the speech the
        // app asked for is recorded and the last spoken text can be read.
        voice.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return voice.getLastSpokenText();
    }
}
