/*
 * One screen covers three account changes, chosen by the int extra "Frag_Type": 101 for the
 * password, 102 for the TPIN and 103 for the profile. onCreate first calls bindView, which reads
 * the type and finds every view, and then handleFragment, which shows the matching section and
 * labels the submit button; this order matters because handleFragment uses what bindView sets. A
 * submit click checks the visible fields and builds a JSON request, which callAPIProfileSetting
 * posts. On status "0" the callback stores whatever changed in PrefManager and closes the screen.
 */
package com.zalreFen.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zalreFen.R;
import com.zalreFen.controller.AppController;
import com.zalreFen.utils.PrefManager;
import com.zalreFen.utils.Utitlity;
import com.zalreFen.web_service.APIService;
import com.zalreFen.web_service.RetrofitBuilder;
import com.zalreFen.web_service.model.LogoutSessionResponse;

import org.json.JSONObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Frag_Type 101 change password, 102 change TPIN, 103 edit profile.
 */
public class ProfileSettingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Stays 0 when the extra is missing; any value other than 101, 102 or 103 leaves every section
     * hidden and removes the submit button.
     */
    private int fragmentType = 0;
    private PrefManager prefManager;
    /**
     * Created once in bindView, then shown before each request and dismissed in both of its
     * callbacks.
     */
    private ProgressDialog progressDialog;

    /**
     * Each layout holds one mode's form. handleFragment sets only the chosen one to VISIBLE, and
     * the other two keep whatever visibility the layout file gives them.
     */
    private LinearLayout ll_change_password, ll_change_tpin, ll_edit_profile;
    private TextInputLayout input_old_password, input_new_password, input_confirm_password;
    private TextInputEditText edt_old_password, edt_new_password, edt_confirm_password;
    private TextInputLayout input_old_tpin, input_new_tpin, input_confirm_tpin;
    private TextInputEditText edt_old_tpin, edt_new_tpin, edt_confirm_tpin;
    private TextInputLayout input_profile_name, input_profile_email;
    private TextInputEditText edt_profile_name, edt_profile_email;
    /**
     * A single button whose action depends on fragmentType; onClick routes it to one of the three
     * submit methods.
     */
    private Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_setting);
        bindView();
        handleFragment();
    }

    private void bindView() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // getExtras returns null when the screen is started with no extras, and fragmentType then
        // keeps its default of 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("Frag_Type")) {
            fragmentType = bundle.getInt("Frag_Type");
        }
        prefManager = new PrefManager(this);
        progressDialog = Utitlity.getInstance().getProgressDialog(this, "Please wait");

        ll_change_password = findViewById(R.id.ll_change_password);
        ll_change_tpin = findViewById(R.id.ll_change_tpin);
        ll_edit_profile = findViewById(R.id.ll_edit_profile);

        input_old_password = findViewById(R.id.input_old_password);
        input_new_password = findViewById(R.id.input_new_password);
        input_confirm_password = findViewById(R.id.input_confirm_password);
        edt_old_password = findViewById(R.id.edt_old_password);
        edt_new_password = findViewById(R.id.edt_new_password);
        edt_confirm_password = findViewById(R.id.edt_confirm_password);

        input_old_tpin = findViewById(R.id.input_old_tpin);
        input_new_tpin = findViewById(R.id.input_new_tpin);
        input_confirm_tpin = findViewById(R.id.input_confirm_tpin);
        edt_old_tpin = findViewById(R.id.edt_old_tpin);
        edt_new_tpin = findViewById(R.id.edt_new_tpin);
        edt_confirm_tpin = findViewById(R.id.edt_confirm_tpin);

        input_profile_name = findViewById(R.id.input_profile_name);
        input_profile_email = findViewById(R.id.input_profile_email);
        edt_profile_name = findViewById(R.id.edt_profile_name);
        edt_profile_email = findViewById(R.id.edt_profile_email);

        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
    }

    private void handleFragment() {
        if (fragmentType == 101) {
            setTitle("Change Password");
            ll_change_password.setVisibility(View.VISIBLE);
            btn_submit.setText("Change Password");
        } else if (fragmentType == 102) {
            setTitle("Change TPIN");
            ll_change_tpin.setVisibility(View.VISIBLE);
            btn_submit.setText("Change TPIN");
        } else if (fragmentType == 103) {
            setTitle("Edit Profile");
            ll_edit_profile.setVisibility(View.VISIBLE);
            btn_submit.setText("Update Profile");
            // Prefills from the "Name_" and "Email_" prefs, which callAPIProfileSetting writes
            // back after a successful update. A null becomes "" so the fields start empty.
            String name = prefManager.getString("Name_");
            String email = prefManager.getString("Email_");
            edt_profile_name.setText(name != null ? name : "");
            edt_profile_email.setText(email != null ? email : "");
        } else {
            // Unknown type: the screen shows no form and has no way to submit.
            btn_submit.setVisibility(View.GONE);
        }
    }

    /**
     * Trims the input, so "  abc " becomes "abc" and a field holding only spaces counts as empty
     * in checkField.
     */
    private String text(TextInputEditText editText) {
        return editText.getText() != null ? editText.getText().toString().trim() : "";
    }

    /**
     * Drops both the message and the enabled error state, so a field that was fixed since the last
     * attempt no longer shows its old error.
     */
    private void clearError(TextInputLayout... layouts) {
        for (TextInputLayout layout : layouts) {
            layout.setError(null);
            layout.setErrorEnabled(false);
        }
    }

    /**
     * Checks only for emptiness. On failure it shows the error on the given layout and returns
     * false, and callers then return at once, so only the first empty field is marked.
     */
    private boolean checkField(TextInputLayout layout, String value, String error) {
        if (value.isEmpty()) {
            layout.setErrorEnabled(true);
            layout.setError(error);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Compares the view by reference; btn_submit is the only view this listener is attached
        // to.
        if (view == btn_submit) {
            if (fragmentType == 101) {
                submitChangePassword();
            } else if (fragmentType == 102) {
                submitChangeTPIN();
            } else if (fragmentType == 103) {
                submitUpdateProfile();
            }
        }
    }

    private void submitChangePassword() {
        // Errors are cleared before checking, and the fields are checked in screen order, each
        // failure stopping the submit.
        clearError(input_old_password, input_new_password, input_confirm_password);
        String oldPassword = text(edt_old_password);
        String newPassword = text(edt_new_password);
        String confirmPassword = text(edt_confirm_password);
        if (!checkField(input_old_password, oldPassword, "Enter Old Password")) {
            return;
        }
        if (!checkField(input_new_password, newPassword, "Enter New Password")) {
            return;
        }
        if (!checkField(input_confirm_password, confirmPassword, "Enter Confirm Password")) {
            return;
        }
        // Case-sensitive comparison of the trimmed values, so "abc" and "abc " match but "abc" and
        // "ABC" do not.
        if (!newPassword.equals(confirmPassword)) {
            input_confirm_password.setErrorEnabled(true);
            input_confirm_password.setError("Password does not match");
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("ActionName", "ChangePassword");
            // The password the user typed as the old one is sent as LoginPassword, so the server
            // checks the typed value rather than the one held in AppController.
            object.put("LoginID", AppController.loginId);
            object.put("LoginPassword", oldPassword);
            object.put("NewPassword", newPassword);
            // newPassword goes along so that, on success, the callback can store it as the saved
            // login password.
            callAPIProfileSetting(object, newPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitChangeTPIN() {
        clearError(input_old_tpin, input_new_tpin, input_confirm_tpin);
        String oldTpin = text(edt_old_tpin);
        String newTpin = text(edt_new_tpin);
        String confirmTpin = text(edt_confirm_tpin);
        if (!checkField(input_old_tpin, oldTpin, "Enter Old TPIN")) {
            return;
        }
        if (!checkField(input_new_tpin, newTpin, "Enter New TPIN")) {
            return;
        }
        if (!checkField(input_confirm_tpin, confirmTpin, "Enter Confirm TPIN")) {
            return;
        }
        if (!newTpin.equals(confirmTpin)) {
            input_confirm_tpin.setErrorEnabled(true);
            input_confirm_tpin.setError("TPIN does not match");
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("ActionName", "ChangeTPIN");
            object.put("LoginID", AppController.loginId);
            // The TPIN change uses the session password from AppController to sign in; the typed
            // old TPIN goes in its own "OldTPIN" field.
            object.put("LoginPassword", AppController.loginPassword);
            object.put("OldTPIN", oldTpin);
            object.put("NewTPIN", newTpin);
            // null because no stored value changes after a TPIN change.
            callAPIProfileSetting(object, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitUpdateProfile() {
        clearError(input_profile_name, input_profile_email);
        String name = text(edt_profile_name);
        String email = text(edt_profile_email);
        // Despite the "Valid" wording, only empty fields are rejected; the email format is not
        // checked.
        if (!checkField(input_profile_name, name, "Enter Valid Name")) {
            return;
        }
        if (!checkField(input_profile_email, email, "Enter Valid Email")) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("ActionName", "UpdateProfile");
            object.put("LoginID", AppController.loginId);
            object.put("LoginPassword", AppController.loginPassword);
            object.put("Name", name);
            object.put("Email", email);
            // The name and email go only inside the object; on success the callback reads them
            // back from it to save them.
            callAPIProfileSetting(object, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one of the three requests. newPassword is set only for ChangePassword.
     */
    private void callAPIProfileSetting(final JSONObject object, final String newPassword) {
        // The whole request travels as one JSON string under the form key "RequestJson".
        HashMap<String, String> map = new HashMap<>();
        map.put("RequestJson", object.toString());

        APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
        // Shown before the call is queued; onResponse and onFailure each dismiss it first.
        progressDialog.show();
        service.getProfileSetting(map).enqueue(new Callback<LogoutSessionResponse>() {
            @Override
            public void onResponse(Call<LogoutSessionResponse> call, Response<LogoutSessionResponse> response) {
                progressDialog.dismiss();
                // A response without a body, such as an HTTP error, only dismisses the dialog and
                // shows no message.
                if (response != null && response.body() != null) {
                    // Status "0" means success. Any other status shows the server's message and
                    // leaves the form open for another try.
                    if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                        // fragmentType, not the request's ActionName, decides what is saved. For
                        // 101 the new password replaces "password_", which SplashActivity reads
                        // for automatic login, and AppController.loginPassword, so that later
                        // requests in this session sign in with it.
                        if (fragmentType == 101) {
                            prefManager.putString("password_", newPassword);
                            AppController.loginPassword = newPassword;
                        } else if (fragmentType == 103) {
                            // optString reads the trimmed values that were sent, so the prefs hold
                            // exactly what the server accepted.
                            prefManager.putString("Name_", object.optString("Name"));
                            prefManager.putString("Email_", object.optString("Email"));
                        }
                        Utitlity.getInstance().showToast(ProfileSettingActivity.this, response.body().getMessage());
                        // Closing on success returns to the previous screen and shows the server's
                        // message in a toast.
                        finish();
                    } else {
                        Utitlity.getInstance().showSnackBar(response.body().getMessage(), ProfileSettingActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<LogoutSessionResponse> call, Throwable t) {
                progressDialog.dismiss();
                Utitlity.getInstance().showSnackBar(t.getMessage(), ProfileSettingActivity.this);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow acts like Back.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
