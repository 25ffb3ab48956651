/*
 * Hosts one fund screen in container_fundRequest, picked by the int extra read in onCreate. Types
 * 107 and 109 get FundRequestListFragment. Every other value, unknown ones included, gets
 * FundFormFragment, which reads the type back from the activity. Both fragments build requests
 * through requestMap, which adds the login, the reseller and the static guiid made in onCreate,
 * and they reach the API through service(). The form swaps itself for the receipt or the UPI QR
 * fragment through replaceFragment, and prinPDF prints whatever the container shows at that
 * moment.
 */
package com.zalreFen.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.zalreFen.R;
import com.zalreFen.controller.AppController;
import com.zalreFen.fragment.FundReq_Recipit_Fragment;
import com.zalreFen.fragment.UPIQRCodeFragment;
import com.zalreFen.utils.Utitlity;
import com.zalreFen.web_service.APIService;
import com.zalreFen.web_service.RetrofitBuilder;
import com.zalreFen.web_service.model.GetFrundTransferResponseBean;
import com.zalreFen.web_service.model.GetHistoryResponseBean;
import com.zalreFen.web_service.model.GetMemberDetailResponseBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the fund screens. Int extra "Frag_Type": 106 add fund request, 107 my fund requests,
 * 108 fund transfer, 109 downline fund requests, 110 downline fund transfer, 125 add money.
 */
