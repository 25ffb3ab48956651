/*
 * Reads one line of text from the WebConfig.ipUrl() address on a background thread. onPostExecute
 * then hands that line, or null, to ipCallBack.ipAsync on the main thread.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.callbacks

import android.content.Context
import android.os.AsyncTask

import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.ipCallBack
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.WebConfig

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.MalformedURLException
import java.net.URL

class ExternalIP(var context: Context, var ipCallBack: ipCallBack) : AsyncTask<Void, Void, String>() {

    override fun doInBackground(vararg p0: Void? ): String? {
        return externalip()
    }

    override fun onPreExecute() {
        super.onPreExecute()

    }

    override fun onPostExecute(result: String?)
    {
        // Removes newlines so the callback gets only the address text; null when the lookup failed.
        ipCallBack.ipAsync(result?.replace("\n",""))

    }

    /**
     * A blocking read of only the first line. A malformed URL or any I/O failure is printed and
     * leaves the result null. use closes the reader whether the read succeeds or fails.
     */
    fun externalip(): String? {
        var netRequest: String? = null
        var whatismyip: URL
        try {
            whatismyip = URL(WebConfig.ipUrl())

            netRequest = BufferedReader(InputStreamReader(whatismyip.openStream())).use { it.readLine() }


        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return netRequest

    }
}
