/*
 * Shows the stored language as a checked radio button. On each change it stores the new code and
 * switches the app's locale to it.
 */
package com.zalreFen.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zalreFen.R;
import com.zalreFen.utils.PrefManager;

import java.util.Locale;

/**
 * Language choice: English ("en") or Hindi ("hi"), kept in pref "language".
 */
public class MyLanguage extends AppCompatActivity {

    private PrefManager prefManager;
    private RadioGroup rg_language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_language);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle("My Language");
        prefManager = new PrefManager(this);
        rg_language = findViewById(R.id.rg_language);

        // Anything other than "hi" shows English, including a value that was never stored (null).
        if ("hi".equals(prefManager.getString("language"))) {
            rg_language.check(R.id.rb_hindi);
        } else {
            rg_language.check(R.id.rb_english);
        }

        // Attached only after the initial check, so pre-selecting the stored choice neither
        // rewrites the pref nor resets the locale.
        rg_language.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any button other than Hindi counts as English.
                String code = checkedId == R.id.rb_hindi ? "hi" : "en";
                prefManager.putString("language", code);
                setLocale(code);
            }
        });
    }

    /**
     * Sets the JVM default locale and the application resources' configuration. Nothing here
     * recreates the screen, so text already on it keeps its language.
     */
    private void setLocale(String code) {
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Resources resources = getApplicationContext().getResources();
        // Works on a copy, so the resources see the change only through updateConfiguration.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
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
