/*
 * Declares checks that take a JSON response or a ReadCardModal plus the ValidateUpdate to report
 * to. updateData instead takes an Android Bundle and the Application.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners

import android.app.Application
import android.os.Bundle

import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.InputDataModel
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.ReadCardModal

import org.json.JSONObject

interface callChecks {
    fun success(msg:String,validateUpdate: ValidateUpdate)
    fun fail(msg: String,validateUpdate: ValidateUpdate)
    fun getJson(jsonObject: JSONObject, errorListener: ErrorListener)
    fun updateData(bundle: Bundle, application: Application)
    fun responsecall200(readCardModal: ReadCardModal, validateUpdate: ValidateUpdate)
    /**
     * Differs from responsecall200 in its input: raw JSON plus InputDataModel, rather than a
     * ReadCardModal.
     */
    fun call200(response: JSONObject, inputDataModel: InputDataModel, validateUpdate: ValidateUpdate)
    fun deviceCall(jsonObject: JSONObject, validateUpdate: ValidateUpdate)
}
