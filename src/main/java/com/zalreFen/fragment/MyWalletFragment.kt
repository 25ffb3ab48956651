/*
 * Shows the user's wallet balance and a set of cards that hand navigation off to MainActivity,
 * plus a request for the locked balance. onCreateView inflates the layout, casts the host to
 * MainActivity and calls initView, which binds the views, registers this fragment as the click
 * listener for every card and builds the progress dialog. Clicks are then dispatched in onClick.
 * callAPILockedBalanc sends credentials from AppController through Retrofit and updates the text
 * when the reply arrives.
 */
package com.zalreFen.fragment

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

class MyWalletFragment : Fragment(), View.OnClickListener {
    /**
     * Assigned in onCreateView, so onClick can only use it once the view has been created.
     */
    lateinit var mainActivity: MainActivity
    lateinit var locakedBalanceTv: TextView
    lateinit var walletBalanceTv: TextView
    lateinit var downlineFundRequestCard: CardView
    lateinit var downlineFundTransferCard: CardView
    lateinit var downlineBalanceCard: CardView
    lateinit var myFundRequestCard: CardView
    /**
     * Created in initView and shown or dismissed around the locked-balance request.
     */
    lateinit var progressDialog: ProgressDialog
    lateinit var Raise_dispute_card: CardView
    lateinit var Card_credit_wallet_report: CardView
    lateinit var addfundviagatewayCard: CardView
    companion object {
        /**
         * Returns a new fragment with no arguments bundle, since it takes no state.
         */
        fun newInstance(): MyWalletFragment {
            return MyWalletFragment()
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view=inflater.inflate(R.layout.fragment_mywallet, container, false)
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        mainActivity=activity as MainActivity
        initView(view)
        return view

    }



    private fun initView(view: View?) {
        // The not-null assertion throws if view is null, but onCreateView always passes the
        // freshly inflated layout.
        walletBalanceTv=view!!.findViewById(R.id.walletBalanceTv)
        downlineFundRequestCard=view.findViewById(R.id.downline_fund_requestCard)
        downlineFundTransferCard=view.findViewById(R.id.downline_fund_transferCard)
        downlineBalanceCard=view.findViewById(R.id.downline_balanceCard)
        myFundRequestCard=view.findViewById(R.id.my_fund_requestCard)
        Raise_dispute_card=view.findViewById(R.id.Raise_dispute_card)
        Card_credit_wallet_report=view.findViewById(R.id.Card_credit_wallet_report)
        addfundviagatewayCard=view.findViewById(R.id.add_fund_gateway_requestCard)


        // All seven cards share this one listener, and onClick tells them apart by which view was
        // clicked.
        downlineFundRequestCard.setOnClickListener(this)
        downlineFundTransferCard.setOnClickListener(this)
        downlineBalanceCard.setOnClickListener(this)
        myFundRequestCard.setOnClickListener(this)
        Raise_dispute_card.setOnClickListener(this)
        Card_credit_wallet_report.setOnClickListener(this)
        addfundviagatewayCard.setOnClickListener(this)
        progressDialog=Utitlity.getInstance().getProgressDialog(context,"Please wait")
        // The balance is read once, when the view is built; the text is the currency string
        // followed by AppController.balance.
        walletBalanceTv.text=resources.getString(R.string.rs)+AppController.balance

    }


    override fun onResume() {
        super.onResume()
    }


    override fun onClick(v: View?) {
        // Each card maps to one MainActivity call with a fixed numeric code, such as 109 for this
        // card. A view that matches no branch is ignored.
        if(v==downlineFundRequestCard){
            mainActivity.fundRequestIntent(109)
        }else if(v==downlineFundTransferCard){
            mainActivity.fundRequestIntent(110)
        }else if(v==downlineBalanceCard){
            mainActivity.CallIntentWebView3(142)
        }else if(v==myFundRequestCard){
            mainActivity.fundRequestIntent(107)
        }else if(v==Raise_dispute_card){
            mainActivity.RaiseDisputeIntent(111)
        }else if(v==Card_credit_wallet_report){
            mainActivity.CallIntentWebView3(167)
        }else if(v==addfundviagatewayCard){
            mainActivity.CallIntentWebView3(166)
        }

    }

    private fun callAPILockedBalanc() {
            try {
                // The dialog is shown before the call is queued, and both callbacks dismiss it.
                progressDialog.show()
                val serviceAPI = RetrofitBuilder.getRetrofitInstance().create(APIService::class.java)
                var map= HashMap<String,String>()
                var  jsonObject= JSONObject()

                // The action name and login fields go into one JSON object, which is sent as a
                // string under the single form key RequestJson.
                jsonObject.put("ActionName","GetLockedBalance")
                jsonObject.put("LoginPassword", AppController.loginPassword)
                jsonObject.put("LoginID", AppController.loginId)
                jsonObject.put("AppType", AppController.appType)
                map.put("RequestJson",jsonObject.toString())
                val lockedBalanceCall = serviceAPI.getGetLockedBalance(map)
                lockedBalanceCall.enqueue(object : Callback<GetLockedBalanceResponseBean> {
                    override fun onResponse(call: Call<GetLockedBalanceResponseBean>,
                                            response: Response<GetLockedBalanceResponseBean>) {

                        progressDialog.dismiss()
                        // A null body, as Retrofit gives for a non-success HTTP status, skips all
                        // handling after the dialog is dismissed.
                        response.body()?.let { reponsebody ->

                            if (reponsebody.statusCode.equals("0", true)) {
                                reponsebody.data?.let {

                                    if(it.size>0) {

                                        locakedBalanceTv.text =
                                            resources.getString(R.string.rs) + it[0].lockedBalance


                                    }

                                }

                            }else{

                                // Any exception thrown while showing the server message is printed
                                // and swallowed, so it does not escape the callback.
                                try {
                                    Utitlity.getInstance().showSnackBar(reponsebody.message,

                                        activity)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }

                        }

                    }

                    // Called for network or conversion failures; the throwable's message is shown
                    // in a snackbar.
                    override fun onFailure(call: Call<GetLockedBalanceResponseBean>, t: Throwable) {

                        progressDialog.dismiss()
                        Utitlity.getInstance().showSnackBar(t.message, activity)
                    }
                })

            } catch (e: Exception) {

                // Exceptions raised while building or queuing the request are only printed.
                e.printStackTrace()
            }

    }

}
