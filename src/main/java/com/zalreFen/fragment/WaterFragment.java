/*
 * Bill-payment form for one service type: it lists that type's operators in a spinner, can fetch a
 * bill amount for a consumer number, and submits either to a summary screen or directly as a
 * recharge request. bindView reads Frag_Type into ServiceTypeId and calls getOpertarot, which
 * fills the spinner and wires the submit button; billFetch wires the bill-fetch link afterwards.
 * Spinner selection writes operatorID, operatorImage and operatorName, which both click handlers
 * read. An operator ID of "0" marks the placeholder entry, so neither handler acts until a real
 * operator is chosen.
 */
package com.zalreFen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zalreFen.R;
import com.zalreFen.adapter.AdapterOperatorSpinner;
import com.zalreFen.controller.AppController;
import com.zalreFen.utils.BillFetchClickListner;
import com.zalreFen.utils.Utitlity;
import com.zalreFen.web_service.model.GetDashboardResponseBean;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class WaterFragment extends Fragment {
    /**
     * Argument keys written by newInstance and read back into mParam1 and mParam2 in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private FloatingActionButton fb_submit;
    public EditText edNumber, edtAmt, ed_C_mob, ed_Email;
    private String mParam1;
    private String mParam2;
    private Spinner spinOperator;
    /**
     * Set from the Frag_Type argument in bindView and compared against each operator's service
     * type when the spinner list is built.
     */
    private int ServiceTypeId = 0;
    ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean> operatorArrayBeans = null;
    /**
     * Selection state: empty until the spinner reports a selection, then "0" for the placeholder
     * or the chosen operator's values.
     */
    public String operatorID = "", operatorImage = "", operatorName = "";

    public WaterFragment() {
        // Required empty public constructor
    }

    public static WaterFragment newInstance(String param1, String param2) {
        WaterFragment fragment = new WaterFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_water, container, false);
        // bindView runs first because it binds edNumber, ed_C_mob and edtAmt, which the bill-fetch
        // handler reads.
        bindView(view);
        billFetch(view);
        return view;
    }

    private void bindView(View view) {
        spinOperator = view.findViewById(R.id.sp_operator);
        fb_submit = view.findViewById(R.id.fb_submit);
        edNumber = view.findViewById(R.id.ed_number);
        ed_Email = view.findViewById(R.id.ed_Email);
        ed_C_mob = view.findViewById(R.id.ed_C_mob);
        edtAmt = view.findViewById(R.id.edt_amt);
        // Bundle.getInt returns 0 when Frag_Type is absent, so the list would then keep only
        // operators whose service type is 0.
        ServiceTypeId = getArguments().getInt("Frag_Type");
        getOpertarot();
    }

    private void billFetch(View v) {
        TextView txtBillFetch= v.findViewById(R.id.txtBillFetch);
        txtBillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {
                    if (Utitlity.getInstance().checkEmpty(edNumber)) {
                        // Sends the operator, trimmed consumer number, an empty string and the
                        // optional mobile; only the first callback value, the amount, is copied
                        // into the amount field.
                        Utitlity.getInstance().billFetchRequest(getActivity(), operatorID, edNumber.getText().toString().trim()
                                , "", ed_C_mob.getText().toString().trim(), new BillFetchClickListner() {
                                    @Override
                                    public void onClick(String amt, String yo, String other) {
                                        edtAmt.setText(amt);
                                    }
                                });
                    } else {
                        Utitlity.getInstance().showSnackBar("Enter CA Number",getActivity());
                    }

                } else {
                    Utitlity.getInstance().showSnackBar("Select Operator",getActivity());
                }
            }
        });
    }

    private void getOpertarot() {
        // The placeholder sits at position 0 with every ID set to "0", so the spinner starts on
        // "Select Operator" and the handlers reject it.
        GetDashboardResponseBean.DataBean.OperatorArrayBean d = new GetDashboardResponseBean.DataBean.OperatorArrayBean();
        d.setID("0");
        d.setOperatorCode("0");
        d.setOperatorID("0");
        d.setOperatorImage("");
        d.setOperatorName("Select Operator");
        d.setServiceTypeID("0");
        d.setServiceTypeName("0");
        operatorArrayBeans = new ArrayList<>();
        operatorArrayBeans.add(d);

        // With a null or empty global operator list, the spinner holds only the placeholder.
        if (AppController.operatorList != null && AppController.operatorList.size() > 0) {
            for (GetDashboardResponseBean.DataBean.OperatorArrayBean opt : AppController.operatorList) {
                // Service type IDs are parsed as integers, so a non-numeric ID throws
                // NumberFormatException; with ServiceTypeId 5 and operators typed "5", "3", "5",
                // the list becomes the placeholder plus two operators.
                if (Integer.parseInt(opt.getServiceTypeID()) == ServiceTypeId) {
                    operatorArrayBeans.add(opt);
                }
            }
        }

        spinOperator.setAdapter(new AdapterOperatorSpinner(getActivity()
                , R.layout.layout_spinner_dialog, operatorArrayBeans, spinOperator));
        spinOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes operatorArrayBeans directly, which requires the adapter to
                // show that same list in the same order.
                operatorID = operatorArrayBeans.get(position).getOperatorID();
                operatorImage = operatorArrayBeans.get(position).getOperatorImage();
                operatorName = operatorArrayBeans.get(position).getOperatorName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        fb_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in order (consumer number, optional mobile via checkMobile,
                // amount), and only the first failure's message is shown.
                if (operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {
                    if (!Utitlity.getInstance().checkEmpty(edNumber)) {
                        Utitlity.getInstance().showSnackBar("Enter Valid Mobile Number",getActivity());
                    }  else if (!Utitlity.getInstance().checkMobile(ed_C_mob)) {
                        Utitlity.getInstance().showSnackBar("Please Select DOB",getActivity());
                    } else if (!Utitlity.getInstance().checkEmpty(edtAmt)) {
                        Utitlity.getInstance().showSnackBar("Enter Amount",getActivity());
                    } else {
                        // When the global flag is "1", the entered values go to a summary screen;
                        // otherwise the recharge request is sent at once.
                        if(AppController.SummaryDetailShow.equals("1")) {
                            Fragment fragment = new SummaryFragment();
                            // A freshly created fragment is never added yet, so this check always
                            // passes.
                            if (!fragment.isAdded()) {
                                try {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("sumary_operator_name", operatorName);
                                    bundle.putString("sumary_operator_id", operatorID);
                                    bundle.putString("sumary_image", operatorImage);
                                    bundle.putString("sumary_mobileno", edNumber.getText().toString().trim());
                                    bundle.putString("sumary_Amt", edtAmt.getText().toString().trim());
                                    bundle.putString("mobileno_optional", ed_C_mob.getText().toString().trim());
                                    // Name, due date and cycle are sent blank because this form
                                    // does not collect them.
                                    bundle.putString("cust_name", "");
                                    bundle.putString("cust_duedate", "");
                                    bundle.putString("cycle_unit", "");
                                    bundle.putString("email", ed_Email.getText().toString().trim());
                                    fragment.setArguments(bundle);
                                    replaceFragment(fragment);
                                } catch (Exception e) {
                                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }else
                        {
                            // Arguments are positional: consumer number, operator, the fixed "16",
                            // amount, four blanks, "0", a blank, then the optional mobile and
                            // email.
                            Utitlity.getInstance().rechargeRequest(getActivity(), edNumber.getText().toString().trim()
                                    , operatorID, "16", edtAmt.getText().toString().trim(), "", "", "", "", "0", "",
                                    ed_C_mob.getText().toString().trim(),ed_Email.getText().toString().trim());
                        }
                    }
                } else {
                    Utitlity.getInstance().showSnackBar("Select Operator",getActivity());
                }
            }
        });
    }

    /**
     * Replaces the content of container_recharge without adding to the back stack, so pressing
     * Back does not reverse this replacement.
     */
    private void replaceFragment(Fragment newFragment) {
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_recharge, newFragment).commit();
    }
}
