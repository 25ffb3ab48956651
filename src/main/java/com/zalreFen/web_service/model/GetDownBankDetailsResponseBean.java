package com.zalreFen.web_service.model;

/**
 * Answer of ForgotPassword.
 */
public class GetDownBankDetailsResponseBean {

    private String StatusCode;
    private String Message;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }
}
