package com.zalreFen.web_service.model;

/**
 * Answer of ForgotPassword.
 */
public class GetDownBankDetailsResponseBean extends ResponseBean {

}
