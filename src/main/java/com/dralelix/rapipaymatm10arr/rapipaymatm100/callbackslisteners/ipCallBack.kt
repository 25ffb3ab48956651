package com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners

import org.json.JSONObject

interface ipCallBack {
    /**
     * extip is a plain String and its type does not require any format; null when the lookup failed.
     */
    fun ipAsync(extip: String?)
    fun commApiCall(mdata: JSONObject,data:String)
}
