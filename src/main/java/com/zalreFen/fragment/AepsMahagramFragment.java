/*
 * Shows the same AePS card menu, but the registration card first fetches agent settings from the
 * server and then opens DashboardActivity from org.egram.aepslib. The history cards and the web
 * view cards are routed as in onClick below, while the registration card calls CallAPIAeps. Its
 * Retrofit callback copies the first Mahagram_Data entry into the key and bc fields, and
 * AepsMahagram turns those fields into extras and starts the dashboard for a result.
 * onActivityResult then shows that result in a toast.
 */
package com.zalreFen.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.zalreFen.R;
import com.zalreFen.activity.AePs2HistoryActivity;
import com.zalreFen.activity.WebViewActivity;
import com.zalreFen.controller.AppController;
import com.zalreFen.utils.PrefManager;
import com.zalreFen.utils.Utitlity;
import com.zalreFen.web_service.APIService;
import com.zalreFen.web_service.RetrofitBuilder;
import com.zalreFen.web_service.model.AepsResponseBean;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.egram.aepslib.DashboardActivity;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AepsMahagramFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public ProgressDialog progressDialog;
    public PrefManager prefManager;
    TextView txt_trans_amt, txt_trans_num, txt_bnk_trans_id, txt_bnk_name, txt_uid_number,
            txt_top_status, txt_status;
    CardView ll_AePS_satlement, ll_member_reg, ll_AePS_profit, ll_charge_slab, ll_Terms_cond, ll_View_History;
    CardView ll_View_first;
    RelativeLayout ll_View_second;
    private Context context;
    private CardView ll_registration;
    /**
     * These seven fields are written only by the CallAPIAeps callback and read only by
     * AepsMahagram; they stay null until a successful response fills them.
     */
    private String saltkey;
    private String secretkey;
    /**
     * The same field is passed to startActivityForResult and checked in onActivityResult, so the
     * two stay matched and results from other requests are ignored.
     */
    private int INTENT_CODE = 300;
    private String bc_id;
    private String bc_emailid;
    private String bc_userid;
    private String bc_phoneno;
    private String cpid;
    private CardView ll_View_Downline_his;
    private CardView ll_AePS_Withdrawal_Report;
    private String mParam1;
    private String mParam2;
    /**
     * Held in a field so the CountDownTimer in showCustomToast can show the same toast again and
     * finally cancel it.
     */
    private Toast mToastToShow;

    /**
     * Puts both strings in the arguments Bundle so they outlive the system recreating the
     * fragment; onCreate copies them into mParam1 and mParam2.
     */
    public static AepsMahagramFragment newInstance(String param1, String param2) {
        AepsMahagramFragment fragment = new AepsMahagramFragment();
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
        // A failure inside bindView is only printed, and the view is still returned; cards bound
        // after the failing line then get no listener.
        View view = inflater.inflate(R.layout.fragment_aeps_two, container, false);
        try {
            bindView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void bindView(View view) {
        // The intent helpers, the dashboard launch and the result toast all use this context, so
        // it must be set before any tap.
        context = getActivity();
        prefManager = new PrefManager(context);
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        ll_View_first = view.findViewById(R.id.card_dmr);
        ll_View_second = view.findViewById(R.id.card_result);

        // result
        txt_trans_amt = view.findViewById(R.id.txt_AMT);
        txt_trans_num = view.findViewById(R.id.txt_tr_number);
        txt_bnk_trans_id = view.findViewById(R.id.txt_tr_bnk_ref_num);
        txt_bnk_name = view.findViewById(R.id.txt_bnk_name);
        txt_uid_number = view.findViewById(R.id.txt_uid_number);
        txt_top_status = view.findViewById(R.id.txt_tr_status_top_msg);
        txt_status = view.findViewById(R.id.txt_tr_status_msg);

        // Nine cards get this fragment as listener here, and each needs a matching branch in
        // onClick.
        ll_registration = view.findViewById(R.id.ll_remater_reg);
        ll_registration.setOnClickListener(this);
        ll_View_History = view.findViewById(R.id.ll_View_History);
        ll_Terms_cond = view.findViewById(R.id.ll_Terms_cond);
        ll_View_Downline_his = view.findViewById(R.id.ll_View_Downline_his);
        ll_charge_slab = view.findViewById(R.id.ll_charge_slab);
        ll_AePS_profit = view.findViewById(R.id.ll_AePS_profit);
        ll_member_reg = view.findViewById(R.id.ll_member_reg);
        ll_AePS_satlement = view.findViewById(R.id.ll_AePS_satlement);
        ll_AePS_Withdrawal_Report = view.findViewById(R.id.ll_AePS_Withdrawal_Report);
        ll_View_History.setOnClickListener(this);
        ll_View_Downline_his.setOnClickListener(this);
        ll_Terms_cond.setOnClickListener(this);
        ll_charge_slab.setOnClickListener(this);
        ll_AePS_profit.setOnClickListener(this);
        ll_member_reg.setOnClickListener(this);
        ll_AePS_satlement.setOnClickListener(this);
        ll_AePS_Withdrawal_Report.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Unlike the other cards, registration opens no screen directly; it first starts a network
        // request, and the dashboard opens only from that request's callback.
        if (view == ll_registration) {
            CallAPIAeps();

        } else if (view == ll_View_History) {
            historyIntent(120);


        } else if (view == ll_View_Downline_his) {
            historyIntent(121);


        } else if (view == ll_Terms_cond) {
            CallIntentWebView3(162);
        } else if (view == ll_charge_slab) {
            CallIntentWebView3(161);
        } else if (view == ll_AePS_profit) {
            CallIntentWebView3(163);
        } else if (view == ll_member_reg) {
            CallIntentWebView3(164);
        } else if (view == ll_AePS_satlement) {
            CallIntentWebView3(165);
        } else if (view == ll_AePS_Withdrawal_Report) {
            CallIntentWebView3(168);
        }
    }

    /**
     * Passes the seven values fetched by CallAPIAeps under fixed extra keys. Because
     * startActivityForResult is called on the fragment, the reply comes back to this fragment's
     * onActivityResult tagged with INTENT_CODE.
     */
    private void AepsMahagram() {
        Intent mIntent = new Intent(context, DashboardActivity.class);
        mIntent.putExtra("saltKey", saltkey);
        mIntent.putExtra("secretKey", secretkey);
        mIntent.putExtra("BcId", bc_id);
        mIntent.putExtra("UserId", bc_userid);
        mIntent.putExtra("bcEmailId", bc_emailid);
        mIntent.putExtra("Phone1", bc_phoneno);
        mIntent.putExtra("cpid", cpid);
        startActivityForResult(mIntent, INTENT_CODE);
    }

    private void CallAPIAeps() {
        try {

            // The stored login id and password from PrefManager and the reseller number go into
            // one JSON object, which is sent as a string under the single map entry RequestJson.
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            JSONObject attributeObj = new JSONObject();
            attributeObj.put("ActionName", "GetImportantSetting");
            attributeObj.put("LoginID", prefManager.getString("userID_"));
            attributeObj.put("LoginPassword", prefManager.getString("password_"));
            attributeObj.put("ResellerMsrNo", AppController.resellerMsrNo);
            HashMap<String, String> map = new HashMap<>();
            map.put("RequestJson", attributeObj.toString());
            // enqueue returns at once and a callback runs later, so the fields are filled
            // asynchronously, and a second tap before the reply sends a second request.
            apiService.getAepsKeyResponse(map).enqueue(new Callback<AepsResponseBean>() {
                @Override
                public void onResponse(Call<AepsResponseBean> call, Response<AepsResponseBean> response) {
                    if (response != null && response.body() != null) {
                        // A status code of "0" counts as success, and any other code shows the
                        // server's message in a snackbar. A null response or body shows nothing at
                        // all.
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {

                                if (response.body().getData() != null) {
                                    try {
                                        // Only the first DataBean and its first Mahagram_Data
                                        // entry are read. An empty list throws
                                        // IndexOutOfBoundsException, which the catch below turns
                                        // into the same not-registered snackbar.
                                        List<AepsResponseBean.DataBean> mahagram_data = response.body().getData();
                                        saltkey = mahagram_data.get(0).getMahagram_Data().get(0).getSaltkey();
                                        secretkey = mahagram_data.get(0).getMahagram_Data().get(0).getSecretkey();
                                        bc_id = mahagram_data.get(0).getMahagram_Data().get(0).getBc_id();
                                        bc_userid = mahagram_data.get(0).getMahagram_Data().get(0).getBc_userid();
                                        bc_emailid = mahagram_data.get(0).getMahagram_Data().get(0).getBc_email();
                                        bc_phoneno = mahagram_data.get(0).getMahagram_Data().get(0).getBc_phone1();
                                        cpid = mahagram_data.get(0).getMahagram_Data().get(0).getCpid();

                                        // An empty bc_id means the agent is not registered, so the
                                        // dashboard is not opened. A null bc_id throws here and
                                        // also ends in the catch's snackbar.
                                        if (!bc_id.equals("")) {
                                            AepsMahagram();
                                        } else {
                                            Utitlity.getInstance().
                                                    showSnackBar("BC(agent id)not register yet.", getActivity());
                                        }


                                    } catch (Exception e) {
                                        Log.d("Error", String.valueOf(e.getMessage()));
                                        Utitlity.getInstance().showSnackBar("BC(agent id)not register yet.", getActivity());
                                    }
                                } else {
                                    Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                                }

                            String date = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());

                        } else {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        }
                    }
                }

                @Override
                public void onFailure(Call<AepsResponseBean> call, Throwable t) {
                    // Network and conversion errors show the throwable's message, and the request
                    // is not retried.
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                }
            });
        } catch (Exception e) {
            // Catches JSONException from put and anything thrown while building the call, and only
            // prints the stack trace, so the user sees no message.
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // the SDK screen may close without a result intent
        if (requestCode == INTENT_CODE && data != null) {
            // Both branches read the StatusCode and Message extras and show them joined in a
            // toast. They differ only by the "message " prefix when resultCode is not RESULT_OK,
            // and an absent extra appears as null in the text.
            if (resultCode == Activity.RESULT_OK) {
                String status = data.getStringExtra("StatusCode");
                String msg = data.getStringExtra("Message");
                Toast.makeText(context, status + msg, Toast.LENGTH_SHORT).show();
                Log.d("response", msg);
            } else {
                String status = data.getStringExtra("StatusCode");
                String msg = data.getStringExtra("Message");
                Toast.makeText(context, "message " + status + msg, Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Keeps a long toast on screen for about 20 seconds by showing it again on every 1000 ms tick
     * until the timer finishes, then cancels it. The text is the message prefixed with
     * "Response.".
     */
    public void showCustomToast(String message) {
        mToastToShow = Toast.makeText(getActivity(), "Response." + message, Toast.LENGTH_LONG);
        // Set the toast and duration
        int toastDurationInMilliSeconds = 20000;
        CountDownTimer mCountDownTimer;
        mCountDownTimer = new CountDownTimer(toastDurationInMilliSeconds, 1000) {
            public void onTick(long millisUntilFinished) {
                mToastToShow.show();
            }

            public void onFinish() {
                mToastToShow.cancel();
            }
        };

        // Show the toast and starts the countdown
        mToastToShow.show();
        mCountDownTimer.start();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The Up button finishes the host activity, and returning true consumes the event.
        if (id == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            int orientation = newConfig.orientation;
        }
    }


    /**
     * Starts AePs2HistoryActivity with fragType under "Frag_Type"; onClick passes 120 or 121.
     */
    public void historyIntent(int fragType) {
        Intent intent = new Intent(context, AePs2HistoryActivity.class);
        intent.putExtra("Frag_Type", fragType);
        startActivity(intent);
    }

    /**
     * Starts WebViewActivity, and the Frag_Type integer is its only extra.
     */
    private void CallIntentWebView3(int fragType) {
        Intent intent = new Intent(context, WebViewActivity.class);

        intent.putExtra("Frag_Type", fragType);
        startActivity(intent);

    }

}
