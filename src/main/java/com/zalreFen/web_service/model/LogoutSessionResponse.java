package com.zalreFen.web_service.model;

/**
 * Answer of Logout.
 */
public class LogoutSessionResponse extends ResponseBean {

}
