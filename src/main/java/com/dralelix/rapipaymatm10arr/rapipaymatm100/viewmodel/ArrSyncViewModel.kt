/*
 * Connects a host app's payment request to a card reader. localAuthenticate stores a
 * ValidateUpdate and starts ValidationsCheck, whose callbacks land here and are passed on to the
 * stored listener, to a per-call ValidateUpdate, or to a per-call ErrorListener. updateData turns
 * the host Bundle into an InputDataModel, and commApiCall adds merchant and device fields to an
 * outgoing JSON request. getCarddata drives Controler to read a card and fill a ReadCardModal,
 * which post_readcard_data reshapes into the upload JSON. The only state kept between calls is
 * updateListener, and each ValidationsCheck call builds a fresh instance.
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
import java.util.ArrayList
import java.util.Date
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import org.json.JSONException
import org.json.JSONObject

/**
 * Routes the validation, device and card-read callbacks between ValidationsCheck, the
 * ValidateUpdate passed to localAuthenticate, and the per-call ErrorListener. localAuthenticate
 * must run first, because success, failure, updateData and commApiCall dereference updateListener with
 * !!.
 */
class ArrSyncViewModel : ViewModel(), LocalCheck, callChecks, ErrorCallBack {
    /**
     * Set only by localAuthenticate and null until then; each later localAuthenticate call
     * replaces the previous listener for the rest of the view model's life.
     */
    var updateListener: ValidateUpdate? = null
    /**
     * The listener is stored before validation starts because ValidationsCheck receives this
     * object as its callback, and the success, failure and updateData callbacks dereference
     * updateListener.
     */
    fun localAuthenticate(bundle: Bundle, updateListener: ValidateUpdate) {
        this.updateListener = updateListener

        ValidationsCheck().validationCheck(bundle, this)

    }

    /**
     * Passes this view model along so the listener holds a reference to these callbacks.
     */
    override fun success() {
        updateListener!!.success(this)
    }

    override fun failure() {
        updateListener!!.failure()
    }

    /**
     * Unlike success and failure, this callback and the other ValidateUpdate-taking callbacks
     * report to the listener passed in the call, not to updateListener.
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
    /**
     * Only forwards; the crypto exceptions declared above come from the RSA step in commApiCall.
     */
    override fun requestCallJson(
        request: JSONObject,
        inputDataModel: InputDataModel,
        context: Context,
        bluetoohPojo: BluetoohPojo,
        servicetype: String,
        url: String?
    ) {
        commApiCall(request, inputDataModel, context, bluetoohPojo, servicetype, url)
    }


    /**
     * Hands the JSON and input model to a fresh ValidationsCheck for the card-read step, with this
     * object as its callback.
     */
    override fun call200(
        jsonObject: JSONObject,
        inputDataModel: InputDataModel,
        validateUpdate: ValidateUpdate
    ) {
        ValidationsCheck().callReadCard(jsonObject, inputDataModel, validateUpdate, this)
    }

    /**
     * Hands the device registration JSON to a fresh ValidationsCheck, with this object as the
     * callback that later receives deviceReg.
     */
    override fun deviceCall(jsonObject: JSONObject, validateUpdate: ValidateUpdate) {

        ValidationsCheck().deviceReg201(jsonObject, validateUpdate, this)

    }

    override fun deviceReg(loadDukptModel: LoadDukptModel, validateUpdate: ValidateUpdate) {
        validateUpdate.deviceRegSuccess(loadDukptModel)
    }

