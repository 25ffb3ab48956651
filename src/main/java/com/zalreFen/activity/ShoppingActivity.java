package com.zalreFen.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Frag_Type 150: the shopping page. WebViewActivity builds its URL, so this screen only hands
 * the type on and closes.
 */
public class ShoppingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("Frag_Type", getIntent().getIntExtra("Frag_Type", 150));
        startActivity(i);
        finish();
    }
}
