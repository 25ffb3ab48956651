/*
 * Data here is a single bean, not a list, so the answer's Data must be a JSON object. Reading it
 * needs only a null check and no index.
 */
package com.zalreFen.web_service.model;

/**
 * Answer of FundTransfer / DownlineFundTransfer: the transfer in Data (one object).
 */
public class GetFrundTransferResponseBean extends ResponseBean {

    /**
     * Null when the transfer answer has no Data, for example when only a status and message were
     * returned.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private String ToMobile;
        private String ToMemberInfo;
        private String DateTime;
        private String AmountTransferred;
        private String TransactionID;

        public String getToMobile() {
            return ToMobile;
        }

        public String getToMemberInfo() {
            return ToMemberInfo;
        }

        public String getDateTime() {
            return DateTime;
        }

        public String getAmountTransferred() {
            return AmountTransferred;
        }

        public String getTransactionID() {
            return TransactionID;
        }
    }
}
