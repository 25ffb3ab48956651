/*
 * Reads identity data from the connected reader and computes a MAC over a given string. The
 * constructor queries the KSN and the POS info once and keeps them. getserialNo and getPosVersion
 * therefore report the reader as it was at construction. getEncryptedMac calls CalMac each time it
 * is used. The static getBatteryStatus queries the reader again on every call.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.utility;

import android.util.Log;

import com.mf.mpos.pub.CommEnum;
import com.mf.mpos.pub.Controler;
import com.mf.mpos.pub.result.CalMacResult;
import com.mf.mpos.pub.result.GetCSwiperKsnResult;
import com.mf.mpos.pub.result.ReadPosInfoResult;
import com.mf.mpos.util.Misc;

public class GetDeviceInfo {

    private String mac;
    private GetCSwiperKsnResult ksn;
    private ReadPosInfoResult readPosInfoResult;

    public GetDeviceInfo(String mac) {
        this.mac = mac;
        ksn = Controler.GetCSwiperKsn();
        readPosInfoResult = Controler.ReadPosInfo2();
    }

    /**
     * Turns mac into bytes with Misc.asc2hex and runs CalMac with ENCRYPTION_MAC_X919_DUCKPT. It
     * returns macvalue as text only on NOERROR, and "" for any other result or any exception.
     */
    public String getEncryptedMac() {
        String encryptedMac = "";
        CalMacResult cmr;
        try {
            byte[] src = Misc.asc2hex(mac, mac.length(), 0);

            int len = src.length;

            cmr = Controler.CalMac(CommEnum.MACALG.ENCRYPTION_MAC_X919_DUCKPT, src, len);
            if (cmr.commResult.equals(CommEnum.COMMRET.NOERROR))
                encryptedMac = Misc.hex2asc(cmr.macvalue);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return encryptedMac;
    }


    /**
     * If ReadPosInfo2 returned null, the resulting NullPointerException is caught here and "" is
     * returned. getPosVersion behaves the same way.
     */
    public String getserialNo() {

        try {
            return readPosInfoResult.sn;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public String getPosVersion() {
        try {
            return readPosInfoResult.posVer;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Returns -1 when the query throws, and otherwise the btype byte from a fresh ReadPosInfo2
     * call.
     */
    public static byte getBatteryStatus() {
        try {
            ReadPosInfoResult readPosInfoResult = Controler.ReadPosInfo2();
            byte bs = readPosInfoResult.btype;
            Log.d("battery", String.valueOf(bs));
            return bs;
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
        return -1;
    }

}
