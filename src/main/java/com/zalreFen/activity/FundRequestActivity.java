package com.zalreFen.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zalreFen.R;
import com.zalreFen.fragment.UPIQRCodeFragment;
import com.zalreFen.utils.Utitlity;

/**
 * Hosts the fund screens. Int extra "Frag_Type": 106 add fund request, 107 my fund requests,
 * 108 fund transfer, 109 downline fund requests, 110 downline fund transfer, 125 add money.
 */
public class FundRequestActivity extends AppCompatActivity {
    /**
     * GUID of the requests sent from this screen; a new one for every opening.
     */
    public static String guiid;
    private int fragmentType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_request);
        guiid = Utitlity.getInstance().guidNubmer();

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fragmentType = getIntent().getIntExtra("Frag_Type", 0);
        handleFragment(savedInstanceState == null);
    }

    private void handleFragment(boolean addFragment) {
        Fragment fragment = null;
        if (fragmentType == 125) {
            setTitleBar("Add Money");
            fragment = new AddMoneyFragment();
        } else if (fragmentType == 108) {
            setTitleBar("Fund Transfer");
            fragment = new FundTransferFormFragment();
        } else if (fragmentType == 106) {
            setTitleBar("Add Fund Request");
        } else if (fragmentType == 107) {
            setTitleBar("My Fund Requests");
        } else if (fragmentType == 109) {
            setTitleBar("Downline Fund Requests");
        } else if (fragmentType == 110) {
            setTitleBar("Downline Fund Transfer");
        }
        if (fragment != null && addFragment) {
            replaceFragment(fragment);
        }
    }

    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container_fundRequest, fragment, "").commit();
    }

    public void setTitleBar(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Prints the receipt the hosted fragment shows.
     */
    public void prinPDF() {
        Utitlity.getInstance().printView(this, findViewById(R.id.container_fundRequest), "fund_receipt");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The hosted fragments have no options menu, so Up arrives here.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Add money (125): the amount, then the UPI QR payment screen.
     */
    public static class AddMoneyFragment extends Fragment {
        private TextInputLayout input_add_amount;
        private TextInputEditText edt_add_amount;

        public AddMoneyFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_fund_add_money, container, false);
            input_add_amount = view.findViewById(R.id.input_add_amount);
            edt_add_amount = view.findViewById(R.id.edt_add_amount);
            Button btn_add_proceed = view.findViewById(R.id.btn_add_proceed);
            btn_add_proceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    input_add_amount.setErrorEnabled(false);
                    String amount = edt_add_amount.getText().toString().trim();
                    if (amount.isEmpty()) {
                        input_add_amount.setErrorEnabled(true);
                        input_add_amount.setError("Enter Amount");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("Amount", amount);
                    bundle.putString("msg", "Add Money");
                    bundle.putString("upiid", "");
                    bundle.putString("payername", "");
                    UPIQRCodeFragment fragment = new UPIQRCodeFragment();
                    fragment.setArguments(bundle);
                    ((FundRequestActivity) getActivity()).replaceFragment(fragment);
                }
            });
            return view;
        }
    }

    /**
     * Fund transfer (108): the form; sending it is completed later.
     */
    public static class FundTransferFormFragment extends Fragment {

        public FundTransferFormFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_fund_transfer_form, container, false);
        }
    }
}
