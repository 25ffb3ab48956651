/*
 * Drives the Micro ATM flow with Robolectric. Most tests log in, tap the dashboard tile to reach
 * the cash-out screen, fill its form, run the card reader screen that the form launches, and pass
 * that screen's result back to the cash-out screen. They then check the result panel and the
 * records the test server keeps. How the reader behaves comes from static test fields on
 * Controler, which the @Before method resets and single tests override, so those values must be
 * set before the reader screen starts. Reader handling is split into launch, follow and finish so
 * a test can change the launch intent or stop the server in between.
 */
package com.zalreFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.rapipaymatm10arr.rapipaymatm100.activity.NewMatmArrActivity;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.ENCRYPT_MATM;
import com.mf.mpos.pub.CommEnum;
import com.mf.mpos.pub.Controler;
import com.zalreFen.activity.MATMCashoutActivity;
import com.zalreFen.activity.MainActivity;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** Micro ATM (dashboard service 29): the card reader screen of the module against the stub bank. */
public class MatmTest extends AppTestBase {

    /**
     * Kept from openMatm so the withdrawal test can later tap the dashboard's refresh button and
     * read the Micro ATM balance there.
     */
    private MainActivity main;

    @Before
    public void pairReader() {
        // Grants the Bluetooth connect permission and registers exactly one bonded device with the
        // shadow adapter, so the reader screen finds a paired reader. The Controler statics then
        // default every test to an unexpired IC card with PIN 1234, the combination the success
        // tests rely on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice reader = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(reader).setName("MPOS Reader");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(reader));
        Controler.testCardType = CommEnum.CARDTYPE.IC;
        Controler.testCardExpired = false;
        Controler.testPin = "1234";
    }

