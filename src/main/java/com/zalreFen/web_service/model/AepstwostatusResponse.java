package com.zalreFen.web_service.model;

/**
 * Answer of GetAepsResponse (the AePS2 result sent to the server).
 */
public class AepstwostatusResponse extends ResponseBean {

}
