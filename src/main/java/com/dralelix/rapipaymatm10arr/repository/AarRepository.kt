/*
 * Sends a JSON POST through a caller-supplied Volley queue, applying a retry policy, and reports
 * the asynchronous reply to a NetworkCallbacks listener.
 */
package com.dralelix.rapipaymatm10arr.repository

import android.app.Application
import android.app.ProgressDialog

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbacks.CustomVolleyRequest
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbacks.PSNResponseError
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.NetworkCallbacks

import org.json.JSONObject

class AarRepository{

    fun networkPostCall(application: Application,url: String, mQueue : RequestQueue, jsonObject: JSONObject, merchantId:String, clientId: String, encrptedkey : String, customProgressDialog : ProgressDialog, networkCallbacks : NetworkCallbacks,servicetype : String)
    {
        // Success passes servicetype back with the response so one listener can tell which call
        // answered; failures go through PSNResponseError to the same listener.
        var jsonObjectRequest = CustomVolleyRequest(application,Request.Method.POST,url,
            jsonObject,merchantId,clientId,encrptedkey,
            Response.Listener { response ->
                networkCallbacks.successCallback(response,servicetype)

            },
            PSNResponseError(application
            ,networkCallbacks))
        // Ten-second timeout, one retry.
        jsonObjectRequest.setRetryPolicy(DefaultRetryPolicy(10000, 1, 1.0f))
        // Queuing returns at once; results arrive later through the listener.
        mQueue.add(jsonObjectRequest)
    }

}
