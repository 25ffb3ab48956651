/*
 * Wraps the AePS history answer as DataBean rows, one per transaction. Every value is a string
 * exactly as received, so amounts and dates must be parsed before any arithmetic or sorting.
 */
package com.zalreFen.web_service.model;

import java.util.List;

/**
 * Answer of ActionName "GetAepsHistory": the member's own or downline AePS transactions.
 */
public class GetAepsHistoryResponseBean extends ResponseBean {
    /**
     * Null when the answer carries no Data; an empty list yields zero rows, and both cases need
     * handling before iterating.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        /**
         * TransID is kept as text, so a leading zero or a non-numeric id survives unchanged.
         */
        private String TransID;
        private String Amount;
        private String Status;
        private String BankName;
        private String AadhaarNo;
        private String DateTime;
        private String Service;

        public String getTransID() {
            return TransID;
        }

        public String getAmount() {
            return Amount;
        }

        public String getStatus() {
            return Status;
        }

        public String getBankName() {
            return BankName;
        }

        public String getAadhaarNo() {
            return AadhaarNo;
        }

        public String getDateTime() {
            return DateTime;
        }

        public String getService() {
            return Service;
        }
    }
}
