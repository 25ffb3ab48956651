/*
 * Displays one page from the portal's App_Content.aspx endpoint inside this screen's WebView,
 * picked by the integer "Frag_Type" intent extra; two codes open the page in a Custom Tab instead.
 * onCreate calls bindView to find the views and read the code, then handleFragment turns the code
 * into a title and a query string and starts the load, and initWebView attaches the clients and
 * touch filter afterwards. The query string uses prefManager's app type plus AppController's
 * reseller number, login ID and encoded password. A file-input request from the page passes
 * through MyWebChromeClient into mUploadMessage, which stays pending across the storage permission
 * request and the image picker until onActivityResult or a refusal answers and clears it. Back
 * navigation walks the WebView's history before leaving the screen.
 */
package com.zalreFen.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalreFen.R;
import com.zalreFen.controller.AppController;
import com.zalreFen.utils.PrefManager;

import java.net.URLEncoder;

/**
 * Holds one WebView whose page, title and back behaviour depend on the code it was started with. A
 * new code needs a branch in handleFragment, because no other method here maps codes to pages.
 */
public class WebViewActivity extends AppCompatActivity {
    /**
     * The only WebView on the screen; handleFragment, both clients, the back handlers and the
     * touch listener all act on this one instance.
     */
    private WebView webView;

    /**
     * Defaults to 0, which matches no branch in handleFragment. An absent "Frag_Type" extra
     * therefore leaves url at its empty initial value, and the screen keeps its default title.
     */
    private int fragmentType = 0;
    /**
     * Starts as an empty string rather than null, so the not-null check in handleFragment passes
     * even when no branch assigned it. Codes 14 and 128 also leave it untouched, because they
     * launch a Custom Tab with a local URL instead.
     */
    private String url = "";

    /**
     * Read from the extras in onCreate and used only by code 174, which puts it in the title and,
     * URL-encoded, in the ConsultationServiceName parameter.
     */
    String Demoservicename;

    /**
     * Pending answer for the page's file input. It is set by onShowFileChooser, resolved once with
     * a Uri array or null by onActivityResult or by a storage refusal, and then nulled so that a
     * later result cannot reach a callback that was already answered.
     */
    private ValueCallback<Uri[]> mUploadMessage;
    /**
     * Request code passed to startActivityForResult for the picker; onActivityResult ignores
     * results that carry any other code.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;

    /**
     * Request code for the READ_EXTERNAL_STORAGE prompt. onRequestPermissionsResult acts only on
     * this value, so the camera and location requests, which use 0, get no follow-up there.
     */
    private static final int STORAGE_PERMISSION_CODE = 123;
    /**
     * Created in bindView from the application context and read only through getAppType() while
     * URLs are built, so it must exist before handleFragment runs.
     */
    public PrefManager prefManager;
    /**
     * Receives the connection message when a main-frame load fails; nothing here clears it after a
     * later successful load.
     */
    TextView msg;

    /**
     * X position of the most recent single-finger ACTION_DOWN on the WebView; the touch listener
     * writes it back into the later events of the same gesture.
     */
    private float m_downX;
    /**
     * bindView has to run first, because handleFragment reads fragmentType and prefManager, which
     * bindView sets. If the intent was started without any extras, getExtras() returns null and
     * the Demoservicename lookup throws before any page is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        bindView();

        Demoservicename = getIntent().getExtras().getString("Demoservicename");

        handleFragment();
        
        // The clients are installed only after handleFragment has already called loadUrl. A
        // failure here is only logged, and the activity stays open without the custom clients or
        // the touch filter.
        try {
            initWebView();
        } catch (Exception error) {
          Log.e("error",error.getMessage());
        }

    }

    /**
     * Any exception inside the try is printed and swallowed. The action bar calls come first, so a
     * screen without a support action bar throws before Frag_Type is read, leaving fragmentType at
     * 0.
     */
    private void bindView() {
        webView =  findViewById(R.id.webView);
        prefManager= new PrefManager(getApplicationContext());

        msg = findViewById(R.id.txtmsg);
        try {


            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            Bundle bundle = this.getIntent().getExtras();
            // A bundle without the key keeps the default 0 rather than failing.
            if (bundle != null && bundle.containsKey("Frag_Type")) {
                fragmentType = bundle.getInt("Frag_Type");
            }


        } catch (Exception se) {
            se.printStackTrace();
        }
    }

