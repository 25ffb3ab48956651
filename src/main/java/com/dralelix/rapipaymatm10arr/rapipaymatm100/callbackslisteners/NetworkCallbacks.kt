/*
 * Receives either a JSON result tagged with a type string or a Volley error together with the
 * Application.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners

import android.app.Application

import com.android.volley.VolleyError

import org.json.JSONObject

interface NetworkCallbacks {
    fun successCallback(data: JSONObject, typedata: String)

    fun failure(application: Application, error: VolleyError)
}
