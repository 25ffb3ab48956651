// Stand-in for the AePS2 bank SDK that Aeps2Fragment.initAEPSICICBank() starts (the bank's library,
// not served by the registry; the real one reads the customer's fingerprint and talks to the bank).
// It takes the extras the fragment sends ("accessKey", "agentId", "bank"), asks for the Aadhaar number
// and the amount, and for a cash withdrawal or a balance enquiry returns RESULT_OK with "message" and
// "data": the transaction JSON the fragment reads (bankName, bankrefrenceNo, service, stanNo,
// transactionAmount, transactionId, transactionNO, uidNo, status). Cancel returns RESULT_CANCELED
// with "message".
package com.aeps.banksdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class AepsBankActivity extends Activity {

    public static final String WITHDRAWAL = "Cash Withdrawal";
    public static final String BALANCE_ENQUIRY = "Balance Enquiry";

    private static long lastId;

    private String bank;
    private EditText aadhaarEt, amountEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // accessKey and agentId are the bank's credentials of the agent; the stand-in needs none
        bank = getIntent().getStringExtra("bank");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView titleTv = new TextView(this);
        titleTv.setText(bank + " Bank AePS, agent " + getIntent().getStringExtra("agentId"));
        aadhaarEt = field("Aadhaar number");
        amountEt = field("Amount");
        layout.addView(titleTv);
        layout.addView(aadhaarEt);
        layout.addView(amountEt);
        layout.addView(button(WITHDRAWAL));
        layout.addView(button(BALANCE_ENQUIRY));
        layout.addView(button("Cancel"));
        setContentView(layout);
    }

    private EditText field(String hint) {
        EditText editText = new EditText(this);
        editText.setHint(hint);
        editText.setContentDescription(hint);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        return editText;
    }

    private Button button(final String service) {
        Button button = new Button(this);
        button.setText(service);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(service);
            }
        });
        return button;
    }

    private void answer(String service) {
        Intent result = new Intent();
        if (service.equals("Cancel")) {
            result.putExtra("message", "Transaction cancelled");
            setResult(RESULT_CANCELED, result);
            finish();
            return;
        }
        String aadhaar = aadhaarEt.getText().toString().trim();
        String amount = service.equals(WITHDRAWAL) ? amountEt.getText().toString().trim() : "0";
        if (!aadhaar.matches("\\d{12}")) {
            aadhaarEt.setError("Enter the 12 digit Aadhaar number");
            return;
        }
        if (!amount.matches("\\d+") || service.equals(WITHDRAWAL) && amount.matches("0+")) {
            amountEt.setError("Enter the amount");
            return;
        }
        lastId = Math.max(lastId + 1, System.currentTimeMillis());
        Random random = new Random();
        try {
            JSONObject data = new JSONObject();
            data.put("bankName", bank);
            data.put("bankrefrenceNo", String.valueOf(100000000000L + (long) (random.nextDouble() * 899999999999L)));
            data.put("service", service);
            data.put("stanNo", String.valueOf(100000 + random.nextInt(900000)));
            data.put("transactionAmount", amount);
            data.put("transactionId", "AEPS" + lastId);
            data.put("transactionNO", String.valueOf(lastId));
            data.put("uidNo", "XXXXXXXX" + aadhaar.substring(8));
            data.put("status", "SUCCESS");
            result.putExtra("message", service + " successful");
            result.putExtra("data", data.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
