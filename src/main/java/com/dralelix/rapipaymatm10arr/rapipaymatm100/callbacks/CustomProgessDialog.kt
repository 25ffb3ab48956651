/*
 * Shows and hides a single ProgressDialog: show_progress builds a non-cancelable spinner and
 * stores it, and hide_progress dismisses that stored dialog, so hide_progress throws if called
 * before any show_progress has set the lateinit field.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.callbacks

import android.app.ProgressDialog
import android.content.Context
import android.view.ContextThemeWrapper

class CustomProgessDialog {
    lateinit var progressDialog: ProgressDialog

    fun show_progress(context: Context) {
        progressDialog = ProgressDialog(ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog))
        progressDialog.setMessage("Loading...")
        progressDialog.setTitle("Please wait...")
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog.show()
        progressDialog.setCancelable(false)
    }

    fun hide_progress() {
        progressDialog.dismiss()
    }
}