    /** Dashboard → the Micro ATM2 tile. */
    private MATMCashoutActivity openMatm() {
        main = loginToDashboard();
        RecyclerView tiles = main.findViewById(R.id.recyclerFinanceServices);
        waitFor(() -> tiles.getAdapter() != null);
        // A RecyclerView creates no view holders until it has been measured and laid out, so
        // without these two calls findViewHolderForAdapterPosition would return null. The large
        // layout height gives the rows room to bind.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1000, 4000);
        // The loop does not stop at the first match, so every tile whose label equals the wanted
        // text gets clicked.
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            View tile = tiles.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) tile.findViewById(R.id.txt_service_name)).getText().toString().equals("Micro ATM2")) {
                tile.performClick();
            }
        }
        return follow(main, MATMCashoutActivity.class);
    }

    /**
     * Checks the withdrawal or the balance radio button, sets amount, name and mobile, then taps
     * proceed. Validation runs on that click, so invalid fields stop the flow before the reader
     * screen is launched, as emptyFieldsShowTheirMessages checks.
     */
    private static void fill(Activity cashout, boolean withdrawal, String amount, String name, String mobile) {
        ((RadioButton) cashout.findViewById(withdrawal ? R.id.rb_matm_withdrawal : R.id.rb_matm_balance)).setChecked(true);
        ((TextView) cashout.findViewById(R.id.et_matm_amount)).setText(amount);
        ((TextView) cashout.findViewById(R.id.et_matm_name)).setText(name);
        ((TextView) cashout.findViewById(R.id.et_matm_mobile)).setText(mobile);
        cashout.findViewById(R.id.btn_matm_proceed).performClick();
    }

    /** Runs the card reader screen that the cash-out screen started and hands its result back. */
    private static NewMatmArrActivity runReader(Activity cashout) {
        NewMatmArrActivity reader = follow(cashout, NewMatmArrActivity.class);
        return finish(cashout, reader);
    }

    /** The intent that the cash-out screen starts the card reader screen with. */
    private static Intent readerLaunch(Activity cashout) {
        // Peeking leaves the intent in the shadow's queue of started activities while waiting.
        // getNextStartedActivity then removes it, and the test reuses it to build the reader
        // itself.
        waitFor(() -> shadowOf(cashout).peekNextStartedActivity() != null);
        return shadowOf(cashout).getNextStartedActivity();
    }

    private static NewMatmArrActivity finish(Activity cashout, NewMatmArrActivity reader) {
        // The reader screen reports RESULT_OK even for declines and reader errors; the failure
        // travels in the result intent, which is why every test passes through this assertion.
        waitFor(reader::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reader).getResultCode());
        // Delivers the reader's result to the cash-out screen as onActivityResult would. The
        // reader's own launch intent is the request that Robolectric matches to a request code.
        shadowOf(cashout).receiveResult(reader.getIntent(), Activity.RESULT_OK, shadowOf(reader).getResultIntent());
        // The result panel becoming visible shows that the cash-out screen handled the result, so
        // the assertions that follow read final text.
        waitFor(() -> cashout.findViewById(R.id.ll_matm_result).getVisibility() == View.VISIBLE);
        return reader;
    }

    private Map<String, Object> lastRecord() {
        // Assumes the server appends records in order, so the newest is last; with no records,
        // get(-1) throws.
        List<Map<String, Object>> all = server.transactions();
        return all.get(all.size() - 1);
    }

    private static BigDecimal atmBalance(Map<String, Object> member) {
        // Parsed through toString so any numeric type stored in the member map becomes a
        // BigDecimal. Callers compare with compareTo, which ignores scale, so 500 equals 500.00.
        return new BigDecimal(member.get("MicroATMBalance").toString());
    }

    @Test
    public void cashWithdrawalPaysOutAndCreditsMicroAtmBalance() {
        // A 500 withdrawal leaves 9500.00 on the card, so the card starts at 10000.00, matching
        // the balance enquiry test. The agent's Micro ATM balance goes from zero to 500.
        MATMCashoutActivity cashout = openMatm();
        fill(cashout, true, "500", "Amit Sharma", "9000000001");
        runReader(cashout);

        assertEquals("Status : Success", text(cashout, R.id.txt_matm_result_status));
        assertEquals("Amount : ₹ 500", text(cashout, R.id.txt_matm_result_amount));
        assertEquals("Available Balance : ₹ 9500.00", text(cashout, R.id.txt_matm_result_balance));
        assertEquals("Card : 4000XXXXXXXX9010", text(cashout, R.id.txt_matm_result_card));
        assertEquals("Bank : Stub Bank", text(cashout, R.id.txt_matm_result_bank));
        assertEquals("Cash withdrawal successful", text(cashout, R.id.txt_matm_result_message));
        assertTrue(text(cashout, R.id.txt_matm_result_rrn).matches("RRN : \\d{12}"));
        // The reader connection must be closed once the transaction ends.
        assertFalse(Controler.posConnected());
        Map<String, Object> t = lastRecord();
        assertEquals("MATM", t.get("Type"));
        assertEquals("Success", t.get("Status"));
        // compareTo rather than equals, because BigDecimal.equals also compares scale and would
        // treat 500 and 500.00 as different.
        assertEquals(0, new BigDecimal("500").compareTo((BigDecimal) t.get("Amount")));
        assertEquals("127.0.0.1", t.get("InternetIP"));
        assertEquals(0, new BigDecimal("500").compareTo(atmBalance(server.member(LOGIN_ID))));

        // The dashboard balance only updates after refresh fetches it again, so the wait covers
        // that round trip.
        main.findViewById(R.id.iv_refresh).performClick();
        waitFor(() -> text(main, R.id.txt_micoatm_bal).equals("₹500.00"));
    }

    @Test
    public void balanceEnquiryShowsCardBalanceInChosenLanguage() {
        MATMCashoutActivity cashout = openMatm();
        // A balance enquiry passes validation with an empty amount, unlike a withdrawal.
        fill(cashout, false, "", "Amit Sharma", "9000000001");
        NewMatmArrActivity reader = follow(cashout, NewMatmArrActivity.class);
        RecyclerView languages = reader.findViewById(R.id.recycler_language);
        // Measured and laid out so the holder at position 1 exists. That second language row
        // switches the reader screen's locale to Hindi, checked through the first configured
        // locale.
        languages.measure(0, 0);
        languages.layout(0, 0, 1000, 1000);
        languages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.langredio).performClick();
        assertEquals("hi", reader.getResources().getConfiguration().getLocales().get(0).getLanguage());
        finish(cashout, reader);

        assertEquals("Status : Success", text(cashout, R.id.txt_matm_result_status));
        assertEquals("Available Balance : ₹ 10000.00", text(cashout, R.id.txt_matm_result_balance));
        // An enquiry hides the amount line, and the agent's Micro ATM balance stays at zero
        // because nothing was paid out.
        assertEquals(View.GONE, cashout.findViewById(R.id.txt_matm_result_amount).getVisibility());
        assertEquals("Balance Enquiry: Balance enquiry successful", lastRecord().get("Description"));
        assertEquals(0, BigDecimal.ZERO.compareTo(atmBalance(server.member(LOGIN_ID))));
    }

    @Test
    public void bankDeclinesWrongPinAndTooLittleMoney() {
        MATMCashoutActivity cashout = openMatm();
        // Changing the PIN after openMatm still counts, because the reader screen only starts when
        // fill taps proceed.
        Controler.testPin = "9999";
        fill(cashout, true, "500", "Amit Sharma", "9000000001");
        runReader(cashout);
        assertEquals("Status : Failed", text(cashout, R.id.txt_matm_result_status));
        assertEquals("Incorrect PIN", text(cashout, R.id.txt_matm_result_message));
        assertEquals("Failed", lastRecord().get("Status"));

        Controler.testPin = "1234";
        // A second round on the same cash-out screen. 20000 is more than the card's 10000.00, so
        // the bank refuses it. Both declines are stored (two records), and neither credits the
        // agent.
        fill(cashout, true, "20000", "Amit Sharma", "9000000001");
        runReader(cashout);
        assertEquals("Status : Failed", text(cashout, R.id.txt_matm_result_status));
        assertEquals("Insufficient funds", text(cashout, R.id.txt_matm_result_message));
        assertEquals(2, server.transactions().size());
        assertEquals(0, BigDecimal.ZERO.compareTo(atmBalance(server.member(LOGIN_ID))));
    }

    @Test
    public void readerFailuresEndWithTheModulesMessageAndAreReported() {
        MATMCashoutActivity cashout = openMatm();
        // Each row pairs a reader outcome with the message the result panel and the record should
        // carry. Card types are kept as strings so they can share the array with the expired
        // marker.
        String[][] cases = {
                {String.valueOf(CommEnum.CARDTYPE.NOCARD), "Transaction Declined By User"},
                {String.valueOf(CommEnum.CARDTYPE.TIMEOUT), "TimeOut Exception"},
                {String.valueOf(CommEnum.CARDTYPE.ERROR), "Read Card Error"},
                {"expired", "Expired Card"},
        };
        for (String[] c : cases) {
            Controler.testCardExpired = c[0].equals("expired");
            // An expired card is still read as IC, so the expired flag alone drives that failure.
            // Otherwise the string is parsed back with Byte.parseByte, which relies on these
            // CARDTYPE constants printing as numbers in byte range.
            Controler.testCardType = Controler.testCardExpired ? CommEnum.CARDTYPE.IC : Byte.parseByte(c[0]);
            fill(cashout, true, "500", "Amit Sharma", "9000000001");
            runReader(cashout);
            assertEquals("Status : Failed", text(cashout, R.id.txt_matm_result_status));
            assertEquals(c[1], text(cashout, R.id.txt_matm_result_message));
            assertEquals("Cash Withdrawal: " + c[1], lastRecord().get("Description"));
        }
        // Each of the four reader failures is reported to the server exactly once.
        assertEquals(4, server.transactions().size());
    }

    @Test
    public void emptyFieldsShowTheirMessages() {
        MATMCashoutActivity cashout = openMatm();
        // Empty amount, empty name and a three-digit mobile fail together, and each field gets its
        // own error.
        fill(cashout, true, "", "", "123");
        assertEquals("Enter amount", ((TextView) cashout.findViewById(R.id.et_matm_amount)).getError().toString());
        assertEquals("Enter customer name", ((TextView) cashout.findViewById(R.id.et_matm_name)).getError().toString());
        assertEquals("Enter a valid 10 digit mobile number", ((TextView) cashout.findViewById(R.id.et_matm_mobile)).getError().toString());
        // Running pending main-thread work first means a start posted by the click would already
        // be queued, so a null result proves nothing was launched.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(cashout).getNextStartedActivity());
    }

    @Test
    public void wrongHashEndsWithTheFailureMessage() {
        MATMCashoutActivity cashout = openMatm();
        fill(cashout, true, "500", "Amit Sharma", "9000000001");
        Intent launch = readerLaunch(cashout);
        // Replaces HashData with a value the reader rejects. The reader is then built by hand from
        // this intent, because readerLaunch already took the launch off the queue. No transaction
        // reaches the server.
        launch.putExtra("HashData", "0000");
        finish(cashout, Robolectric.buildActivity(NewMatmArrActivity.class, launch).setup().get());
        assertEquals("Authentication failed: invalid hash data", text(cashout, R.id.txt_matm_result_message));
        assertEquals(0, server.transactions().size());
    }

    @Test
    public void failedAddressLookupEndsWithTheNetworkMessage() {
        MATMCashoutActivity cashout = openMatm();
        fill(cashout, true, "500", "Amit Sharma", "9000000001");
        Intent launch = readerLaunch(cashout);
        // The server is stopped after the launch but before the reader screen is created, so the
        // reader's first network step fails and its message comes back through the result.
        server.stop();
        finish(cashout, Robolectric.buildActivity(NewMatmArrActivity.class, launch).setup().get());
        assertEquals("Unable to reach the server", text(cashout, R.id.txt_matm_result_message));
    }

    @Test
    public void encryptMatmRoundTripsTextWithItsKey() throws Exception {
        // Encoding and then decoding with the same key must give back the exact JSON text.
        ENCRYPT_MATM crypt = new ENCRYPT_MATM();
        String encoded = crypt.encode("{\"amount\":\"500\"}", "secret-key");
        assertEquals("{\"amount\":\"500\"}", crypt.decode(encoded, "secret-key"));
    }
}
