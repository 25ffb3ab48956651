/*
 * Builds the home dashboard screen. When the device is online it fires two independent Retrofit
 * requests, one for dashboard data and one for wallet balances, and fills the screen from their
 * answers; when offline it shows a blocking retry dialog. The dashboard answer drives the banners,
 * the news line, a one-time notice popup, the unread badge, four service grids split by section
 * name and a consultation grid, and it refreshes the shared operator and circle lists in
 * AppController. The balance answer writes the balances into AppController, the on-screen texts
 * and the toolbar balance item. Tile taps come back through the adapter listener and become an
 * Intent chosen by service type ID, while the header icons hand a code to MainActivity, which must
 * host this fragment.
 */
package com.zalreFen.fragment

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalreFen.R
import com.zalreFen.activity.DMRActivity
import com.zalreFen.activity.MATMCashoutActivity
import com.zalreFen.activity.MainActivity
import com.zalreFen.activity.Main_Aeps_Activity
import com.zalreFen.activity.RechargeActivity
import com.zalreFen.activity.ShoppingActivity
import com.zalreFen.activity.UnderConstractionActivity
import com.zalreFen.activity.WebViewActivity
import com.zalreFen.adapter.AdapterRecyclerActiveConsultationService
import com.zalreFen.adapter.AdapterRecyclerActiveService
import com.zalreFen.adapter.MainSliderAdapter
import com.zalreFen.adapter.PicassoImageLoadingService
import com.zalreFen.controller.AppController
import com.zalreFen.utils.PrefManager
import com.zalreFen.utils.RoundView
import com.zalreFen.utils.Utitlity
import com.zalreFen.web_service.APIService
import com.zalreFen.web_service.RetrofitBuilder
import com.zalreFen.web_service.model.GetBalanceResponseBean
import com.zalreFen.web_service.model.GetDashboardResponseBean
import com.squareup.picasso.Picasso

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ss.com.bannerslider.Slider
import ss.com.bannerslider.event.OnSlideClickListener

/**
 * Implements View.OnClickListener itself, so initView can register this one instance on every
 * header icon and onClick can tell the icons apart by identity.
 */
class HomePageFragment : Fragment(), View.OnClickListener {

    /**
     * Section cards are hidden by handleService when their section receives no matching service
     * entries.
     */
    lateinit var cardRecharge: CardView
    lateinit var cardFinancial: CardView
    lateinit var cardTravel: CardView
    lateinit var cardNews: CardView
    /**
     * Created in initView. Shown when a balance request starts and dismissed in either callback of
     * that request.
     */
    var progressDialog: ProgressDialog? = null
    lateinit var cardCitizen: CardView
    lateinit var tv_movetobnk: TextView
    lateinit var tv_addmoney: TextView
    lateinit var tv_news: TextView
    /**
     * Host activity, set in onAttach before onCreateView runs, so later steps can read its
     * preferences, progress dialog, notice flag and toolbar logo.
     */
    lateinit var mainActivity: MainActivity
    lateinit var txt_walletbal: TextView
    lateinit var txt_micoatm_bal: TextView
    lateinit var prefManager: PrefManager
    /**
     * Hidden when the dashboard returns a null or empty consultation operator array.
     */
    lateinit var cardConsultation: CardView


    /**
     * Grids for the four service sections. handleService gives each its own three-column layout
     * manager and adapter.
     */
    lateinit var recyclerVCitizon: RecyclerView
    lateinit var recyclerVFinianceSr: RecyclerView
    lateinit var recyclerTravel: RecyclerView
    lateinit var recyclerViewMenu: RecyclerView


    /**
     * Hidden by setBanner when the dashboard has no banners.
     */
    lateinit var card_banner: CardView
    lateinit var slider: Slider
    /**
     * Slides shown by the banner slider: two bundled banners followed by the server banners.
     * Rebuilt on each setBanner call and read again by the slide click listener to map a tapped
     * position back to its banner.
     */
    private lateinit var list: List<GetDashboardResponseBean.DataBean.BannerArrayBean>

    /**
     * Both refresh icons trigger the same balance reload in onClick.
     */
    lateinit var iv_refresh: ImageView
    lateinit var iv_refreshagin: ImageView

    /**
     * Header icons whose taps onClick forwards to MainActivity with a screen code.
     */
    lateinit var imgFundRequest: ImageView
    lateinit var imgFundTransfer: ImageView
    lateinit var imgPassBook: ImageView

