// Part of the backend stub server (stubs/server, see StubServer.java): the actions of one part of the app.
package com.zalreFen.stub;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.zalreFen.stub.StubServer.amount;
import static com.zalreFen.stub.StubServer.answer;
import static com.zalreFen.stub.StubServer.money;
import static com.zalreFen.stub.StubServer.str;

/**
 * The stub server's actions for funds and wallet: member look-up, fund transfers (to a member by mobile,
 * to a downline member), fund requests, and adding money by UPI. Data in stub-data.json's "Funds":
 * "Firms" (firm name by LoginID), "UPI" (the reseller's UPI id and name by ResellerMsrNo) and "UPICredits"
 * (the UPI payments the bank would report: RRN, Amount).
 * A member's downline are the members whose ParentMsrNo is its MsrNo.
 */
final class FundActions {

    private FundActions() {
    }

    @SuppressWarnings("unchecked")
    static void register(StubServer s) {
        Map<String, Object> funds = s.part("Funds");
        Map<String, Object> firms = (Map<String, Object>) funds.get("Firms");

        s.secured("GetMemberByMobile", (req, m) -> {
            Map<String, Object> to = byMobile(s, str(req, "MobileNo"));
            return to == null || to == m ? answer("1", "No member found with mobile " + str(req, "MobileNo"), null)
                    : answer("0", "Success", List.of(details(firms, to)));
        });
        s.secured("GetDownlineMember", (req, m) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : downline(s, m)) {
                list.add(details(firms, o));
            }
            return list.isEmpty() ? answer("1", "No downline member found", null) : answer("0", "Success", list);
        });
        s.secured("FundTransfer", (req, m) -> transfer(s, m, byMobile(s, str(req, "ToMemberMobile")), req));
        s.secured("DownlineFundTransfer", (req, m) -> {
            Map<String, Object> to = null;
            for (Map<String, Object> o : downline(s, m)) {
                if (str(o, "MsrNo").equals(str(req, "ToMsrNo"))) {
                    to = o;
                }
            }
            return transfer(s, m, to, req);
        });
        s.secured("AddFundRequest", (req, m) -> {
            BigDecimal amt = amountOf(req);
            if (amt == null) {
                return answer("1", "Enter a valid amount", null);
            }
            Map<String, Object> t = s.record(m, "FundRequest", amt, "Pending");
            t.put("Description", str(req, "Remark"));
            return answer("0", "Fund request of " + amount(amt) + " submitted, pending approval", receipt(t, m));
        });
        s.secured("GetMyFundRequest", (req, m) -> requests(s, m, false));
        s.secured("GetDownlineFundRequest", (req, m) -> requests(s, m, true));
        s.secured("GetUPIDetail", (req, m) -> {
            Object upi = ((Map<String, Object>) funds.get("UPI")).get(str(req, "ResellerMsrNo"));
            return upi == null ? answer("1", "UPI payment is not available", null) : answer("0", "Success", List.of(upi));
        });
        s.secured("GETUPITRANSACTIONSTATUS", (req, m) -> {
            String rrn = str(req, "RRN");
            Map<String, Object> credit = null;
            for (Map<String, Object> c : (List<Map<String, Object>>) funds.get("UPICredits")) {
                if (str(c, "RRN").equals(rrn)) {
                    credit = c;
                }
            }
            if (rrn.isEmpty() || credit == null) {
                return answer("1", "No UPI payment found with RRN " + rrn, null);
            }
            for (Map<String, Object> t : s.table("Transactions")) {
                if ("UPI".equals(t.get("Type")) && rrn.equals(t.get("Number"))) {
                    return answer("1", "RRN " + rrn + " is already used", null);
                }
            }
            BigDecimal amt = money(credit, "Amount");
            if (amountOf(req) == null || amt.compareTo(amountOf(req)) != 0) {
                return answer("1", "The amount does not match the payment of RRN " + rrn, null);
            }
            m.put("WalletBalance", money(m, "WalletBalance").add(amt));
            Map<String, Object> t = s.record(m, "UPI", amt, "Success");
            t.put("Number", rrn);
            t.put("Description", "Added money by UPI");
            t.put("Balance", amount(money(m, "WalletBalance")));
            return answer("0", amount(amt) + " added to your wallet", null);
        });
    }

    /** Moves the amount from the sender's wallet to the receiver's and records it for both. */
    private static Map<String, Object> transfer(StubServer s, Map<String, Object> m, Map<String, Object> to,
                                                Map<String, Object> req) {
        BigDecimal amt = amountOf(req);
        if (to == null || to == m) {
            return answer("1", "Member not found", null);
        }
        if (amt == null) {
            return answer("1", "Enter a valid amount", null);
        }
        if (money(m, "WalletBalance").compareTo(amt) < 0) {
            return answer("1", "Insufficient wallet balance", null);
        }
        m.put("WalletBalance", money(m, "WalletBalance").subtract(amt));
        to.put("WalletBalance", money(to, "WalletBalance").add(amt));
        Map<String, Object> t = move(s, m, to, "FundTransfer", "Fund transfer to ", amt, req);
        move(s, to, m, "FundReceived", "Fund received from ", amt, req);
        return answer("0", "Fund transferred successfully", receipt(t, to));
    }

    private static Map<String, Object> move(StubServer s, Map<String, Object> m, Map<String, Object> other,
                                            String type, String what, BigDecimal amt, Map<String, Object> req) {
        Map<String, Object> t = s.record(m, type, amt, "Success");
        t.put("Number", str(other, "MobileNo"));
        t.put("OperatorName", str(other, "Name"));
        t.put("Description", what + info(other) + (str(req, "Remark").isEmpty() ? "" : ": " + str(req, "Remark")));
        t.put("Balance", amount(money(m, "WalletBalance")));
        return t;
    }

    /** The fund requests of the member, or of its downline, newest first, as history rows. */
    private static Map<String, Object> requests(StubServer s, Map<String, Object> m, boolean ofDownline) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : s.table("Transactions")) {
            Map<String, Object> from = s.find(str(t, "LoginID"));
            if ("FundRequest".equals(t.get("Type"))
                    && (ofDownline ? str(from, "ParentMsrNo").equals(str(m, "MsrNo")) : from == m)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("TransID", t.get("TransactionID"));
                row.put("OperatorName", info(from));
                row.put("Number", str(from, "MobileNo"));
                row.put("Amount", amount(money(t, "Amount")));
                row.put("Status", t.get("Status"));
                row.put("DateTime", t.get("Date"));
                row.put("Description", t.get("Description"));
                rows.add(0, row);
            }
        }
        return rows.isEmpty() ? answer("1", "No fund request found", null) : answer("0", "Success", rows);
    }

    private static Map<String, Object> receipt(Map<String, Object> t, Map<String, Object> to) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("ToMobile", str(to, "MobileNo"));
        d.put("ToMemberInfo", info(to));
        d.put("DateTime", t.get("Date"));
        d.put("AmountTransferred", amount(money(t, "Amount")));
        d.put("TransactionID", t.get("TransactionID"));
        return d;
    }

    private static Map<String, Object> details(Map<String, Object> firms, Map<String, Object> o) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (String key : new String[]{"MsrNo", "MemberID", "Name", "MobileNo"}) {
            d.put(key, str(o, key));
        }
        d.put("FirmName", str(firms, str(o, "LoginID")));
        d.put("MemberInfo", info(o));
        return d;
    }

    private static String info(Map<String, Object> o) {
        return str(o, "Name") + " (" + str(o, "MemberID") + ")";
    }

    private static Map<String, Object> byMobile(StubServer s, String mobile) {
        for (Map<String, Object> o : s.table("Members")) {
            if (str(o, "MobileNo").equals(mobile)) {
                return o;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> downline(StubServer s, Map<String, Object> m) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : s.table("Members")) {
            if (str(o, "ParentMsrNo").equals(str(m, "MsrNo"))) {
                list.add(o);
            }
        }
        return list;
    }

    /** The request's Amount when it is a number above zero, else null. */
    private static BigDecimal amountOf(Map<String, Object> req) {
        try {
            BigDecimal amt = new BigDecimal(str(req, "Amount"));
            return amt.signum() > 0 ? amt : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
