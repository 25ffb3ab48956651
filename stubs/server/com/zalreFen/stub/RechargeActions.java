// Part of the backend stub server (stubs/server, see StubServer.java): the actions of one part of the app.
package com.zalreFen.stub;

import static com.zalreFen.stub.StubServer.amount;
import static com.zalreFen.stub.StubServer.answer;
import static com.zalreFen.stub.StubServer.money;
import static com.zalreFen.stub.StubServer.str;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stub server's actions for recharges and bill payments. The "Recharge" part of the data holds the
 * number series (operator and circle of a mobile number), plans, R-offers, bills, DTH customers and the
 * operators that are down (their recharges fail and nothing is debited).
 */
final class RechargeActions {

    private RechargeActions() {
    }

    static void register(StubServer s) {
        s.secured("OperatorFetch", (req, m) -> {
            String number = str(req, "RechargeNumber");
            for (Map<String, Object> series : rows(s, "NumberSeries")) {
                if (number.startsWith(str(series, "Prefix"))) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("OperatorID", str(series, "Postpaid".equalsIgnoreCase(str(req, "Type")) ? "Postpaid" : "Prepaid"));
                    d.put("CircleID", str(series, "CircleID"));
                    return answer("0", "Success", d);
                }
            }
            return answer("1", "Operator not found for " + number, null);
        });
        s.secured("BrowsePlan", (req, m) -> {
            List<Map<String, Object>> plans = new ArrayList<>();
            for (Map<String, Object> p : rows(s, "Plans")) {
                if (str(p, "OperatorID").equals(str(req, "OperatorID"))
                        && (str(p, "CircleID").isEmpty() || str(p, "CircleID").equals(str(req, "CircleID")))) {
                    plans.add(p);
                }
            }
            return plans.isEmpty() ? answer("1", "No plans found", null) : answer("0", "Success", plans);
        });
        s.secured("ROffer", (req, m) -> {
            List<Map<String, Object>> offers = new ArrayList<>();
            for (Map<String, Object> o : rows(s, "Offers")) {
                if (matches(o, req, "MobileNumber")) {
                    offers.add(o);
                }
            }
            return offers.isEmpty() ? answer("1", "No offers for this number", null) : answer("0", "Success", offers);
        });
        s.secured("BillFetch", (req, m) -> {
            Map<String, Object> bill = row(s, "Bills", req, "RechargeNumber");
            return bill == null || "Paid".equals(str(bill, "Status")) ? answer("1", "No bill due for " + str(req, "RechargeNumber"), null)
                    : answer("0", "Success", bill);
        });
        StubServer.MemberAction customer = (req, m) -> {
            Map<String, Object> c = row(s, "DTHCustomers", req, "RechargeNumber");
            if (c == null) {
                return answer("1", "Customer not found for " + str(req, "RechargeNumber"), null);
            }
            if ("CustomerInfo".equals(str(req, "ActionName"))) {
                return answer("0", "Success", List.of(c));
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("CustName", c.get("CustomerName"));
            d.put("Desc", "Heavy refresh sent to " + str(c, "Number") + ": " + str(c, "PlanName") + " is restored within 15 minutes.");
            return answer("0", "Success", List.of(d));
        };
        s.secured("CustomerInfo", customer);
        s.secured("DTHHeavyRefresh", customer);
        s.secured("Recharge", (req, m) -> recharge(s, req, m));
        s.secured("RaiseDispute", (req, m) -> {
            String id = str(req, "TransID");
            Map<String, Object> paid = null;
            for (Map<String, Object> t : s.table("Transactions")) {
                if (str(t, "LoginID").equals(str(m, "LoginID")) && id.equals(str(t, "DisputeOf"))) {
                    return answer("1", "A dispute is already raised for " + id, null);
                }
                if (str(t, "LoginID").equals(str(m, "LoginID")) && str(t, "TransactionID").equals(id)) {
                    paid = t;
                }
            }
            if (paid == null || "Dispute".equals(str(paid, "Type"))) {
                return answer("1", "Transaction " + id + " not found", null);
            }
            if (str(req, "Remark").isEmpty()) {
                return answer("1", "Enter Remark", null);
            }
            Map<String, Object> d = s.record(m, "Dispute", money(paid, "Amount"), "Pending");
            d.put("DisputeOf", id);
            d.put("Number", paid.get("Number"));
            d.put("OperatorName", paid.get("OperatorName"));
            d.put("Description", str(req, "Remark"));
            return answer("0", "Dispute " + d.get("TransactionID") + " raised for " + id, null);
        });
    }

