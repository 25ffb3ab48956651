/*
 * Binds operator entries to spinner rows, each showing the operator's name and, when the entry has
 * an image path, its logo loaded with Picasso. The closed spinner and its open drop-down build
 * their rows through the same method, so both look alike. The adapter keeps a reference to the
 * caller's list, so position n always shows entry n of that list.
 */
package com.zalreFen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalreFen.R;
import com.zalreFen.web_service.model.GetDashboardResponseBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Operator rows for the recharge spinners: the logo and the name. Position n is entry n of the
 * list, so callers index their own list with the selected position.
 */
public class AdapterOperatorSpinner extends ArrayAdapter<GetDashboardResponseBean.DataBean.OperatorArrayBean> {

    private final LayoutInflater inflater;
    private final int layout;
    private final ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean> operatorList;

    public AdapterOperatorSpinner(Context context, int layout, ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean> operatorList, Spinner spinner) {
        super(context, layout, operatorList);
        this.inflater = LayoutInflater.from(context);
        this.layout = layout;
        this.operatorList = operatorList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner's row and each drop-down row come from getRow, so both use the same
        // layout and binding.
        return getRow(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRow(position, convertView, parent);
    }

    private View getRow(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row is reused as it is, so every field below has to be set again on each
        // call.
        if (row == null) {
            row = inflater.inflate(layout, parent, false);
        }
        TextView txtOperatorName = row.findViewById(R.id.txt_operator_name);
        ImageView imgOperator = row.findViewById(R.id.img_operator);

        GetDashboardResponseBean.DataBean.OperatorArrayBean operator = operatorList.get(position);
        txtOperatorName.setText(operator.getOperatorName());
        // An image path that is null or empty hides the logo with GONE, so the name takes the
        // whole row. VISIBLE is set again in the other branch because a recycled row may still be
        // hidden from an earlier operator.
        if (operator.getOperatorImage() != null && operator.getOperatorImage().length() > 0) {
            imgOperator.setVisibility(View.VISIBLE);
            // The operator image is a relative path, which is appended to a fixed base address
            // before Picasso loads it.
            Picasso.get().load("https://www.rechargehub.example/" + operator.getOperatorImage()).into(imgOperator);
        } else {
            imgOperator.setVisibility(View.GONE);
        }
        return row;
    }
}
