/*
 * Dialog that reports the result of a UPI status check: a status code of "0" gives the success
 * icon, "Success" in green and the server message, and any other code, including the default "",
 * gives the failure icon and "Failed" in red. The OK button closes the dialog.
 */
package com.zalreFen.fragment_dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalreFen.R;

/**
 * Shows the answer of a UPI status check: "Success" when the status code is "0", else "Failed",
 * with the server message. OK closes it.
 */
public class UPIStatusDialogFragment extends DialogFragment {
    /**
     * The empty defaults apply when the dialog is built through the no-argument constructor, and
     * then the dialog shows "Failed" with an empty message.
     */
    private String statusCode = "";
    private String message = "";

    public UPIStatusDialogFragment(String statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    /**
     * The framework re-creates a fragment through its public no-argument constructor, and an
     * instance made that way keeps the "" defaults above.
     */
    public UPIStatusDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_upi_status, container, false);
        bindView(rootView);
        return rootView;
    }

    private void bindView(View rootView) {
        ImageView iv_upi_status = rootView.findViewById(R.id.iv_upi_status);
        TextView txt_upi_status = rootView.findViewById(R.id.txt_upi_status);
        TextView txt_upi_message = rootView.findViewById(R.id.txt_upi_message);
        Button btn_upi_ok = rootView.findViewById(R.id.btn_upi_ok);

        // The literal is compared against statusCode, so a null code counts as a failure instead
        // of throwing.
        if ("0".equals(statusCode)) {
            iv_upi_status.setImageResource(R.drawable.trans_success);
            txt_upi_status.setText("Success");
            txt_upi_status.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
        } else {
            iv_upi_status.setImageResource(R.drawable.icon_wrong);
            txt_upi_status.setText("Failed");
            txt_upi_status.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
        }
        txt_upi_message.setText(message);

        btn_upi_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