    /**
     * A single if/else-if chain on fragmentType in which each branch sets the title and builds
     * url. The usual form is the endpoint path, then "?AppType=" with prefManager.getAppType(),
     * then a fixed type (sometimes with a ServiceTypeId), then the reseller number. Most branches
     * also append LoginID and the encoded LoginPassword, while 112, 113, 120, 143, 145, 154, 157
     * and 162 stop after ResellerMsrNo. After the chain, whatever url holds is loaded and
     * JavaScript is switched on. Any exception, such as a null AppController field reaching
     * URLEncoder.encode, skips both steps and is only printed.
     */
    private void handleFragment() {
        try {

            Bundle bundle = new Bundle();
            if (fragmentType == 112) {
                setTitleBar("FAQ's");

                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=FAQ&ResellerMsrNo=";
                // For example, an app type of "A" and a reseller number of "R" give
                // ".../App_Content.aspx?AppType=A&type=FAQ&ResellerMsrNo=R". A null reseller
                // number is concatenated as the text "null".
                url = ApiName + AppController.resellerMsrNo;

            } else if (fragmentType == 113) {

                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=" + "TermsAndConditions" + "&ResellerMsrNo=";
                // Codes 113 and 134 request the same TermsAndConditions type under the same title,
                // but 113 sends no login credentials while 134 appends LoginID and LoginPassword.
                url = ApiName + AppController.resellerMsrNo;

                setTitleBar("Terms & Conditions");
            } else if (fragmentType == 114) {

                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=DMT&ResellerMsrNo=";
                // The single-argument URLEncoder.encode uses the platform default charset and form
                // encoding. A password such as "a b&c" becomes "a+b%26c", so it cannot split the
                // query string.
                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);

                setTitleBar("Domestic Money Transfer(2)");


            } else if (fragmentType == 123) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=AboutUs&ResellerMsrNo=";
                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("About Us");
            }

            else if (fragmentType == 14) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=AEPS&ServiceTypeId=14&ResellerMsrNo=";

