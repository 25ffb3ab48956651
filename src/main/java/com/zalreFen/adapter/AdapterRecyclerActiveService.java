/*
 * Fills the dashboard's service grid from the service types, matching each type to an icon by
 * position in a parallel list. A tap does not navigate on its own: it converts the type's id to an
 * int and hands it to the caller's ItemClickListener, which decides what opens. The nested
 * ViewHolder is shared with the consultation adapter.
 */
package com.zalreFen.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalreFen.R;
import com.zalreFen.web_service.model.GetDashboardResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the dashboard's services: icon and name of each service type; a tap reports the
 * service type id.
 */
public class AdapterRecyclerActiveService extends RecyclerView.Adapter<AdapterRecyclerActiveService.ViewHolder> {

    /**
     * Receives the tapped row's view and its service type id, already parsed to an int.
     */
    public interface ItemClickListener {
        void onItemClick(View v, int activeServiceId);
    }

    private Activity activity;
    private ArrayList<Integer> serviceIcon;
    private List<GetDashboardResponseBean.DataBean.ServiceTypeArrayBean> activeService;
    private ItemClickListener itemClickListener;

    // serviceIcon.get(i) is the icon of activeService.get(i).
    public AdapterRecyclerActiveService(Activity activity, ArrayList<Integer> serviceIcon,
                                        List<GetDashboardResponseBean.DataBean.ServiceTypeArrayBean> activeService,
                                        ItemClickListener itemClickListener) {
        this.activity = activity;
        this.serviceIcon = serviceIcon;
        this.activeService = activeService;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_active_service, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GetDashboardResponseBean.DataBean.ServiceTypeArrayBean bean = activeService.get(position);
        holder.img_service.setImageResource(serviceIcon.get(position));
        holder.txt_service_name.setText(bean.getServiceTypeName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is parsed only when the row is tapped, so an id that is not a number
                // throws NumberFormatException at that moment, not while the grid is filled.
                itemClickListener.onItemClick(v, Integer.parseInt(bean.getServiceTypeID()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return activeService.size();
    }

    /** A row_active_service row (icon and name), also the consultation services' row. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are package-private so that AdapterRecyclerActiveConsultationService, in
         * the same package, can bind them directly.
         */
        ImageView img_service;
        TextView txt_service_name;

        public ViewHolder(View itemView) {
            super(itemView);
            img_service = itemView.findViewById(R.id.img_service);
            txt_service_name = itemView.findViewById(R.id.txt_service_name);
        }
    }
}
