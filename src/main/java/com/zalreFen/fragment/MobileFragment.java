/*
 * Drives a mobile recharge form in which the user enters a number and an amount, picks an operator
 * and submits. The service type (1 for prepaid, 2 for postpaid) comes from the "Frag_Type"
 * argument or the radio group, and decides which operators from AppController.operatorList fill
 * the spinner. Typing a ten-character number calls the operator-fetch service, which preselects
 * the matching operator and records the circle. Submit either opens SummaryFragment or sends the
 * recharge directly, depending on AppController.SummaryDetailShow. Browse-plan and offer screens,
 * and the contact picker, return their values through onActivityResult, which fills the amount or
 * number field.
 */
package com.zalreFen.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zalreFen.R;
import com.zalreFen.activity.BrowsePlanActivity;
import com.zalreFen.activity.DialogClickListner;
import com.zalreFen.activity.ROfferActivity;
import com.zalreFen.adapter.AdapterOperatorSpinner;
import com.zalreFen.controller.AppController;
import com.zalreFen.utils.BillFetchClickListner;
import com.zalreFen.utils.Utitlity;
import com.zalreFen.web_service.APIService;
import com.zalreFen.web_service.RetrofitBuilder;
import com.zalreFen.web_service.model.GetDashboardResponseBean;
import com.zalreFen.web_service.model.GetOperatorFetchResponseBean;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.app.Activity.RESULT_OK;

