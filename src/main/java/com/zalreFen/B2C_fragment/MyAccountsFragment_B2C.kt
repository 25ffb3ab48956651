/*
 * Builds the B2C account screen. It fills a profile header from values stored in PrefManager and
 * sends taps on its cards to other screens. onCreateView casts the host to MainActivity before
 * initView runs, so the fragment works only inside that activity. initView binds every view,
 * registers the fragment as the shared click listener and then loads the profile data, so each
 * lateinit view is set before setProfileData reads it. onClick passes some taps to MainActivity
 * helpers with a numeric code and opens the other screens directly.
 */
package com.zalreFen.B2C_fragment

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
import com.squareup.picasso.Picasso

class MyAccountsFragment_B2C : Fragment(), View.OnClickListener {
    lateinit var prefManager: PrefManager
    lateinit var imageView: ImageView
    lateinit var editProfileTv: TextView
    lateinit var userNameTv: TextView
    lateinit var contactNoTv: TextView
    lateinit var emailTv: TextView
    lateinit var myLanguageCard: CardView
    lateinit var myQrCodeCard: CardView
    lateinit var bankAccountCard: CardView
    lateinit var myKycDetailsCard: CardView
    lateinit var Reffer_earn_Card: CardView
    lateinit var changePasswordCard: CardView
    lateinit var changeTpinCard: CardView
    lateinit var policiesCard: CardView
    lateinit var step_verificationCard: CardView
    /**
     * Kept so onClick can hand taps to MainActivity helpers instead of building those intents
     * here.
     */
    lateinit var mainActivity: MainActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_myaccount_b2c, container, false)
        // The non-null cast throws if the fragment is attached to any activity other than
        // MainActivity, or to none.
        mainActivity = activity as MainActivity
        initView(view)
        return view
    }

    private fun initView(v: View) {
        // This must be created before setProfileData, which runs at the end of this method and
        // reads from it.
        prefManager = PrefManager(activity)
        editProfileTv = v.findViewById(R.id.editProfileTv)
        imageView = v.findViewById(R.id.imageView)
        userNameTv = v.findViewById(R.id.userNameTv)
        contactNoTv = v.findViewById(R.id.contactNoTv)
        emailTv = v.findViewById(R.id.emailTv)
        bankAccountCard = v.findViewById(R.id.bank_accountCard)
        myKycDetailsCard = v.findViewById(R.id.my_kyc_detailsCard)
        Reffer_earn_Card = v.findViewById(R.id.Reffer_earn_Card)
        myLanguageCard = v.findViewById(R.id.my_languageCard)
        myQrCodeCard = v.findViewById(R.id.my_qr_codeCard)
        changePasswordCard = v.findViewById(R.id.change_passwordCard)
        changeTpinCard = v.findViewById(R.id.change_tpinCard)
        policiesCard = v.findViewById(R.id.policiesCard)
        step_verificationCard = v.findViewById(R.id.step_verificationCard)

        // One listener serves all ten clickable views, and onClick tells them apart by comparing
        // the clicked view with each field.
        editProfileTv.setOnClickListener(this)
        bankAccountCard.setOnClickListener(this)
        myKycDetailsCard.setOnClickListener(this)
        myLanguageCard.setOnClickListener(this)
        Reffer_earn_Card.setOnClickListener(this)
        myQrCodeCard.setOnClickListener(this)
        changePasswordCard.setOnClickListener(this)
        changeTpinCard.setOnClickListener(this)
        policiesCard.setOnClickListener(this)
        step_verificationCard.setOnClickListener(this)

        setProfileData()
    }

    //    Profile Data
    private fun setProfileData() {
        bindProfileImg(imageView)
        contactNoTv.text = prefManager.getString("MobileNo_")
        userNameTv.text = "Hi, " + prefManager.getString("Name_")
        // If the stored email equals the empty string, ignoring case, the email view is hidden
        // instead of left blank; name and mobile are set with no such check.
        if (!prefManager.getString("Email_").equals("", ignoreCase = true)) {
            emailTv.text = prefManager.getString("Email_")
        } else {
            emailTv.visibility = View.GONE
        }
    }

    //    Profile Image
    private fun bindProfileImg(img_profile: ImageView) {
        // Any exception while building the request is printed and swallowed, leaving the image
        // view unchanged; a failed download instead shows person_img through error().
        try {
            // The stored MemberImage value is appended to a fixed base address, and the loaded
            // image is cropped by CircleTransform, with person_img shown while it loads.
            Picasso.get().load("https://www.example-portal.example/" + prefManager.getString("MemberImage")).transform(CircleTransform()).placeholder(R.drawable.person_img).error(R.drawable.person_img).into(img_profile)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The clicked view is compared with each field in turn, and a view that matches none is
     * ignored. editProfileTv, changePasswordCard and changeTpinCard all call ChangePasswordIntent
     * and differ only in the code they pass.
     */
    override fun onClick(v: View?) {
        if (v == editProfileTv) {
            mainActivity.ChangePasswordIntent(103)
        } else if (v == bankAccountCard) {
            mainActivity.CallIntentWebView3(140)
        } else if (v == myKycDetailsCard) {
            mainActivity.CallIntentWebView3(141)
        } else if (v == myLanguageCard) {
            startActivity(Intent(context, MyLanguage::class.java))
        } else if (v == myQrCodeCard) {
            startActivity(Intent(context, MyQRCodeActivity::class.java))
        } else if (v == changePasswordCard) {
            mainActivity.ChangePasswordIntent(101)
        } else if (v == changeTpinCard) {
            mainActivity.ChangePasswordIntent(102)
        } else if (v == policiesCard) {
            startActivity(Intent(context, PoliciesActivity::class.java))
        } else if (v == step_verificationCard) {
            mainActivity.CallIntentWebView3(147)
        } else if (v == Reffer_earn_Card) {
            mainActivity.CallIntentWebView3(172)
        }
    }

    companion object {
        /**
         * Takes no arguments, because the fragment reads all its data from PrefManager when its
         * view is created.
         */
        fun newInstance(): MyAccountsFragment_B2C {
            return MyAccountsFragment_B2C()
        }
    }
}
