/*
 * Tests money transfer from the dashboard's DMT tiles with Robolectric. openDmr logs in and taps a
 * tile; openTransfer searches the remitter, checks the two-row beneficiary list and opens the
 * transfer screen for one row; send types an amount and returns the OTP dialog that opens. Static
 * AppController flags decide whether the OTP dialog and the summary dialog appear: @Before turns
 * the OTP dialog on, and the transfer tests set the summary flag they rely on. Assertions compare
 * the screens with the server's stored transaction and the member's wallet, which starts at
 * 5000.00.
 */
package com.zalreFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.zalreFen.activity.DMRActivity;
import com.zalreFen.activity.DMTStatusActivity;
import com.zalreFen.activity.MainActivity;
import com.zalreFen.activity.MoneyTransferActivity;
import com.zalreFen.activity.MoneyTransferActivity_Two;
import com.zalreFen.controller.AppController;
import com.zalreFen.fragment_dialog.DMRSummaryDialog;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Money transfer from the dashboard's DMT tiles: remitter, beneficiaries, the OTP, the summary and the status. */
public class MoneyTransferTest extends AppTestBase {

    @Before
    public void settings() {
        // A static string flag, set before every test. send waits for a dialog with a visible OTP
        // section and would never finish without it.
        AppController.OTPDailogShow = "1";
    }

    @Test
    public void dmt1SendsTheTypedOtpThroughTheSummary() {
        // With the summary flag on, a correct OTP leads to a DMRSummaryDialog that must be
        // submitted. dmt2 turns the flag off and reaches the status screen straight from the OTP.
        AppController.DMRSummaryDetailShow = "1";
        MoneyTransferActivity mt = openTransfer("Domestic Money Transfer", 0, MoneyTransferActivity.class);
        assertEquals("Meena Sharma", text(mt, R.id.txt_Name_To));
        assertEquals("50100012345678", text(mt, R.id.txtToAcNumber));
        assertEquals("HDFC0001234", text(mt, R.id.txtToIFSC));

        // Passing null means any OTP dialog counts, since none was shown before in this test.
        Dialog otp = send(mt, "1500", null);
        assertEquals("OTP sent to the remitter's mobile 9811111111", ((TextView) otp.findViewById(R.id.tvMob)).getText().toString());
        // The test moves straight on to wait for the summary after the sixth digit, with no
        // confirm click.
        typeOtp(otp, "482913");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DMRSummaryDialog);
        Dialog summary = ShadowDialog.getLatestDialog();
        assertEquals("₹1500", ((TextView) summary.findViewById(R.id.tvAmount)).getText().toString());
        assertEquals("TransferMode: IMPS", ((TextView) summary.findViewById(R.id.tvBankType)).getText().toString());
        assertEquals("Available wallet balance: Rs. 5000.00", ((TextView) summary.findViewById(R.id.tvAvailableAmount)).getText().toString());
        assertTrue(((TextView) summary.findViewById(R.id.tvNote)).getText().toString().startsWith("ZalreFen recommends"));
        summary.findViewById(R.id.btSubmit).performClick();

        DMTStatusActivity status = follow(mt, DMTStatusActivity.class);
        // Transaction id, operator reference and date are read from the stored record, because the
        // server creates them and the status screen must match.
        Map<String, Object> t = lastTransaction();
        assertEquals("Success", text(status, R.id.txt_dmt_status));
        assertEquals("Rs. 1500.00 sent to Meena Sharma by IMPS", text(status, R.id.txt_dmt_message));
        assertEquals("Amount: ₹1500.00", text(status, R.id.txt_dmt_amount));
        assertEquals("Transaction ID: " + t.get("TransactionID"), text(status, R.id.txt_dmt_trans_id));
        assertEquals("Operator Reference: " + t.get("OperatorReference"), text(status, R.id.txt_dmt_operator_ref));
        assertEquals("Bank: HDFC Bank", text(status, R.id.txt_dmt_bank));
        assertEquals("Account Number: 50100012345678", text(status, R.id.txt_dmt_account));
        assertEquals("IFSC: HDFC0001234", text(status, R.id.txt_dmt_ifsc));
        assertEquals("Beneficiary Name: Meena Sharma", text(status, R.id.txt_dmt_benename));
        assertEquals("Mobile: 9822222222", text(status, R.id.txt_dmt_mobile));
        assertEquals("Date: " + t.get("Date"), text(status, R.id.txt_dmt_date));

