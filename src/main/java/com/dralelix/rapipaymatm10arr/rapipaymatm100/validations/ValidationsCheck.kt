/*
 * Runs the steps of a card transaction flow behind ResponseListener: it checks a request bundle's
 * hash, builds the opening transaction JSON, turns server JSON into ReadCardModal and
 * LoadDukptModel objects, and turns the final authorization response into a result JSON. Data
 * comes in as a Bundle, an InputDataModel or a JSONObject and leaves only through the callChecks,
 * LocalCheck or ErrorListener passed to each call. The class keeps no state between calls. Each
 * override only delegates to a public method of the same class, so either entry point gives the
 * same result.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.validations

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.util.Log

import com.mf.mpos.pub.CommEnum
import com.mf.mpos.pub.Controler
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.ErrorListener
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.LocalCheck
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.ResponseListener
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.ValidateUpdate
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.callChecks
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.InputDataModel
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.LoadDukptModel
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.PostReadCardDataResponse
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.ReadCardModal
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.LoadDukptData
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.ReversalTransaction
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.Utils
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.WebConfig

import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

class ValidationsCheck: ResponseListener {
    /**
     * Recomputes Utils.sha512 over Merchantid, Submerchantid and clientRefID with
     * WebConfig.SALTDATA and compares it to HashData with string equality, so case and whitespace
     * must match exactly; exactly one of listener.success or listener.failure runs.
     */
    fun validationCheck(bundle: Bundle, listener: LocalCheck) {
        // Logs the received hash and then the recomputed one under the same tag, so the two can be
        // compared in the log.
        Log.d("firsthash", bundle.getString("HashData"))
        Log.d("firsthash", Utils.sha512(bundle.getString("Merchantid"), bundle.getString("Submerchantid"), bundle.getString("clientRefID"), WebConfig.SALTDATA))
        if (bundle.getString("HashData") == Utils.sha512(bundle.getString("Merchantid"), bundle.getString("Submerchantid"), bundle.getString("clientRefID"), WebConfig.SALTDATA)) {
            listener.success()
        } else {
            listener.failure()
        }
    }

    /**
     * Copies the server fields into a PostReadCardDataResponse, then branches on ResponseCode.
     * Both branches build the same result JSON, but only an approval goes to checks.success. Any
     * exception thrown inside the try block is sent to checks.fail, so every path ends in exactly
     * one callChecks call.
     */
    override fun chechResponse(response: JSONObject, readCardModal: ReadCardModal,inputData: InputDataModel,update: ValidateUpdate, checks: callChecks) {
        val postReadCardDataResponse = PostReadCardDataResponse()
        // optString gives an empty string for a missing key, so absent fields become "" rather
        // than null.
        postReadCardDataResponse.cardNumber = response.optString("CardNumber")
        postReadCardDataResponse.systemsTraceAuditNumber = response.optString("SystemsTraceAuditNumber")
        postReadCardDataResponse.referenceNumber = response.optString("ReferenceNumber")
        postReadCardDataResponse.amount = response.optString("Amount")
        postReadCardDataResponse.localTransactionDateTime = response.optString("LocalTransactionDateTime")
        postReadCardDataResponse.track2Data = response.optString("Track2Data")
        postReadCardDataResponse.terminalID = response.optString("TerminalID")
        postReadCardDataResponse.accountNo = response.optString("AccountNo")
        postReadCardDataResponse.authCode = response.optString("Authcode")
        val modifiedArpc = response.optString("ModifiedArpc")
        ReversalTransaction.hex2byrte(modifiedArpc)
        try {
            // Only the exact string "000" counts as approval; a numeric 0 from the server reads as
            // "0" and takes the failure branch.
            if (response.optString("ResponseCode") == "000") {
                // Appends the onlineAuth result to the card's EMV data on the approval path only;
                // if onlineAuth throws, the catch block reports failure even though the server
                // approved.
                postReadCardDataResponse.reversalTransactionARPCData = readCardModal.eMV + ReversalTransaction.onlineAuth(modifiedArpc, response.optString("ARPCVRFTAG"))
                val jsonObject = JSONObject()
                jsonObject.put("BalanceEnquiryStatus", response.optString("TransactionStatus"))
                jsonObject.put("TransactionDatetime", response.optString("LocalTransactionDateTime"))
                jsonObject.put("AccountNo", response.optString("AccountNo"))
                jsonObject.put("TransactionStatus", response.optString("TransactionStatus"))
                jsonObject.put("TxnAmt", inputData.amount)
                jsonObject.put("AvailableBalance", response.optString("BalanceAmount"))
                jsonObject.put("CardHolderName", response.optString("CardHolderName"))
                jsonObject.put("CardBrandName", response.optString("CardBrandName"))
                jsonObject.put("CardType", response.optString("CardType"))
                jsonObject.put("RRN", response.optString("ReferenceNumber"))
                jsonObject.put("BankName", response.optString("BankName"))
                jsonObject.put("TerminalID", response.optString("TerminalID"))
                // Masks the middle eight digits of a 16-digit run, e.g. 1234567890123456 becomes
                // 1234XXXXXXXX3456. There is no trailing boundary, so a 19-digit number keeps its
                // last seven digits visible, and a number with fewer than 16 digits is left as it
                // is.
                jsonObject.put("CardNumber", response.optString("CardNumber").replace("\\b(\\d{4})(\\d{8})(\\d{4})".toRegex(), "$1XXXXXXXX$3"))
                // The added space means an empty or missing message is sent as a single space.
                jsonObject.put("DisplayMessage", response.optString("DisplayMessage") + " ")
                jsonObject.put("ResponseCode", response.optString("ResponseCode"))
                jsonObject.put("clientRefID", response.optString("clientRefID"))
                // If requestCode is null, JSONObject.put with a null value removes the key, so
                // TransactionType is left out of the result.
                jsonObject.put("TransactionType", readCardModal.requestCode?.replace(" ", ""))
                checks.success(jsonObject.toString(), update)
            } else {
                // Same keys in the same order as the approval branch, so callers can parse both
                // results alike.
                var jsonObject = JSONObject()
                jsonObject.put("BalanceEnquiryStatus", response.optString("TransactionStatus"))
                jsonObject.put("TransactionDatetime", response.optString("LocalTransactionDateTime"))
                jsonObject.put("AccountNo", response.optString("AccountNo"))
                jsonObject.put("TransactionStatus", response.optString("TransactionStatus"))
                jsonObject.put("TxnAmt", inputData.amount)
                jsonObject.put("AvailableBalance", response.optString("BalanceAmount"))
                jsonObject.put("CardHolderName", response.optString("CardHolderName"))
                jsonObject.put("CardBrandName", response.optString("CardBrandName"))
                jsonObject.put("CardType", response.optString("CardType"))
                jsonObject.put("RRN", response.optString("ReferenceNumber"))
                jsonObject.put("BankName", response.optString("BankName"))
                jsonObject.put("TerminalID", response.optString("TerminalID"))
                jsonObject.put("CardNumber", response.optString("CardNumber").replace("\\b(\\d{4})(\\d{8})(\\d{4})".toRegex(), "$1XXXXXXXX$3"))
                jsonObject.put("DisplayMessage", response.optString("DisplayMessage") + " ")
                jsonObject.put("ResponseCode", response.optString("ResponseCode"))
                jsonObject.put("clientRefID", response.optString("clientRefID"))
                jsonObject.put("TransactionType", readCardModal.requestCode?.replace(" ", ""))
                checks.fail(jsonObject.toString(), update)
            }
        } catch (e: Exception) {
            // The fallback result carries only three keys, with the exception's toString as
            // DisplayMessage.
            checks.fail(JSONObject().put("TransactionStatus", "Failed").put("ResponseCode", response.optString("ResponseCode")).put("DisplayMessage", e.toString()).toString(), update)
        }
    }

    override fun initJsonCall(inputData: InputDataModel, listener: ErrorListener, checks: callChecks) {
        iniTransaction(inputData, listener, checks)
    }

    /**
     * Builds the opening request JSON from InputDataModel and hands it to checks.getJson along
     * with the listener. A null inputData throws a NullPointerException that the catch below only
     * prints, so neither checks nor listener hears anything in that case.
     */
    fun iniTransaction(inputData: InputDataModel?, listener: ErrorListener, checks: callChecks) {
        val jsonObject = JSONObject()
        try {
            if (inputData != null) {
                jsonObject.put("userTxnId", inputData.clientRefID)
                jsonObject.put("transactionType", inputData.transactionType)
                jsonObject.put("transactionAmount", inputData.amount)
                jsonObject.put("customerName", inputData.customerName)
                // The value comes from the model's ResponceUrl field.
                jsonObject.put("responseUrl", inputData.ResponceUrl)
                jsonObject.put("customerMobile", inputData.customerMobile)
                // Formats the current time with the device's default time zone and locale.
                jsonObject.put("localTimeStamp", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()))

                checks.getJson(jsonObject, listener)
            } else {
                throw NullPointerException()
            }
        } catch (ex: JSONException) {
            ex.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun deviceReg201(jsonObject: JSONObject, update: ValidateUpdate, listener: LocalCheck) {
        deviceReg(jsonObject, update, listener)
    }

    override fun callReadCard(jsonObject: JSONObject, inputData: InputDataModel,update: ValidateUpdate, checks: callChecks) {
        callReadCard200(jsonObject,inputData, update, checks)
    }

    //Function to acess read crd Data Response code 200
    fun callReadCard200(jsonObject: JSONObject,inputData: InputDataModel,update: ValidateUpdate, checks: callChecks) {
        // Maps the read-card setup JSON into a ReadCardModal. Several keys differ from the field
        // names, e.g. flatID goes to flatId and pinTimedOut goes to pinTimeout.
        val readCardModal = ReadCardModal()
        readCardModal.eMVParamTLV = jsonObject.optString("SetEmvParamTLV")
        readCardModal.requestCode = inputData.transactionType
        readCardModal.stan = jsonObject.optString("stan")
        readCardModal.flatId = jsonObject.optString("flatID")
        readCardModal.addtionalTags = jsonObject.optString("PRIMARY_TAG")
        // stan must already be set on the line above, because the reference number is derived from
        // it here.
        readCardModal.referenceNumber = Utils.getRefrence(readCardModal.stan)
        readCardModal.readKeyIndex = jsonObject.optString("readKeyIndex")
        readCardModal.transaction_Type = jsonObject.optString("transaction_Type")
        readCardModal.pinANSIFormate = jsonObject.optString("pinANSIFormate")
        readCardModal.pinTimeout = jsonObject.optString("pinTimedOut")
        readCardModal.pinLenth = jsonObject.optString("pinLength")
        readCardModal.peripheralInitType = jsonObject.optString("peripheralInitType")
        readCardModal.reponseMessage = "Not  True"
        readCardModal.timeStamp = jsonObject.optString("timeStamp")
        // The trace audit number is always the same value as stan.
        readCardModal.systemsTraceAuditNumber = readCardModal.stan
        checks.responsecall200(readCardModal,update)
    }

    /**
     * Fills a LoadDukptModel from the registration JSON, tries to store the logo on the device,
     * then loads the DUKPT data and notifies the listener. DukptIndex is read from the key param1.
     */
    fun deviceReg(jsonObject: JSONObject, update: ValidateUpdate, listener: LocalCheck) {
        val loadDukptModel = LoadDukptModel()
        loadDukptModel.MasterKeyIndex = jsonObject.optString("masterKeyIndex")
        loadDukptModel.ResponseCode = jsonObject.optString("ResponseCode")
        loadDukptModel.KSN = jsonObject.optString("KSN")
        loadDukptModel.ResponseData = jsonObject.optString("ResponseData")
        loadDukptModel.TerminalID = jsonObject.optString("TerminalID")
        loadDukptModel.ipekindex = jsonObject.optString("ipekIndex")
        loadDukptModel.KeyInjectionType = jsonObject.optString("KeyInjectionType")
        loadDukptModel.DukptIndex = jsonObject.optString("param1")
        loadDukptModel.IPEK = jsonObject.optString("IPEK")
        loadDukptModel.RkiResponse = jsonObject.optString("RKIRESPONSE")

        // A failed logo step is only logged, so key loading and the listener callback still run.
        try {
            val imageAsString = jsonObject.optString("logo")
            // Base64.decode throws on malformed input. If BitmapFactory cannot decode the bytes it
            // returns null, and assigning that to the non-null Bitmap throws. Both cases land in
            // the catch block.
            val decodedString = Base64.decode(imageAsString, Base64.DEFAULT)
            val decodedByte: Bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)

            // Stores the decoded bitmap in device ROM through Controler with fixed placement and
            // size arguments.
            Controler.setDisplayWithBitmap(CommEnum.POS_SAVE_BITMAP_TYPE.ROM, 4, 0, 0, 128, 48, decodedByte)
        } catch (e: Exception) {
            Log.e("LOGO", "Cant uploadd Logo ")
        }
        // Keys are loaded before the listener is called, so the listener runs only after
        // loadDukptData returns.
        LoadDukptData.loadDukptData(loadDukptModel)
        listener.deviceReg(loadDukptModel,update)
    }
}
