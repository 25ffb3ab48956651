/*
 * Shows the first record of a customer info list in a dialog that the user cannot cancel, in one
 * of two layouts chosen by a type string. The list and type arrive through the constructor.
 * onSaveInstanceState writes them to the saved state as JSON and a string, and onCreate reads them
 * back, so an instance recreated with the no-arg constructor has them again before bindView runs.
 * bindView fills the views only when some arguments bundle is set and mData is not null. The type
 * "DTHHeavyRefresh" hides four rows and shows the name and description; any other type shows name,
 * balance, next recharge date, monthly recharge, status and plan name.
 */
package com.zalreFen.fragment_dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalreFen.R;
import com.zalreFen.utils.CustomerInfoClickListner;
import com.zalreFen.utils.PrefManager;
import com.zalreFen.web_service.model.CustomerInfoResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CustomerInfoDialogFragment extends DialogFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    private Context context;
    private TextView txtDesclaimer;
    CustomerInfoClickListner customerInfoClickListner;

    public List<CustomerInfoResponse.Datum> mData;
    /**
     * The default "" lets the type check in bindView run without a constructor argument. A null
     * type passed to the constructor makes that check throw; the inner catch swallows it and the
     * views stay empty.
     */
    private String types = "";

    /**
     * mData and type live in fields, not in the arguments bundle; the saved state keeps them for
     * the instance that the system makes again with the no-arg constructor.
     */
    public CustomerInfoDialogFragment(List<CustomerInfoResponse.Datum> mData, String type) {
        this.mData = mData;
        this.types = type;
    }

    public CustomerInfoDialogFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // onCreate runs before onCreateView, so the restored list and type are in place when
        // bindView reads them.
        if (savedInstanceState != null) {
            mData = new Gson().fromJson(savedInstanceState.getString("mData"), new TypeToken<List<CustomerInfoResponse.Datum>>() {
            }.getType());
            types = savedInstanceState.getString("types");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Gson writes a null list as "null", which parses back to a null list on restore.
        outState.putString("mData", new Gson().toJson(mData));
        outState.putString("types", types);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_layout_customer_info, container, false);
        bindView(rootView);
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    private void bindView(View rootView) {
        try {
            Bundle bundle = getArguments();
            // Nothing is read from the bundle, but without any arguments set the layout is shown
            // with none of its values filled.
            if (bundle != null) {
                Activity activity = getActivity();
                context = activity;
                new PrefManager(activity);
                // With mData null the view fields stay null, so the first setText below throws and
                // the inner catch leaves the dialog blank.
                if (mData != null) {
                    txt_BF_Name = rootView.findViewById(R.id.txt_BF_Name);
                    txt_BF_BillAMT = rootView.findViewById(R.id.txt_BF_BillAMT);
                    txt_BF_DueDate = rootView.findViewById(R.id.txt_BF_DueDate);
                    txt_BF_BillNumber = rootView.findViewById(R.id.txt_BF_BillNumber);
                    txt_BF_BillDate = rootView.findViewById(R.id.txt_BF_BillDate);
                    txtDesclaimer = rootView.findViewById(R.id.txtDesclimer);
                    imgClose = rootView.findViewById(R.id.img_close);
                    LL_Balance = rootView.findViewById(R.id.LL_Balance);
                    LL_nxt_recharge = rootView.findViewById(R.id.LL_nxt_recharge);
                    LL_montly_recharge = rootView.findViewById(R.id.LL_montly_recharge);
                    LL_status = rootView.findViewById(R.id.LL_status);
                    imgClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                }

                // An empty mData makes get(0) throw IndexOutOfBoundsException, which this catch
                // swallows. Only the first record of the list is ever shown.
                try {
                    // The match is exact and case-sensitive; any other value, including "", takes
                    // the else branch.
                    if (types.equals("DTHHeavyRefresh")) {
                        LL_Balance.setVisibility(View.GONE);
                        LL_nxt_recharge.setVisibility(View.GONE);
                        LL_montly_recharge.setVisibility(View.GONE);
                        LL_status.setVisibility(View.GONE);
                        txt_BF_Name.setText(":  " + mData.get(0).getCustName());
                        // ScrollingMovementMethod lets a long description scroll inside the
                        // fixed-size text view.
                        txtDesclaimer.setMovementMethod(new ScrollingMovementMethod());
                        // The "" + concatenation turns any value into text, so a null description
                        // shows as "null".
                        txtDesclaimer.setText("" + mData.get(0).getDesc());
                    } else {
                        // The bill-named views are reused here: BillAMT shows the balance, DueDate
                        // the next recharge date, BillNumber the monthly recharge, BillDate the
                        // status, and the disclaimer view the plan name.
                        txt_BF_Name.setText(":  " + mData.get(0).getCustomerName());
                        txt_BF_BillAMT.setText(":  " + mData.get(0).getBalance());
                        txt_BF_DueDate.setText(":  " + mData.get(0).getNextRechargeDate());
                        txt_BF_BillNumber.setText(":  " + mData.get(0).getMonthlyRecharge());
                        txt_BF_BillDate.setText(":  " + mData.get(0).getStatus());

                        txtDesclaimer.setMovementMethod(new ScrollingMovementMethod());
                        txtDesclaimer.setText("" + mData.get(0).getPlanName());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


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
    /**
     * These four rows are the ones hidden in the DTHHeavyRefresh layout.
     */
    private LinearLayout LL_Balance, LL_nxt_recharge, LL_montly_recharge, LL_status;
}
