/*
 * Runs the app's main screen: a single fragment container switched by a five-tab bottom bar, a
 * navigation drawer whose header shows profile data read from PrefManager and whose rows open
 * other screens, and a toolbar menu with an unread-notification badge. onCreate installs the
 * toolbar, then bindView creates context, prefManager and progressDialog, which the drawer setup,
 * tab clicks and network callbacks all use, so it has to run before handleNavigationView and
 * itemFindBottomMenu. Changing the fingerprint switch is persisted only after a four-digit PIN is
 * confirmed by a Retrofit call. Logout asks for confirmation, ends the server session, removes the
 * device token and clears preferences. Most navigation is an Intent carrying an integer Frag_Type
 * extra that picks the screen inside the target activity.
 */
package com.zalreFen.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalreFen.B2C_Activity.FundRequest_activity_B2C;
import com.zalreFen.B2C_fragment.HistoryFragment_B2C;
import com.zalreFen.B2C_fragment.MyAccountsFragment_B2C;
import com.zalreFen.B2C_fragment.MyWalletFragment_B2C;
import com.zalreFen.R;
import com.zalreFen.controller.AppController;
import com.zalreFen.fragment.HistoryFragment;
import com.zalreFen.fragment.HomePageFragment;
import com.zalreFen.fragment.LoginFragment;
import com.zalreFen.fragment.MyAccountsFragment;
import com.zalreFen.fragment.MyWalletFragment;
import com.zalreFen.fragment.QRscanFragment;
import com.zalreFen.utils.CircleTransform;
import com.zalreFen.utils.CustomAlertDialog;
import com.zalreFen.utils.PrefManager;
import com.zalreFen.utils.Utitlity;
import com.zalreFen.web_service.APIService;
import com.zalreFen.web_service.RetrofitBuilder;
import com.zalreFen.web_service.model.GetDashboardResponseBean;
import com.zalreFen.web_service.model.GetLoginDetailResponseBean;
import com.zalreFen.web_service.model.LogoutSessionResponse;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener {
    List<GetDashboardResponseBean.DataBean.ServiceTypeArrayBean> activeService = new ArrayList<>();
    /**
     * Static, so one value is shared by every instance and can be read from other classes without
     * a MainActivity reference; it starts as the string 00.
     */
    public static String imeiNumber = "00";
    private TextView userNameTv, contactNoTv, emailTv;
    // fingerprint
    private Switch fingerswitch;
    /**
     * Header rows that hold the fingerprint switch and the voice switch.
     */
    private LinearLayout fingerRl, StausVoiceEnable;
    /**
     * Its checked state is written to the voiceenable preference as 0 when checked and 1 when
     * unchecked, the same inverted encoding the fingerprint switch uses.
     */
    private Switch VoiceStatusSwitch;
    // Home, My Account, QR Code, My Wallet, History views
    private LinearLayout homeLl, accountLl, scanQRLl, myMoneyLl, historyLl;
    private ImageView homeIv, accountIv, scanQRIv, myMoneyIv, historyIv;
    private TextView homeTv, accountTv, scanQRTv, myMoneyTv, historyTv;
    private ImageView Iv_email_verify;
    private ImageView Iv_verifyed;
    /**
     * Created in bindView and read by almost every method here, including network callbacks, so it
     * is null until onCreate has reached bindView.
     */
    public PrefManager prefManager;
    /**
     * Shown while the Home tab is active and hidden on the other tabs, which show a text title
     * instead.
     */
    public LinearLayout iv_title_logo;
    /**
     * One shared dialog: verifyTpin shows it before sending the PIN request and both of that
     * request's callbacks dismiss it.
     */
    public ProgressDialog progressDialog;
    /**
     * Set to this in bindView and used as the Context for intents, dialogs and colour lookups.
     */
    private Context context;
    // Drawer Navigation item
    private RelativeLayout newsEventsRl, helpSupportRl, aboutUsRl, contactUsRl, rateUsRl, shareAppRl, feedbackRl,
            faqsRl;
    private ImageView newsEventsIv, helpSupportIv, aboutUsIv, contactUsIv, rateUsIv, shareAppIv, feedbackIv,
            faqsIv;
    private TextView newsEventsTv, helpSupportTv, aboutUsTv, contactUsTv, rateUsTv, shareAppTv, feedbackTv, faqsTv;
    private LinearLayout logoutRl;
    private TextView logoutTv, tv_version;
    private TextView lastLoginTv;
    private ImageView imageView, logoutIv;
    private Menu menu;
    private static final int REQUEST_CODE = 101;
    /**
     * Null until onCreateOptionsMenu inflates the notification action view, which is why
     * setupBadge checks it before use.
     */
    public TextView count_badge;
    private String balance = "";


    public boolean NoticePopup = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // region Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Must come before bindView, because bindView calls getSupportActionBar(), which returns
        // null until a toolbar is set as the action bar.
        setSupportActionBar(toolbar);

        // Initialises context, prefManager and the progress dialog; handleNavigationView below
        // reads preferences, so this call cannot move after it.
        bindView();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        // Ties the toolbar's menu icon to the drawer so tapping it opens and closes the drawer and
        // the icon animates with the drawer's slide.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Aligns the icon with the drawer's current open or closed state, which matters when the
        // activity is recreated with the drawer already open.
        toggle.syncState();

        // Menu items in the drawer's menu go to onNavigationItemSelected; the custom rows inside
        // the header view are wired separately to onClick.
        navigationView.setNavigationItemSelectedListener(this);
        // endregion

        handleNavigationView(navigationView);
        itemFindBottomMenu();

        // Runs on every onCreate, including recreation, so whatever fragment the fragment manager
        // restored is replaced by a fresh home fragment.
        setByDefault();
        // Runs after the home fragment is committed, so NotificationActivity opens on top of a
        // ready main screen and Back returns here.
        checkfromNotification();

    }

    /**
     * Opens NotificationActivity when the launching intent carries a non-empty from extra;
     * TextUtils.isEmpty treats both a missing extra (null) and an empty string as absent, so
     * normal launches stay on the home screen.
     */
    private void checkfromNotification() {

        String from = getIntent().getStringExtra("from");

        if (!TextUtils.isEmpty(from)) {
            Intent intent = new Intent(context, NotificationActivity.class);
            startActivity(intent);
        }

    }

    // For initializing views
    private void itemFindBottomMenu() {
        // Home, My Account, QR Code, My Wallet, History views
        homeLl = (LinearLayout) findViewById(R.id.homeLl);
        // Looks up the icon and label of each of the five bottom tabs; onClick and setDefaultIcon
        // swap their images and colours to mark the active tab.
        homeIv = (ImageView) findViewById(R.id.homeIv);
        homeTv = (TextView) findViewById(R.id.homeTv);
        accountLl = (LinearLayout) findViewById(R.id.accountLl);
        accountIv = (ImageView) findViewById(R.id.accountIv);
        accountTv = (TextView) findViewById(R.id.accountTv);
        scanQRLl = (LinearLayout) findViewById(R.id.scanQRLl);
        scanQRIv = (ImageView) findViewById(R.id.scanQRIv);
        scanQRTv = (TextView) findViewById(R.id.scanQRTv);
        myMoneyLl = (LinearLayout) findViewById(R.id.myMoneyLl);
        myMoneyIv = (ImageView) findViewById(R.id.myMoneyIv);
        myMoneyTv = (TextView) findViewById(R.id.myMoneyTv);
        historyLl = (LinearLayout) findViewById(R.id.historyLl);
        historyIv = (ImageView) findViewById(R.id.historyIv);
        historyTv = (TextView) findViewById(R.id.historyTv);
        // region Bottom item click
        homeLl.setOnClickListener(this);
        accountLl.setOnClickListener(this);
        scanQRLl.setOnClickListener(this);
        myMoneyLl.setOnClickListener(this);
        historyLl.setOnClickListener(this);
        // endregion
    }

    /**
     * Uses replace rather than add and does not add to the back stack, so Back from the home tab
     * leaves the activity instead of popping a fragment.
     */
    private void setByDefault() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        HomePageFragment homeFragment = new HomePageFragment();
        ft.replace(R.id.container_main, homeFragment).commit();
    }

    // For initializing views
    private void handleNavigationView(NavigationView navigationView) {

        // All the drawer's custom rows live inside the first header view, not in the navigation
        // menu, so they have to be found through this view rather than through findViewById on the
        // activity.
        View headerView = navigationView.getHeaderView(0);
        //findViewById from navigation header view
        imageView =  headerView.findViewById(R.id.imageView);
        userNameTv =  headerView.findViewById(R.id.userNameTv);
        contactNoTv =  headerView.findViewById(R.id.contactNoTv);
        emailTv = headerView.findViewById(R.id.emailTv);
        Iv_verifyed =  headerView.findViewById(R.id.Iv_verifyed);
        Iv_email_verify =  headerView.findViewById(R.id.Iv_email_verify);
        lastLoginTv =  headerView.findViewById(R.id.lastLoginTv);

        newsEventsRl =  headerView.findViewById(R.id.newsEventsRl);
        newsEventsIv =  headerView.findViewById(R.id.newsEventsIv);
        newsEventsTv =  headerView.findViewById(R.id.newsEventsTv);
        helpSupportRl =  headerView.findViewById(R.id.helpSupportRl);
        helpSupportIv =  headerView.findViewById(R.id.helpSupportIv);
        helpSupportTv =  headerView.findViewById(R.id.helpSupportTv);
        aboutUsRl =  headerView.findViewById(R.id.aboutUsRl);
        aboutUsIv =  headerView.findViewById(R.id.aboutUsIv);
        aboutUsTv =  headerView.findViewById(R.id.aboutUsTv);
        contactUsRl =  headerView.findViewById(R.id.contactUsRl);
        contactUsIv =  headerView.findViewById(R.id.contactUsIv);
        contactUsTv =  headerView.findViewById(R.id.contactUsTv);
        rateUsRl =  headerView.findViewById(R.id.rateUsRl);
        rateUsIv =  headerView.findViewById(R.id.rateUsIv);
        rateUsTv =  headerView.findViewById(R.id.rateUsTv);
        shareAppRl =  headerView.findViewById(R.id.shareAppRl);
        shareAppIv =  headerView.findViewById(R.id.shareAppIv);
        shareAppTv =  headerView.findViewById(R.id.shareAppTv);
        feedbackRl =  headerView.findViewById(R.id.feedbackRl);
        feedbackIv =  headerView.findViewById(R.id.feedbackIv);
        feedbackTv =  headerView.findViewById(R.id.feedbackTv);
        faqsRl =  headerView.findViewById(R.id.faqsRl);
        faqsIv =  headerView.findViewById(R.id.faqsIv);
        faqsTv =  headerView.findViewById(R.id.faqsTv);
        //fingerprint
        fingerRl =  headerView.findViewById(R.id.finger_enableRL);
        fingerswitch =  headerView.findViewById(R.id.finger_switch);
        // Voice Recog.
        StausVoiceEnable =  headerView.findViewById(R.id.StausVoiceEnable);
        VoiceStatusSwitch =  headerView.findViewById(R.id.VoiceStatusSwitch);

        logoutRl =  headerView.findViewById(R.id.logoutRl);
        logoutIv =  headerView.findViewById(R.id.logoutIv);
        logoutTv =  headerView.findViewById(R.id.logoutTv);
        tv_version =  headerView.findViewById(R.id.tv_version);

        // region click
        newsEventsRl.setOnClickListener(this);
        helpSupportRl.setOnClickListener(this);
        aboutUsRl.setOnClickListener(this);
        contactUsRl.setOnClickListener(this);
        rateUsRl.setOnClickListener(this);
        shareAppRl.setOnClickListener(this);
        feedbackRl.setOnClickListener(this);
        faqsRl.setOnClickListener(this);
        logoutRl.setOnClickListener(this);
        // endregion
        tv_version.setText("v1.4");

        // Stored value 0 means enabled and shows the switch checked; any other stored value
        // unchecks it, and with no stored value the switch keeps its layout default.
        if(prefManager.getString("fingerenable") !=null) {
            if (prefManager.getString("fingerenable").equals("0")) {
                fingerswitch.setChecked(true);
            } else {
                fingerswitch.setChecked(false);
            }
        }
        // By the time this click listener runs the Switch has already flipped itself; the PIN
        // dialog then either persists the new state or, when closed, restores the stored one.
        fingerswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVarifyPinDialog();
            }
        });

        // Same encoding as the fingerprint switch: 0 checked, any other value unchecked, no value
        // leaves the layout default.
        if(prefManager.getString("voiceenable") !=null) {
            if (prefManager.getString("voiceenable").equals("0")) {
                VoiceStatusSwitch.setChecked(true);
            } else {
                VoiceStatusSwitch.setChecked(false);
            }
        }
        // Unlike the fingerprint switch, the voice setting is saved immediately on each click with
        // no PIN check.
        VoiceStatusSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(VoiceStatusSwitch.isChecked()){
                    prefManager.putString("voiceenable","0");
                }else {
                    prefManager.putString("voiceenable","1");
                }
            }
        });

        // Profile text is filled first; verifydata sits in a try block, so if the stored
        // verification JSON is missing and parsing yields null, the exception is swallowed and the
        // two badge icons keep their layout visibility.
        setProfileData();
        try {
            verifydata();
        }catch (Exception e){

        }

    }

    /**
     * Builds a dialog of four single-character boxes where focus jumps forward after each entry
     * and back on deletion; once all four boxes hold one character each, verifyTpin sends the PIN.
     */
    private void openVarifyPinDialog() {

        final Dialog dialog = Utitlity.getInstance().openDailog(R.layout.pinvarify_dailog, this);

        ImageView iv_close = dialog.findViewById(R.id.ivClose);

        final EditText edt_PIN1 = dialog.findViewById(R.id.ed_Pin1);
        final EditText edt_PIN2 = dialog.findViewById(R.id.ed_Pin2);
        final EditText edt_PIN3 = dialog.findViewById(R.id.ed_Pin3);
        final EditText edt_PIN4 = dialog.findViewById(R.id.ed_Pin4);
        final TextView tvStausMsg = dialog.findViewById(R.id.tvStausMsg);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing without a successful check puts the switch back to the stored setting:
                // stored 0 shows checked, anything else or nothing shows unchecked.
                fingerswitch.setChecked("0".equals(prefManager.getString("fingerenable")));
            }
        });

        edt_PIN1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // One non-blank character in the first box moves focus to the second; trim means a
                // typed space does not advance.
                if (s.toString().trim().length() == 1) {
                    edt_PIN2.requestFocus();
                }

            }
        });

        edt_PIN2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the second box becomes empty, for example after backspace, focus goes back
                // to the first box; for non-empty text the afterTextChanged step below moves focus
                // forward instead.
                if (edt_PIN2.getText().toString().length() == 0)
                    edt_PIN1.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() == 1) {
                    edt_PIN3.requestFocus();
                }

            }
        });

        edt_PIN3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edt_PIN3.getText().toString().length() == 0)
                    edt_PIN2.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString().trim().length() == 1) {
                    edt_PIN4.requestFocus();
                }
            }
        });

        edt_PIN4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edt_PIN4.getText().toString().length() == 0)
                    edt_PIN3.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The fourth box is the last input, so the keyboard is hidden once it holds a
                // character.
                if (s.toString().trim().length() == 1) {
                    Utitlity.hideKeyboard(getActivity());
                }
                // Only edits to the fourth box trigger the request, so after a failed attempt the
                // user has to change the last digit to resend; filling boxes one to three in any
                // order sends nothing until the fourth is edited.
                if (checkEmpty(edt_PIN1) && checkEmpty(edt_PIN2) && checkEmpty(edt_PIN3) && checkEmpty(edt_PIN4)) {
                    verifyTpin(edt_PIN1, edt_PIN2, edt_PIN3, edt_PIN4, tvStausMsg, dialog);
                }
            }
        });
        edt_PIN1.requestFocus();
    }

    /**
     * Returns true only when the box holds exactly one character after trimming; for example 7
     * gives true, while an empty box or a single space gives false, because trimming leaves length
     * zero.
     */
    public boolean checkEmpty(EditText edt) {
        return edt.getText() != null && !edt.getText().toString().trim().equalsIgnoreCase("") && edt.getText().toString().trim().length() == 1;
    }


    // finger print
    private void fingerRegisterOrNot() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (!fingerprintManager.isHardwareDetected()) {
                Toast.makeText(MainActivity.this,
                        "Fingerprint Scanner not detected in Device", Toast.LENGTH_SHORT).show();

            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(MainActivity.this,
                        "Permission not granted to use Fingerprint Scanner", Toast.LENGTH_SHORT).show();
            } else if (!keyguardManager.isKeyguardSecure()) {
                Toast.makeText(MainActivity.this,
                        "Add Lock to your Phone in Settings", Toast.LENGTH_SHORT).show();
            } else if (!fingerprintManager.hasEnrolledFingerprints()) {

                Toast.makeText(MainActivity.this,
                        "You should add atleast 1 Fingerprint to use this Feature", Toast.LENGTH_SHORT).show();
                // In the no-enrolled-finger case the switch is reset from the stored setting,
                // using the same 0-means-checked rule as the drawer setup.
                if(prefManager.getString("fingerenable") !=null) {
                    if (prefManager.getString("fingerenable").equals("0")) {
                        fingerswitch.setChecked(true);
                    } else {
                        fingerswitch.setChecked(false);
                    }
                }
            } else {

                // When every check passes, only a prompt toast is shown; no authentication is
                // started here.
                Toast.makeText(MainActivity.this,
                        "Touch the finger print sensor",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Joins the four boxes into one PIN, for example 1, 2, 3 and 4 become 1234, and sends it with
     * the stored login id and password under ActionName ValidateTPINMemberLogin; the whole JSON
     * string is the single RequestJson entry of the map passed to getTPINVerify.
     */
    public void verifyTpin(EditText edt_PIN1, EditText edt_PIN2, EditText edt_PIN3, EditText edt_PIN4, final TextView tvStausMsg, final Dialog dialog) {
        try {
            // Shown before the request is built; both callbacks dismiss it first.
            progressDialog.show();

            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> RequestHeaderMap = new HashMap<>();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "ValidateTPINMemberLogin");
            jsonObject.put("LoginPassword", prefManager.getString("password_"));
            jsonObject.put("LoginID", prefManager.getString("userID_"));
            jsonObject.put("ResellerMsrNo", AppController.resellerMsrNo);
            jsonObject.put("LoginIP", Utitlity.getLocalIpAddress());
            jsonObject.put("AppType", AppController.appType);
            jsonObject.put("LoginTPIN",
                    edt_PIN1.getText().toString().trim() +
                            edt_PIN2.getText().toString().trim() +
                            edt_PIN3.getText().toString().trim() +
                            edt_PIN4.getText().toString().trim());
            RequestHeaderMap.put("RequestJson", jsonObject.toString());

            apiService.getTPINVerify(RequestHeaderMap).enqueue(new Callback<GetLoginDetailResponseBean>() {
                @Override
                public void onResponse(Call<GetLoginDetailResponseBean> call, Response<GetLoginDetailResponseBean> response) {
                    progressDialog.dismiss();
                    // A null body, for example from a non-success HTTP status, puts the HTTP
                    // message in the dialog's status text and leaves the PIN dialog open for
                    // another try.
                    if (response.body() == null) {
                        tvStausMsg.setText(response.message());
                        return;
                    }
                    // Status -1 opens a relogin dialog that cannot be cancelled by Back or an
                    // outside tap; its OK opens LoginActivity and finishes this activity.
                    if (response.body().getStatusCode().equalsIgnoreCase("-1")) {

                        final Dialog reloginDialog = new Dialog(context);
                        reloginDialog.setContentView(R.layout.relogin_dialog);
                        reloginDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        reloginDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        reloginDialog.getWindow().setGravity(Gravity.CENTER);
                        reloginDialog.setCanceledOnTouchOutside(false);
                        reloginDialog.setCancelable(false);
                        reloginDialog.show();

                        TextView okTv = reloginDialog.findViewById(R.id.okTv);
                        TextView textTv = reloginDialog.findViewById(R.id.textTv);
                        // The server's message is shown as the relogin dialog's text.
                        textTv.setText(response.body().getMessage());

                        okTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                reloginDialog.dismiss();
                                startActivity(new Intent(context, LoginActivity.class));
                                finish();

                            }
                        });


                    } else if (response.body().getStatusCode().equalsIgnoreCase("0")) {

                        if (response.body().getData() != null) {
                            GetLoginDetailResponseBean.DataBean dataBean = response.body().getData().get(0);
                            // On success the switch keeps the state the user flipped it to, and
                            // that state is saved: checked stores 0, unchecked stores 1; the PIN
                            // dialog then closes.
                            if(fingerswitch.isChecked()){
                                fingerswitch.setChecked(true);
                                prefManager.putString("fingerenable", "0");
                            }else {
                                fingerswitch.setChecked(false);
                                prefManager.putString("fingerenable", "1");
                            }
                            dialog.dismiss();
                        } else {
                            // Status 0 without data shows the server message and keeps the PIN
                            // dialog open.
                            tvStausMsg.setText(response.body().getMessage());
                        }

                    } else {
                        // Any other status code, such as a wrong PIN, shows the server message in
                        // the dialog and leaves the switch flipped until the dialog is closed.
                        tvStausMsg.setText(response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<GetLoginDetailResponseBean> call, Throwable t) {
                    // A network or parsing failure shows the throwable's message in the dialog;
                    // the stored fingerprint setting is unchanged.
                    progressDialog.dismiss();
                    tvStausMsg.setText(t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the drawer header from preferences: mobile number, a greeting made of Hi, plus the
     * stored name, the email row, and the last login date from the stored profile JSON.
     */
    private void setProfileData() {

        bindProfileImg(imageView);
        contactNoTv.setText(prefManager.getString("MobileNo_"));
        String Name = prefManager.getString("Name_");
        userNameTv.setText("Hi, " +Name);
        // An empty stored email hides the email row entirely instead of showing a blank line.
        if(!prefManager.getString("Email_").equalsIgnoreCase("")) {
            emailTv.setText(prefManager.getString("Email_"));
        }else {
            emailTv.setVisibility(View.GONE);
        }

        Gson gson = new Gson();
        // The profile is stored as JSON of GetLoginDetailResponseBean.DataBean; Gson returns null
        // for a null string, in which case the last-login text keeps its layout value.
        GetLoginDetailResponseBean.DataBean dataBean = gson.fromJson(prefManager.getString("CompletedProfile_"), GetLoginDetailResponseBean.DataBean.class);
        if (dataBean != null) {
            lastLoginTv.setText("Last Login : " + dataBean.getLastLoginDate());
        }
    }

    /**
     * Reads the stored verification JSON and shows each badge only when its flag equals True
     * exactly; the comparison is case-sensitive, so true or TRUE hide the badge.
     */
    private void verifydata() {

        Gson gson = new Gson();
        GetLoginDetailResponseBean.DataBean dataBean = gson.fromJson(prefManager.getString("verifydata_"), GetLoginDetailResponseBean.DataBean.class);
        if (dataBean.getIsMobileVerify().equals("True")){
            Iv_verifyed.setVisibility(View.VISIBLE);
        }else {
            Iv_verifyed.setVisibility(View.GONE);
        }

        if (dataBean.getIsEmailVerify().equals("True") ){
            Iv_email_verify.setVisibility(View.VISIBLE);
        }else {
            Iv_email_verify.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the image address from a fixed base plus the stored MemberImage path; Picasso loads
     * it asynchronously, crops it to a circle and shows the placeholder while loading and if the
     * load fails.
     */
    private void bindProfileImg(ImageView imageView_) {
        try {
            String profile_image = "https://www.merchant-portal.example/" + prefManager.getString("MemberImage");
            Picasso.get().load(profile_image).transform(new CircleTransform()).
                    placeholder(R.drawable.person_img).error(R.drawable.person_img).
                    into(imageView_);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before any preference or dialog use, because it creates the context, prefManager
     * and progressDialog fields that later setup reads.
     */
    private void bindView() {
        context = this;
        prefManager = new PrefManager(this);
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait...");
        iv_title_logo = (LinearLayout) findViewById(R.id.iv_title_logo);
        // Empty title plus a visible logo gives the home-tab look at startup, matching the home
        // fragment that setByDefault installs.
        setTitle("");
        iv_title_logo.setVisibility(View.VISIBLE);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Opens the placeholder screen used by items that have no destination of their own.
     */
    private void underConstIntent() {
        Intent intent = new Intent(context, UnderConstractionActivity.class);
        startActivity(intent);
    }

    /**
     * Back first closes an open drawer; only with the drawer closed does it leave the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            finish();
        }
    }


    /**
     * Maps each drawer menu item to a target activity and an integer code passed as Frag_Type; the
     * home item does nothing beyond closing the drawer.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
        } else if (id == R.id.nav_Pin) {

            ChangePasswordIntent(102);

        } else if (id == R.id.nav_ChangePassword) {

            ChangePasswordIntent(101);

        }  else if (id == R.id.nav_share) {

            underConstIntent();

        } else if (id == R.id.nav_RechargeHisty) {
            historyIntent(105);

        } else if (id == R.id.nav_Profile) {

            ChangePasswordIntent(103);

        } else if (id == R.id.nav_TermsCondi) {
            CallIntentWebView3(113);

        } else if (id == R.id.nav_FAQ) {

            CallIntentWebView3(112);
        } else if (id == R.id.nav_MyCommission) {

            CallIntentNormal(112);

        } else if (id == R.id.nav_LogOut) {

            // Logout from the drawer goes through the same confirmation dialog as the header's
            // logout row.
            CallAPILogoutSession();

        } else if (id == R.id.nav_FundRequestHistory) {

            fundRequestIntent(107);

        } else if (id == R.id.nav_FundRequestDownline) {

            fundRequestIntent(109);

        } else if (id == R.id.nav_DisputSattelment) {

            historyIntent(115);

        } else if (id == R.id.nav_AcceptPaymetn) {

            underConstIntent();

        } else if (id == R.id.nav_DownlineFundTransfer) {
            fundRequestIntent(110);

        }


        // Reached for every item, so the drawer always closes after a selection.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the selected item as chosen in the navigation view.
        return true;
    }

    /**
     * Each helper below starts one activity with its code in the Frag_Type extra; a code only has
     * meaning inside its target, and the same number can appear with different targets, for
     * example 112 goes to both WebViewActivity and NormalActivity.
     */
    public void CallIntentNormal(int Main_Frag_Type) {
        Intent i = new Intent(context, NormalActivity.class);
        i.putExtra("Frag_Type", Main_Frag_Type);
        startActivity(i);
    }

    public void CallIntentWebView3(int Main_Frag_Type) {
        Intent i = new Intent(context, WebViewActivity.class);
        i.putExtra("Frag_Type", Main_Frag_Type);
        startActivity(i);
    }

    public void fundRequestIntent_B2C(int Main_Frag_Type) {
        Intent i = new Intent(context, FundRequest_activity_B2C.class);
        i.putExtra("Frag_Type", Main_Frag_Type);
        startActivity(i);
    }

    public void historyIntent(int Main_Frag_Type) {
        Intent i = new Intent(context, HistoryActivity.class);
        i.putExtra("Frag_Type", Main_Frag_Type);
        startActivity(i);
    }


    public void fundRequestIntent(int Main_Frag_Type) {
        Intent i = new Intent(context, FundRequestActivity.class);
        i.putExtra("Frag_Type", Main_Frag_Type);
        startActivity(i);
    }

    /**
     * Same as the single-argument version but also passes portalId under the code extra.
     */
    public void fundRequestIntent(int Main_Frag_Type, String portalId) {
        Intent i = new Intent(context, FundRequestActivity.class);
        i.putExtra("code", portalId);
        i.putExtra("Frag_Type", Main_Frag_Type);
        startActivity(i);
    }

    public void RaiseDisputeIntent(int Main_Frag_Type) {
        Intent i = new Intent(context, RaisedisputeActivity.class);
        i.putExtra("Frag_Type", Main_Frag_Type);
        startActivity(i);
    }

    public void ChangePasswordIntent(int Main_Frag_Type) {
        Intent i = new Intent(context, ProfileSettingActivity.class);
        i.putExtra("Frag_Type", Main_Frag_Type);
        startActivity(i);
    }

    /**
     * Refreshes the badge whenever this screen comes back to the front, so an unread count changed
     * while another activity was on top is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupBadge();
    }

    /**
     * Replaces the notification item's view with a custom layout holding a count badge; a custom
     * action view does not forward its clicks to onOptionsItemSelected, so a listener below does
     * that.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        this.menu = menu;

        final MenuItem menuItem = menu.findItem(R.id.action_Notification);
        MenuItemCompat.setActionView(menuItem, R.layout.custom_notification_count_layout);
        View actionView = MenuItemCompat.getActionView(menuItem);
        count_badge = (TextView) actionView.findViewById(R.id.count_badge);

        // Needed here because the call in onResume can run before the menu exists, when
        // count_badge is still null.
        setupBadge();

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });
        return true;
    }


    /**
     * Hides the badge at zero unread and otherwise shows the count capped at 99, so 150 unread
     * displays as 99; visibility is only set when it differs from the current state.
     */
    public void setupBadge() {

        if (count_badge != null) {
            if (prefManager.getUnreadCount() == 0) {
                if (count_badge.getVisibility() != View.GONE) {
                    count_badge.setVisibility(View.GONE);
                }
            } else {
                count_badge.setText(String.valueOf(Math.min(prefManager.getUnreadCount(), 99)));
                if (count_badge.getVisibility() != View.VISIBLE) {
                    count_badge.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Notification opens NotificationActivity, the QR action opens the placeholder screen and
        // the bank action opens WebViewActivity with code 165; other items fall through to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_Notification:
                Intent notificationIntent = new Intent(context, NotificationActivity.class);
                startActivity(notificationIntent);
                return true;
            case R.id.action_ScanQR:

                Intent underConstructionIntent = new Intent(context, UnderConstractionActivity.class);
                startActivity(underConstructionIntent);
                return true;

            case R.id.action_movetobnk:
                CallIntentWebView3(165);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared click handler for the drawer header rows and the five bottom tabs, dispatched on the
     * clicked view's id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newsEventsRl:
                CallIntentWebView3(121);
                break;
            case R.id.helpSupportRl:
                CallIntentWebView3(122);
                break;
            case R.id.aboutUsRl:
                CallIntentWebView3(123);
                break;
            case R.id.contactUsRl:
                CallIntentWebView3(124);
                break;
            case R.id.rateUsRl:

                // Opens the app's store page; if no installed app can handle the view intent,
                // startActivity throws and the catch shows a toast instead of crashing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id=com.zalreFen")));
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(),
                            "Oh no, we've lost you! Please check your internet connection.",
                            Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                }
                break;

            case R.id.shareAppRl:
                // Shares the store link as plain text through a chooser, letting the user pick any
                // app that accepts text.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.zalreFen");
                startActivity(Intent.createChooser(intent, "Share Via"));
                break;
            case R.id.feedbackRl:
                CallIntentWebView3(125);
                break;
            case R.id.faqsRl:
                CallIntentWebView3(112);
                break;
            case R.id.logoutRl:
                CallAPILogoutSession();
                break;
            case R.id.homeLl:
                // Each tab first resets all five tabs to inactive, then marks itself active, so
                // exactly one tab is highlighted after any tap.
                setDefaultIcon();
                iv_title_logo.setVisibility(View.VISIBLE);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                setTitle("");
                homeIv.setImageResource(R.drawable.home_active);
                homeTv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                Fragment fragmentHome = getSupportFragmentManager().findFragmentById(R.id.container_main);
                // The fragment is replaced only when the container holds something else, so
                // tapping the active tab again keeps the current fragment and its state.
                if (!(fragmentHome instanceof HomePageFragment)) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.container_main,
                            new HomePageFragment()).commit();
                }
                break;
            case R.id.accountLl:
                setDefaultIcon();
                iv_title_logo.setVisibility(View.GONE);
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(false);
                setTitle("My Account");
                accountIv.setImageResource(R.drawable.myaccount_active);
                accountTv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                Fragment fragmentAccount = getSupportFragmentManager().findFragmentById(R.id.container_main);
                // An appType of B2C selects the _B2C fragment variants; the instanceof check is
                // against the variant for the current type, so the same tab can hold different
                // fragment classes.
                if (AppController.appType.equals("B2C")) {
                    if (!(fragmentAccount instanceof MyAccountsFragment_B2C)) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.container_main, new MyAccountsFragment_B2C()).commit();
                    }
                } else {
                    if (!(fragmentAccount instanceof MyAccountsFragment)) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.container_main, new MyAccountsFragment()).commit();
                    }
                }
                break;
            case R.id.scanQRLl:
                // Here the title is set before the icons are reset; the order does not matter
                // because the two steps touch different views.
                iv_title_logo.setVisibility(View.GONE);
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(false);
                setTitle("Scan QR Code");
                setDefaultIcon();
                scanQRIv.setImageResource(R.drawable.qrscan_active);
                scanQRTv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                Fragment fragmentScan = getSupportFragmentManager().findFragmentById(R.id.container_main);
                if (!(fragmentScan instanceof QRscanFragment)) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.container_main,
                            new QRscanFragment()).commit();
                }
                break;
            case R.id.myMoneyLl:
                iv_title_logo.setVisibility(View.GONE);
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(false);
                setTitle("My Wallet");
                setDefaultIcon();

                myMoneyIv.setImageResource(R.drawable.mywallet_active);
                myMoneyTv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                Fragment fragmentMymoney = getSupportFragmentManager().findFragmentById(R.id.container_main);
                // Same B2C or standard choice as the account tab, applied to the wallet fragment.
                if (AppController.appType.equals("B2C")) {
                    if (!(fragmentMymoney instanceof MyWalletFragment_B2C)) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.container_main, new MyWalletFragment_B2C()).commit();
                    }
                } else {
                    if (!(fragmentMymoney instanceof MyWalletFragment)) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.container_main, new MyWalletFragment()).commit();
                    }
                }
                break;
            case R.id.historyLl:
                // History tab work lives in a separate public method so the same switch can be
                // triggered outside this click handler.
                setHistoryTab();
                break;

        }
    }

    /**
     * Hides the logo, sets the title, highlights the history tab and installs the history fragment
     * for the current appType, replacing only when a different fragment is showing.
     */
    public void setHistoryTab() {
        iv_title_logo.setVisibility(View.GONE);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        setTitle("My History");
        setDefaultIcon();
        historyIv.setImageResource(R.drawable.history_active);
        historyTv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        Fragment fragmentHistry = getSupportFragmentManager().findFragmentById(R.id.container_main);
        if (AppController.appType.equals("B2C")) {
            if (!(fragmentHistry instanceof HistoryFragment_B2C)) {
                getSupportFragmentManager().beginTransaction().replace(R.id.container_main, new HistoryFragment_B2C()).commit();
            }
        } else {
            if (!(fragmentHistry instanceof HistoryFragment)) {
                getSupportFragmentManager().beginTransaction().replace(R.id.container_main, new HistoryFragment()).commit();
            }
        }
    }

    /**
     * Puts all five tabs in their inactive icon and grey label; callers then highlight the one tab
     * that becomes active.
     */
    public void setDefaultIcon() {
        homeIv.setImageResource(R.drawable.home);
        accountIv.setImageResource(R.drawable.myaccount);
        scanQRIv.setImageResource(R.drawable.qrscan);
        myMoneyIv.setImageResource(R.drawable.mywallet);
        historyIv.setImageResource(R.drawable.history);
        homeTv.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
        accountTv.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
        scanQRTv.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
        myMoneyTv.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
        historyTv.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
    }

    public void CallAPILogoutSession() {
        // The question comes first: the server session ends only when the user answers Yes.
        new CustomAlertDialog(context, "Are you sure",
                "No", "Yes Sure",
                "Do you want to Logout?", new
                DialogClickListner() {
                    @Override
                    public void onDialogClick(boolean clickStatus) {
                        // A false click status means the user chose No or dismissed the dialog, so
                        // no request is sent.
                        if (!clickStatus) {
                            return;
                        }
                        try {

                            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
                            JSONObject jsonObject = new JSONObject();

                            // Builds the Logout request from the stored login id and password plus
                            // the reseller number and app type, sent as the RequestJson entry.
                            jsonObject.put("ActionName", "Logout");
                            jsonObject.put("LoginID", prefManager.getString("userID_"));
                            jsonObject.put("LoginPassword", prefManager.getString("password_"));
                            jsonObject.put("ResellerMsrNo", AppController.resellerMsrNo);
                            jsonObject.put("AppType", AppController.appType);

                            HashMap<String, String> stringStringHashMap = new HashMap<>();
                            stringStringHashMap.put("RequestJson", jsonObject.toString());

                            apiService.getLogoutsessionResponse(stringStringHashMap).enqueue(new Callback<LogoutSessionResponse>() {
                                @Override
                                public void onResponse(Call<LogoutSessionResponse> call, Response<LogoutSessionResponse> response) {

                                    progressDialog.dismiss();

                                    // Only a non-null body with status 0 ends the local session;
                                    // the inner check repeats that same test, so its else branch
                                    // is not reached from here.
                                    if (response != null && response.body() != null && response.body().getStatusCode().equalsIgnoreCase("0")) {


                                        if (response.body().getStatusCode().equals("0")) {



                                            // The device token and random key are read from
                                            // preferences before clear() runs on the next line; in
                                            // the other order they would already be gone.
                                            Logout(prefManager.getDeviceToken(), prefManager.getRandomKey());
                                            prefManager.clear();
                                            // Finishing closes this screen without starting
                                            // another activity.
                                            finish();

                                        } else {

                                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), MainActivity.this);

                                        }
                                    } else if (response != null && response.body() != null) {

                                        // A non-zero status shows the server message in a snackbar
                                        // and the user stays logged in.
                                        Utitlity.getInstance().showSnackBar(response.body().getMessage(), MainActivity.this);

                                    }
                                }

                                @Override
                                public void onFailure(Call<LogoutSessionResponse> call, Throwable t) {
                                    // A network failure shows the throwable's message in a
                                    // snackbar; preferences are left untouched.
                                    Utitlity.getInstance().showSnackBar(t.getMessage(), MainActivity.this);
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
    }

    /**
     * Sends a RemoveDeviceToken request through the getLoginDetails endpoint, taking credentials
     * from AppController's static fields and the token and key as arguments, so it does not read
     * the preferences the caller clears right after enqueueing it.
     */
    public void Logout(String deviceToken, String randKey) {

        try {
            JSONObject js = new JSONObject();
            js.put("ActionName", "RemoveDeviceToken");
            js.put("LoginPassword", AppController.loginPassword);
            js.put("LoginID", AppController.loginId);
            js.put("DeviceToken", deviceToken);
            js.put("RandomKey", randKey);
            js.put("AppType", AppController.appType);

            HashMap<String, String> reqMap = new HashMap<>();
            reqMap.put("RequestJson", js.toString());

            // The call is enqueued asynchronously and the caller continues at once; neither
            // callback changes any state here.
            RetrofitBuilder.getRetrofitInstance().create(APIService.class).getLoginDetails(reqMap).enqueue(new Callback<GetLoginDetailResponseBean>() {
                @Override
                public void onResponse(Call<GetLoginDetailResponseBean> call, Response<GetLoginDetailResponseBean> response) {

                    if (response.body() != null) {
                        response.body().getStatusCode().equalsIgnoreCase("0");
                    }
                }

                @Override
                public void onFailure(Call<GetLoginDetailResponseBean> call, Throwable t) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling the superclass first is required, since Activity throws SuperNotCalledException
        // when an override skips it.
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            int orientation = newConfig.orientation;
        }
    }
}
