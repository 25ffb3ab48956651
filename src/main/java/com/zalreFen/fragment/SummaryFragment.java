/*
 * Shows an order summary before a recharge is paid. onCreate copies the recharge details from the
 * arguments into fields. bindView finds the views, wires the clicks and calls setData to show the
 * operator, number, amount and logo. The wallet button passes the stored details to Utitlity's
 * rechargeRequest, the gateway button only shows a notice, and the promo-code link reveals the
 * promo-code layout. CouponCodeStr and PromoCode keep their empty initial values in this class.
 */
package com.zalreFen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zalreFen.R;
import com.zalreFen.controller.AppController;
import com.zalreFen.utils.Utitlity;
import com.squareup.picasso.Picasso;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SummaryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SummaryFragment extends Fragment implements View.OnClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public ImageView  sumary_ivOperatorImg;
    public EditText sumary_edPromocode;
    public Button sumary_btnGateway,sumary_btnWallet;
    public TextView sumary_tvOperator_name,sumary_tvMobileno,sumary_tvAmt,sumary_tvStatus,sumary_tvPromocode,sumary_tvApply;
    RelativeLayout relativeLayout;
    String image,operatorname;
    /**
     * Every field starts as an empty string, but onCreate overwrites the recharge fields with
     * getString results, which are null for any key the arguments lack.
     */
    private  String RechargeNumber = "", OperatorID = "", CircleID = "", RechargeAmount = "", custname = "",Cycle="",DueDate="",
            CouponCodeStr = "", CouponAmount = "", PromoCode = "", CustomerNumber = "",CustomerEmailID="";

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SummaryFragment.
     */
    public static SummaryFragment newInstance(String param1, String param2) {
        SummaryFragment fragment = new SummaryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be non-null and carry these keys. A fragment built through
        // newInstance holds only "param1" and "param2", so every field read here becomes null.
        operatorname=getArguments().getString("sumary_operator_name");
        image =getArguments().getString("sumary_image");
        OperatorID=getArguments().getString("sumary_operator_id");
        RechargeNumber=getArguments().getString("sumary_mobileno");
        RechargeAmount=getArguments().getString("sumary_Amt");
        custname=getArguments().getString("cust_name");
        DueDate=getArguments().getString("cust_duedate");
        Cycle =getArguments().getString("cycle_unit");
        CustomerNumber=getArguments().getString("mobileno_optional");
        CustomerEmailID=getArguments().getString("email");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_summary, container, false);
        // bindView also fills the views through setData, which relies on onCreate having run
        // first; the fragment lifecycle calls onCreate before onCreateView.
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        sumary_ivOperatorImg=(ImageView)view.findViewById(R.id.sumary_ivOperator);
        sumary_edPromocode=(EditText)view.findViewById(R.id.sumary_edPromocode);
        sumary_tvOperator_name=(TextView)view.findViewById(R.id.sumary_tvOperator_name);
        sumary_tvMobileno=(TextView)view.findViewById(R.id.sumary_tvMobileno);
        sumary_tvAmt=(TextView)view.findViewById(R.id.sumary_tvAmt);
        sumary_tvPromocode=(TextView)view.findViewById(R.id.sumary_tvPromocode);
        sumary_tvApply=(TextView)view.findViewById(R.id.sumary_tvApply);
        sumary_tvStatus=(TextView)view.findViewById(R.id.sumary_tvStatus);
        sumary_btnGateway=(Button)view.findViewById(R.id.sumary_btnGateway);
        sumary_btnWallet=(Button)view.findViewById(R.id.sumary_btnWallet);
        relativeLayout=(RelativeLayout) view.findViewById(R.id.layout_promocode);
        sumary_btnGateway.setOnClickListener(this);
        sumary_btnWallet.setOnClickListener(this);
        sumary_tvPromocode.setOnClickListener(this);
        sumary_tvApply.setOnClickListener(this);
        setData();

    }

    private void setData() {
        sumary_tvOperator_name.setText(operatorname);
        sumary_tvMobileno.setText(RechargeNumber);
        // The amount is prefixed with the rupee sign, e.g. "100" shows as "₹100".
        sumary_tvAmt.setText("\u20B9"+RechargeAmount);
        // The operator logo comes from a fixed base address plus the image argument; the loader
        // drawable shows while it loads and if it fails.
        Picasso.get().load("https://www.rechargehub.example/"+image)
                .placeholder(R.drawable.looooder)
                .error(R.drawable.looooder)
                .into(sumary_ivOperatorImg);

    }

    @Override
    public void onClick(View v) {
        // The clicked view is compared by identity against each button in separate ifs, and at
        // most one matches. sumary_tvApply is registered as well but matches none of these
        // branches.
        if (v==sumary_btnGateway){
            Utitlity.getInstance().showSnackBar(" Payment Gateway Not active yet!",getActivity());
        }if (v==sumary_btnWallet){
            // Passes the stored details to rechargeRequest, with the fixed values "16" and "0" in
            // their positions and the current coupon and promo strings.
            Utitlity.getInstance().rechargeRequest(getActivity(),RechargeNumber,OperatorID,"16",RechargeAmount,custname,Cycle,DueDate,CouponCodeStr,"0",PromoCode,CustomerNumber,CustomerEmailID);

        }if (v==sumary_tvPromocode){
            // Shows the promo-code entry layout and hides the link that opened it.
            relativeLayout.setVisibility(View.VISIBLE);
            sumary_tvPromocode.setVisibility(View.GONE);

        }
    }

    /**
     * Only when AppController.SummaryDetailShow equals "1", puts a new PromocodeFragment with
     * empty arguments into the recharge container. A newly constructed fragment is never added
     * yet, so the isAdded check always passes. An exception is shown as a toast.
     */
    private void handlefragment(){
        if(AppController.SummaryDetailShow.equals("1")){
            Fragment fragment=new PromocodeFragment();
            if (!fragment.isAdded()) {
                try {
                    Bundle bundle=new Bundle();
                    fragment.setArguments(bundle);
                    replaceFragment(fragment);
                } catch (Exception e) {
                    Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

        }

    }
    private void replaceFragment(Fragment fragment) {

        // Replaces whatever sits in the host activity's container_recharge, and the transaction is
        // not added to the back stack, so Back does not undo it.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_recharge, fragment).commit();

    }



}
