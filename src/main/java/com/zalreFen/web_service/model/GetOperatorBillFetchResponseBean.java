package com.zalreFen.web_service.model;

/**
 * Answer of BillFetch: the bill in Data (one object). The DataBean, as Gson JSON, is what
 * BillFetchDialogFragment reads from its "Frag_Type" argument.
 */
public class GetOperatorBillFetchResponseBean extends ResponseBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private String Customername;
        private String Dueamount;
        private String Duedate;
        private String Billnumber;
        private String Billdate;

        public String getCustomername() {
            return Customername;
        }

        public String getDueamount() {
            return Dueamount;
        }

        public String getDuedate() {
            return Duedate;
        }

        public String getBillnumber() {
            return Billnumber;
        }

        public String getBilldate() {
            return Billdate;
        }
    }
}
