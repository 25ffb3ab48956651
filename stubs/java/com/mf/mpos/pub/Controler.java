// Stand-in for the Bluetooth card reader SDK's com.mf.mpos.pub.Controler (a device we do not
// have): it connects to any address, keeps the loaded DUKPT keys, EMV parameters and AIDs in
// memory, and "reads" one test chip card (the stub bank's card account) with the PIN in testPin.
// Tests choose the outcome with testCardType, testCardExpired and testPin.
package com.mf.mpos.pub;

import android.content.Context;
import android.graphics.Bitmap;

import com.mf.mpos.pub.param.ReadCardParam;
import com.mf.mpos.pub.result.CalMacResult;
import com.mf.mpos.pub.result.ConnectPosResult;
import com.mf.mpos.pub.result.GetCSwiperKsnResult;
import com.mf.mpos.pub.result.ICAidResult;
import com.mf.mpos.pub.result.LoadDukptResult;
import com.mf.mpos.pub.result.ReadCardResult;
import com.mf.mpos.pub.result.ReadPosInfoResult;
import com.mf.mpos.pub.result.SetKeyIndexResult;
import com.mf.mpos.util.Misc;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Controler {

    /** The test card's PAN (a card account of the stub data). */
    public static final String TEST_PAN = "4000123456789010";
    public static final String TEST_SERIAL = "MPOS10000001";
    public static final String TEST_VERSION = "1.0.0";

    /** What the next ReadCard gives: IC (a chip card) or NOCARD, TIMEOUT, ERROR, IGNORE. */
    public static byte testCardType = CommEnum.CARDTYPE.IC;
    /** True makes the test card's expiry (tag 5F24) last year. */
    public static boolean testCardExpired = false;
    /** The PIN the card holder enters on the reader. */
    public static String testPin = "1234";

    private static String connectedAddress;
    private static final Map<CommEnum.KEYINDEX, byte[][]> dukptKeys = new EnumMap<>(CommEnum.KEYINDEX.class);
    private static final List<byte[]> aids = new ArrayList<>();
    private static String emvParamTlv;
    private static CommEnum.KEYINDEX workKeyIndex;

    public static void Init(Context context, CommEnum.CONNECTMODE mode, int timeout) {
    }

    public static void openlog(boolean on) {
    }

    public static ConnectPosResult connectPos(String address) {
        ConnectPosResult result = new ConnectPosResult();
        connectedAddress = (address == null || address.isEmpty()) ? null : address;
        result.bConnected = connectedAddress != null;
        return result;
    }

    public static boolean posConnected() {
        return connectedAddress != null;
    }

    public static void disconnectPos() {
        connectedAddress = null;
    }

    public static void PoweroffPos(CommEnum.POWERACTION action) {
        disconnectPos();
    }

    /** Forgets the connection, keys, parameters and AIDs. */
    public static void Destory() {
        disconnectPos();
        dukptKeys.clear();
        aids.clear();
        emvParamTlv = null;
        workKeyIndex = null;
    }

    public static GetCSwiperKsnResult GetCSwiperKsn() {
        return new GetCSwiperKsnResult();
    }

    public static ReadPosInfoResult ReadPosInfo2() {
        ReadPosInfoResult result = new ReadPosInfoResult();
        result.sn = TEST_SERIAL;
        result.posVer = TEST_VERSION;
        result.btype = 80;
        return result;
    }

    public static ICAidResult ICAidManage(CommEnum.ICAIDACTION action, byte[] data) {
        ICAidResult result = new ICAidResult();
        result.commResult = CommEnum.COMMRET.NOERROR;
        if (!posConnected() || action == null) {
            result.commResult = CommEnum.COMMRET.ERROR;
        } else if (action == CommEnum.ICAIDACTION.ADD && data != null) {
            aids.add(data);
        } else if (action == CommEnum.ICAIDACTION.CLEAR) {
            aids.clear();
        } else if (action == CommEnum.ICAIDACTION.DELETE && data != null) {
            for (int i = aids.size() - 1; i >= 0; i--) {
                if (Arrays.equals(aids.get(i), data)) {
                    aids.remove(i);
                }
            }
        }
        return result;
    }

    /** The stand-in's MAC: the first 8 bytes of SHA-256 over the data. */
    public static CalMacResult CalMac(CommEnum.MACALG alg, byte[] data, int len) {
        CalMacResult result = new CalMacResult();
        result.commResult = CommEnum.COMMRET.ERROR;
        if (posConnected()) {
            result.macvalue = Arrays.copyOf(sha256(Arrays.copyOf(data, len)), 8);
            result.commResult = CommEnum.COMMRET.NOERROR;
        }
        return result;
    }

    /** The reader's screen is not simulated: images are accepted and dropped. */
    public static void setDisplayWithBitmap(CommEnum.POS_SAVE_BITMAP_TYPE type, int index, int x, int y, int w, int h, Bitmap bitmap) {
    }

    /** Keeps the IPEK and KSN in the slot; the check value is the first 3 bytes of SHA-256(IPEK). */
    public static LoadDukptResult LoadDukpt(byte keyInjectionType, CommEnum.KEYINDEX index, byte[] ipek, byte[] ksn) {
        LoadDukptResult result = new LoadDukptResult();
        result.loadResult = posConnected() && ipek != null && ipek.length > 0 && ksn != null && ksn.length > 0;
        if (result.loadResult) {
            dukptKeys.put(index, new byte[][]{ipek, ksn});
            result.checkvalue = Arrays.copyOf(sha256(ipek), 3);
        }
        return result;
    }

    /** Accepts any even-length hex text. */
    public static boolean SetEmvParamTlv(String tlvHex) {
        if (!posConnected() || tlvHex == null || !tlvHex.matches("([0-9A-Fa-f]{2})*")) {
            return false;
        }
        emvParamTlv = tlvHex;
        return true;
    }

    /** Succeeds only for a slot that holds a loaded DUKPT key. */
    public static SetKeyIndexResult SetKeyIndex(CommEnum.KEYINDEX index) {
        SetKeyIndexResult result = new SetKeyIndexResult();
        result.setResult = posConnected() && dukptKeys.containsKey(index);
        if (result.setResult) {
            workKeyIndex = index;
        }
        return result;
    }

    /**
     * Blocking like the device, but returns at once: tells the listener steps 1 (insert card),
     * 2 (reading) and 3 (PIN), then gives the test card, or the card type chosen in testCardType.
     */
    public static ReadCardResult ReadCard(ReadCardParam param) {
        ReadCardResult result = new ReadCardResult();
        if (!posConnected() || workKeyIndex == null) {
            result.commResult = CommEnum.COMMRET.ERROR;
            return result;
        }
        result.commResult = CommEnum.COMMRET.NOERROR;
        ReadCardParam.onStepListener listener = param.getOnSteplistener();
        step(listener, 1);
        result.cardType = testCardType;
        if (testCardType != CommEnum.CARDTYPE.IC) {
            return result;
        }
        step(listener, 2);
        step(listener, 3);
        Calendar now = Calendar.getInstance();
        String expiry = String.format(Locale.US, "%02d1231", (now.get(Calendar.YEAR) + (testCardExpired ? -1 : 3)) % 100);
        String ksn = Misc.hex2asc(dukptKeys.get(workKeyIndex)[1]);
        result.pan = TEST_PAN;
        result.track2 = TEST_PAN + "D" + expiry.substring(0, 4) + "2201000000000";
        result.pinblock = pinBlock(testPin, TEST_PAN);
        result.pin_ksn = ksn;
        result.mag_ksn = ksn;
        result.icData = "5A08" + TEST_PAN
                + "5F2403" + expiry
                + "5F340101"
                + "82021C00"
                + "9F360200" + (param.getAmount() > 0 ? "12" : "11")
                + "9F2608" + Misc.hex2asc(Arrays.copyOf(sha256((TEST_PAN + param.getAmount() + param.getOrderid()).getBytes()), 8))
                + "9F270180"
                + "9F0206" + String.format(Locale.US, "%012d", param.getAmount())
                + "5F2A020356"
                + "9C01" + (param.getTransType() == CommEnum.TRANSTYPE.FUNC_BALANCE ? "31" : "01");
        return result;
    }

    /**
     * The ISO 9564 format 0 PIN block (PIN field XOR PAN field). The stand-in has no DUKPT
     * encryption, so it gives the block in clear and the stub bank reads the PIN back with the PAN.
     */
    private static String pinBlock(String pin, String pan) {
        String pinField = ("0" + Integer.toHexString(pin.length()) + pin + "FFFFFFFFFFFFFF").substring(0, 16);
        String panField = "0000" + pan.substring(pan.length() - 13, pan.length() - 1);
        StringBuilder block = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            block.append(Character.forDigit(Character.digit(pinField.charAt(i), 16) ^ Character.digit(panField.charAt(i), 16), 16));
        }
        return block.toString().toUpperCase(Locale.US);
    }

    private static void step(ReadCardParam.onStepListener listener, int status) {
        if (listener != null) {
            listener.onStep((byte) status);
        }
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
