/*
 * Collects an amount, a transfer mode and a beneficiary name for one beneficiary passed in as
 * JSON, then runs a two-request money transfer against the DMR service. onCreate builds the views
 * from the intent JSON and from shared AppController state, shows the cached balance and starts a
 * fresh balance fetch. Submitting sends an "INITIATE" request. Depending on AppController flags,
 * its response opens a six-box OTP dialog, optionally followed by a summary dialog, or sends the
 * second request at once with an empty OTP. A second response that carries data opens
 * DMTStatusActivity with the result and closes this screen.
 */
package com.zalreFen.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zalreFen.R;
import com.zalreFen.controller.AppController;
import com.zalreFen.fragment_dialog.DMRSummaryDialog;
import com.zalreFen.utils.PrefManager;
import com.zalreFen.utils.Utitlity;
import com.zalreFen.web_service.APIService;
import com.zalreFen.web_service.GetDMRLoginResponseBean;
import com.zalreFen.web_service.RetrofitBuilder;
import com.zalreFen.web_service.model.API_DMR_Service;
import com.zalreFen.web_service.model.GetBalanceResponseBean;
import com.zalreFen.web_service.model.GetMoneyTransferResponseBean;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for its own submit button and the two mode toggles, and onClick tells
 * them apart by reference equality.
 */
public class MoneyTransferActivity_Two extends AppCompatActivity implements View.OnClickListener {
    //toolbar Textview
    TextView txtBLTL = null;
    TextView txtTitle = null;

    /**
     * Parsed form of beneficiryDetail. The raw JSON string is also kept because the summary dialog
     * receives it and the status screen reads its lowercase keys.
     */
    GetDMRLoginResponseBean.DataBean.BeneficiaryBean beneficiaryBean;
    private Context context;
    /**
     * Starts as "IMPS" and is switched only by the two toggle clicks. Its current value goes out
     * as TransferMode in both requests and into the summary dialog.
     */
    String beneficiryDetail, transferMode = "IMPS";
    /**
     * One dialog shared by every request on this screen, and each response or failure callback
     * dismisses it.
     */
    public ProgressDialog progressDialog;
    public PrefManager prefManager;
    /**
     * Stays empty until a balance fetch succeeds, so a summary dialog opened before that response
     * arrives receives "".
     */
    String balance = "";

