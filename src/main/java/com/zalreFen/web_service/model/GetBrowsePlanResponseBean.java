/*
 * Lists the plans of a browse-plan answer; each DataBean gives an amount, a validity and a
 * description as unparsed strings.
 */
package com.zalreFen.web_service.model;

import java.util.List;

public class GetBrowsePlanResponseBean extends ResponseBean {
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String Amount;
        private String Validity;
        private String Description;

        public String getAmount() {
            return Amount;
        }

        public String getValidity() {
            return Validity;
        }

        public String getDescription() {
            return Description;
        }
    }
}
