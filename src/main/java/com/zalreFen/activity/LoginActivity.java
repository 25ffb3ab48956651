package com.zalreFen.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalreFen.R;
import com.zalreFen.fragment.LoginFragment;

/**
 * Hosts the login screens (login, registration) in one container under a toolbar.
 */
public class LoginActivity extends BaseActivity {

    private static final String LOGIN_TITLE = "Verify Mobile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Back from a screen opened with replaceFragment returns to the login screen and its title.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    setTitleName(LOGIN_TITLE);
                }
            }
        });

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_login, new LoginFragment()).commit();
        }
        setTitleName(LOGIN_TITLE);
    }

    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_login, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void setTitleName(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }
}
