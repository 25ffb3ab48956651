/*
 * Builds a plan lookup from the intent extras and the login held in AppController, posts it as the
 * form field "RequestJson", and fills a ListView with the plans that come back. The response list
 * stays in the plans field, so a tap can map the row position back to its plan and hand the amount
 * to the caller through returnAmount. getScreenTitle, getRequest and returnAmount are protected
 * hooks. A subclass can change the title, the request body or the result while keeping the network
 * call, the list and the message view.
 */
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
import com.zalreFen.web_service.model.GetBrowsePlanResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the plans of one operator and circle. Tapping a plan returns RESULT_OK with its amount
 * under "rechAmt". ROfferActivity is the same screen for the offers of one number.
 */
public class BrowsePlanActivity extends AppCompatActivity {

    private ListView listPlans;
    private TextView txtPlanMsg;
    private ProgressDialog progressDialog;
    /**
     * Starts empty and is replaced whole only on a successful response. Row positions in listPlans
     * index straight into this list, because setPlans builds the rows in the same order.
     */
    private List<GetBrowsePlanResponseBean.DataBean> plans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_plan);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The operatorName extra follows the screen title, so an operatorName of "ABC" gives the
        // title "Browse Plans ABC".
        setTitle(getScreenTitle() + " " + getIntent().getStringExtra("operatorName"));

        listPlans = findViewById(R.id.list_plans);
        txtPlanMsg = findViewById(R.id.txt_plan_msg);
        progressDialog = Utitlity.getInstance().getProgressDialog(this, "Please wait");

        // Reads plans at the tapped position; rows exist only after setPlans has attached an
        // adapter built from that same list.
        listPlans.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                returnAmount(plans.get(position).getAmount());
            }
        });

        // Runs on every onCreate, because nothing here checks savedInstanceState.
        callAPIBrowsePlan();
    }

    protected String getScreenTitle() {
        return "Browse Plans";
    }

    /** The action and the values that pick the list, besides the login and the operator. */
    protected JSONObject getRequest() throws JSONException {
        // callAPIBrowsePlan adds the login, password and OperatorID afterwards, so an override
        // only has to supply the action and its own selectors.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ActionName", "BrowsePlan");
        jsonObject.put("CircleID", getIntent().getStringExtra("CircleID"));
        jsonObject.put("Type", getIntent().getStringExtra("Type"));
        return jsonObject;
    }

    protected void returnAmount(String amount) {
        Intent intent = new Intent();
        // The amount goes back under the key rechAmt, and finish() then closes the screen so the
        // result is delivered.
        intent.putExtra("rechAmt", amount);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void callAPIBrowsePlan() {
        try {
            // Starts from the hook's body and adds the shared credentials and OperatorID. put
            // replaces a key of the same name, so these three override any value getRequest set
            // for them.
            JSONObject jsonObject = getRequest();
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("OperatorID", getIntent().getStringExtra("OperatorID"));

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("RequestJson", jsonObject.toString());

            // Shown before enqueue, then dismissed in both callbacks and in the catch block.
            progressDialog.show();
            RetrofitBuilder.getRetrofitInstance().create(APIService.class).getBrowsePlan(hashMap).enqueue(new Callback<GetBrowsePlanResponseBean>() {
                @Override
                public void onResponse(Call<GetBrowsePlanResponseBean> call, Response<GetBrowsePlanResponseBean> response) {
                    progressDialog.dismiss();
                    // Retrofit gives a null body for a non-2xx status, and the HTTP reason phrase
                    // from response.message() is shown instead.
                    if (response.body() == null) {
                        showMessage(response.message());
                        return;
                    }
                    // Success needs statusCode "0" (any case) and at least one plan. An empty or
                    // missing list falls to the else branch and shows the server's message, so the
                    // list never gets an empty adapter.
                    if (response.body().getStatusCode().equalsIgnoreCase("0")
                            && response.body().getData() != null && response.body().getData().size() > 0) {
                        plans = response.body().getData();
                        setPlans();
                    } else {
                        showMessage(response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<GetBrowsePlanResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    showMessage(t.getMessage());
                }
            });
        } catch (Exception ex) {
            progressDialog.dismiss();
            ex.printStackTrace();
        }
    }

    private void setPlans() {
        // Each plan becomes a map keyed by the names SimpleAdapter binds. Amount "199" becomes the
        // rs string resource followed by 199, and validity "28 days" becomes "Validity: 28 days".
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        for (GetBrowsePlanResponseBean.DataBean plan : plans) {
            HashMap<String, String> row = new HashMap<>();
            row.put("Amount", getString(R.string.rs) + plan.getAmount());
            row.put("Validity", "Validity: " + plan.getValidity());
            row.put("Description", plan.getDescription());
            rows.add(row);
        }
        // The from-keys and to-ids pair by index: Amount to txt_plan_amt, Validity to
        // txt_plan_validity, Description to txt_plan_desc.
        listPlans.setAdapter(new SimpleAdapter(this, rows, R.layout.row_browse_plan,
                new String[]{"Amount", "Validity", "Description"},
                new int[]{R.id.txt_plan_amt, R.id.txt_plan_validity, R.id.txt_plan_desc}));
        // Hides any message shown earlier once plans are on screen.
        txtPlanMsg.setVisibility(View.GONE);
    }

    /**
     * Used by the null-body, server-status and network-failure paths alike.
     */
    private void showMessage(String message) {
        txtPlanMsg.setText(message);
        txtPlanMsg.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen without setting a result, so the caller gets RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
