package com.zalreFen.web_service.model;

import java.util.List;

/**
 * Answer of GetMemberByMobile and GetDownlineMember (the members in Data) and of GetUPIDetail (the
 * reseller's UPI id and name in Data[0]).
 */
public class GetMemberDetailResponseBean extends ResponseBean {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String MsrNo;
        private String Name;
        private String FirmName;
        private String MobileNo;
        private String MemberInfo;
        private String UPIID;

        public String getMsrNo() {
            return MsrNo;
        }

        public String getName() {
            return Name;
        }

        public String getFirmName() {
            return FirmName;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public String getMemberInfo() {
            return MemberInfo;
        }

        public String getUPIID() {
            return UPIID;
        }
    }
}
