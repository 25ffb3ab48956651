/*
 * Logs the member in from the login screen. A tap on the login button validates both fields, then
 * posts the Login action to the server. When the status code is "0" and at least one profile comes
 * back, the first profile is saved to preferences and AppController, the dashboard starts, and the
 * login activity finishes. Any other answer, an empty body or a network failure shows its message
 * inline and in a snackbar. loginCall and saveLogin are static so another screen can log in with
 * stored credentials the same way.
 */
package com.zalreFen.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalreFen.R;
import com.zalreFen.activity.LoginActivity;
import com.zalreFen.activity.MainActivity;
import com.zalreFen.controller.AppController;
import com.zalreFen.fragment_dialog.DownBankDialogFragment;
import com.zalreFen.utils.PrefManager;
import com.zalreFen.utils.Utitlity;
import com.zalreFen.web_service.APIService;
import com.zalreFen.web_service.RetrofitBuilder;
import com.zalreFen.web_service.model.GetLoginDetailResponseBean;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login with login ID and password. A successful login stores the member's profile and opens the
 * dashboard.
 */
public class LoginFragment extends Fragment implements View.OnClickListener {

    private TextInputLayout input_LoginID, input_Password;
    private TextInputEditText edt_LoginID, edt_Password;
    private Button btn_login;
    private TextView tvLoginMsg, tvForgotPassword, tvRegister;
    private ProgressDialog progressDialog;
    private PrefManager prefManager;

