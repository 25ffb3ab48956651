/*
 * Runs a card-reading flow that connects a caller's ValidateUpdate, a per-step ErrorListener, the
 * ValidationsCheck helper and the card reader's Controler API. The view model passes itself to
 * ValidationsCheck as the callback object, and most of its overrides forward what comes back to a
 * ValidateUpdate or ErrorListener method. localAuthenticate must run first, because it stores the
 * updateListener that success, failure, updateData and commApiCall use later. getCarddata drives
 * the reader: it sets the EMV parameters and the key index, builds a ReadCardParam, calls
 * Controler.ReadCard and fills the ReadCardModal from the result. readCardData then reshapes that
 * modal into the JSON handed to readCardUpdate.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.viewmodel

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.widget.Toast

import androidx.lifecycle.ViewModel

import com.fasterxml.jackson.databind.ObjectMapper
import com.mf.mpos.pub.CommEnum
import com.mf.mpos.pub.Controler
import com.mf.mpos.pub.param.ReadCardParam
import com.mf.mpos.pub.result.SetKeyIndexResult
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.ErrorCallBack
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.ErrorListener
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.LocalCheck
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.ValidateUpdate
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.callChecks
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.BluetoohPojo
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.InputDataModel
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.LoadDukptModel
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.ReadCardModal
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.GetDeviceInfo
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.RSA
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.ReversalTransaction
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.Utils
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.WebConfig
import com.dralelix.rapipaymatm10arr.rapipaymatm100.validations.ValidationsCheck

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

import org.json.JSONException
import org.json.JSONObject

/**
 * Each step builds a new ValidationsCheck instance and passes this object as its callback, so no
 * helper instance outlives a single step; updateListener is the only state kept here.
 */
class ArrViewModel : ViewModel(), LocalCheck, callChecks, ErrorCallBack {
    /**
     * Stays null until localAuthenticate runs. In commApiCall the resulting NullPointerException
     * is caught and printed, so the request is silently not passed on.
     */
    var updateListener: ValidateUpdate? = null
    /**
     * updateListener is stored before validation starts because success, failure and updateData
     * dereference it with !!.
     */
    fun localAuthenticate(bundle: Bundle, updateListener: ValidateUpdate) {
        this.updateListener = updateListener
        // ValidationsCheck reports its verdict through success() or failure() on this object, and
        // those forward to the stored listener.
        ValidationsCheck().validationCheck(bundle, this)
    }

    /**
     * Hands the listener this view model, the object whose methods carry the later steps.
     */
    override fun success() {
        updateListener!!.success(this)
    }

    override fun failure() {
        updateListener!!.failure()
    }

