/*
 * Collects an amount and a transfer mode for one beneficiary and submits a money transfer in two
 * requests to the same endpoint. onCreate reads the beneficiary from the intent as JSON, fills the
 * form, shows the cached balance and asks the server for a fresh wallet balance. Submit sends the
 * first request with Transfer_OTP "INITIATE". Depending on AppController.OTPDailogShow, the reply
 * opens a six-box OTP dialog or goes straight to the second request with an empty OTP, and an
 * optional summary dialog can come first. Both requests read transferMode, the amount field, the
 * beneficiary name field and beneficiaryBean at send time, so the values present at that moment
 * are what gets sent.
 */
package com.zalreFen.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zalreFen.R;
import com.zalreFen.controller.AppController;
import com.zalreFen.fragment_dialog.DMRSummaryDialog;
import com.zalreFen.utils.PrefManager;
import com.zalreFen.utils.Utitlity;
import com.zalreFen.web_service.APIService;
import com.zalreFen.web_service.GetDMRLoginResponseBean;
import com.zalreFen.web_service.RetrofitBuilder;
import com.zalreFen.web_service.model.API_DMR_Service;
import com.zalreFen.web_service.model.GetBalanceResponseBean;
import com.zalreFen.web_service.model.GetMoneyTransferResponseBean;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoneyTransferActivity extends AppCompatActivity implements View.OnClickListener {
	private TextInputLayout input_Amt;
	private TextInputLayout input_MobileNo;
	private TextInputLayout input_Remark;
	private TextInputLayout input_bene_name;
	private TextInputEditText edt_bene_name;
	private TextInputEditText edt_Amt;
	private TextInputEditText edt_Mobile;
	private TextInputEditText edt_Remark;
	private TextView txt_Name_To;
	private TextView txt_Name_From;
	private TextView txtToAcNumber;
	private TextView txtToIFSC;
	private TextView txtIMPS;
	private TextView txtNEFT;
	private TextView txtbal;
	private FloatingActionButton fb_submit;
	private Context context;
	TextView txtBLTL = null;
	TextView txtTitle = null;
	/**
	 * Starts as "IMPS", which matches the default highlighted button. onClick changes it, and both
	 * transfer requests send it as TransferMode.
	 */
	String transferMode = "IMPS";
	/**
	 * Raw beneficiary JSON from the intent extra. It is parsed into beneficiaryBean, passed as-is
	 * to the summary dialog, and parsed again as a JSONObject for the status screen.
	 */
	String beneficiryDetail;
	/**
	 * Filled only by a successful CallAPIGetBalance response. It stays empty if the summary dialog
	 * opens before that response arrives.
	 */
	String balance = "";
	String bal;

	public PrefManager prefManager;
	/**
	 * Shared by every request in this screen. Each response and failure path dismisses it.
	 */
	public ProgressDialog progressDialog;

	GetDMRLoginResponseBean.DataBean.BeneficiaryBean beneficiaryBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_money_transfer);

		// bindView must run first, because updateBalance and CallAPIGetBalance use txtBLTL,
		// prefManager and progressDialog, which it assigns.
		bindView();
		updateBalance();

		CallAPIGetBalance();

	}



	private void updateBalance(){
		try{
			String rupee = getResources().getString(R.string.rs);
			String balance =AppController.balance;

			txtBLTL.setText(bal);


			txtBLTL.setText(rupee+""+balance);
		}catch (Exception e ){
			e.printStackTrace();
		}
	}

	/**
	 * Sets up the custom action bar, creates the shared helpers, decodes the beneficiary and wires
	 * the views. The extra "BeneficiryDetail" must hold beneficiary JSON, because the decoded bean
	 * is used below without a null check.
	 */
	private void bindView() {
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setCustomView(R.layout.layout_dmr_actionbar);
		txtBLTL = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.txt_BL_TL);
		txtTitle = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.txt_dmr_title);
		txtTitle.setText("Send Money");
		context = this;
		prefManager = new PrefManager(MoneyTransferActivity.this);
		progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");

		beneficiryDetail=getIntent().getStringExtra("BeneficiryDetail");
		beneficiaryBean = new Gson().fromJson(beneficiryDetail, GetDMRLoginResponseBean.DataBean.BeneficiaryBean.class);

		txtToAcNumber = (TextView) findViewById(R.id.txtToAcNumber);
		txtToIFSC = (TextView) findViewById(R.id.txtToIFSC);
		txt_Name_To = (TextView) findViewById(R.id.txt_Name_To);
		txt_Name_From = (TextView) findViewById(R.id.txt_Name_From);

		input_Amt = (TextInputLayout) findViewById(R.id.input_Amt);
		input_MobileNo = (TextInputLayout) findViewById(R.id.input_MobileNo);
		input_Remark = (TextInputLayout) findViewById(R.id.input_Remark);
		input_bene_name = (TextInputLayout) findViewById(R.id.input_bene_name);

		edt_bene_name = (TextInputEditText) findViewById(R.id.edt_bene_name);
		edt_Amt = (TextInputEditText) findViewById(R.id.edt_Amt);
		edt_Mobile = (TextInputEditText) findViewById(R.id.edt_Mobile);
		edt_Remark = (TextInputEditText) findViewById(R.id.edt_Remark);
		fb_submit = (FloatingActionButton) findViewById(R.id.fb_submit);
		txtIMPS = (TextView) findViewById(R.id.txtIMPS);
		txtNEFT = (TextView) findViewById(R.id.txtNEFT);
		txtbal = findViewById(R.id.txtgetbal);

		fb_submit.setOnClickListener(this);
		txtIMPS.setOnClickListener(this);
		txtNEFT.setOnClickListener(this);

		txtToAcNumber.setText(beneficiaryBean.getAccount());
		txtToIFSC.setText(beneficiaryBean.getIfsc());
		txt_Name_To.setText(beneficiaryBean.getName());
		// The name is prefilled but stays editable. Both requests and the status screen use this
		// field's text, not the name in the bean.
		edt_bene_name.setText(beneficiaryBean.getName());
		// AppController.remitterBean must already be set before this screen opens, both here and
		// for RemitterMobile in the requests.
		txt_Name_From.setText(AppController.remitterBean.getName());

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The action-bar up arrow behaves like the back button.
		if (id == android.R.id.home) {
			super.onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	public void onClick(View view) {
		// Only the amount is checked. Text that is empty or blank after trimming shows an error
		// and stops; anything else starts the first request, which sends the trimmed text.
		if (view == fb_submit) {
			// Clears any earlier error, so a corrected amount does not keep the old message.
			input_Amt.setErrorEnabled(false);
			if (edt_Amt.getText().toString().isEmpty() || edt_Amt.getText().toString().trim().length() == 0) {
				input_Amt.setErrorEnabled(true);
				input_Amt.setError("Enter Amount");
				return;
			}
			callAPIGetOTP();
		}

		// The two mode buttons swap filled and bordered styles so the chosen one stands out.
		// transferMode is the only state they change.
		if (view == txtNEFT) {
			txtNEFT.setBackground(ContextCompat.getDrawable(MoneyTransferActivity.this, R.drawable.colorprimary_button));
			txtNEFT.setTextColor(ContextCompat.getColor(MoneyTransferActivity.this, R.color.colorWhite));
			txtIMPS.setBackground(ContextCompat.getDrawable(MoneyTransferActivity.this, R.drawable.colorprimary_border_button));
			txtIMPS.setTextColor(ContextCompat.getColor(MoneyTransferActivity.this, R.color.colorPrimary));
			transferMode = "NEFT";

		}
		if (view == txtIMPS) {
			txtNEFT.setBackground(ContextCompat.getDrawable(MoneyTransferActivity.this, R.drawable.colorprimary_border_button));
			txtNEFT.setTextColor(ContextCompat.getColor(MoneyTransferActivity.this, R.color.colorPrimary)); txtIMPS.setBackground(ContextCompat.getDrawable(MoneyTransferActivity.this, R.drawable.colorprimary_button));
			txtIMPS.setTextColor(ContextCompat.getColor(MoneyTransferActivity.this, R.color.colorWhite));
			transferMode = "IMPS";
		}

	}

	/**
	 * Shows the OTP part of the shared pin/OTP layout. mobileNoFetch is the message text from the
	 * first response and is displayed under the heading.
	 */
	private void openOtpDailog(String mobileNoFetch) {
		final Dialog dialog = Utitlity.getInstance().openDailog(R.layout.pinvarify_dailog, MoneyTransferActivity.this);
		ImageView ivClose = dialog.findViewById(R.id.ivClose);
		TextView tv_Mob = dialog.findViewById(R.id.tvMob);
		TextView tv_Texts = dialog.findViewById(R.id.tvTexts);
		TextView tv_statusMsg = dialog.findViewById(R.id.tvStausMsg);

		LinearLayout llPinSection = dialog.findViewById(R.id.llPinSection);
		LinearLayout llOtpSection = dialog.findViewById(R.id.llOtpSection);
		final EditText edt_PIN1 = (EditText) dialog.findViewById(R.id.ed_otp1);
		final EditText edt_PIN2 = (EditText) dialog.findViewById(R.id.ed_otp2);
		final EditText edt_PIN3 = (EditText) dialog.findViewById(R.id.ed_otp3);
		final EditText edt_PIN4 = (EditText) dialog.findViewById(R.id.ed_otp4);
		final EditText edt_PIN5 = (EditText) dialog.findViewById(R.id.ed_otp5);
		final EditText edt_PIN6 = (EditText) dialog.findViewById(R.id.ed_otp6);
		llPinSection.setVisibility(View.GONE);
		llOtpSection.setVisibility(View.VISIBLE);

		// Each OTP box moves focus forward when filled and back when cleared
		edt_PIN1.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().trim().length() == 1) {
					edt_PIN2.requestFocus();
				}
			}
		});

		// onTextChanged fires before afterTextChanged. A box that becomes empty sends focus back,
		// and a box holding one character sends it forward.
		edt_PIN2.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (edt_PIN2.getText().toString().length() == 0)
				{
					edt_PIN1.requestFocus();
				}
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
				{
					edt_PIN2.requestFocus();
				}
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
				{
					edt_PIN3.requestFocus();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().trim().length() == 1) {
					edt_PIN5.requestFocus();
				}
			}
		});

		edt_PIN5.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (edt_PIN5.getText().toString().length() == 0)
				{
					edt_PIN4.requestFocus();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().trim().length() == 1) {
					edt_PIN6.requestFocus();
				}
			}
		});

		// The last box has no box after it, so filling it hides the keyboard instead of moving
		// focus.
		edt_PIN6.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (edt_PIN6.getText().toString().length() == 0)
				{
					edt_PIN5.requestFocus();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (s.toString().trim().length() == 1) {
					Utitlity.hideKeyboard(MoneyTransferActivity.this);
				}

				// The OTP is used only when each box holds exactly one non-blank character. Boxes
				// "1" to "6" join in order to "123456".
				if (checkEmpty(edt_PIN1) && checkEmpty(edt_PIN2) && checkEmpty(edt_PIN3) && checkEmpty(edt_PIN4) && checkEmpty(edt_PIN5) && checkEmpty(edt_PIN6)) {

					String otp = edt_PIN1.getText().toString() + edt_PIN2.getText().toString() + edt_PIN3.getText().toString() +
							edt_PIN4.getText().toString() + edt_PIN5.getText().toString() + edt_PIN6.getText().toString();


					// With the summary flag at "1", confirming the summary sends the typed OTP.
					if(AppController.DMRSummaryDetailShow.equals("1")){
						dialog.dismiss();
						openSummaryDailog(otp);
					}else{
						// Here the dialog stays open while the second request runs. The status
						// screen then finishes this activity on success.
						callAPIPutOtpMoneyTransfer(otp);
					}
				}
			}
		});

		// Focus starts on the first box so the chain of watchers fills the boxes in order.
		edt_PIN1.requestFocus();
		ImageView iv_Image = (ImageView) dialog.findViewById(R.id.ivImage);
		tv_Texts.setText("Verification Code");

		tv_Mob.setVisibility(View.VISIBLE);
		tv_Mob.setText(mobileNoFetch);

		// Closing the dialog also finishes the activity, so the transfer is abandoned rather than
		// returning to the form.
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();

			}
		});


	}

	/**
	 * Despite its name, returns true when the box is filled: the text must be exactly one
	 * character after trimming. " 5" gives true; "" or "  " gives false.
	 */
	public boolean checkEmpty(EditText edt_pin) {
		if (edt_pin.getText() != null && !edt_pin.getText().toString().trim().equalsIgnoreCase("") && edt_pin.getText().toString().trim().length() == 1) {
			return true;
		}
		return false;
	}

	/**
	 * First step of the transfer. The payload is a JSON object sent as the single form field
	 * "RequestJson", with credentials taken from AppController and Transfer_OTP set to "INITIATE".
	 */
	private void callAPIGetOTP() {
		try {
			progressDialog.show();

			JSONObject object = new JSONObject();
			object.put("ActionName", "MoneyTransfer");
			object.put("LoginID", AppController.loginId);
			object.put("LoginPassword", AppController.loginPassword);
			object.put("ResellerMsrNo", AppController.resellerMsrNo);
			object.put("RemitterMobile", AppController.remitterBean.getMobile());
			object.put("BeneficiaryId", beneficiaryBean.getId());
			object.put("BeneficiaryName", edt_bene_name.getText().toString());
			object.put("AccountNumber", beneficiaryBean.getAccount());
			object.put("BankName", beneficiaryBean.getBank());
			// BankCode is sent empty in both transfer requests.
			object.put("BankCode","");
			object.put("Transfer_OTP", "INITIATE");
			object.put("IFSC", beneficiaryBean.getIfsc());
			object.put("Amount", edt_Amt.getText().toString().trim());
			object.put("TransferMode", transferMode);
			// A GUID value is taken from guidNubmer on each call, so the first and second requests
			// do not share it.
			object.put("GUID", Utitlity.getInstance().guidNubmer());

			HashMap<String, String> parameters = new HashMap<>();
			parameters.put("RequestJson", object.toString());


			RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class).getMoneyTransfer(parameters).enqueue(new Callback<GetMoneyTransferResponseBean>() {
				@Override
				public void onResponse(Call<GetMoneyTransferResponseBean> call, Response<GetMoneyTransferResponseBean> response) {
					progressDialog.dismiss();
					// Any non-null body moves on to the next step. The status fields of this
					// response are not inspected here.
					if (response != null && response.body() != null) {
						String mobileNo = response.body().getMessage();
						String respresentData = new Gson().toJson(response.body(), GetMoneyTransferResponseBean.class);
						// With the flag at "1" the user types the OTP; otherwise the second
						// request goes out at once with an empty OTP.
						if(AppController.OTPDailogShow.equals("1")){
							openOtpDailog(mobileNo);
						}else{
							callAPIPutOtpMoneyTransfer("");
						}
					} else {
						// A null body shows the HTTP status message.
						Utitlity.getInstance().showSnackBar(response != null ? response.message() : "", MoneyTransferActivity.this);
					}
				}

				@Override
				public void onFailure(Call<GetMoneyTransferResponseBean> call, Throwable t) {
					progressDialog.dismiss();
					Utitlity.getInstance().showSnackBar(t.getMessage(), MoneyTransferActivity.this);
				}
			});
		} catch (Exception e) {
			// The dismiss here covers errors raised while building the request, such as a
			// JSONException from put, after the dialog was shown.
			progressDialog.dismiss();
			e.printStackTrace();
		}
	}

	/**
	 * Second step of the transfer. otp is the six-digit OTP, or empty when the OTP dialog is
	 * skipped. The status screen opens only when the response carries data; otherwise the
	 * server message is shown.
	 */
	private void callAPIPutOtpMoneyTransfer(String otp) {

		try {
			progressDialog.show();

			JSONObject object = new JSONObject();
			object.put("ActionName", "MoneyTransfer");
			object.put("LoginID", AppController.loginId);
			object.put("LoginPassword", AppController.loginPassword);
			object.put("ResellerMsrNo", AppController.resellerMsrNo);
			object.put("RemitterMobile", AppController.remitterBean.getMobile());
			object.put("BeneficiaryId", beneficiaryBean.getId());
			object.put("BeneficiaryName", edt_bene_name.getText().toString());
			object.put("AccountNumber", beneficiaryBean.getAccount());
			object.put("BankName", beneficiaryBean.getBank());
			object.put("BankCode","");
			// This is the only payload field that differs from the first request. The GUID is
			// regenerated as well.
			object.put("Transfer_OTP", otp);
			object.put("IFSC", beneficiaryBean.getIfsc());
			object.put("Amount", edt_Amt.getText().toString().trim());
			object.put("TransferMode", transferMode);
			object.put("GUID", Utitlity.getInstance().guidNubmer());

			HashMap<String, String> parameters = new HashMap<>();
			parameters.put("RequestJson", object.toString());


			RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class).getMoneyTransfer(parameters).enqueue(new Callback<GetMoneyTransferResponseBean>() {
				@Override
				public void onResponse(Call<GetMoneyTransferResponseBean> call, Response<GetMoneyTransferResponseBean> response) {
					progressDialog.dismiss();

					if (response != null && response.body() != null) {
						if (response.body().getData() != null) {

							String transferdata = new Gson().toJson(response.body(), GetMoneyTransferResponseBean.class);

							JSONObject jsonObject;
							try {
                                // The raw intent JSON is parsed again to read bank, mobile,
                                // account and ifsc. getString throws if any key is missing, and
                                // the catch below shows that message as a toast instead of opening
                                // the status screen.
                                jsonObject = new JSONObject(beneficiryDetail);

								Bundle bundle = new Bundle();
								bundle.putString("DMTStatus", response.body().getData().getStatus());
								bundle.putString("DMTAPIMessage", response.body().getData().getAPIMessage());
								bundle.putString("DMTDate", response.body().getData().getDateTime());
								bundle.putString("DMTAmount", response.body().getData().getAmount());
								bundle.putString("OperatorReference", response.body().getData().getOperatorReference());
								bundle.putString("DMTTransID", response.body().getData().getAgentID());
								bundle.putString("statusType", "1");
								bundle.putString("bank",jsonObject.getString("bank"));
								bundle.putString("mobile",jsonObject.getString("mobile"));
								bundle.putString("account",jsonObject.getString("account"));
								bundle.putString("ifsc",jsonObject.getString("ifsc"));
								bundle.putString("benename",edt_bene_name.getText().toString());

								// The status values travel as one Bundle under the extra
								// "Frag_Type".
								Intent i = new Intent(MoneyTransferActivity.this, DMTStatusActivity.class);
                                i.putExtra("Frag_Type", bundle);
                                startActivity(i);
								// Finishing here means back from the status screen does not return
								// to a submitted form.
								finish();

							} catch (Exception e) {
								Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_LONG).show();
							}



						} else {
							Utitlity.getInstance().showSnackBar(response.body().getMessage(), MoneyTransferActivity.this);
						}
					} else if (response != null) {
						Utitlity.getInstance().showSnackBar(response.message(), MoneyTransferActivity.this);
					}
				}

				@Override
				public void onFailure(Call<GetMoneyTransferResponseBean> call, Throwable t) {
					progressDialog.dismiss();
					Utitlity.getInstance().showSnackBar(t.getMessage(), MoneyTransferActivity.this);
				}
			});
		} catch (Exception e) {
			progressDialog.dismiss();
			e.printStackTrace();
		}
	}


	/**
	 * Fetches wallet balances with credentials read from PrefManager keys "password_" and
	 * "userID_", not from AppController.
	 */
	private void CallAPIGetBalance() {

		try {

			APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
			HashMap<String, String> map = new HashMap<>();
			JSONObject object = new JSONObject();
			object.put("ActionName", "GetAllBalance");
			object.put("LoginPassword", prefManager.getString("password_"));
			object.put("LoginID", prefManager.getString("userID_"));
			map.put("RequestJson", object.toString());

			service.getBalance(map).enqueue(new Callback<GetBalanceResponseBean>() {
				@Override
				public void onResponse(Call<GetBalanceResponseBean> call, Response<GetBalanceResponseBean> response) {
					progressDialog.dismiss();
					if (response != null && response.body() != null) {
						// Only StatusCode "0" updates state. The first data entry's wallet balance
						// is stored both globally and in the field used by the summary dialog.
						if (response.body().getStatusCode().equalsIgnoreCase("0")) {
							AppController.balance = response.body().getData().get(0).getWalletBalance();
							balance = response.body().getData().get(0).getWalletBalance();
							// Only txtbal is refreshed. The action-bar text keeps the value set by
							// updateBalance.
							txtbal.setText("Available wallet balance: Rs. " + balance);
						}
					}
				}

				@Override
				public void onFailure(Call<GetBalanceResponseBean> call, Throwable t) {
					progressDialog.dismiss();

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the transfer summary built from the raw beneficiary JSON, the current mode, the
	 * trimmed amount and balance as known right now.
	 */
	private void openSummaryDailog(final String otp) {
		DMRSummaryDialog dmrSummaryDialog=new DMRSummaryDialog(context,beneficiryDetail, "DMR Summary",transferMode, edt_Amt.getText().toString().trim(),balance,
				new DialogClickListner() {
					@Override
					public void onDialogClick(boolean isConfirm) {
						// Only a confirm sends the second request. A cancel leaves the user on the
						// form, because the OTP dialog was already dismissed.
						if (isConfirm) {
							callAPIPutOtpMoneyTransfer(otp);
						}
					}
				});
		dmrSummaryDialog.show();
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
			int orientation = newConfig.orientation;
		}
	}
}