        assertEquals("MoneyTransfer", t.get("Type"));
        assertEquals("Success", t.get("Status"));
        // 5000.00 minus 1500 leaves 3500.00, both in the record's Balance and in the wallet.
        assertEquals("3500.00", t.get("Balance"));
        assertEquals("50100012345678", t.get("Number"));
        assertWallet("3500.00");
    }

    @Test
    public void dmt2SendsNeftWithoutSummary() {
        AppController.DMRSummaryDetailShow = "0";
        // Beneficiary row 1 of the second DMT tile. The title and wallet balance are on the action
        // bar's custom view, not in the content layout.
        MoneyTransferActivity_Two mt = openTransfer("Domestic Money Transfer 2", 1, MoneyTransferActivity_Two.class);
        assertEquals("Send Money", actionBarText(mt, R.id.txt_dmr_title));
        assertEquals("₹5000.00", actionBarText(mt, R.id.txt_BL_TL));
        TextView neft = mt.findViewById(R.id.txtNEFT);
        neft.performClick();
        // After tapping NEFT, NEFT gets the filled drawable and white text while IMPS falls back
        // to the border drawable, which shows the two modes toggle.
        assertEquals(R.drawable.colorprimary_button, shadowOf(neft.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.colorprimary_border_button,
                shadowOf(mt.findViewById(R.id.txtIMPS).getBackground()).getCreatedFromResId());
        assertEquals(mt.getColor(R.color.colorWhite), neft.getCurrentTextColor());

        typeOtp(send(mt, "700", null), "482913");
        DMTStatusActivity status = follow(mt, DMTStatusActivity.class);
        // 5000.00 minus 700 gives the 4300.00 checked below.
        assertEquals("Rs. 700.00 sent to Rajesh Verma by NEFT", text(status, R.id.txt_dmt_message));
        Map<String, Object> t = lastTransaction();
        assertEquals("Success", t.get("Status"));
        assertEquals("4300.00", t.get("Balance"));
        assertTrue(t.get("Description").toString().startsWith("NEFT to Rajesh Verma"));
        assertWallet("4300.00");
    }

    @Test
    public void remitterLookupShowsTheServersRefusal() {
        DMRActivity dmr = openDmr("Domestic Money Transfer");
        // A well-formed number that the server does not know is refused by the server. The
        // five-digit number that follows is refused by the length check. In both cases the
        // beneficiary title stays hidden.
        search(dmr, "9000000000");
        waitFor(() -> snackbar(dmr, "No remitter is registered with mobile 9000000000"));
        search(dmr, "98111");
        waitFor(() -> snackbar(dmr, "Enter a valid 10-digit remitter mobile number"));
        assertEquals(View.GONE, dmr.findViewById(R.id.txt_beneficiary_title).getVisibility());
    }

    @Test
    public void transferRefusesNoAmountWrongOtpAndTooLittleBalance() {
        AppController.DMRSummaryDetailShow = "0";
        MoneyTransferActivity mt = openTransfer("Domestic Money Transfer", 0, MoneyTransferActivity.class);
        // Submitting with no amount only sets the field's error, and no OTP dialog opens.
        mt.findViewById(R.id.fb_submit).performClick();
        assertEquals("Enter Amount", ((TextInputLayout) mt.findViewById(R.id.input_Amt)).getError());

        Dialog otp = send(mt, "1000", null);
        // A wrong OTP leaves the record Pending and the wallet at 5000.00, which shows the record
        // is created before the OTP is checked.
        typeOtp(otp, "111111");
        waitFor(() -> snackbar(mt, "Invalid OTP"));
        assertEquals("Pending", lastTransaction().get("Status"));
        assertWallet("5000.00");

        // The earlier dialog is passed so the wait needs a new one. 6000 is more than the 5000.00
        // wallet, so the dialog shows the refusal where the mobile would be, and no second record
        // is created.
        Dialog refused = send(mt, "6000", otp);
        assertEquals("Insufficient wallet balance", ((TextView) refused.findViewById(R.id.tvMob)).getText().toString());
        assertEquals(1, server.transactions().size());
    }

    private DMRActivity openDmr(String tile) {
        MainActivity main = loginToDashboard();
        RecyclerView services = main.findViewById(R.id.recyclerFinanceServices);
        waitFor(() -> services.getAdapter() != null);
        // Every tile with the matching label is clicked; the loop does not stop at the first.
        for (int i = 0; i < services.getAdapter().getItemCount(); i++) {
            View item = row(services, i);
            if (tile.equals(((TextView) item.findViewById(R.id.txt_service_name)).getText().toString())) {
                item.performClick();
            }
        }
        return follow(main, DMRActivity.class);
    }

    /** Dashboard tile → remitter Anil Sharma → the beneficiary at that row → the transfer screen with its balance. */
    private <T extends AppCompatActivity> T openTransfer(String tile, int beneficiary, Class<T> screen) {
        DMRActivity dmr = openDmr(tile);
        search(dmr, "9811111111");
        RecyclerView list = dmr.findViewById(R.id.rv_beneficiary);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("Remitter: Anil Sharma (9811111111)", text(dmr, R.id.txt_remitter_name));
        // The searched remitter has exactly two beneficiaries; the index passed in picks one of
        // them.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("State Bank of India", ((TextView) row(list, 1).findViewById(R.id.txt_bene_bank)).getText().toString());
        row(list, beneficiary).performClick();
        T mt = follow(dmr, screen);
        // The balance is filled in after the screen opens, so the test waits for its text before
        // reading other fields.
        waitFor(() -> text(mt, R.id.txtgetbal).equals("Available wallet balance: Rs. 5000.00"));
        assertEquals("Anil Sharma", text(mt, R.id.txt_Name_From));
        return mt;
    }

    private static void search(DMRActivity dmr, String mobile) {
        ((TextView) dmr.findViewById(R.id.edt_RemitterMobile)).setText(mobile);
        dmr.findViewById(R.id.btn_search).performClick();
    }

    /** Types the amount, taps send and returns the OTP dialog that opens after {@code previous}. */
    private static Dialog send(Activity mt, String amount, Dialog previous) {
        ((TextView) mt.findViewById(R.id.edt_Amt)).setText(amount);
        mt.findViewById(R.id.fb_submit).performClick();
        // The latest dialog can still be the earlier OTP dialog, so it must differ from previous.
        // It must also have its OTP section present and visible, which keeps this from returning a
        // stale or unrelated dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().findViewById(R.id.llOtpSection) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.llOtpSection).getVisibility() == View.VISIBLE);
        return ShadowDialog.getLatestDialog();
    }

    private static void typeOtp(Dialog dialog, String otp) {
        // One box per digit. otp needs at least six characters, or substring throws.
        int[] boxes = {R.id.ed_otp1, R.id.ed_otp2, R.id.ed_otp3, R.id.ed_otp4, R.id.ed_otp5, R.id.ed_otp6};
        for (int i = 0; i < boxes.length; i++) {
            ((TextView) dialog.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        }
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out the list on every call so the holder at the position exists even
        // after data changes.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String actionBarText(AppCompatActivity activity, int id) {
        // Throws if the action bar has no custom view or the id is not in it.
        return ((TextView) activity.getSupportActionBar().getCustomView().findViewById(id)).getText().toString();
    }

    private Map<String, Object> lastTransaction() {
        List<Map<String, Object>> all = server.transactions();
        return all.get(all.size() - 1);
    }

    private void assertWallet(String balance) {
        // compareTo so that 3500 and 3500.00 count as equal.
        assertEquals(0, new BigDecimal(balance).compareTo((BigDecimal) server.member(LOGIN_ID).get("WalletBalance")));
    }

    private static boolean snackbar(Activity activity, String message) {
        // Searches the whole window, so it matches any TextView with exactly this text, a snackbar
        // included.
        return shows(activity.getWindow().getDecorView(), message);
    }

    /**
     * Depth-first search that stops at the first TextView whose text matches the message.
     */
    private static boolean shows(View view, String message) {
        if (view instanceof TextView && message.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), message)) {
                    return true;
                }
            }
        }
        return false;
    }
}
