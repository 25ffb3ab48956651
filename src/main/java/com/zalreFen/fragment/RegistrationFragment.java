/*
 * Collects name, mobile, email and password on a registration form and validates them in that
 * order when the submit button is tapped. The first field that fails gets an inline error, and the
 * fields after it are not checked. Passing all four checks only shows a "Success" toast; nothing
 * is saved or sent from this class.
 */
package com.zalreFen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zalreFen.R;
import com.zalreFen.utils.Utitlity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RegistrationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RegistrationFragment extends Fragment  implements View.OnClickListener{
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private TextInputEditText edt_name, edtMobile, edtEmail, edtPassword;
    private TextInputLayout input_name, input_mobile, input_email, input_password;

    private FloatingActionButton fb_submit;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RegistrationFragment.
     */
    public static RegistrationFragment newInstance(String param1, String param2) {
        // The parameters go into an arguments Bundle, which the framework keeps when it recreates
        // the fragment.
        RegistrationFragment fragment = new RegistrationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_registration, container, false);

        bindView(view);

        // The fragment itself is the click listener, and onClick tells the submit button apart by
        // identity.
        fb_submit.setOnClickListener(this);
        return view;
    }

    private void bindView(View view) {
        edt_name = (TextInputEditText)view.findViewById(R.id.edt_name);
        edtMobile = (TextInputEditText)view.findViewById(R.id.edt_Mobile);
        edtEmail = (TextInputEditText)view.findViewById(R.id.edt_Email);
        edtPassword = (TextInputEditText)view.findViewById(R.id.edt_Password);

        input_name = (TextInputLayout) view.findViewById(R.id.input_Name);
        input_mobile = (TextInputLayout)view.findViewById(R.id.input_MobileNo);
        input_email = (TextInputLayout)view.findViewById(R.id.input_Email);
        input_password = (TextInputLayout)view.findViewById(R.id.input_Password);
        fb_submit = (FloatingActionButton)view.findViewById(R.id.fb_submit);

    }

    @Override
    public void onClick(View view) {
        // Every error is cleared on each click before the view is checked, so only the errors from
        // the current attempt remain.
        input_name.setErrorEnabled(false);
        input_name.setError("");

        input_mobile.setErrorEnabled(false);
        input_mobile.setError("");

        input_email.setErrorEnabled(false);
        input_email.setError("");

        input_password.setErrorEnabled(false);
        input_password.setError("");
        if (view == fb_submit) {
                // The name passes when its trimmed text is non-empty; e.g. "   " trims to "" and
                // shows "Enter Valid Name".
                if(edt_name.getText().toString() != null && !edt_name.getText().toString().trim().isEmpty()															&& edt_name.getText().toString().trim().length()>0){
                    // Only the length is checked here: the trimmed mobile must be exactly 10
                    // characters, so "98765 43210" (11 characters) fails.
                    if(edtMobile.getText().toString() != null && !edtMobile.getText().toString().trim().isEmpty() && edtMobile.getText().toString().trim().length()==10){
                        // The trimmed email must be non-empty and must pass Utitlity's
                        // checkEmailValidation.
                        if(edtEmail.getText().toString() != null && !edtEmail.getText().toString().trim().isEmpty() && Utitlity.getInstance().checkEmailValidation(edtEmail.getText().toString().trim())){
                            // The password is accepted when checkPasswordValidation returns false
                            // for the trimmed text; a true result shows the pattern hint instead.
                            if(edtPassword.getText().toString() != null && !Utitlity.getInstance().checkPasswordValidation(edtPassword.getText().toString().trim()) ){
                                Toast.makeText(getActivity(),"Success",Toast.LENGTH_SHORT).show();
                            }else {
                                input_password.setErrorEnabled(true);
                                input_password.setError("Enter this pattern password - SH,@#,34 min 6 Character");
                            }
                        }
                        else {
                            input_email.setError("Enter Valid Email");
                            input_email.setErrorEnabled(true);
                        }
                    }
                    else {
                        input_mobile.setError("Enter Valid Mobile Number");
                        input_mobile.setErrorEnabled(true);
                    }
                }
                else {
                    input_name.setError("Enter Valid Name");
                    input_name.setErrorEnabled(true);
                }
        }

    }
}