    public LoginFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        bindView(view);
        return view;
    }

    /**
     * The PrefManager and progress dialog are created here, before any click listener is attached,
     * because the login callback relies on both.
     */
    private void bindView(View view) {
        prefManager = new PrefManager(getActivity());
        progressDialog = Utitlity.getInstance().getProgressDialog(getActivity(), "Please wait...");

        input_LoginID = (TextInputLayout) view.findViewById(R.id.input_LoginID);
        input_Password = (TextInputLayout) view.findViewById(R.id.input_Password);
        edt_LoginID = (TextInputEditText) view.findViewById(R.id.edt_LoginID);
        edt_Password = (TextInputEditText) view.findViewById(R.id.edt_Password);
        btn_login = (Button) view.findViewById(R.id.btn_login);
        tvLoginMsg = (TextView) view.findViewById(R.id.tvLoginMsg);
        tvForgotPassword = (TextView) view.findViewById(R.id.tvForgotPassword);
        tvRegister = (TextView) view.findViewById(R.id.tvRegister);

        btn_login.setOnClickListener(this);
        tvForgotPassword.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Registration replaces this fragment inside the hosting LoginActivity and renames its
        // title; the cast requires that host.
        switch (v.getId()) {
            case R.id.btn_login:
                if (checkValid()) {
                    // The login ID is sent trimmed but the password exactly as typed. checkValid
                    // trims the password only to test for emptiness, so a password of spaces alone
                    // is rejected.
                    callAPILogin(edt_LoginID.getText().toString().trim(), edt_Password.getText().toString());
                }
                break;
            case R.id.tvForgotPassword:
                DownBankDialogFragment.newInstance("", "").show(getActivity().getFragmentManager(), "ForgotPassword");
                break;
            case R.id.tvRegister:
                ((LoginActivity) getActivity()).replaceFragment(new RegistrationFragment());
                ((LoginActivity) getActivity()).setTitleName("Register");
                break;
        }
    }

    // Each empty field gets an error on its own input; true when both are filled.
    private boolean checkValid() {
        // tvLoginMsg is hidden on each attempt, so a message from an earlier failure does not stay
        // beside the new errors.
        boolean valid = true;
        tvLoginMsg.setVisibility(View.GONE);

        if (TextUtils.isEmpty(edt_LoginID.getText().toString().trim())) {
            input_LoginID.setError("Enter Login ID");
            valid = false;
        } else {
            input_LoginID.setError(null);
        }

        if (TextUtils.isEmpty(edt_Password.getText().toString().trim())) {
            input_Password.setError("Enter Password");
            valid = false;
        } else {
            input_Password.setError(null);
        }
        return valid;
    }

    /**
     * The progress dialog is shown before the call is queued, and each callback path dismisses it
     * before acting on the result. An exception while the request is built, such as a
     * JSONException from loginCall, is only printed.
     */
    private void callAPILogin(final String loginId, final String password) {
        try {
            progressDialog.show();
            loginCall(loginId, password).enqueue(new Callback<GetLoginDetailResponseBean>() {
                @Override
                public void onResponse(Call<GetLoginDetailResponseBean> call, Response<GetLoginDetailResponseBean> response) {
                    progressDialog.dismiss();
                    // response.body() is null when Retrofit receives an unsuccessful HTTP status
                    // or no parsable body; the message shown then is the HTTP status message.
                    if (response.body() != null) {
                        GetLoginDetailResponseBean bean = response.body();
                        // Success needs both status code "0" and a non-empty data list; a "0" with
                        // no data is shown as a failure with the server's message. Only the first
                        // profile in the list is saved.
                        if (bean.getStatusCode().equalsIgnoreCase("0")
                                && bean.getData() != null && bean.getData().size() > 0) {
                            saveLogin(prefManager, loginId, password, bean.getData().get(0));
                            startActivity(new Intent(getActivity(), MainActivity.class));
                            // Finishing the host activity keeps the login screen out of the back
                            // stack once the dashboard is open.
                            getActivity().finish();
                        } else {
                            showLoginMessage(bean.getMessage());
                        }
                    } else {
                        showLoginMessage(response.message());
                    }
                }

                @Override
                public void onFailure(Call<GetLoginDetailResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    showLoginMessage(t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The Login request of the login screen; the splash screen's fingerprint login sends it with the stored login. */
    public static Call<GetLoginDetailResponseBean> loginCall(String loginId, String password) throws Exception {
        // The server receives a single form field "RequestJson" whose value is this object
        // serialised as text. ResellerMsrNo and AppType come from AppController, "1" and "B2B"
        // unless changed at run time, and LoginIP is the device's local address.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ActionName", "Login");
        jsonObject.put("LoginID", loginId);
        jsonObject.put("LoginPassword", password);
        jsonObject.put("ResellerMsrNo", AppController.resellerMsrNo);
        jsonObject.put("AppType", AppController.appType);
        jsonObject.put("LoginIP", Utitlity.getLocalIpAddress());

        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("RequestJson", jsonObject.toString());
        return RetrofitBuilder.getRetrofitInstance().create(APIService.class).getLoginDetails(requestMap);
    }

    public static void saveLogin(PrefManager prefManager, String loginId, String password,
                                 GetLoginDetailResponseBean.DataBean dataBean) {
        // The whole profile is serialised once with Gson and stored under both "CompletedProfile_"
        // and "verifydata_", so both keys hold the same JSON.
        String profileJson = new Gson().toJson(dataBean);

        prefManager.putString("userID_", loginId);
        prefManager.putString("password_", password);
        // The dashboard reads these without null checks, so a missing value is stored as "".
        prefManager.putString("Name_", textOf(dataBean.getName()));
        prefManager.putString("MobileNo_", textOf(dataBean.getMobileNo()));
        prefManager.putString("Email_", textOf(dataBean.getEmail()));
        prefManager.putString("MemberImage", textOf(dataBean.getMemberImage()));
        prefManager.putString("CompletedProfile_", profileJson);
        prefManager.putString("verifydata_", profileJson);

        // The credentials are also kept in AppController's static fields, so later requests in
        // this process can read them without going to preferences.
        AppController.loginId = loginId;
        AppController.loginPassword = password;
    }

    private static String textOf(String value) {
        return value == null ? "" : value;
    }

    /**
     * The same text is shown in the inline label and in a snackbar; a null message from a
     * failure's Throwable is passed on unchanged.
     */
    private void showLoginMessage(String message) {
        tvLoginMsg.setText(message);
        tvLoginMsg.setVisibility(View.VISIBLE);
        Utitlity.getInstance().showSnackBar(message, getActivity());
    }
}
