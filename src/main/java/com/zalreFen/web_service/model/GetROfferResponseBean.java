package com.zalreFen.web_service.model;

import java.util.List;

public class GetROfferResponseBean {
    private String StatusCode;
    private String Message;
    private List<DataBean> Data;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String Amount;
        private String Validity;
        private String Description;

        public String getAmount() {
            return Amount;
        }

        public String getValidity() {
            return Validity;
        }

        public String getDescription() {
            return Description;
        }
    }
}
