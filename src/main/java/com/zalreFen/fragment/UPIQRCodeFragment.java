package com.zalreFen.fragment;

import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalreFen.R;
import com.zalreFen.activity.FundRequestActivity;
import com.zalreFen.controller.AppController;
import com.zalreFen.fragment_dialog.UPIStatusDialogFragment;
import com.zalreFen.utils.PrefManager;
import com.zalreFen.utils.Utitlity;
import com.zalreFen.web_service.APIService;
import com.zalreFen.web_service.RetrofitBuilder;
import com.zalreFen.web_service.model.AepsResponseBean;
import com.bumptech.glide.Glide;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UPIQRCodeFragment extends Fragment implements View.OnClickListener {
    private ImageView Iv_QRCode;
    private ProgressDialog progressDialog;
    private Context context;
    /**
     * Both values come from the arguments in bindView and go into the UPI link; the amount is also
     * sent with the status request.
     */
    private String amt = "", msg = "";
    private ImageView iv_bottom;
    private Button btn_status, btn_pay,btn_checkstatus_upi;
    private LinearLayout LL_section, LL_RRN_section;
    private EditText ed_rrn_number;
    public PrefManager prefManager;
    private TextView txt_botm_msg;
    /**
     * Request code attached to the UPI app launch in paysheet.
     */
    int PAY_REQUEST_CODE = 111;
    /**
     * Payment link built by genrateQRCode and launched by paysheet; it stays empty until the QR
     * code is generated.
     */
    String url = "";
    String upiid="";
    String payername="";
    public UPIQRCodeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upi_qrcode, container, false);
        bindView(view);
        ((FundRequestActivity) getActivity()).setTitleBar("Pay using any UPI app");
        return view;
    }

    private void bindView(View view) {
        FragmentActivity activity = getActivity();
        context = activity;
        prefManager = new PrefManager(activity);
        // One dialog is created per view; CallAPIUPIStatus shows it and both Retrofit callbacks
        // dismiss it.
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        Iv_QRCode = view.findViewById(R.id.Iv_QRCode);
        iv_bottom = view.findViewById(R.id.iv_bottom);
        LL_section = view.findViewById(R.id.LL_section);
        LL_RRN_section = view.findViewById(R.id.LL_RRN_section);
        ed_rrn_number = view.findViewById(R.id.ed_rrn_number);
        btn_status = view.findViewById(R.id.btn_status);
        btn_pay = view.findViewById(R.id.btn_pay);
        btn_checkstatus_upi = view.findViewById(R.id.btn_checkstatus_upi);
        txt_botm_msg = view.findViewById(R.id.txt_botm_msg);
        btn_pay.setOnClickListener(this);
        btn_status.setOnClickListener(this);
        btn_checkstatus_upi.setOnClickListener(this);
        // A missing key yields null, and a null amount is concatenated into the message below as
        // the text "null".
        amt = getArguments().getString("Amount");
        msg = getArguments().getString("msg");
        upiid = getArguments().getString("upiid");
        payername= getArguments().getString("payername");
        txt_botm_msg.setText("You are going to pay " + context.getString(R.string.rs) + amt + " to "
                + context.getString(R.string.app_name));
        // The link and QR code are built during view setup, so url is filled before any button can
        // be pressed.
        genrateQRCode(upiid,payername);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_status:
                // The status call runs only when checkEmpty returns true for the RRN field;
                // otherwise the user is asked for the RRN.
                if(Utitlity.getInstance().checkEmpty(ed_rrn_number)){
                    CallAPIUPIStatus();
                }else{
                    Utitlity.getInstance().showSnackBar("Enter Transaction Id/RRN", getActivity());
                }
                break;
            case R.id.btn_pay:
                paysheet();
                break;

            case R.id.btn_checkstatus_upi:
                handlevisiblity();
                break;
        }
    }

    // Generate QR code bitmap
    private void genrateQRCode(String upiid,String payername) {
        // Only the payee name and note are URI-encoded, while the payee id and amount go in as
        // given; for example, a name of "A B" and a note of "Top up" become pn=A%20B and
        // tn=Top%20up.
        url = "upi://pay?pa=" + upiid + "&pn=" + Uri.encode(payername) + "&am=" + amt + "&tn=" + Uri.encode(msg);
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        // The QR image is a square of three quarters of the shorter screen side; on a 1080x2340
        // display that is 1080 * 3 / 4 = 810 pixels.
        int smallerDimension = width < height ? width : height;
        smallerDimension = smallerDimension * 3 / 4;

        // The whole link is encoded as plain text with no extra data bundle, at the square size
        // computed above.
        QRGEncoder qrgEncoder = new QRGEncoder(
                url, null,
                "TEXT_TYPE",
                smallerDimension);
        Glide.with(getActivity()).load(qrgEncoder.getBitmap()).into(Iv_QRCode);
    }


    /**
     * Handling status
     */
    private void handlevisiblity() {
        // Shows the RRN entry area and hides the payment area; both the check-status button and
        // the delayed callback in paysheet call this.
        LL_RRN_section.setVisibility(View.VISIBLE);
        LL_section.setVisibility(View.GONE);
    }

    // Method to pay using intent
    private void paysheet() {
        PackageManager manager = getActivity().getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        Intent chooser = Intent.createChooser(i, "Pay with");
        // Resolution is checked on the plain VIEW intent rather than the chooser, so the toast
        // appears when no app handles upi links.
        if (i.resolveActivity(manager) != null) {
            startActivityForResult(chooser, PAY_REQUEST_CODE);
            // The Handler is created on the click's UI thread, so after 10000 ms (10 s) the RRN
            // section is shown there, whatever the payment app returned.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handlevisiblity();
                }
            }, 10000);
        } else {
            Toast.makeText(getActivity(), "No UPI applications installed in this device.", Toast.LENGTH_LONG).show();
        }
    }

    private void CallAPIUPIStatus() {
        try {
            progressDialog.show();
            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            // The request carries the stored login ID and password, the reseller number, the
            // amount, the trimmed RRN and the GUID held statically by FundRequestActivity.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "GETUPITRANSACTIONSTATUS");
            jsonObject.put("LoginID", prefManager.getString("userID_"));
            jsonObject.put("LoginPassword", prefManager.getString("password_"));
            jsonObject.put("ResellerMsrNo", AppController.resellerMsrNo);
            jsonObject.put("Amount", amt);
            jsonObject.put("RRN", ed_rrn_number.getText().toString().trim());
            jsonObject.put("GUID", FundRequestActivity.guiid);
            HashMap<String, String> map = new HashMap<>();
            // The JSON travels as one string under the single form key RequestJson.
            map.put("RequestJson", jsonObject.toString());

            Call<AepsResponseBean> call = service.getAepsKeyResponse(map);
            // Retrofit runs the call in the background and delivers the callbacks on the Android
            // main thread, so they can touch views and dialogs directly.
            call.enqueue(new Callback<AepsResponseBean>() {
                @Override
                public void onResponse(Call<AepsResponseBean> call, Response<AepsResponseBean> response) {
                    progressDialog.dismiss();
                    // When there is no response body, the progress dialog is dismissed and nothing
                    // else is shown.
                    if (response != null && response.body() != null) {
                        String statusCode = response.body().getStatusCode();
                        String message = response.body().getMessage();
                        try {
                            UPIStatusDialogFragment statusDialog = new UPIStatusDialogFragment(statusCode,message);
                            // The dialog is shown through the platform android.app FragmentManager
                            // of the activity, not the support manager; any exception here is
                            // reported as a toast.
                            FragmentManager fm = getActivity().getFragmentManager();
                            statusDialog.show(fm, "fragment");
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AepsResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    // A network or conversion failure shows the throwable's message in a snackbar.
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the content of container_fundRequest with the given fragment, overwriting its
     * arguments with a new bundle that holds only the amount.
     */
    public void replaceFragment(Fragment fragment) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("Amount", amt);
            fragment.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_fundRequest, fragment, "").commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Up navigation finishes the whole host activity; other items go to the superclass,
            // and true is returned only for the handled case.
            case android.R.id.home:
                getActivity().finish();
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }
}
