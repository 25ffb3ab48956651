package com.zalreFen.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalreFen.R;
import com.zalreFen.controller.AppController;
import com.zalreFen.utils.Utitlity;
import com.zalreFen.web_service.APIService;
import com.zalreFen.web_service.RetrofitBuilder;
import com.zalreFen.web_service.model.GetHistoryResponseBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * History list: Frag_Type 104 passbook, 105 recharge history, 115 dispute settlement.
 */
public class HistoryActivity extends AppCompatActivity {

    private int fragmentType = 0;
    private RecyclerView recyclerHistory;
    private TextView txtNoRecord;
    private ProgressDialog progressDialog;
    private final List<GetHistoryResponseBean.DataBean> historyList = new ArrayList<>();
    private HistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        bindView();
        callAPIGetHistory();
    }

    private void bindView() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("Frag_Type")) {
            fragmentType = bundle.getInt("Frag_Type");
        }
        setTitle(getTitleName());

        recyclerHistory = findViewById(R.id.recyclerHistory);
        txtNoRecord = findViewById(R.id.txtNoRecord);
        recyclerHistory.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new HistoryAdapter(historyList);
        recyclerHistory.setAdapter(historyAdapter);
        progressDialog = Utitlity.getInstance().getProgressDialog(this, "Please wait");
    }

    private String getTitleName() {
        if (fragmentType == 104) {
            return "Passbook";
        } else if (fragmentType == 105) {
            return "Recharge History";
        } else if (fragmentType == 115) {
            return "Dispute Settlement";
        }
        return "History";
    }

    private String getHistoryType() {
        if (fragmentType == 104) {
            return "Passbook";
        } else if (fragmentType == 115) {
            return "Dispute";
        }
        return "Recharge";
    }

    private void callAPIGetHistory() {
        try {
            JSONObject object = new JSONObject();
            object.put("ActionName", "GetHistory");
            object.put("LoginID", AppController.loginId);
            object.put("LoginPassword", AppController.loginPassword);
            object.put("Type", getHistoryType());
            HashMap<String, String> map = new HashMap<>();
            map.put("RequestJson", object.toString());

            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            progressDialog.show();
            service.getHistory(map).enqueue(new Callback<GetHistoryResponseBean>() {
                @Override
                public void onResponse(Call<GetHistoryResponseBean> call, Response<GetHistoryResponseBean> response) {
                    progressDialog.dismiss();
                    historyList.clear();
                    if (response != null && response.body() != null) {
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            if (response.body().getData() != null) {
                                historyList.addAll(response.body().getData());
                            }
                            showList("No records found");
                        } else {
                            showList(response.body().getMessage());
                        }
                    } else {
                        showList("No records found");
                    }
                }

                @Override
                public void onFailure(Call<GetHistoryResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    showList("No records found");
                    Utitlity.getInstance().showSnackBar(t.getMessage(), HistoryActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showList(String emptyMessage) {
        historyAdapter.notifyDataSetChanged();
        if (historyList.isEmpty()) {
            txtNoRecord.setText(emptyMessage);
            txtNoRecord.setVisibility(View.VISIBLE);
            recyclerHistory.setVisibility(View.GONE);
        } else {
            txtNoRecord.setVisibility(View.GONE);
            recyclerHistory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private static void setRowText(TextView textView, String label, String value) {
        if (value == null || value.trim().isEmpty()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(label + value);
            textView.setVisibility(View.VISIBLE);
        }
    }

    static class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
        private final List<GetHistoryResponseBean.DataBean> list;

        HistoryAdapter(List<GetHistoryResponseBean.DataBean> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_history, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            GetHistoryResponseBean.DataBean bean = list.get(position);
            String rupee = holder.itemView.getContext().getString(R.string.rs);
            setRowText(holder.txtOperator, "", bean.getOperatorName());
            setRowText(holder.txtNumber, "Number: ", bean.getNumber());
            setRowText(holder.txtAmount, "Amount: " + rupee, bean.getAmount());
            setRowText(holder.txtStatus, "Status: ", bean.getStatus());
            setRowText(holder.txtDescription, "", bean.getDescription());
            setRowText(holder.txtBalance, "Balance: " + rupee, bean.getBalance());
            setRowText(holder.txtTransId, "Trans ID: ", bean.getTransID());
            setRowText(holder.txtDateTime, "", bean.getDateTime());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtOperator, txtNumber, txtAmount, txtStatus, txtDescription, txtBalance, txtTransId, txtDateTime;

            ViewHolder(View itemView) {
                super(itemView);
                txtOperator = itemView.findViewById(R.id.txt_h_operator);
                txtNumber = itemView.findViewById(R.id.txt_h_number);
                txtAmount = itemView.findViewById(R.id.txt_h_amount);
                txtStatus = itemView.findViewById(R.id.txt_h_status);
                txtDescription = itemView.findViewById(R.id.txt_h_description);
                txtBalance = itemView.findViewById(R.id.txt_h_balance);
                txtTransId = itemView.findViewById(R.id.txt_h_transid);
                txtDateTime = itemView.findViewById(R.id.txt_h_datetime);
            }
        }
    }
}
