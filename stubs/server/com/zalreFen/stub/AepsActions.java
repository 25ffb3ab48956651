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
 * The stub server's actions for AePS: the member's agent keys (data "Aeps", keyed by LoginID; empty
 * for a member not onboarded), the bank SDK's results the app reports (a cash withdrawal credits the
 * wallet) and the AePS history (transactions of type "Aeps").
 */
final class AepsActions {

    static final String WITHDRAWAL = "Cash Withdrawal";

    private AepsActions() {
    }

    static void register(StubServer s) {
        s.secured("GetImportantSetting", (req, m) -> {
            Map<String, Object> keys = keys(s, m);
            Map<String, Object> agent = new LinkedHashMap<>();
            Map<String, Object> bc = new LinkedHashMap<>();
            for (String key : new String[]{"AccessKey", "Agent_id"}) {
                agent.put(key, str(keys, key));
            }
            for (String key : new String[]{"Saltkey", "Secretkey", "Bc_id", "Bc_userid", "Bc_email", "Bc_phone1", "Cpid"}) {
                bc.put(key, str(keys, key));
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("NetPaisa_Data", List.of(agent));
            d.put("Mahagram_Data", List.of(bc));
            return answer("0", "Success", List.of(d));
        });

        s.secured("GetAepsResponse", (req, m) -> {
            if (str(keys(s, m), "Agent_id").isEmpty()) {
                return answer("1", "User Not onborded yet.", null);
            }
            Map<String, Object> r = StubServer.Json.object(StubServer.Json.parse(str(req, "ResponseJson")));
            String id = str(r, "transactionId");
            if (id.isEmpty()) {
                return answer("1", "Transaction id missing", null);
            }
            for (Map<String, Object> t : s.table("Transactions")) {
                if (id.equals(str(t, "TransactionID"))) {
                    return answer("1", "Transaction " + id + " is already recorded", null);
                }
            }
            boolean withdrawal = WITHDRAWAL.equalsIgnoreCase(str(r, "service"));
            BigDecimal amount = withdrawal ? new BigDecimal(str(r, "transactionAmount")) : BigDecimal.ZERO;
            boolean success = "SUCCESS".equalsIgnoreCase(str(r, "status"));
            if (success && withdrawal) {
                m.put("WalletBalance", money(m, "WalletBalance").add(amount));
            }
            Map<String, Object> t = s.record(m, "Aeps", amount, success ? "Success" : "Failed");
            t.put("TransactionID", id);
            t.put("Number", str(r, "uidNo"));
            t.put("OperatorName", str(r, "bankName"));
            t.put("Description", str(r, "service") + ", bank ref. " + str(r, "bankrefrenceNo"));
            t.put("Balance", amount(money(m, "WalletBalance")));
            t.put("Service", str(r, "service"));
            return answer("0", "Transaction recorded", null);
        });

        s.secured("GetAepsHistory", (req, m) -> {
            boolean downline = "Downline".equalsIgnoreCase(str(req, "Type"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : s.table("Transactions")) {
                Map<String, Object> owner = s.find(str(t, "LoginID"));
                boolean mine = downline ? str(owner, "ParentMsrNo").equals(str(m, "MsrNo")) : owner == m;
                if (mine && "Aeps".equals(str(t, "Type"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("TransID", str(t, "TransactionID"));
                    row.put("Amount", amount(money(t, "Amount")));
                    row.put("Status", str(t, "Status"));
                    row.put("BankName", str(t, "OperatorName"));
                    row.put("AadhaarNo", str(t, "Number"));
                    row.put("DateTime", str(t, "Date"));
                    row.put("Service", str(t, "Service"));
                    list.add(0, row);
                }
            }
            return answer("0", list.isEmpty() ? "No transactions found" : "Success", list);
        });
    }

    private static Map<String, Object> keys(StubServer s, Map<String, Object> m) {
        Object keys = StubServer.Json.object(s.data.get("Aeps")).get(str(m, "LoginID"));
        return keys == null ? new LinkedHashMap<>() : StubServer.Json.object(keys);
    }
}
