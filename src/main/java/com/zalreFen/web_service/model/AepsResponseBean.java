/*
 * A Gson model that RetrofitBuilder's converter fills when APIService.getAepsKeyResponse answers.
 * Field names copy the JSON keys exactly because Gson matches them by name, so renaming a field
 * silently drops its value. Data nests two lists of key records, each reached through its getter.
 */
package com.zalreFen.web_service.model;

import java.util.List;

/**
 * Answer of GetImportantSetting (the AePS keys of the member in Data[0]) and of
 * GETUPITRANSACTIONSTATUS (StatusCode and Message only).
 */
public class AepsResponseBean extends ResponseBean {

    /**
     * Gson leaves this null when the answer has no Data key, as in a status-only reply, so callers
     * must check it before reading index 0.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        /**
         * Either list stays null when its key is absent; the getters return them exactly as
         * parsed.
         */
        private List<NetPaisa_DataBean> NetPaisa_Data;
        private List<Mahagram_DataBean> Mahagram_Data;

        public List<NetPaisa_DataBean> getNetPaisa_Data() {
            return NetPaisa_Data;
        }

        public List<Mahagram_DataBean> getMahagram_Data() {
            return Mahagram_Data;
        }

        /** AePS2 onboarding of the member. */
        public static class NetPaisa_DataBean {
            private String AccessKey;
            private String Agent_id;

            public String getAccessKey() {
                return AccessKey;
            }

            public String getAgent_id() {
                return Agent_id;
            }
        }

        /** The member's keys for the Mahagram AePS SDK. */
        public static class Mahagram_DataBean {
            /**
             * Strings are kept as the server sent them, with no checks or trimming.
             */
            private String Saltkey;
            private String Secretkey;
            private String Bc_id;
            private String Bc_userid;
            private String Bc_email;
            private String Bc_phone1;
            private String Cpid;

            public String getSaltkey() {
                return Saltkey;
            }

            public String getSecretkey() {
                return Secretkey;
            }

            public String getBc_id() {
                return Bc_id;
            }

            public String getBc_userid() {
                return Bc_userid;
            }

            public String getBc_email() {
                return Bc_email;
            }

            public String getBc_phone1() {
                return Bc_phone1;
            }

            public String getCpid() {
                return Cpid;
            }
        }
    }
}
