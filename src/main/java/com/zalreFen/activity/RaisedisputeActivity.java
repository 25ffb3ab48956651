/*
 * Collects a remark for a recharge dispute and sends it to the server. onCreate prefills and locks
 * the transaction id when the caller passes "transID". The submit click checks the remark and
 * calls callAPIRaiseDispute, which posts a RaiseDispute request as a JSON string. On status "0" it
 * shows a dialog that cannot be cancelled, and its button closes the screen.
 */
package com.zalreFen.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zalreFen.R;
import com.zalreFen.controller.AppController;
import com.zalreFen.utils.Utitlity;
import com.zalreFen.web_service.APIService;
import com.zalreFen.web_service.RetrofitBuilder;
import com.zalreFen.web_service.model.GetRaiseDisputResponseBean;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Raises a dispute on a recharge. Started with "Frag_Type" 111 and, from a receipt, the String
 * extra "transID", which fills the transaction id and locks it.
 */
public class RaisedisputeActivity extends AppCompatActivity {

    /**
     * edtTransID stays editable when no "transID" extra arrives, so the user can type the id.
     */
    private EditText edtTransID, edtRemark;
    private TextInputLayout input_Remark;
    private Button btn_submit;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raisedispute);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Raise Dispute");

        edtTransID = findViewById(R.id.edt_TransID);
        edtRemark = findViewById(R.id.edt_Remark);
        input_Remark = findViewById(R.id.input_Remark);
        btn_submit = findViewById(R.id.btn_submit);
        progressDialog = Utitlity.getInstance().getProgressDialog(this, "Please wait");

        String transID = getIntent().getStringExtra("transID");
        // An empty "transID" is treated like a missing one and leaves the field editable.
        if (transID != null && transID.length() > 0) {
            edtTransID.setText(transID);
            edtTransID.setEnabled(false);
        }

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the previous error before checking again, so a corrected remark no longer
                // shows it.
                input_Remark.setError("");
                input_Remark.setErrorEnabled(false);
                // Sends when Utitlity.checkEmpty returns true for the remark and shows "Enter
                // Remark" otherwise. The transaction id is not checked and is sent trimmed, as
                // typed.
                if (Utitlity.getInstance().checkEmpty(edtRemark)) {
                    callAPIRaiseDispute(edtTransID.getText().toString().trim(), edtRemark.getText().toString().trim());
                } else {
                    input_Remark.setError("Enter Remark");
                    input_Remark.setErrorEnabled(true);
                }
            }
        });
    }

    private void callAPIRaiseDispute(String transID, String remark) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "RaiseDispute");
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("LoginPassword", AppController.loginPassword);
            // ServiceType "RECHARGE" and HistoryID "0" are fixed, so every dispute sent from this
            // screen is filed as a recharge dispute.
            jsonObject.put("ServiceType", "RECHARGE");
            jsonObject.put("HistoryID", "0");
            jsonObject.put("TransID", transID);
            jsonObject.put("Remark", remark);
            jsonObject.put("AppType", AppController.appType);

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("RequestJson", jsonObject.toString());

            // Shown just before the call is queued; both callbacks dismiss it.
            progressDialog.show();
            RetrofitBuilder.getRetrofitInstance().create(APIService.class).getRaiseDisput(hashMap).enqueue(new Callback<GetRaiseDisputResponseBean>() {
                @Override
                public void onResponse(Call<GetRaiseDisputResponseBean> call, Response<GetRaiseDisputResponseBean> response) {
                    progressDialog.dismiss();
                    // With no body, the dialog is closed and nothing is shown to the user.
                    if (response.body() == null) {
                        return;
                    }
                    if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                        // The dialog cannot be cancelled, so the user has to press Ok, and that
                        // closes the screen whatever yesClick holds.
                        Utitlity.getInstance().ShowDialogNoCancable(RaisedisputeActivity.this, "Dispute Status", "Ok", response.body().getMessage(), new DialogClickListner() {
                            @Override
                            public void onDialogClick(boolean yesClick) {
                                finish();
                            }
                        });
                    } else {
                        Utitlity.getInstance().showSnackBar(response.body().getMessage(), RaisedisputeActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<GetRaiseDisputResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnackBar(t.getMessage(), RaisedisputeActivity.this);
                }
            });
        } catch (Exception ex) {
            // Also dismissed here, in case the exception comes after show was called.
            progressDialog.dismiss();
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow closes this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
