/*
 * Runs one micro-ATM transaction with a Bluetooth card reader. It checks the launch extras,
 * connects the reader, finds the external IP, registers the reader, starts the transaction, reads
 * the card and uploads the card data. The view model and the checks object call back into the
 * ValidateUpdate and ErrorListener methods here. Each network step goes through post, keyed by a
 * service type that successCallback and failure use to route the answer. Every ending, local or
 * from the server, reaches sendResult, which the resultSent flag limits to a single result, and
 * later callbacks are dropped.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.activity;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Base64;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.dralelix.rapipaymatm10arr.R;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.Adapter.LanguageAdapter;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.aiddata.LoadAID;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbacks.CustomProgessDialog;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbacks.CustomVolleyRequestQueue;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbacks.ExternalIP;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.ErrorCallBack;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.ErrorListener;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.NetworkCallbacks;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.ValidateUpdate;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.callChecks;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.ipCallBack;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.BluetoohPojo;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.InputDataModel;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.LanguageList;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.LoadDukptModel;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.ReadCardModal;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.GetDeviceInfo;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.LOADBITMAP;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.PairDevice;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.RSA;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.WebConfig;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.viewmodel.ArrViewModel;
import com.dralelix.rapipaymatm10arr.repository.AarRepository;
import com.mf.mpos.pub.CommEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The micro-ATM screen: checks the launch hash, connects the card reader, registers it, starts
 * the transaction, reads the card and uploads it, then returns the result JSON to the caller as
 * the String extra "response" (RESULT_OK, success or failure alike).
 */
