package com.zalreFen.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalreFen.R;
import com.zalreFen.controller.AppController;
import com.zalreFen.utils.Utitlity;
import com.zalreFen.web_service.APIService;
import com.zalreFen.web_service.RetrofitBuilder;
import com.zalreFen.web_service.model.GetROfferResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the operator's special offers for one number. Tapping an offer returns result code 2
 * with its amount under "ROfferrechAmt".
 */
public class ROfferActivity extends AppCompatActivity {

    private ListView listOffers;
    private TextView txtOfferMsg;
    private ProgressDialog progressDialog;
    private List<GetROfferResponseBean.DataBean> offers = new ArrayList<>();
    private String operatorID = "", operatorName = "", mobileNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roffer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            operatorID = extras.getString("OperatorID", "");
            operatorName = extras.getString("operatorName", "");
            mobileNumber = extras.getString("MobileNumber", "");
        }
        setTitle("R-Offer " + operatorName);

        listOffers = findViewById(R.id.list_offers);
        txtOfferMsg = findViewById(R.id.txt_offer_msg);
        progressDialog = Utitlity.getInstance().getProgressDialog(this, "Please wait");

        listOffers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("ROfferrechAmt", offers.get(position).getAmount());
                setResult(2, intent);
                finish();
            }
        });

        callAPIROffer();
    }

    private void callAPIROffer() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "ROffer");
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("OperatorID", operatorID);
            jsonObject.put("MobileNumber", mobileNumber);

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("RequestJson", jsonObject.toString());

            progressDialog.show();
            RetrofitBuilder.getRetrofitInstance().create(APIService.class).getROffer(hashMap).enqueue(new Callback<GetROfferResponseBean>() {
                @Override
                public void onResponse(Call<GetROfferResponseBean> call, Response<GetROfferResponseBean> response) {
                    progressDialog.dismiss();
                    if (response.body() == null) {
                        showMessage(response.message());
                        return;
                    }
                    if (response.body().getStatusCode().equalsIgnoreCase("0")
                            && response.body().getData() != null && response.body().getData().size() > 0) {
                        offers = response.body().getData();
                        setOffers();
                    } else {
                        showMessage(response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<GetROfferResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    showMessage(t.getMessage());
                }
            });
        } catch (Exception ex) {
            progressDialog.dismiss();
            ex.printStackTrace();
        }
    }

    private void setOffers() {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        for (GetROfferResponseBean.DataBean offer : offers) {
            HashMap<String, String> row = new HashMap<>();
            row.put("Amount", getString(R.string.rs) + offer.getAmount());
            row.put("Validity", "Validity: " + offer.getValidity());
            row.put("Description", offer.getDescription());
            rows.add(row);
        }
        listOffers.setAdapter(new SimpleAdapter(this, rows, R.layout.row_browse_plan,
                new String[]{"Amount", "Validity", "Description"},
                new int[]{R.id.txt_plan_amt, R.id.txt_plan_validity, R.id.txt_plan_desc}));
        txtOfferMsg.setVisibility(View.GONE);
    }

    private void showMessage(String message) {
        txtOfferMsg.setText(message);
        txtOfferMsg.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
