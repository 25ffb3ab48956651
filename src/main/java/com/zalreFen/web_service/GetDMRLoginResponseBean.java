package com.zalreFen.web_service;

import com.zalreFen.web_service.model.ResponseBean;

import java.util.List;

/**
 * Answer of the money-transfer (DMR) remitter login: the remitter and the beneficiaries in Data
 * (one object).
 */
public class GetDMRLoginResponseBean extends ResponseBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private RemitterBean Remitter;
        private List<BeneficiaryBean> Beneficiary;

        public RemitterBean getRemitter() {
            return Remitter;
        }

        public List<BeneficiaryBean> getBeneficiary() {
            return Beneficiary;
        }

        /** The sender of a money transfer. */
        public static class RemitterBean {
            private String Name;
            private String Mobile;

            public String getName() {
                return Name;
            }

            public String getMobile() {
                return Mobile;
            }
        }

        /**
         * A receiver of a remitter. Its JSON keys are lower-case (id, name, account, ifsc, bank,
         * mobile): the transfer screens read the same JSON with org.json under these names.
         */
        public static class BeneficiaryBean {
            private String id;
            private String name;
            private String account;
            private String ifsc;
            private String bank;
            private String mobile;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAccount() {
                return account;
            }

            public String getIfsc() {
                return ifsc;
            }

            public String getBank() {
                return bank;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
