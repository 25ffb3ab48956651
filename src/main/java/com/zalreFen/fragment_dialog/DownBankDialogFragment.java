/*
 * Shows a dialog that the user cannot cancel, with one login-ID field and a submit button that
 * sends a "ForgotPassword" request through the getDownBank call of API_DMR_Service. bindView wires
 * the close icon and the submit button. Submit checks that the field is not blank, then
 * CallAPIForgotPAss builds the request JSON from AppController values and the trimmed ID, shows a
 * progress dialog and enqueues the call. A status code of "0" dismisses the fragment and shows the
 * server message as a toast. Any other status, a reply without a body or a network failure keeps
 * the dialog open and shows the message in a snackbar on the field.
 */
package com.zalreFen.fragment_dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalreFen.R;
import com.zalreFen.controller.AppController;
import com.zalreFen.utils.Utitlity;
import com.zalreFen.web_service.RetrofitBuilder;
import com.zalreFen.web_service.model.API_DMR_Service;
import com.zalreFen.web_service.model.GetDownBankDetailsResponseBean;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownBankDialogFragment extends DialogFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    private Context context;
    public EditText edt_forgot;
    private Button btnSubmit;
    public ProgressDialog progressDialog;

    public DownBankDialogFragment() {
    }


    /**
     * The stored param1 and param2 are read back in onCreate, but bindView uses neither.
     */
    public static DownBankDialogFragment newInstance(String param1, String param2) {
        DownBankDialogFragment fragment = new DownBankDialogFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_layout_forgot, container, false);
        bindView(rootView);
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only the close icon or a successful reply closes this dialog; the back key and taps
        // outside do not.
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    private void bindView(View rootView) {
        try {
            context = getActivity();
            edt_forgot = rootView.findViewById(R.id.edt_userID);
            btnSubmit = rootView.findViewById(R.id.btnSubmitForgot);
            imgClose = rootView.findViewById(R.id.img_close);
            // The progress dialog is created once, here. CallAPIForgotPAss shows it, so that
            // method must not be called before onCreateView has run.
            progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed-length test also covers the empty case: an input of "   " passes
                    // isEmpty but has a trimmed length of 0, so it is rejected.
                    if (!edt_forgot.getText().toString().isEmpty() && edt_forgot.getText().toString().trim().length() > 0) {
                        CallAPIForgotPAss();
                    } else {
                        Utitlity.getInstance().showSnacbar_frg(edt_forgot, "Enter Valid LoginID");
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private ImageView imgClose;

    /**
     * If a JSONObject.put throws, the catch at the end swallows it before the progress dialog is
     * shown, and no request is sent.
     */
    public void CallAPIForgotPAss() {
        try {
            JSONObject requestJSON = new JSONObject();
            requestJSON.put("ActionName", "ForgotPassword");
            requestJSON.put("ResellerMsrNo", AppController.resellerMsrNo);
            // Surrounding spaces are dropped, so "  ab12 " is sent as "ab12".
            requestJSON.put("LoginID", edt_forgot.getText().toString().trim());
            requestJSON.put("AppType", AppController.appType);


            HashMap<String, String> data = new HashMap<>();
            // The whole request goes as one JSON string under the single key "RequestJson".
            data.put("RequestJson", requestJSON.toString());

            API_DMR_Service apiDmrService = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class);
            // The dialog is shown before enqueue, and both callbacks hide it, whatever the
            // outcome.
            progressDialog.show();
            Call<GetDownBankDetailsResponseBean> call = apiDmrService.getDownBank(data);
            call.enqueue(new Callback<GetDownBankDetailsResponseBean>() {
                @Override
                public void onResponse(Call<GetDownBankDetailsResponseBean> call, Response<GetDownBankDetailsResponseBean> response) {
                    progressDialog.dismiss();
                    // With a null response body the progress dialog is hidden and the HTTP status
                    // message is shown.
                    if (response != null && response.body() != null) {
                        // The status code is compared as text, so only the string "0" counts as
                        // success.
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            // On success the fragment is dismissed first and the message is shown
                            // as a toast, because the snackbar's anchor, edt_forgot, belongs to
                            // the dismissed view.
                            dismiss();
                            Utitlity.getInstance().showToast(getActivity(), response.body().getMessage());
                        } else {
                            Utitlity.getInstance().showSnacbar_frg(edt_forgot, response.body().getMessage());
                        }
                    } else if (response != null) {
                        Utitlity.getInstance().showSnacbar_frg(edt_forgot, response.message());
                    }
                }

                @Override
                public void onFailure(Call<GetDownBankDetailsResponseBean> call, Throwable t) {
                    // A network failure hides the progress dialog and shows its message, and the
                    // user can submit again.
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnacbar_frg(edt_forgot, t.getMessage());
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
