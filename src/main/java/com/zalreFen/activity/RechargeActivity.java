/*
 * Chooses and hosts one recharge or bill-payment form by service type id. onCreate reads the int
 * extra "Frag_Type", titles the screen through getServiceTitle, and on first creation places the
 * matching fragment in container_recharge, passing the same id as its argument. Several ids share
 * one fragment class and differ only in the argument they pass.
 */
package com.zalreFen.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zalreFen.R;
import com.zalreFen.fragment.CommanBillFragment;
import com.zalreFen.fragment.ElecrictyFragment;
import com.zalreFen.fragment.FASTagFragment;
import com.zalreFen.fragment.MobileFragment;
import com.zalreFen.fragment.WaterFragment;

/**
 * Hosts the recharge and bill forms in container_recharge. The int extra "Frag_Type" (the
 * service type id) picks the form and is handed on as the form's int argument "Frag_Type".
 */
public class RechargeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing extra gives 0, which matches no form and gets the app name as title.
        int fragType = getIntent().getIntExtra("Frag_Type", 0);
        setTitle(getServiceTitle(fragType));

        // Only on a fresh start. After recreation the fragment manager restores the earlier
        // fragment with its arguments, and adding another would stack a second form.
        if (savedInstanceState == null) {
            Fragment fragment = null;
            // For example, id 4 gives a CommanBillFragment with argument 4, and id 8 gives an
            // ElecrictyFragment with argument 8. An id with no branch, such as 9, leaves the
            // container empty.
            if (fragType == 1 || fragType == 2) {
                fragment = new MobileFragment();
            } else if (fragType == 3 || fragType == 4 || fragType == 10 || fragType == 12) {
                fragment = new CommanBillFragment();
            } else if (fragType == 5 || fragType == 6 || fragType == 7 || fragType == 8) {
                fragment = new ElecrictyFragment();
            } else if (fragType == 11) {
                fragment = new WaterFragment();
            } else if (fragType == 25) {
                fragment = new FASTagFragment();
            }

            if (fragment != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("Frag_Type", fragType);
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_recharge, fragment)
                        .commit();
            }
        }
    }

    private String getServiceTitle(int fragType) {
        switch (fragType) {
            case 1:
                return "Mobile Prepaid";
            case 2:
                return "Mobile Postpaid";
            case 3:
                return "DTH";
            case 4:
                return "Datacard Prepaid";
            case 5:
                return "Landline";
            case 6:
                return "Electricity";
            case 7:
                return "Gas";
            case 8:
                return "Insurance";
            case 10:
                return "Datacard Postpaid";
            case 11:
                return "Water";
            case 12:
                return "Broadband";
            case 25:
                return "FASTag";
            default:
                // Any id without a case, such as 0 or 9, falls back to the app name.
                return getString(R.string.app_name);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow closes this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
