package com.zalreFen.web_service.model;

import java.util.List;

/**
 * Answer of ActionName "GetAepsHistory": the member's own or downline AePS transactions.
 */
public class GetAepsHistoryResponseBean extends ResponseBean {
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {
        private String TransID;
        private String Amount;
        private String Status;
        private String BankName;
        private String AadhaarNo;
        private String DateTime;
        private String Service;

        public DataBean() {
        }

        public String getTransID() {
            return TransID;
        }

        public void setTransID(String TransID) {
            this.TransID = TransID;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getBankName() {
            return BankName;
        }

        public void setBankName(String BankName) {
            this.BankName = BankName;
        }

        public String getAadhaarNo() {
            return AadhaarNo;
        }

        public void setAadhaarNo(String AadhaarNo) {
            this.AadhaarNo = AadhaarNo;
        }

        public String getDateTime() {
            return DateTime;
        }

        public void setDateTime(String DateTime) {
            this.DateTime = DateTime;
        }

        public String getService() {
            return Service;
        }

        public void setService(String Service) {
            this.Service = Service;
        }
    }
}
