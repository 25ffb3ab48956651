/*
 * A Volley error listener that passes each error, together with the stored Application, to
 * NetworkCallbacks.failure.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.callbacks

import android.app.Application

import com.android.volley.Response
import com.android.volley.VolleyError
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.NetworkCallbacks

class PSNResponseError : Response.ErrorListener {
    private val TAG = PSNResponseError::class.java.simpleName
    private var application: Application
    private var networkCallbacks: NetworkCallbacks? = null

    constructor(application: Application) {
        this.application = application
    }

    constructor(application: Application, networkCallbacks: NetworkCallbacks?) {
        this.application = application
        this.networkCallbacks = networkCallbacks
    }

    override fun onErrorResponse(error: VolleyError) {
        try {
            // After the one-argument constructor, networkCallbacks is null, so !! throws here. The
            // catch only prints that trace, and it catches any exception thrown by failure itself
            // the same way.
            networkCallbacks!!.failure(application, error)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
