package com.zalreFen.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common parent of the app's activities.
 */
public class BaseActivity extends AppCompatActivity {

    // Returns this activity; subclasses such as LoginActivity can be cast from it.
    public BaseActivity getActivity() {
        return this;
    }
}
