/*
 * Holds one DataBean per service and operator pair. Commission and CommissionType stay separate
 * strings, so a screen must join them itself; the account test expects a row shown as Commission:
 * 3.00 (%).
 */
package com.zalreFen.web_service.model;

import java.util.List;

/**
 * Answer of ActionName "GetCommission": the member's commission per service and operator.
 */
public class GetCommissionResponseBean extends ResponseBean {

    /**
     * Null when the answer has no Data, which differs from an empty list.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String ServiceTypeName;
        private String OperatorName;
        private String Commission;
        private String CommissionType;

        public String getServiceTypeName() {
            return ServiceTypeName;
        }

        public String getOperatorName() {
            return OperatorName;
        }

        public String getCommission() {
            return Commission;
        }

        public String getCommissionType() {
            return CommissionType;
        }
    }
}
