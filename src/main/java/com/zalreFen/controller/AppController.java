package com.zalreFen.controller;

import android.app.Application;

import com.squareup.picasso.Picasso;

import com.zalreFen.web_service.GetDMRLoginResponseBean;
import com.zalreFen.web_service.model.GetDashboardResponseBean;

import java.util.ArrayList;

/**
 * The application class. Holds the values the server or the build would give and the state that
 * the screens share (login, balances, operators and circles of the dashboard, the DMR remitter).
 */
public class AppController extends Application {

    public static String resellerMsrNo = "1";
    /** "B2C" switches the account, wallet and history tabs; anything else is B2B. */
    public static String appType = "B2B";
    /** "1" shows the review screen before a recharge is paid. */
    public static String SummaryDetailShow = "1";
    /** "1" shows the transfer summary after the OTP. */
    public static String DMRSummaryDetailShow = "1";
    /** "1" asks for the money-transfer OTP. */
    public static String OTPDailogShow = "1";

    public static String loginId = "";
    public static String loginPassword = "";

    public static String balance = "0";
    public static String creditbalance = "0";
    public static String lockedbalance = "0";
    public static String microatmbalance = "0";

    public static ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean> operatorList = new ArrayList<>();
    public static ArrayList<GetDashboardResponseBean.DataBean.CircleArrayBean> circleList = new ArrayList<>();

    /** Set by the DMR screen once the remitter has logged in. */
    public static GetDMRLoginResponseBean.DataBean.RemitterBean remitterBean;

    @Override
    public void onCreate() {
        super.onCreate();
        // Picasso.get() needs a context: the build merges no library manifest, so no PicassoProvider gives it one.
        Picasso.setSingletonInstance(new Picasso.Builder(this).build());
    }
}
