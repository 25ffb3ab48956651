/*
 * Exercises the recharge and bill payment screens opened from the dashboard's service grid. open
 * logs in at most once per test and taps a tile, fill picks operator, number and amount, submit
 * taps whichever submit button the form has, and pay chains these up to the receipt screen. The
 * type and click helpers run the main looper after every step, so posted work such as operator
 * lookups finishes before the next step. Snackbar and dialog-fragment helpers wait for outcomes.
 * The @Before method resets statics that outlive a test, and several tests stop the server, rotate
 * a screen or check the records the server keeps.
 */
package com.zalreFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.textfield.TextInputLayout;
import com.zalreFen.activity.BrowsePlanActivity;
import com.zalreFen.activity.MainActivity;
import com.zalreFen.activity.ROfferActivity;
import com.zalreFen.activity.RaisedisputeActivity;
import com.zalreFen.activity.RechargeActivity;
import com.zalreFen.activity.RechargeStatusActivity;
import com.zalreFen.controller.AppController;
import com.zalreFen.fragment.SummaryFragment;
import com.zalreFen.utils.Utitlity;
import com.zalreFen.web_service.model.GetDashboardResponseBean.DataBean.OperatorArrayBean;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Recharges and bill payments from the dashboard tiles: forms, plans, bills, summary, payment, receipt, disputes. */
public class RechargeTest extends AppTestBase {
    /**
     * Shared by open, pay and the tests that tap dashboard buttons. It is null at the start of
     * each test, so open logs in only on first use.
     */
    private MainActivity main;

    @Before
    public void freshStatics() throws Exception {
        // Sets Utitlity's private static field "instance" to null by reflection, so no object made
        // in an earlier test carries over into this one.
        Field voice = Utitlity.class.getDeclaredField("instance");
        voice.setAccessible(true);
        voice.set(null, null);
        AppController.SummaryDetailShow = "0";
        // operatorList is a static cache. Clearing it keeps entries added by one test, such as the
        // closed operator below, out of the next.
        AppController.operatorList.clear();
    }

