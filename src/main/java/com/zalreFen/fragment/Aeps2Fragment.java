/*
 * Runs an AePS (Aadhaar-enabled payment) screen. A menu card opens history or web report screens,
 * and a bank picker starts a transaction. Picking a bank first fetches an access key and agent id
 * from the server, then launches AepsBankActivity with request code 300. onActivityResult parses
 * the JSON result, refreshes the wallet balance, posts the raw result back to the server and fills
 * the result card. SetHandleResultView switches the cards and styles the status, using the shared
 * fields jsonTransactionJsonObject, status, message and tamt. bindView must run before any of this
 * because every handler uses the views it binds.
 */
package com.zalreFen.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.aeps.banksdk.AepsBankActivity;
import com.zalreFen.R;
import com.zalreFen.activity.AePs2HistoryActivity;
import com.zalreFen.activity.Main_Aeps_Activity;
import com.zalreFen.activity.RaisedisputeActivity;
import com.zalreFen.activity.WebViewActivity;
import com.zalreFen.controller.AppController;
import com.zalreFen.utils.PrefManager;
import com.zalreFen.utils.Utitlity;
import com.zalreFen.web_service.APIService;
import com.zalreFen.web_service.RetrofitBuilder;
import com.zalreFen.web_service.model.AepsResponseBean;
import com.zalreFen.web_service.model.AepstwostatusResponse;
import com.zalreFen.web_service.model.GetBalanceResponseBean;
import com.zalreFen.web_service.model.GetLoginDetailResponseBean;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One listener serves every click by comparing the clicked view with the bound fields, so a new
 * clickable view must be both bound and listened to in bindView and matched in onClick.
 */
public class Aeps2Fragment extends Fragment  implements View.OnClickListener {
    private CardView ll_registration;
    private CardView ll_View_Downline_his,ll_AePS_Withdrawal_Report;
    CardView ll_View_History,ll_charge_slab,ll_Terms_cond,ll_member_reg,ll_AePS_satlement,ll_AePS_profit;
    private TextView txtDisupt;
    CardView   ll_View_first;
    RelativeLayout   ll_View_second;
    /**
     * Result-card labels, filled from the bank screen's JSON in onActivityResult.
     */
    TextView txt_trans_amt,txt_trans_num,txt_bnk_trans_id,txt_bnk_name,txt_uid_number,txt_top_status,
            txt_status,txt_member_id;
    ImageView  iv_transStatus;private CardView card_select_bnk;
    public static final String  RISEINTECH_PASSWORD = "YOUR_PASSWORD";
    public static final String   AGENT_ID = "YOUR_AGENT_ID";
    public static final String     RISETECH_DEV_ID = "YOUR_DEV_ID";
    public PrefManager prefManager;
    public ProgressDialog progressDialog;
    private Context context;
    private Toast mToastToShow;
    Button another_trans;
    /**
     * status and message come from the latest bank result, and AepsResponse holds that result's
     * raw JSON text as sent back to the server.
     */
    String status,message,AepsResponse;
    TextView txt_tr_date_time,txt_outlet_id;
    ImageView btn_icici,btn_fino,btn_yes,iv_printer;
    private String agentId,accessKey;
    TextToSpeech textToSpeech;
    /**
     * Values read from the latest transaction JSON; tid is also passed as transID to the dispute
     * screen.
     */
    String bnkname,refernceno,service,stanno,tamt,tid,tno,uid;private String uniqueID;
    /**
     * state picks what the another-transaction button does: 0 goes back to the menu card, 1 shows
     * the result card again, and any other value changes nothing.
     */
    int count = 0;private int state = 0;
    /**
     * Stays null until a bank result is parsed; SetHandleResultView shows the menu card while it
     * is null and the result card once it is set.
     */
    JSONObject jsonTransactionJsonObject;
    /**
     * selectbank is set by the bank buttons just before CallAPIAepsTwo and is passed to the bank
     * screen as the "bank" extra.
     */
    int cntapicall =0;String selectbank="";
    private Menu menu;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public Aeps2Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Aeps2Fragment.
     */
    public static Aeps2Fragment newInstance(String param1, String param2) {
        // The two strings go into the arguments Bundle so that the framework restores them when it
        // recreates the fragment; onCreate reads them back.
        Aeps2Fragment fragment = new Aeps2Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the plain constructor was used, and mParam1 and mParam2 then
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View  rootView = inflater.inflate(R.layout.fragment_aeps_two, container, false);
        // bindView has to come first because SetHandleResultView touches the bound views; any
        // exception is printed and the inflated view is still returned, possibly not fully wired.
        try{
            bindView(rootView);
            SetHandleResultView();
        }catch (Exception e){
            e.printStackTrace();
        }
        return rootView;
    }

