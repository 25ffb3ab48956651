package com.zalreFen.utils;

import com.zalreFen.web_service.model.CustomerInfoResponse;

import java.util.List;

/**
 * Receives the customer information the server gave for a DTH number.
 */
public interface CustomerInfoClickListner {
    void onClick(List<CustomerInfoResponse.Datum> datumList);
}
