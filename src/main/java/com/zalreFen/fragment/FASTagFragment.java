/*
 * Builds a FASTag recharge form. bindView reads "Frag_Type" from the arguments and fills the
 * provider spinner with a placeholder row, followed by every AppController.operatorList entry of
 * that service type. Picking a row stores the provider's ID, image and name in public fields,
 * which both click handlers read. The bill-fetch link asks Utitlity for the bill using the vehicle
 * registration number, and it writes back only the amount. Submit checks provider, vehicle number
 * and amount, then either opens SummaryFragment with empty customer name, due date and cycle unit,
 * or sends the recharge request directly, as AppController.SummaryDetailShow decides.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalreFen.R;
import com.zalreFen.adapter.AdapterOperatorSpinner;
import com.zalreFen.controller.AppController;
import com.zalreFen.utils.BillFetchClickListner;
import com.zalreFen.utils.Utitlity;
import com.zalreFen.web_service.model.GetDashboardResponseBean;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class FASTagFragment extends Fragment {

    /**
     * Keys used only by newInstance and onCreate; mParam1 and mParam2 are not read anywhere else
     * in this class.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private Spinner spinOperator;
    private FloatingActionButton fb_submit;
    public EditText edNumber,ed_C_mob,edtAmt;
    EditText tv_cust_name, tv_due_date;
    /**
     * Taken from the "Frag_Type" argument in bindView; only providers whose service type ID parses
     * to this value are offered.
     */
    private int ServiceTypeId = 0;
    /**
     * Spinner rows; index 0 is the "Select FASTag Provider" placeholder with ID "0", and each
     * later position matches the spinner position.
     */
    ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean> operatorArrayBeans = null;

    public FASTagFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments set here have no "Frag_Type" key, so bindView reads 0 as the service type for
     * such an instance.
     */
    public static FASTagFragment newInstance(String param1, String param2) {
        FASTagFragment fragment = new FASTagFragment();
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
        View view = inflater.inflate(R.layout.fragment_fastag, container, false);
        // Views and spinner handlers are set up before the bill-fetch link, whose listener reads
        // those fields when clicked.
        bindView(view);
        billFetch(view);
        return view;
    }

    private void billFetch(View view){
        TextView txtBillFetch = view.findViewById(R.id.txtBillFetch);
        txtBillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No selection leaves operatorID as "" and the placeholder gives "0"; both show
                // the provider prompt instead of fetching.
                if (operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {
                    if (Utitlity.getInstance().checkEmpty(edNumber)) {
                        // Sends an empty cycle unit, since this form has no such field, along with
                        // the trimmed vehicle number and optional mobile.
                        Utitlity.getInstance().billFetchRequest(getActivity(),operatorID, edNumber.getText().toString().trim(),"",ed_C_mob.getText().toString().trim(), new BillFetchClickListner() {
                            @Override
                            public void onClick(String amount, String cust_name, String due_date) {
                                // Only the amount is used; the returned customer name and due date
                                // are ignored, and the name and due-date fields stay as the layout
                                // set them.
                                edtAmt.setText(amount);
                            }
                        });

                    } else {
                        // Shown when checkEmpty rejects the vehicle registration number field.
                        Utitlity.getInstance().showSnackBar("Vehicle Registration Number",getActivity());
                    }
                } else {
                    Utitlity.getInstance().showSnackBar("Select FASTag Provider",getActivity());
                }
            }
        });
    }

    private void bindView(View view) {
        spinOperator = (Spinner) view.findViewById(R.id.sp_fastag_provider);
        fb_submit = (FloatingActionButton) view.findViewById(R.id.fb_submit);
        edNumber = (EditText) view.findViewById(R.id.ed_vehicle_reg_number);
        ed_C_mob = (EditText) view.findViewById(R.id.ed_C_mob);
        edtAmt = (EditText) view.findViewById(R.id.edt_amt);
        tv_cust_name = (EditText) view.findViewById(R.id.tv_cust_name);
        tv_due_date = (EditText) view.findViewById(R.id.tv_due_date);
        // getInt yields 0 when "Frag_Type" is missing.
        Bundle selectedDataBundle = this.getArguments();
        ServiceTypeId = selectedDataBundle.getInt("Frag_Type");
        // Needs spinOperator and fb_submit assigned above, as getOpertarot attaches the adapter
        // and listeners to them.
        getOpertarot();
    }

    /**
     * Filled by onItemSelected; the empty defaults make both handlers ask for a provider.
     */
    public String operatorID = "",operatorImage = "",operatorName="";

    private void getOpertarot() {
        GetDashboardResponseBean.DataBean.OperatorArrayBean opertorBean1 = new GetDashboardResponseBean.DataBean.OperatorArrayBean();
        opertorBean1.setID("0");
        opertorBean1.setOperatorCode("0");
        opertorBean1.setOperatorID("0");
        opertorBean1.setOperatorImage("");
        opertorBean1.setOperatorName("Select FASTag Provider");
        opertorBean1.setServiceTypeID("0");
        opertorBean1.setServiceTypeName("0");
        operatorArrayBeans = new ArrayList<>();
        operatorArrayBeans.add(opertorBean1);
        // A null or empty global list leaves just the placeholder row.
        if (AppController.operatorList != null && AppController.operatorList.size() > 0) {
            for (GetDashboardResponseBean.DataBean.OperatorArrayBean operator : AppController.operatorList) {
                // Example: ServiceTypeId 5 keeps a provider whose getServiceTypeID() is "5"; a
                // non-numeric value makes parseInt throw NumberFormatException.
                if(Integer.parseInt(operator.getServiceTypeID()) == ServiceTypeId)
                    operatorArrayBeans.add(operator);
            }
        }

        AdapterOperatorSpinner mAdapter = new AdapterOperatorSpinner(getActivity(), R.layout.layout_spinner_dialog, operatorArrayBeans, spinOperator);
        spinOperator.setAdapter(mAdapter);
        spinOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter shows; row 0 yields ID "0" and an
                // empty image.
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
                // Checks provider, then vehicle number, then amount; the first failure shows its
                // snackbar and stops.
                if (operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {
                    if (Utitlity.getInstance().checkEmpty(edNumber)) {
                        if (Utitlity.getInstance().checkEmpty(edtAmt)) {

                            // With the flag "1" the entries go to SummaryFragment; otherwise the
                            // recharge request is sent immediately, with empty customer name,
                            // cycle unit and due date and the optional mobile.
                            if(AppController.SummaryDetailShow.equals("1")) {
                                Fragment summaryFrag = new SummaryFragment();
                                if (!summaryFrag.isAdded()) {
                                    try {
                                        // Vehicle number travels under "sumary_mobileno"; customer
                                        // name, due date, cycle unit and email are always empty
                                        // for this form.
                                        Bundle bundle = new Bundle();
                                        bundle.putString("sumary_operator_name", operatorName);
                                        bundle.putString("sumary_operator_id", operatorID);
                                        bundle.putString("sumary_image", operatorImage);
                                        bundle.putString("sumary_mobileno", edNumber.getText().toString().trim());
                                        bundle.putString("sumary_Amt", edtAmt.getText().toString().trim());
                                        bundle.putString("cust_name", "");
                                        bundle.putString("cust_duedate", "");
                                        bundle.putString("cycle_unit", "");
                                        bundle.putString("mobileno_optional", ed_C_mob.getText().toString().trim());
                                        bundle.putString("email","");
                                        summaryFrag.setArguments(bundle);
                                        replaceFragment(summaryFrag);
                                    } catch (Exception mException) {
                                        Toast.makeText(getActivity(), mException.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }
                            else
                            Utitlity.getInstance().rechargeRequest(getActivity(), edNumber.getText().toString().trim(), operatorID, "16", edtAmt.getText().toString().trim(), "", "", "", "", "0", "",ed_C_mob.getText().toString().trim(),"");
                        } else {
                            Utitlity.getInstance().showSnackBar("Enter Amount",getActivity());
                        }

                    } else {
                        Utitlity.getInstance().showSnackBar("Vehicle Registration Number",getActivity());
                    }
                } else {
                    Utitlity.getInstance().showSnackBar("Select FASTag Provider",getActivity());
                }
            }
        });
    }
    /**
     * Replaces the content of R.id.container_recharge with the given fragment and commits without
     * adding to the back stack.
     */
    private void replaceFragment(Fragment fragment) {
            FragmentManager fragmentManager;
            FragmentTransaction fragmentTransaction;
            fragmentManager = getActivity().getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container_recharge, fragment);
            fragmentTransaction.commit();
    }
}
