/*
 * Hosts RechargeStatusFragment and prints its receipt on request. On first creation only, onCreate
 * passes the Bundle extra "Frag_Type" unchanged as the fragment's arguments, so a restored
 * fragment is not added twice. prinPDF prints whatever the container shows at the moment of the
 * call.
 */
package com.zalreFen.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.zalreFen.R;
import com.zalreFen.fragment.RechargeStatusFragment;
import com.zalreFen.utils.Utitlity;

/**
 * Shows the receipt of one recharge. The Bundle extra "Frag_Type" (filled by
 * Utitlity.rechargeRequest) becomes the arguments of RechargeStatusFragment.
 */
public class RechargeStatusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_status);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Recharge Status");

        if (savedInstanceState == null) {
            RechargeStatusFragment fragment = new RechargeStatusFragment();
            // getBundleExtra returns null when the extra is missing, and the fragment then starts
            // with no arguments.
            fragment.setArguments(getIntent().getBundleExtra("Frag_Type"));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_recharge_status, fragment)
                    .commit();
        }
    }

    /**
     * Prints the receipt shown in the container.
     */
    public void prinPDF() {
        // Prints the container view itself, so the output matches the receipt layout as it appears
        // on screen.
        Utitlity.getInstance().printView(this, findViewById(R.id.container_recharge_status), "recharge_receipt");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