    @Test
    public void mobileFormSwitchesPrepaidAndPostpaidAndFetchesTheOperator() {
        RechargeActivity prepaid = open("Mobile Prepaid");
        // The prepaid form fragment is created with Frag_Type 1 in its arguments. The operator
        // string ends with a comma because operators appends one after each name.
        assertEquals(1, form(prepaid).getArguments().getInt("Frag_Type"));
        assertEquals("Select Operator,Airtel,Jio,Vi,BSNL,", operators(prepaid));
        // Typing a number starts an operator lookup, and the spinner's selection changes when the
        // reply arrives, hence the wait.
        type(prepaid, R.id.ed_number, "9876543210");
        waitFor(() -> "Airtel".equals(selected(prepaid)));

        // Switching to postpaid reloads the spinner with postpaid operators only and shows the
        // Bill Fetch link; switching back restores the prepaid list.
        click(prepaid, R.id.rb_postpaid);
        assertEquals("Select Operator,Airtel Postpaid,Jio Postpaid,", operators(prepaid));
        type(prepaid, R.id.ed_number, "9876543211");
        waitFor(() -> "Airtel Postpaid".equals(selected(prepaid)));
        assertEquals(View.VISIBLE, prepaid.findViewById(R.id.txtBillFetch).getVisibility());
        click(prepaid, R.id.rb_prepaid);
        assertEquals("Select Operator,Airtel,Jio,Vi,BSNL,", operators(prepaid));

        RechargeActivity postpaid = open("Mobile Postpaid");
        type(postpaid, R.id.ed_number, "7000012345");
        waitFor(() -> "Jio Postpaid".equals(selected(postpaid)));
        type(postpaid, R.id.ed_number, "5550012345");
        waitFor(() -> snacks(postpaid).contains("Operator not found for 5550012345"));
        // With the server stopped, the lookup fails with a connection snackbar, and the latest
        // alert dialog is not left showing.
        server.stop();
        type(postpaid, R.id.ed_number, "7000012345");
        waitFor(() -> snacks(postpaid).contains("Failed to connect"));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void plansAndOffersFillTheAmountOfMobileAndDth() {
        RechargeActivity mobile = open("Mobile Prepaid");
        type(mobile, R.id.ed_number, "9876543210");
        waitFor(() -> "Airtel".equals(selected(mobile)));
        // Plan row 1 fills 719 and offer row 0 fills 179. Each pick replaces the amount the form
        // holds.
        assertEquals("719", pick(mobile, R.id.txtBrosePlan, BrowsePlanActivity.class, 1));
        assertEquals("179", pick(mobile, R.id.txt_R_Offer, ROfferActivity.class, 0));

        RechargeActivity dth = open("DTH");
        // The amount is left empty so that only the picked plan or offer fills it.
        fill(dth, "Tata Play", "3012345678", "");
        assertEquals("350", pick(dth, R.id.txtBrosePlan, BrowsePlanActivity.class, 0));
        assertEquals("320", pick(dth, R.id.txt_R_Offer, ROfferActivity.class, 0));
    }

    @Test
    public void billFetchFillsEachBillFormOrShowsTheServerMessage() {
        // Each bill form fetches a bill, and its Select button copies the bill amount into the
        // amount field. The electricity form also shows the customer name and due date.
        assertEquals("649.00", fetchBill(open("Mobile Postpaid"), "Airtel Postpaid", "9876543210"));
        assertEquals("1178.82", fetchBill(open("Broadband"), "ACT Fibernet", "ACT100234"));
        RechargeActivity power = open("Electricity");
        assertEquals("1240.00", fetchBill(power, "MSEDCL Maharashtra", "170012345678"));
        assertEquals("Anil Sharma 18-02-2025", text(power, R.id.tv_cust_name) + " " + text(power, R.id.tv_due_date));
        assertEquals("310.50", fetchBill(open("Water"), "Delhi Jal Board", "KNO552210"));
        assertEquals("500.00", fetchBill(open("FASTag"), "ICICI Bank FASTag", "MH12AB1234"));

        // A fresh electricity screen. For an account number the server has no bill for, the
        // server's message is shown as a snackbar.
        RechargeActivity unknown = open("Electricity");
        fill(unknown, "BSES Rajdhani", "999", "");
        click(unknown, R.id.txtBillFetch);
        waitFor(() -> snacks(unknown).contains("No bill due for 999"));
    }

    @Test
    public void dthCustomerInfoAndHeavyRefreshShowTheCustomer() {
        RechargeActivity dth = open("DTH");
        fill(dth, "Tata Play", "3012345678", "");
        // Customer info opens as a dialog fragment tagged CustomerInfo, read through its view.
        // Closing it removes the fragment once pending transactions run.
        click(dth, R.id.txt_cust_info);
        View info = dialog(dth, "CustomerInfo").getView();
        assertEquals(":  Meena Iyer:  120.00Hindi Smart HD", txt(info, R.id.txt_BF_Name) + txt(info, R.id.txt_BF_BillAMT) + txt(info, R.id.txtDesclimer));
        info.findViewById(R.id.img_close).performClick();
        dth.getFragmentManager().executePendingTransactions();
        assertEquals(null, dth.getFragmentManager().findFragmentByTag("CustomerInfo"));

        click(dth, R.id.txt_dth_refresh);
        // Heavy refresh opens its own tagged dialog whose text names the DTH number.
        assertTrue(txt(dialog(dth, "DTHHeavyRefresh").getView(), R.id.txtDesclimer).startsWith("Heavy refresh sent to 3012345678"));
    }

    @Test
    public void billAndCustomerInfoDialogsComeBackAfterARotation() {
        RechargeActivity power = open("Electricity");
        fill(power, "MSEDCL Maharashtra", "170012345678", "");
        click(power, R.id.txtBillFetch);
        dialog(power, "BillFetch");
        // The BillFetch dialog must come back in the recreated screen from saved state. Its Select
        // button still works there and removes it.
        RechargeActivity turned = rotate(power);
        dialog(turned, "BillFetch").getView().findViewById(R.id.btnSelectBillAmt).performClick();
        turned.getFragmentManager().executePendingTransactions();
        assertEquals(null, turned.getFragmentManager().findFragmentByTag("BillFetch"));

        RechargeActivity dth = open("DTH");
        fill(dth, "Tata Play", "3012345678", "");
        click(dth, R.id.txt_cust_info);
        dialog(dth, "CustomerInfo");
        View info = dialog(rotate(dth), "CustomerInfo").getView();
        assertEquals(":  Meena Iyer:  120.00Hindi Smart HD", txt(info, R.id.txt_BF_Name) + txt(info, R.id.txt_BF_BillAMT) + txt(info, R.id.txtDesclimer));
    }

    /** The screen as the system makes it again after a rotation, from its saved state. */
    private static RechargeActivity rotate(RechargeActivity screen) {
        // Saves the screen's state as the system does before a rotation, then builds a new
        // activity from the same intent and passes the bundle to setup. The old instance is left
        // as it was.
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(screen, state);
        return Robolectric.buildActivity(RechargeActivity.class, screen.getIntent()).setup(state).get();
    }

    @Test
    public void eachFormChecksItsFieldsInOrder() {
        // expect submits and waits for the newest snackbar. The mobile form checks the operator
        // before the amount, and resetting the spinner to its placeholder at position 0 brings the
        // operator message back even with an amount typed.
        RechargeActivity mobile = open("Mobile Prepaid");
        expect(mobile, "Select Operator");
        type(mobile, R.id.ed_number, "9876543210");
        waitFor(() -> "Airtel".equals(selected(mobile)));
        expect(mobile, "Enter Amount");
        spinner(mobile).setSelection(0);
        type(mobile, R.id.edt_amt, "10");
        expect(mobile, "Select Operator");

        RechargeActivity dth = open("DTH");
        fill(dth, "Dish TV", "", "");
        // DTH checks the customer number first, then the three-digit customer mobile.
        expect(dth, "Enter Valid DTH Number");
        type(dth, R.id.ed_Cusmobile, "123");
        expect(dth, "Enter Valid Mobile Number");

        RechargeActivity gas = open("Gas");
        expect(gas, "Select Operator");
        fill(gas, "Mahanagar Gas", "", "");
        expect(gas, "Enter CA Number");

        RechargeActivity water = open("Water");
        fill(water, "Delhi Jal Board", "KNO552210", "310");
        // The water form has operator, number and amount filled in, but still refuses without a
        // date of birth.
        expect(water, "Please Select DOB");

        RechargeActivity fastag = open("FASTag");
        expect(fastag, "Select FASTag Provider");
        fill(fastag, "IDFC FIRST FASTag", "", "");
        expect(fastag, "Vehicle Registration Number");
        // Every form stopped at validation, so nothing reached the server.
        assertEquals(0, server.transactions().size());
    }

    @Test
    public void summaryShowsTheValuesAndPaysFromTheWallet() {
        // With the summary flag on, submitting puts a SummaryFragment into the form's container
        // instead of paying at once.
        AppController.SummaryDetailShow = "1";
        RechargeActivity fastag = open("FASTag");
        fill(fastag, "IDFC FIRST FASTag", "DL01XY9999", "750");
        submit(fastag);
        waitFor(() -> form(fastag) instanceof SummaryFragment);
        assertEquals("IDFC FIRST FASTag DL01XY9999 ₹750", text(fastag, R.id.sumary_tvOperator_name) + " "
                + text(fastag, R.id.sumary_tvMobileno) + " " + text(fastag, R.id.sumary_tvAmt));
        click(fastag, R.id.sumary_btnGateway);
        // The gateway button only shows a snackbar, and the promo code link reveals its input
        // layout.
        assertTrue(snacks(fastag).contains("Payment Gateway Not active yet!"));
        click(fastag, R.id.sumary_tvPromocode);
        assertEquals(View.VISIBLE, fastag.findViewById(R.id.layout_promocode).getVisibility());

        click(fastag, R.id.sumary_btnWallet);
        RechargeStatusActivity receipt = follow(fastag, RechargeStatusActivity.class);
        assertEquals("IDFC FIRST FASTag - DL01XY9999", text(receipt, R.id.txtRSOperatorNmeNumber));
        // Paying from the wallet takes 750 from 5000.00, leaving 4250.00.
        assertEquals("4250.00", server.member(LOGIN_ID).get("WalletBalance").toString());
    }

    @Test
    public void paymentDebitsTheWalletRecordsItAndSpeaksTheReceipt() {
        main = loginToDashboard();
        // The dashboard's voice switch is turned on before paying, because the receipt's spoken
        // text is checked later.
        click(main, R.id.VoiceStatusSwitch);
        RechargeStatusActivity receipt = pay("DTH", "Tata Play", "3012345678", "350");
        // Index 0 because the payment is the first record in this test. 5000.00 minus 350 gives
        // 4650.00.
        Map<String, Object> t = server.transactions().get(0);
        assertEquals("Recharge/Success/3012345678/Tata Play/4650.00", t.get("Type") + "/" + t.get("Status") + "/" + t.get("Number")
                + "/" + t.get("OperatorName") + "/" + t.get("Balance"));
        View shown = receipt.findViewById(R.id.container_recharge_status);
        assertEquals("Recharge Successful|₹ 350.00|Tata Play - 3012345678|Transaction ID: TXN1001|" + t.get("Date"),
                txt(shown, R.id.txtRSmessage) + "|" + txt(shown, R.id.txtRSamt) + "|" + txt(shown, R.id.txtRSOperatorNmeNumber)
                + "|" + txt(shown, R.id.txtRSTid) + "|" + txt(shown, R.id.txtRSDate));
        assertEquals(R.drawable.ic_success_24dp, shadowOf(((ImageView) shown.findViewById(R.id.iv_opt_status)).getDrawable()).getCreatedFromResId());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test calls the init listener itself with SUCCESS; the spoken text is checked only
        // after that.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Recharge successfull of 350Rupee", shadowOf(tts).getLastSpokenText());

        // Finishing the receipt returns to the dashboard, where refresh must show the debited
        // wallet.
        receipt.finish();
        click(main, R.id.iv_refresh);
        waitFor(() -> text(main, R.id.txt_walletbal).equals("₹4650.00"));
    }

    @Test
    public void serverRefusesOrFailsWhatItCannotPay() {
        RechargeActivity big = open("Electricity");
        // 5000.01 is one paisa over the 5000.00 wallet, so the server refuses it.
        fill(big, "BSES Rajdhani", "CA77", "5000.01");
        submit(big);
        waitFor(() -> snacks(big).contains("Insufficient wallet balance"));

        // Adds an operator the server does not accept to the static list so it appears in the
        // prepaid spinner. The server answers Invalid Operator, and neither refusal is recorded.
        OperatorArrayBean closed = new OperatorArrayBean();
        closed.setOperatorID("99");
        closed.setOperatorName("Closed Telecom");
        closed.setServiceTypeID("1");
        AppController.operatorList.add(closed);
        RechargeActivity stale = open("Mobile Prepaid");
        fill(stale, "Closed Telecom", "5550000000", "10");
        submit(stale);
        waitFor(() -> snacks(stale).contains("Invalid Operator"));
        assertEquals(0, server.transactions().size());

        // This payment is stored as Failed and the wallet stays at 5000.00. The failed receipt
        // shows a button that closes it.
        RechargeStatusActivity failed = pay("Mobile Prepaid", "BSNL", "5551234567", "99");
        assertEquals("Recharge Failed", text(failed, R.id.txtRSmessage));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.btn_trans).getVisibility());
        click(failed, R.id.btn_trans);
        assertTrue(failed.isFinishing());
        assertEquals("Failed 5000.00", server.transactions().get(0).get("Status") + " " + server.member(LOGIN_ID).get("WalletBalance"));
    }

    @Test
    public void receiptPrintsAndRaisesAnInlineDispute() throws Exception {
        RechargeStatusActivity receipt = pay("Mobile Prepaid", "Jio", "7000054321", "239");
        click(receipt, R.id.iv_printer);
        // The printer button writes recharge_receipt.pdf into the app's external files directory
        // and shows a toast with its path.
        File pdf = new File(receipt.getExternalFilesDir(null), "recharge_receipt.pdf");
        assertEquals("Receipt saved: " + pdf.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // Read as ISO-8859-1 so every byte maps to one character and the PDF header can be
        // compared as text.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF-1.4"));

        click(receipt, R.id.fb_submit);
        // String.valueOf turns a missing error into "null", so the assertion fails plainly instead
        // of throwing.
        assertEquals("Enter Remark", String.valueOf(((TextInputLayout) receipt.findViewById(R.id.input_Remark)).getError()));
        type(receipt, R.id.edt_Remark, "Talktime not received");
        click(receipt, R.id.fb_submit);
        // Confirming the Dispute Status alert closes the receipt. The dispute is stored as the
        // second record and refers to the paid transaction's id.
        answer("Dispute Status");
        assertTrue(receipt.isFinishing());
        Map<String, Object> d = server.transactions().get(1);
        assertEquals("Dispute/TXN1001/Talktime not received", d.get("Type") + "/" + d.get("DisputeOf") + "/" + d.get("Description"));
    }

    @Test
    public void disputeScreenFromTheReceiptAndFromTheWallet() {
        RechargeStatusActivity receipt = pay("Mobile Prepaid", "Airtel", "9876543210", "299");
        click(receipt, R.id.txtDisupt);
        RaisedisputeActivity fromReceipt = follow(receipt, RaisedisputeActivity.class);
        // The dispute screen opened from the receipt gets Frag_Type 111 and the transaction id
        // already filled in a disabled field.
        assertEquals("111 TXN1001 false", fromReceipt.getIntent().getIntExtra("Frag_Type", 0) + " "
                + text(fromReceipt, R.id.edt_TransID) + " " + fromReceipt.findViewById(R.id.edt_TransID).isEnabled());
        type(fromReceipt, R.id.edt_Remark, "Wrong plan applied");
        click(fromReceipt, R.id.btn_submit);
        answer("Dispute Status");
        assertTrue(fromReceipt.isFinishing());
        assertEquals("Dispute", server.transactions().get(1).get("Type"));

        // The same screen opened from the wallet section needs the id typed by hand. A second
        // dispute for the same id is refused, and the record count stays at two.
        click(main, R.id.myMoneyLl);
        click(main, R.id.Raise_dispute_card);
        RaisedisputeActivity fromWallet = follow(main, RaisedisputeActivity.class);
        type(fromWallet, R.id.edt_TransID, "TXN1001");
        type(fromWallet, R.id.edt_Remark, "Still not fixed");
        click(fromWallet, R.id.btn_submit);
        waitFor(() -> snacks(fromWallet).contains("A dispute is already raised for TXN1001"));
        assertEquals(2, server.transactions().size());
    }

    // ---- helpers ----

    /** Logs in once per test, taps the service's dashboard tile and follows the screen it opens. */
    private RechargeActivity open(String service) {
        // Lazy login, so a test that opens several services reuses one dashboard.
        if (main == null) {
            main = loginToDashboard();
        }
        // Services here come from the recyclerViewMenu grid, laid out tall so every tile's holder
        // can be fetched.
        RecyclerView grid = main.findViewById(R.id.recyclerViewMenu);
        waitFor(() -> grid.getAdapter() != null);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 4000);
        // Opens the first tile whose label matches. If none matches, it throws an AssertionError
        // at once instead of waiting.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View tile = grid.findViewHolderForAdapterPosition(i).itemView;
            if (service.equals(txt(tile, R.id.txt_service_name))) {
                tile.performClick();
                return follow(main, RechargeActivity.class);
            }
        }
        throw new AssertionError("no tile " + service);
    }

    private RechargeStatusActivity pay(String service, String operator, String number, String amount) {
        RechargeActivity recharge = open(service);
        fill(recharge, operator, number, amount);
        submit(recharge);
        return follow(recharge, RechargeStatusActivity.class);
    }

    private static Fragment form(RechargeActivity recharge) {
        // Returns whatever fragment sits in the form container now, either the form or the
        // SummaryFragment that replaces it.
        return recharge.getSupportFragmentManager().findFragmentById(R.id.container_recharge);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        // Running the main looper after setting text lets text watchers' posted work, such as
        // operator lookups, run before the caller goes on.
        idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static String txt(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * The FASTag form has a provider spinner instead of an operator spinner, so this falls back to
     * it when sp_operator is missing.
     */
    private static Spinner spinner(Activity a) {
        Spinner s = a.findViewById(R.id.sp_operator);
        return s != null ? s : a.findViewById(R.id.sp_fastag_provider);
    }

    private static String operators(Activity a) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < spinner(a).getCount(); i++) {
            // Every spinner item must be an OperatorArrayBean, or the cast fails.
            names.append(((OperatorArrayBean) spinner(a).getItemAtPosition(i)).getOperatorName()).append(',');
        }
        return names.toString();
    }

    private static String selected(Activity a) {
        return ((OperatorArrayBean) spinner(a).getSelectedItem()).getOperatorName();
    }

    private static void fill(Activity a, String operator, String number, String amount) {
        // Finds the operator's position by splitting the names from operators. A name that is not
        // in the list gives -1.
        spinner(a).setSelection(Arrays.asList(operators(a).split(",")).indexOf(operator));
        // The FASTag form has a vehicle registration field instead of the number field.
        type(a, a.findViewById(R.id.ed_number) != null ? R.id.ed_number : R.id.ed_vehicle_reg_number, number);
        // The amount is always set, so an empty string clears any amount left over from earlier.
        type(a, R.id.edt_amt, amount);
    }

    private static void submit(Activity a) {
        // The submit button id differs between forms, so it clicks whichever exists.
        click(a, a.findViewById(R.id.fb_recharge) != null ? R.id.fb_recharge : R.id.fb_submit);
    }

    private static void expect(Activity a, String message) {
        submit(a);
        waitFor(() -> snacks(a).endsWith(message)); // snackbars show one at a time, so this one may wait its turn
    }

    private static void answer(String title) {
        // Waits until the latest alert dialog has the given title, then presses its positive
        // button and runs the follow-up work.
        waitFor(() -> title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The texts of the snackbars on the screen a second later, oldest first. */
    private static String snacks(Activity a) {
        // Advancing the clock one second lets queued snackbars appear. The result looks like
        // "|first|second", so endsWith checks the newest and contains checks any.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StringBuilder texts = new StringBuilder();
        collect(a.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View v, StringBuilder texts) {
        // Matches only the Material snackbar's text view, so other text on the screen is ignored.
        if (v.getId() == com.google.android.material.R.id.snackbar_text) {
            texts.append('|').append(((TextView) v).getText());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    private static DialogFragment dialog(Activity a, String tag) {
        FragmentManager fm = a.getFragmentManager();
        waitFor(() -> {
            // Pending transactions run inside the wait, so a dialog committed by a posted action
            // becomes visible to findFragmentByTag.
            fm.executePendingTransactions();
            return fm.findFragmentByTag(tag) != null;
        });
        return (DialogFragment) fm.findFragmentByTag(tag);
    }

    /** Bill Fetch, then "Select" in the bill dialog; the amount the form then holds. */
    private static String fetchBill(RechargeActivity recharge, String operator, String number) {
        fill(recharge, operator, number, "");
        click(recharge, R.id.txtBillFetch);
        // Select copies the fetched bill amount into the form and closes the dialog.
        dialog(recharge, "BillFetch").getView().findViewById(R.id.btnSelectBillAmt).performClick();
        return text(recharge, R.id.edt_amt);
    }

    /** Picks the row of the list the link opens, hands the result back; the amount the form then holds. */
    private static String pick(RechargeActivity recharge, int link, Class<? extends BrowsePlanActivity> screen, int row) {
        click(recharge, link);
        BrowsePlanActivity list = follow(recharge, screen);
        ListView rows = list.findViewById(R.id.list_plans);
        waitFor(() -> rows.getAdapter() != null);
        // performItemClick with a null view still calls the list's item click listener for that
        // row and id.
        rows.performItemClick(null, row, row);
        // Passes the list screen's result code and intent back to the form as onActivityResult
        // would, which is what fills the amount read next.
        shadowOf(recharge).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        return text(recharge, R.id.edt_amt);
    }
}
