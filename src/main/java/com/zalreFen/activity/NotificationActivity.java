/*
 * Loads the member's notifications with a GetNotification request and lists them, unread ones in
 * bold. It then sends ReadNotification and, once the server accepts it, sets the stored unread
 * count to 0. Both requests carry the same RequestJson form field, which request builds from the
 * stored login and AppController's reseller and app type. The read request goes out only after a
 * non-empty list has been shown, so an empty or failed load never marks anything read.
 */
package com.zalreFen.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalreFen.R;
import com.zalreFen.controller.AppController;
import com.zalreFen.utils.PrefManager;
import com.zalreFen.web_service.APIService;
import com.zalreFen.web_service.RetrofitBuilder;
import com.zalreFen.web_service.model.GetNotificationResponseBean;
import com.zalreFen.web_service.model.LogoutSessionResponse;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The member's notifications from the server, unread ones in bold. Opening the list marks them
 * read, so the toolbar badge drops to none.
 */
public class NotificationActivity extends BaseActivity {

    private RecyclerView recyclerNotification;
    private TextView txt_no_notification;
    /**
     * Supplies the stored login for every request and receives the cleared unread count.
     */
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Notifications");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        prefManager = new PrefManager(this);
        recyclerNotification = findViewById(R.id.recyclerNotification);
        txt_no_notification = findViewById(R.id.txt_no_notification);
        recyclerNotification.setLayoutManager(new LinearLayoutManager(this));

        callAPINotification();
    }

    /**
     * The whole request travels as one form field, RequestJson, holding a JSON string;
     * JSONObject.put can throw JSONException, so both callers catch.
     */
    private HashMap<String, String> request(String actionName) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ActionName", actionName);
        jsonObject.put("LoginID", prefManager.getString("userID_"));
        jsonObject.put("LoginPassword", prefManager.getString("password_"));
        jsonObject.put("ResellerMsrNo", AppController.resellerMsrNo);
        jsonObject.put("AppType", AppController.appType);

        HashMap<String, String> map = new HashMap<>();
        map.put("RequestJson", jsonObject.toString());
        return map;
    }

    private void callAPINotification() {
        try {
            // Final so that the read request sent after a good answer reuses this same service.
            final APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            apiService.getNotification(request("GetNotification")).enqueue(new Callback<GetNotificationResponseBean>() {
                @Override
                public void onResponse(Call<GetNotificationResponseBean> call, Response<GetNotificationResponseBean> response) {
                    GetNotificationResponseBean bean = response.body();
                    // A missing body, a status other than "0", or no rows all show the empty text
                    // instead of a list.
                    if (bean == null || !bean.getStatusCode().equals("0") || bean.getData() == null
                            || bean.getData().isEmpty()) {
                        txt_no_notification.setVisibility(View.VISIBLE);
                        return;
                    }
                    txt_no_notification.setVisibility(View.GONE);
                    recyclerNotification.setAdapter(new NotificationAdapter(bean.getData()));
                    // Sent only now, after the rows with their old read flags are on screen.
                    callAPIReadNotification(apiService);
                }

                @Override
                public void onFailure(Call<GetNotificationResponseBean> call, Throwable t) {
                    // A network failure looks the same to the user as an empty list.
                    txt_no_notification.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            // When the request cannot be built, nothing is sent and the screen shows neither a
            // list nor the empty text.
            e.printStackTrace();
        }
    }

    private void callAPIReadNotification(APIService apiService) {
        try {
            apiService.getReadNotification(request("ReadNotification")).enqueue(new Callback<LogoutSessionResponse>() {
                @Override
                public void onResponse(Call<LogoutSessionResponse> call, Response<LogoutSessionResponse> response) {
                    // Only a status of "0" clears the count; any other answer or a failure leaves
                    // it as it was.
                    if (response.body() != null && response.body().getStatusCode().equals("0")) {
                        prefManager.setUnreadCount(0);
                    }
                }

                @Override
                public void onFailure(Call<LogoutSessionResponse> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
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

    /**
     * Reuses BaseListActivity's row adapter with the platform's two-line row layout.
     */
    private static class NotificationAdapter extends BaseListActivity.RowAdapter<GetNotificationResponseBean.DataBean> {

        NotificationAdapter(List<GetNotificationResponseBean.DataBean> notifications) {
            super(notifications, android.R.layout.simple_list_item_2);
        }

        @Override
        void bindRow(View row, GetNotificationResponseBean.DataBean bean) {
            TextView txt_title = row.findViewById(android.R.id.text1);
            txt_title.setText(bean.getTitle());
            // Only IsRead equal to "True", in any letter case, shows normal text; null or any
            // other value is bold.
            txt_title.setTypeface(null, "True".equalsIgnoreCase(bean.getIsRead()) ? Typeface.NORMAL : Typeface.BOLD);
            // Second line: the message, a line break, then the date.
            setText(row, android.R.id.text2, bean.getMessage() + "\n" + bean.getDate());
        }
    }
}
