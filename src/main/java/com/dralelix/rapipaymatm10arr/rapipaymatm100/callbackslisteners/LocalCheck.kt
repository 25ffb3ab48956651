/*
 * Declares operations that take the pojo models together with a ValidateUpdate or ErrorListener.
 * Nearly every method returns Unit, so implementations report outcomes through those listeners.
 * The one exception is getCarddata, which returns a Boolean.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners

import android.content.Context

import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.BluetoohPojo
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.InputDataModel
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.LoadDukptModel
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.ReadCardModal

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

import org.json.JSONObject

interface LocalCheck {
    fun deviceReg(objLoadDukptModel: LoadDukptModel, validateUpdate: ValidateUpdate)
    fun failure()
    /**
     * amount is a Long here, while InputDataModel keeps amount as a String, so callers must
     * convert between the two forms.
     */
    fun getCarddata(objReadCardModal: ReadCardModal, amount:Long, inputDataModel: InputDataModel, mContext: Context, deviceSerialNumber:String, errorListener: ErrorListener):Boolean
    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    fun requestCallJson(request: JSONObject, inputDataModel: InputDataModel, context: Context, bluetoohPojo: BluetoohPojo, servicetype: String, url: String?)
    /**
     * Unlike readCardData, this takes no ReadCardModal, only the input model and the
     * ErrorListener.
     */
    fun initCall(inputDataModel: InputDataModel,errorListener: ErrorListener)
    fun successResponse(jsonObject: JSONObject,readCardModal: ReadCardModal,inputDataModel: InputDataModel,validateUpdate: ValidateUpdate)
    fun readCardData(readCardModal: ReadCardModal, errorListener: ErrorListener,inputDataModel: InputDataModel)
    fun success()

}
