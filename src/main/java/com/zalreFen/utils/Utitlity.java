package com.zalreFen.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.zalreFen.activity.DialogClickListner;
import com.zalreFen.activity.RechargeStatusActivity;
import com.zalreFen.controller.AppController;
import com.zalreFen.fragment_dialog.BillFetchDialogFragment;
import com.zalreFen.fragment_dialog.CustomerInfoDialogFragment;
import com.zalreFen.web_service.APIService;
import com.zalreFen.web_service.RetrofitBuilder;
import com.zalreFen.web_service.model.CustomerInfoResponse;
import com.zalreFen.web_service.model.GetOperatorBillFetchResponseBean;
import com.zalreFen.web_service.model.GetRechargeResponseBean;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Helpers shared by the screens: dialogs, messages, field checks, device details, the voice of
 * the results, and the recharge, bill fetch and customer info requests.
 */
public class Utitlity {

    private static Utitlity instance;

    private TextToSpeech textToSpeech;
    private boolean voiceReady = false;
    /** A message asked for before the speech engine was ready; spoken once it is. */
    private String pendingVoice;

    public static synchronized Utitlity getInstance() {
        if (instance == null) {
            instance = new Utitlity();
        }
        return instance;
    }

    // region Dialogs and messages

    /**
     * Creates a dialog without title holding the given layout, shows it and returns it.
     */
    public Dialog openDailog(int layout, Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }

