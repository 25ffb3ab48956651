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
import com.zalreFen.web_service.model.GetCommissionResponseBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Frag_Type 112: the member's commission per service and operator.
 */
public class NormalActivity extends AppCompatActivity {

    private int fragmentType = 0;
    private RecyclerView recyclerCommission;
    private TextView txtNoRecord;
    private ProgressDialog progressDialog;
    private final List<GetCommissionResponseBean.DataBean> commissionList = new ArrayList<>();
    private CommissionAdapter commissionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal);
        bindView();
        if (fragmentType == 112) {
            setTitle("My Commission");
            callAPIGetCommission();
        }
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
        recyclerCommission = findViewById(R.id.recyclerCommission);
        txtNoRecord = findViewById(R.id.txtNoRecord);
        recyclerCommission.setLayoutManager(new LinearLayoutManager(this));
        commissionAdapter = new CommissionAdapter(commissionList);
        recyclerCommission.setAdapter(commissionAdapter);
        progressDialog = Utitlity.getInstance().getProgressDialog(this, "Please wait");
    }

    private void callAPIGetCommission() {
        try {
            JSONObject object = new JSONObject();
            object.put("ActionName", "GetCommission");
            object.put("LoginID", AppController.loginId);
            object.put("LoginPassword", AppController.loginPassword);
            HashMap<String, String> map = new HashMap<>();
            map.put("RequestJson", object.toString());

            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            progressDialog.show();
            service.getCommission(map).enqueue(new Callback<GetCommissionResponseBean>() {
                @Override
                public void onResponse(Call<GetCommissionResponseBean> call, Response<GetCommissionResponseBean> response) {
                    progressDialog.dismiss();
                    commissionList.clear();
                    if (response != null && response.body() != null) {
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            if (response.body().getData() != null) {
                                commissionList.addAll(response.body().getData());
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
                public void onFailure(Call<GetCommissionResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    showList("No records found");
                    Utitlity.getInstance().showSnackBar(t.getMessage(), NormalActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showList(String emptyMessage) {
        commissionAdapter.notifyDataSetChanged();
        if (commissionList.isEmpty()) {
            txtNoRecord.setText(emptyMessage);
            txtNoRecord.setVisibility(View.VISIBLE);
            recyclerCommission.setVisibility(View.GONE);
        } else {
            txtNoRecord.setVisibility(View.GONE);
            recyclerCommission.setVisibility(View.VISIBLE);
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

    static class CommissionAdapter extends RecyclerView.Adapter<CommissionAdapter.ViewHolder> {
        private final List<GetCommissionResponseBean.DataBean> list;

        CommissionAdapter(List<GetCommissionResponseBean.DataBean> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_commission, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            GetCommissionResponseBean.DataBean bean = list.get(position);
            holder.txtServiceType.setText(bean.getServiceTypeName());
            holder.txtOperator.setText(bean.getOperatorName());
            holder.txtCommission.setText("Commission: " + bean.getCommission() + " (" + bean.getCommissionType() + ")");
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtServiceType, txtOperator, txtCommission;

            ViewHolder(View itemView) {
                super(itemView);
                txtServiceType = itemView.findViewById(R.id.txt_c_servicetype);
                txtOperator = itemView.findViewById(R.id.txt_c_operator);
                txtCommission = itemView.findViewById(R.id.txt_c_commission);
            }
        }
    }
}
