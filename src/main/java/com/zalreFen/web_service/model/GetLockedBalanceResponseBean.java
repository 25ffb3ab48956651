package com.zalreFen.web_service.model;

import java.util.List;

/**
 * Answer of GetLockedBalance: the locked part of the wallet in Data[0].
 */
public class GetLockedBalanceResponseBean extends ResponseBean {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String LockedBalance;

        public String getLockedBalance() {
            return LockedBalance;
        }
    }
}
