/*
 * Builds the account screen by inflating a layout, binding its views, filling the profile header
 * from strings stored in PrefManager, and showing verification badges from a JSON string decoded
 * with Gson. Taps on the header link and the cards go to one click handler. That handler either
 * calls a MainActivity helper with a numeric code or starts an activity directly. The order of
 * setup matters: onCreateView stores mainActivity before initView runs, and initView creates
 * prefManager before the profile and badge code reads from it.
 */
package com.zalreFen.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.zalreFen.R
import com.zalreFen.activity.MainActivity
import com.zalreFen.activity.MyLanguage
import com.zalreFen.activity.MyQRCodeActivity
import com.zalreFen.activity.PoliciesActivity
import com.zalreFen.utils.CircleTransform
import com.zalreFen.utils.PrefManager
import com.zalreFen.web_service.model.GetLoginDetailResponseBean
import com.google.gson.Gson
import com.squareup.picasso.Picasso

/**
 * The fragment is its own click listener for every view registered in initView, and onClick tells
 * them apart by reference.
 */
class MyAccountsFragment : Fragment(), View.OnClickListener {
    lateinit var editProfileTv: TextView
    lateinit var imageView: ImageView
    lateinit var userNameTv: TextView
    lateinit var contactNoTv: TextView
    lateinit var emailTv: TextView
    lateinit var manageMemberCard: CardView
    lateinit var managePackageCard: CardView
    lateinit var bankAccountCard: CardView
    lateinit var myKycDetailsCard: CardView
    lateinit var myCommissionCard: CardView
    lateinit var myLanguageCard: CardView
    lateinit var myQrCodeCard: CardView
    lateinit var changePasswordCard: CardView
    lateinit var policiesCard: CardView
    lateinit var changeTpinCard: CardView
    lateinit var my_outletCard: CardView
    lateinit var step_verificationCard: CardView

    lateinit var prefManager: PrefManager
    lateinit var mainActivity: MainActivity

