package com.zalreFen.web_service.model;

/**
 * Answer of RaiseDispute.
 */
public class GetRaiseDisputResponseBean {

    private String StatusCode;
    private String Message;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }
}
