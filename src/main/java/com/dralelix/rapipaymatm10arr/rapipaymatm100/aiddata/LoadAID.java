/*
 * Sends AID data to the connected reader through Controler.ICAidManage. Loadaid first checks the
 * connection, turns the hex string into bytes and maps the action word to an ICAIDACTION. It
 * reports true only when the result is NOERROR. AidClear sends CLEAR with no data and does not
 * look at the result.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.aiddata;

import android.util.Log;

import com.mf.mpos.pub.CommEnum;
import com.mf.mpos.pub.Controler;
import com.mf.mpos.pub.result.ICAidResult;

public class LoadAID {

    /**
     * There is no connection check here, and the returned ICAidResult is discarded.
     */
    public static void AidClear(){
        Controler.ICAidManage(CommEnum.ICAIDACTION.CLEAR,null);
    }
    /**
     * Returns false when not connected, when the result is not NOERROR, or when anything throws,
     * such as bad hex or a null action. Example: ("9F06", "ADD") sends the bytes 0x9F 0x06 with
     * ADD.
     */
    public static Boolean Loadaid(String param, String action) {
        boolean result = Controler.posConnected();
        try {
            if (result){
                byte[] data = hex2byrte(param);
                ICAidResult syn_aid;
                // Action words are matched case-sensitively, so "add" falls through to the last
                // branch, which passes a null action and null data.
                if (action.equals("ADD")){
                     syn_aid = Controler.ICAidManage(CommEnum.ICAIDACTION.ADD,data);}
                else if(action.equals("CLEAR")){
                     syn_aid = Controler.ICAidManage(CommEnum.ICAIDACTION.CLEAR,data);}
                else if (action.equals("DELETE")){
                     syn_aid = Controler.ICAidManage(CommEnum.ICAIDACTION.DELETE,data);}
                else if (action.equals("READAPPOINT")){
                     syn_aid = Controler.ICAidManage(CommEnum.ICAIDACTION.READAPPOINT,data);}
                else if (action.equals("READLIST")){
                     syn_aid = Controler.ICAidManage(CommEnum.ICAIDACTION.READLIST,data);}
                else {
                     syn_aid = Controler.ICAidManage(null,null);}

                    if(CommEnum.COMMRET.NOERROR.equals(syn_aid.commResult)){
                        Log.d("synAIDStatus",syn_aid.toString());
                        return true;
                    }else{
                        Log.d("synAIDStatusfail",syn_aid.toString());
                        return false;
                    }

            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;

        }
        return false;
    }


    /**
     * Reads two characters per byte, high nibble first: "9F" gives (9 << 4) | 15 = 0x9F. An
     * odd-length string loses its last character, so "ABC" gives the single byte 0xAB. A non-hex
     * character throws, and Loadaid then returns false.
     */
    private static byte[] hex2byrte(String param) {
        int len = param.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            int high = Character.digit(param.charAt(i * 2), 16);
            int low = Character.digit(param.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException();
            }
            result[i] = (byte) ((high << 4) | low);
        }
        return result;
    }



}