    /**
     * Flash news text from the first news entry of the last successful dashboard answer.
     */
    var newsNames: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than MainActivity.
        mainActivity = activity as MainActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_home, container, false)
        // initView must run before checkConnection. The request callbacks write to lateinit views
        // and to the progress dialog that initView assigns, and reading a lateinit property before
        // assignment throws UninitializedPropertyAccessException.
        initView(view)
        checkConnection()
        return view
    }

    /**
     * Looks up every view the fragment writes to later, builds the progress dialog, copies the
     * stored login ID and password into AppController, and wires the header icons to onClick.
     */
    private fun initView(view: View) {
        // This PrefManager supplies the login data for the balance request and stores the unread
        // count; the dashboard request reads through the host's own PrefManager instead.
        prefManager = PrefManager(activity)
        recyclerViewMenu = view.findViewById(R.id.recyclerViewMenu)
        recyclerVFinianceSr = view.findViewById(R.id.recyclerFinanceServices)
        recyclerVCitizon = view.findViewById(R.id.recyclerCitizenSer)
        recyclerTravel = view.findViewById(R.id.recyclerTravel)
        card_banner = view.findViewById(R.id.card_banner)
        cardNews = view.findViewById(R.id.card_news)
        tv_news = view.findViewById(R.id.tv_news)
        // One dialog per view creation, reused by every balance request including the refresh
        // taps.
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait...")
        slider = view.findViewById(R.id.banner_slider111)
        // These AppController fields are filled from the same preference keys that both requests
        // send as LoginID and LoginPassword.
        AppController.loginId = mainActivity.prefManager.getString("userID_")
        AppController.loginPassword = mainActivity.prefManager.getString("password_")
        // Clears the activity title and shows the logo in its place while the home page is
        // visible.
        mainActivity.title = ""
        mainActivity.iv_title_logo.visibility = View.VISIBLE

        imgFundTransfer = view.findViewById(R.id.img_fundTransfer)
        imgFundRequest = view.findViewById(R.id.img_addFundRequest)
        imgPassBook = view.findViewById(R.id.img_passbook)

        tv_movetobnk = view.findViewById(R.id.tv_movetobnk)
        txt_walletbal = view.findViewById(R.id.txt_walletbal)
        txt_micoatm_bal = view.findViewById(R.id.txt_micoatm_bal)
        tv_addmoney = view.findViewById(R.id.tv_addmoney)

        iv_refresh = view.findViewById(R.id.iv_refresh)
        iv_refreshagin = view.findViewById(R.id.iv_refreshagin)

        cardRecharge = view.findViewById(R.id.card_sr_recharge)
        cardCitizen = view.findViewById(R.id.card_sr_Citizen)
        cardFinancial = view.findViewById(R.id.card_sr_FinancialService)
        cardTravel = view.findViewById(R.id.card_sr_travel)
        cardConsultation=view.findViewById(R.id.card_sr_Consultation)

        // All seven listeners point at this fragment; onClick dispatches on which view was tapped.
        imgFundTransfer.setOnClickListener(this)
        imgFundRequest.setOnClickListener(this)
        imgPassBook.setOnClickListener(this)
        tv_movetobnk.setOnClickListener(this)
        tv_addmoney.setOnClickListener(this)
        iv_refresh.setOnClickListener(this)
        iv_refreshagin.setOnClickListener(this)
    }


    /**
     * Online, it fires both requests at once. Their answers may arrive in either order and update
     * separate views, so no ordering between them is needed. Offline, the dialog cannot be
     * dismissed by back or outside taps, so the user must choose: Retry re-enters this method,
     * which repeats until a connection exists, and Cancel finishes the host activity.
     */
    private fun checkConnection() {
        if (Utitlity.CheckNetworkConnection(context)) {
            callAPIDashboard()
            CallAPIGetBalance()
        } else {
            // context!! throws if the fragment is no longer attached when this branch runs.
            val dialog = Dialog(context!!)
            dialog.setContentView(R.layout.offline_dialog)
            val window: Window = dialog.window!!
            // Full width and content height on a transparent window background, so the layout's
            // own shape shows through.
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setGravity(Gravity.CENTER)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()
            val retryTv = dialog.findViewById<TextView>(R.id.retryTv)
            val cancelTv = dialog.findViewById<TextView>(R.id.cancelTv)
            retryTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog.dismiss()
                    checkConnection()
                }
            })
            cancelTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog.dismiss()
                    activity!!.finish()
                }
            })
        }
    }

    /**
     * Requests all balances with the GetAllBalance action. The body is a single form field,
     * RequestJson, holding a JSON string with the stored login ID, password and app type. Called
     * once from checkConnection and again from either refresh icon.
     */
    private fun CallAPIGetBalance() {
        try {
            // Shown before the call is enqueued. Each callback dismisses it, so the dialog stays
            // up for one request round.
            progressDialog!!.show()
            val apiService = RetrofitBuilder.getRetrofitInstance().create<APIService>(APIService::class.java)
            val map: MutableMap<String, String> = HashMap()
            val jsonObject = JSONObject()
            jsonObject.put("ActionName", "GetAllBalance")
            jsonObject.put("LoginPassword", prefManager.getString("password_"))
            jsonObject.put("LoginID", prefManager.getString("userID_"))
            jsonObject.put("AppType", AppController.appType)
            map["RequestJson"] = jsonObject.toString()
            // Retrofit delivers these callbacks on the Android main thread, so they may update
            // views directly.
            apiService.getBalance(map).enqueue(object : Callback<GetBalanceResponseBean?> {

                override fun onResponse(call: Call<GetBalanceResponseBean?>, response: Response<GetBalanceResponseBean?>) {
                    progressDialog!!.dismiss()
                    if (response.body() != null) {
                        val bean = response.body()
                        val statusCode = bean!!.statusCode
                        // A statusCode of "0", compared ignoring case, counts as success. Any
                        // other code, an empty body or an empty data list leaves the screen and
                        // AppController unchanged.
                        if (statusCode.equals("0", true)) {
                            if (bean.data != null) {
                                if (bean.data.size > 0) {
                                    // Only the first data entry is read.
                                    val walletBalanceBean = bean.data[0]
                                    // The shared balances are stored before the isAdded check, so
                                    // they stay current even when the answer arrives after the
                                    // user has left this screen.
                                    AppController.balance = walletBalanceBean.walletBalance
                                    AppController.creditbalance = walletBalanceBean.creditBalance
                                    AppController.lockedbalance = walletBalanceBean.lockedBalance
                                    AppController.microatmbalance = walletBalanceBean.microATMBalance
                                    if (!isAdded) return // Home was left before the answer
                                    // Each text is the currency string resource followed directly
                                    // by the value, for example R.string.rs then "250.00", with no
                                    // space between them.
                                    txt_walletbal.text = getString(R.string.rs) + walletBalanceBean.walletBalance
                                    txt_micoatm_bal.text = getString(R.string.rs) + walletBalanceBean.microATMBalance
                                    // Mirrors the wallet balance into the toolbar menu as well.
                                    UpdateWalletBalance(AppController.balance)
                                }
                            }
                        }
                    }
                }

                // On a network failure only the dialog is dismissed; the balances already on
                // screen stay.
                override fun onFailure(call: Call<GetBalanceResponseBean?>, t: Throwable) {
                    progressDialog!!.dismiss()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the balance into the toolbar's action_balance item, with a space after the currency
     * string; for example, rs + " " + "250.00". The toolbar is found in the host activity, so its
     * menu must already be inflated. A missing menu or item throws, and the exception is printed
     * while the title keeps its old text.
     */
    fun UpdateWalletBalance(balance: String) {
        try {
            val menu: Menu? = requireActivity().findViewById<Toolbar>(R.id.toolbar).menu
            val balanceItem = menu!!.findItem(R.id.action_balance)
            balanceItem.title = getString(R.string.rs) + " " + balance
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Requests the dashboard with the GetImportantData action, sending the reseller number with
     * the login data in the same RequestJson form field the balance request uses. On success,
     * shared AppController lists are updated first and the views only afterwards, behind the
     * isAdded check.
     */
    private fun callAPIDashboard() {
        try {
            val params: MutableMap<String, String> = HashMap()
            val jsonObject = JSONObject()
            jsonObject.put("ActionName", "GetImportantData")
            jsonObject.put("LoginPassword", mainActivity.prefManager.getString("password_"))
            jsonObject.put("LoginID", mainActivity.prefManager.getString("userID_"))
            jsonObject.put("ResellerMsrNo", AppController.resellerMsrNo)
            jsonObject.put("AppType", AppController.appType)
            params["RequestJson"] = jsonObject.toString()
            val apiService = RetrofitBuilder.getRetrofitInstance().create<APIService>(APIService::class.java)
            val call = apiService.getDashboard(params)
            call.enqueue(object : Callback<GetDashboardResponseBean?> {
                override fun onResponse(call: Call<GetDashboardResponseBean?>, response: Response<GetDashboardResponseBean?>) {
                    // Dismisses the activity's progress dialog, not this fragment's own, on both
                    // success and failure.
                    mainActivity.progressDialog.dismiss()
                    if (response.body() != null) {
                        val bean = response.body()
                        val statusCode = bean!!.statusCode
                        if (statusCode.equals("0", true)) {
                            if (bean.data != null) {
                                // Only the first data entry is used; every step below reads from
                                // it.
                                val dataBean: GetDashboardResponseBean.DataBean = bean.data[0]
                                if (dataBean.serviceTypeArray != null) {
                                    if (dataBean.serviceTypeArray.size > 0) {
                                        // The service grids are rebuilt only when at least one
                                        // service type is returned.
                                        handleService(dataBean.serviceTypeArray)
                                    }
                                }
                                if (dataBean.operatorArray != null) {
                                    if (dataBean.operatorArray.size > 0) {
                                        // clear followed by addAll replaces the shared list's
                                        // contents in place, so any holder of the same list object
                                        // sees the new operators. A missing or empty array keeps
                                        // the previous contents.
                                        AppController.operatorList.clear()
                                        AppController.operatorList.addAll(dataBean.operatorArray)
                                    }
                                }

                                // Circles get the same in-place replacement, under the same rule
                                // for a missing or empty array.
                                if (dataBean.circleArray != null) {
                                    if (dataBean.circleArray.size > 0) {
                                        AppController.circleList.clear()
                                        AppController.circleList.addAll(dataBean.circleArray)
                                    }
                                }
                                if (!isAdded) return // Home was left before the answer
                                // setBanner hides the banner card when the array is null or empty.
                                setBanner(dataBean.bannerArray)
                                // The host's NoticePopup flag makes the notice show once. It is
                                // cleared right after the popup call, so later dashboard loads
                                // skip the popup until the host sets the flag again.
                                if (mainActivity.NoticePopup) {
                                    val noticBoardArray = dataBean.noticBoardArray
                                    ShowNoticeBoardPopup(noticBoardArray)
                                    mainActivity.NoticePopup = false
                                }
                                // Only the first news entry is read. An empty flashNews hides the
                                // news card; any other text is shown on it.
                                if (dataBean.newsArray != null) {
                                    if (dataBean.newsArray.size > 0) {
                                        newsNames = dataBean.newsArray[0].flashNews
                                        if (newsNames.equals("")) {
                                            cardNews.visibility = View.GONE
                                        } else {
                                            cardNews.visibility = View.VISIBLE
                                            tv_news.text = newsNames
                                            // A TextView must be selected for marquee ellipsizing
                                            // to scroll, so this line matters when the layout uses
                                            // marquee.
                                            tv_news.isSelected = true
                                        }
                                    }
                                }
                                // A null or empty consultation array hides the consultation card;
                                // otherwise the grid is filled.
                                if (dataBean.consultationOperatorArray != null) {
                                    if (dataBean.consultationOperatorArray.size > 0) {
                                       val consultationOperatorArray= dataBean.consultationOperatorArray
                                        handleConsultationServices(consultationOperatorArray)
                                    }else{
                                        cardConsultation.visibility=View.GONE
                                    }
                                }else{
                                    cardConsultation.visibility=View.GONE
                                }
                                // Reads totalUnread from the first notification entry, stores it
                                // as an int and asks the host to redraw its badge. A missing array
                                // or a value toInt cannot parse throws, and the empty catch leaves
                                // the stored count and the badge as they were.
                                try {
                                    val notificationCount =dataBean.notificationArray[0].totalUnread
                                    prefManager.setUnreadCount(notificationCount.toInt())
                                    mainActivity.setupBadge()
                                }catch ( e:Exception){

                                }

                            }
                        } else {

                            // A non-zero status shows the server's message in a snackbar and skips
                            // every update above.
                            Utitlity.getInstance().showSnackBar(bean.message, activity)
                        }
                    }
                }

                // Only the dialog is dismissed; the screen keeps whatever it showed before.
                override fun onFailure(call: Call<GetDashboardResponseBean?>, t: Throwable) {
                    mainActivity.progressDialog.dismiss()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows only the first notice, in a dialog that closes solely through the round close icon. An
     * empty list shows nothing. The HTML description becomes the text. The top area is 500 px
     * high, or 900 px when modalPopupSize is exactly "modal-lg". The background is the server
     * image if one is named, else the parsed colour if one is given.
     */
    private fun ShowNoticeBoardPopup(noticBoardArray: List<GetDashboardResponseBean.DataBean.NoticBoardArrayBean>) {
        if (noticBoardArray.size > 0) {
            val dialog = Dialog(activity!!)
            dialog.setContentView(R.layout.notice_board_layout)
            val window: Window = dialog.window!!
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setGravity(Gravity.CENTER)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()
            val backgoroundIv = dialog.findViewById<ImageView>(R.id.backgoroundIv)
            val backgroundView = dialog.findViewById<View>(R.id.backgroundView)
            val textTv = dialog.findViewById<TextView>(R.id.textTv)
            val ivClose = dialog.findViewById<ImageView>(R.id.ivClose)
            val Toplayout = dialog.findViewById<RelativeLayout>(R.id.Toplayout)
            val radius = RoundView.getRadius(100f)
            ivClose.background = RoundView(Color.BLACK, radius)
            ivClose.setOnClickListener(View.OnClickListener { dialog.dismiss() })
            // Html.fromHtml turns tags in the description into styled text.
            textTv.text = Html.fromHtml(noticBoardArray[0].description)
            var heightAdjust = 500
            // compareTo(...) == 0 is a case-sensitive equality test, so "Modal-LG" keeps the 500
            // height.
            if (noticBoardArray[0].modalPopupSize.compareTo("modal-lg") == 0) {
                heightAdjust = 900
            }
            val parms = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightAdjust)
            Toplayout.layoutParams = parms
            // An image name takes priority over a colour. When both are empty, neither view's
            // visibility is changed and the layout's defaults stay.
            if (!TextUtils.isEmpty(noticBoardArray[0].backgroundImage)) {
                backgoroundIv.visibility = View.VISIBLE
                backgroundView.visibility = View.GONE
                try {
                    // The image name is appended to a fixed base address, and Picasso loads the
                    // result asynchronously into the dialog's image view.
                    Picasso.get().load("https://www.service-portal.example/" + noticBoardArray[0].backgroundImage).into(backgoroundIv)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                if (!TextUtils.isEmpty(noticBoardArray[0].backgroundColor)) {
                    backgoroundIv.visibility = View.GONE
                    backgroundView.visibility = View.VISIBLE
                    try {
                        // Color.parseColor throws IllegalArgumentException for text it cannot
                        // parse, such as a misspelt colour name. The catch prints it and leaves
                        // the view's default background.
                        backgroundView.setBackgroundColor(Color.parseColor(noticBoardArray[0].backgroundColor))
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
    /**
     * Fills the consultation grid, three columns wide, from the server's consultation operators;
     * an empty list hides the card instead. requireView throws IllegalStateException when the
     * fragment has no view, so this must be called while the view exists.
     */
    fun handleConsultationServices(consultationOperatorArray: List<GetDashboardResponseBean.DataBean.ConsultationOperatorArrayBean>) {
        val gridLayoutManager3 = GridLayoutManager(context, 3)
        val recyclerConsultation: RecyclerView = requireView().findViewById(R.id.recyclerConsultation)
        recyclerConsultation.setHasFixedSize(true)
        recyclerConsultation.layoutManager = gridLayoutManager3
       if(consultationOperatorArray.size>0){
           // Looks up the same recyclerConsultation view again and hands it to the adapter setup.
           val recyclerViewMenu: RecyclerView = requireView().findViewById(R.id.recyclerConsultation)
           setConsultationRecyclerView(consultationOperatorArray, recyclerViewMenu)
       }else{
           cardConsultation.visibility=View.GONE
       }

    }

    /**
     * Sets the adapter only for a non-empty list. Any exception while building it is swallowed,
     * leaving the grid as it was.
     */
    private fun setConsultationRecyclerView(consultationOperatorArray: List<GetDashboardResponseBean.DataBean.ConsultationOperatorArrayBean>, recyclerViewMenu: RecyclerView) {
        try {
            if (consultationOperatorArray.size > 0) {
                recyclerViewMenu.adapter = getConsultationAdapter(consultationOperatorArray)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * No click listener is passed from this fragment, so taps on consultation tiles do not go
     * through handleServiceClick.
     */
    fun getConsultationAdapter(activeService2: List<GetDashboardResponseBean.DataBean.ConsultationOperatorArrayBean>): AdapterRecyclerActiveConsultationService {
        return AdapterRecyclerActiveConsultationService(activity, activeService2)
    }

    /**
     * Splits the service types into the four section grids. The outer loop walks the four names in
     * sectionType. For each name, the inner loop keeps, in server order, every service whose
     * sectionType matches ignoring case and whose serviceTypeID is one of "1" to "29", adding the
     * matching icon. Icon list and service list therefore stay index-aligned for the adapter. A
     * section with no match has its card hidden. Each pass rescans the whole list, so n services
     * cost 4·n checks.
     */
    fun handleService(activeService1: List<GetDashboardResponseBean.DataBean.ServiceTypeArrayBean>?) {
        // Four separate layout managers are needed because a RecyclerView LayoutManager can be
        // attached to only one RecyclerView at a time.
        val gridLayoutManager1 = GridLayoutManager(context, 3)
        val gridLayoutManager2 = GridLayoutManager(context, 3)
        val gridLayoutManager3 = GridLayoutManager(context, 3)
        val gridLayoutManager4 = GridLayoutManager(context, 3)

        recyclerViewMenu.setHasFixedSize(true)
        recyclerViewMenu.layoutManager = gridLayoutManager1

        recyclerTravel.setHasFixedSize(true)
        recyclerTravel.layoutManager = gridLayoutManager2

        recyclerVCitizon.setHasFixedSize(true)
        recyclerVCitizon.layoutManager = gridLayoutManager3

        recyclerVFinianceSr.setHasFixedSize(true)
        recyclerVFinianceSr.layoutManager = gridLayoutManager4
        // These names must match the server's sectionType values, ignoring case; a service whose
        // section is none of them is never shown.
        val sectionType = arrayOf("Travel Services", "Citizen Services", "Recharge & Bill Payments", "Financial Services")
        var i1 = 0
        // With a null or empty list the loop is skipped, so no card is hidden and no grid is
        // filled.
        if (activeService1 != null && activeService1.size > 0) {
            while (i1 < 4) {
                val serviceIcon = ArrayList<Int>()
                val serviceName = ArrayList<String>()
                val activeService = ArrayList<GetDashboardResponseBean.DataBean.ServiceTypeArrayBean>()
                for (i in activeService1.indices) {
                    // For example, an entry with sectionType "travel services" and serviceTypeID
                    // "18" matches on the first pass and goes to the travel grid with the bus
                    // icon. An entry with ID "30" matches no branch and is dropped.
                    if (sectionType[i1].equals(activeService1[i].sectionType, true)) {
                        if (activeService1[i].serviceTypeID.equals("1", true)) {
                            serviceIcon.add(R.drawable.icon_mobileprepaid)
                            serviceName.add("Mobile_Prepaid")
                            activeService.add(activeService1[i])
                        } else if (activeService1[i].serviceTypeID.equals("2", true)) {
                            serviceIcon.add(R.drawable.icon_postpaid)
                            serviceName.add("Mobile Postpaid")
                            activeService.add(activeService1[i])
                        } else if (activeService1[i].serviceTypeID.equals("3", true)) {
                            serviceIcon.add(R.drawable.icon_dth)
                            serviceName.add("DTH")
                            activeService.add(activeService1[i])
                        } else if (activeService1[i].serviceTypeID.equals("4", true)) {
                            serviceIcon.add(R.drawable.icon_datacardprepaid)
                            serviceName.add("Datacard Prepaid")
                            activeService.add(activeService1[i])
                        } else if (activeService1[i].serviceTypeID.equals("5", true)) {
                            serviceIcon.add(R.drawable.icon_landline)
                            serviceName.add("Landline")
                            activeService.add(activeService1[i])
                        } else if (activeService1[i].serviceTypeID.equals("6", true)) {
                            serviceIcon.add(R.drawable.icon_electricity)
                            serviceName.add("Electricity")
                            activeService.add(activeService1[i])
                        } else if (activeService1[i].serviceTypeID.equals("7", true)) {
                            serviceIcon.add(R.drawable.icon_gas)
                            serviceName.add("GAS")
                            activeService.add(activeService1[i])
                        } else if (activeService1[i].serviceTypeID.equals("8", true)) {
                            serviceIcon.add(R.drawable.icon_nsurance)
                            serviceName.add("Insurance")
                            activeService.add(activeService1[i])
                        } else if (activeService1[i].serviceTypeID.equals("9", true)) {
                            serviceIcon.add(R.drawable.icon_offline)
                            serviceName.add("Offline")
                            activeService.add(activeService1[i])
                        } else if (activeService1[i].serviceTypeID.equals("10", true)) {
                            serviceIcon.add(R.drawable.icon_datapostpaid)
                            serviceName.add("Datacard Postpaid")
                            activeService.add(activeService1[i])
                        } else if (activeService1[i].serviceTypeID.equals("11", true)) {
                            serviceIcon.add(R.drawable.icon_water)
                            serviceName.add("Water")
                            activeService.add(activeService1[i])
                        } else if (activeService1[i].serviceTypeID.equals("12", true)) {
                            serviceIcon.add(R.drawable.icon_broadban)
                            serviceName.add("Broadband")
                            activeService.add(activeService1[i])
                        } else if (activeService1[i].serviceTypeID.equals("13", true)) {
                            serviceIcon.add(R.drawable.icon_dmt)
                            serviceName.add("Domestic Money Transfer(1)")
                            activeService.add(activeService1[i])
                        } else if (activeService1[i].serviceTypeID.equals("14", true)) {
                            // IDs 14 and 26 share this icon, as do 3 and 22, 13 and 27, and 15 and
                            // 16.
                            serviceIcon.add(R.drawable.ic_icon_aeps_two)
                            serviceName.add("AePS")
                            activeService.add(activeService1[i])
                        }  else if (activeService1[i].serviceTypeID.equals("15", true)) {
                            serviceIcon.add(R.drawable.icon_pan)
                            serviceName.add("PAN (UTI)")
                            activeService.add(activeService1[i])
                        } else if (activeService1[i].serviceTypeID.equals("16", true)) {
                            serviceIcon.add(R.drawable.icon_pan)
                            serviceName.add("PAN (NSDL)")
                            activeService.add(activeService1[i])
                        } else if (activeService1[i].serviceTypeID.equals("17", true)) {
                            serviceIcon.add(R.drawable.icon_digitalsign)
                            serviceName.add("Digital Signatures (DSC)")
                            activeService.add(activeService1[i])
                        } else if (activeService1[i].serviceTypeID.equals("18", true)) {
                            serviceIcon.add(R.drawable.icon_bus)
                            serviceName.add("Bus")
                            activeService.add(activeService1[i])
                        } else if (activeService1[i].serviceTypeID.equals("19", true)) {
                            serviceIcon.add(R.drawable.icon_flight)
                            serviceName.add("Flight")
                            activeService.add(activeService1[i])
                        } else if (activeService1[i].serviceTypeID.equals("20", true)) {
                            serviceIcon.add(R.drawable.icon_hotel)
                            serviceName.add("Hotel")
                            activeService.add(activeService1[i])
                        } else if (activeService1[i].serviceTypeID.equals("21", true)) {
                            serviceIcon.add(R.drawable.icon_gift)
                            serviceName.add("MicroATMAEPS")
                            activeService.add(activeService1[i])
                        } else if (activeService1[i].serviceTypeID.equals("22", true)) {
                            serviceIcon.add(R.drawable.icon_dth)
                            serviceName.add("DTH Connection")
                            activeService.add(activeService1[i])
                        } else if (activeService1[i].serviceTypeID.equals("23", true)) {
                            serviceIcon.add(R.drawable.icon_mpos)
                            serviceName.add("Micro ATM")
                            activeService.add(activeService1[i])
                        } else if (activeService1[i].serviceTypeID.equals("24", true)) {
                            serviceIcon.add(R.drawable.ic_shopping)
                            serviceName.add("Shopping")
                            activeService.add(activeService1[i])
                        } else if (activeService1[i].serviceTypeID.equals("25", true)) {
                            serviceIcon.add(R.drawable.ic_fastag)
                            serviceName.add("FASTag")
                            activeService.add(activeService1[i])
                        } else if (activeService1[i].serviceTypeID.equals("26", true)) {
                            serviceIcon.add(R.drawable.ic_icon_aeps_two)
                            serviceName.add("AePS2")
                            activeService.add(activeService1[i])
                        } else if (activeService1[i].serviceTypeID.equals("27", true)) {
                            serviceIcon.add(R.drawable.icon_dmt)
                            serviceName.add("Domestic Money Transfer(2)")
                            activeService.add(activeService1[i])
                        }
                        else if (activeService1[i].serviceTypeID.equals("28", true)) {
                            serviceIcon.add(R.drawable.ico_consultation)
                            serviceName.add("Consultation Services")
                            activeService.add(activeService1[i])
                        }
                     else if (activeService1[i].serviceTypeID.equals("29", true)) {
                         serviceIcon.add(R.drawable.icon_pos)
                         serviceName.add("Micro ATM2")
                         activeService.add(activeService1[i])
                     }
                    }
                }
                // Each pass's results go to the grid and card of the section just scanned. The
                // nested checks pick one of the four by the same names listed in sectionType.
                if (sectionType[i1].equals("Travel Services", true)) {
                    if (activeService.size > 0) {
                        setRecyclerView(activeService, serviceIcon, recyclerTravel)
                    } else {
                        cardTravel.visibility = View.GONE
                    }
                } else {
                    if (sectionType[i1].equals("Citizen Services", true)) {
                        if (activeService.size > 0) {
                            setRecyclerView(activeService, serviceIcon, recyclerVCitizon)
                        } else {
                            cardCitizen.visibility = View.GONE
                        }
                    } else {
                        if (sectionType[i1].equals("Recharge & Bill Payments", true)) {
                            if (activeService.size > 0) {
                                setRecyclerView(activeService, serviceIcon, recyclerViewMenu)
                            } else {
                                cardRecharge.visibility = View.GONE
                            }
                        } else {
                            if (sectionType[i1].equals("Financial Services", true)) {
                                if (activeService.size > 0) {
                                    setRecyclerView(activeService, serviceIcon, recyclerVFinianceSr)
                                } else {
                                    cardFinancial.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
                i1++
            }
        }
    }


    /**
     * Sets the adapter only for a non-empty list. Any exception during adapter creation is
     * swallowed and the grid keeps its previous adapter.
     */
    private fun setRecyclerView(activeService2: List<GetDashboardResponseBean.DataBean.ServiceTypeArrayBean>, serviceIcon: ArrayList<Int>, recyclerViewMenu: RecyclerView) {
        try {
            if (activeService2.size > 0) {
                recyclerViewMenu.adapter = getAdapter(serviceIcon, activeService2)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * The listener forwards the tapped tile's service type ID, an Int, to handleServiceClick.
     */
    fun getAdapter(serviceIcon: ArrayList<Int>, activeService2: List<GetDashboardResponseBean.DataBean.ServiceTypeArrayBean>): AdapterRecyclerActiveService {
        return AdapterRecyclerActiveService(activity, serviceIcon, activeService2, object : AdapterRecyclerActiveService.ItemClickListener {
            override fun onItemClick(v: View?, activeServiceId: Int) {
                handleServiceClick(activeServiceId)
            }
        })
    }

    /**
     * Shows a tapped banner full screen in a dialog that only the close icon dismisses. drawableId
     * is ignored for positions above 1, and imgUrl for positions 0 and 1. The loader drawable
     * serves as both the placeholder and the error image.
     */
    private fun openFullScreenDialog(imgUrl: String, drawableId: Int, position: Int) {
        val dialog = Dialog(activity!!)
        dialog.setContentView(R.layout.fullscreen_dailog)
        val window: Window = dialog.window!!
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        val ivFullImage = dialog.findViewById<ImageView>(R.id.ivFullImage)
        val ivClose = dialog.findViewById<ImageView>(R.id.ivClose)
        ivClose.setOnClickListener(View.OnClickListener { dialog.dismiss() })
        // The first two slides are bundled drawables, the rest are loaded from the server
        if (position > 1) {
            Picasso.get().load(imgUrl).placeholder(R.drawable.looooder).error(R.drawable.looooder).into(ivFullImage)
        } else {
            Picasso.get().load(drawableId).placeholder(R.drawable.looooder).error(R.drawable.looooder).into(ivFullImage)
        }
    }

    /**
     * Maps a service type ID to an activity and a Frag_Type extra. IDs 1–8, 10, 11, 12 and 25 open
     * RechargeActivity with Frag_Type equal to the ID. The others go to DMRActivity,
     * Main_Aeps_Activity, WebViewActivity, ShoppingActivity or MATMCashoutActivity with their own
     * codes; for example, 13 opens DMRActivity with 116. Any other ID opens
     * UnderConstractionActivity without an extra. Each branch tests a distinct value, so their
     * order does not matter.
     */
    fun handleServiceClick(serviceTypeId: Int) {
        // Opens the screen that belongs to the clicked service type
        var intent: Intent? = null
        if (serviceTypeId == 1) {
            intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", 1)
        } else if (serviceTypeId == 2) {
            intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", 2)
        } else if (serviceTypeId == 3) {
            intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", 3)
        } else if (serviceTypeId == 4) {
            intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", 4)
        } else if (serviceTypeId == 5) {
            intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", 5)
        } else if (serviceTypeId == 6) {
            intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", 6)
        }else if (serviceTypeId == 10) {
            intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", 10)
        }
        else if (serviceTypeId == 12) {
            intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", 12)
        } else if (serviceTypeId == 7) {
            intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", 7)
        } else if (serviceTypeId == 8) {
            intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", 8)
        } else if (serviceTypeId == 11) {
            intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", 11)
        } else if (serviceTypeId == 13) {
            intent = Intent(context, DMRActivity::class.java)
            intent.putExtra("Frag_Type", 116)
        }else if (serviceTypeId == 14) {
            // Main_Aeps_Activity serves IDs 14, 23 and 26, with Frag_Type 14, 16 and 15
            // respectively.
            intent = Intent(context, Main_Aeps_Activity::class.java)
            intent.putExtra("Frag_Type", 14)
        }else if (serviceTypeId == 9) {
            intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("Frag_Type",126)
        } else if (serviceTypeId == 15) {
            intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("Frag_Type",128)
        } else if (serviceTypeId == 16) {
            intent = Intent(context,WebViewActivity::class.java)
            intent.putExtra("Frag_Type", 129)
        } else if (serviceTypeId == 17) {
            intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("Frag_Type", 130)
        } else if (serviceTypeId == 18) {
            intent = Intent(context,WebViewActivity::class.java)
            intent.putExtra("Frag_Type", 131)
        } else if (serviceTypeId == 19) {
            intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("Frag_Type", 132)
        } else if (serviceTypeId == 20) {
            intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("Frag_Type", 133)
        } else if (serviceTypeId==21){
            intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("Frag_Type",127)
        } else if (serviceTypeId == 22) {
            intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("Frag_Type", 148)
        }else if(serviceTypeId == 23){
            intent= Intent(context, Main_Aeps_Activity::class.java)
            intent.putExtra("Frag_Type", 16)
        }else if(serviceTypeId == 24){
            intent= Intent(context, ShoppingActivity::class.java)
            intent.putExtra("Frag_Type", 150)
        }else if(serviceTypeId == 25){
            intent= Intent(context, RechargeActivity::class.java)
            intent.putExtra("Frag_Type", 25)
        }else if(serviceTypeId == 26){
            intent= Intent(context, Main_Aeps_Activity::class.java)
            intent.putExtra("Frag_Type", 15)
        }else if(serviceTypeId== 27){
            intent= Intent(context, DMRActivity::class.java)
            intent.putExtra("Frag_Type", 117)
        }
        else if(serviceTypeId== 28){
            intent= Intent(context, WebViewActivity::class.java)
            intent.putExtra("Frag_Type", 169)
        }else if(serviceTypeId== 29){
            intent= Intent(context, MATMCashoutActivity::class.java)
            intent.putExtra("Frag_Type", 17)
        }
        else {
            intent = Intent(context, UnderConstractionActivity::class.java)
        }
        // intent is non-null here because the final else always assigns one.
        startActivity(intent)
    }

    /**
     * Resets list on every call. For a non-empty server array, it initialises the slider with the
     * Picasso image loading service and shows the bundled banners followed by the server banners,
     * looping with an interval of 3000. For example, 3 server banners give 5 slides, and a tap on
     * position 3 opens the second server banner. A null or empty array hides the banner card and
     * leaves list empty.
     */
    private fun setBanner(bannerArray: List<GetDashboardResponseBean.DataBean.BannerArrayBean>?) {
        list = ArrayList()
        if (bannerArray != null && bannerArray.size > 0) {
            Slider.init(PicassoImageLoadingService(context))
            // Two bundled banners are shown ahead of the server banners
            val englishBanner = GetDashboardResponseBean.DataBean.BannerArrayBean()
            val hindiBanner = GetDashboardResponseBean.DataBean.BannerArrayBean()
            // Bundled banners carry their drawable resource in id. The click handler passes that
            // id on, or 0 when it is null.
            englishBanner.id = R.drawable.slide_banner_english
            hindiBanner.id = R.drawable.slide_banner_hindi
            (list as ArrayList<GetDashboardResponseBean.DataBean.BannerArrayBean>).add(englishBanner)
            (list as ArrayList<GetDashboardResponseBean.DataBean.BannerArrayBean>).add(hindiBanner)
            (list as ArrayList<GetDashboardResponseBean.DataBean.BannerArrayBean>).addAll(bannerArray)
            // The adapter gets the same list object the click listener indexes, so slide positions
            // and list indices agree.
            val adapter = MainSliderAdapter(list as ArrayList<GetDashboardResponseBean.DataBean.BannerArrayBean>)
            slider.setAdapter(adapter)
            slider.setLoopSlides(true)
            slider.setInterval(3000)
            slider.setOnSlideClickListener(object : OnSlideClickListener {
                override fun onSlideClick(position: Int) {
                    if (list != null) {
                        if (list.size > 0) {
                            // The URL is built for every position, but openFullScreenDialog uses
                            // it only for positions above 1.
                            var imgURl = StringBuilder()
                            imgURl.append("https://www.service-portal.example/")
                            imgURl.append(list[position].bannerImage)
                            imgURl.toString()
                            val id = list[position].id
                            if (id != null) {
                                openFullScreenDialog(imgURl.toString(), id, position)
                            } else {
                                openFullScreenDialog(imgURl.toString(), 0, position)
                            }
                        }
                    }
                }
            })
        } else {
            card_banner.visibility = View.GONE
        }
    }

    /**
     * Dispatches by view identity. The three image icons and the two text links hand a screen code
     * to MainActivity, and both refresh icons reload the balance. Any other view does nothing.
     */
    override fun onClick(v: View) {
        if (v == imgFundTransfer) {
            mainActivity.fundRequestIntent(108)
        } else if (v == imgFundRequest) {
            mainActivity.fundRequestIntent(106)
        } else if (v == imgPassBook) {
            mainActivity.historyIntent(104)
        } else if (v == tv_movetobnk) {
            mainActivity.CallIntentWebView3(165)
        } else if (v == tv_addmoney) {
            mainActivity.fundRequestIntent(125)
        } else if (v == iv_refresh) {
            CallAPIGetBalance()
        } else if (v == iv_refreshagin) {
            CallAPIGetBalance()
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all of its data comes from the requests fired in
         * onCreateView.
         */
        fun newInstance(): HomePageFragment {
            val fragment = HomePageFragment()
            return fragment
        }
    }
}
