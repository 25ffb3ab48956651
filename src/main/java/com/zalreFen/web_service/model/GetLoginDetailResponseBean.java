/*
 * Returns the member record of a login or session answer inside a list, where the first DataBean
 * is the member. Ids, contact values and both verification flags are strings, so the flags are
 * compared as text rather than parsed as booleans.
 */
package com.zalreFen.web_service.model;

import java.util.List;

/**
 * Answer of Login, ValidateTPINMemberLogin and RemoveDeviceToken. Data holds the member.
 */
public class GetLoginDetailResponseBean extends ResponseBean {

    /**
     * Null when the answer has no Data. Reading the member needs both a null check and an empty
     * check before get(0).
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String MemberID;
        /**
         * MsrNo and MemberID are separate ids kept as strings; the caller picks which one a later
         * request needs.
         */
        private String MsrNo;
        private String Name;
        private String MobileNo;
        private String Email;
        private String MemberImage;
        /**
         * Kept as the received text, so formatting it for display or comparing dates needs parsing
         * first.
         */
        private String LastLoginDate;
        private String IsMobileVerify;
        private String IsEmailVerify;

        public String getMemberID() {
            return MemberID;
        }

        public String getMsrNo() {
            return MsrNo;
        }

        public String getName() {
            return Name;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public String getEmail() {
            return Email;
        }

        public String getMemberImage() {
            return MemberImage;
        }

        public String getLastLoginDate() {
            return LastLoginDate;
        }

        /** "True" when the mobile number is verified. */
        public String getIsMobileVerify() {
            return IsMobileVerify;
        }

        /** "True" when the e-mail address is verified. */
        public String getIsEmailVerify() {
            return IsEmailVerify;
        }
    }
}
