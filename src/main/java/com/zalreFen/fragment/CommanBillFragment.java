/*
 * Shows a recharge and bill-payment form whose hint, visible actions and operator list depend on
 * the integer "Frag_Type" argument. onCreateView binds the views, wires the bill-fetch and
 * customer-info links, then applies the type-specific setup, which fills the operator spinner from
 * AppController.operatorList. The spinner's selection listener writes operatorID, operatorName and
 * operatorImage, and every click handler reads those fields, with the entered numbers, to decide
 * between a snackbar error and a Utitlity request or activity launch. Plan screens opened with
 * request code 0 return an amount that onActivityResult writes into the amount field. The recharge
 * button either opens SummaryFragment in place of this one or sends the recharge request directly,
 * depending on AppController.SummaryDetailShow.
 */
package com.zalreFen.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalreFen.R;
import com.zalreFen.activity.BrowsePlanActivity;
import com.zalreFen.activity.ROfferActivity;
import com.zalreFen.adapter.AdapterOperatorSpinner;
import com.zalreFen.controller.AppController;
import com.zalreFen.utils.BillFetchClickListner;
import com.zalreFen.utils.CustomerInfoClickListner;
import com.zalreFen.utils.Utitlity;
import com.zalreFen.web_service.model.CustomerInfoResponse;
import com.zalreFen.web_service.model.GetDashboardResponseBean;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public class CommanBillFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private Context context;
    public EditText ed_number, ed_amt, edCustomerNo;
    private FloatingActionButton fb_recharge;
    TextView txt_cust_info, txtFillFetch;
    private TextView txtBrowsePlan, txt_R_Offer, txt_dth_refresh;
    private Spinner spinOperator;
    private int ServiceTypeId = 0;
    public String circleID = "";
    private String circleName = "";
    /**
     * Stays 0 unless the arguments carry "Frag_Type"; only 3, 4, 10 and 12 get setup in
     * handleFragType.
     */
    private int frag_type = 0;
    public String opType = "";
    private TextInputLayout inputCaNumber;
    ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean> operatorArrayBeans = new ArrayList<>();
    /**
     * Written only by the spinner's selection listener; "0" comes from the placeholder row and is
     * treated by every handler as no operator chosen.
     */
    public String operatorID = "", operatorImage = "", operatorName = "";
    private ImageView img_bbps;

    public CommanBillFragment() {
    }

    /**
     * Returns a fragment with an empty arguments bundle, so frag_type stays 0 and bindView's
     * getInt yields 0 unless a caller adds "Frag_Type" afterwards.
     */
    public static CommanBillFragment newInstance(String param1, String param2) {
        CommanBillFragment fragment = new CommanBillFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt would also return 0 for a missing key; the containsKey check only avoids
        // the lookup.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey("Frag_Type")) {
                frag_type = bundle.getInt("Frag_Type");
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comman_bill, container, false);
        // Order matters: bindView sets context and most views, and billFetch and Customer_Info
        // bind txtFillFetch and txt_cust_info, all of which handleFragType then uses; running
        // handleFragType earlier would hit null fields.
        bindView(view);
        billFetch(view);
        Customer_Info(view);
        handleFragType();
        fb_recharge.setOnClickListener(this);
        txtBrowsePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or "0" operatorID means the placeholder is selected or no operator list
                // was loaded for this type, such as frag_type 0.
                if (operatorID.equalsIgnoreCase("") || operatorID.length() <= 0 || (operatorID.equalsIgnoreCase("0"))) {
                    Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                } else if (!Utitlity.getInstance().checkEmpty(ed_number)) {
                    Utitlity.getInstance().showSnackBar("Enter Valid Mobile", getActivity());
                } else {
                    Intent intent = new Intent(getActivity(),
                            BrowsePlanActivity.class);
                    intent.putExtra("OperatorID", operatorID);
                    intent.putExtra("operatorName", operatorName);
                    intent.putExtra("CircleID", circleID);
                    intent.putExtra("MobileNumber", ed_number.getText().toString().trim());
                    intent.putExtra("Type", opType);
                    // Request code 0 routes the returned amount through case 0 of
                    // onActivityResult.
                    startActivityForResult(intent, 0);
                }

            }
        });
        txt_R_Offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operatorID.equalsIgnoreCase("") || operatorID.length() <= 0 || (operatorID.equalsIgnoreCase("0"))) {
                    Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                } else if (!Utitlity.getInstance().checkEmpty(ed_number)) {
                    Utitlity.getInstance().showSnackBar("Enter Valid Mobile", getActivity());
                } else {
                    // Same checks and extras as Browse Plan; only the target activity differs, and
                    // its result comes back under result code 2.
                    Intent intent = new Intent(getActivity(),
                            ROfferActivity.class);
                    intent.putExtra("OperatorID", operatorID);
                    intent.putExtra("operatorName", operatorName);
                    intent.putExtra("CircleID", circleID);
                    intent.putExtra("MobileNumber", ed_number.getText().toString().trim());
                    intent.putExtra("Type", opType);
                    startActivityForResult(intent, 0);
                }

            }
        });

        txt_dth_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the Browse Plan check, this passes only when checkEmpty is true, so a
                // blank number falls to the last branch's message.
                if (operatorID.length() <= 0 || operatorID.equalsIgnoreCase("0")) {
                    Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                } else if (Utitlity.getInstance().checkEmpty(ed_number)) {
                    // "DTHHeavyRefresh" is the request kind sent; the optional customer number
                    // goes along as typed, even when empty.
                    Utitlity.getInstance().CustomerInfoRequest(getActivity(), operatorID, ed_number.getText().toString().trim(),
                            "DTHHeavyRefresh", edCustomerNo.getText().toString().trim(), new CustomerInfoClickListner() {
                                @Override
                                public void onClick(List<CustomerInfoResponse.Datum> datumList) {

                                }
                            });
                } else {
                    Utitlity.getInstance().showSnackBar("Enter DTH Number", getActivity());
                }
            }
        });
        return view;
    }

    /**
     * Binds the bill-fetch link here rather than in bindView, so handleFragType depends on this
     * running first.
     */
    private void billFetch(View view) {
        txtFillFetch = (TextView) view.findViewById(R.id.txtBillFetch);
        txtFillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operatorID.length() <= 0 || operatorID.equalsIgnoreCase("0")) {
                    Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                } else if (Utitlity.getInstance().checkEmpty(ed_number)) {
                    Utitlity.getInstance().billFetchRequest(getActivity(), operatorID, ed_number.getText().toString().trim(), "",
                            edCustomerNo.getText().toString().trim(), new BillFetchClickListner() {
                                @Override
                                public void onClick(String strAmount, String strDueDate, String strCutomerName) {
                                    // Only the amount from the fetched bill is used; the due date
                                    // and customer name passed to the callback are ignored here.
                                    ed_amt.setText(strAmount);
                                }
                            });
                } else {
                    Utitlity.getInstance().showSnackBar("Enter CA Number", getActivity());
                }

            }
        });
    }

    /**
     * Same pattern as billFetch, but sends the "CustomerInfo" request kind and binds txt_cust_info
     * for handleFragType.
     */
    private void Customer_Info(View view) {
        txt_cust_info = (TextView) view.findViewById(R.id.txt_cust_info);
        txt_cust_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operatorID.length() <= 0 || operatorID.equalsIgnoreCase("0")) {
                    Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                } else if (Utitlity.getInstance().checkEmpty(ed_number)) {
                    Utitlity.getInstance().CustomerInfoRequest(getActivity(), operatorID, ed_number.getText().toString().trim(),
                            "CustomerInfo", edCustomerNo.getText().toString().trim(), new CustomerInfoClickListner() {
                                @Override
                                public void onClick(List<CustomerInfoResponse.Datum> datumList) {

                                }
                            });
                } else {
                    Utitlity.getInstance().showSnackBar("Enter DTH Number", getActivity());
                }

            }
        });
    }

    /**
     * Each known type sets the number hint, loads operators and toggles the action links. Example:
     * frag_type 3 uses the DTH hint and shows Browse Plan, R-Offer, refresh and customer info
     * while hiding bill fetch. Type 12 does not touch txtBrowsePlan, so it keeps the layout's
     * visibility. Any other value loads no operator list, leaving the spinner without an adapter
     * and operatorID at "".
     */
    private void handleFragType() {
        if (frag_type == 4) {
            inputCaNumber.setHint(context.getResources().getString(R.string.dataCardNumber));
            txtBrowsePlan.setVisibility(View.VISIBLE);
            txtFillFetch.setVisibility(View.GONE);
            txt_R_Offer.setVisibility(View.GONE);
            txt_dth_refresh.setVisibility(View.GONE);
            txt_cust_info.setVisibility(View.GONE);
            img_bbps.setVisibility(View.GONE);
            getOpertarot(4);

        } else if (frag_type == 3) {
            inputCaNumber.setHint(context.getResources().getString(R.string.dth_number));
            getOpertarot(3);
            txtBrowsePlan.setVisibility(View.VISIBLE);
            txt_R_Offer.setVisibility(View.VISIBLE);
            txt_dth_refresh.setVisibility(View.VISIBLE);
            txt_cust_info.setVisibility(View.VISIBLE);
            txtFillFetch.setVisibility(View.GONE);
            img_bbps.setVisibility(View.GONE);

        } else if (frag_type == 10) {
            inputCaNumber.setHint(context.getResources().getString(R.string.dataCardNumber));
            getOpertarot(10);
            txtBrowsePlan.setVisibility(View.VISIBLE);
            txt_dth_refresh.setVisibility(View.GONE);
            txtFillFetch.setVisibility(View.GONE);
            txt_R_Offer.setVisibility(View.GONE);
            txt_cust_info.setVisibility(View.GONE);
            img_bbps.setVisibility(View.GONE);
        } else if (frag_type == 12) {
            inputCaNumber.setHint(context.getResources().getString(R.string.ac_knumber));
            getOpertarot(12);
            txtFillFetch.setVisibility(View.VISIBLE);
            txt_dth_refresh.setVisibility(View.GONE);
            txt_R_Offer.setVisibility(View.GONE);
            txt_cust_info.setVisibility(View.GONE);
            img_bbps.setVisibility(View.VISIBLE);

        }

    }

    //Get operator
    private void getOpertarot(int serviceTypeID) {
        // Placeholder entry shown first in the spinner
        GetDashboardResponseBean.DataBean.OperatorArrayBean operatorSelectBeanDef = new GetDashboardResponseBean.DataBean.OperatorArrayBean();
        // Every field of the placeholder is "0" or empty so the handlers' "0" checks reject it as
        // a real selection.
        operatorSelectBeanDef.setID("0");
        operatorSelectBeanDef.setOperatorCode("0");
        operatorSelectBeanDef.setOperatorID("0");
        operatorSelectBeanDef.setOperatorImage("");
        operatorSelectBeanDef.setOperatorName("Select Operator");
        operatorSelectBeanDef.setServiceTypeID("0");
        operatorSelectBeanDef.setServiceTypeName("0");
        // A new list is built on each call, so the selection listener below always indexes the
        // list that backs the current adapter.
        operatorArrayBeans = new ArrayList<>();
        operatorArrayBeans.add(operatorSelectBeanDef);
        if (AppController.operatorList != null && AppController.operatorList.size() > 0) {
            for (GetDashboardResponseBean.DataBean.OperatorArrayBean operatorArrayBean : AppController.operatorList) {
                // Filters on the ServiceTypeId field that bindView read from "Frag_Type", so the
                // operators shown match the fragment type. getServiceTypeID must hold an integer
                // string or parseInt throws.
                if (Integer.parseInt(operatorArrayBean.getServiceTypeID()) == ServiceTypeId) {
                    operatorArrayBeans.add(operatorArrayBean);
                }
            }
        }

        spinOperator.setAdapter(new AdapterOperatorSpinner(getActivity(), R.layout.layout_spinner_dialog, operatorArrayBeans, spinOperator));

        spinOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Position maps directly onto operatorArrayBeans because the adapter was built
                // from the same list; position 0 restores operatorID "0".
                operatorID = operatorArrayBeans.get(position).getOperatorID();
                operatorName = operatorArrayBeans.get(position).getOperatorName();
                operatorImage = operatorArrayBeans.get(position).getOperatorImage();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    private void bindView(View view) {
        // context is taken from the host activity here and is later used by handleFragType to read
        // hint strings.
        this.context = getActivity();
        spinOperator = (Spinner) view.findViewById(R.id.sp_operator);
        ed_amt = (EditText) view.findViewById(R.id.edt_amt);
        ed_number = (EditText) view.findViewById(R.id.ed_number);
        fb_recharge = (FloatingActionButton) view.findViewById(R.id.fb_recharge);
        // Requires an arguments bundle; getInt gives 0 when "Frag_Type" is missing, and then only
        // operators with service type 0 would pass the filter.
        ServiceTypeId = getArguments().getInt("Frag_Type");
        edCustomerNo = (EditText) view.findViewById(R.id.ed_Cusmobile);
        inputCaNumber = (TextInputLayout) view.findViewById(R.id.inputCANumber);
        txtBrowsePlan = (TextView) view.findViewById(R.id.txtBrosePlan);
        txt_R_Offer = (TextView) view.findViewById(R.id.txt_R_Offer);
        txt_dth_refresh = (TextView) view.findViewById(R.id.txt_dth_refresh);
        img_bbps = (ImageView) view.findViewById(R.id.img_bbps);
    }

    @Override
    public void onClick(View v) {
        // The fragment itself is the listener only for the recharge button; the other links use
        // their own anonymous listeners.
        if (v == fb_recharge) {
            CallAPIRechargeRq();
        }
    }

    private void CallAPIRechargeRq() {

        // The optional customer number is checked first, and only when something was typed, so
        // leaving it blank never blocks the recharge.
        if (edCustomerNo.getText().toString().trim().length() > 0 && !Utitlity.getInstance().checkMobile(edCustomerNo)) {
            Utitlity.getInstance().showSnackBar("Enter Valid Mobile Number", getActivity());
        } else if (operatorID.length() <= 0 || operatorID.equalsIgnoreCase("0")) {
            Utitlity.getInstance().showSnackBar("Select Operator", getActivity());

        } else if (!Utitlity.getInstance().checkEmpty(ed_number)) {
            // Types 4 and 3 get fixed messages; other types build the message from the current
            // hint, e.g. type 12 gives "Enter Valid " followed by the ac_knumber string.
            if (frag_type == 4) {
                Utitlity.getInstance().showSnackBar("Enter Valid DataCard Number", getActivity());
            } else if (frag_type == 3) {
                Utitlity.getInstance().showSnackBar("Enter Valid DTH Number", getActivity());
            } else {
                Utitlity.getInstance().showSnackBar("Enter Valid " + inputCaNumber.getHint(), getActivity());
            }
        } else if (!Utitlity.getInstance().checkEmpty(ed_amt)) {
            Utitlity.getInstance().showSnackBar("Enter Amount", getActivity());
        } else {
            // With "1" the payment is only staged in SummaryFragment, which receives every value
            // through its arguments; any other value sends the request right away.
            if (AppController.SummaryDetailShow.equals("1")) {
                Fragment sumaryFrgment = new SummaryFragment();
                if (!sumaryFrgment.isAdded()) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("sumary_operator_name", operatorName);
                        bundle.putString("sumary_operator_id", operatorID);
                        bundle.putString("sumary_image", operatorImage);
                        bundle.putString("sumary_mobileno", ed_number.getText().toString().trim());
                        bundle.putString("sumary_Amt", ed_amt.getText().toString().trim());
                        bundle.putString("mobileno_optional", edCustomerNo.getText().toString().trim());
                        // These keys are sent empty here; the summary screen gets the same key set
                        // whatever it is fed from.
                        bundle.putString("cust_name", "");
                        bundle.putString("cust_duedate", "");
                        bundle.putString("cycle_unit", "");
                        bundle.putString("email", "");
                        sumaryFrgment.setArguments(bundle);
                        replaceFragment(sumaryFrgment);
                    } catch (Exception ex) {
                        // A failure while building or showing the summary is reported as a short
                        // toast with the exception message and does not reach the direct request
                        // branch.
                        Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // "16" and "0" are passed as fixed values; the optional customer number is the
                // only other user input besides number, operator and amount.
                Utitlity.getInstance().rechargeRequest(getActivity(), ed_number.getText().toString().trim(),
                        operatorID, "16", ed_amt.getText().toString().trim(), "",
                        "", "", "", "0", "", edCustomerNo.getText().toString().trim(), "");
            }
        }
    }

    /**
     * Replaces whatever is in container_recharge without adding a back-stack entry, so this form
     * is removed rather than kept underneath.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transection = manager.beginTransaction();
        transection.replace(R.id.container_recharge, fragment);
        transection.commit();

    }

    /**
     * True only for a positive whole number: "0" gives false, and "12.5" or text makes parseInt
     * throw, which the catch turns into false.
     */
    private boolean checkemptyAmmt(EditText ed) {
        try {
            if (ed.getText() != null && ed.getText().toString().length() > 0 &&
                    Integer.parseInt(ed.getText().toString().trim()) > 0)
                return true;
            else
                return false;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Checks the untrimmed length, so a field with only spaces counts as filled.
     */
    private boolean checkempty(EditText ed) {
        try {
            if (ed.getText() != null && ed.getText().toString().length() > 0)
                return true;
            else
                return false;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Result code 2 (R-Offer) brings the amount under "ROfferrechAmt" and overwrites
                // whatever is in ed_amt; RESULT_OK (Browse Plan) falls through to case 12.
                if (2 == resultCode) {
                    // data is used without a null check, so R-Offer must return an Intent along
                    // with result code 2.
                    Bundle bundle = data.getExtras();
                    if (bundle != null && bundle.containsKey("ROfferrechAmt")) {
                        ed_amt.setText(bundle.getString("ROfferrechAmt"));
                    }
                }
            // Reached by fall-through from request code 0 as well as by request code 12 itself.
            case 12:
                if (Activity.RESULT_OK == resultCode) {
                    try {
                        Bundle bundle = data.getExtras();
                        // Browse Plan returns its amount under "rechAmt", a different key from
                        // R-Offer's.
                        if (bundle != null && bundle.containsKey("rechAmt")) {
                            ed_amt.setText(bundle.getString("rechAmt"));
                        }

                    } catch (Exception e) {
                        // Any failure here, such as a null result Intent, is only logged and the
                        // amount field stays as it was.
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }

    }
}
