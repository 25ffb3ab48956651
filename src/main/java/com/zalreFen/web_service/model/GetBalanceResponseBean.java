/*
 * Holds the wallet balances as strings in the first DataBean of Data. Nothing here parses them, so
 * a blank or non-numeric value reaches the caller unchanged.
 */
package com.zalreFen.web_service.model;

import java.util.List;

/**
 * Answer of GetAllBalance: the member's wallets in Data[0].
 */
public class GetBalanceResponseBean extends ResponseBean {

    /**
     * Null if the answer has no Data, so reading Data.get(0) needs a check first.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String WalletBalance;
        private String CreditBalance;
        private String LockedBalance;
        private String MicroATMBalance;

        public String getWalletBalance() {
            return WalletBalance;
        }

        public String getCreditBalance() {
            return CreditBalance;
        }

        public String getLockedBalance() {
            return LockedBalance;
        }

        public String getMicroATMBalance() {
            return MicroATMBalance;
        }
    }
}
