/*
 * Fills a service grid with the dashboard's consultation operators, using the same row layout and
 * ViewHolder as AdapterRecyclerActiveService. Every row gets the same consultation icon and the
 * operator's name. Tapping a row starts WebViewActivity with the extra "Frag_Type" set to 174 and
 * "Demoservicename" set to that operator's name.
 */
package com.zalreFen.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalreFen.R;
import com.zalreFen.activity.WebViewActivity;
import com.zalreFen.web_service.model.GetDashboardResponseBean;

import java.util.List;

/**
 * Grid of the consultation services; a tap opens the service's page in the web view.
 */
public class AdapterRecyclerActiveConsultationService extends RecyclerView.Adapter<AdapterRecyclerActiveService.ViewHolder> {

    private Activity activity;
    private List<GetDashboardResponseBean.DataBean.ConsultationOperatorArrayBean> consultationList;

    public AdapterRecyclerActiveConsultationService(Activity activity,
                                                    List<GetDashboardResponseBean.DataBean.ConsultationOperatorArrayBean> consultationList) {
        this.activity = activity;
        // The caller's list is kept, not copied, so any change to it must be followed by a notify
        // call before the grid shows it.
        this.consultationList = consultationList;
    }

    @Override
    public AdapterRecyclerActiveService.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_active_service, parent, false);
        return new AdapterRecyclerActiveService.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterRecyclerActiveService.ViewHolder holder, int position) {
        // bean is final so that the click listener below captures the entry for this position.
        final GetDashboardResponseBean.DataBean.ConsultationOperatorArrayBean bean = consultationList.get(position);
        holder.img_service.setImageResource(R.drawable.ico_consultation);
        holder.txt_service_name.setText(bean.getOperatorName());
        // Binding a recycled holder installs a new listener, which replaces the listener of the
        // entry the row showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("Frag_Type", 174);
                intent.putExtra("Demoservicename", bean.getOperatorName());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return consultationList.size();
    }
}
