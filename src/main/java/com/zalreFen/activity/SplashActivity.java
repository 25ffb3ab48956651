/*
 * Waits SPLASH_DELAY milliseconds, then routes the user according to the login stored in
 * PrefManager. When both "userID_" and "password_" are set, it copies them into AppController and
 * opens MainActivity. The exception is when fingerprint login is on and the device can read a
 * finger: the splash then waits for a recognised finger, logs in to the server through
 * LoginFragment, and the result chooses between MainActivity and LoginActivity. onDestroy removes
 * the pending delay and cancels the sensor listen.
 */
package com.zalreFen.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalreFen.R;
import com.zalreFen.controller.AppController;
import com.zalreFen.fragment.LoginFragment;
import com.zalreFen.utils.PrefManager;
import com.zalreFen.utils.Utitlity;
import com.zalreFen.web_service.model.GetLoginDetailResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher screen. After a short delay it opens the dashboard when a login is stored, else the
 * login screen. With fingerprint login on (pref fingerenable "0", set from the drawer's switch)
 * and a sensor with an enrolled finger, a recognised finger first logs in with the stored login.
 */
public class SplashActivity extends BaseActivity {

    /**
     * Static, so other screens can read it; set to the app name on every onCreate.
     */
    public static String company_name = "";

    /**
     * 1500 ms, or one and a half seconds, before openNextScreen runs.
     */
    private static final long SPLASH_DELAY = 1500;

    private PrefManager prefManager;
    private TextView txt_splash_msg;
    private CancellationSignal cancellationSignal;
    /**
     * Bound to the main looper, so the delayed runnable runs on the UI thread and may open
     * activities.
     */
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
        txt_splash_msg = findViewById(R.id.txt_splash_msg);

        // Posted once per onCreate; onDestroy removes it if the screen closes first.
        handler.postDelayed(openNextRunnable, SPLASH_DELAY);
    }

    private void openNextScreen() {
        String userId = prefManager.getString("userID_");
        String password = prefManager.getString("password_");

        // isEmpty is true for both null and "", so a missing or cleared pref sends the user to the
        // login screen.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(password)) {
            AppController.loginId = userId;
            AppController.loginPassword = password;
            // Fingerprint login is on when the "fingerenable" pref is "0". A true result means
            // listening has started, so this method returns and the callbacks choose the next
            // screen.
            if ("0".equals(prefManager.getString("fingerenable")) && fingerLogin(userId, password)) {
                return;
            }
            open(MainActivity.class);
        } else {
            open(LoginActivity.class);
        }
    }

    private void open(Class<?> screen) {
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        startActivity(new Intent(SplashActivity.this, screen));
        finish();
    }

    private void showMessage(CharSequence message) {
        txt_splash_msg.setText(message);
        txt_splash_msg.setVisibility(View.VISIBLE);
    }

    // False when the device cannot read a finger; the stored login is then used as it is.
    private boolean fingerLogin(final String userId, final String password) {
        FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        // Without a fingerprint service, sensor or enrolled finger, the method returns false and
        // the stored login opens MainActivity without a server check.
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()
                || !fingerprintManager.hasEnrolledFingerprints()) {
            return false;
        }
        showMessage("Touch the finger print sensor");
        cancellationSignal = new CancellationSignal();
        // No crypto object, flags 0 and a null handler, so the callbacks arrive on the main
        // thread. The signal is kept so onDestroy can stop listening.
        fingerprintManager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                callAPILogin(userId, password);
            }

            @Override
            public void onAuthenticationFailed() {
                // A finger that is not recognised does not end the listen, so the user can simply
                // touch the sensor again.
                showMessage("Fingerprint not recognised, try again");
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // An error ends the listen; the splash stays with the message and opens no screen.
                showMessage(errString);
            }
        }, null);
        return true;
    }

    // A refused login (the password was changed elsewhere) goes to the login screen.
    private void callAPILogin(final String userId, final String password) {
        try {
            LoginFragment.loginCall(userId, password).enqueue(new Callback<GetLoginDetailResponseBean>() {
                @Override
                public void onResponse(Call<GetLoginDetailResponseBean> call, Response<GetLoginDetailResponseBean> response) {
                    GetLoginDetailResponseBean bean = response.body();
                    // Success needs status "0" and at least one data row. The first row is saved
                    // with the credentials before the dashboard opens.
                    if (bean != null && bean.getStatusCode().equals("0") && bean.getData() != null && bean.getData().size() > 0) {
                        LoginFragment.saveLogin(prefManager, userId, password, bean.getData().get(0));
                        open(MainActivity.class);
                    } else {
                        // With no body, the HTTP status message is shown instead of the server's
                        // message.
                        Utitlity.getInstance().showToast(SplashActivity.this, bean != null ? bean.getMessage() : response.message());
                        open(LoginActivity.class);
                    }
                }

                @Override
                public void onFailure(Call<GetLoginDetailResponseBean> call, Throwable t) {
                    // On a network failure the splash stays showing the error; nothing here
                    // retries.
                    showMessage(t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the delay ends opens nothing.
        handler.removeCallbacks(openNextRunnable);
        // Stops the sensor listen so no callback reaches a destroyed activity.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        super.onDestroy();
    }
}
