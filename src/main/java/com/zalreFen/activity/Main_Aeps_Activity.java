/*
 * Picks one AePS fragment from the "Frag_Type" extra read in onCreate, sets the matching title and
 * puts the fragment in the container. prinPDF saves what that container shows as a receipt, and Up
 * closes the screen.
 */
package com.zalreFen.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zalreFen.R;
import com.zalreFen.fragment.Aeps2Fragment;
import com.zalreFen.fragment.AepsFragment;
import com.zalreFen.fragment.AepsMahagramFragment;
import com.zalreFen.utils.Utitlity;

/**
 * Hosts the AePS screens. Int extra "Frag_Type": 14 AePS, 15 AePS 2, 16 AePS through the
 * Mahagram SDK.
 */
public class Main_Aeps_Activity extends AppCompatActivity {
    /**
     * Stays 0 when the extra is missing, and 0 matches no case in handleFragment.
     */
    private int fragmentType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_aeps);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fragmentType = getIntent().getIntExtra("Frag_Type", 0);
        // On recreation the fragment manager brings the hosted fragment back, so replacing it here
        // again would swap it for a fresh instance and lose its state.
        if (savedInstanceState == null) {
            handleFragment();
        }
    }

    private void handleFragment() {
        Fragment fragment = null;
        if (fragmentType == 14) {
            setTitle("AePS");
            fragment = new AepsFragment();
        } else if (fragmentType == 15) {
            setTitle("AePS 2");
            fragment = new Aeps2Fragment();
        } else if (fragmentType == 16) {
            setTitle("AePS");
            fragment = new AepsMahagramFragment();
        }
        // Any other type leaves the container empty and the title unchanged.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container_aeps, fragment, "").commit();
        }
    }

    /**
     * Prints the receipt the hosted fragment shows.
     */
    public void prinPDF() {
        // Draws the whole container, so whatever the fragment shows ends up in aeps_receipt.pdf in
        // the app's external files folder.
        Utitlity.getInstance().printView(this, findViewById(R.id.container_aeps), "aeps_receipt");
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
}