    private TextInputLayout input_Amt, input_bene_name, input_MobileNo, input_Remark;
    private TextInputEditText edt_Amt, edt_Mobile, edt_Remark, edt_bene_name;
    private TextView txtToAcNumber, txtToIFSC, txt_Name_To, txt_Name_From, txtIMPS, txtNEFT, txtbal;
    private FloatingActionButton fb_submit;
    String bal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindView must run first: updateBalance writes to txtBLTL, and the balance fetch needs
        // prefManager and txtbal, all of which are assigned there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_transfer);
        bindView();
        updateBalance();
        CallAPIGetBalance();
    }

    /**
     * Shows the R.string.rs text followed by the cached AppController.balance, so a cached
     * "250.00" appears right after that text. A null cache concatenates as the text "null". Any
     * exception is printed and the label is left as it was.
     */
    private void updateBalance() {
        try {
            String rupee = getResources().getString(R.string.rs);
            String cachedBalance = AppController.balance;
            txtBLTL.setText(bal);
            txtBLTL.setText(rupee + cachedBalance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the custom action bar, looks up every view and parses the beneficiary. The intent
     * must carry the BeneficiryDetail JSON, because every beneficiary field below is read from the
     * parsed bean.
     */
    private void bindView() {
        // The custom display option has to be set before setCustomView, otherwise the custom
        // layout is not shown in place of the default title.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setCustomView(R.layout.layout_dmr_actionbar);

        // These two views live in the action bar's custom view rather than the activity layout, so
        // they can only be found after setCustomView has run.
        txtBLTL = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.txt_BL_TL);
        txtTitle = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.txt_dmr_title);

        txtTitle.setText("Send Money");
        context = this;
        prefManager = new PrefManager(this);
        // Built once here and reused by all three network calls instead of a new dialog per call.
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");

        beneficiryDetail = getIntent().getStringExtra("BeneficiryDetail");
        beneficiaryBean = new Gson().fromJson(beneficiryDetail, GetDMRLoginResponseBean.DataBean.BeneficiaryBean.class);
        txtToAcNumber = (TextView) findViewById(R.id.txtToAcNumber);
        txtToIFSC = (TextView) findViewById(R.id.txtToIFSC);
        txt_Name_To = (TextView) findViewById(R.id.txt_Name_To);
        txt_Name_From = (TextView) findViewById(R.id.txt_Name_From);
        input_Amt = (TextInputLayout) findViewById(R.id.input_Amt);
        input_bene_name = (TextInputLayout) findViewById(R.id.input_bene_name);
        edt_bene_name = (TextInputEditText) findViewById(R.id.edt_bene_name);
        input_MobileNo = (TextInputLayout) findViewById(R.id.input_MobileNo);
        input_Remark = (TextInputLayout) findViewById(R.id.input_Remark);
        edt_Amt = (TextInputEditText) findViewById(R.id.edt_Amt);
        edt_Mobile = (TextInputEditText) findViewById(R.id.edt_Mobile);
        edt_Remark = (TextInputEditText) findViewById(R.id.edt_Remark);
        fb_submit = (FloatingActionButton) findViewById(R.id.fb_submit);
        txtIMPS = (TextView) findViewById(R.id.txtIMPS);
        txtNEFT = (TextView) findViewById(R.id.txtNEFT);
        txtbal = (TextView) findViewById(R.id.txtgetbal);

        // The activity itself handles all three clicks, and onClick tells them apart by comparing
        // the view against these fields.
        fb_submit.setOnClickListener(this);
        txtIMPS.setOnClickListener(this);
        txtNEFT.setOnClickListener(this);

        // The account, IFSC and name are shown read-only, but the name is also placed in the
        // editable edt_bene_name. Whatever that box holds at send time becomes BeneficiaryName in
        // the requests and benename on the status screen.
        txtToAcNumber.setText(beneficiaryBean.getAccount());
        txtToIFSC.setText(beneficiaryBean.getIfsc());
        txt_Name_To.setText(beneficiaryBean.getName());

        edt_bene_name.setText(beneficiaryBean.getName());
        // Reads the remitter from AppController.remitterBean, which has to be filled before this
        // activity starts. Both requests also send its mobile number.
        txt_Name_From.setText(AppController.remitterBean.getName());

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow behaves exactly like the back button and consumes the event.
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Submitting clears the old error and then checks only that the amount is not blank. Any
        // other text, including non-numeric text, is sent as typed once trimmed.
        if (view == fb_submit) {
            input_Amt.setErrorEnabled(false);
            // The trimmed-length test also rejects whitespace-only input such as "   ", which
            // isEmpty alone would let through.
            if (edt_Amt.getText().toString().isEmpty() || edt_Amt.getText().toString().trim().length() == 0) {
                input_Amt.setErrorEnabled(true);
                input_Amt.setError("Enter Amount");
            } else {
                callAPIGetOTP();
            }
        }
        // Selecting NEFT swaps the filled and outlined styles between the two toggles, so exactly
        // one looks active, and records the mode used by the next request.
        if (view == txtNEFT) {
            txtNEFT.setBackground(ContextCompat.getDrawable(this, R.drawable.colorprimary_button));
            txtNEFT.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));

            txtIMPS.setBackground(ContextCompat.getDrawable(this, R.drawable.colorprimary_border_button));
            txtIMPS.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            transferMode = "NEFT";
        }
        // Mirror of the NEFT branch, which restores IMPS as the mode.
        if (view == txtIMPS) {
            txtNEFT.setBackground(ContextCompat.getDrawable(this, R.drawable.colorprimary_border_button));
            txtNEFT.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

            txtIMPS.setBackground(ContextCompat.getDrawable(this, R.drawable.colorprimary_button));
            txtIMPS.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            transferMode = "IMPS";
        }
    }

    /**
     * Reuses a layout that has both a PIN and an OTP section, showing only the OTP section. The
     * server message is shown as its caption, and six one-character boxes collect the code.
     */
    private void openOtpDailog(String message) {
        final Dialog dialog = Utitlity.getInstance().openDailog(R.layout.pinvarify_dailog, MoneyTransferActivity_Two.this);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
        TextView tvMob = (TextView) dialog.findViewById(R.id.tvMob);
        TextView tvTexts = (TextView) dialog.findViewById(R.id.tvTexts);
        TextView tvStatusMsg = (TextView) dialog.findViewById(R.id.tvStausMsg);
        LinearLayout llPinSection = (LinearLayout) dialog.findViewById(R.id.llPinSection);
        LinearLayout llOtpSection = (LinearLayout) dialog.findViewById(R.id.llOtpSection);
        EditText edt_PIN1 = (EditText) dialog.findViewById(R.id.ed_otp1);
        EditText edt_PIN2 = (EditText) dialog.findViewById(R.id.ed_otp2);
        EditText edt_PIN3 = (EditText) dialog.findViewById(R.id.ed_otp3);
        EditText edt_PIN4 = (EditText) dialog.findViewById(R.id.ed_otp4);
        EditText edt_PIN5 = (EditText) dialog.findViewById(R.id.ed_otp5);
        EditText edt_PIN6 = (EditText) dialog.findViewById(R.id.ed_otp6);

        // Hiding the PIN section keeps only the six OTP boxes visible to the user.
        llPinSection.setVisibility(View.GONE);
        llOtpSection.setVisibility(View.VISIBLE);

        // Together these watchers form a chain. Typing one character into a box moves focus to the
        // next one, and emptying any box from two to six moves focus back to the previous one. For
        // example, clearing box 3 puts the cursor in box 2.
        edt_PIN1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() == 1) {
                    edt_PIN2.requestFocus();
                }
            }
        });
        edt_PIN2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This check runs during the text change, so a deletion in box 2 hands focus to
                // box 1 before afterTextChanged sees the empty text.
                if (edt_PIN2.getText().toString().length() == 0)
                    edt_PIN1.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() == 1) {
                    edt_PIN3.requestFocus();
                }
            }
        });
        edt_PIN3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (edt_PIN3.getText().toString().length() == 0)
                    edt_PIN2.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() == 1) {
                    edt_PIN4.requestFocus();
                }
            }
        });
        edt_PIN4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (edt_PIN4.getText().toString().length() == 0)
                    edt_PIN3.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() == 1) {
                    edt_PIN5.requestFocus();
                }
            }
        });
        edt_PIN5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (edt_PIN5.getText().toString().length() == 0)
                    edt_PIN4.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() == 1) {
                    edt_PIN6.requestFocus();
                }
            }
        });
        edt_PIN6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (edt_PIN6.getText().toString().length() == 0)
                    edt_PIN5.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Box 6 has no next box, so filling it hides the keyboard instead of moving focus.
                if (editable.toString().trim().length() == 1) {
                    Utitlity.hideKeyboard(MoneyTransferActivity_Two.this);
                }
                // Runs on every change to box 6 but goes on only when all six boxes pass
                // checkEmpty. Typing 1, 2, 3, 4, 5 and 6 builds the code "123456".
                if (checkEmpty(edt_PIN1) && checkEmpty(edt_PIN2) && checkEmpty(edt_PIN3) && checkEmpty(edt_PIN4) && checkEmpty(edt_PIN5) && checkEmpty(edt_PIN6)) {
                    String pin = edt_PIN1.getText().toString()
                            + edt_PIN2.getText().toString()
                            + edt_PIN3.getText().toString()
                            + edt_PIN4.getText().toString()
                            + edt_PIN5.getText().toString()
                            + edt_PIN6.getText().toString();

                    // When DMRSummaryDetailShow is "1", the summary dialog's confirmation sends
                    // the typed code.
                    if (AppController.DMRSummaryDetailShow.equals("1")) {
                        // The OTP dialog is closed before the summary opens, so only one dialog is
                        // on screen. In the other branch it stays open while the request runs.
                        dialog.dismiss();
                        openSummaryDailog(pin);
                    } else {
                        callAPIPutOtpMoneyTransfer(pin);
                    }
                }
            }
        });
        edt_PIN1.requestFocus();
        ImageView ivImage = (ImageView) dialog.findViewById(R.id.ivImage);

        tvTexts.setText("Verification Code");
        tvMob.setVisibility(View.VISIBLE);
        tvMob.setText(message);

        // The close icon abandons the whole transfer screen, not only the dialog, so the user
        // returns to the previous activity.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Returns true only when the box holds exactly one non-blank character after trimming. " 7 "
     * passes, while "" and "  " fail. The equalsIgnoreCase test is already covered by the length
     * check.
     */
    public boolean checkEmpty(EditText edt) {
        return edt.getText() != null && !edt.getText().toString().trim().equalsIgnoreCase("") && edt.getText().toString().trim().length() == 1;
    }

    /**
     * Shows the beneficiary JSON, the mode, the trimmed amount and the last fetched balance for
     * review. The typed code is held in this closure until the user answers.
     */
    private void openSummaryDailog(final String pin) {
        DMRSummaryDialog dialog = new DMRSummaryDialog(context, beneficiryDetail, "DMR Summary", transferMode, edt_Amt.getText().toString().trim(), balance, new DialogClickListner() {
            @Override
            public void onDialogClick(boolean isYesClick) {
                if (isYesClick) {
                    // Confirming the summary sends the transfer with the typed OTP. Declining only
                    // closes the dialog, and no request is made.
                    callAPIPutOtpMoneyTransfer(pin);
                }
            }
        });
        dialog.show();
    }

    /**
     * First request of the transfer. It sends the full transfer payload with Transfer_OTP set to
     * "INITIATE", and its response decides how the code is collected.
     */
    private void callAPIGetOTP() {
        try {
            progressDialog.show();
            // The payload is built as JSON and sent as a single string under the RequestJson key.
            // Credentials come from AppController, and BankCode is always empty.
            JSONObject root = new JSONObject();
            root.put("ActionName", "MoneyTransfer_2");
            root.put("LoginID", AppController.loginId);
            root.put("LoginPassword", AppController.loginPassword);
            root.put("ResellerMsrNo", AppController.resellerMsrNo);
            root.put("RemitterMobile", AppController.remitterBean.getMobile());
            root.put("BeneficiaryId", beneficiaryBean.getId());
            root.put("BeneficiaryName", edt_bene_name.getText().toString());
            root.put("AccountNumber", beneficiaryBean.getAccount());
            root.put("BankName", beneficiaryBean.getBank());
            root.put("BankCode", "");
            root.put("Transfer_OTP", "INITIATE");
            root.put("IFSC", beneficiaryBean.getIfsc());
            // The amount is read again from the field at send time, so the confirmation request
            // below reads it independently.
            root.put("Amount", edt_Amt.getText().toString().trim());
            root.put("TransferMode", transferMode);
            // A new value is requested from guidNubmer for every request built, including each
            // confirmation.
            root.put("GUID", Utitlity.getInstance().guidNubmer());

            HashMap<String, String> keyVal = new HashMap<>();
            keyVal.put("RequestJson", root.toString());

            API_DMR_Service dmrService = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class);
            Call<GetMoneyTransferResponseBean> call = dmrService.getMoneyTransfer(keyVal);
            call.enqueue(new Callback<GetMoneyTransferResponseBean>() {
                @Override
                public void onResponse(Call<GetMoneyTransferResponseBean> call, Response<GetMoneyTransferResponseBean> response) {
                    progressDialog.dismiss();
                    // Any parsed body counts as success here, because no status field is checked.
                    // Its message becomes the OTP dialog caption when OTPDailogShow is "1".
                    // Otherwise the confirmation goes out at once with an empty OTP and no
                    // summary.
                    if (response != null && response.body() != null) {
                        String msg = response.body().getMessage();
                        String jsonResult = new Gson().toJson(response.body(), GetMoneyTransferResponseBean.class);
                        if (AppController.OTPDailogShow.equals("1")) {
                            openOtpDailog(msg);
                        } else {
                            callAPIPutOtpMoneyTransfer("");
                        }
                    } else if (response != null) {
                        // no body here, so show the HTTP status message
                        String msg = response.message();
                        Utitlity.getInstance().showSnackBar(msg, MoneyTransferActivity_Two.this);
                    }
                }

                // Network or parsing failures show the throwable's message and leave the form open
                // for another try.
                @Override
                public void onFailure(Call<GetMoneyTransferResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnackBar(t.getMessage(), MoneyTransferActivity_Two.this);

                }
            });

        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Second request, which repeats the first payload with Transfer_OTP set to the collected code
     * or to "". The amount, name and mode are read again at this moment.
     */
    private void callAPIPutOtpMoneyTransfer(String otp) {
        try {
            progressDialog.show();
            JSONObject root = new JSONObject();
            root.put("ActionName", "MoneyTransfer_2");
            root.put("LoginID", AppController.loginId);
            root.put("LoginPassword", AppController.loginPassword);
            root.put("ResellerMsrNo", AppController.resellerMsrNo);
            root.put("RemitterMobile", AppController.remitterBean.getMobile());
            root.put("BeneficiaryId", beneficiaryBean.getId());
            root.put("BeneficiaryName", edt_bene_name.getText().toString());
            root.put("AccountNumber", beneficiaryBean.getAccount());
            root.put("BankName", beneficiaryBean.getBank());
            root.put("BankCode", "");
            root.put("Transfer_OTP", otp);
            root.put("IFSC", beneficiaryBean.getIfsc());
            root.put("Amount", edt_Amt.getText().toString().trim());
            root.put("TransferMode", transferMode);
            root.put("GUID", Utitlity.getInstance().guidNubmer());

            HashMap<String, String> keyVal = new HashMap<>();
            keyVal.put("RequestJson", root.toString());

            API_DMR_Service dmrService = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class);
            Call<GetMoneyTransferResponseBean> call = dmrService.getMoneyTransfer(keyVal);
            call.enqueue(new Callback<GetMoneyTransferResponseBean>() {
                @Override
                public void onResponse(Call<GetMoneyTransferResponseBean> call, Response<GetMoneyTransferResponseBean> response) {
                    progressDialog.dismiss();
                    if (response != null && response.body() != null) {
                        // A body with a data object is treated as a completed transfer. A body
                        // without one shows only the server message, and the form stays open.
                        if (response.body().getData() != null) {
                            String jsonResult = new Gson().toJson(response.body(), GetMoneyTransferResponseBean.class);
                            try {
                                // Re-parses the raw beneficiary JSON for its lowercase bank,
                                // mobile, account and ifsc keys. getString throws if any key is
                                // absent, and the catch below then shows the exception message as
                                // a toast without leaving the screen.
                                JSONObject object = new JSONObject(beneficiryDetail);
                                Bundle args = new Bundle();
                                args.putString("DMTStatus", response.body().getData().getStatus());
                                args.putString("DMTAPIMessage", response.body().getData().getAPIMessage());
                                args.putString("DMTDate", response.body().getData().getDateTime());
                                args.putString("DMTAmount", response.body().getData().getAmount());
                                args.putString("OperatorReference", response.body().getData().getOperatorReference());
                                args.putString("DMTTransID", response.body().getData().getAgentID());
                                args.putString("statusType", "1");
                                args.putString("bank", object.getString("bank"));
                                args.putString("mobile", object.getString("mobile"));
                                args.putString("account", object.getString("account"));
                                args.putString("ifsc", object.getString("ifsc"));
                                // The beneficiary name comes from the editable field, matching
                                // what was sent, rather than from the intent JSON.
                                args.putString("benename", edt_bene_name.getText().toString());
                                Intent ins = new Intent(MoneyTransferActivity_Two.this, DMTStatusActivity.class);
                                // The whole result bundle travels under the single Frag_Type
                                // extra, which the status screen has to unpack.
                                ins.putExtra("Frag_Type", args);
                                startActivity(ins);
                                // Finishing here removes the form from the back stack, so going
                                // back from the status screen does not return to it.
                                finish();
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            String msg = response.body().getMessage();
                            Utitlity.getInstance().showSnackBar(msg, MoneyTransferActivity_Two.this);
                        }
                    } else if (response != null) {
                        // no body here, so show the HTTP status message
                        Utitlity.getInstance().showSnackBar(response.message(), MoneyTransferActivity_Two.this);
                    }
                }

                @Override
                public void onFailure(Call<GetMoneyTransferResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnackBar(t.getMessage(), MoneyTransferActivity_Two.this);

                }
            });

        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Fetches all balances with credentials from PrefManager keys "password_" and "userID_",
     * unlike the transfer requests, which use AppController fields.
     */
    private void CallAPIGetBalance() {
        try {
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> keyVal = new HashMap<>();
            JSONObject root = new JSONObject();
            root.put("ActionName", "GetAllBalance");
            root.put("LoginPassword", prefManager.getString("password_"));
            root.put("LoginID", prefManager.getString("userID_"));
            keyVal.put("RequestJson", root.toString());

            Call<GetBalanceResponseBean> call = apiService.getBalance(keyVal);
            call.enqueue(new Callback<GetBalanceResponseBean>() {
                @Override
                public void onResponse(Call<GetBalanceResponseBean> call, Response<GetBalanceResponseBean> response) {
                    progressDialog.dismiss();
                    if (response != null) {
                        if (response.body() != null) {
                            // A status code of "0" counts as success, and the wallet balance is
                            // taken from the first data entry.
                            if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                                // Updates the shared cache, the field passed to summary dialogs
                                // and the on-screen line. The action-bar label keeps the value
                                // written in onCreate.
                                AppController.balance = response.body().getData().get(0).getWalletBalance();
                                balance = response.body().getData().get(0).getWalletBalance();
                                txtbal.setText("Available wallet balance: Rs. " + balance);
                                Log.e("balance ", response.body().getData().get(0).getWalletBalance());
                            }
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
     * Nothing else in this class opens it.
     */
    private void openDailog() {
        // Like openSummaryDailog, but confirming sends the transfer with an empty OTP.
        DMRSummaryDialog dialog = new DMRSummaryDialog(context, beneficiryDetail, "DMR Summary", transferMode, edt_Amt.getText().toString().trim(), balance, new DialogClickListner() {
            @Override
            public void onDialogClick(boolean isYesClick) {
                if (isYesClick) {
                    // Sends the same empty OTP as the path where OTPDailogShow is not "1".
                    callAPIPutOtpMoneyTransfer("");
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }
}