    private void bindView(View view){
        // The host activity serves as context for intents, resources and the progress dialog.
        context = getActivity();
        prefManager = new PrefManager(getActivity());
        progressDialog = Utitlity.getInstance().getProgressDialog(context,"Please wait");
        ll_View_first = view.findViewById(R.id.card_dmr);
        ll_View_second = view.findViewById(R.id.card_result);
        txt_trans_amt = view.findViewById(R.id.txt_AMT);
        txt_trans_num = view.findViewById(R.id.txt_tr_number);
        txt_bnk_trans_id = view.findViewById(R.id.txt_tr_bnk_ref_num);
        txt_bnk_name = view.findViewById(R.id.txt_bnk_name);
        txt_uid_number = view.findViewById(R.id.txt_uid_number);
        txt_top_status = view.findViewById(R.id.txt_tr_status_top_msg);
        txt_status = view.findViewById(R.id.txt_tr_status_msg);
        iv_transStatus = view.findViewById(R.id.iv_transStatus);
        txt_member_id = view.findViewById(R.id.txt_member_id);
        card_select_bnk = view.findViewById(R.id.card_select_bnk);
        another_trans = view.findViewById(R.id.btn_trans);
        btn_icici = view.findViewById(R.id.btn_icici);
        btn_fino = view.findViewById(R.id.btn_fino);
        btn_yes = view.findViewById(R.id.btn_yes);
        iv_printer = view.findViewById(R.id.iv_printer);
        txtDisupt = view.findViewById(R.id.txtDisupt);

        Utitlity.getInstance().voicecode(getContext());
        Gson gson = new Gson();
        // The profile is stored as JSON under "CompletedProfile_"; when nothing is stored, parsing
        // gives null and the member id label keeps its layout text.
        GetLoginDetailResponseBean.DataBean Profile = gson.fromJson(prefManager.getString("CompletedProfile_"), GetLoginDetailResponseBean.DataBean.class);
        if (Profile != null) {
            String memberId = Profile.getMemberID();
            txt_member_id.setText(memberId + "");
        }
        txt_outlet_id = view.findViewById(R.id.txt_outlet_id);
        txt_tr_date_time = view.findViewById(R.id.txt_tr_date_time);
        // Stamps the result card with the current time in the default locale format;
        // CallAPIAepsTwo stamps it again when keys arrive.
        String currentDateTimeString = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
        txt_tr_date_time.setText(currentDateTimeString);

        ll_registration = view.findViewById(R.id.ll_remater_reg);
        ll_View_History = view.findViewById(R.id.ll_View_History);
        ll_Terms_cond = view.findViewById(R.id.ll_Terms_cond);
        ll_View_Downline_his = view.findViewById(R.id.ll_View_Downline_his);
        ll_charge_slab = view.findViewById(R.id.ll_charge_slab);
        ll_AePS_profit = view.findViewById(R.id.ll_AePS_profit);
        ll_member_reg = view.findViewById(R.id.ll_member_reg);
        ll_AePS_satlement = view.findViewById(R.id.ll_AePS_satlement);
        ll_AePS_Withdrawal_Report = view.findViewById(R.id.ll_AePS_Withdrawal_Report);

        ll_registration.setOnClickListener(this);
        ll_View_History.setOnClickListener(this);
        ll_View_Downline_his.setOnClickListener(this);
        ll_Terms_cond.setOnClickListener(this);
        ll_charge_slab.setOnClickListener(this);
        ll_AePS_profit.setOnClickListener(this);
        ll_member_reg.setOnClickListener(this);
        ll_AePS_satlement.setOnClickListener(this);
        ll_AePS_Withdrawal_Report.setOnClickListener(this);
        iv_printer.setOnClickListener(this);
        another_trans.setOnClickListener(this);
        btn_icici.setOnClickListener(this);
        btn_fino.setOnClickListener(this);
        btn_yes.setOnClickListener(this);
        txtDisupt.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Registration swaps the menu card for the bank picker; no network call happens until a
        // bank is chosen.
        if(v==ll_registration){
            card_select_bnk.setVisibility(View.VISIBLE);
            ll_View_first.setVisibility(View.GONE);

        }else if(v==ll_View_History){
            // The numeric code travels as Frag_Type so that AePs2HistoryActivity can pick which
            // history to show.
            historyIntent(120);
        }else if (v==ll_View_Downline_his){
            historyIntent(121);
        }else if(v==ll_Terms_cond){
            // Each report card opens WebViewActivity with its own Frag_Type code.
            CallIntentWebView3(157);
        }else if(v==ll_charge_slab){
            CallIntentWebView3(156);
        }else if(v==ll_AePS_profit){
            CallIntentWebView3(158);
        }else if(v==ll_member_reg){
            CallIntentWebView3(159);
        }else if(v==ll_AePS_satlement){
            CallIntentWebView3(160);
        }else if(v==ll_AePS_Withdrawal_Report){
            CallIntentWebView3(168);
        }else if(v==iv_printer){
            ((Main_Aeps_Activity)getActivity()).prinPDF();
        }else if(v==another_trans){
            // State 0 resets the call counter and returns to the menu card, hiding the picker,
            // this button and the result card.
            if(state == 0) {
                cntapicall =0;
                ll_View_first.setVisibility(View.VISIBLE);
                card_select_bnk.setVisibility(View.GONE);
                another_trans.setVisibility(View.GONE);
                ll_View_second.setVisibility(View.GONE);

            }else if (state == 1){
                ll_View_first.setVisibility(View.GONE);
                card_select_bnk.setVisibility(View.GONE);
                another_trans.setVisibility(View.VISIBLE);
                ll_View_second.setVisibility(View.VISIBLE);
            }

        }else if(v==btn_icici){
            // Each bank button records its bank name and then fetches keys; the bank screen opens
            // only from the response callback.
            selectbank = "ICICI";
            CallAPIAepsTwo();

        }else if(v==btn_fino){
            selectbank = "FINO";
            CallAPIAepsTwo();
        }else if(v==btn_yes){
            selectbank = "YES";
            CallAPIAepsTwo();
        }else if(v==txtDisupt){

            // Opens the dispute screen with Frag_Type 111 and the id of the last transaction
            // shown.
            Intent in = new Intent(context, RaisedisputeActivity.class);

            in.putExtra("Frag_Type", 111);
            in.putExtra("transID", tid);
            startActivity(in);
        }
    }

