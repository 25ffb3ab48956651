/*
 * Carries the Data list of a DTH customer answer on top of the status and message from
 * ResponseBean. Each Datum is a flat set of strings that can only be read through getters.
 */
package com.zalreFen.web_service.model;

import java.util.List;

/**
 * Answer of CustomerInfo and DTHHeavyRefresh for a DTH number. CustomerInfo fills CustomerName,
 * Balance, NextRechargeDate, MonthlyRecharge, Status and PlanName; DTHHeavyRefresh fills CustName
 * and Desc.
 */
public class CustomerInfoResponse extends ResponseBean {

    /**
     * Nothing here initialises Data, so it stays null when the answer has none. Reading its first
     * element therefore needs a null check and an empty check.
     */
    private List<Datum> Data;

    public List<Datum> getData() {
        return Data;
    }

    /**
     * A Datum has no setters, so code outside it can only fill it by reflection. Every field a
     * given call leaves out stays null.
     */
    public static class Datum {
        private String CustName;
        private String Desc;
        private String CustomerName;
        private String Balance;
        private String NextRechargeDate;
        private String MonthlyRecharge;
        private String Status;
        private String PlanName;

        public String getCustName() {
            return CustName;
        }

        public String getDesc() {
            return Desc;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public String getBalance() {
            return Balance;
        }

        public String getNextRechargeDate() {
            return NextRechargeDate;
        }

        public String getMonthlyRecharge() {
            return MonthlyRecharge;
        }

        public String getStatus() {
            return Status;
        }

        public String getPlanName() {
            return PlanName;
        }
    }
}
