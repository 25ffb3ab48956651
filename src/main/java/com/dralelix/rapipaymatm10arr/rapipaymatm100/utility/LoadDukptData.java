/*
 * Loads a DUKPT key into the reader from the values in a LoadDukptModel and writes the outcome
 * back into that model. The IPEK and KSN hex strings become bytes through Misc.asc2hex. The
 * injection type and master key index are parsed as integers, and the index chooses
 * KEYINDEX.INDEX0 to INDEX7 for Controler.LoadDukpt. The model's check result and check value are
 * set on every path, so callers can read them after the call.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.utility;

import com.mf.mpos.pub.CommEnum;
import com.mf.mpos.pub.Controler;
import com.mf.mpos.pub.result.LoadDukptResult;
import com.mf.mpos.util.Misc;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.LoadDukptModel;

public class LoadDukptData {


    public static boolean loadDukptData(LoadDukptModel keyloaddata) {
        // Remains false on the exception path, so a thrown error always returns false.
        boolean status = false;
        LoadDukptResult loadDukptData = null;

        byte[] ipek;
        byte[] dukptSn;
        try {
            ipek = Misc.asc2hex(keyloaddata.getIPEK());
            dukptSn = Misc.asc2hex(keyloaddata.getKSN());
            // parseInt followed by a byte cast keeps only the low 8 bits: "1" gives 1 and "257"
            // also gives 1. Non-numeric text throws and takes the failure path.
            byte keyInjectionType = (byte) Integer.parseInt(keyloaddata.getKeyInjectionType());
            // An index outside 0 to 7 matches no case and leaves loadDukptData null. The
            // dereference below then throws, and the catch marks the model failed and returns
            // false.
            switch (Integer.parseInt(keyloaddata.getMasterKeyIndex())) {
                case 0:
                    loadDukptData = Controler.LoadDukpt(keyInjectionType, CommEnum.KEYINDEX.INDEX0, ipek, dukptSn);
                    break;
                case 1:
                    loadDukptData = Controler.LoadDukpt(keyInjectionType, CommEnum.KEYINDEX.INDEX1, ipek, dukptSn);
                    break;
                case 2:
                    loadDukptData = Controler.LoadDukpt(keyInjectionType, CommEnum.KEYINDEX.INDEX2, ipek, dukptSn);
                    break;
                case 3:
                    loadDukptData = Controler.LoadDukpt(keyInjectionType, CommEnum.KEYINDEX.INDEX3, ipek, dukptSn);
                    break;
                case 4:
                    loadDukptData = Controler.LoadDukpt(keyInjectionType, CommEnum.KEYINDEX.INDEX4, ipek, dukptSn);
                    break;
                case 5:
                    loadDukptData = Controler.LoadDukpt(keyInjectionType, CommEnum.KEYINDEX.INDEX5, ipek, dukptSn);
                    break;
                case 6:
                    loadDukptData = Controler.LoadDukpt(keyInjectionType, CommEnum.KEYINDEX.INDEX6, ipek, dukptSn);
                    break;
                case 7:
                    loadDukptData = Controler.LoadDukpt(keyInjectionType, CommEnum.KEYINDEX.INDEX7, ipek, dukptSn);
                    break;
            }

            keyloaddata.setResCheckResult(loadDukptData.loadResult);
            if (loadDukptData.loadResult) {
                // The check value is stored as uppercase hex: the bytes 0x1A 0x2B become "1A2B".
                keyloaddata.setResCheckValue(byte2hex(loadDukptData.checkvalue));
            } else {
                keyloaddata.setResCheckValue("failed");
            }
            status = loadDukptData.loadResult;
            return status;
        } catch (Exception e) {
            e.printStackTrace();
            keyloaddata.setResCheckValue("failed");
            keyloaddata.setResCheckResult(false);
            return status;
        }

    }

    /**
     * Character 48 is '0' and 55 + 10 is 65, 'A', so a nibble of 11 gives 'B'. Masking before the
     * unsigned shift keeps negative bytes correct: 0xF0 is -16 as a byte, yet (-16 & 0xf0) >>> 4
     * is 15, giving 'F'.
     */
    private static String byte2hex(byte buf[]) {
        char[] chars = new char[2 * buf.length];
        for (int i = 0; i < buf.length; i++) {
            int high = (buf[i] & 0xf0) >>> 4;
            int low = buf[i] & 0x0f;
            chars[2 * i] = (char) (high < 10 ? 48 + high : 55 + high);
            chars[2 * i + 1] = (char) (low < 10 ? 48 + low : 55 + low);
        }
        return new String(chars);
    }

}