    /**
     * Request code 300 is the one onActivityResult matches; accessKey and agentId must already be
     * filled by CallAPIAepsTwo's response.
     */
    void initAEPSICICBank() {
        Intent in = new Intent(context, AepsBankActivity.class);
        in.putExtra("accessKey", accessKey);
        in.putExtra("agentId", agentId);
        in.putExtra("bank", selectbank);
        startActivityForResult(in, 300);
    }

    /**
     * Posts action GetImportantSetting with the stored login, password and reseller number, and
     * waits for the access key and agent id before launching the bank screen.
     */
    private void CallAPIAepsTwo(){
        try {
            // The dialog opens before enqueue and is dismissed in both callbacks.
            progressDialog.show();
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> modelMap = new HashMap<>();
            JSONObject jsObject = new JSONObject();
            jsObject.put("ActionName", "GetImportantSetting");
            jsObject.put("LoginID", prefManager.getString("userID_"));
            jsObject.put("LoginPassword",   prefManager.getString("password_"));
            jsObject.put("ResellerMsrNo", AppController.resellerMsrNo);
            modelMap.put("RequestJson",jsObject.toString());
            Call<AepsResponseBean> getCall = apiService.getAepsKeyResponse(modelMap);
            getCall.enqueue(new Callback<AepsResponseBean>() {
                @Override
                public void onResponse(Call<AepsResponseBean> call, Response<AepsResponseBean> response) {
                    progressDialog.dismiss();
                    if (response != null && response.body() != null) {
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            // The key and agent id come from the first NetPaisa_Data record of the
                            // first data entry; the outlet label shows the agent id.
                            accessKey = response.body().getData().get(0).getNetPaisa_Data().get(0).getAccessKey();
                            agentId = response.body().getData().get(0).getNetPaisa_Data().get(0).getAgent_id();
                            txt_outlet_id.setText(agentId);
                            String currentDateTimeString = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
                            txt_tr_date_time.setText(currentDateTimeString);

                            // An empty agent id shows the onboarding snackbar in place of the bank
                            // screen.
                            if(!agentId.equals("")){
                                initAEPSICICBank();
                            }else{
                                Utitlity.getInstance().showSnackBar("User Not onborded yet.",getActivity());
                            }
                        } else {
                            // Any non-zero status shows the server's message; a network failure
                            // shows its own.
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        }
                    }
                }

                @Override
                public void onFailure(Call<AepsResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the raw bank result to the server as ResponseJson under action GetAepsResponse; only a
     * non-zero status code shows the server message, and a failure just closes the dialog.
     */
    private void CallAPIAepsResponse(String AepsResponse){

        try {
            progressDialog.show();
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> modelMap = new HashMap<>();
            JSONObject jsObject = new JSONObject();
            jsObject.put("ActionName", "GetAepsResponse");
            jsObject.put("LoginID", prefManager.getString("userID_"));
            jsObject.put("LoginPassword",   prefManager.getString("password_"));
            jsObject.put("ResellerMsrNo", AppController.resellerMsrNo);
            jsObject.put("ResponseJson", AepsResponse);

            modelMap.put("RequestJson",jsObject.toString());
            Call<AepstwostatusResponse> getCall = apiService.getAepsTransResponse(modelMap);
            getCall.enqueue(new Callback<AepstwostatusResponse>() {
                @Override
                public void onResponse(Call<AepstwostatusResponse> call, Response<AepstwostatusResponse> response) {
                    progressDialog.dismiss();
                    if (response != null && response.body() != null) {
                        if (!response.body().getStatusCode().equalsIgnoreCase("0")) {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        }
                    }
                }

                @Override
                public void onFailure(Call<AepstwostatusResponse> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A random UUID loses its four hyphens, leaving 32 hex characters, and the first 15 are kept
     * and also stored in uniqueID; "123e4567-e89b-12d3-a456-426614174000" becomes
     * "123e4567e89b12d".
     */
    public String guidNubmer() {
        uniqueID = UUID.randomUUID().toString();
        String tId = uniqueID.replace("-", "");
        uniqueID = tId.substring(0, 15);
        return uniqueID;
    }

    /**
     * Joins a timestamp with a six-digit random number. "SS" prints milliseconds with at least two
     * digits, so the timestamp has 14 or 15 characters and the id 20 or 21. Any Throwable is
     * swallowed, and the empty starting string is returned.
     */
    public final String createMultipleTransactionID() {
        String innitialTransactionCode = "";
        try {
            String mTimeStamp = new SimpleDateFormat(
                    "yyMMddHHmmssSS").format(new Date());
            Random rand = new Random();
            int min  = (int) Math.pow(10, 5);
            int range = (int) Math.pow(10, 6);
            range -= min;
            // min is 10^5 and range becomes 10^6 - 10^5 = 900000, so nextInt gives 0..899999 and
            // num always lands in 100000..999999, which is six digits.
            int num = rand.nextInt(range) + min;
            String randomNum = String.valueOf(num);
            innitialTransactionCode = mTimeStamp + randomNum;
        } catch (Throwable e) {
        }
        return innitialTransactionCode;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        if (intent == null) {
            return; // backed out of the bank screen: no answer to show
        }
        // message is read before the branch because both paths use it: the result card shows it
        // and the failure path shows it in a snackbar.
        message = intent.getStringExtra("message");
        // request 300 is the bank transaction result
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            try {
                // The "data" extra is the transaction JSON; malformed JSON goes to the catch and
                // leaves the screen as it was.
                jsonTransactionJsonObject = new JSONObject(
                        intent.getStringExtra("data"));
                AepsResponse = String.valueOf(jsonTransactionJsonObject);
                // The balance call is asynchronous, so the UpdateBalance on the next line shows
                // the value held before this transaction; the refreshed value lands in
                // AppController.balance for later use.
                CallAPIGetBalance();
                UpdateBalance(AppController.balance);
                // This call shares progressDialog with the balance call, so whichever response
                // comes first closes it.
                CallAPIAepsResponse(AepsResponse);

                // optString gives an empty string for a missing key, so the labels show blanks
                // rather than "null".
                bnkname = jsonTransactionJsonObject.optString("bankName");
                refernceno = jsonTransactionJsonObject.optString("bankrefrenceNo");
                service = jsonTransactionJsonObject.optString("service");
                stanno = jsonTransactionJsonObject.optString("stanNo");
                tamt = jsonTransactionJsonObject.optString("transactionAmount");
                tid = jsonTransactionJsonObject.optString("transactionId");
                tno = jsonTransactionJsonObject.optString("transactionNO");
                uid = jsonTransactionJsonObject.optString("uidNo");
                status = jsonTransactionJsonObject.optString("status");
                // Styling runs before the labels are set, but it depends only on status, message
                // and tamt, which are already assigned.
                SetHandleResultView();

                txt_bnk_name.setText(bnkname);
                txt_trans_amt.setText(tamt);
                txt_trans_num.setText(tid);
                txt_uid_number.setText(uid);
                txt_status.setText(status);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }else {
            // A request code other than 300, or a result other than OK, shows the bank screen's
            // message as a snackbar.
            String message = intent.getStringExtra("message");
            Utitlity.getInstance().showSnackBar(message,getActivity());
        }
    }

    /**
     * The toast that is shown holds the raw AepsResponse. The timer shows it again on each
     * one-second tick for 20 seconds, longer than a single LENGTH_LONG toast, and then cancels it.
     */
    public void showToast(){
        mToastToShow = Toast.makeText(getActivity(), "bnkname"+bnkname+"refernceno"+refernceno+"service"+
                service+"stanno"+stanno+"tamt"+tamt+"tid"+tid+"tno"+tno+"uid"+uid, Toast.LENGTH_LONG);
        mToastToShow = Toast.makeText(getActivity(), AepsResponse, Toast.LENGTH_LONG);
        final  CountDownTimer timer = new CountDownTimer(20000, 1000)
        {
            public void onTick(long millisUntilFinished)
            {
                mToastToShow.show();
            }

            public void onFinish() {
                mToastToShow.cancel();
            }
        };
        mToastToShow.show();
        timer.start();


    }
    /**
     * Called from onCreateView before any result exists, which shows the menu card, and again
     * after each parsed result.
     */
    private void SetHandleResultView(){
        if(jsonTransactionJsonObject!=null){
            ll_View_first.setVisibility(View.GONE);
            card_select_bnk.setVisibility(View.GONE);
            another_trans.setVisibility(View.VISIBLE);
            ll_View_second.setVisibility(View.VISIBLE);
            try {
                // The transaction's status decides: "SUCCESS" gets the success icon and green
                // colours, any other status the red failure styling. Both show the message.
                txt_top_status.setText(message);
                if ("SUCCESS".equalsIgnoreCase(status)) {
                    iv_transStatus.setImageDrawable(ContextCompat.getDrawable(context,
                            R.drawable.trans_success));
                    txt_status.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
                    txt_top_status.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
                    // tamt is parsed as a Float and printed with no decimals using half-up
                    // rounding, so "250.75" is spoken as 251. An empty or non-numeric amount
                    // throws into the catch below after the icon and colours are already set, and
                    // no voice is played.
                    handleVoiceStatus("Aeps Transaction successfull of " +  String.format("%.0f", Float.valueOf(tamt)) + "Rupee");
                } else{

                    iv_transStatus.setImageDrawable(ContextCompat.getDrawable(context,
                            R.drawable.icon_wrong));
                    txt_status.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                    txt_top_status.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                    handleVoiceStatus("Aeps Transaction failed of " +  String.format("%.0f", Float.valueOf(tamt)) + "Rupee");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else{
            ll_View_first.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts action GetAllBalance with the login and AppType. A "0" status stores the first
     * record's wallet balance in AppController.balance, and no view is updated here.
     */
    private void CallAPIGetBalance() {
        try {
            progressDialog.show();
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> modelMap = new HashMap<>();
            JSONObject jsObject = new JSONObject();
            jsObject.put("ActionName", "GetAllBalance");
            jsObject.put("LoginPassword", prefManager.getString("password_"));
            jsObject.put("LoginID",  prefManager.getString("userID_"));
            jsObject.put("AppType", AppController.appType);

            modelMap.put("RequestJson", jsObject.toString());
            Call<GetBalanceResponseBean> getCall = apiService.getBalance(modelMap);
            getCall.enqueue(new Callback<GetBalanceResponseBean>() {
                @Override
                public void onResponse(Call<GetBalanceResponseBean> call, Response<GetBalanceResponseBean> response) {
                    progressDialog.dismiss();
                    if (response != null && response.body() != null) {
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            AppController.balance = response.body().getData().get(0).getWalletBalance();

                        }
                    }
                }
                @Override
                public void onFailure(Call<GetBalanceResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the balance menu item's title to the currency string plus the balance; exceptions are
     * printed and the title stays as it was.
     */
    private void UpdateBalance(String balance) {
        try{
            menu.findItem(R.id.action_balance).setTitle(getString(R.string.rs)+" "+balance);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void stopActivityTask() {
        getActivity().finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the whole host activity; other items fall through to the default handling.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                stopActivityTask();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    public void historyIntent(int act) {
        Intent in = new Intent(context, AePs2HistoryActivity.class);
        in.putExtra("Frag_Type", act);
        startActivity(in);
    }
    private void CallIntentWebView3(int act) {
        Intent in = new Intent(context, WebViewActivity.class);
        in.putExtra("Frag_Type", act);
        startActivity(in);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;
        // Every orientation case only breaks, so a configuration change does nothing here beyond
        // the superclass handling.
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                break;

            case Configuration.ORIENTATION_PORTRAIT:
                break;

            default:
                break;
        }
    }
    public void handleVoiceStatus(String msg) {
        // Speaks the message only when the "voiceenable" preference equals "0"; a null preference
        // skips it.
        if (prefManager.getString("voiceenable") != null) {
            if (prefManager.getString("voiceenable").equals("0"))
                Utitlity.getInstance().RechargeStatusVoice(msg);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check lets the fragment be destroyed when no TextToSpeech was ever created.
        if(textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }
}
