/*
 * Gives the one transaction a recharge or bill payment produced as a single DataBean in Data, not
 * in a list. Its Status text decides which outcome the caller shows, and every other field, the
 * amount included, is a raw string.
 */
package com.zalreFen.web_service.model;

/**
 * Answer of Recharge (recharges and bill payments): the recorded transaction in Data (one
 * object), with what the receipt shows.
 */
public class GetRechargeResponseBean extends ResponseBean {

    /**
     * Null when the answer carries no transaction, so Status cannot be read until this is checked.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private String TransID;
        /** "Success", "Failed" or "Pending". */
        private String Status;
        private String Amount;
        private String RechargeNumber;
        private String OperatorName;
        private String OperatorImage;
        /**
         * The message passed on for the transaction, kept apart from the top-level Message of
         * ResponseBean.
         */
        private String APIMessage;
        private String DateTime;

        public String getTransID() {
            return TransID;
        }

        public String getStatus() {
            return Status;
        }

        public String getAmount() {
            return Amount;
        }

        public String getRechargeNumber() {
            return RechargeNumber;
        }

        public String getOperatorName() {
            return OperatorName;
        }

        public String getOperatorImage() {
            return OperatorImage;
        }

        public String getAPIMessage() {
            return APIMessage;
        }

        public String getDateTime() {
            return DateTime;
        }
    }
}
