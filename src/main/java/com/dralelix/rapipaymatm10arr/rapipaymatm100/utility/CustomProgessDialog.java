/*
 * Shows a spinner dialog in a Holo light dialog theme, titled "Please wait...", as soon as the
 * object is built. The user cannot cancel it. The caller keeps the instance and calls
 * hide_progress to dismiss it. The one-argument constructor uses "Loading..." as the message.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

public class CustomProgessDialog {

    ProgressDialog progressDialog;

    public CustomProgessDialog(Context context, String message) {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context,android.R.style.Theme_Holo_Light_Dialog));
        progressDialog.setMessage(message);
        progressDialog.setTitle("Please wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Called after show(); the back button still cannot dismiss the dialog, so only
        // hide_progress closes it.
        progressDialog.setCancelable(false);
    }

    public CustomProgessDialog(Context context) {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context,android.R.style.Theme_Holo_Light_Dialog));
        progressDialog.setMessage("Loading...");
        progressDialog.setTitle("Please wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
    }

    public void hide_progress() {
        progressDialog.dismiss();
    }
}
