package com.zalreFen.activity;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The operator's special offers for one number, on the Browse Plan screen. Tapping an offer
 * returns result code 2 with its amount under "ROfferrechAmt".
 */
public class ROfferActivity extends BrowsePlanActivity {

    @Override
    protected String getScreenTitle() {
        return "R-Offer";
    }

    @Override
    protected JSONObject getRequest() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ActionName", "ROffer");
        jsonObject.put("MobileNumber", getIntent().getStringExtra("MobileNumber"));
        return jsonObject;
    }

    @Override
    protected void returnAmount(String amount) {
        Intent intent = new Intent();
        intent.putExtra("ROfferrechAmt", amount);
        setResult(2, intent);
        finish();
    }
}
