/*
 * Lists four policy entries and opens the chosen one in WebViewActivity. onCreate binds the four
 * text views and registers the activity as their shared click listener. onClick maps the clicked
 * view's id to a page number, and callIntentWebView passes that number on as the int extra
 * "Frag_Type", which WebViewActivity reads to pick the page. The Up arrow in the action bar
 * behaves like Back.
 */
package com.zalreFen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zalreFen.R;

/**
 * Policy pages, each opened in WebViewActivity: 134 Terms & Conditions, 135 Grievance,
 * 136 Privacy Policy, 137 Cancellation & Refund.
 */
public class PoliciesActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept only so onCreate can attach the listener; onClick tells the entries apart by view id,
     * not by these references.
     */
    private TextView txt_terms, txt_grievance, txt_privacy, txt_refund;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policies);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle("Policies");

        txt_terms = findViewById(R.id.txt_terms);
        txt_grievance = findViewById(R.id.txt_grievance);
        txt_privacy = findViewById(R.id.txt_privacy);
        txt_refund = findViewById(R.id.txt_refund);
        txt_terms.setOnClickListener(this);
        txt_grievance.setOnClickListener(this);
        txt_privacy.setOnClickListener(this);
        txt_refund.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A view whose id matches none of the four cases falls through, and nothing is opened.
        switch (view.getId()) {
            case R.id.txt_terms:
                callIntentWebView(134);
                break;
            case R.id.txt_grievance:
                callIntentWebView(135);
                break;
            case R.id.txt_privacy:
                callIntentWebView(136);
                break;
            case R.id.txt_refund:
                callIntentWebView(137);
                break;
        }
    }

    /**
     * Each tap starts a new WebViewActivity on top of this one, so Back from the page returns to
     * this list.
     */
    private void callIntentWebView(int fragType) {
        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("Frag_Type", fragType);
        startActivity(i);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