    /**
     * Uses the listener passed in rather than the stored updateListener, forwarding the parsed
     * ReadCardModal to finalSuccess unchanged.
     */
    override fun responsecall200(readCardModal: ReadCardModal, validateUpdate: ValidateUpdate) {
        validateUpdate.finalSuccess(readCardModal)
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    override fun requestCallJson(
        request: JSONObject,
        inputDataModel: InputDataModel,
        context: Context,
        bluetoohPojo: BluetoohPojo,
        servicetype: String,
        url: String?
    ) {
        // Only delegates; adding fields to the request and handing it to passApiData happen in
        // commApiCall.
        commApiCall(request, inputDataModel, context, bluetoohPojo, servicetype, url)
    }

    /**
     * Response handling for the read-card step is done by ValidationsCheck.callReadCard, with this
     * object as the callback target.
     */
    override fun call200(jsonObject: JSONObject, inputDataModel: InputDataModel, validateUpdate: ValidateUpdate) {
        ValidationsCheck().callReadCard(jsonObject, inputDataModel, validateUpdate, this)
    }

    /**
     * The registration response goes to ValidationsCheck.deviceReg201 with this object as
     * callback; deviceReg below forwards a LoadDukptModel to deviceRegSuccess.
     */
    override fun deviceCall(jsonObject: JSONObject, validateUpdate: ValidateUpdate) {
        ValidationsCheck().deviceReg201(jsonObject, validateUpdate, this)
    }

    override fun deviceReg(loadDukptModel: LoadDukptModel, validateUpdate: ValidateUpdate) {
        validateUpdate.deviceRegSuccess(loadDukptModel)
    }

    /**
     * Copies the launch Bundle into a new InputDataModel and hands it to passData. Every key read
     * with !! must be present: a missing key throws NullPointerException, nothing here catches it,
     * and passData is then never reached.
     */
    override fun updateData(bundle: Bundle, application: Application) {
        val objInputData = InputDataModel()
        objInputData.merchantId = bundle.getString("Merchantid")!!
        objInputData.subMerchantId = bundle.getString("Submerchantid")!!
        objInputData.amount = bundle.getString("Amount")!!
        objInputData.transactionType = bundle.getString("TransactionType")!!
        objInputData.bluetoothID = bundle.getString("BluetoothId")!!
        objInputData.hashData = bundle.getString("HashData")!!
        if (objInputData.bluetoothID!!.isEmpty()) {
            objInputData.bluetoothID = ""
        }
        objInputData.clientRefID = bundle.getString("clientRefID")!!
        objInputData.customerMobile = bundle.getString("CustomerMobile")!!
        objInputData.customerName = bundle.getString("CustomerName")!!
        objInputData.ResponceUrl = bundle.getString("reverseURLtoPostRes")!!
        // The salt comes from WebConfig, not from the Bundle.
        objInputData.saltData = WebConfig.SALTDATA
        updateListener!!.passData(objInputData)
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Adds merchant, device and app fields to the caller's request in place, then hands it to
     * passApiData along with the service type and URL.
     */
    fun commApiCall(
        request: JSONObject,
        inputDataModel: InputDataModel,
        context: Context,
        bluetoohPojo: BluetoohPojo,
        servicetype: String,
        url: String?
    ) {

        val timestamp: String = SimpleDateFormat("dd-MM-yyyy-hh-mm-ss").format(Date())
        // The trimmed timestamp is RSA-encrypted and Base64-encoded with NO_WRAP, so the result
        // has no line breaks. The declared crypto exceptions come from these lines, which sit
        // outside the try, so they reach the caller instead of being printed.
        val encKey = RSA().encrypt(timestamp.trim())
        val finalEnKey = Base64.encodeToString(encKey, Base64.NO_WRAP)
        Log.d("timekey123",timestamp.trim())

        try {
            // JSONObject.put replaces an existing key, so any of these names already in the
            // request are overwritten.
            request.put("merchantId", inputDataModel.merchantId)
            request.put("subMerchantId", inputDataModel.subMerchantId)
            request.put("mobileImeiNo", inputDataModel.IMEI)
            request.put("deviceSerialNo", bluetoohPojo.deviceSerialNumber)
            request.put("macAddress", inputDataModel.bluetoothID)
            request.put("deviceFrimwareVer", bluetoohPojo.deviceFirmwareVersion)
            // macAddress carries the raw Bluetooth ID, while bluetoothId carries the value
            // getEncryptedMac gives for that same ID.
            request.put("bluetoothId", GetDeviceInfo(inputDataModel.bluetoothID).getEncryptedMac())
            request.put("latitude", inputDataModel.latitude)
            request.put("longitude", inputDataModel.logitude)
            // The versionCode field is filled with versionName, the display string from
            // PackageInfo.
            request.put("versionCode", context.packageManager.getPackageInfo(context.packageName, 0).versionName)
            request.put("appName", context.getApplicationInfo().loadLabel(context.packageManager).toString())
            request.put("internetIP", bluetoohPojo.ip)
            Log.d("requestlog", request.toString())

            // Reached only when every put above succeeded; any exception, including a null
            // updateListener, is caught below and the request is never passed on.
            updateListener!!.passApiData(request, inputDataModel, servicetype, url)


        } catch (ex: Exception) {
            // Failures are only printed, and no listener receives a callback.
            ex.printStackTrace()
        }
    }

    /**
     * The progress message is shown before ValidationsCheck prepares the init request with this
     * object as callback.
     */
    override fun initCall(inputDataModel: InputDataModel, errorListener: ErrorListener) {
        errorListener.showResults("Communicating with device")
        ValidationsCheck().initJsonCall(inputDataModel, errorListener, this)
    }

    /**
     * The filled ReadCardModal is turned into upload JSON by post_readcard_data.
     */
    override fun readCardData(readCardModal: ReadCardModal, errorListener: ErrorListener, inputDataModel: InputDataModel) {
        post_readcard_data(readCardModal, errorListener, inputDataModel)
    }
    override fun successResponse(
        response: JSONObject,
        readCardModal: ReadCardModal,
        inputDataModel: InputDataModel,
        validateUpdate: ValidateUpdate
    ) {
        // Response checking happens in ValidationsCheck; the success(msg) and fail(msg) overrides
        // below relay its messages to the listener passed in.
        ValidationsCheck().chechResponse(response, readCardModal, inputDataModel, validateUpdate, this)
    }

    override fun success(msg: String, validateUpdate: ValidateUpdate) {
        validateUpdate.updateSuccessResponse(msg)
    }

    override fun fail(msg: String, validateUpdate: ValidateUpdate) {
        validateUpdate.updateFailResponse(msg)
    }

    /**
     * Relays the JSON unchanged to the listener's initJson.
     */
    override fun getJson(jsonObject: JSONObject, errorListener: ErrorListener) {
        errorListener.initJson(jsonObject)
    }

    /**
     * Serializes the modal with Jackson, then reshapes the keys. emv and pinksn are copied to eMV
     * and pINKSN, reader settings and bookkeeping fields are dropped, and amount plus
     * runningsessionID are added before readCardUpdate.
     */
    private fun post_readcard_data(objReadCardModal: ReadCardModal, loadListener: ErrorListener, payloadModal: InputDataModel?) {
        loadListener.showResults("EMV uploading\n Please Wait...")
        try {
            var objectMapper = ObjectMapper()
            val json = JSONObject(objectMapper.writeValueAsString(objReadCardModal))
            // optString gives an empty string when the key is absent, so eMV and pINKSN are always
            // present even if serialization produced no such key.
            json.put("eMV", json.optString("emv"))
            json.put("pINKSN", json.optString("pinksn"))
            // remove does nothing for a missing key, so listing both emvparamTLV and eMVParamTLV
            // drops whichever spelling is present.
            json.remove("get9356")
            json.remove("emvparamTLV")
            json.remove("eMVParamTLV")
            json.remove("emv")
            json.remove("pinksn")
            json.remove("peripheralInitType")
            json.remove("pinANSIFormate")
            json.remove("pinLenth")
            json.remove("pinTimeout")
            json.remove("readKeyIndex")
            json.remove("stan")
            json.remove("transaction_Type")
            json.remove("addtionalTags")
            json.remove("reponseMessage")
            json.remove("timeStamp")
            // A null payloadModal throws here; the catch below swallows it and readCardUpdate is
            // not called.
            json.put("amount", payloadModal!!.amount)
            // The modal's flatId is sent under the name runningsessionID.
            json.put("runningsessionID", objReadCardModal.flatId)
                loadListener.readCardUpdate(json)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a failure record from the input data and the given status and passes it to
     * loadCallBack; customerName is always sent empty.
     */
    override fun loadfailureUpdate(inputDataModel: InputDataModel, status: String, errorListener: ErrorListener) {
        val errorData = JSONObject()
        try {
            errorData.put("userTxnId", inputDataModel.clientRefID)
            errorData.put("transactionType", inputDataModel.transactionType)
            errorData.put("transactionAmount", inputDataModel.amount)
            errorData.put("customerName", "")
            errorData.put("customerMobile", inputDataModel.customerMobile)
            errorData.put("status", status)
            errorListener.loadCallBack(errorData)
            Log.d("faliure", errorData.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getCarddata(
        objReadCardModal: ReadCardModal,
        amount: Long,
        inputDataModel: InputDataModel,
        context: Context,
        deviceSerialNumber: String,
        errorListener: ErrorListener
    ): Boolean {
        // The amount argument is always replaced by the string from inputDataModel. A
        // non-integer such as "500.50" makes toLong throw NumberFormatException, and
        // nothing here catches it.
        val inputAmount = inputDataModel.amount.toLong()

      return getpayloadCarddata(
          objReadCardModal,
          inputAmount,
          inputDataModel,
          context,
          deviceSerialNumber,
          errorListener
        )

    }


    /**
     * Runs one card read on the reader. It returns true when a MAG, IC or RF card was read, even
     * one found expired; every other outcome is reported through errorListener and returns false.
     * Settings are parsed from strings in objReadCardModal, so a missing or non-numeric value
     * throws and ends in the catch block's Card Not Read path.
     */
    fun getpayloadCarddata(
        objReadCardModal: ReadCardModal,
        amount: Long,
        inputDataModel: InputDataModel,
        context: Context,
        deviceSerialNumber: String,
        errorListener: ErrorListener
    ): Boolean {
        // 8A is appended to the additional-tag string before it is hex-decoded; the resulting byte
        // array is the only entry in the tags list given to ReadCardParam.
        var emvData: String = objReadCardModal.addtionalTags + "8A"
        var hex: ByteArray? = null

        try {
            hex = ReversalTransaction.hex2byrte(emvData)
            if (hex != null) {
                val tlvList = ArrayList<ByteArray?>()
                tlvList.add(hex)
                // The EMV parameter TLV must be accepted before the key index is set or a read is
                // tried; a false result stops here.
                if (!Controler.SetEmvParamTlv(objReadCardModal.eMVParamTLV)) {
                    Log.e("getpayloadCarddata", "SetEmvParamTlv=>Unable to set emvpramTLV")
                    errorListener.loadFailure("Unable to set emvpramTLV",this)
                    return false
                }
                val setKeyIndexResult: SetKeyIndexResult
                // Only 0, 1 and 2 map to a reader key index. Any other number fails without
                // touching the reader, and a non-numeric string throws into the outer catch.
                val readKeyIndex = objReadCardModal.readKeyIndex!!.toInt()

                setKeyIndexResult = when (readKeyIndex) {
                    0 -> Controler.SetKeyIndex(CommEnum.KEYINDEX.INDEX0)
                    1 -> Controler.SetKeyIndex(CommEnum.KEYINDEX.INDEX1)
                    2 -> Controler.SetKeyIndex(CommEnum.KEYINDEX.INDEX2)
                    else -> {
                        Log.e("getpayloadCarddata", "SetKeyIndex=>Invalid work key index for setup")
                        errorListener.loadFailure("Invalid work key index for setup",this)
                        return false
                    }
                }
                if (!setKeyIndexResult.setResult) {
                    Log.e("getpayloadCarddata", "SetKeyIndex=>Unable unable to set work index")
                    errorListener.loadFailure("Unable unable to set work index",this)
                    return false
                }
                // Each of these strings must be non-null and a decimal integer, otherwise the
                // outer catch reports Card Not Read.
                val pinInputType: Int =
                    objReadCardModal.pinANSIFormate!!.toInt()
                val nPinMax: Int = objReadCardModal.pinLenth!!.toInt()
                val transType: Int =
                    objReadCardModal.transaction_Type!!.toInt()
                val cardMode: Int =
                    objReadCardModal.peripheralInitType!!.toInt()
                val timeout: Int = objReadCardModal.pinTimeout!!.toInt()
                objReadCardModal.localTransactionDateTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

                val param = ReadCardParam()
                param.setPinMaxLen(nPinMax.toByte()) // Setting Pin length
                // The card wait is fixed at 60, while the PIN wait comes from pinTimeout.
                param.setCardTimeout(60.toByte())
                param.setMposFourthLineContent("FourthLine Content")
                param.setRequireReturnCardNo(1.toByte())
                param.setPinInput(pinInputType.toByte())
                // A transaction type of 49 selects the balance-enquiry function, and every other
                // value is passed as the EMV transaction type byte. The same test picks the prompt
                // text below.
                if (transType == 49) {
                    param.setTransType(CommEnum.TRANSTYPE.FUNC_BALANCE)
                } else {
                    param.setEmvTransactionType(transType.toByte())
                }

                // toByte keeps only the low 8 bits, so a pinTimeout of 200 arrives as -56.
                param.setPinTimeout(timeout.toByte())
                // The amount is multiplied by 100 before it reaches the reader, so 500 is sent as
                // 50000 while the prompt still shows 500.00.
                param.setAmount(100 * amount)
                param.setTransName(inputDataModel.transactionType)
                param.setOrderid(objReadCardModal.referenceNumber)
                param.setLsh("000001")
                param.setTransName(objReadCardModal.requestCode)
                param.setTags(tlvList)
                param.setEmvexectype(CommEnum.EMVEXECTYPE.FULL)
                param.setCardmode(cardMode.toByte())
                param.setForceonline(true)
                param.setRequiretype(0.toByte())
                param.setAllowfallback(true)

                objReadCardModal.localTransactionDateTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())


                // msg is appended to the insert-card and PIN prompts; with an amount of 500 it
                // reads " For Cash Withdrawal Rs :500.00/- Rupees".
                var msg:String=""
                if (transType == 49) {
                    msg = " For Balance Enquiry"
                } else {
                    msg = " For Cash Withdrawal Rs :" + amount + ".00/- Rupees"
                }

                // Maps the reader's step codes to on-screen prompts; the log texts tie 1, 2 and 3
                // to waiting for a card, reading it and PIN entry.
                param.setOnSteplistener(object : ReadCardParam.onStepListener {
                    override fun onStep(status: Byte) {
                        when (status.toInt()) {
                            1 -> {
                                Log.d("getpayloadCarddata", "Waiting Read Card" + status.toInt())
                                errorListener.showResults("Insert Debit Card\n" + msg)
                            }
                            2 -> {
                                Log.d("getpayloadCarddata", "Reading Card" + status.toInt())
                                errorListener.showResults("EMV Reading...,\nPlease Do Not Remove The Card")

                            }
                            3 -> {
                                Log.d("getpayloadCarddata", "Please Enter the password" + status.toInt())
                                errorListener.showResults("Please Enter Your Card Pin\n" + msg)

                            }
                            // Code 4 is reported as a timeout through errorMsg.
                            4 -> {
                                errorListener.errorMsg(
                                    "TimeOut Exception",
                                    "250",
                                    this@ArrViewModel
                                )
                            }
                            // Codes 5, 6 and 7 are ignored, and any code outside 1 to 7 closes the
                            // dialog through cancelDialog.
                            5 -> {

                            }
                            6 -> {

                            }
                            7 -> {

                            }
                            else -> {
                                Log.d("pinenter", "hiii enerted pin")
                                errorListener.cancelDialog()
                            }
                        }
                    }
                })


                // The communication result is checked before the card type, and any communication
                // error is reported as a declined transaction.
                val readCardResult = Controler.ReadCard(param)
                if (readCardResult.commResult == CommEnum.COMMRET.NOERROR) {
                    // Set to error up front; only the card-read branch changes it, to Success or,
                    // for an expired card, Fail.
                    objReadCardModal.reponseMessage = "error"
                    when (readCardResult.cardType) {

                        // NOCARD is reported as a decline by the user.
                        CommEnum.CARDTYPE.NOCARD -> {
                            Log.d("000", "00")

                            errorListener.loadFailure("Transaction Declined By User",this)
                            errorListener.errorMsg(
                                "Transaction Declined By User",
                                "250",
                                this
                            )

                            return false
                        }

                        // All three card interfaces fill the same request fields from the read
                        // result and fixed values; this is the only branch that returns true.
                        CommEnum.CARDTYPE.MAG, CommEnum.CARDTYPE.IC, CommEnum.CARDTYPE.RF -> {
                            objReadCardModal.requestDateTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
                            objReadCardModal.captureDate = SimpleDateFormat("yyyyMMdd").format(Date())
                            objReadCardModal.merchantCategory_Code = "6012"
                            objReadCardModal.functionCode = "200"
                            objReadCardModal.acquirerInstitutionCode = " "
                            objReadCardModal.cardNumber = readCardResult.pan
                            objReadCardModal.track2Data = readCardResult.track2
                            objReadCardModal.transactionCurrencyCode = "INR"
                            objReadCardModal.pinData = readCardResult.pinblock
                            objReadCardModal.eMV = readCardResult.icData
                            objReadCardModal.pINKSN = readCardResult.pin_ksn
                            objReadCardModal.trackKSN = readCardResult.mag_ksn
                            objReadCardModal.cardAccepterName = inputDataModel.customerName
                            objReadCardModal.terminalID = deviceSerialNumber
                            objReadCardModal.deliveryChannelControllerId = "MATM"
                            objReadCardModal.terminalType = "1234"
                            objReadCardModal.merchantCategory = "6012"


                            objReadCardModal.requestID = objReadCardModal.referenceNumber
                            objReadCardModal.reponseMessage = "Success"


                            // 9F36 and 5F24 are looked up in the icData string just stored as eMV.
                            objReadCardModal.get9356 = (
                                Utils.getTagValue(
                                    "9F36",
                                    objReadCardModal.eMV
                                )
                            )
                            val expiryTag =
                                Utils.getTagValue("5F24", objReadCardModal.eMV)

                            // parseInt throws if the expiry value is not a number, which lands in
                            // the outer catch and returns false.
                            val expiryCardData = Integer.parseInt(expiryTag)
                            var currentdate = SimpleDateFormat("yyMMdd").format(Date())

                            // Card expiry (YYMMDD) earlier than today
                            if (Integer.parseInt(currentdate) > expiryCardData) {

                                errorListener.errorMsg(
                                    "Expired Card",
                                    "250",
                                    this

                                )

                                objReadCardModal.reponseMessage = "Fail"
                            }

                            // An expired card still returns true; the expiry shows only through
                            // reponseMessage being Fail and the errorMsg call.
                            return true
                        }

                        // Each failing card type calls loadFailure and errorMsg with the same text
                        // and returns false.
                        CommEnum.CARDTYPE.TIMEOUT -> {
                            errorListener.loadFailure("TimeOut Exception",this)
                            errorListener.errorMsg("TimeOut Exception", "250", this)
                            return false
                        }
                        CommEnum.CARDTYPE.ERROR -> {
                            errorListener.loadFailure("Read Card Error",this)
                            errorListener.errorMsg("Read Card Error", "250", this)
                            return false
                        }
                        CommEnum.CARDTYPE.IGNORE -> {
                            errorListener.loadFailure(
                                "Card not read properly or \n We Dont support This Card",this
                            )
                            errorListener.errorMsg(
                                "Card not read properly or \n We Dont support This Card",
                                "250", this
                            )
                            return false
                        }
                        else -> {
                            errorListener.loadFailure("Read Card Error",this)
                            errorListener.errorMsg("Read Card Error", "250", this)
                            return false
                        }
                    }
                } else {
                    // Any communication result other than NOERROR ends here.
                    errorListener.loadFailure("Transaction Declined!",this)
                    errorListener.errorMsg("Transaction Declined!", "250", this)
                    return false
                }


            } else {
                // Reached only when hex2byrte returns null; only this branch also shows a Toast on
                // the given context.
                Log.e("getpayloadCarddata", "hex2byrte=>Unable to exract Tagdata")
                errorListener.loadFailure("Unable to exract Tagdata", this)
                Toast.makeText(context, "Unable to exract Tagdata", Toast.LENGTH_SHORT).show()
                return false
            }
        } catch (e: Exception) {

            // The exception is only logged. errorMsg in the inner catch runs only if logging
            // itself throws, so the usual path reports loadFailure alone.
            try {
                Log.e("getpayloadCarddata", "getpayloadCarddata" + e.message)
            } catch (e: Exception) {
                errorListener.errorMsg("Card Not Read"+e.message,"250", this)
            }
            errorListener.loadFailure("Card Not Read", this)

        }
// Reached only after the catch block, because every normal path returns earlier.
return false


    }


}
