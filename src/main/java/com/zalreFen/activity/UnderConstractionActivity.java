/*
 * Placeholder screen for services the app does not offer yet: it shows a fixed layout titled
 * "Under Construction", and the toolbar's up arrow closes it.
 */
package com.zalreFen.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.zalreFen.R;

/**
 * Shown for services that are not available in the app yet.
 */
public class UnderConstractionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_under_constraction);

        // getSupportActionBar() is null when the theme has no action bar, so the title and the up
        // arrow are set only when one exists.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Under Construction");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow calls finish(), which returns to the screen that started this one; every
        // other item is passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
