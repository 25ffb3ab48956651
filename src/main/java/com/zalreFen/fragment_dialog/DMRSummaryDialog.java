/*
 * Shows a money-transfer summary so the user can confirm it before submitting. The dialog lists
 * the beneficiary's bank, account, IFSC and name (parsed from a JSON string), plus the transfer
 * mode, amount, available wallet balance and a warning that uses SplashActivity.company_name. The
 * constructor only stores the values. onCreate sets up the window and views, gives the buttons
 * rounded backgrounds, parses the beneficiary and calls setData. Submit reports true and cancel
 * reports false to the DialogClickListner; the close icon reports nothing. Every click ends with
 * the dialog dismissed.
 */
package com.zalreFen.fragment_dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalreFen.R;
import com.zalreFen.activity.DialogClickListner;
import com.zalreFen.activity.SplashActivity;
import com.zalreFen.utils.RoundView;
import com.zalreFen.web_service.GetDMRLoginResponseBean;
import com.google.gson.Gson;

public class DMRSummaryDialog extends Dialog implements View.OnClickListener {
    private TextView tvBankName;
    private TextView tvBankType;
    private TextView tvAcNo;
    private TextView tvIFSC;
    private TextView tvUserName;
    private TextView tvAmount;
    private TextView tvAvailableAmount;
    private TextView tvNote;
    private Button btCancel;
    private Button btSubmit;
    private ImageView ivClose;

    private Context context;
    private String title;
    private String beneficiryDetail;
    private String transferMode;
    private String amt;
    private DialogClickListner dialogClickListner;
    private String AvailableBalance;
    /**
     * Parsed from beneficiryDetail in onCreate; it is null until then, so setData must run after
     * the parse.
     */
    GetDMRLoginResponseBean.DataBean.BeneficiaryBean beneficiaryBean;

    public DMRSummaryDialog(Context context, String beneficiryDetail, String title,
                            String transferMode, String amt,String AvailableBalance, DialogClickListner dialogClickListner) {
        super(context);
        this.context = context;
        this.title = title;
        this.beneficiryDetail = beneficiryDetail;
        this.transferMode = transferMode;
        this.amt = amt;
        this.AvailableBalance=AvailableBalance;
        this.dialogClickListner = dialogClickListner;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content, so this call
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and taps outside are both blocked, so the dialog closes only through its
        // three controls.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dmr_summary_dailog);
        tvBankName = findViewById(R.id.tvBankName);
        tvBankType = findViewById(R.id.tvBankType);
        tvAcNo = findViewById(R.id.tvAcNo);
        tvIFSC = findViewById(R.id.tvIFSC);
        tvUserName = findViewById(R.id.tvUserName);
        tvAmount = findViewById(R.id.tvAmount);
        tvAvailableAmount = findViewById(R.id.tvAvailableAmount);
        tvNote = findViewById(R.id.tvNote);
        btCancel = findViewById(R.id.btCancel);
        btSubmit = findViewById(R.id.btSubmit);
        ivClose = findViewById(R.id.ivClose);
        // A null beneficiryDetail gives a null bean, and setData then throws. Malformed JSON
        // throws here, inside onCreate.
        beneficiaryBean= new Gson().fromJson(beneficiryDetail, GetDMRLoginResponseBean.DataBean.BeneficiaryBean.class);
        btCancel.setBackground(new RoundView(ContextCompat.getColor(context, R.color.colorBlack), RoundView.getRadius(20)));
        btSubmit.setBackground(new RoundView(ContextCompat.getColor(context, R.color.colorGreen), RoundView.getRadius(20)));
        tvAmount.setBackground(new RoundView(ContextCompat.getColor(context, R.color.colorGreen), RoundView.getRadiusRight(20)));
        btCancel.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // The window is sized after setContentView to span the screen width. The transparent
        // background leaves only the layout's own shapes visible.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setData();
    }

    private void setData() {
        tvAcNo.setText("Account Number: \n"+beneficiaryBean.getAccount());
        tvIFSC.setText("IFSC Code: \n"+beneficiaryBean.getIfsc());
        tvUserName.setText("Beneficiary Name: "+beneficiaryBean.getName());
        tvBankType.setText("TransferMode: "+transferMode);
        tvBankName.setText("Bank Name: "+beneficiaryBean.getBank());
        // The rs string resource is prefixed to the raw amount; for example, amt "500" is shown as
        // that symbol followed by 500.
        tvAmount.setText(context.getString(R.string.rs)+amt);
        tvAvailableAmount.setText("Available wallet balance: Rs. "+AvailableBalance);

        tvNote.setText(SplashActivity.company_name+" recommends to verify the beneficiary account details, if Amount sent to the \"wrong beneficiary\" "+SplashActivity.company_name+" will not be Responsible\n" +
                        "Please confirm before submitting your Transaction.");
    }

    /**
     * The listener is called before the closing dismiss, so it runs while the dialog is still
     * showing.
     */
    @Override
    public void onClick(View view) {
        if (view == btSubmit) {
            dialogClickListner.onDialogClick(true);
        } else if (view == btCancel) {
            dialogClickListner.onDialogClick(false);
        } else if (view == ivClose) {
            dismiss();
        }
        // This runs for every click, including the close icon, which has already dismissed above.
        dismiss();
    }
}
