/*
 * Looks up a remitter by the mobile number typed in, shows the remitter's name and lists the
 * returned beneficiaries in a RecyclerView. The Search button sends a GetRemitter request built
 * from AppController's login values. A status "0" response with data goes to setData, which also
 * stores the remitter in the static AppController.remitterBean, where it outlives this activity.
 * Tapping a beneficiary turns it into JSON with Gson and opens the transfer screen picked by
 * fragmentType, which onCreate reads once from the intent.
 */
package com.zalreFen.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.zalreFen.R;
import com.zalreFen.controller.AppController;
import com.zalreFen.utils.Utitlity;
import com.zalreFen.web_service.APIService;
import com.zalreFen.web_service.GetDMRLoginResponseBean;
import com.zalreFen.web_service.RetrofitBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Money transfer: finds the remitter by mobile number and lists the beneficiaries. Int extra
 * "Frag_Type": 116 DMT 1 (MoneyTransferActivity), 117 DMT 2 (MoneyTransferActivity_Two).
 */
public class DMRActivity extends AppCompatActivity {
    private TextInputEditText edt_RemitterMobile;
    private Button btn_search;
    private TextView txt_remitter_name, txt_beneficiary_title;
    private RecyclerView rv_beneficiary;
    public ProgressDialog progressDialog;
    /**
     * The default 116 matches the getIntExtra default, so any value other than 117, a missing
     * extra included, gives the first transfer flow.
     */
    private int fragmentType = 116;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmr);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fragmentType = getIntent().getIntExtra("Frag_Type", 116);
        // Only 117 switches to the "(2)" title; every other value keeps the plain one.
        if (fragmentType == 117) {
            setTitle("Domestic Money Transfer(2)");
        } else {
            setTitle("Domestic Money Transfer");
        }
        bindView();
    }

    private void bindView() {
        progressDialog = Utitlity.getInstance().getProgressDialog(this, "Please wait");
        edt_RemitterMobile = findViewById(R.id.edt_RemitterMobile);
        btn_search = findViewById(R.id.btn_search);
        txt_remitter_name = findViewById(R.id.txt_remitter_name);
        txt_beneficiary_title = findViewById(R.id.txt_beneficiary_title);
        rv_beneficiary = findViewById(R.id.rv_beneficiary);
        // A RecyclerView draws nothing without a layout manager. The adapter itself is set only
        // after a successful lookup.
        rv_beneficiary.setLayoutManager(new LinearLayoutManager(this));

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utitlity.hideKeyboard(DMRActivity.this);
                // The trimmed text is sent as it is, with no length or digit check here.
                callAPIGetRemitter(edt_RemitterMobile.getText().toString().trim());
            }
        });
    }

    private void callAPIGetRemitter(String mobile) {
        try {
            // Shown before the JSON is built, so the catch block dismisses it if building fails.
            progressDialog.show();
            JSONObject object = new JSONObject();
            object.put("ActionName", "GetRemitter");
            object.put("LoginID", AppController.loginId);
            object.put("LoginPassword", AppController.loginPassword);
            object.put("ResellerMsrNo", AppController.resellerMsrNo);
            object.put("RemitterMobile", mobile);
            object.put("AppType", AppController.appType);
            HashMap<String, String> map = new HashMap<>();
            map.put("RequestJson", object.toString());

            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            // Retrofit on Android runs the call off the main thread and delivers both callbacks on
            // the main thread, so the views can be touched there.
            service.getDMRLogin(map).enqueue(new Callback<GetDMRLoginResponseBean>() {
                @Override
                public void onResponse(Call<GetDMRLoginResponseBean> call, Response<GetDMRLoginResponseBean> response) {
                    progressDialog.dismiss();
                    // With a null body (a non-2xx status) nothing is shown beyond dismissing the
                    // dialog.
                    if (response != null && response.body() != null) {
                        // Status "0" is not enough on its own; a null data block also goes to the
                        // message branch.
                        if (response.body().getStatusCode().equalsIgnoreCase("0") && response.body().getData() != null) {
                            setData(response.body().getData());
                        } else {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), DMRActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetDMRLoginResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnackBar(t.getMessage(), DMRActivity.this);
                }
            });
        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    private void setData(GetDMRLoginResponseBean.DataBean data) {
        // Assigned before the null check, so a response with no remitter clears the remitter left
        // by an earlier search.
        AppController.remitterBean = data.getRemitter();
        if (data.getRemitter() != null) {
            txt_remitter_name.setText("Remitter: " + data.getRemitter().getName() + " (" + data.getRemitter().getMobile() + ")");
            txt_remitter_name.setVisibility(View.VISIBLE);
        }
        // A null beneficiary list becomes an empty one, so getItemCount returns 0 and the title
        // still appears.
        List<GetDMRLoginResponseBean.DataBean.BeneficiaryBean> list = data.getBeneficiary();
        if (list == null) {
            list = new ArrayList<>();
        }
        txt_beneficiary_title.setVisibility(View.VISIBLE);
        // Each search sets a new adapter, so rows from the previous remitter don't linger.
        rv_beneficiary.setAdapter(new BeneficiaryAdapter(list));
    }

    private void openMoneyTransfer(GetDMRLoginResponseBean.DataBean.BeneficiaryBean beneficiaryBean) {
        Intent intent;
        // Same 117 test as in onCreate: 117 opens MoneyTransferActivity_Two, anything else
        // MoneyTransferActivity.
        if (fragmentType == 117) {
            intent = new Intent(this, MoneyTransferActivity_Two.class);
        } else {
            intent = new Intent(this, MoneyTransferActivity.class);
        }
        // The whole beneficiary goes across as one Gson JSON string under the extra key
        // BeneficiryDetail.
        intent.putExtra("BeneficiryDetail", new Gson().toJson(beneficiaryBean));
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Non-static inner class, so a row click can call the activity's openMoneyTransfer.
     */
    class BeneficiaryAdapter extends RecyclerView.Adapter<BeneficiaryAdapter.ViewHolder> {
        private final List<GetDMRLoginResponseBean.DataBean.BeneficiaryBean> list;

        BeneficiaryAdapter(List<GetDMRLoginResponseBean.DataBean.BeneficiaryBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself; parent is passed so
            // the row's layout params resolve.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_beneficiary, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // final, so the click listener captures this position's bean. The listener is set
            // again on every bind because holders are recycled across positions.
            final GetDMRLoginResponseBean.DataBean.BeneficiaryBean bean = list.get(position);
            holder.txt_bene_name.setText(bean.getName());
            holder.txt_bene_bank.setText(bean.getBank());
            // An account of 1234 shows as "A/c 1234".
            holder.txt_bene_account.setText("A/c " + bean.getAccount());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMoneyTransfer(bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_bene_name, txt_bene_bank, txt_bene_account;

            /**
             * Finds the three text views once per holder, so each bind only sets text.
             */
            ViewHolder(View itemView) {
                super(itemView);
                txt_bene_name = itemView.findViewById(R.id.txt_bene_name);
                txt_bene_bank = itemView.findViewById(R.id.txt_bene_bank);
                txt_bene_account = itemView.findViewById(R.id.txt_bene_account);
            }
        }
    }
}
