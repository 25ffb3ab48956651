/*
 * Reads the stored mobile number and name and builds a UPI pay link with the address number@upi.
 * It shows the name and address as text and renders the link as a QR image sized to the screen.
 */
package com.zalreFen.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zalreFen.R;
import com.zalreFen.utils.PrefManager;

import androidmads.library.qrgenearator.QRGEncoder;

/**
 * The member's own payment QR code, built from the profile's mobile number and name.
 */
public class MyQRCodeActivity extends AppCompatActivity {

    private ImageView img_qr_code;
    private TextView txt_qr_name, txt_qr_upi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle("My QR Code");

        img_qr_code = findViewById(R.id.img_qr_code);
        txt_qr_name = findViewById(R.id.txt_qr_name);
        txt_qr_upi = findViewById(R.id.txt_qr_upi);

        PrefManager prefManager = new PrefManager(this);
        String mobileNo = prefManager.getString("MobileNo_");
        String name = prefManager.getString("Name_");
        // Missing prefs become empty text, so the link never carries the word "null"; with no
        // number the address is just "@upi".
        if (mobileNo == null) {
            mobileNo = "";
        }
        if (name == null) {
            name = "";
        }
        String upiId = mobileNo + "@upi";
        String data = "upi://pay?pa=" + upiId + "&pn=" + Uri.encode(name);

        txt_qr_name.setText(name);
        txt_qr_upi.setText(upiId);
        genrateQRCode(data);
    }

    private void genrateQRCode(String data) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Takes the shorter screen side so the square code fits in either orientation.
        int smallerDimension = metrics.widthPixels < metrics.heightPixels ? metrics.widthPixels : metrics.heightPixels;
        // Multiplies before dividing to keep integer precision: a 1080 x 2340 screen gives 1080 *
        // 3 / 4 = 810 pixels.
        smallerDimension = smallerDimension * 3 / 4;
        QRGEncoder qrgEncoder = new QRGEncoder(data, null, "TEXT_TYPE", smallerDimension);
        img_qr_code.setImageBitmap(qrgEncoder.getBitmap());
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