    /** Pays a recharge or bill from the wallet; a down operator records a failed recharge and debits nothing. */
    private static Map<String, Object> recharge(StubServer s, Map<String, Object> req, Map<String, Object> m) {
        Map<String, Object> op = null;
        for (Map<String, Object> o : s.table("Operators")) {
            if (str(o, "OperatorID").equals(str(req, "OperatorID"))) {
                op = o;
            }
        }
        String number = str(req, "RechargeNumber");
        BigDecimal amount = str(req, "RechargeAmount").matches("\\d+(\\.\\d+)?") ? new BigDecimal(str(req, "RechargeAmount")) : BigDecimal.ZERO;
        if (op == null) {
            return answer("1", "Invalid Operator", null);
        }
        if (number.isEmpty() || amount.signum() <= 0) {
            return answer("1", "Invalid number or amount", null);
        }
        BigDecimal wallet = money(m, "WalletBalance");
        if (wallet.compareTo(amount) < 0) {
            return answer("1", "Insufficient wallet balance", null);
        }
        boolean down = ((List<?>) part(s).get("DownOperators")).contains(str(op, "OperatorID"));
        if (!down) {
            wallet = wallet.subtract(amount);
            m.put("WalletBalance", wallet);
            Map<String, Object> bill = row(s, "Bills", req, "RechargeNumber");
            if (bill != null) {
                bill.put("Status", "Paid");
            }
            Map<String, Object> c = row(s, "DTHCustomers", req, "RechargeNumber");
            if (c != null) {
                c.put("Balance", amount(money(c, "Balance").add(amount)));
            }
        }
        Map<String, Object> t = s.record(m, "Recharge", amount, down ? "Failed" : "Success");
        t.put("Number", number);
        t.put("OperatorName", op.get("OperatorName"));
        t.put("Description", str(s.service(str(op, "ServiceTypeID")), "ServiceTypeName") + " " + number);
        t.put("Balance", amount(wallet));

        Map<String, Object> d = new LinkedHashMap<>();
        d.put("TransID", t.get("TransactionID"));
        d.put("Status", t.get("Status"));
        d.put("Amount", amount(amount));
        d.put("RechargeNumber", number);
        d.put("OperatorName", op.get("OperatorName"));
        d.put("OperatorImage", op.get("OperatorImage"));
        d.put("APIMessage", down ? "Operator down, nothing debited" : "Operator ref OP" + t.get("TransactionID"));
        d.put("DateTime", t.get("Date"));
        return down ? answer("1", "Recharge Failed", d) : answer("0", "Recharge Successful", d);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> part(StubServer s) {
        return (Map<String, Object>) s.data.get("Recharge");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rows(StubServer s, String key) {
        return (List<Map<String, Object>>) part(s).get(key);
    }

    /** The first row of the table with the request's OperatorID and, as Number, the request's value under numberKey. */
    private static Map<String, Object> row(StubServer s, String key, Map<String, Object> req, String numberKey) {
        for (Map<String, Object> r : rows(s, key)) {
            if (matches(r, req, numberKey)) {
                return r;
            }
        }
        return null;
    }

    private static boolean matches(Map<String, Object> r, Map<String, Object> req, String numberKey) {
        return str(r, "OperatorID").equals(str(req, "OperatorID")) && str(r, "Number").equalsIgnoreCase(str(req, numberKey));
    }
}
