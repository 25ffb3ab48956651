/*
 * Lists the member's AePS transactions, or the downline's when the Frag_Type extra is 121.
 * BaseListActivity sends GetAepsHistory with type "Downline" or "Own" and fills the list from the
 * answer's data. Any Frag_Type other than 121 gives the member's own history.
 */
package com.zalreFen.activity;

import android.os.Bundle;
import android.view.View;

import com.zalreFen.R;
import com.zalreFen.utils.Utitlity;
import com.zalreFen.web_service.APIService;
import com.zalreFen.web_service.model.GetAepsHistoryResponseBean;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * AePS transaction history. Int extra "Frag_Type": 120 own transactions, 121 downline. The list
 * shows once the answer came.
 */
public class AePs2HistoryActivity extends BaseListActivity<GetAepsHistoryResponseBean, GetAepsHistoryResponseBean.DataBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With adapterFirst false, the adapter goes onto the list only when showList runs after
        // the answer.
        bindView(R.layout.activity_aeps_history, R.id.rv_aeps_history, R.id.txt_no_data, new HistoryAdapter(list), false);
        if (fragmentType == 121) {
            setTitle("Downline AePS History");
        } else {
            setTitle("AePS History");
        }
        // Must follow bindView, which reads fragmentType and creates the progress dialog that
        // callAPIList shows.
        callAPIList("GetAepsHistory", fragmentType == 121 ? "Downline" : "Own");
    }

    @Override
    protected Call<GetAepsHistoryResponseBean> call(APIService service, HashMap<String, String> map) {
        return service.getAepsHistory(map);
    }

    @Override
    protected List<GetAepsHistoryResponseBean.DataBean> getData(GetAepsHistoryResponseBean body) {
        return body.getData();
    }

    @Override
    protected void showError(String message) {
        // An error answer shows the layout's own empty text, with the server message in a snackbar
        // rather than in the list.
        showList(null);
        Utitlity.getInstance().showSnackBar(message, this);
    }

    @Override
    protected void showNoAnswer() {
        // The list stays as it was; a failed call shows only its reason.
    }

    /**
     * The adapter binds the activity's own list, so rows that the base class adds show at the next
     * showList.
     */
    static class HistoryAdapter extends RowAdapter<GetAepsHistoryResponseBean.DataBean> {

        HistoryAdapter(List<GetAepsHistoryResponseBean.DataBean> list) {
            super(list, R.layout.row_aeps_history);
        }

        @Override
        void bindRow(View row, GetAepsHistoryResponseBean.DataBean bean) {
            setText(row, R.id.txt_his_service, bean.getService());
            // The amount follows the rs string resource with no separator.
            setText(row, R.id.txt_his_amount, row.getContext().getString(R.string.rs) + bean.getAmount());
            setText(row, R.id.txt_his_status, bean.getStatus());
            setText(row, R.id.txt_his_bank, "Bank: " + bean.getBankName());
            setText(row, R.id.txt_his_aadhaar, "Aadhaar: " + bean.getAadhaarNo());
            setText(row, R.id.txt_his_date, bean.getDateTime());
            setText(row, R.id.txt_his_transid, "Transaction ID: " + bean.getTransID());
        }
    }
}
