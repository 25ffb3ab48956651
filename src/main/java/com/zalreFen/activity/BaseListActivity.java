package com.zalreFen.activity;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalreFen.controller.AppController;
import com.zalreFen.utils.Utitlity;
import com.zalreFen.web_service.APIService;
import com.zalreFen.web_service.RetrofitBuilder;
import com.zalreFen.web_service.model.ResponseBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A screen that lists the rows one backend action answers (B: the answer, T: a row), with Up in
 * the action bar and a "no records" text in place of an empty list. Int extra "Frag_Type" is the
 * screen's type.
 */
public abstract class BaseListActivity<B extends ResponseBean, T> extends AppCompatActivity {

    protected int fragmentType = 0;
    protected final List<T> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView txtNoRecord;
    private RecyclerView.Adapter<?> adapter;
    private ProgressDialog progressDialog;

    /** The screen's call with the request "map". */
    protected abstract Call<B> call(APIService service, HashMap<String, String> map);

    /** The rows of an answer with StatusCode "0" (null for none). */
    protected abstract List<T> getData(B body);

    /**
     * Shows the layout with Up and finds the list and its "no records" text. The adapter shows
     * "list": on the list from the start when "adapterFirst", else once the answer came.
     */
    protected void bindView(int layoutId, int recyclerId, int noRecordId, RecyclerView.Adapter<?> adapter, boolean adapterFirst) {
        setContentView(layoutId);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        fragmentType = getIntent().getIntExtra("Frag_Type", 0);
        recyclerView = findViewById(recyclerId);
        txtNoRecord = findViewById(noRecordId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = adapter;
        if (adapterFirst) {
            recyclerView.setAdapter(adapter);
        }
        progressDialog = Utitlity.getInstance().getProgressDialog(this, "Please wait");
    }

    /**
     * Asks the server for the rows: ActionName and Type (left out when null) with the member's
     * login, as the form field "RequestJson".
     */
    protected void callAPIList(String actionName, String type) {
        try {
            JSONObject object = new JSONObject();
            object.put("ActionName", actionName);
            object.put("LoginID", AppController.loginId);
            object.put("LoginPassword", AppController.loginPassword);
            object.putOpt("Type", type);
            HashMap<String, String> map = new HashMap<>();
            map.put("RequestJson", object.toString());

            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            progressDialog.show();
            call(service, map).enqueue(new Callback<B>() {
                @Override
                public void onResponse(Call<B> call, Response<B> response) {
                    progressDialog.dismiss();
                    list.clear();
                    if (response != null && response.body() != null) {
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            if (getData(response.body()) != null) {
                                list.addAll(getData(response.body()));
                            }
                            showList(null);
                        } else {
                            showError(response.body().getMessage());
                        }
                    } else {
                        showNoAnswer();
                    }
                }

                @Override
                public void onFailure(Call<B> call, Throwable t) {
                    progressDialog.dismiss();
                    showNoAnswer();
                    Utitlity.getInstance().showSnackBar(t.getMessage(), BaseListActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the rows of "list", or when there are none the "no records" text: "emptyMessage", or
     * the layout's own when null.
     */
    protected void showList(String emptyMessage) {
        // Puts the adapter on the list the first time, and shows its rows anew after that.
        recyclerView.setAdapter(adapter);
        if (list.isEmpty()) {
            if (emptyMessage != null) {
                txtNoRecord.setText(emptyMessage);
            }
            txtNoRecord.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            txtNoRecord.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /** An answer whose StatusCode is not "0": its message in place of the rows. */
    protected void showError(String message) {
        showList(message);
    }

    /** No answer (none, or the call failed): the "no records" text. */
    protected void showNoAnswer() {
        showList(null);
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
     * The rows of a list, each a "rowLayoutId" view that bindRow fills.
     */
    abstract static class RowAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<T> list;
        private final int rowLayoutId;

        RowAdapter(List<T> list, int rowLayoutId) {
            this.list = list;
            this.rowLayoutId = rowLayoutId;
        }

        abstract void bindRow(View row, T bean);

        static void setText(View row, int viewId, CharSequence text) {
            ((TextView) row.findViewById(viewId)).setText(text);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(rowLayoutId, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindRow(holder.itemView, list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
