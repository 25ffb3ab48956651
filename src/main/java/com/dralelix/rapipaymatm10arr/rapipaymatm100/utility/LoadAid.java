/*
 * Checks that the reader is connected and that the JSON holds a String under welcome, and logs it.
 * It sends nothing to the reader and returns true only in that case.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.utility;

import android.util.Log;

import com.mf.mpos.pub.Controler;

import org.json.JSONObject;

public class LoadAid {
    public static Boolean LoadAID(JSONObject param) {
        Boolean result = Controler.posConnected();
        try {
            if (result){
                Log.d("image", (String) param.get("welcome"));

                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
