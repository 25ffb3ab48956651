/*
 * Shows a fund-transfer receipt in two phases: first a pre-confirmation summary built from the
 * fragment's arguments, then a success or failure view once the transfer call returns.
 * onCreateView binds the views and click listeners, keeps the arguments in bundle1 and draws the
 * summary. Pressing Proceed sends the request through Retrofit, and the callback packs the reply
 * into a Bundle that setData uses to redraw the layout. bundle1, st_serviceid and st_membermsrno
 * are set while the summary is drawn and read again when submitting and redrawing, so
 * summarysetData has to run before Proceed can be pressed.
 */
package com.zalreFen.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zalreFen.R;
import com.zalreFen.activity.FundRequestActivity;
import com.zalreFen.activity.MainActivity;
import com.zalreFen.controller.AppController;
import com.zalreFen.utils.PrefManager;
import com.zalreFen.utils.Utitlity;
import com.zalreFen.web_service.APIService;
import com.zalreFen.web_service.RetrofitBuilder;
import com.zalreFen.web_service.model.GetFrundTransferResponseBean;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FundReq_Recipit_Fragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    Bundle bundle1;
    private TextView txt_to_mobile, txt_name, txt_tomember_info, txt_trans_amt, txt_tr_date_time, txt_trans_id, txt_top_status,txt_remark;
    private ImageView iv_status, iv_printer, iv_transStatus;
    private Button btn_trans, btn_trans_failure;
    private Context context;
    public ProgressDialog progressDialog;
    public PrefManager prefManager;
    /**
     * st_membermsrno comes from the "fund_membermsrno" argument and is sent as ToMsrNo only when
     * st_serviceid is 110.
     */
    private String st_membermsrno = "", st_membermsrName = "";
    private LinearLayout LL_transID,LL_remark;
    /**
     * Set once when the summary is drawn; the failure branch of setData shows it again, because a
     * failed reply carries no server time.
     */
    String mydate = "";
    /**
     * Chooses the request type and the labels: 110 sends a downline transfer by member number,
     * while 108 and 1081 send a transfer by mobile number. It stays 0 until summarysetData reads
     * it.
     */
    private int st_serviceid = 0;
    private String mParam1;
    private String mParam2;

    public FundReq_Recipit_Fragment() {
        // Required empty public constructor
    }


    /**
     * Only the two param keys are stored here, but the screen reads "fund_*" keys from the same
     * argument Bundle, so a caller must add those keys as well.
     */
    public static FundReq_Recipit_Fragment newInstance(String param1, String param2) {
        FundReq_Recipit_Fragment fragment = new FundReq_Recipit_Fragment();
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
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_fundreq_recipit, container, false);
        // If binding or the summary throws, the exception is only printed and the view is still
        // returned, possibly half filled.
        try {

            bindView(view);
            // Assigned after bindView. This works because the listeners read bundle1 only when
            // clicked, not while they are being set up.
            bundle1=getArguments();
            summarysetData();


        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void bindView(View view){
        // The activity context is kept for the callbacks, which use it for toasts and for color
        // lookups in setData.
        context = getActivity();
        prefManager = new PrefManager(getActivity());
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        iv_status = (ImageView) view.findViewById(R.id.iv_status);
        iv_printer = (ImageView) view.findViewById(R.id.iv_printer);
        iv_transStatus = (ImageView) view.findViewById(R.id.iv_transStatus);
        txt_top_status = (TextView) view.findViewById(R.id.txt_tr_status_top_msg);
        txt_tr_date_time = (TextView) view.findViewById(R.id.txt_tr_date_time);
        txt_trans_amt = (TextView) view.findViewById(R.id.txt_AMT);
        txt_to_mobile = (TextView) view.findViewById(R.id.txt_to_mobile);
        txt_name = (TextView) view.findViewById(R.id.txt_name);
        txt_tomember_info = (TextView) view.findViewById(R.id.txt_tomember_info);
        txt_trans_id = (TextView) view.findViewById(R.id.txt_trans_id);
        txt_remark = (TextView) view.findViewById(R.id.txt_remark);
        LL_remark= (LinearLayout) view.findViewById(R.id.LL_remark);
        LL_transID = (LinearLayout) view.findViewById(R.id.LL_transID);
        btn_trans = (Button) view.findViewById(R.id.btn_trans);
        btn_trans_failure = (Button) view.findViewById(R.id.btn_trans_failure);

        // Printing is delegated to the host. The cast means this fragment must be hosted by a
        // FundRequestActivity, or a tap throws ClassCastException.
        iv_printer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FundRequestActivity)getActivity()).prinPDF();

            }
        });

        btn_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The recipient mobile, amount and remark are taken from the original arguments,
                // not from the on-screen text, which setData may already have replaced.
                callAPISubmit(bundle1.getString("fund_ed_tomobile"),bundle1.getString("fund_ed_transferAMT"),
                        (bundle1.getString("fund_ed_remark")));

            }
        });

        // After a reply this button reads "Done" or "Try Again", and in both cases it closes the
        // host activity.
        btn_trans_failure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().finish();

            }
        });


    }

    private void summarysetData(){

        btn_trans.setText("Proceed");
        txt_top_status.setText("Pre-Confirmation");
        // Formatted with the default locale's date-time style, using the device clock.
        mydate = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
        LL_remark.setVisibility(View.VISIBLE);
        LL_transID.setVisibility(View.GONE);
        btn_trans.setVisibility(View.VISIBLE);
       txt_tr_date_time.setText(mydate);


        // getInt returns 0 when the key is missing, which matches neither service branch in
        // callAPISubmit.
        st_serviceid=bundle1.getInt("fund_serviceid");
        st_membermsrno=bundle1.getString("fund_membermsrno");
        // For service 110 both the name and the mobile field show the member name, since that
        // transfer is addressed by member number rather than by mobile.
        if(st_serviceid==110){
            txt_name.setText(bundle1.getString("fund_memberName"));
            txt_to_mobile.setText(bundle1.getString("fund_memberName"));

        }else {
            txt_name.setText(bundle1.getString("fund_firmname"));
            txt_to_mobile.setText(bundle1.getString("fund_ed_tomobile"));

        }


        txt_trans_amt.setText(bundle1.getString("fund_ed_transferAMT"));
        txt_tomember_info.setText(bundle1.getString("fund_ed_tomemberinfo"));
        txt_remark.setText(bundle1.getString("fund_ed_remark"));


    }

    /**
     * A status_code of "0" is success: date, amount, mobile, member info and transaction id come
     * from the reply, and the name is refreshed only for service 110. Any other code restores the
     * summary values from bundle1 and mydate, shows the server message in red and hides Proceed.
     * The caller must always put "status_code", or equals would be called on null.
     */
    private void setData(Bundle bundle) {


        if (bundle.getString("status_code").equals("0")) {

            txt_tr_date_time.setText(bundle.getString("fund_datetime"));
            txt_trans_amt.setText(bundle.getString("fund_transferAMT"));
            // For services other than 110 the name keeps the firm name drawn by summarysetData.
            if(st_serviceid==110){
                txt_name.setText(bundle1.getString("fund_memberName"));
            }

            txt_to_mobile.setText(bundle.getString("fund_tomobile"));
            txt_tomember_info.setText(bundle.getString("fund_tomemberinfo"));
            txt_trans_id.setText(bundle.getString("fund_transid"));
            iv_transStatus.setImageResource(R.drawable.trans_success);
            txt_top_status.setText(bundle.getString("status_message"));
            txt_top_status.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
            iv_status.setImageResource(R.drawable.fund_transfer_success);
            btn_trans_failure.setVisibility(View.VISIBLE);
            btn_trans_failure.setText("Done");
            // On success the transaction id row replaces the remark row.
            LL_transID.setVisibility(View.VISIBLE);
            LL_remark.setVisibility(View.GONE);
            btn_trans.setVisibility(View.GONE);

        } else {
            btn_trans_failure.setText("Try Again");
            LL_transID.setVisibility(View.GONE);
            LL_remark.setVisibility(View.VISIBLE);
            btn_trans_failure.setVisibility(View.VISIBLE);
            btn_trans.setVisibility(View.GONE);

            iv_status.setImageResource(R.drawable.fund_transfer_failed);
            iv_transStatus.setImageResource(R.drawable.icon_wrong);
            txt_top_status.setText(bundle.getString("status_message"));
            txt_top_status.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
            txt_tr_date_time.setText(mydate);

            if(st_serviceid==110){
                txt_name.setText(bundle1.getString("fund_memberName"));
                txt_to_mobile.setText(bundle1.getString("fund_memberName"));
            }else {
                txt_name.setText(bundle1.getString("fund_firmname"));
                txt_to_mobile.setText(bundle1.getString("fund_ed_tomobile"));
            }

            txt_trans_amt.setText(bundle1.getString("fund_ed_transferAMT"));
            txt_tomember_info.setText(bundle1.getString("fund_ed_tomemberinfo"));
            txt_remark.setText(bundle1.getString("fund_ed_remark"));
        }
    }
    private void callAPISubmit(String edTomobile, String ed_transferAMT, String ed_remark) {

        try {
            // Shown before the request is built. Each exit path (onResponse, onFailure and the
            // outer catch) dismisses it.
            progressDialog.show();
            HashMap<String, String> objectMap = new HashMap<>();

            JSONObject objInput = new JSONObject();

            // For example, service 110 sends ActionName "DownlineFundTransfer" with ToMsrNo, and
            // 108 sends "FundTransfer" with ToMemberMobile. Other ids add neither an action nor a
            // recipient.
            if(st_serviceid==110) {
                objInput.put("ActionName", "DownlineFundTransfer");
                objInput.put("ToMsrNo", st_membermsrno);
            }else if(st_serviceid==108  || st_serviceid==1081){

                objInput.put("ActionName", "FundTransfer");
                objInput.put("ToMemberMobile", edTomobile);
            }

            // Credentials, reseller number and app type are read from static fields on
            // AppController, and GUID from a static field on FundRequestActivity.
            objInput.put("LoginPassword", AppController.loginPassword);
            objInput.put("LoginID", AppController.loginId);
            objInput.put("ResellerMsrNo",AppController.resellerMsrNo);
            objInput.put("Amount",ed_transferAMT);
            objInput.put("Remark",ed_remark);
            objInput.put("GUID",FundRequestActivity.guiid);
            objInput.put("MACAddress",MainActivity.imeiNumber);
            objInput.put("OSType", Utitlity.getInstance().getSystemDetial());
            objInput.put("IPAddress", Utitlity.getLocalIpAddress());
            objInput.put("AppType",AppController.appType);

            // The whole JSON object travels as a single string under the "RequestJson" key of the
            // map handed to getFundTransfer.
            objectMap.put("RequestJson", objInput.toString());

            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            Call<GetFrundTransferResponseBean> responseBeanCall = service.getFundTransfer(objectMap);
            // enqueue runs the call in the background, and on Android Retrofit delivers both
            // callbacks on the main thread, so they may update views directly.
            responseBeanCall.enqueue(new Callback<GetFrundTransferResponseBean>() {
                @Override
                public void onResponse(Call<GetFrundTransferResponseBean> call, Response<GetFrundTransferResponseBean> response) {
                    progressDialog.dismiss();
                    // With a null body nothing is redrawn, so the summary and the Proceed button
                    // stay on screen, and the HTTP status is shown.
                    if (response != null && response.body() != null) {
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {

                            // If getData() returns null, the exception is caught and its message
                            // is shown as a toast, and the summary stays on screen.
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("status_code", response.body().getStatusCode());
                                bundle.putString("status_message", response.body().getMessage());
                                bundle.putString("fund_tomobile", response.body().getData().getToMobile());
                                bundle.putString("fund_tomemberinfo", response.body().getData().getToMemberInfo());
                                bundle.putString("fund_datetime", response.body().getData().getDateTime());
                                bundle.putString("fund_transferAMT", response.body().getData().getAmountTransferred());
                                bundle.putString("fund_transid", response.body().getData().getTransactionID());
                                setData(bundle);
                            } catch (Exception e) {
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            // A non-zero status reply carries no data block, so only the code and
                            // message are passed on to setData.
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("status_code", response.body().getStatusCode());
                                bundle.putString("status_message", response.body().getMessage());
                                setData(bundle);
                            } catch (Exception e) {
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                Log.d("errorrespose",e.getMessage());
                            }

                        }
                    } else {
                        Utitlity.getInstance().showToast(context, response.message());
                    }


                }

                @Override
                public void onFailure(Call<GetFrundTransferResponseBean> call, Throwable t) {
                    // A network or parsing error: the summary and the Proceed button remain, so
                    // the user can press Proceed again.
                    progressDialog.dismiss();
                    Utitlity.getInstance().showToast(context, t.getMessage());
                    // String.valueOf turns a null message into the text "null", because Log.d
                    // needs a non-null message.
                    Log.d("failurerespose", String.valueOf(t.getMessage()));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("requestError",e.getMessage());
            progressDialog.dismiss();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is consumed by returning true, with no action taken and without passing it
        // to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientation cases do nothing, so only the superclass handling takes effect.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                break;
        }
    }
}
