/*
 * Shows the outcome of a money transfer from a Bundle passed as the extra "Frag_Type", and closes
 * when Done is tapped. onCreate calls bindView before setData, because setData writes into the
 * fields bindView assigns. With no Bundle the views keep their layout text.
 */
package com.zalreFen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalreFen.R;

/**
 * Result of a money transfer. Extra "Frag_Type" is a Bundle with the String keys DMTStatus,
 * DMTAPIMessage, DMTDate, DMTAmount, OperatorReference, DMTTransID, bank, account, ifsc,
 * benename and mobile.
 */
public class DMTStatusActivity extends AppCompatActivity {
    private TextView txt_dmt_status, txt_dmt_message, txt_dmt_date, txt_dmt_amount, txt_dmt_operator_ref,
            txt_dmt_trans_id, txt_dmt_bank, txt_dmt_account, txt_dmt_ifsc, txt_dmt_benename, txt_dmt_mobile;
    private Button btn_done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_status);
        setTitle("Transaction Status");
        bindView();
        // Read with getBundleExtra, so the values must arrive packed in one Bundle, not as
        // separate intent extras.
        setData(getIntent().getBundleExtra("Frag_Type"));
    }

    private void bindView() {
        txt_dmt_status = findViewById(R.id.txt_dmt_status);
        txt_dmt_message = findViewById(R.id.txt_dmt_message);
        txt_dmt_date = findViewById(R.id.txt_dmt_date);
        txt_dmt_amount = findViewById(R.id.txt_dmt_amount);
        txt_dmt_operator_ref = findViewById(R.id.txt_dmt_operator_ref);
        txt_dmt_trans_id = findViewById(R.id.txt_dmt_trans_id);
        txt_dmt_bank = findViewById(R.id.txt_dmt_bank);
        txt_dmt_account = findViewById(R.id.txt_dmt_account);
        txt_dmt_ifsc = findViewById(R.id.txt_dmt_ifsc);
        txt_dmt_benename = findViewById(R.id.txt_dmt_benename);
        txt_dmt_mobile = findViewById(R.id.txt_dmt_mobile);
        btn_done = findViewById(R.id.btn_done);

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes this screen; no result is set.
                finish();
            }
        });
    }

    private void setData(Bundle bundle) {
        // Without a bundle every view keeps what the layout defines.
        if (bundle == null) {
            return;
        }
        // Status and message are shown bare, while the other fields get a label. A missing key
        // reads as null, and string concatenation then shows it as "null", e.g. "Date: null".
        txt_dmt_status.setText(bundle.getString("DMTStatus"));
        txt_dmt_message.setText(bundle.getString("DMTAPIMessage"));
        txt_dmt_date.setText("Date: " + bundle.getString("DMTDate"));
        // A DMTAmount of "500" shows as "Amount: ", then the rs string resource, then 500.
        txt_dmt_amount.setText("Amount: " + getString(R.string.rs) + bundle.getString("DMTAmount"));
        txt_dmt_operator_ref.setText("Operator Reference: " + bundle.getString("OperatorReference"));
        txt_dmt_trans_id.setText("Transaction ID: " + bundle.getString("DMTTransID"));
        txt_dmt_bank.setText("Bank: " + bundle.getString("bank"));
        txt_dmt_account.setText("Account Number: " + bundle.getString("account"));
        txt_dmt_ifsc.setText("IFSC: " + bundle.getString("ifsc"));
        txt_dmt_benename.setText("Beneficiary Name: " + bundle.getString("benename"));
        txt_dmt_mobile.setText("Mobile: " + bundle.getString("mobile"));
    }
}
