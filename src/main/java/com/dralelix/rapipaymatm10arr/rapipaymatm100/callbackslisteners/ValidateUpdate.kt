/*
 * Declares status callbacks: success and failure updates carrying messages, plus methods that hand
 * over LoadDukptModel, ReadCardModal, InputDataModel or callChecks objects, and an API-data
 * method.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners

import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.InputDataModel
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.LoadDukptModel
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.ReadCardModal

import java.io.IOException
import java.security.GeneralSecurityException

import org.json.JSONException
import org.json.JSONObject

interface ValidateUpdate {
    fun updateSuccessResponse(msg:String)
    fun updateFailResponse(msg: String)
    fun deviceRegSuccess(loadDukptModel: LoadDukptModel)
    fun success(callChecks: callChecks)
    fun finalSuccess(readCardModal: ReadCardModal)
    fun failure()
    fun passData(inputDataModel: InputDataModel)
    /**
     * Java callers must handle the declared IO, security and JSON exceptions. url may be null,
     * while serviceType may not.
     */
    @Throws(IOException::class, GeneralSecurityException::class, JSONException::class)
    fun passApiData(jsonObject: JSONObject, input: InputDataModel, serviceType: String, url: String?)
}
