/*
 * Shows the user's wallet balance and routes taps on three wallet cards to screens opened by the
 * host MainActivity. onCreateView inflates the layout, keeps the host activity and hands the view
 * to initView, which binds the cards to this fragment as click listener and fills the balance
 * text. onClick then maps each card to its own MainActivity call and numeric code.
 * callAPILockedBalanc posts a JSON request through Retrofit and writes the first returned locked
 * balance into its text view, using the progress dialog built in initView.
 */
package com.zalreFen.B2C_fragment

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import com.zalreFen.R
import com.zalreFen.activity.MainActivity
import com.zalreFen.controller.AppController
import com.zalreFen.utils.Utitlity
import com.zalreFen.web_service.APIService
import com.zalreFen.web_service.RetrofitBuilder
import com.zalreFen.web_service.model.GetLockedBalanceResponseBean

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyWalletFragment_B2C : Fragment(), View.OnClickListener {
    lateinit var walletBalanceTv : TextView
    lateinit var mainActivity: MainActivity
    lateinit var progressDialog: ProgressDialog
    lateinit var myFundRequestCard: CardView
    lateinit var locakedBalanceTv: TextView
    lateinit var Raise_dispute_card: CardView
    lateinit var addfundviagatewayCard: CardView
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val view = inflater.inflate(R.layout.fragment_mywallet_b2c, container, false)
        // The cast throws if the host is any other activity; onClick depends on this field being
        // set here.
        mainActivity = activity as MainActivity
        initView(view)
        return  view
    }

    private fun initView(view: View) {
        walletBalanceTv = view.findViewById(R.id.walletBalanceTv)
        myFundRequestCard = view.findViewById(R.id.my_fund_requestCard)
        Raise_dispute_card = view.findViewById(R.id.Raise_dispute_card)
        addfundviagatewayCard = view.findViewById(R.id.add_fund_gateway_requestCard)
        myFundRequestCard.setOnClickListener(this)
        Raise_dispute_card.setOnClickListener(this)
        addfundviagatewayCard.setOnClickListener(this)
        // Created once per view; callAPILockedBalanc shows and dismisses this same instance.
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait")
        // The balance is read once when the view is built, so later changes to
        // AppController.balance appear only after the view is recreated.
        walletBalanceTv.text = resources.getString(R.string.rs) + AppController.balance
    }

    companion object {
        fun newInstance() = MyWalletFragment_B2C()

    }

    override fun onResume() {
        super.onResume()
    }
    /**
     * Matches by comparing the clicked view with each bound card; a null view or any other view
     * falls through and does nothing.
     */
    override fun onClick(v: View?) {
        if (v == myFundRequestCard)
        {
            // Each card passes a different fixed code to its MainActivity method.
            mainActivity.fundRequestIntent(107)
        }
        else if (v == Raise_dispute_card)
        {
            mainActivity.RaiseDisputeIntent(111)
        }
        else if ( v==addfundviagatewayCard) {
            mainActivity.CallIntentWebView3(166)
        }
    }



    /**
     * Packs the action name and login fields into one JSON string, stored in the map under
     * "RequestJson", then sends it asynchronously.
     */
    private fun callAPILockedBalanc() {
        try {
            progressDialog.show()
            val params = HashMap<String, String>()
            val jsonObject = JSONObject()
            jsonObject.put("ActionName", "GetLockedBalance")
            jsonObject.put("LoginPassword", AppController.loginPassword)
            jsonObject.put("LoginID", AppController.loginId)
            jsonObject.put("AppType", AppController.appType)
            val jsonBean = jsonObject.toString()
            params["RequestJson"] = jsonBean
            val request: Call<GetLockedBalanceResponseBean> = RetrofitBuilder.getRetrofitInstance().create(APIService::class.java).getGetLockedBalance(params)
            request.enqueue(object : Callback<GetLockedBalanceResponseBean> {
                override fun onResponse(call: Call<GetLockedBalanceResponseBean>, response: Response<GetLockedBalanceResponseBean>) {
                    // Dismissed before any body check so the dialog closes on every response,
                    // including ones with no body.
                    progressDialog.dismiss()
                    // Retrofit gives a null body for unsuccessful HTTP responses, and then nothing
                    // is shown.
                    val commonResponse = response.body()
                    if (commonResponse != null) {
                        // Only a status code of "0" counts as success.
                        if (commonResponse.statusCode.equals("0", ignoreCase = true)) {
                            if (commonResponse.data != null) {
                                if (commonResponse.data.size > 0) {
                                    // Only the first element of the data list is used; an empty or
                                    // null list leaves the text unchanged.
                                    locakedBalanceTv.text = resources.getString(R.string.rs) + commonResponse.data[0].lockedBalance
                                }
                            }
                        } else {
                            try {
                                // Errors from showing the snackbar, for example once the fragment
                                // is detached, are only printed.
                                Utitlity.getInstance().showSnackBar(commonResponse.message, activity)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<GetLockedBalanceResponseBean>, t: Throwable) {
                    progressDialog.dismiss()
                    // Network or parsing failures show the throwable's message.
                    Utitlity.getInstance().showSnackBar(t.message, activity)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
