package com.zalreFen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalreFen.R;
import com.zalreFen.web_service.APIService;
import com.zalreFen.web_service.model.GetHistoryResponseBean;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * History list: Frag_Type 104 passbook, 105 recharge history, 115 dispute settlement.
 */
public class HistoryActivity extends BaseListActivity<GetHistoryResponseBean, GetHistoryResponseBean.DataBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindView(R.layout.activity_history, R.id.recyclerHistory, R.id.txtNoRecord, new HistoryAdapter(list), true);
        setTitle(getTitleName());
        callAPIList("GetHistory", getHistoryType());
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

    @Override
    protected Call<GetHistoryResponseBean> call(APIService service, HashMap<String, String> map) {
        return service.getHistory(map);
    }

    @Override
    protected List<GetHistoryResponseBean.DataBean> getData(GetHistoryResponseBean body) {
        return body.getData();
    }

    private static void setRowText(View row, int viewId, String label, String value) {
        TextView textView = row.findViewById(viewId);
        if (value == null || value.trim().isEmpty()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(label + value);
            textView.setVisibility(View.VISIBLE);
        }
    }

    static class HistoryAdapter extends RowAdapter<GetHistoryResponseBean.DataBean> {

        HistoryAdapter(List<GetHistoryResponseBean.DataBean> list) {
            super(list, R.layout.row_history);
        }

        @Override
        void bindRow(View row, GetHistoryResponseBean.DataBean bean) {
            String rupee = row.getContext().getString(R.string.rs);
            setRowText(row, R.id.txt_h_operator, "", bean.getOperatorName());
            setRowText(row, R.id.txt_h_number, "Number: ", bean.getNumber());
            setRowText(row, R.id.txt_h_amount, "Amount: " + rupee, bean.getAmount());
            setRowText(row, R.id.txt_h_status, "Status: ", bean.getStatus());
            setRowText(row, R.id.txt_h_description, "", bean.getDescription());
            setRowText(row, R.id.txt_h_balance, "Balance: " + rupee, bean.getBalance());
            setRowText(row, R.id.txt_h_transid, "Trans ID: ", bean.getTransID());
            setRowText(row, R.id.txt_h_datetime, "", bean.getDateTime());
        }
    }
}
