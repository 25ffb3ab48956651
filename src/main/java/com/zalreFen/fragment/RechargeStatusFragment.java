/*
 * Shows the result of one recharge from the fragment's arguments. onCreateView inflates the
 * layout, bindView looks up the views and wires the buttons, and bindData then fills the texts.
 * bindData also decides which dispute controls appear, based on the "statusType", "RechargeStatus"
 * and "disupRaiseStatus" strings. The transaction ID that bindData stores in txnID is shared by
 * the raise-dispute link and by callAPISubmitRemark. callAPISubmitRemark posts a remark as a JSON
 * request through Retrofit and closes the host activity when the server answers with status code
 * "0". A spoken status message is passed to a utility only when the stored voice preference allows
 * it.
 */
package com.zalreFen.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalreFen.R;
import com.zalreFen.activity.DialogClickListner;
import com.zalreFen.activity.RaisedisputeActivity;
import com.zalreFen.activity.RechargeStatusActivity;
import com.zalreFen.controller.AppController;
import com.zalreFen.utils.PrefManager;
import com.zalreFen.utils.Utitlity;
import com.zalreFen.web_service.APIService;
import com.zalreFen.web_service.RetrofitBuilder;
import com.zalreFen.web_service.model.GetRaiseDisputResponseBean;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeStatusFragment extends Fragment {
    private ImageView imgOP, iv_printer, iv_opt_status;
    private TextView txtRechMsg, txtRechAmt, txtDate, txtOPName,
                     txtTId, txtAmtBottom, txtRaiseDisput,
                     txtDisputMessge, txtDisputStatus, txtOpratorStatus;
    private Button btn_trans;
    private LinearLayout ll_operatorStatus, ll_disputStatus;
    /**
     * Starts empty and is set in bindData from the "TransID" argument; the dispute link reads it
     * at click time and callAPISubmitRemark sends it, so both use the value set during binding.
     */
    private String txnID = "";
    private PrefManager prefManager;

    public EditText edtRemark;
    public Context context;
    public LinearLayout ll_disput;


    public ProgressDialog progressDialog;

    public TextInputLayout input_remark;

    private FloatingActionButton fb_submit;
    TextToSpeech textToSpeech;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_recharge_status, container, false);

        // bindView must run before bindData, because bindData writes into the view fields bindView
        // assigns and reaches prefManager through handleVoiceStatus.
        bindView(view);

        bindData();



        return view;

    }

    /**
     * Binding Data
     *
     */
    private void bindData() {
        // bundle is null when no arguments were set, and the screen is left unfilled.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The dispute branch runs only when both keys are present; otherwise only the bottom
            // amount is filled before the common status and detail texts.
            if (bundle.containsKey("statusType")&&bundle.containsKey("disupRaiseStatus")) {
                // Any statusType other than "1" (case-insensitive) hides both dispute sections, so
                // no dispute can be raised from this screen.
                if(!bundle.getString("statusType").equalsIgnoreCase("1")){
                    ll_disput.setVisibility(View.GONE);
                    ll_disputStatus.setVisibility(View.GONE);
                }

                else if(bundle.getString("RechargeStatus").equalsIgnoreCase("Success") && bundle.getString("disupRaiseStatus").equalsIgnoreCase("false")){
                    // For a successful recharge with no dispute yet, the finish button is replaced
                    // by the raise-dispute link and the dispute status block stays hidden.
                    btn_trans.setVisibility(View.GONE);
                    txtRaiseDisput.setVisibility(View.VISIBLE);
                    ll_disputStatus.setVisibility(View.GONE);
                    txtRaiseDisput.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // RaisedisputeActivity receives Frag_Type 111 and the transaction ID,
                            // which is read when the link is tapped, after bindData has set it.
                            Intent intent = new Intent(getActivity(), RaisedisputeActivity.class);
                            intent.putExtra("Frag_Type",111);
                            intent.putExtra("transID",txnID);
                            startActivity(intent);
                        }
                    });
                }
                else {
                    // Reached when statusType is "1" but the recharge is not a success without a
                    // dispute; a "true" dispute flag relabels the link as already raised, whatever
                    // the recharge status.
                    if(bundle.getString("disupRaiseStatus").equalsIgnoreCase("true")){
                        btn_trans.setVisibility(View.GONE);
                        txtRaiseDisput.setVisibility(View.VISIBLE);
                        txtRaiseDisput.setText("Dispute Already Raised");
                    }
                    // For a successful recharge with a raised dispute, the dispute status text is
                    // coloured: "Processed" uses colorOranget and "Resolved" uses colorGreen. Any
                    // other value keeps the default colour but is still shown.
                    if(bundle.getString("RechargeStatus").equalsIgnoreCase("Success") && bundle.getString("disupRaiseStatus").equalsIgnoreCase("true")){
                        ll_disputStatus.setVisibility(View.GONE);
                        if(bundle.containsKey("DisputeStatus")){
                            if(bundle.getString("DisputeStatus").equalsIgnoreCase("Processed")){
                                txtDisputStatus.setTextColor(getResources().getColor(R.color.colorOranget));
                            }
                            else if(bundle.getString("DisputeStatus").equalsIgnoreCase("Resolved")){
                                txtDisputStatus.setTextColor(getResources().getColor(R.color.colorGreen));
                            }
                        }

                        txtDisputStatus.setText(bundle.getString("DisputeStatus"));
                        if(bundle.containsKey("DisputeMessage")){
                            txtDisputMessge.setText(bundle.getString("DisputeMessage"));
                        }
                    }

                }
            } else {
                // The rs string resource is joined to the amount with no space, unlike txtRechAmt
                // further down.
                txtAmtBottom.setText(getResources().getString(R.string.rs) + bundle.getString("RechargeAmount"));
            }

            if(bundle.containsKey("APIMessage")){
                txtOpratorStatus.setText("Operator Status: "+bundle.getString("APIMessage"));
            }

            // The three status checks are independent, so a status other than "Success", "Failed"
            // or "Pending" leaves the icon unchanged and speaks nothing. The spoken amount is
            // parsed as a float and formatted with no decimals, so "199.6" is spoken as "200". A
            // non-numeric amount makes Float.valueOf throw a NumberFormatException.
            if (bundle.getString("RechargeStatus").equalsIgnoreCase("Success")) {
                iv_opt_status.setImageResource(R.drawable.ic_success_24dp);
                handleVoiceStatus("Recharge successfull of "+String.format("%.0f",Float.valueOf(bundle.getString("RechargeAmount")))+"Rupee");
            }
            if (bundle.getString("RechargeStatus").equalsIgnoreCase("Failed")) {
                iv_opt_status.setImageResource(R.drawable.ic_failed_24dp);
                handleVoiceStatus("Recharge Failed of "+String.format("%.0f",Float.valueOf(bundle.getString("RechargeAmount")))+"Rupee");
            }
            if (bundle.getString("RechargeStatus").equalsIgnoreCase("Pending")) {
                iv_opt_status.setImageResource(R.drawable.ic_pending_24dp);
                handleVoiceStatus("Recharge Pending of "+String.format("%.0f",Float.valueOf(bundle.getString("RechargeAmount")))+"Rupee");
            }


            txnID = bundle.getString("TransID");

            // The operator logo is loaded from a fixed base address plus the "optURL" argument;
            // the help icon shows while it loads and if it fails.
            Picasso.get().load("https://www.rechargehub.example/" + bundle.getString("optURL"))
                    .placeholder(R.drawable.ic_help_black_24dp)
                    .error(R.drawable.ic_help_black_24dp)
                    .into(imgOP);

            // This amount keeps a space between the rs string and the value, e.g. the rs text,
            // then a space, then "50".
            txtRechAmt.setText(getResources().getString(R.string.rs) + " " + bundle.getString("RechargeAmount"));
            txtRechMsg.setText(bundle.getString("RechargeMSG"));
            txtDate.setText(bundle.getString("tdate"));
            txtOPName.setText(bundle.getString("Provider"));
            txtTId.setText("Transaction ID: " + txnID);
        }
    }

    /**
     * Bind View
     *
     * @param view inflated fragment layout
     */
    private void bindView(View view) {
        // The host activity is captured once as context and is shared by prefManager, the progress
        // dialog and the dialogs shown from the remark callbacks.
        context=getActivity();
        prefManager=new PrefManager(context);
        imgOP = (ImageView) view.findViewById(R.id.imgRSOperator);
        txtRechMsg = (TextView) view.findViewById(R.id.txtRSmessage);
        txtRechAmt = (TextView) view.findViewById(R.id.txtRSamt);
        txtDate = (TextView) view.findViewById(R.id.txtRSDate);
        txtOPName = (TextView) view.findViewById(R.id.txtRSOperatorNmeNumber);
        txtTId = (TextView) view.findViewById(R.id.txtRSTid);
        txtAmtBottom = (TextView) view.findViewById(R.id.txtRSamtBottom);
        ll_disput = (LinearLayout) view.findViewById(R.id.ll_disput);

        input_remark = (TextInputLayout) view.findViewById(R.id.input_Remark);

        edtRemark = (EditText) view.findViewById(R.id.edt_Remark);


        fb_submit = (FloatingActionButton) view.findViewById(R.id.fb_submit);

        // One progress dialog is built per view and reused by every remark request.
        progressDialog = Utitlity.getInstance().getProgressDialog(context,"Please wait");

        txtRaiseDisput= (TextView) view.findViewById(R.id.txtDisupt);
        txtDisputMessge = (TextView) view.findViewById(R.id.txtDisputMSg);
        txtDisputStatus= (TextView) view.findViewById(R.id.txtDisputRaiseStatus);
        ll_disputStatus = (LinearLayout) view.findViewById(R.id.ll_distpUtStatus);

        txtOpratorStatus = (TextView) view.findViewById(R.id.txtOperatorStatus);

        iv_printer = (ImageView) view.findViewById(R.id.iv_printer);
        iv_opt_status = (ImageView) view.findViewById(R.id.iv_opt_status);


        Utitlity.getInstance().voicecode(getContext());
        btn_trans = (Button) view.findViewById(R.id.btn_trans);


        // The transaction button only closes the host activity.
        btn_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        fb_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any earlier error is cleared first. When checkEmpty returns true, the trimmed
                // remark is submitted; otherwise the field shows "Enter Remark".
                input_remark.setError("");
                input_remark.setErrorEnabled(false);
                if(Utitlity.getInstance().checkEmpty(edtRemark)){
                    callAPISubmitRemark(edtRemark.getText().toString().trim());
                }
                else {
                    input_remark.setError("Enter Remark");
                    input_remark.setErrorEnabled(true);
                }
            }
        });
        iv_printer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The finish button and the dispute link are hidden before printing, and nothing
                // in this class shows them again. The host must be a RechargeStatusActivity
                // because of the cast.
                btn_trans.setVisibility(View.GONE);
                txtRaiseDisput.setVisibility(View.GONE);
                ((RechargeStatusActivity)getActivity()).prinPDF();
            }
        });

    }

    /**
     * Builds a RaiseDispute request from the login values held in AppController, with service type
     * RECHARGE, HistoryID "0" and the current txnID. It wraps the request as one form value and
     * posts it asynchronously. The progress dialog covers the call and is dismissed in each
     * callback and in the catch block.
     */
    public void callAPISubmitRemark(String remark){
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "RaiseDispute");
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("ServiceType", "RECHARGE");
            jsonObject.put("HistoryID", "0");
            jsonObject.put("TransID", txnID);
            jsonObject.put("Remark", remark);
            jsonObject.put("AppType", AppController.appType);

            HashMap<String, String> postParam = new HashMap<>();
            // The whole JSON text travels as a single string under the "RequestJson" key.
            postParam.put("RequestJson", jsonObject.toString());

            progressDialog.show();
            APIService api = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            Call<GetRaiseDisputResponseBean> resultCall = api.getRaiseDisput(postParam);
            resultCall.enqueue(new Callback<GetRaiseDisputResponseBean>() {
                @Override
                public void onResponse(Call<GetRaiseDisputResponseBean> call, Response<GetRaiseDisputResponseBean> response) {
                    progressDialog.dismiss();
                    // A response without a body only dismisses the dialog and shows nothing.
                    if(response != null && response.body() != null){
                        // Status code "0" means success: a non-cancelable dialog shows the server
                        // message, and closing it finishes the activity. Any other code shows the
                        // message in a snackbar anchored to ll_disput.
                        if(response.body().getStatusCode().equalsIgnoreCase("0")){
                            Utitlity.getInstance().ShowDialogNoCancable(context, "Dispute Status", "Ok", response.body().getMessage(), new DialogClickListner() {
                                @Override
                                public void onDialogClick(boolean status) {
                                            getActivity().finish();
                                }
                            });
                        }
                        else {
                            Utitlity.getInstance().showSnacbar_frg(ll_disput,response.body().getMessage());
                        }

                    }
                }

                @Override
                public void onFailure(Call<GetRaiseDisputResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    // A network or conversion failure shows the throwable's message in the same
                    // snackbar.
                    Utitlity.getInstance().showSnacbar_frg(ll_disput,t.getMessage());

                }
            });

        }
        catch (Exception e){
            // A JSONException from put, or any exception thrown before enqueue, lands here;
            // dismissing also covers the case where show had already run.
            progressDialog.dismiss();
            e.printStackTrace();
        }

    }

    public void handleVoiceStatus(String msg) {
        // Speaks only when the "voiceenable" preference is exactly "0"; a missing value or any
        // other string keeps the screen silent.
        if(prefManager.getString("voiceenable") != null && prefManager.getString("voiceenable").equals("0")){
            Utitlity.getInstance().RechargeStatusVoice(msg);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the speech engine only when textToSpeech holds one.
        if(textToSpeech !=null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }
}
