/*
 * Shows a menu of AePS cards from the fragment_aeps_two layout and turns each tap into an activity
 * launch. onCreateView inflates the layout, and bindView looks up the views and registers the
 * fragment itself as the click listener. onClick then matches the tapped card against the stored
 * fields and calls either historyIntent or CallIntentWebView3, each of which puts one integer
 * under the "Frag_Type" extra. bindView must run before any click, because onClick and both
 * helpers rely on the fields and the context it fills.
 */
package com.zalreFen.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.zalreFen.R;
import com.zalreFen.activity.AePs2HistoryActivity;
import com.zalreFen.activity.WebViewActivity;
import com.zalreFen.utils.PrefManager;
import com.zalreFen.utils.Utitlity;

public class AepsFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public ProgressDialog progressDialog;
    public PrefManager prefManager;
    TextView txt_trans_amt, txt_trans_num, txt_bnk_trans_id, txt_bnk_name, txt_uid_number,
            txt_top_status, txt_status;
    CardView ll_AePS_satlement, ll_member_reg, ll_AePS_profit, ll_charge_slab, ll_Terms_cond, ll_View_History;
    CardView ll_View_first;
    RelativeLayout ll_View_second;
    private Context context;
    private CardView ll_registration;
    private CardView ll_View_Downline_his;
    private CardView ll_AePS_Withdrawal_Report;
    private String mParam1;
    private String mParam2;

    /**
     * Stores both strings in the arguments Bundle rather than in constructor parameters, so they
     * survive the system recreating the fragment; onCreate reads them back into mParam1 and
     * mParam2.
     */
    public static AepsFragment newInstance(String param1, String param2) {
        AepsFragment fragment = new AepsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was made with the no-argument constructor instead
        // of newInstance, and both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aeps_two, container, false);
        // An exception while binding, for example a view id missing from the layout, is only
        // printed; the view is still returned, but cards that come after the failing line get no
        // listener and ignore taps.
        try {
            bindView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void bindView(View view) {

        // Both intent helpers build their intents with this context, so it has to be set here
        // before any card can be tapped.
        context = getActivity();
        prefManager = new PrefManager(context);
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        ll_View_first = (CardView) view.findViewById(R.id.card_dmr);
        ll_View_second = (RelativeLayout) view.findViewById(R.id.card_result);

        // result
        txt_trans_amt = (TextView) view.findViewById(R.id.txt_AMT);
        txt_trans_num = (TextView) view.findViewById(R.id.txt_tr_number);
        txt_bnk_trans_id = (TextView) view.findViewById(R.id.txt_tr_bnk_ref_num);
        txt_bnk_name = (TextView) view.findViewById(R.id.txt_bnk_name);
        txt_uid_number = (TextView) view.findViewById(R.id.txt_uid_number);
        txt_top_status = (TextView) view.findViewById(R.id.txt_tr_status_top_msg);
        txt_status = (TextView) view.findViewById(R.id.txt_tr_status_msg);

        // The registration card and the eight cards below get this fragment as listener; a card
        // added here must also get a branch in onClick, or its taps do nothing.
        ll_registration = (CardView) view.findViewById(R.id.ll_remater_reg);
        ll_registration.setOnClickListener(this);
        ll_View_History = (CardView) view.findViewById(R.id.ll_View_History);
        ll_Terms_cond = (CardView) view.findViewById(R.id.ll_Terms_cond);
        ll_View_Downline_his = (CardView) view.findViewById(R.id.ll_View_Downline_his);
        ll_charge_slab = (CardView) view.findViewById(R.id.ll_charge_slab);
        ll_AePS_profit = (CardView) view.findViewById(R.id.ll_AePS_profit);
        ll_member_reg = (CardView) view.findViewById(R.id.ll_member_reg);
        ll_AePS_satlement = (CardView) view.findViewById(R.id.ll_AePS_satlement);
        ll_AePS_Withdrawal_Report = (CardView) view.findViewById(R.id.ll_AePS_Withdrawal_Report);
        ll_View_History.setOnClickListener(this);
        ll_View_Downline_his.setOnClickListener(this);
        ll_Terms_cond.setOnClickListener(this);
        ll_charge_slab.setOnClickListener(this);
        ll_AePS_profit.setOnClickListener(this);
        ll_member_reg.setOnClickListener(this);
        ll_AePS_satlement.setOnClickListener(this);
        ll_AePS_Withdrawal_Report.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity with the fields set in bindView, and a view that matches
        // no branch is ignored. The two history cards go to historyIntent, and the registration
        // card plus the last six cards go to CallIntentWebView3, each with its own Frag_Type
        // number.
        if (view == ll_registration) {
            CallIntentWebView3(14);

        } else if (view == ll_View_History) {
            historyIntent(120);


        } else if (view == ll_View_Downline_his) {
            historyIntent(121);


        } else if (view == ll_Terms_cond) {
            CallIntentWebView3(162);
        } else if (view == ll_charge_slab) {
            CallIntentWebView3(161);
        } else if (view == ll_AePS_profit) {
            CallIntentWebView3(163);
        } else if (view == ll_member_reg) {
            CallIntentWebView3(164);
        } else if (view == ll_AePS_satlement) {
            CallIntentWebView3(165);
        } else if (view == ll_AePS_Withdrawal_Report) {
            CallIntentWebView3(168);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // android.R.id.home is the action bar Up button; it finishes the whole host activity
        // instead of popping this fragment, and returning true marks the event as consumed.
        if (id == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            int orientation = newConfig.orientation;
        }
    }


    /**
     * Opens AePs2HistoryActivity with fragType in the "Frag_Type" extra; onClick passes 120 or 121
     * depending on which history card was tapped.
     */
    public void historyIntent(int fragType) {
        Intent intent = new Intent(context, AePs2HistoryActivity.class);
        intent.putExtra("Frag_Type", fragType);
        startActivity(intent);
    }

    /**
     * Follows the same pattern as historyIntent but targets WebViewActivity, and the Frag_Type
     * integer is the only extra.
     */
    private void CallIntentWebView3(int fragType) {
        Intent intent = new Intent(context, WebViewActivity.class);

        intent.putExtra("Frag_Type", fragType);
        startActivity(intent);

    }

}
