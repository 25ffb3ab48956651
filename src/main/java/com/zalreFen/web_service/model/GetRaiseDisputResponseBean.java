package com.zalreFen.web_service.model;

/**
 * Answer of RaiseDispute.
 */
public class GetRaiseDisputResponseBean extends ResponseBean {

}
