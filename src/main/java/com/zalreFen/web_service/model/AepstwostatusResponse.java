package com.zalreFen.web_service.model;

/**
 * Answer of GetAepsResponse (the AePS2 result sent to the server).
 */
public class AepstwostatusResponse {

    private String StatusCode;
    private String Message;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }
}