    lateinit var Iv_verify: ImageView
    lateinit var Iv_email_verify: ImageView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_myaccount, container, false)
        // The cast requires the fragment to be hosted by MainActivity; any other host makes it
        // throw, and onClick relies on this reference for most of its routes.
        mainActivity = activity as MainActivity
        // Runs before the view is returned, so every lateinit view field is assigned before any
        // click can reach onClick.
        initView(root)
        return root
    }

    private fun initView(root: View) {
        // Must be assigned before setProfileData and verifydata, which both read from it.
        prefManager = PrefManager(activity)
        editProfileTv = root.findViewById(R.id.editProfileTv)
        imageView = root.findViewById(R.id.imageView)
        Iv_verify = root.findViewById(R.id.Iv_verifyed)
        Iv_email_verify = root.findViewById(R.id.Iv_email_verify)
        userNameTv = root.findViewById(R.id.userNameTv)
        contactNoTv = root.findViewById(R.id.contactNoTv)
        emailTv = root.findViewById(R.id.emailTv)
        managePackageCard = root.findViewById(R.id.manage_packageCard)
        manageMemberCard = root.findViewById(R.id.manage_memberCard)
        bankAccountCard = root.findViewById(R.id.bank_accountCard)
        myKycDetailsCard = root.findViewById(R.id.my_kyc_detailsCard)
        myCommissionCard = root.findViewById(R.id.my_commissionCard)
        myLanguageCard = root.findViewById(R.id.my_languageCard)
        myQrCodeCard = root.findViewById(R.id.my_qr_codeCard)
        changePasswordCard = root.findViewById(R.id.change_passwordCard)
        changeTpinCard = root.findViewById(R.id.change_tpinCard)
        policiesCard = root.findViewById(R.id.policiesCard)
        my_outletCard = root.findViewById(R.id.my_outletCard)
        step_verificationCard = root.findViewById(R.id.step_verificationCard)

        editProfileTv.setOnClickListener(this)
        managePackageCard.setOnClickListener(this)
        manageMemberCard.setOnClickListener(this)
        bankAccountCard.setOnClickListener(this)
        myKycDetailsCard.setOnClickListener(this)
        myCommissionCard.setOnClickListener(this)
        myLanguageCard.setOnClickListener(this)
        myQrCodeCard.setOnClickListener(this)
        changePasswordCard.setOnClickListener(this)
        changeTpinCard.setOnClickListener(this)
        policiesCard.setOnClickListener(this)
        my_outletCard.setOnClickListener(this)
        step_verificationCard.setOnClickListener(this)
        // Unlike verifydata below, this call is not wrapped, so an exception here would escape
        // initView.
        setProfileData()

        // If the stored JSON does not parse, or parsing yields null, the property access in
        // verifydata throws, and that exception is caught here.
        try {
            verifydata()
        } catch (e: Exception) {
            // missing or invalid verification data leaves the badges unchanged
        }
    }

    private fun setProfileData() {
        bindProfileImg(imageView)
        contactNoTv.text = prefManager.getString("MobileNo_")
        // The stored name is prefixed with a greeting; the phone number above is shown as stored.
        userNameTv.text = "Hi, " + prefManager.getString("Name_")
        // An empty stored email removes the email line from the layout instead of showing a blank
        // row. Ignoring case changes nothing when the comparison is against an empty string.
        if (!prefManager.getString("Email_").equals("", true)) {
            emailTv.text = prefManager.getString("Email_")
        } else {
            emailTv.visibility = View.GONE
        }
    }

    private fun verifydata() {

        val gson = Gson()
        // Decodes the JSON string saved under this key into the login detail data bean so that its
        // flags can be read.
        val verify = gson.fromJson(prefManager.getString("verifydata_"), GetLoginDetailResponseBean.DataBean::class.java)

        // The match is exact and case-sensitive, so only "True" shows the badge; "true" or "TRUE"
        // hides it.
        if (verify.isMobileVerify.equals("True")) {
            Iv_verify.visibility = View.VISIBLE
        } else {
            Iv_verify.visibility = View.GONE
        }

        // This check is independent of the mobile one, so each badge is set on its own from its
        // own flag.
        if (verify.isEmailVerify.equals("True")) {
            Iv_email_verify.visibility = View.VISIBLE
        } else {
            Iv_email_verify.visibility = View.GONE
        }
    }

    private fun bindProfileImg(img_profile: ImageView) {
        try {
            // The image URL is the base address with the stored image path appended. The result is
            // cropped by CircleTransform, and the default person image shows while loading and on
            // load failure. Only exceptions thrown synchronously reach the catch.
            Picasso.get().load("https://www.portal.example/" + prefManager.getString("MemberImage"))
                .transform(CircleTransform())
                .placeholder(R.drawable.person_img)
                .error(R.drawable.person_img).into(img_profile)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each branch compares by identity, and there is no else branch, so a view that matches none
     * of them is ignored. Profile editing, password and TPIN all use ChangePasswordIntent and
     * differ only in the code passed to it.
     */
    override fun onClick(v: View?) {
        when {
            v === editProfileTv -> {
                mainActivity.ChangePasswordIntent(103)
            }
            v === managePackageCard -> {
                mainActivity.CallIntentWebView3(138)
            }
            v === manageMemberCard -> {
                mainActivity.CallIntentWebView3(139)
            }
            v === bankAccountCard -> {
                mainActivity.CallIntentWebView3(140)
            }
            v === myKycDetailsCard -> {
                mainActivity.CallIntentWebView3(141)
            }
            v === myCommissionCard -> {
                mainActivity.CallIntentNormal(112)
            }
            v === myLanguageCard -> {
                // Language, QR code and policies bypass MainActivity and start their activity from
                // the fragment's own context.
                startActivity(Intent(context, MyLanguage::class.java))
            }
            v === myQrCodeCard -> {
                startActivity(Intent(context, MyQRCodeActivity::class.java))
            }
            v === changePasswordCard -> {
                mainActivity.ChangePasswordIntent(101)
            }
            v === changeTpinCard -> {
                mainActivity.ChangePasswordIntent(102)
            }
            v === policiesCard -> {
                startActivity(Intent(context, PoliciesActivity::class.java))
            }
            v === step_verificationCard -> {
                mainActivity.CallIntentWebView3(147)
            }
            v === my_outletCard -> {
                mainActivity.CallIntentWebView3(146)
            }
        }
    }

    companion object {
        /**
         * Takes no arguments and sets no Bundle, so every instance starts the same way and reads
         * its data from PrefManager.
         */
        fun newInstance(): MyAccountsFragment {
            return MyAccountsFragment()
        }
    }
}
