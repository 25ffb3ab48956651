package com.zalreFen.web_service.model;

/**
 * What every answer of the backend carries: StatusCode ("0" = success, "-1" = session ended) and Message.
 */
public class ResponseBean {

    private String StatusCode;
    private String Message;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }
}