public class MobileFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    public MobileFragment() {
    }

    /**
     * Stores the two strings under the param keys. bindView also reads a "Frag_Type" int from
     * these same arguments, and this factory does not set it. When that key is absent, getInt
     * returns 0 and neither the prepaid nor the postpaid setup in bindView runs.
     */
    public static MobileFragment newInstance(String param1, String param2) {
        MobileFragment fragment = new MobileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment comes from the empty constructor without
        // setArguments, and then both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Shown only for prepaid. A tap opens ROfferActivity, whose chosen amount comes back with
     * result code 2.
     */
    public TextView txt_R_Offer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // billFetch must run before bindView, because bindView changes the visibility of
        // txtFillFetch. In the other order that call would throw inside bindView's try, and every
        // binding after it would be skipped.
        View view = inflater.inflate(R.layout.fragment_mobile, container, false);
        billFetch(view);
        bindView(view);
        return view;
    }

    /**
     * txtFillFetch is visible only for postpaid. img_bbps is hidden in both service types.
     */
    public TextView txtFillFetch, txt_cust_info;
    public ImageView img_bbps;


    /**
     * Wires the bill-fetch link. It needs a real operator and a non-empty mobile field before it
     * asks Utitlity to fetch the bill.
     */
    private void billFetch(View view) {
        txtFillFetch = view.findViewById(R.id.txtBillFetch);
        txtFillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty operatorID (nothing selected yet) or "0" (the placeholder row) both
                // count as no operator.
                if (operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {
                    if (Utitlity.getInstance().checkEmpty(edtMobile)) {
                        // The two trailing arguments are passed as empty strings. Of the values
                        // handed back to the callback, only the amount is used, and it is written
                        // into the amount field.
                        Utitlity.getInstance().billFetchRequest(getActivity(), operatorID, edtMobile.getText().toString().trim(), "", "", new BillFetchClickListner(){
                            @Override
                            public void onClick(String amt, String custname, String duedate) {
                                edtAmt.setText(amt);
                            }
                        });
                    } else {
                        Utitlity.getInstance().showSnackBar("Enter Mobile Number", getActivity());
                    }
                } else {
                    Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                }
            }
        });
    }

    /**
     * 1 selects prepaid and 2 selects postpaid in bindView and the radio listener. Any other value
     * skips both branches, and setOperator then keeps only operators whose service type matches
     * it.
     */
    public int ServiceTypeId = 0;

    /**
     * Rebuilds the spinner contents for the current ServiceTypeId and re-attaches the selection
     * and submit listeners. It runs on first bind and again on every prepaid/postpaid switch, so
     * spinOperator and fb_submit must already be bound.
     */
    public void setOperator() {
        try {
            // The placeholder row at index 0 carries ID "0", which is how every validation in this
            // class recognises that no operator is chosen.
            GetDashboardResponseBean.DataBean.OperatorArrayBean operatorArrayBean = new GetDashboardResponseBean.DataBean.OperatorArrayBean();
            operatorArrayBean.setID("0");
            operatorArrayBean.setOperatorCode("0");
            operatorArrayBean.setOperatorID("0");
            operatorArrayBean.setOperatorImage("");
            operatorArrayBean.setOperatorName("Select Operator");
            operatorArrayBean.setServiceTypeID("0");
            operatorArrayBean.setServiceTypeName("0");

            // A new list replaces the old one on each call. callAPIOperatorFetch searches this
            // list, so an operator-fetch reply is matched against the current service type's
            // operators only.
            operatorArrayBeans = new ArrayList<>();
            operatorArrayBeans.add(operatorArrayBean);


            if (AppController.operatorList != null && AppController.operatorList.size() > 0) {

                for (GetDashboardResponseBean.DataBean.OperatorArrayBean mObjOperator : AppController.operatorList) {
                    // Service type IDs are parsed as integers. A non-numeric value throws, and the
                    // outer catch leaves the spinner without a new adapter or listeners.
                    if (Integer.parseInt(mObjOperator.getServiceTypeID()) == ServiceTypeId)
                        operatorArrayBeans.add(mObjOperator);
                }
            }

            // The adapter receives the spinner itself along with the list.
            spinOperator.setAdapter(new AdapterOperatorSpinner(getActivity(), R.layout.layout_spinner_dialog, operatorArrayBeans, spinOperator));

            spinOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Copies the selected row's ID, name and image into the fields read by submit,
                    // browse-plan, offer and bill fetch. Picking the placeholder sets operatorID
                    // back to "0".
                    operatorID = operatorArrayBeans.get(position).getOperatorID();
                    operatorName = operatorArrayBeans.get(position).getOperatorName();
                    operatorImage = operatorArrayBeans.get(position).getOperatorImage();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            // Setting the listener again on each setOperator call replaces the previous one rather
            // than stacking another.
            fb_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Checks run in the order valid mobile, non-empty amount, then selected
                    // operator, so the user sees only the first failing message among them.
                    if (Utitlity.getInstance().checkMobile(edtMobile)) {
                        if (Utitlity.getInstance().checkEmpty(edtAmt)) {
                            if (!(operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0"))) {
                                Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                            } else if (AppController.SummaryDetailShow.equals("1")) {
                                SummaryFragment summaryFragment = new SummaryFragment();
                                // summaryFragment was just created, so isAdded is false and this
                                // branch always runs.
                                if (!summaryFragment.isAdded()) {
                                    try {
                                        Bundle bundle = new Bundle();
                                        // The keys are spelled "sumary_" and are read back under
                                        // those exact names. The bill-related fields are left as
                                        // empty strings for a mobile recharge.
                                        bundle.putString("sumary_operator_name", operatorName);
                                        bundle.putString("sumary_operator_id", operatorID);
                                        bundle.putString("sumary_image", operatorImage);
                                        bundle.putString("sumary_mobileno", edtMobile.getText().toString().trim());
                                        bundle.putString("sumary_Amt", edtAmt.getText().toString().trim());
                                        bundle.putString("mobileno_optional", "");
                                        bundle.putString("cust_name", "");
                                        bundle.putString("cust_duedate", "");
                                        bundle.putString("cycle_unit", "");
                                        bundle.putString("email", "");
                                        summaryFragment.setArguments(bundle);
                                        replaceFragment(summaryFragment);
                                    } catch (Exception ex) {
                                        Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // The arguments are positional. The trimmed mobile number is
                                // passed both as the recharge number and again near the end, and
                                // "16" is passed as given.
                                Utitlity.getInstance().rechargeRequest(getActivity(), edtMobile.getText().toString().trim(), operatorID,
                                        "16", edtAmt.getText().toString().trim(), "", "", "", "", "0", "", edtMobile.getText().toString().trim(), "");

                            }
                        } else {
                            Utitlity.getInstance().showSnackBar("Enter Amount", getActivity());
                        }
                    } else {
                        // With an invalid mobile number, a missing operator is reported as well,
                        // right after the mobile message.
                        Utitlity.getInstance().showSnackBar("Enter Valid Mobile Number", getActivity());

                        if (!(operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0"))) {
                            Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Swaps the whole recharge container in the host activity for the given fragment. No
     * back-stack entry is added, so Back does not undo the swap. It assumes the fragment is still
     * attached, because getActivity() would otherwise be null.
     */
    private void replaceFragment(Fragment fragment) {
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container_recharge, fragment)
                .commit();
    }

    public Spinner spinOperator;
    public EditText edtMobile, edtAmt;
    private RadioGroup rb_recharge;
    private FloatingActionButton fb_submit;
    private TextView txtBrowsePlan;

    /**
     * Looks up the views, applies the initial service type, fills the spinner and attaches the
     * remaining listeners. Everything runs inside one try, so the first exception skips all later
     * bindings.
     */
    private void bindView(View view) {
        try {
            spinOperator = (Spinner) view.findViewById(R.id.sp_operator);
            // getArguments() being null throws here, before any of the edit fields are bound.
            ServiceTypeId = getArguments().getInt("Frag_Type");
            edtAmt = view.findViewById(R.id.edt_amt);
            edtMobile = view.findViewById(R.id.ed_number);
            fb_submit = view.findViewById(R.id.fb_submit);
            txtBrowsePlan = view.findViewById(R.id.txtBrosePlan);
            txt_R_Offer = view.findViewById(R.id.txt_R_Offer);
            // The dialog is created once here and reused for every operator-fetch request.
            progressDialog = Utitlity.getInstance().getProgressDialog(getActivity(), "Please wait");
            input_number = view.findViewById(R.id.input_number);
            img_bbps = view.findViewById(R.id.img_bbps);

            RadioButton rb_prepaid = (RadioButton) view.findViewById(R.id.rb_prepaid);
            RadioButton rb_postpaid = (RadioButton) view.findViewById(R.id.rb_postpaid);

            // For example, Frag_Type 2 checks postpaid, uses the postpaid hint, hides the offer
            // link and shows bill fetch. opType becomes "Postpaid", the value sent to the
            // operator-fetch service and to the plan browser.
            if (ServiceTypeId == 1) {
                rb_postpaid.setChecked(false);
                rb_prepaid.setChecked(true);
                input_number.setHint(getString(R.string.enterMobile));
                opType = "Prepaid";

                txt_R_Offer.setVisibility(View.VISIBLE);
                txtFillFetch.setVisibility(View.GONE);
                img_bbps.setVisibility(View.GONE);
            } else if (ServiceTypeId == 2) {
                rb_postpaid.setChecked(true);
                rb_prepaid.setChecked(false);
                input_number.setHint(getString(R.string.enterMobilePostpaid));
                opType = "Postpaid";

                txt_R_Offer.setVisibility(View.GONE);
                txtFillFetch.setVisibility(View.VISIBLE);
                img_bbps.setVisibility(View.GONE);
            }

            // Runs after fb_submit and the edit fields are bound, because setOperator attaches
            // listeners to them.
            setOperator();

            rb_recharge = (RadioGroup) view.findViewById(R.id.rg_mb_recharge);
            rb_recharge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Switching type clears the amount, because a plan amount from the other type
                    // no longer applies. It then rebuilds the operator list for the new
                    // ServiceTypeId.
                    if (checkedId == R.id.rb_prepaid) {
                        input_number.setHint(getString(R.string.enterMobile));
                        ServiceTypeId = 1;
                        opType = "Prepaid";
                        edtAmt.setText("");
                        txt_R_Offer.setVisibility(View.VISIBLE);
                        txtFillFetch.setVisibility(View.GONE);
                        img_bbps.setVisibility(View.GONE);
                        setOperator();
                    } else if (checkedId == R.id.rb_postpaid) {
                        input_number.setHint(getString(R.string.enterMobilePostpaid));
                        ServiceTypeId = 2;
                        opType = "Postpaid";
                        edtAmt.setText("");
                        txt_R_Offer.setVisibility(View.GONE);
                        txtFillFetch.setVisibility(View.VISIBLE);
                        img_bbps.setVisibility(View.GONE);
                        setOperator();
                    }
                }
            });


            edtMobile.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The lookup fires whenever the trimmed text becomes exactly 10 characters.
                    // Deleting an eleventh character back to ten triggers it again, and shorter or
                    // longer input never does.
                    if (s.toString().trim().length() == 10) {
                        callAPIOperatorFetch();
                    }
                }
            });


            txtBrowsePlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Requires a real operator first, then a valid mobile number, before opening
                    // the plan browser.
                    if (operatorID.equalsIgnoreCase("") || !(operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0"))) {
                        Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                    } else {
                        if (!Utitlity.getInstance().checkMobile(edtMobile)) {
                            Utitlity.getInstance().showSnackBar("Enter Valid Mobile", getActivity());
                        } else {
                            Intent intent = new Intent(getActivity(), BrowsePlanActivity.class);
                            intent.putExtra("OperatorID", operatorID);
                            intent.putExtra("operatorName", operatorName);
                            // circleID stays empty unless an operator-fetch reply has matched an
                            // operator.
                            intent.putExtra("CircleID", circleID);
                            intent.putExtra("MobileNumber", edtMobile.getText().toString().trim());
                            intent.putExtra("Type", opType);
                            intent.putExtra("Frag_Type", ServiceTypeId);
                            // Request code 0 is shared with the offer screen. onActivityResult
                            // tells them apart by result code, reading "rechAmt" for RESULT_OK and
                            // "ROfferrechAmt" for 2.
                            startActivityForResult(intent, 0);
                        }
                    }
                }
            });


            txt_R_Offer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (operatorID.equalsIgnoreCase("") || !(operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0"))) {
                        Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                    } else {
                        if (!Utitlity.getInstance().checkMobile(edtMobile)) {
                            Utitlity.getInstance().showSnackBar("Enter Mobile Number", getActivity());
                        } else {
                            Intent intent = new Intent(getActivity(), ROfferActivity.class);
                            intent.putExtra("OperatorID", operatorID);
                            intent.putExtra("operatorName", operatorName);
                            intent.putExtra("MobileNumber", edtMobile.getText().toString().trim());
                            // Uses the same request code 0. The offer screen's amount is expected
                            // back with result code 2.
                            startActivityForResult(intent, 0);
                        }
                    }
                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * opType is "Prepaid" or "Postpaid" once a service type is applied, and stays empty otherwise.
     */
    public String circleID = "", opType = "";
    public String operatorID = "", operatorName = "", operatorImage = "";
    public ProgressDialog progressDialog;
    /**
     * Stays null until setOperator runs. callAPIOperatorFetch iterates over it, so a fetch before
     * that point throws inside its callback.
     */
    ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean> operatorArrayBeans = null;


    /**
     * Sends the typed number and the current opType to the operator-fetch service. On a success
     * reply, it selects the spinner row whose operator ID matches and stores the reply's circle
     * ID.
     */
    public void callAPIOperatorFetch() {
        try {
            // The dialog is dismissed in both onResponse and onFailure, so every request that gets
            // a callback closes it.
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "OperatorFetch");
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("RechargeNumber", edtMobile.getText().toString().trim());
            jsonObject.put("Type", opType);

            // The service takes the whole request as one JSON string under the single form key
            // "RequestJson".
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("RequestJson", jsonObject.toString());

            RetrofitBuilder.getRetrofitInstance().create(APIService.class).getOperatorFetch(hashMap).enqueue(new Callback<GetOperatorFetchResponseBean>() {
                @Override
                public void onResponse(Call<GetOperatorFetchResponseBean> call, Response<GetOperatorFetchResponseBean> response) {
                    progressDialog.dismiss();
                    // An empty body, such as an HTTP error, closes the dialog and changes nothing
                    // else.
                    if (response.body() == null) {
                        return;
                    }
                    // Status "0" is treated as success. Any other status shows the server's
                    // message instead.
                    if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                        int i = 0;
                        // i tracks the spinner position of each row, with the placeholder at 0. If
                        // no row matches, the selection and circleID stay as they were. If several
                        // rows match, the last one wins.
                        for (GetDashboardResponseBean.DataBean.OperatorArrayBean operatorArrayBean : operatorArrayBeans) {
                            if (operatorArrayBean.getOperatorID().equalsIgnoreCase(response.body().getData().getOperatorID())) {
                                // Changing the selection also fires onItemSelected, which updates
                                // operatorName and operatorImage to the matched row.
                                spinOperator.setSelection(i);
                                operatorID = response.body().getData().getOperatorID();
                                circleID = response.body().getData().getCircleID();
                            }
                            i++;
                        }
                    } else {
                        Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                    }
                }

                @Override
                public void onFailure(Call<GetOperatorFetchResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    // Shows the transport error text, for example when the network is unreachable.
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public TextInputLayout input_number;
    /**
     * A permission request code, kept apart from the activity request codes 0 and PICK_CONTACT.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 0;

    /**
     * Opens the contact picker at once when READ_CONTACTS is held. Otherwise it asks for the
     * permission, and onRequestPermissionsResult opens the picker once the permission is granted.
     */
    private void drawableClickListner() {
        try {
            if (ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_CONTACTS},
                        MY_PERMISSIONS_REQUEST_READ_CONTACTS);
            } else {
                callIntentContactBook();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The picker's result arrives in onActivityResult under PICK_CONTACT.
     */
    private void callIntentContactBook() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, PICK_CONTACT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // PICK_CONTACT (12) marks a contact pick. Any other request code is treated as the plan or
        // offer screens, which both use 0.
        if (requestCode == PICK_CONTACT) {
            if (resultCode == RESULT_OK) {
                try {


                    Uri contactData = data.getData();
                    // Reads the picked contact's row to get its ID and whether it has any phone
                    // number.
                    Cursor c = getActivity().managedQuery(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        String id = c
                                .getString(c
                                        .getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                        String hasPhone = c
                                .getString(c
                                        .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                        // Only contacts flagged with a phone number fill the field. Otherwise the
                        // mobile field is left unchanged.
                        if (hasPhone.equalsIgnoreCase("1")) {
                            Cursor phones = getActivity().getContentResolver()
                                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                            null,
                                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                                    + " = " + id,
                                            null,
                                            null);
                            // Only the first phone row of the contact is used, even when it has
                            // several numbers.
                            phones.moveToFirst();
                            cNumber = phones.getString(phones
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            phones.close();
                            String number = cNumber;
                            Log.d("number", number);

                            // Strip a leading trunk zero or a "+" country code prefix
                            String numberWithCode = "";
                            // "0987 654" becomes "987654" by dropping the leading zero. "+12 3456"
                            // drops its first three characters, giving " 3456", which becomes
                            // "3456" after the space removal below. Any other number keeps all its
                            // characters.
                            if (number.startsWith("0")) {
                                numberWithCode = number.substring(1).replaceAll(" ", "");
                            } else if (number.startsWith("+")) {
                                numberWithCode = number.substring(3);
                                Log.d("numbercontacut", numberWithCode);
                            } else {
                                numberWithCode = number;
                            }
                            numberWithCode = numberWithCode.replaceAll(" ", "");
                            System.out.println("number is:" + numberWithCode);
                            // Setting the text also runs the mobile TextWatcher, so a
                            // ten-character result starts an operator fetch.
                            edtMobile.setText(numberWithCode);
                        }

                        String name = c
                                .getString(c
                                        .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {

            // RESULT_OK carries the plan browser's "rechAmt". A missing key leaves the amount
            // unchanged.
            if (RESULT_OK == resultCode) {
                Bundle b = new Bundle();
                try {
                    b = data.getExtras();
                    if (b != null) {
                        if (b.containsKey("rechAmt")) {
                            edtAmt.setText(b.getString("rechAmt"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (2 == resultCode) {
                // Result code 2 carries the offer screen's "ROfferrechAmt". Other result codes,
                // such as a cancel, change nothing.
                Bundle b = new Bundle();
                try {
                    b = data.getExtras();
                    if (b != null) {
                        if (b.containsKey("ROfferrechAmt")) {
                            edtAmt.setText(b.getString("ROfferrechAmt"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
    }


    private String cNumber;
    /**
     * Must differ from 0, the request code used for the plan and offer screens, or a contact pick
     * would be read as an amount result.
     */
    static final int PICK_CONTACT = 12;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Granting the permission opens the picker right away, so the user does not
                    // have to tap again.
                    callIntentContactBook();
                } else {
                    // A refusal shows a non-cancelable alert. Its click callback does nothing, so
                    // the picker is not retried.
                    Utitlity.getInstance().ShowDialogNoCancable(getActivity(), "Alert..!", "Ok", "Please allow permission after choose contact. \n Thank Your...!", new DialogClickListner() {
                        @Override
                        public void onDialogClick(boolean yesClick) {

                        }
                    });
                }
                return;
            }
        }
    }
}