public class FundRequestActivity extends AppCompatActivity {
    /**
     * GUID of the requests sent from this screen; a new one for every opening.
     */
    public static String guiid;
    /**
     * 0 when the extra is missing. No branch in handleFragment matches 0, so the title is left
     * unchanged and the form fragment is shown. The nested fragments read this private field
     * through a cast of getActivity().
     */
    private int fragmentType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_request);
        // Regenerated on every onCreate, recreation included. It is static so requestMap can read
        // it without an activity reference.
        guiid = Utitlity.getInstance().guidNubmer();

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fragmentType = getIntent().getIntExtra("Frag_Type", 0);
        // On recreation the fragment manager restores the earlier fragment, so only the title is
        // set again. Replacing here would throw away a restored receipt or QR screen.
        handleFragment(savedInstanceState == null);
    }

    private void handleFragment(boolean addFragment) {
        // The form is the default for 106, 108, 110, 125 and any other type; only 107 and 109 swap
        // in the list.
        Fragment fragment = new FundFormFragment();
        if (fragmentType == 125) {
            setTitleBar("Add Money");
        } else if (fragmentType == 108) {
            setTitleBar("Fund Transfer");
        } else if (fragmentType == 106) {
            setTitleBar("Add Fund Request");
        } else if (fragmentType == 107) {
            setTitleBar("My Fund Requests");
            fragment = new FundRequestListFragment();
        } else if (fragmentType == 109) {
            setTitleBar("Downline Fund Requests");
            fragment = new FundRequestListFragment();
        } else if (fragmentType == 110) {
            setTitleBar("Downline Fund Transfer");
        }
        if (addFragment) {
            replaceFragment(fragment);
        }
    }

    public void replaceFragment(Fragment fragment) {
        // replace drops whatever the container holds, and no back-stack entry is added. Back from
        // the receipt or QR screen therefore leaves the activity instead of returning to the form.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_fundRequest, fragment, "").commit();
    }

    public void setTitleBar(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Prints the receipt the hosted fragment shows.
     */
    public void prinPDF() {
        // Prints the container view, so the output is whichever fragment is showing when this is
        // called.
        Utitlity.getInstance().printView(this, findViewById(R.id.container_fundRequest), "fund_receipt");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The hosted fragments have no options menu, so Up arrives here.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The request of the fund screens: the action and its values with the member's login, the
     * reseller and this screen's GUID, as the form field "RequestJson".
     */
    static HashMap<String, String> requestMap(JSONObject object) throws JSONException {
        // Adds to the caller's object, so one JSONObject ends up with both the action fields and
        // the shared ones. Any key the caller already set under these names is overwritten.
        object.put("LoginID", AppController.loginId);
        object.put("LoginPassword", AppController.loginPassword);
        object.put("ResellerMsrNo", AppController.resellerMsrNo);
        // Every request sent during one opening carries the same GUID.
        object.put("GUID", guiid);
        HashMap<String, String> map = new HashMap<>();
        map.put("RequestJson", object.toString());
        return map;
    }

    static APIService service() {
        // Builds a new service proxy on each call from the shared Retrofit instance.
        return RetrofitBuilder.getRetrofitInstance().create(APIService.class);
    }

    /**
     * The form of 106 (amount, remark: sends the fund request), 108 (member mobile, amount,
     * remark: the server names the member), 110 (downline member from the server, amount,
     * remark) and 125 (amount: the reseller's UPI details from the server). 108 and 110 go on to
     * the pre-confirmation receipt, 125 to the UPI QR payment screen.
     */
    public static class FundFormFragment extends Fragment {
        /**
         * Copied from the activity in onCreateView. proceed and the response callback both branch
         * on it.
         */
        private int type;
        private TextInputEditText ed_tomobile, ed_transferAMT, ed_remark;
        private Spinner sp_downline;
        private ProgressDialog progressDialog;
        /**
         * Filled from the GetDownlineMember response. Its order matches the spinner entries, so
         * the selected spinner position indexes it directly.
         */
        private final List<GetMemberDetailResponseBean.DataBean> downline = new ArrayList<>();

        public FundFormFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_fund_transfer_form, container, false);
            // getActivity() is cast, so this fragment works only inside FundRequestActivity.
            type = ((FundRequestActivity) getActivity()).fragmentType;
            progressDialog = Utitlity.getInstance().getProgressDialog(getActivity(), "Please wait");
            ed_tomobile = view.findViewById(R.id.ed_tomobile);
            ed_transferAMT = view.findViewById(R.id.ed_transferAMT);
            ed_remark = view.findViewById(R.id.ed_remark);
            sp_downline = view.findViewById(R.id.sp_downline);
            // The mobile input shows only for 108, the remark is hidden only for 125, and the
            // spinner shows only for 110.
            if (type != 108) {
                view.findViewById(R.id.input_tomobile).setVisibility(View.GONE);
            }
            if (type == 125) {
                view.findViewById(R.id.input_remark).setVisibility(View.GONE);
            }
            if (type == 110) {
                sp_downline.setVisibility(View.VISIBLE);
                // The downline loads as soon as the form opens, so the spinner can fill before
                // Proceed is tapped.
                callAPIMember("GetDownlineMember");
            }
            view.findViewById(R.id.btn_fund_proceed).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    proceed();
                }
            });
            return view;
        }

        private void proceed() {
            // The mobile is checked only for 108, and the amount must be non-empty for every type.
            // Either check failing returns without a request.
            if ((type == 108 && !Utitlity.getInstance().checkMobile(ed_tomobile))
                    || !Utitlity.getInstance().checkEmpty(ed_transferAMT)) {
                return;
            }
            if (type == 106) {
                callAPIAddFundRequest();
            } else if (type == 110) {
                // The spinner stays empty until the downline response arrives. This guard keeps
                // get from running on an empty list.
                if (downline.isEmpty()) {
                    Utitlity.getInstance().showSnackBar("Select a downline member", getActivity());
                } else {
                    showReceipt(downline.get(sp_downline.getSelectedItemPosition()));
                }
            } else {
                // 108 looks the member up by the typed mobile. 125, and any other type that
                // reaches here, asks for the UPI details. Both answers land in callAPIMember's
                // callback, which branches on type again.
                callAPIMember(type == 108 ? "GetMemberByMobile" : "GetUPIDetail");
            }
        }

        private void callAPIMember(String action) {
            try {
                // JSONObject.put returns the same object, so the chain builds one body, and
                // MobileNo is included for every action.
                HashMap<String, String> map = requestMap(new JSONObject().put("ActionName", action)
                        .put("MobileNo", ed_tomobile.getText().toString().trim()));
                progressDialog.show();
                service().getMemberDetail(map).enqueue(new Callback<GetMemberDetailResponseBean>() {
                    @Override
                    public void onResponse(Call<GetMemberDetailResponseBean> call, Response<GetMemberDetailResponseBean> response) {
                        progressDialog.dismiss();
                        if (response.body() == null) {
                            return;
                        }
                        // Compared case-sensitively with equals, so only exactly "0" counts as
                        // success.
                        if (!response.body().getStatusCode().equals("0")) {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        } else if (type == 110) {
                            List<String> names = new ArrayList<>();
                            // Appends to downline and builds names in the same loop, so spinner
                            // entry i is downline.get(i).
                            for (GetMemberDetailResponseBean.DataBean bean : response.body().getData()) {
                                downline.add(bean);
                                names.add(bean.getMemberInfo());
                            }
                            sp_downline.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, names));
                        } else if (type == 108) {
                            // For 108 and for the UPI lookup alike, only the first returned record
                            // is used.
                            showReceipt(response.body().getData().get(0));
                        } else {
                            showQRCode(response.body().getData().get(0));
                        }
                    }

                    @Override
                    public void onFailure(Call<GetMemberDetailResponseBean> call, Throwable t) {
                        progressDialog.dismiss();
                        Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                    }
                });
            } catch (Exception e) {
                // A JSONException from requestMap is thrown before progressDialog.show(), so the
                // dialog is not left open by it.
                e.printStackTrace();
            }
        }

        private void callAPIAddFundRequest() {
            try {
                HashMap<String, String> map = requestMap(new JSONObject().put("ActionName", "AddFundRequest")
                        .put("Amount", ed_transferAMT.getText().toString().trim())
                        .put("Remark", ed_remark.getText().toString().trim()));
                progressDialog.show();
                service().getFundTransfer(map).enqueue(new Callback<GetFrundTransferResponseBean>() {
                    @Override
                    public void onResponse(Call<GetFrundTransferResponseBean> call, Response<GetFrundTransferResponseBean> response) {
                        progressDialog.dismiss();
                        if (response.body() == null) {
                            return;
                        }
                        if (response.body().getStatusCode().equals("0")) {
                            // A non-cancelable dialog whose callback finishes the activity
                            // whatever the answer, ending the flow once the server accepts the
                            // request.
                            Utitlity.getInstance().ShowDialogNoCancable(getActivity(), "Fund Request", "OK",
                                    response.body().getMessage(), new DialogClickListner() {
                                        @Override
                                        public void onDialogClick(boolean clickStatus) {
                                            getActivity().finish();
                                        }
                                    });
                        } else {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<GetFrundTransferResponseBean> call, Throwable t) {
                        progressDialog.dismiss();
                        Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void showReceipt(GetMemberDetailResponseBean.DataBean member) {
            // Packs the member and form values under the fund_* keys for the receipt fragment.
            // fund_serviceid carries the screen type, 108 or 110.
            Bundle bundle = new Bundle();
            bundle.putInt("fund_serviceid", type);
            bundle.putString("fund_membermsrno", member.getMsrNo());
            bundle.putString("fund_memberName", member.getName());
            bundle.putString("fund_firmname", member.getFirmName());
            bundle.putString("fund_ed_tomobile", member.getMobileNo());
            // Amount and remark are read from the inputs now, when the receipt is built.
            bundle.putString("fund_ed_transferAMT", ed_transferAMT.getText().toString().trim());
            bundle.putString("fund_ed_tomemberinfo", member.getMemberInfo());
            bundle.putString("fund_ed_remark", ed_remark.getText().toString().trim());
            Fragment fragment = new FundReq_Recipit_Fragment();
            fragment.setArguments(bundle);
            ((FundRequestActivity) getActivity()).replaceFragment(fragment);
        }

        private void showQRCode(GetMemberDetailResponseBean.DataBean reseller) {
            // Passes the amount, the fixed message "Add Money", and the reseller's UPI ID and name
            // to the QR fragment.
            Bundle bundle = new Bundle();
            bundle.putString("Amount", ed_transferAMT.getText().toString().trim());
            bundle.putString("msg", "Add Money");
            bundle.putString("upiid", reseller.getUPIID());
            bundle.putString("payername", reseller.getName());
            Fragment fragment = new UPIQRCodeFragment();
            fragment.setArguments(bundle);
            ((FundRequestActivity) getActivity()).replaceFragment(fragment);
        }
    }

    /**
     * The member's fund requests (107) or those its downline sent (109), with their status.
     */
    public static class FundRequestListFragment extends Fragment {
        /**
         * Filled from the response, and the adapter is told to redraw after each addAll.
         */
        private final List<GetHistoryResponseBean.DataBean> requestList = new ArrayList<>();

        public FundRequestListFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.activity_history, container, false);
            final RecyclerView recyclerHistory = view.findViewById(R.id.recyclerHistory);
            final TextView txtNoRecord = view.findViewById(R.id.txtNoRecord);
            recyclerHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter is attached before the data arrives, so the list only needs a refresh
            // when the response lands.
            recyclerHistory.setAdapter(new HistoryActivity.HistoryAdapter(requestList));
            final ProgressDialog progressDialog = Utitlity.getInstance().getProgressDialog(getActivity(), "Please wait");
            // Only 109 asks for the downline's requests; 107, or any other type handed this
            // fragment, asks for the member's own.
            String action = ((FundRequestActivity) getActivity()).fragmentType == 109 ? "GetDownlineFundRequest" : "GetMyFundRequest";
            try {
                HashMap<String, String> map = requestMap(new JSONObject().put("ActionName", action));
                progressDialog.show();
                service().getFundRequestList(map).enqueue(new Callback<GetHistoryResponseBean>() {
                    @Override
                    public void onResponse(Call<GetHistoryResponseBean> call, Response<GetHistoryResponseBean> response) {
                        progressDialog.dismiss();
                        if (response.body() == null) {
                            return;
                        }
                        if (response.body().getStatusCode().equals("0")) {
                            requestList.addAll(response.body().getData());
                            recyclerHistory.getAdapter().notifyDataSetChanged();
                        } else {
                            // A non-zero status shows the server's message in the no-record view
                            // and leaves the list empty.
                            txtNoRecord.setText(response.body().getMessage());
                            txtNoRecord.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetHistoryResponseBean> call, Throwable t) {
                        progressDialog.dismiss();
                        // A network failure shows the error as a snackbar; txtNoRecord stays
                        // hidden.
                        Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }
}
