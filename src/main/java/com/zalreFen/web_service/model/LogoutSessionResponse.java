package com.zalreFen.web_service.model;

/**
 * Answer of Logout.
 */
public class LogoutSessionResponse {

    private String StatusCode;
    private String Message;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }
}
