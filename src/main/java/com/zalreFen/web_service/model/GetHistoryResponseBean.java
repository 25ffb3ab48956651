/*
 * Holds history rows, one DataBean each, for a transaction's number, operator, amount, status and
 * balance. Every field is the raw string, so Status checks compare text and Amount or Balance must
 * be parsed before arithmetic.
 */
package com.zalreFen.web_service.model;

import java.util.List;

/**
 * Answer of ActionName "GetHistory": passbook, recharge or dispute rows of the member.
 */
public class GetHistoryResponseBean extends ResponseBean {

    /**
     * Null when the answer has no Data; an empty list means no rows to show.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String TransID;
        private String Number;
        private String OperatorName;
        private String Amount;
        private String Status;
        private String DateTime;
        private String Description;
        /**
         * Balance is a separate string per row, so the list order alone decides which row shows
         * the latest balance.
         */
        private String Balance;

        public String getTransID() {
            return TransID;
        }

        public String getNumber() {
            return Number;
        }

        public String getOperatorName() {
            return OperatorName;
        }

        public String getAmount() {
            return Amount;
        }

        public String getStatus() {
            return Status;
        }

        public String getDateTime() {
            return DateTime;
        }

        public String getDescription() {
            return Description;
        }

        public String getBalance() {
            return Balance;
        }
    }
}
