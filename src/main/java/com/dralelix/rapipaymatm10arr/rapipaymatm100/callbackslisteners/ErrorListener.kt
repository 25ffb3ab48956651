/*
 * Declares listener methods that take JSON payloads or message strings; errorMsg and loadFailure
 * also take an ErrorCallBack, so the two interfaces refer to each other.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners

import org.json.JSONObject

interface ErrorListener {
    fun errorMsg(msg:String, code:String, errorCallBack: ErrorCallBack)
    fun readCardUpdate(data: JSONObject)
    fun initJson(data: JSONObject)
    fun loadCallBack(data: JSONObject)
    fun loadFailure(msg:String,errorCallBack: ErrorCallBack)
    fun cancelDialog()
    fun showResults(msg:String)
}