public class NewMatmArrActivity extends AppCompatActivity implements ValidateUpdate, ErrorListener,
        NetworkCallbacks, ipCallBack, LanguageAdapter.onItemClickData {

    // Service types given to networkPostCall and handed back to successCallback.
    private static final String DEVICE_REG = "deviceRegister";
    private static final String INIT = "init";
    private static final String CARD_DATA = "cardData";
    /**
     * A failure-report post ends the screen when it is answered: successCallback's default branch
     * and failure() both finish with failureMessage.
     */
    private static final String FAILURE = "failure";

    private TextView txtStatus;
    private ArrViewModel arrViewModel;
    /**
     * Handed over by success(callChecks) and used by successCallback for the registration and init
     * answers.
     */
    private callChecks mCallChecks;
    private Bundle launchBundle;
    private InputDataModel inputDataModel;
    private ReadCardModal readCardModal;
    /**
     * Reader MAC, serial number, firmware version and external IP, filled in passData and ipAsync
     * and sent with the device registration.
     */
    private final BluetoohPojo bluetoohPojo = new BluetoohPojo();
    /**
     * The shared Volley queue from the CustomVolleyRequestQueue singleton, used for every post
     * from this screen.
     */
    private RequestQueue mQueue;
    private CustomProgessDialog customProgessDialog;
    /**
     * Lets hideProgress skip hide_progress when no dialog is up, so onDestroy and every callback
     * can call it freely.
     */
    private boolean progressShown = false;
    private ArrayList<LanguageList> languageLists;
    /**
     * Service type of the latest post; failure() uses it to tell a failed failure report from
     * other errors, and only the most recent post is tracked.
     */
    private String currentService = "";
    /**
     * Message recorded by loadFailure; it becomes the DisplayMessage once the failure post is
     * answered, whether that answer succeeds or fails.
     */
    private String failureMessage;
    /**
     * Last text from errorMsg; finalSuccess reuses it when a card read does not end in "Success".
     */
    private String lastError;
    /**
     * Set by the first loadFailure so a read failure is reported to the server once; finalSuccess
     * also checks it to avoid a second report.
     */
    private boolean failureReported = false;
    /**
     * Set by sendResult; once true, network and IP callbacks return early and no second result is
     * set.
     */
    private boolean resultSent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_matm_arr);
        setTitle("Micro ATM");
        txtStatus = findViewById(R.id.txt_matm_status);
        RecyclerView recyclerLanguage = findViewById(R.id.recycler_language);

        // Positions in this list are the positions that onItemclick receives from the adapter.
        languageLists = new ArrayList<>();
        languageLists.add(new LanguageList("English", "en"));
        languageLists.add(new LanguageList("हिन्दी", "hi"));
        LanguageAdapter languageAdapter = new LanguageAdapter(this, R.layout.language_list, languageLists);
        languageAdapter.setOnItemClickData(this);
        recyclerLanguage.setLayoutManager(new LinearLayoutManager(this));
        recyclerLanguage.setAdapter(languageAdapter);

        mQueue = CustomVolleyRequestQueue.Companion.getInstance(getApplicationContext()).getRequestQueue();
        customProgessDialog = new CustomProgessDialog();
        // NewInstanceFactory builds ArrViewModel through its no-argument constructor, and the
        // provider keeps that instance across configuration changes of this activity.
        arrViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(ArrViewModel.class);

        // An intent without extras is authenticated against an empty bundle; the check is not
        // skipped.
        launchBundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        try {
            // The answer comes through success or failure of ValidateUpdate; an exception thrown
            // here ends the screen at once with a failure result.
            arrViewModel.localAuthenticate(launchBundle, this);
        } catch (Exception e) {
            e.printStackTrace();
            finishWithFailure("Invalid request");
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog and drops the Bluetooth link even when no result was sent, for
        // example when the user leaves the screen.
        hideProgress();
        PairDevice.disconnectBTDevice();
        super.onDestroy();
    }

    // ---- ValidateUpdate ----

    @Override
    public void success(callChecks checks) {
        // Kept for the later registration and init answers in successCallback.
        mCallChecks = checks;
        try {
            // An exception while updateData reads the launch extras ends the screen as incomplete
            // request data.
            checks.updateData(launchBundle, getApplication());
        } catch (Exception e) {
            e.printStackTrace();
            finishWithFailure("Incomplete request data");
        }
    }

    @Override
    public void failure() {
        finishWithFailure("Authentication failed: invalid hash data");
    }

    @Override
    public void passData(InputDataModel inputDataModel) {
        // Stored before any post, because post reads the merchant and client ids from this model.
        this.inputDataModel = inputDataModel;
        showResults("Connecting to the card reader...");
        // Sets up the reader library for Bluetooth before connecting; a failed connection ends the
        // screen before any network call.
        PairDevice.intilizeBTOnCreate(getApplicationContext(), CommEnum.CONNECTMODE.BLUETOOTH, 4);
        if (!PairDevice.BTConnectDevice(inputDataModel.getBluetoothID())) {
            finishWithFailure("Unable to connect the card reader");
            return;
        }
        // Device info is queried from the reader after the connection succeeded.
        GetDeviceInfo deviceInfo = new GetDeviceInfo(inputDataModel.getBluetoothID());
        bluetoohPojo.setDeviceMAC(inputDataModel.getBluetoothID());
        bluetoohPojo.setDeviceSerialNumber(deviceInfo.getserialNo());
        bluetoohPojo.setDeviceFirmwareVersion(deviceInfo.getPosVersion());
        showResults("Card reader connected\nChecking network...");
        // ExternalIP answers in ipAsync, which starts the device registration.
        new ExternalIP(this, this).execute();
    }

    @Override
    public void passApiData(JSONObject jsonObject, InputDataModel input, String serviceType, String url) {
        // The prepared request is posted unchanged, keyed by serviceType so that successCallback
        // can route its answer.
        post(url, jsonObject, serviceType);
    }

    @Override
    public void deviceRegSuccess(LoadDukptModel loadDukptModel) {
        // Boolean.TRUE.equals treats a null result as a failure. For example, false with
        // responseData "Blocked" gives "Card reader registration failed: Blocked", and a null or
        // empty detail leaves out the colon part.
        if (Boolean.TRUE.equals(loadDukptModel.getResCheckResult())) {
            showResults("Card reader registered");
            arrViewModel.initCall(inputDataModel, this);
        } else {
            String detail = loadDukptModel.getResponseData();
            finishWithFailure("Card reader registration failed" + (detail == null || detail.isEmpty() ? "" : ": " + detail));
        }
    }

    @Override
    public void finalSuccess(ReadCardModal readCardModal) {
        this.readCardModal = readCardModal;
        // A null serial becomes empty, so getCarddata always receives a string.
        String serialNumber = bluetoohPojo.getDeviceSerialNumber() != null ? bluetoohPojo.getDeviceSerialNumber() : "";
        boolean read;
        try {
            // Runs on the main thread: the view model toasts on one failure path.
            read = arrViewModel.getCarddata(readCardModal, 0L, inputDataModel, this, serialNumber, this);
        } catch (Exception e) {
            // The amount is parsed outside the view model's own try.
            e.printStackTrace();
            loadFailure("Invalid amount", arrViewModel);
            return;
        }
        if (!read) {
            // The view model has reported the failure through loadFailure.
            if (!failureReported) {
                loadFailure("Card Not Read", arrViewModel);
            }
            return;
        }
        // A read whose message is not exactly "Success" is reported with the last errorMsg text,
        // or "Card Not Read" when there was none.
        if ("Success".equals(readCardModal.getReponseMessage())) {
            // The card data is read from the modal; its upload is posted through readCardUpdate
            // under CARD_DATA.
            arrViewModel.readCardData(readCardModal, this, inputDataModel);
        } else {
            loadFailure(lastError != null ? lastError : "Card Not Read", arrViewModel);
        }
    }

    @Override
    public void updateSuccessResponse(String msg) {
        // Success and failure both reach sendResult; only the JSON tells the caller which one it
        // was.
        sendResult(msg);
    }

    @Override
    public void updateFailResponse(String msg) {
        sendResult(msg);
    }

    // ---- ErrorListener ----

    @Override
    public void errorMsg(String msg, String code, ErrorCallBack errorCallBack) {
        // Only stores and shows the message; the screen stays open.
        lastError = msg;
        showResults(msg);
    }

    @Override
    public void readCardUpdate(JSONObject data) {
        // Each of these three callbacks posts to its own endpoint with its own service type, and
        // that type picks the branch in successCallback.
        post(WebConfig.cardDataUrl(), data, CARD_DATA);
    }

    @Override
    public void initJson(JSONObject data) {
        post(WebConfig.initUrl(), data, INIT);
    }

    @Override
    public void loadCallBack(JSONObject data) {
        post(WebConfig.failureUrl(), data, FAILURE);
    }

    /**
     * Reports a failed read to the server once; the screen ends when that post is answered.
     */
    @Override
    public void loadFailure(String msg, ErrorCallBack errorCallBack) {
        if (failureReported) {
            return;
        }
        failureReported = true;
        failureMessage = msg;
        showResults(msg);
        // Without input data there is nothing to report to the server, so the screen ends at once.
        if (inputDataModel == null) {
            finishWithFailure(msg);
            return;
        }
        // The error callback builds the failure report; its post, under FAILURE, ends the screen
        // when answered.
        errorCallBack.loadfailureUpdate(inputDataModel, msg, this);
    }

    @Override
    public void cancelDialog() {
        hideProgress();
    }

    @Override
    public void showResults(final String msg) {
        // Callbacks may arrive on worker threads, so the text is set on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txtStatus.setText(msg);
            }
        });
    }

    // ---- NetworkCallbacks ----

    @Override
    public void successCallback(JSONObject data, String typedata) {
        // Hidden first, so the dialog is gone on every path, including the early return.
        hideProgress();
        // Answers that arrive after the result was sent, or while the activity finishes, are
        // dropped.
        if (resultSent || isFinishing()) {
            return;
        }
        switch (typedata) {
            case DEVICE_REG:
                // The AIDs and images are loaded into the reader before deviceCall checks the
                // registration answer.
                loadReaderData(data);
                mCallChecks.deviceCall(data, this);
                break;
            case INIT:
                mCallChecks.call200(data, inputDataModel, this);
                break;
            case CARD_DATA:
                arrViewModel.successResponse(data, readCardModal, inputDataModel, this);
                break;
            default:
                // The failure report lands here: its answer's content is ignored, and the stored
                // failureMessage is shown.
                finishWithFailure(failureMessage);
                break;
        }
    }

    @Override
    public void failure(Application application, VolleyError error) {
        hideProgress();
        if (resultSent || isFinishing()) {
            return;
        }
        // A failed failure report still ends with the read failure's own message, not the network
        // error.
        if (FAILURE.equals(currentService)) {
            finishWithFailure(failureMessage);
            return;
        }
        String msg = "Unable to reach the server";
        // Prefers the server's "message" from an error body. A body {"message":"Invalid merchant"}
        // shows "Invalid merchant", while a body that is not JSON, or has no message, keeps the
        // default text.
        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
            try {
                msg = new JSONObject(new String(error.networkResponse.data)).optString("message", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        finishWithFailure(msg);
    }

    // ---- ipCallBack ----

    @Override
    public void ipAsync(String extip) {
        if (resultSent || isFinishing()) {
            return;
        }
        // A null IP means the lookup failed, so no registration is attempted.
        if (extip == null) {
            finishWithFailure("Unable to reach the server");
            return;
        }
        bluetoohPojo.setIp(extip);
        showResults("Registering the card reader...");
        try {
            // An empty JSON object is passed; the view model builds the registration request from
            // inputDataModel and bluetoohPojo.
            arrViewModel.requestCallJson(new JSONObject(), inputDataModel, this, bluetoohPojo, DEVICE_REG, WebConfig.deviceRegUrl());
        } catch (Exception e) {
            e.printStackTrace();
            finishWithFailure("Unable to prepare the device registration");
        }
    }

    @Override
    public void commApiCall(JSONObject mdata, String data) {
        // ExternalIP only calls ipAsync.
    }

    // ---- LanguageAdapter.onItemClickData ----

    @Override
    public void onItemclick(int postion) {
        LanguageList language = languageLists.get(postion);
        // A copy of the current configuration with the chosen locale replaces the resource
        // configuration. Views already on screen are not reloaded; only the title changes here.
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.setLocale(new Locale(language.getLanguageCode()));
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        setTitle("Micro ATM (" + language.getLanguagename() + ")");
    }

    // ---- helpers ----

    /**
     * Loads the AIDs and display images that the registration answer carries into the reader.
     */
    private void loadReaderData(JSONObject data) {
        JSONArray aids = data.optJSONArray("aids");
        // The reader's AID list is cleared first, so afterwards it holds only the server's AIDs; a
        // missing "aids" array leaves it empty.
        LoadAID.AidClear();
        for (int i = 0; aids != null && i < aids.length(); i++) {
            LoadAID.Loadaid(aids.optString(i), "ADD");
        }
        // Images are optional in the answer, and the reader is left unchanged without them.
        if (data.optJSONObject("images") != null) {
            LOADBITMAP.LoadBitmap(data.optJSONObject("images"));
        }
    }

    private void post(String url, JSONObject json, String servicetype) {
        // Recorded before sending, so failure() knows which request failed.
        currentService = servicetype;
        // showProgress hides any earlier dialog first, so only one is up at a time.
        showProgress();
        // A missing client id is sent as empty; the merchant id is passed as it is.
        String clientId = inputDataModel.getClientId() != null ? inputDataModel.getClientId() : "";
        // The answer comes back to successCallback or failure on this activity, with the service
        // type given here.
        new AarRepository().networkPostCall(getApplication(), url, mQueue, json, inputDataModel.getMerchantId(),
                clientId, timeKey(), customProgessDialog.getProgressDialog(), this, servicetype);
    }

    /**
     * The timeKey header: the RSA-encrypted time stamp, Base64.
     */
    private String timeKey() {
        try {
            // hh is the 12-hour clock and no AM/PM marker is added, so two in the morning and two
            // in the afternoon give the same hour field.
            String timestamp = new SimpleDateFormat("dd-MM-yyyy-hh-mm-ss", Locale.US).format(new Date());
            return Base64.encodeToString(new RSA().encrypt(timestamp), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // On any encryption error the header is sent empty, and the request still goes out.
            return "";
        }
    }

    private void showProgress() {
        hideProgress();
        customProgessDialog.show_progress(this);
        progressShown = true;
    }

    private void hideProgress() {
        if (progressShown) {
            progressShown = false;
            try {
                // Exceptions from hiding the dialog are logged and ignored, so the callbacks that
                // call this carry on.
                customProgessDialog.hide_progress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ends the screen with a failure result in the same JSON shape as the server's answers.
     */
    private void finishWithFailure(String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("TransactionStatus", "Failed");
            // Status "Failed" with code 250 marks results made in the app; the request fields are
            // added only once input data exists.
            json.put("ResponseCode", "250");
            json.put("DisplayMessage", msg != null ? msg : "Transaction failed");
            if (inputDataModel != null) {
                json.put("clientRefID", inputDataModel.getClientRefID());
                json.put("TxnAmt", inputDataModel.getAmount());
                json.put("TransactionType", inputDataModel.getTransactionType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Goes through updateFailResponse, so every result, local or from the server, ends in
        // sendResult.
        updateFailResponse(json.toString());
    }

    private void sendResult(String response) {
        // Only the first result counts; later calls are ignored.
        if (resultSent) {
            return;
        }
        resultSent = true;
        hideProgress();
        // The reader is disconnected before finishing; onDestroy disconnects again afterwards.
        PairDevice.disconnectBTDevice();
        Intent intent = new Intent();
        intent.putExtra("response", response);
        // RESULT_OK is set for failures too, so callers must read the response JSON.
        setResult(RESULT_OK, intent);
        finish();
    }
}
