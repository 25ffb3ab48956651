/*
 * Keeps one Volley RequestQueue per process. getInstance creates the single instance under a lock,
 * using the first context passed. The requestQueue getter builds a 10 MB disk cache in that
 * context's cache directory, plus an HttpURLConnection-based network. It starts the queue once,
 * then returns the same queue on every later call.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.callbacks

import android.content.Context

import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack

class CustomVolleyRequestQueue private constructor(private val mCtx: Context) {

    private var mRequestQueue: RequestQueue? = null
    val requestQueue: RequestQueue
        get() {
            if (mRequestQueue == null) {
                val cache = DiskBasedCache(mCtx.cacheDir, 10 * 1024 * 1024)
                val network = BasicNetwork(HurlStack())
                mRequestQueue = RequestQueue(cache, network)
                mRequestQueue!!.start()
            }

            return mRequestQueue!!
        }

    init {
        // Calls the getter so the queue is built and started as soon as the instance exists.
        mRequestQueue = requestQueue
    }

    companion object {

        private var mInstance: CustomVolleyRequestQueue? = null

        @Synchronized
        fun getInstance(context: Context): CustomVolleyRequestQueue? {

            if (mInstance == null) {
                mInstance = CustomVolleyRequestQueue(context)
            }
            return mInstance
        }
    }
}
