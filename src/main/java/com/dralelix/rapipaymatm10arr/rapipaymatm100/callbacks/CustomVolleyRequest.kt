/*
 * Builds a Volley JSON request with a fixed header set: Basic credentials from WebConfig, a token,
 * and the merchant, client and time-key values passed to the constructor. Volley delivers
 * successes to the listener and errors to the PSNResponseError handed to the superclass. This
 * class's own onErrorResponse, which toasts the message field of a 400 body, is a separate
 * listener from that one.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.callbacks

import android.app.Application
import android.util.Base64
import android.widget.Toast

import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.WebConfig

import org.json.JSONException
import org.json.JSONObject

class CustomVolleyRequest (private val application: Application, method: Int, url: String?, jsonRequest: JSONObject?,
                           var merchantId: String, clientId: String, encrptedkey: String,
                           listener: Response.Listener<JSONObject>, psnResponseError: PSNResponseError?
) : JsonObjectRequest(method, url, jsonRequest, listener, psnResponseError), Response.ErrorListener {

    var clientId: String
    var encrptedkey: String


    /**
     * Rebuilt on every call. The Authorization value is Base64 of "user:password" with NO_WRAP, so
     * the encoding adds no line breaks inside the header.
     */
    override fun getHeaders(): Map<String, String> {

        val params = HashMap<String, String>()

        params["Authorization"] = "Basic " + Base64.encodeToString((WebConfig.BASIC_USERID + ":" + WebConfig.BASIC_PASSWORD).toByteArray(), Base64.NO_WRAP)
        params["Token"] = "TOKEN_PLACEHOLDER"
        params["merchantId"] = merchantId
        params["timeKey"] = encrptedkey
        params["ClientId"] = clientId
        params["Content-Type"] = "application/json"

        return params
    }

    override fun getRetryPolicy(): RetryPolicy {
        return super.getRetryPolicy()
    }

    override fun onErrorResponse(error: VolleyError) {


        var json: String? = null

        val response = error.networkResponse
        if (response != null && response.data != null) {
            // Only status 400 with a body is handled. Any other code, or a missing response or
            // body, shows nothing.
            when (response.statusCode) {
                400 -> {
                    json = String(response.data)
                    json = trimMessage(json, "message")
                    if (json != null) displayMessage(json)
                }
            }
        }
    }

    /**
     * Parses json and returns the string stored under key. Malformed JSON or an absent key both
     * throw JSONException, which is printed and turned into null.
     */
    fun trimMessage(json: String?, key: String?): String? {
        var trimmedString: String? = null

        try {
            val obj = JSONObject(json)
            trimmedString = obj.getString(key)
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }

        return trimmedString
    }

    fun displayMessage(toastString: String?) {
        Toast.makeText(application, toastString, Toast.LENGTH_LONG).show()
    }

    override fun getBodyContentType(): String {
        return super.getBodyContentType()
    }

    /**
     * Runs after the property declarations and copies the constructor parameters into the clientId
     * and encrptedkey properties, so getHeaders can read them.
     */
    init {
        this.merchantId = merchantId
        this.clientId = clientId
        this.encrptedkey = encrptedkey
    }

    companion object {

        var status_code = 0
        var volleyRequest: CustomVolleyRequest? = null
    }
}
