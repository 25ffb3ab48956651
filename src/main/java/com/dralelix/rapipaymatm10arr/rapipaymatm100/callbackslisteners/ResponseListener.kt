/*
 * Each handler receives the listeners it may report to as parameters: ValidateUpdate, LocalCheck,
 * ErrorListener or callChecks.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners

import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.InputDataModel
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.ReadCardModal

import org.json.JSONObject

interface ResponseListener {
    fun deviceReg201(jsonObject: JSONObject,validateUpdate: ValidateUpdate,localCheck: LocalCheck)
    fun callReadCard(jsonObject: JSONObject, inputDataModel: InputDataModel, validateUpdate: ValidateUpdate, callChecks: callChecks)
    /**
     * Takes both the raw response and a ReadCardModal, whereas callReadCard takes only the JSON
     * and the input model.
     */
    fun chechResponse(response: JSONObject, readCardModal: ReadCardModal, inputDataModel: InputDataModel, validateUpdate: ValidateUpdate,callChecks: callChecks)
    fun initJsonCall(inputDataModel: InputDataModel,errorListener: ErrorListener,callChecks: callChecks)
}
