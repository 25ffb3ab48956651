package com.dralelix.rapipaymatm10arr.rapipaymatm100.callbacks

import android.app.Application

import com.android.volley.Response
import com.android.volley.VolleyError
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.NetworkCallbacks

class PSNResponseError : Response.ErrorListener {
    private val TAG = PSNResponseError::class.java.simpleName
    private var activity: Application
    private var networkCallbacks: NetworkCallbacks? = null

    constructor(activity: Application) {
        this.activity = activity
    }

    constructor(activity: Application, networkCallbacks: NetworkCallbacks?) {
        this.activity = activity
        this.networkCallbacks = networkCallbacks
    }

    /**
     * With the one-argument constructor, networkCallbacks is null. The throw is caught, so the
     * error is only printed.
     */
    override fun onErrorResponse(error: VolleyError) {
        try {
            networkCallbacks!!.failure(activity, error)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
