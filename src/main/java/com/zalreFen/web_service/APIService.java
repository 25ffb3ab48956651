package com.zalreFen.web_service;

import com.zalreFen.web_service.model.AepsResponseBean;
import com.zalreFen.web_service.model.GetBrowsePlanResponseBean;
import com.zalreFen.web_service.model.GetHistoryResponseBean;
import com.zalreFen.web_service.model.GetCommissionResponseBean;
import com.zalreFen.web_service.model.GetAepsHistoryResponseBean;
import com.zalreFen.web_service.model.AepstwostatusResponse;
import com.zalreFen.web_service.model.CustomerInfoResponse;
import com.zalreFen.web_service.model.GetBalanceResponseBean;
import com.zalreFen.web_service.model.GetDashboardResponseBean;
import com.zalreFen.web_service.model.GetFrundTransferResponseBean;
import com.zalreFen.web_service.model.GetLockedBalanceResponseBean;
import com.zalreFen.web_service.model.GetLoginDetailResponseBean;
import com.zalreFen.web_service.model.GetMemberDetailResponseBean;
import com.zalreFen.web_service.model.GetNotificationResponseBean;
import com.zalreFen.web_service.model.GetOperatorBillFetchResponseBean;
import com.zalreFen.web_service.model.GetOperatorFetchResponseBean;
import com.zalreFen.web_service.model.GetRaiseDisputResponseBean;
import com.zalreFen.web_service.model.GetRechargeResponseBean;
import com.zalreFen.web_service.model.LogoutSessionResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend. Every call posts one form field, "RequestJson": a JSON object whose "ActionName"
 * names the action, with its values. The ActionNames each method is used with are noted.
 */
public interface APIService {

    /** Login, RemoveDeviceToken. */
    @FormUrlEncoded
    @POST("api")
    Call<GetLoginDetailResponseBean> getLoginDetails(@FieldMap Map<String, String> params);

    /** ValidateTPINMemberLogin. */
    @FormUrlEncoded
    @POST("api")
    Call<GetLoginDetailResponseBean> getTPINVerify(@FieldMap Map<String, String> params);

    /** Logout. */
    @FormUrlEncoded
    @POST("api")
    Call<LogoutSessionResponse> getLogoutsessionResponse(@FieldMap Map<String, String> params);

    /** GetAllBalance. */
    @FormUrlEncoded
    @POST("api")
    Call<GetBalanceResponseBean> getBalance(@FieldMap Map<String, String> params);

    /** GetImportantData. */
    @FormUrlEncoded
    @POST("api")
    Call<GetDashboardResponseBean> getDashboard(@FieldMap Map<String, String> params);

    /** GetLockedBalance. */
    @FormUrlEncoded
    @POST("api")
    Call<GetLockedBalanceResponseBean> getGetLockedBalance(@FieldMap Map<String, String> params);

    /** GetImportantSetting, GETUPITRANSACTIONSTATUS. */
    @FormUrlEncoded
    @POST("api")
    Call<AepsResponseBean> getAepsKeyResponse(@FieldMap Map<String, String> params);

    /** GetAepsResponse. */
    @FormUrlEncoded
    @POST("api")
    Call<AepstwostatusResponse> getAepsTransResponse(@FieldMap Map<String, String> params);

    /** FundTransfer, DownlineFundTransfer, AddFundRequest. */
    @FormUrlEncoded
    @POST("api")
    Call<GetFrundTransferResponseBean> getFundTransfer(@FieldMap Map<String, String> params);

    /** OperatorFetch. */
    @FormUrlEncoded
    @POST("api")
    Call<GetOperatorFetchResponseBean> getOperatorFetch(@FieldMap Map<String, String> params);

    /** RaiseDispute. */
    @FormUrlEncoded
    @POST("api")
    Call<GetRaiseDisputResponseBean> getRaiseDisput(@FieldMap Map<String, String> params);

    /** Recharge (recharges and bill payments). */
    @FormUrlEncoded
    @POST("api")
    Call<GetRechargeResponseBean> getRecharge(@FieldMap Map<String, String> params);

    /** BillFetch. */
    @FormUrlEncoded
    @POST("api")
    Call<GetOperatorBillFetchResponseBean> getOperatorBillFetch(@FieldMap Map<String, String> params);

    /** CustomerInfo, DTHHeavyRefresh. */
    @FormUrlEncoded
    @POST("api")
    Call<CustomerInfoResponse> getCustomerInfo(@FieldMap Map<String, String> params);

    /** GetRemitter (remitter with beneficiaries). */
    @FormUrlEncoded
    @POST("api")
    Call<GetDMRLoginResponseBean> getDMRLogin(@FieldMap Map<String, String> params);

    /** BrowsePlan, ROffer. */
    @FormUrlEncoded
    @POST("api")
    Call<GetBrowsePlanResponseBean> getBrowsePlan(@FieldMap Map<String, String> params);

    /** GetHistory (passbook, recharge, dispute). */
    @FormUrlEncoded
    @POST("api")
    Call<GetHistoryResponseBean> getHistory(@FieldMap Map<String, String> params);

    /** GetCommission. */
    @FormUrlEncoded
    @POST("api")
    Call<GetCommissionResponseBean> getCommission(@FieldMap Map<String, String> params);

    /** ChangePassword, ChangeTPIN, UpdateProfile. */
    @FormUrlEncoded
    @POST("api")
    Call<LogoutSessionResponse> getProfileSetting(@FieldMap Map<String, String> params);

    /** GetAepsHistory. */
    @FormUrlEncoded
    @POST("api")
    Call<GetAepsHistoryResponseBean> getAepsHistory(@FieldMap Map<String, String> params);

    /** GetNotification. */
    @FormUrlEncoded
    @POST("api")
    Call<GetNotificationResponseBean> getNotification(@FieldMap Map<String, String> params);

    /** ReadNotification. */
    @FormUrlEncoded
    @POST("api")
    Call<LogoutSessionResponse> getReadNotification(@FieldMap Map<String, String> params);

    /** GetMemberByMobile, GetDownlineMember, GetUPIDetail. */
    @FormUrlEncoded
    @POST("api")
    Call<GetMemberDetailResponseBean> getMemberDetail(@FieldMap Map<String, String> params);

    /** GetMyFundRequest, GetDownlineFundRequest. */
    @FormUrlEncoded
    @POST("api")
    Call<GetHistoryResponseBean> getFundRequestList(@FieldMap Map<String, String> params);
}