                String SearchApi = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);

                // Code 14 hands SearchApi to a Custom Tab and never assigns url. After the chain
                // the WebView behind the tab still receives loadUrl with url's current value,
                // which is empty on a fresh activity. The title is set after the launch and is
                // visible when the user returns.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.build().launchUrl(this, Uri.parse(SearchApi));

                setTitleBar("AePS 2");
            }

            else if (fragmentType == 120) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=DMT_Terms&ResellerMsrNo=";
                url = ApiName + AppController.resellerMsrNo;
                // Codes 120, 143, 157 and 162 share the title "Terms and Conditions" but request
                // different type or ServiceTypeId values, so the title alone does not show which
                // page is loaded.
                setTitleBar("Terms and Conditions");
            }
            else if (fragmentType == 145) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=FORGOT&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo;
                setTitleBar("Forgot Password/TPIN");
            }
            else if (fragmentType == 154) {

                String type = "BecomeMember";
                // A null AppController.appType throws here and is caught by the outer catch, so
                // nothing is loaded. Only the exact string "B2C" selects BecomeCustomer; every
                // other value gives BecomeMember.
                if (AppController.appType.equals("B2C")) {
                    type = "BecomeCustomer";
                } else {
                    type = "BecomeMember";
                }

                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=" + type.trim() + "&ResellerMsrNo=";
                url = ApiName + AppController.resellerMsrNo;
                setTitleBar("Create New Account");
            }
            else if (fragmentType == 143) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=PartnerTermsAndConditions&ResellerMsrNo=";
                url = ApiName + AppController.resellerMsrNo;
                setTitleBar("Terms and Conditions");
            }else if (fragmentType == 121) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=NewsAndEvents&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("News & Events");
            }else if (fragmentType == 122) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=HelpAndSupport&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Help & Support");

            }else if (fragmentType == 124) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=ContactUs&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Contact Us");
            }else if (fragmentType == 125) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=Feedback&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Feedback");

            }else if (fragmentType == 126) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=Offline&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Other Services");
            }
            else if (fragmentType == 127) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=BBPS&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Brand Vouchers");
            }

            else if (fragmentType == 128) {


                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=PANUTI&ResellerMsrNo=";

                // Like code 14, this opens a Custom Tab with a local URL and leaves url unchanged
                // for the WebView load that follows the chain.
                String SearchApi = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);


                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.build().launchUrl(this, Uri.parse(SearchApi));


                setTitleBar("Pancard (UTI)");
            }else if (fragmentType == 129) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=PANNSDL&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Pancard (NSDL)");
            }else if (fragmentType == 130) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=DSC&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Digital Signature");
            }else if (fragmentType == 131) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=BUS&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Bus");
            }else if (fragmentType == 132) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=Flight&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Flight");
            }else if (fragmentType == 133) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=HOTEL&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Hotel");
            }
            else if (fragmentType == 135) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=Grievance&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Grievance");
            }
            else if (fragmentType == 134) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=TermsAndConditions&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Terms & Conditions");
            }
            else if (fragmentType == 136) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=PrivacyPolicy&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Privacy Policy");
            }
            else if (fragmentType == 137) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=CancellationAndRefund&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Cancellation & Refund");
            }
            else if (fragmentType == 139) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=MyMember&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("My Member");
            }
            else if (fragmentType == 138) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=MyPackage&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("My Package");
            }
            else if (fragmentType == 140) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=MyBankAccount&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("My Bank Account");
            }
            else if (fragmentType == 141) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=MyKYC&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("My KYC");
            }

            else if (fragmentType == 142) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=DownlineBalance&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Downline Balance");
            }

            else if (fragmentType == 166) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=AddMoneyViaGateway&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Add Money via Gateway");
            }

            else if (fragmentType == 144) {


                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=ProfitReport&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Profit Report");
            }
            else if (fragmentType == 146) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=MyOutlet&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("My Outlet");
            }

            else if (fragmentType == 147) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=2StepVerification&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("2-Step Verification");
            }

            else if (fragmentType == 148) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=DTHConnection&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("DTH Connection");
            }

            else if (fragmentType == 149) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=mPOS&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Micro ATM & mPOS");
            }
            else if (fragmentType == 150) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=Shopping&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Shopping");
            }

            else if (fragmentType == 153) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=FASTag&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("FASTag Toll Payments");
            }



            else if (fragmentType == 151) {


                // Codes 151 and 173 request the same DMT_Charges type with the same title and
                // differ only in the ServiceTypeId value, 13 versus 27.
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=DMT_Charges&ServiceTypeId=13&ResellerMsrNo=";
                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);

                setTitleBar("Rates & Charges");
            }


            else if (fragmentType == 173) {

                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=DMT_Charges&ServiceTypeId=27&ResellerMsrNo=";
                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);

                setTitleBar("Rates & Charges");
            }
            else if (fragmentType == 152) {

                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=DMTprofitReport&ResellerMsrNo=";
                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);

                setTitleBar(" DMT Profit Report");
            }

            //To show Rates and Commission
            else if (fragmentType == 156) {

                // Codes 156 to 160 carry ServiceTypeId=26, and codes 161 to 165 repeat the same
                // five type names with ServiceTypeId=14. Each pair differs only in that parameter,
                // except that 165 is titled "Move To Bank" where 160 is "AePS Settlement".
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=AePS_Charges&ServiceTypeId=26&ResellerMsrNo=";
                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);

                setTitleBar("Rates & Commission");
            }
            else if (fragmentType == 157) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=Aeps_Terms&ServiceTypeId=26&ResellerMsrNo=";
                url = ApiName + AppController.resellerMsrNo;
                setTitleBar("Terms and Conditions");
            }
            //To Show AePS Profit Report
            else if (fragmentType == 158) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=AePSProfitReport&ServiceTypeId=26&ResellerMsrNo=";
                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("AePS Profit Report");

            }

            //AePS_Agent_registration
            else if (fragmentType == 159) {

                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=AePS_AgentRegistration&ServiceTypeId=26&ResellerMsrNo=";
                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Agent Registration");

            }

            //AePSSettlement
            else if (fragmentType == 160) {

                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=AePSSettlement&ServiceTypeId=26&ResellerMsrNo=";
                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("AePS Settlement");

            }

            else if (fragmentType == 168) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=AePSWithdrawalReport&ServiceTypeId=26&ResellerMsrNo=";
                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("AePS Withdrawal Report");
            }

            //To show Rates and Commission
            else if (fragmentType == 161) {

                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=AePS_Charges&ServiceTypeId=14&ResellerMsrNo=";
                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);

                setTitleBar("Rates & Commission");
            }
            else if (fragmentType == 162) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=Aeps_Terms&ServiceTypeId=14&ResellerMsrNo=";
                url = ApiName + AppController.resellerMsrNo;
                setTitleBar("Terms and Conditions");
            }
            //To Show AePS Profit Report
            else if (fragmentType == 163) {

                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=AePSProfitReport&ServiceTypeId=14&ResellerMsrNo=";
                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("AePS Profit Report");
            }

            //AePS_Agent_registration
            else if (fragmentType == 164) {

                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=AePS_AgentRegistration&ServiceTypeId=14&ResellerMsrNo=";
                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Agent Registration");

            }


            //AePSSettlement
            else if (fragmentType == 165) {

                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=AePSSettlement&ServiceTypeId=14&ResellerMsrNo=";
                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Move To Bank");

            }

            else if (fragmentType == 167) {

                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=creditWalletReport&ServiceTypeId=14&ResellerMsrNo=";
                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Credit Wallet Report");

            }

            else if (fragmentType == 169) {
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=ConsultationService&ServiceTypeId=28&ResellerMsrNo=";
                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Consultation Services");
            }

            else if(fragmentType == 174){
                // Unlike every other branch, this URL is written inline, with no AppType parameter
                // and with the type in capitals, and it appends the URL-encoded service name. A
                // null Demoservicename makes encode throw, so the outer catch skips both the load
                // and the title.
                url = "https://www.retailportal.example//ApiServices/Mobile/App_Content.aspx?type=CONSULTATIONSERVICE&ResellerMsrNo=" + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword)+"&ConsultationServiceName=" + URLEncoder.encode(Demoservicename) ;
                setTitleBar(Demoservicename);

            }

            else if (fragmentType == 175) {

                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=ShoppingHistory&ServiceTypeId=24&ResellerMsrNo=";
                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("My Shopping History");
            }

            else if (fragmentType == 176) {

                // Code 176 is the only branch that sends ServiceTypeId=0.
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=ADDMONEYUPI&ServiceTypeId=0&ResellerMsrNo=";
                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Add Money Using UPI");
            }



            else if (fragmentType == 170) {

                // Codes 170 to 172 send ServiceTypeId=14 alongside their own type names, as codes
                // 161 to 165 and 167 do.
                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=MyReferalHistory&ServiceTypeId=14&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);

                setTitleBar("My Referal History");

            }

            else if (fragmentType == 171) {

                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=MyRedeemHistory&ServiceTypeId=14&ResellerMsrNo=";
                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("My Redeem History");
            }

            else if (fragmentType == 172) {

                String ApiName = "https://www.retailportal.example/" + "ApiServices/Mobile/App_Content.aspx" + "?AppType=" + prefManager.getAppType() + "&type=MyRefferandEarn&ServiceTypeId=14&ResellerMsrNo=";

                url = ApiName + AppController.resellerMsrNo + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("My Reffer & Earn");
            }




            // JavaScript is enabled here only after loadUrl has been called; initWebView enables
            // it again once the clients are attached.
            if (url != null) {
                webView.loadUrl(url);
                webView.getSettings().setJavaScriptEnabled(true);
            } else {
                webView.loadUrl("about:blank");
                webView.loadDataWithBaseURL(null, "Hello", "text/html", "UTF-8", null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Every branch names its page through this call to setTitle, and the action bar displays the
     * result.
     */
    private void setTitleBar(String title) {
        setTitle(title);
    }

    /**
     * The Up button calls the superclass onBackPressed directly, bypassing this class's override.
     * It therefore closes the screen even when the WebView still has pages to go back to, unlike
     * the system back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }




    /**
     * On Android 13 and later, or when read access is already granted, the picker opens at once.
     * Otherwise the request is made, openFileExplorer waits for onRequestPermissionsResult, and
     * mUploadMessage stays pending in the meantime.
     */
    private void requestStoragePermission() {
        // Android 13 and later always refuse this permission; the chooser needs none there
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED){
            openFileExplorer();
            return;
        }

        if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_EXTERNAL_STORAGE)) {
            //The user has denied the permission previously
        }
        //And finally ask for the permission
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},STORAGE_PERMISSION_CODE);

    }

    /**
     * Only the first result is checked, because exactly one permission is requested under this
     * code. An empty results array, which Android delivers when the request is interrupted, counts
     * as a refusal.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_CODE)  {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                openFileExplorer();
            } else if (mUploadMessage != null) {
                // Refused: the page's file chooser gets no file, so it can ask again
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        }
    }

    /**
     * Offers only images, whatever types the page's file input accepts, because fileChooserParams
     * is never consulted. The choice comes back through onActivityResult under
     * FILECHOOSER_RESULTCODE.
     */
    private void openFileExplorer() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    /**
     * Converts the picker's result into the array form the WebView callback expects. A cancelled
     * pick, or a result with no data, gives null; one chosen image gives a one-element array such
     * as {content-uri}.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(requestCode==FILECHOOSER_RESULTCODE)
        {
            // A result that arrives with no pending callback, for instance after a refusal already
            // answered it, is dropped here.
            if (null == mUploadMessage) return;
            Uri uri=null;
            if(intent!=null&&resultCode==RESULT_OK)
            {
                uri = intent.getData();
            }
            if(uri==null)
                mUploadMessage.onReceiveValue(null);
            else
                mUploadMessage.onReceiveValue(new Uri[] {uri});
            // Clearing the field keeps the same callback from being answered twice.
            mUploadMessage = null;
        }


    }



    /**
     * Routes the page's file-input clicks into the storage permission and picker flow.
     * locationallow replaces this client entirely if it runs.
     */
    private class MyWebChromeClient extends WebChromeClient {
        Context context;
        public MyWebChromeClient(Context context){
            this.context = context;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            // Storing the callback before asking for permission lets onActivityResult or
            // onRequestPermissionsResult answer it later. Returning true tells the WebView that
            // the app will invoke the callback itself.
            mUploadMessage = filePathCallback;
            requestStoragePermission();
            return true;
        }

    }

    /**
     * Prompts for camera and write access together, only when the camera is not yet granted, under
     * request code 0, which onRequestPermissionsResult does not handle.
     */
    public void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * Steps back through the WebView's history first, so the screen closes only when the first
     * page is showing.
     */
    @Override
    public void onBackPressed() {


        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Clearing the cache with true also removes disk-cached files, so each opening of the screen
     * fetches the content again.
     */
    private void initWebView() {
        webView.setWebChromeClient(new MyWebChromeClient(this));
        webView.setWebViewClient(createWebViewClient());
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);


        // Multi-finger gestures are swallowed, so pinch zoom never reaches the WebView. In
        // single-finger gestures every later event is moved back to the down x, leaving only
        // vertical movement: a finger that goes down at x=120 and drags to x=300 is seen as
        // staying at 120. Returning false lets the WebView still handle the altered events.
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Ignore touches with more than one finger.
                if (event.getPointerCount() > 1) {
                    // Multiple fingers. Consume the event.
                    return true;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        m_downX = event.getX();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        // Restore X coordinate from the ACTION_DOWN event.
                        event.setLocation(m_downX, event.getY());
                        break;
                    }
                }

                return false;
            }
        });
    }

    /**
     * Page start and page finish both invalidate the options menu, so any menu state is rebuilt as
     * loading proceeds.
     */
    private WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                invalidateOptionsMenu();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLUtil.isNetworkUrl accepts only http and https, so only those stay in this
                // WebView. Both branches return true, so the WebView never navigates on its own,
                // and a scheme with no handling app is logged and dropped.
                if (!URLUtil.isNetworkUrl(url)) {
                    // upi:, tel: and other links are handed to the app that handles them
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Log.e("error", e.getMessage());
                    }
                    return true;
                }
                // Loads through the activity's field, which is the same WebView as view, because
                // this client is attached only there.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                invalidateOptionsMenu();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (!request.isForMainFrame()) {
                    // an image or script that failed leaves the page as it is
                    return;
                }

                // For a failed main-frame load, the screen stops loading and steps back if it can.
                // It then loads about:blank and writes a fixed message to msg, the same text
                // whatever the error code.
                try {
                    invalidateOptionsMenu();
                    webView.stopLoading();
                } catch (Exception e) {
                }


                if (webView.canGoBack()) {
                    webView.goBack();
                }

                // about:blank is requested right after goBack, so the blank page is what remains
                // shown, not the previous page.
                webView.loadUrl("about:blank");
                String errorTxt =  "Check your internet connection and try again.";

                msg.setText(errorTxt);
                super.onReceivedError(view, request, error);
            }

        };
    }

    //WebView Features
    private void back() {
        // Does nothing when the WebView is already at the start of its history.
        if (webView.canGoBack()) {
            webView.goBack();
        }

    }

    /**
     * Mirrors back(): does nothing when there is no forward history.
     */
    private void forward() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    /**
     * Asks for fine and coarse location under request code 0 and, without waiting for the answer,
     * replaces MyWebChromeClient with a client that only answers geolocation prompts. After this
     * runs, file inputs no longer reach mUploadMessage.
     */
    private void locationallow() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, 00);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation to the asking origin for this prompt only; the false argument
                // means the choice is not retained, so the prompt is raised again next time.
                callback.invoke(origin, true, false);
            }
        });
    }

    /**
     * Android calls this only for changes the activity is declared to handle. For any other change
     * it recreates the activity, and onCreate rebuilds the page from the intent extras.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // landscape: nothing to do

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // portrait: nothing to do


        }
    }

}
