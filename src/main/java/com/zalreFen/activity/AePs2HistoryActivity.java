package com.zalreFen.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalreFen.R;
import com.zalreFen.controller.AppController;
import com.zalreFen.utils.Utitlity;
import com.zalreFen.web_service.APIService;
import com.zalreFen.web_service.RetrofitBuilder;
import com.zalreFen.web_service.model.GetAepsHistoryResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * AePS transaction history. Int extra "Frag_Type": 120 own transactions, 121 downline.
 */
public class AePs2HistoryActivity extends AppCompatActivity {
    private RecyclerView rv_aeps_history;
    private TextView txt_no_data;
    public ProgressDialog progressDialog;
    private int fragmentType = 120;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_history);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fragmentType = getIntent().getIntExtra("Frag_Type", 120);
        if (fragmentType == 121) {
            setTitle("Downline AePS History");
        } else {
            setTitle("AePS History");
        }

        progressDialog = Utitlity.getInstance().getProgressDialog(this, "Please wait");
        rv_aeps_history = findViewById(R.id.rv_aeps_history);
        txt_no_data = findViewById(R.id.txt_no_data);
        rv_aeps_history.setLayoutManager(new LinearLayoutManager(this));

        CallAPIAepsHistory();
    }

    private void CallAPIAepsHistory() {
        try {
            progressDialog.show();
            JSONObject object = new JSONObject();
            object.put("ActionName", "GetAepsHistory");
            object.put("LoginID", AppController.loginId);
            object.put("LoginPassword", AppController.loginPassword);
            object.put("Type", fragmentType == 121 ? "Downline" : "Own");
            HashMap<String, String> map = new HashMap<>();
            map.put("RequestJson", object.toString());

            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            service.getAepsHistory(map).enqueue(new Callback<GetAepsHistoryResponseBean>() {
                @Override
                public void onResponse(Call<GetAepsHistoryResponseBean> call, Response<GetAepsHistoryResponseBean> response) {
                    progressDialog.dismiss();
                    if (response != null && response.body() != null) {
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            setList(response.body().getData());
                        } else {
                            setList(null);
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), AePs2HistoryActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetAepsHistoryResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnackBar(t.getMessage(), AePs2HistoryActivity.this);
                }
            });
        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    private void setList(List<GetAepsHistoryResponseBean.DataBean> list) {
        if (list == null || list.isEmpty()) {
            txt_no_data.setVisibility(View.VISIBLE);
            rv_aeps_history.setAdapter(new HistoryAdapter(new ArrayList<GetAepsHistoryResponseBean.DataBean>()));
        } else {
            txt_no_data.setVisibility(View.GONE);
            rv_aeps_history.setAdapter(new HistoryAdapter(list));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    static class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
        private final List<GetAepsHistoryResponseBean.DataBean> list;

        HistoryAdapter(List<GetAepsHistoryResponseBean.DataBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_aeps_history, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            GetAepsHistoryResponseBean.DataBean bean = list.get(position);
            holder.txt_his_service.setText(bean.getService());
            holder.txt_his_amount.setText(holder.itemView.getContext().getString(R.string.rs) + bean.getAmount());
            holder.txt_his_status.setText(bean.getStatus());
            holder.txt_his_bank.setText("Bank: " + bean.getBankName());
            holder.txt_his_aadhaar.setText("Aadhaar: " + bean.getAadhaarNo());
            holder.txt_his_date.setText(bean.getDateTime());
            holder.txt_his_transid.setText("Transaction ID: " + bean.getTransID());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_his_service, txt_his_amount, txt_his_status, txt_his_bank, txt_his_aadhaar, txt_his_date, txt_his_transid;

            ViewHolder(View itemView) {
                super(itemView);
                txt_his_service = itemView.findViewById(R.id.txt_his_service);
                txt_his_amount = itemView.findViewById(R.id.txt_his_amount);
                txt_his_status = itemView.findViewById(R.id.txt_his_status);
                txt_his_bank = itemView.findViewById(R.id.txt_his_bank);
                txt_his_aadhaar = itemView.findViewById(R.id.txt_his_aadhaar);
                txt_his_date = itemView.findViewById(R.id.txt_his_date);
                txt_his_transid = itemView.findViewById(R.id.txt_his_transid);
            }
        }
    }
}
