package com.zalreFen.B2C_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.zalreFen.R;
import com.zalreFen.activity.MainActivity;

/**
 * History tab (B2C): opens the recharge history or the passbook.
 */
public class HistoryFragment_B2C extends Fragment implements View.OnClickListener {

    private Button btn_recharge_history, btn_passbook;

    public HistoryFragment_B2C() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        btn_recharge_history = (Button) view.findViewById(R.id.btn_recharge_history);
        btn_passbook = (Button) view.findViewById(R.id.btn_passbook);
        btn_recharge_history.setOnClickListener(this);
        btn_passbook.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_recharge_history:
                ((MainActivity) getActivity()).historyIntent(105);
                break;
            case R.id.btn_passbook:
                ((MainActivity) getActivity()).historyIntent(104);
                break;
        }
    }
}
