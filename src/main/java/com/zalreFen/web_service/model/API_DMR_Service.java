package com.zalreFen.web_service.model;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The money-transfer side of the backend; same transport as APIService (one "RequestJson" form
 * field carrying the ActionName and the values).
 */
public interface API_DMR_Service {

    /** MoneyTransfer, MoneyTransfer_2 (Transfer_OTP "INITIATE" first, then the OTP or ""). */
    @FormUrlEncoded
    @POST("api")
    Call<GetMoneyTransferResponseBean> getMoneyTransfer(@FieldMap Map<String, String> params);

    /** ForgotPassword. */
    @FormUrlEncoded
    @POST("api")
    Call<GetDownBankDetailsResponseBean> getDownBank(@FieldMap Map<String, String> params);
}
