/*
 * Shows one fetched bill (customer name, due amount, due date, bill number and bill date) in a
 * dialog that the user cannot cancel, and lets the user pick that bill's amount. bindView reads a
 * JSON string stored under the "Frag_Type" argument and parses it with Gson into a
 * GetOperatorBillFetchResponseBean.DataBean. It then fills the text views and wires the select
 * button, which dismisses the dialog and hands the amount, name and due date to the
 * BillFetchClickListner. The close icon only dismisses. A fixed disclaimer is set after the bill
 * fields, whether or not a bill was found.
 */
package com.zalreFen.fragment_dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalreFen.R;
import com.zalreFen.utils.BillFetchClickListner;
import com.zalreFen.utils.PrefManager;
import com.zalreFen.web_service.model.GetOperatorBillFetchResponseBean;
import com.google.gson.Gson;

public class BillFetchDialogFragment extends DialogFragment {

    /**
     * Keys under which newInstance stores its two strings and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    private Context context;
    private TextView txtDesclaimer;
    BillFetchClickListner billFetchClickListner;

    /**
     * The listener is set only by this constructor. Instances built with the no-arg constructor or
     * newInstance, as the system makes them again after a rotation, keep it null.
     */
    public BillFetchDialogFragment(BillFetchClickListner billFetchClickListner) {
        this.billFetchClickListner = billFetchClickListner;
    }

    public BillFetchDialogFragment() {
    }

    /**
     * newInstance only stores param1 and param2. bindView reads the bill from "Frag_Type", so a
     * caller must also put that key into the arguments, or no bill details are shown.
     */
    public static BillFetchDialogFragment newInstance(String param1, String param2) {
        BillFetchDialogFragment fragment = new BillFetchDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog, not the container, takes the returned view.
        View rootView = inflater.inflate(R.layout.fragment_layout_bill_fetch, container, false);
        bindView(rootView);
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With cancelable off, the back key and taps outside do nothing, so only the close icon or
        // the select button can close the dialog.
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    private void bindView(View rootView) {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                Activity activity = getActivity();
                // The activity is kept in context so that the select button's label can read the
                // rupee string resource later in this method.
                context = activity;
                new PrefManager(activity);
                // If "Frag_Type" is missing, getString returns null, Gson returns null and
                // dataBean stays null. Malformed JSON throws here instead, which jumps to the
                // outer catch and skips the disclaimer.
                GetOperatorBillFetchResponseBean.DataBean dataBean = new Gson().fromJson(bundle.getString("Frag_Type"), GetOperatorBillFetchResponseBean.DataBean.class);
                if (dataBean != null) {
                    txt_BF_Name = rootView.findViewById(R.id.txt_BF_Name);
                    txt_BF_BillAMT = rootView.findViewById(R.id.txt_BF_BillAMT);
                    txt_BF_DueDate = rootView.findViewById(R.id.txt_BF_DueDate);
                    txt_BF_BillNumber = rootView.findViewById(R.id.txt_BF_BillNumber);
                    txt_BF_BillDate = rootView.findViewById(R.id.txt_BF_BillDate);
                    btnSelectBillAmt = rootView.findViewById(R.id.btnSelectBillAmt);
                    imgClose = rootView.findViewById(R.id.img_close);

                    imgClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                }

                // When dataBean was null, the view fields were never looked up and are still null.
                // The first setText then throws, and this catch skips all the bill text and leaves
                // the select button without a listener.
                try {
                    // Each value is shown after a ":  " prefix to line up with its label in the
                    // layout. A null value shows as the text "null".
                    txt_BF_Name.setText(":  " + dataBean.getCustomername());
                    txt_BF_BillAMT.setText(":  " + dataBean.getDueamount());
                    txt_BF_DueDate.setText(":  " + dataBean.getDuedate());
                    txt_BF_BillNumber.setText(":  " + dataBean.getBillnumber());
                    txt_BF_BillDate.setText(":  " + dataBean.getBilldate());

                    // For example, a due amount of 450 gives "Select ", then the rs string
                    // resource, then 450.
                    btnSelectBillAmt.setText("Select " + context.getResources().getString(R.string.rs) + dataBean.getDueamount());
                    btnSelectBillAmt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is dismissed before the listener, if it has one, is
                            // called with the chosen bill's values.
                            dismiss();
                            if (billFetchClickListner != null) {
                                billFetchClickListner.onClick(dataBean.getDueamount(), dataBean.getCustomername(), dataBean.getDuedate());
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // This runs outside the bundle check, so the disclaimer appears even when the fragment
            // has no arguments.
            txtDesclaimer = rootView.findViewById(R.id.txtDesclimer);
            txtDesclaimer.setText(Html.fromHtml("<b>Disclaimer:</b>  Your service provider will take two working days to consider bill paid in their accounts. You can check status of your payment on the Payment history page of your service provider's website."));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private TextView txt_BF_Name;
    private TextView txt_BF_BillAMT;
    private TextView txt_BF_BillNumber;
    private Button btnSelectBillAmt;
    private TextView txt_BF_DueDate;
    private TextView txt_BF_BillDate;
    private ImageView imgClose;
}
