/*
 * Builds a non-cancelable yes/no alert and reports the user's choice to a DialogClickListner: true
 * for the positive button and false for the negative one. The constructor only builds the dialog,
 * and nothing appears until show() is called.
 */
package com.zalreFen.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zalreFen.activity.DialogClickListner;

/**
 * A yes/no question. The positive button answers true, the negative one false; the dialog is not
 * cancelable, so one of them must be chosen.
 */
public class CustomAlertDialog {

    private AlertDialog alertDialog;

    /**
     * The button labels come before the message: negative first, then positive.
     */
    public CustomAlertDialog(Context context, String title, String negative, String positive, String message,
                             final DialogClickListner dialogClickListner) {
        alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each button dismisses the dialog before reporting, so the listener runs
                        // with the dialog already closing; the framework also dismisses it after
                        // the click.
                        dialog.dismiss();
                        dialogClickListner.onDialogClick(false);
                    }
                })
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialogClickListner.onDialogClick(true);
                    }
                })
                .create();
    }

    /**
     * Each call shows the same AlertDialog that the constructor built.
     */
    public void show() {
        alertDialog.show();
    }
}
