package com.zalreFen.web_service.model;

/**
 * Answer of MoneyTransfer / MoneyTransfer_2. The first step (Transfer_OTP "INITIATE") carries only
 * a Message; the second carries the transfer in Data (one object).
 */
public class GetMoneyTransferResponseBean extends ResponseBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private String Status;
        private String APIMessage;
        private String DateTime;
        private String Amount;
        private String OperatorReference;
        private String AgentID;

        public String getStatus() {
            return Status;
        }

        public String getAPIMessage() {
            return APIMessage;
        }

        public String getDateTime() {
            return DateTime;
        }

        public String getAmount() {
            return Amount;
        }

        public String getOperatorReference() {
            return OperatorReference;
        }

        public String getAgentID() {
            return AgentID;
        }
    }
}