    /**
     * Every field is read with !!, so a Bundle that lacks any of these keys, or holds null for
     * one, throws NullPointerException before passData and the listener receives nothing. Key
     * lookups are case-sensitive, so Merchantid and clientRefID must match exactly.
     */
    override fun updateData(bundle: Bundle, application: Application) {
        val objInputModel: InputDataModel = InputDataModel()
        objInputModel.merchantId = bundle.getString("Merchantid")!!
        objInputModel.subMerchantId = bundle.getString("Submerchantid")!!
        objInputModel.amount = bundle.getString("Amount")!!
        objInputModel.transactionType = bundle.getString("TransactionType")!!
        objInputModel.bluetoothID = bundle.getString("BluetoothId")!!
        objInputModel.hashData = bundle.getString("HashData")!!
        if (objInputModel.bluetoothID!!.isEmpty()) {
            objInputModel.bluetoothID = ""
        }
        objInputModel.clientRefID = bundle.getString("clientRefID")!!
        objInputModel.customerMobile = bundle.getString("CustomerMobile")!!
        objInputModel.customerName = bundle.getString("CustomerName")!!
        objInputModel.ResponceUrl = bundle.getString("reverseURLtoPostRes")!!
        // The salt comes from WebConfig, not from the Bundle.
        objInputModel.saltData = WebConfig.SALTDATA
        updateListener!!.passData(objInputModel)
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Adds the merchant, device and location fields to the caller's request object in place, then
     * hands it to updateListener.passApiData.
     */
    fun commApiCall(
        request: JSONObject,
        inputDataModel: InputDataModel,
        context: Context,
        bluetoohPojo: BluetoohPojo,
        servicetype: String,
        url: String?
    ) {
        // The pattern uses a 12-hour clock (hh) with no AM/PM marker, so 14:05:09 formats its time
        // part as 02-05-09.
        val date =
            SimpleDateFormat("dd-MM-yyyy-hh-mm-ss").format(Date())
        val trimmedinput = date.trim { it <= ' ' }
        // RSA encryption runs before the try block, so its checked crypto exceptions reach the
        // caller of requestCallJson instead of being printed below.
        val temptimekey = RSA().encrypt(trimmedinput)
        val timeKey = Base64.encodeToString(temptimekey, Base64.NO_WRAP)
        Log.d("timekey123", trimmedinput)
        // Exceptions in this block are only printed; if a put fails, passApiData is never reached
        // and the caller gets no signal.
        try {
            request.put("merchantId", inputDataModel.merchantId)
            request.put("subMerchantId", inputDataModel.subMerchantId)
            request.put("mobileImeiNo", inputDataModel.IMEI)
            request.put("deviceSerialNo", bluetoohPojo.deviceSerialNumber)
            request.put("macAddress", inputDataModel.bluetoothID)
            request.put("deviceFrimwareVer", bluetoohPojo.deviceFirmwareVersion)
            // bluetoothId carries the value returned by GetDeviceInfo, while macAddress above
            // carries the bluetoothID from the input model as is.
            val objDeviceEncrypt = GetDeviceInfo(inputDataModel.bluetoothID)
            request.put("bluetoothId", objDeviceEncrypt.getEncryptedMac())
            request.put("latitude", inputDataModel.latitude)
            request.put("longitude", inputDataModel.logitude)
            request.put("versionCode", "1.0")
            // The app name is the label of the given context's application, so it follows
            // whichever app hosts this code.
            request.put("appName", context.applicationInfo.loadLabel(context.packageManager).toString())
            request.put("internetIP", bluetoohPojo.ip)
            Log.d("requestlog", request.toString())
            updateListener!!.passApiData(request, inputDataModel, servicetype, url)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the progress text first, then hands off to a fresh ValidationsCheck with this object
     * as callback.
     */
    override fun initCall(inputDataModel: InputDataModel, errorListener: ErrorListener) {
        errorListener.showResults("Communicating with device")
        ValidationsCheck().initJsonCall(inputDataModel, errorListener, this)
    }

    /**
     * Goes straight to the private upload builder; errors there are only printed, so errorListener
     * may hear nothing beyond the progress message.
     */
    override fun readCardData(
        readCardModal: ReadCardModal,
        errorListener: ErrorListener,
        inputDataModel: InputDataModel
    ) {
        post_readcard_data(readCardModal, errorListener, inputDataModel)
    }

    /**
     * Passes the server response to a fresh ValidationsCheck, which reports back through the
     * success and fail callbacks below.
     */
    override fun successResponse(
        response: JSONObject,
        readCardModal: ReadCardModal,
        inputDataModel: InputDataModel,
        validateUpdate: ValidateUpdate
    ) {
        ValidationsCheck().chechResponse(
            response,
            readCardModal,
            inputDataModel,
            validateUpdate,
            this
        )
    }

    /**
     * Relays the text unchanged to the per-call listener; fail below does the same for failures.
     */
    override fun success(msg: String, validateUpdate: ValidateUpdate) {
        validateUpdate.updateSuccessResponse(msg)
    }

    override fun fail(msg: String, validateUpdate: ValidateUpdate) {
        validateUpdate.updateFailResponse(msg)
    }

    /**
     * Relays the init JSON to the listener that started initCall.
     */
    override fun getJson(jsonObject: JSONObject, errorListener: ErrorListener) {
        errorListener.initJson(jsonObject)

    }

    /**
     * Builds the upload body: Jackson serialises the card model, and the text is parsed back into
     * a JSONObject so keys can be renamed and dropped. The listener gets readCardUpdate only if
     * every step succeeds; any exception, such as a null objInputModel at the amount step, is
     * printed and nothing is sent.
     */
    private fun post_readcard_data(
        objReadCard: ReadCardModal,
        objListener: ErrorListener,
        objInputModel: InputDataModel?
    ) {
        objListener.showResults("EMV uploading\n Please Wait...")
        val objMapper = ObjectMapper()
        try {


            // Key names come from Jackson's property naming of ReadCardModal, and the renames and
            // removals below depend on those names.
            val objRequest = JSONObject(objMapper.writeValueAsString(objReadCard))

            // Copy the emv and pinksn values under the eMV and pINKSN keys
            objRequest.put("eMV", objRequest.optString("emv"))
            // optString yields an empty string when the key is absent, so eMV and pINKSN are
            // always present in the output.
            objRequest.put("pINKSN", objRequest.optString("pinksn"))

            // Remove fields that are not sent in the request
            objRequest.remove("get9356")
            // JSONObject.remove returns null for an absent key, so names the model does not
            // produce do not throw.
            objRequest.remove("emvparamTLV")
            objRequest.remove("eMVParamTLV")
            objRequest.remove("emv")
            objRequest.remove("pinksn")
            objRequest.remove("peripheralInitType")
            objRequest.remove("pinANSIFormate")
            objRequest.remove("pinLenth")
            objRequest.remove("pinTimeout")
            objRequest.remove("readKeyIndex")
            objRequest.remove("stan")
            objRequest.remove("transaction_Type")
            objRequest.remove("addtionalTags")
            objRequest.remove("reponseMessage")
            objRequest.remove("timeStamp")

            // amount and runningsessionID are added after the removals, so the removals cannot
            // strip them; the session id is taken from flatId.
            objRequest.put("amount", objInputModel!!.amount)
            objRequest.put("runningsessionID", objReadCard.flatId)

            // Hand the request over to the listener
            objListener.readCardUpdate(objRequest)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Builds a status report for a failed transaction and hands it to errorListener.loadCallBack;
     * customerName is always sent blank, while customerMobile comes from the input model.
     */
    override fun loadfailureUpdate(
        inputDataModel: InputDataModel,
        status: String,
        errorListener: ErrorListener
    ) {
        val objRequest = JSONObject()
        try {


            objRequest.put("userTxnId", inputDataModel.clientRefID)
            objRequest.put("transactionType", inputDataModel.transactionType)
            objRequest.put("transactionAmount", inputDataModel.amount)
            objRequest.put("customerName", "")
            objRequest.put("customerMobile", inputDataModel.customerMobile)
            objRequest.put("status", status)
            errorListener.loadCallBack(objRequest)
            Log.d("faliure", objRequest.toString())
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
        // The amount is read from the input model; the amount argument is not used
        val inputAmount = inputDataModel.amount.toLong()
        // The amount string is parsed before this call, outside the method's catch, so a value
        // such as 500.00 throws NumberFormatException to the caller instead of returning false.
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
     * Configures the reader through Controler and reads one card. It returns true only when a
     * magnetic, chip or contactless card was read, and that includes an expired card, which is
     * marked with reponseMessage Fail. Steps run in order: tag list, EMV parameters, key index,
     * read parameters, then ReadCard, and a failure at any setup step returns before the card is
     * read. Every false return is reported through errorListener.
     */
    fun getpayloadCarddata(
        objReadCardModal: ReadCardModal,
        amount: Long,
        inputDataModel: InputDataModel,
        context: Context,
        deviceSerialNumber: String,
        errorListener: ErrorListener
    ): Boolean {
        try {
            // Appends the hex text 8A to the model's tag string before converting it to bytes.
            val hex = objReadCardModal.addtionalTags + "8A"

            val tagData = ReversalTransaction.hex2byrte(hex)
            if (tagData == null) {
                Log.e("getpayloadCarddata", "hex2byrte=>" + "Unable to exract Tagdata")
                errorListener.loadFailure("Unable to exract Tagdata", this)
                Toast.makeText(context, "Unable to exract Tagdata", Toast.LENGTH_SHORT).show()
                return false
            }
            // The reader takes a list of tag byte arrays; here it holds the one converted block.
            val tags: MutableList<ByteArray> = ArrayList()
            tags.add(tagData)
            if (!Controler.SetEmvParamTlv(objReadCardModal.eMVParamTLV)) {
                Log.e("getpayloadCarddata", "SetEmvParamTlv=>" + "Unable to set emvpramTLV")
                errorListener.loadFailure("Unable to set emvpramTLV", this)
                return false
            }
            val setKeyIndexResult: SetKeyIndexResult
            // Only 0, 1 and 2 map to reader key slots, so 3 reaches the else branch and fails. A
            // null or non-numeric readKeyIndex throws and ends in the Card Not Read handling at
            // the bottom.
            val keyIndex = objReadCardModal.readKeyIndex!!.toInt()
            when (keyIndex) {
                0 -> {
                    setKeyIndexResult =
                        Controler.SetKeyIndex(CommEnum.KEYINDEX.INDEX0)
                }
                1 -> {
                    setKeyIndexResult =
                        Controler.SetKeyIndex(CommEnum.KEYINDEX.INDEX1)
                }
                2 -> {
                    setKeyIndexResult =
                        Controler.SetKeyIndex(CommEnum.KEYINDEX.INDEX2)
                }
                else -> {
                    Log.e(
                        "getpayloadCarddata",
                        "SetKeyIndex=>" + "Invalid work key index for setup"
                    )
                    errorListener.loadFailure("Invalid work key index for setup", this)
                    return false
                }
            }
            if (!setKeyIndexResult.setResult) {
                Log.e("getpayloadCarddata", "SetKeyIndex=>" + "Unable unable to set work index")
                errorListener.loadFailure("Unable unable to set work index", this)
                return false
            }
            // Each value is parsed from text and later narrowed with toByte, which keeps only the
            // low eight bits, so a pinTimeout of 200 becomes -56.
            val pinANSIFormat = objReadCardModal.pinANSIFormate!!.toInt()
            val pinMaxLen = objReadCardModal.pinLenth!!.toInt()
            val transCode = objReadCardModal.transaction_Type!!.toInt()
            val initCardmode = objReadCardModal.peripheralInitType!!.toInt()
            val pinTimeout = objReadCardModal.pinTimeout!!.toInt()
            // The local transaction time is stamped here and again just before the read, and the
            // second stamp is the one kept.
            objReadCardModal.localTransactionDateTime =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
            val readCardParam = ReadCardParam()
            readCardParam.pinMaxLen = pinMaxLen.toByte()
            // The card wait time is fixed at 60 regardless of the model's pinTimeout.
            readCardParam.cardTimeout = 60.toByte()
            readCardParam.mposFourthLineContent = "FourthLine Content"
            readCardParam.requireReturnCardNo = 1.toByte()
            readCardParam.pinInput = pinANSIFormat.toByte()
            // Transaction code 49 is a balance enquiry
            if (transCode == 49) {
                readCardParam.transType = CommEnum.TRANSTYPE.FUNC_BALANCE
            } else {
                // For any other code, the numeric code itself becomes the EMV transaction type and
                // transType is not set.
                readCardParam.emvTransactionType = transCode.toByte()
            }
            readCardParam.pinTimeout = pinTimeout.toByte()
            // The amount is scaled by 100, so 500 is given to the reader as 50000.
            readCardParam.amount = amount * 100
            readCardParam.transName = inputDataModel.transactionType
            readCardParam.orderid = objReadCardModal.referenceNumber
            readCardParam.lsh = "000001"
            // transName is assigned twice, and this value from requestCode is the one the reader
            // receives.
            readCardParam.transName = objReadCardModal.requestCode
            readCardParam.tags = tags
            readCardParam.emvexectype = CommEnum.EMVEXECTYPE.FULL
            readCardParam.cardmode = initCardmode.toByte()
            readCardParam.isForceonline = true
            readCardParam.requiretype = 0.toByte()
            readCardParam.isAllowfallback = true
            objReadCardModal.localTransactionDateTime =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
            // The prompt is appended to the reader step messages; for a non-49 code and an amount
            // of 500 it reads For Cash Withdrawal Rs :500.00/- Rupees.
            val prompt = if (transCode == 49) {
                " For Balance Enquiry"
            } else {
                " For Cash Withdrawal" + " Rs :" + amount + ".00/- Rupees"
            }
            // Reader progress callback: statuses 1 to 3 update the on-screen text, 4 reports a
            // timeout, 5 to 7 are ignored and any other value closes the dialog.
            val onStepListener: ReadCardParam.onStepListener =
                object : ReadCardParam.onStepListener {
                    override fun onStep(status: Byte) {

                        when (status.toInt()) {
                            1 -> {
                                Log.d("getpayloadCarddata", "Waiting Read Card" + status.toInt())

                                errorListener.showResults("Insert Debit Card\n$prompt")
                            }
                            2 -> {
                                Log.d("getpayloadCarddata", "Reading Card" + status.toInt())

                                errorListener.showResults("EMV Reading...,\nPlease Do Not Remove The Card")
                            }
                            3 -> {
                                Log.d(
                                    "getpayloadCarddata",
                                    "Please Enter the password" + status.toInt()
                                )
                                errorListener.showResults("Please Enter Your Card Pin\n$prompt")
                            }
                            4 -> {
                                // this@ArrSyncViewModel is needed because a plain this inside the
                                // anonymous listener would refer to the listener object, not the
                                // ErrorCallBack expected here.
                                errorListener.errorMsg(
                                    "TimeOut Exception",
                                    "250",
                                    this@ArrSyncViewModel
                                )
                            }
                            5, 6, 7 -> {
                            }
                            else -> {
                                Log.d("pinenter","hiii enerted pin")
                                errorListener.cancelDialog()
                            }
                        }
                    }
                }
            readCardParam.setOnSteplistener(onStepListener)
            val readCardResult = Controler.ReadCard(readCardParam)
            // Only a NOERROR comm result looks at the card type; any other result falls through to
            // the decline reports after the when.
            if (readCardResult.commResult == CommEnum.COMMRET.NOERROR) {
                // The model starts as error and is set to Success only on the card-read path
                // below.
                objReadCardModal.reponseMessage = "error"
                when (readCardResult.cardType) {
                    // No card is reported to the user as a decline by the user.
                    CommEnum.CARDTYPE.NOCARD -> {
                        Log.d("000", "00")
                        errorListener.loadFailure("Transaction Declined By User", this)
                        errorListener.errorMsg("Transaction Declined By User", "250", this)
                        return false
                    }
                    // Magnetic, chip and contactless cards share one success path; the PAN, track 2,
                    // PIN block, IC data and KSNs all come from readCardResult.
                    CommEnum.CARDTYPE.MAG, CommEnum.CARDTYPE.IC, CommEnum.CARDTYPE.RF -> {
                        objReadCardModal.requestDateTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
                        objReadCardModal.captureDate = SimpleDateFormat("yyyyMMdd").format(Date())
                        // These fixed values are written on every successful read, whatever the
                        // input.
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
                        // get9356 holds the 9F36 tag value taken from the chip data just stored in
                        // eMV.
                        objReadCardModal.get9356 = Utils.getTagValue("9F36", objReadCardModal.eMV)

                        // Compare the card expiry date (tag 5F24, YYMMDD) with today
                        val expiryTag = Utils.getTagValue("5F24", objReadCardModal.eMV)
                        // toInt throws if the tag value is not numeric, which sends control to the
                        // catch below and returns false even though the card was read. Both sides
                        // are six-digit yyMMdd numbers, so within one century the larger number is
                        // the later date.
                        val expDate = expiryTag.toInt()
                        if (SimpleDateFormat("yyMMdd").format(Date())
                                .toInt() > expDate
                        ) {
                            errorListener.errorMsg("Expired Card", "250", this)
                            objReadCardModal.reponseMessage = "Fail"
                        }
                        // An expired card still returns true, so callers must check reponseMessage
                        // for Fail.
                        return true
                    }
                    CommEnum.CARDTYPE.TIMEOUT -> {
                        errorListener.loadFailure("TimeOut Exception", this)
                        errorListener.errorMsg("TimeOut Exception", "250", this)
                        return false
                    }
                    CommEnum.CARDTYPE.ERROR -> {
                        errorListener.loadFailure("Read Card Error", this)
                        errorListener.errorMsg("Read Card Error", "250", this)
                        return false
                    }
                    CommEnum.CARDTYPE.IGNORE -> {
                        errorListener.loadFailure(
                            "Card not read properly or \n We Dont support This Card",
                            this
                        )
                        errorListener.errorMsg(
                            "Card not read properly or \n We Dont support This Card",
                            "250",
                            this
                        )
                        return false
                    }
                    else -> {
                        errorListener.loadFailure("Read Card Error", this)
                        errorListener.errorMsg(
                            "Read Card Error",
                            "250",
                            this
                        )
                        return false
                    }
                }
            } else errorListener.loadFailure("Transaction Declined!", this)

            // Reached only when commResult was not NOERROR, since every card-type branch returns;
            // the user then gets both the load failure and this decline message.
            errorListener.errorMsg("Transaction Declined!", "250", this)
        } catch (e: Exception) {
            // Logging is wrapped in its own try, and the Card Not Read reports below run either
            // way.
            try {

                Log.e("getpayloadCarddata", "getpayloadCarddata" + e.message)

            } catch (ex: Exception) {
                errorListener.errorMsg("Card Not Read" + ex.message, "250", this)
            }
            errorListener.loadFailure("Card Not Read", this)
            errorListener.errorMsg("Card Not Read", "250", this)

        }
        // Reached after the comm-failure path and after any caught exception.
        return false
    }


}
