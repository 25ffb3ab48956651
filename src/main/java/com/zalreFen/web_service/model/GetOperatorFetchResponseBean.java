package com.zalreFen.web_service.model;

/**
 * Answer of OperatorFetch: the operator and circle of a mobile number in Data (one object).
 */
public class GetOperatorFetchResponseBean extends ResponseBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private String OperatorID;
        private String CircleID;

        public String getOperatorID() {
            return OperatorID;
        }

        public String getCircleID() {
            return CircleID;
        }
    }
}
