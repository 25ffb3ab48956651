/*
 * Declares one callback that receives an input model, a message string and an ErrorListener.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners

import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.InputDataModel

interface ErrorCallBack {
    fun loadfailureUpdate(inputDataModel: InputDataModel,msg:String,listener: ErrorListener)
}
