package com.zalreFen.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dralelix.rapipaymatm10arr.rapipaymatm100.activity.NewMatmArrActivity;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.Utils;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.WebConfig;
import com.google.gson.Gson;
import com.zalreFen.R;
import com.zalreFen.controller.AppSettings;
import com.zalreFen.utils.PrefManager;
import com.zalreFen.web_service.model.GetLoginDetailResponseBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Micro ATM (service 29): collects the transaction, starts the card reader screen of the
 * micro-ATM module and shows the result it returns.
 */
public class MATMCashoutActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int REQUEST_MATM = 1017;
    private static final int REQUEST_BLUETOOTH = 1018;

    RadioGroup rg_matm_type;
    RadioButton rb_matm_withdrawal;
    EditText et_matm_amount, et_matm_name, et_matm_mobile;
    Spinner sp_matm_device;
    TextView txt_matm_device_error;
    Button btn_matm_proceed;
    LinearLayout ll_matm_result;
    TextView txt_matm_result_status, txt_matm_result_amount, txt_matm_result_balance, txt_matm_result_rrn,
            txt_matm_result_card, txt_matm_result_bank, txt_matm_result_message;

    PrefManager prefManager;
    private final ArrayList<String> deviceAddresses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matm_cashout);
        bindView();
        loadPairedDevices();
    }

    private void bindView() {
        prefManager = new PrefManager(getApplicationContext());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Micro ATM");
        }

        rg_matm_type = findViewById(R.id.rg_matm_type);
        rb_matm_withdrawal = findViewById(R.id.rb_matm_withdrawal);
        et_matm_amount = findViewById(R.id.et_matm_amount);
        et_matm_name = findViewById(R.id.et_matm_name);
        et_matm_mobile = findViewById(R.id.et_matm_mobile);
        sp_matm_device = findViewById(R.id.sp_matm_device);
        txt_matm_device_error = findViewById(R.id.txt_matm_device_error);
        btn_matm_proceed = findViewById(R.id.btn_matm_proceed);
        ll_matm_result = findViewById(R.id.ll_matm_result);
        txt_matm_result_status = findViewById(R.id.txt_matm_result_status);
        txt_matm_result_amount = findViewById(R.id.txt_matm_result_amount);
        txt_matm_result_balance = findViewById(R.id.txt_matm_result_balance);
        txt_matm_result_rrn = findViewById(R.id.txt_matm_result_rrn);
        txt_matm_result_card = findViewById(R.id.txt_matm_result_card);
        txt_matm_result_bank = findViewById(R.id.txt_matm_result_bank);
        txt_matm_result_message = findViewById(R.id.txt_matm_result_message);

        // The amount is asked for cash withdrawal only.
        rg_matm_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                et_matm_amount.setVisibility(checkedId == R.id.rb_matm_withdrawal ? View.VISIBLE : View.GONE);
            }
        });
        btn_matm_proceed.setOnClickListener(this);
    }

    /**
     * Fills the reader list with the phone's paired Bluetooth devices (asks for BLUETOOTH_CONNECT
     * first on Android 12 and later).
     */
    private void loadPairedDevices() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, REQUEST_BLUETOOTH);
            showDeviceError("Allow Bluetooth access to list the card readers");
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        deviceAddresses.clear();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
            if (bluetoothAdapter != null) {
                for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                    String name = device.getName() != null ? device.getName() : "Device";
                    names.add(name + " (" + device.getAddress() + ")");
                    deviceAddresses.add(device.getAddress());
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_matm_device.setAdapter(adapter);
        if (names.isEmpty()) {
            showDeviceError("No paired card reader found. Pair the card reader in Bluetooth settings.");
        } else {
            txt_matm_device_error.setVisibility(View.GONE);
        }
    }

    private void showDeviceError(String msg) {
        txt_matm_device_error.setText(msg);
        txt_matm_device_error.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_BLUETOOTH && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPairedDevices();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_matm_proceed) {
            startTransaction();
        }
    }

    private void startTransaction() {
        boolean withdrawal = rb_matm_withdrawal.isChecked();
        String amount = et_matm_amount.getText().toString().trim();
        String name = et_matm_name.getText().toString().trim();
        String mobile = et_matm_mobile.getText().toString().trim();
        boolean valid = true;

        if (withdrawal && amount.isEmpty()) {
            et_matm_amount.setError("Enter amount");
            valid = false;
        } else if (withdrawal && Integer.parseInt(amount) <= 0) {
            et_matm_amount.setError("Enter a valid amount");
            valid = false;
        }
        if (name.isEmpty()) {
            et_matm_name.setError("Enter customer name");
            valid = false;
        }
        if (mobile.isEmpty()) {
            et_matm_mobile.setError("Enter customer mobile number");
            valid = false;
        } else if (mobile.length() != 10) {
            et_matm_mobile.setError("Enter a valid 10 digit mobile number");
            valid = false;
        }
        int devicePosition = sp_matm_device.getSelectedItemPosition();
        if (devicePosition < 0 || devicePosition >= deviceAddresses.size()) {
            showDeviceError("Select the card reader");
            valid = false;
        }
        if (!valid) {
            return;
        }

        GetLoginDetailResponseBean.DataBean profile = null;
        try {
            profile = new Gson().fromJson(prefManager.getString("CompletedProfile_"), GetLoginDetailResponseBean.DataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (profile == null || profile.getMemberID() == null || profile.getMemberID().isEmpty()) {
            Toast.makeText(this, "Profile not found. Please log in again.", Toast.LENGTH_LONG).show();
            return;
        }
        String merchantId = profile.getMemberID();
        String subMerchantId = profile.getMsrNo() != null ? profile.getMsrNo() : "";
        String clientRefID = "MATM" + System.currentTimeMillis();

        Bundle bundle = new Bundle();
        bundle.putString("Merchantid", merchantId);
        bundle.putString("Submerchantid", subMerchantId);
        bundle.putString("Amount", withdrawal ? String.valueOf(Integer.parseInt(amount)) : "0");
        bundle.putString("TransactionType", withdrawal ? "Cash Withdrawal" : "Balance Enquiry");
        bundle.putString("BluetoothId", deviceAddresses.get(devicePosition));
        bundle.putString("HashData", Utils.sha512(merchantId, subMerchantId, clientRefID, WebConfig.SALTDATA));
        bundle.putString("clientRefID", clientRefID);
        bundle.putString("CustomerMobile", mobile);
        bundle.putString("CustomerName", name);
        bundle.putString("reverseURLtoPostRes", AppSettings.serverUrl + "matm/response");

        ll_matm_result.setVisibility(View.GONE);
        Intent intent = new Intent(this, NewMatmArrActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_MATM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_MATM) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getStringExtra("response") != null) {
            showResult(data.getStringExtra("response"));
        } else {
            Toast.makeText(this, "Transaction cancelled", Toast.LENGTH_SHORT).show();
        }
    }

    private void showResult(String response) {
        try {
            JSONObject json = new JSONObject(response);
            boolean success = "000".equals(json.optString("ResponseCode"));
            String status = json.optString("TransactionStatus");
            if (status.isEmpty()) {
                status = success ? "Success" : "Failed";
            }
            txt_matm_result_status.setText("Status : " + status);
            txt_matm_result_status.setTextColor(ContextCompat.getColor(this, success ? R.color.colorGreen : R.color.colorRed));
            setRow(txt_matm_result_amount, "Amount : " + getString(R.string.rs) + " ", json.optString("TxnAmt"));
            setRow(txt_matm_result_balance, "Available Balance : " + getString(R.string.rs) + " ", json.optString("AvailableBalance"));
            setRow(txt_matm_result_rrn, "RRN : ", json.optString("RRN"));
            setRow(txt_matm_result_card, "Card : ", json.optString("CardNumber"));
            setRow(txt_matm_result_bank, "Bank : ", json.optString("BankName"));
            setRow(txt_matm_result_message, "", json.optString("DisplayMessage").trim());
            ll_matm_result.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, response, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows label + value, or hides the row when the value is empty or "0".
     */
    private void setRow(TextView row, String label, String value) {
        if (value == null || value.isEmpty() || value.equals("0")) {
            row.setVisibility(View.GONE);
        } else {
            row.setText(label + value);
            row.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
