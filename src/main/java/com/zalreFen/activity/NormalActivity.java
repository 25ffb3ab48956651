/*
 * Lists, for Frag_Type 112, the commission the server reports for each service type and operator.
 * BaseListActivity owns the list, and the overrides here give it the request to send and the rows
 * to take from the answer.
 */
package com.zalreFen.activity;

import android.os.Bundle;
import android.view.View;

import com.zalreFen.R;
import com.zalreFen.web_service.APIService;
import com.zalreFen.web_service.model.GetCommissionResponseBean;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * Frag_Type 112: the member's commission per service and operator.
 */
public class NormalActivity extends BaseListActivity<GetCommissionResponseBean, GetCommissionResponseBean.DataBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindView(R.layout.activity_normal, R.id.recyclerCommission, R.id.txtNoRecord, new CommissionAdapter(list), true);
        // Any other type leaves the list empty, with no title set and no request sent.
        if (fragmentType == 112) {
            setTitle("My Commission");
            callAPIList("GetCommission", null);
        }
    }

    @Override
    protected Call<GetCommissionResponseBean> call(APIService service, HashMap<String, String> map) {
        return service.getCommission(map);
    }

    @Override
    protected List<GetCommissionResponseBean.DataBean> getData(GetCommissionResponseBean body) {
        return body.getData();
    }

    static class CommissionAdapter extends RowAdapter<GetCommissionResponseBean.DataBean> {

        CommissionAdapter(List<GetCommissionResponseBean.DataBean> list) {
            super(list, R.layout.row_commission);
        }

        @Override
        void bindRow(View row, GetCommissionResponseBean.DataBean bean) {
            setText(row, R.id.txt_c_servicetype, bean.getServiceTypeName());
            setText(row, R.id.txt_c_operator, bean.getOperatorName());
            // For example, commission 2.5 of type Flat reads "Commission: 2.5 (Flat)".
            setText(row, R.id.txt_c_commission, "Commission: " + bean.getCommission() + " (" + bean.getCommissionType() + ")");
        }
    }
}