    /**
     * A progress dialog with the given message; not shown yet.
     */
    public ProgressDialog getProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * A message with one button; it cannot be cancelled, the button answers true.
     */
    public void ShowDialogNoCancable(Context context, String title, String button, String message,
                                     final DialogClickListner dialogClickListner) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialogClickListner.onDialogClick(true);
                    }
                })
                .show();
    }

    public void showSnackBar(String message, Activity activity) {
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    public void showSnacbar_frg(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // endregion

    // region Field checks

    /** True when the field holds text; otherwise marks the field and returns false. */
    public boolean checkEmpty(EditText editText) {
        if (editText.getText().toString().trim().length() > 0) {
            return true;
        }
        editText.setError("This field is required");
        return false;
    }

    /** True for a 10-digit mobile number; otherwise marks the field and returns false. */
    public boolean checkMobile(EditText editText) {
        if (editText.getText().toString().trim().matches("[0-9]{10}")) {
            return true;
        }
        editText.setError("Enter Valid Mobile Number");
        return false;
    }

    /** True for a well-formed e-mail address. */
    public boolean checkEmailValidation(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Despite its name this answers "is the password unacceptable?": RegistrationFragment takes
     * the password when it returns false. A password is acceptable (false) when it has at least 6
     * characters with an upper-case letter, a digit and a special character, the pattern the
     * form's error asks for ("SH,@#,34 min 6 Character"); anything else returns true.
     */
    public boolean checkPasswordValidation(String password) {
        return password == null || !password.matches("^(?=.*[A-Z])(?=.*[0-9])(?=.*[^A-Za-z0-9]).{6,}$");
    }

    // endregion

    // region Device

    public String guidNubmer() {
        return UUID.randomUUID().toString();
    }

    /** The first IPv4 address of the device that is not a loopback address, or "" if none. */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements(); ) {
                NetworkInterface networkInterface = interfaces.nextElement();
                for (Enumeration<InetAddress> addresses = networkInterface.getInetAddresses(); addresses.hasMoreElements(); ) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getSystemDetial() {
        return "Android " + Build.VERSION.RELEASE + " " + Build.MODEL;
    }

    public static boolean CheckNetworkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    // endregion

    // region Voice

    /** Prepares the speech engine (once; it is kept for the whole app). */
    public void voicecode(Context context) {
        if (textToSpeech != null) {
            return;
        }
        textToSpeech = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    voiceReady = true;
                    speakPending();
                }
            }
        });
        speakPending();
    }

    /** Speaks the message, or keeps it until the speech engine is ready. */
    public void RechargeStatusVoice(String message) {
        if (textToSpeech != null && voiceReady) {
            textToSpeech.setLanguage(Locale.ENGLISH);
            textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, null, "RechargeStatus");
        } else {
            pendingVoice = message;
        }
    }

    private void speakPending() {
        if (textToSpeech != null && voiceReady && pendingVoice != null) {
            String message = pendingVoice;
            pendingVoice = null;
            RechargeStatusVoice(message);
        }
    }

    // endregion

    // region Receipt

    /**
     * Writes the view as shown, at its size, as a one-page PDF named name + ".pdf" in the app's
     * external files folder (a JPEG of the view in a PDF of its own), and tells the user where it
     * went.
     */
    public void printView(Activity activity, View view, String name) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            File file = new File(activity.getExternalFilesDir(null), name + ".pdf");
            writePdf(file, bitmap.getWidth(), bitmap.getHeight(), jpeg.toByteArray());
            Toast.makeText(activity, "Receipt saved: " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Receipt not saved: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /** A PDF 1.4 file: catalog, pages, one page of width x height showing the JPEG image. */
    private static void writePdf(File file, int width, int height, byte[] jpeg) throws IOException {
        String content = "q " + width + " 0 0 " + height + " 0 0 cm /Im0 Do Q";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height + "] /Resources << /XObject << /Im0 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /XObject /Subtype /Image /Width " + width + " /Height " + height
                        + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.length + " >>\nstream\n"};
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        pdf.write("%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.US, "%010d 00000 n \n", pdf.size()));
            pdf.write(((i + 1) + " 0 obj\n" + objects[i]).getBytes(StandardCharsets.US_ASCII));
            if (i == 4) {
                pdf.write(jpeg);
                pdf.write("\nendstream".getBytes(StandardCharsets.US_ASCII));
            }
            pdf.write("\nendobj\n".getBytes(StandardCharsets.US_ASCII));
        }
        xref.append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(pdf.size()).append("\n%%EOF\n");
        pdf.write(xref.toString().getBytes(StandardCharsets.US_ASCII));
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
            pdf.writeTo(outputStream);
        } finally {
            outputStream.close();
        }
    }

    // endregion

    // region Recharge, bill fetch, customer info

    /**
     * The form field "RequestJson" of a request: ActionName with the member's login, the reseller
     * and the app type, then the given names and values in turn.
     */
    private static HashMap<String, String> requestMap(String actionName, String... namesAndValues) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ActionName", actionName);
        jsonObject.put("LoginID", AppController.loginId);
        jsonObject.put("LoginPassword", AppController.loginPassword);
        jsonObject.put("ResellerMsrNo", AppController.resellerMsrNo);
        jsonObject.put("AppType", AppController.appType);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            jsonObject.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("RequestJson", jsonObject.toString());
        return map;
    }

    /**
     * Pays a recharge or a bill from the wallet (ActionName "Recharge"). An answer with Data opens
     * the receipt (RechargeStatusActivity); any other answer shows the server's message.
     */
    public void rechargeRequest(final Activity activity, String number, String operatorId, String circleId, String amount,
                                String custName, String cycleUnit, String dueDate, String couponCode, String couponAmount,
                                String promoCode, String customerMobile, String email) {
        final ProgressDialog progressDialog = getProgressDialog(activity, "Please wait");
        try {
            HashMap<String, String> map = requestMap("Recharge", "RechargeNumber", number, "OperatorID", operatorId,
                    "CircleID", circleId, "RechargeAmount", amount, "CustomerName", custName, "CycleUnit", cycleUnit,
                    "DueDate", dueDate, "CouponCode", couponCode, "CouponAmount", couponAmount, "PromoCode", promoCode,
                    "CustomerNumber", customerMobile, "CustomerEmailID", email, "GUID", guidNubmer());

            progressDialog.show();
            RetrofitBuilder.getRetrofitInstance().create(APIService.class).getRecharge(map).enqueue(new Callback<GetRechargeResponseBean>() {
                @Override
                public void onResponse(Call<GetRechargeResponseBean> call, Response<GetRechargeResponseBean> response) {
                    progressDialog.dismiss();
                    GetRechargeResponseBean bean = response.body();
                    if (bean == null) {
                        showSnackBar(response.message(), activity);
                    } else if (bean.getData() != null) {
                        GetRechargeResponseBean.DataBean data = bean.getData();
                        Bundle bundle = new Bundle();
                        bundle.putString("statusType", "1");
                        bundle.putString("disupRaiseStatus", "false");
                        bundle.putString("RechargeStatus", data.getStatus());
                        bundle.putString("DisputeStatus", "");
                        bundle.putString("DisputeMessage", "");
                        bundle.putString("RechargeAmount", data.getAmount());
                        bundle.putString("APIMessage", data.getAPIMessage());
                        bundle.putString("TransID", data.getTransID());
                        bundle.putString("optURL", data.getOperatorImage());
                        bundle.putString("RechargeMSG", bean.getMessage());
                        bundle.putString("tdate", data.getDateTime());
                        bundle.putString("Provider", data.getOperatorName() + " - " + data.getRechargeNumber());

                        Intent intent = new Intent(activity, RechargeStatusActivity.class);
                        intent.putExtra("Frag_Type", bundle);
                        activity.startActivity(intent);
                    } else {
                        showSnackBar(bean.getMessage(), activity);
                    }
                }

                @Override
                public void onFailure(Call<GetRechargeResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    showSnackBar(t.getMessage(), activity);
                }
            });
        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Fetches the bill of a number (ActionName "BillFetch") and shows it in BillFetchDialogFragment,
     * which hands the picked bill to the listener; otherwise shows the server's message.
     */
    public void billFetchRequest(final Activity activity, String operatorId, String number, String cycleUnit,
                                 String customerMobile, final BillFetchClickListner billFetchClickListner) {
        final ProgressDialog progressDialog = getProgressDialog(activity, "Please wait");
        try {
            HashMap<String, String> map = requestMap("BillFetch", "OperatorID", operatorId, "RechargeNumber", number,
                    "CycleUnit", cycleUnit, "CustomerNumber", customerMobile);

            progressDialog.show();
            RetrofitBuilder.getRetrofitInstance().create(APIService.class).getOperatorBillFetch(map).enqueue(new Callback<GetOperatorBillFetchResponseBean>() {
                @Override
                public void onResponse(Call<GetOperatorBillFetchResponseBean> call, Response<GetOperatorBillFetchResponseBean> response) {
                    progressDialog.dismiss();
                    GetOperatorBillFetchResponseBean bean = response.body();
                    if (bean == null) {
                        showSnackBar(response.message(), activity);
                    } else if (bean.getStatusCode().equalsIgnoreCase("0") && bean.getData() != null) {
                        BillFetchDialogFragment dialogFragment = new BillFetchDialogFragment(billFetchClickListner);
                        Bundle bundle = new Bundle();
                        bundle.putString("Frag_Type", new Gson().toJson(bean.getData()));
                        dialogFragment.setArguments(bundle);
                        dialogFragment.show(activity.getFragmentManager(), "BillFetch");
                    } else {
                        showSnackBar(bean.getMessage(), activity);
                    }
                }

                @Override
                public void onFailure(Call<GetOperatorBillFetchResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    showSnackBar(t.getMessage(), activity);
                }
            });
        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Asks the customer information of a DTH number; type ("CustomerInfo" or "DTHHeavyRefresh")
     * is the ActionName. The answer is shown in CustomerInfoDialogFragment and handed to the
     * listener; otherwise the server's message is shown.
     */
    public void CustomerInfoRequest(final Activity activity, String operatorId, String number, final String type,
                                    String customerMobile, final CustomerInfoClickListner customerInfoClickListner) {
        final ProgressDialog progressDialog = getProgressDialog(activity, "Please wait");
        try {
            HashMap<String, String> map = requestMap(type, "OperatorID", operatorId, "RechargeNumber", number,
                    "CustomerNumber", customerMobile);

            progressDialog.show();
            RetrofitBuilder.getRetrofitInstance().create(APIService.class).getCustomerInfo(map).enqueue(new Callback<CustomerInfoResponse>() {
                @Override
                public void onResponse(Call<CustomerInfoResponse> call, Response<CustomerInfoResponse> response) {
                    progressDialog.dismiss();
                    CustomerInfoResponse bean = response.body();
                    if (bean == null) {
                        showSnackBar(response.message(), activity);
                    } else if (bean.getStatusCode().equalsIgnoreCase("0") && bean.getData() != null && bean.getData().size() > 0) {
                        CustomerInfoDialogFragment dialogFragment = new CustomerInfoDialogFragment(bean.getData(), type);
                        Bundle bundle = new Bundle();
                        bundle.putString("Frag_Type", type);
                        dialogFragment.setArguments(bundle);
                        dialogFragment.show(activity.getFragmentManager(), type);
                        customerInfoClickListner.onClick(bean.getData());
                    } else {
                        showSnackBar(bean.getMessage(), activity);
                    }
                }

                @Override
                public void onFailure(Call<CustomerInfoResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    showSnackBar(t.getMessage(), activity);
                }
            });
        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    // endregion
}
