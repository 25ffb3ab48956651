package com.zalreFen.web_service.model;

import java.util.List;

/**
 * Answer of ActionName "GetCommission": the member's commission per service and operator.
 */
public class GetCommissionResponseBean extends ResponseBean {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {
        private String ServiceTypeName;
        private String OperatorName;
        private String Commission;
        private String CommissionType;

        public DataBean() {
        }

        public String getServiceTypeName() {
            return ServiceTypeName;
        }

        public void setServiceTypeName(String ServiceTypeName) {
            this.ServiceTypeName = ServiceTypeName;
        }

        public String getOperatorName() {
            return OperatorName;
        }

        public void setOperatorName(String OperatorName) {
            this.OperatorName = OperatorName;
        }

        public String getCommission() {
            return Commission;
        }

        public void setCommission(String Commission) {
            this.Commission = Commission;
        }

        public String getCommissionType() {
            return CommissionType;
        }

        public void setCommissionType(String CommissionType) {
            this.CommissionType = CommissionType;
        }
    }
}
