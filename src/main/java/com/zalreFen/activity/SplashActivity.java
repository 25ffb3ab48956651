package com.zalreFen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalreFen.R;
import com.zalreFen.controller.AppController;
import com.zalreFen.utils.PrefManager;

/**
 * Launcher screen. After a short delay it opens the dashboard when a login is stored, else the
 * login screen.
 */
public class SplashActivity extends BaseActivity {

    public static String company_name = "";

    private static final long SPLASH_DELAY = 1500;

    private PrefManager prefManager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable openNextRunnable = new Runnable() {
        @Override
        public void run() {
            openNextScreen();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        company_name = getString(R.string.app_name);
        prefManager = new PrefManager(this);

        handler.postDelayed(openNextRunnable, SPLASH_DELAY);
    }

    private void openNextScreen() {
        String userId = prefManager.getString("userID_");
        String password = prefManager.getString("password_");

        Intent intent;
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(password)) {
            AppController.loginId = userId;
            AppController.loginPassword = password;
            intent = new Intent(SplashActivity.this, MainActivity.class);
        } else {
            intent = new Intent(SplashActivity.this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the delay ends opens nothing.
        handler.removeCallbacks(openNextRunnable);
        super.onDestroy();
    }
}
