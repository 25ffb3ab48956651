// Part of the backend stub server (stubs/server, see StubServer.java): the actions of one part of the app.
package com.zalreFen.stub;

import static com.zalreFen.stub.StubServer.amount;
import static com.zalreFen.stub.StubServer.answer;
import static com.zalreFen.stub.StubServer.money;
import static com.zalreFen.stub.StubServer.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stub server's actions for the dashboard's history screens (passbook, recharge history, disputes). */
final class DashboardActions {

    private DashboardActions() {
    }

    @SuppressWarnings("unchecked")
    static void register(StubServer s) {
        // The members' past records in the data file, older than all that the server records
        List<Map<String, Object>> past = (List<Map<String, Object>>) s.part("Dashboard").get("Transactions");
        // Type "Passbook" lists all of the member's records, "Recharge" or "Dispute" those of that type; newest first
        s.secured("GetHistory", (req, m) -> {
            String type = str(req, "Type");
            List<Map<String, Object>> all = new ArrayList<>(past);
            all.addAll(s.table("Transactions"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = all.size() - 1; i >= 0; i--) {
                Map<String, Object> t = all.get(i);
                if (str(t, "LoginID").equals(str(m, "LoginID")) && (type.equals("Passbook") || str(t, "Type").equals(type))) {
                    rows.add(row(t));
                }
            }
            return answer("0", rows.isEmpty() ? "No records found" : "Success", rows);
        });
    }

    private static Map<String, Object> row(Map<String, Object> t) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("TransID", str(t, "TransactionID"));
        r.put("Number", str(t, "Number"));
        r.put("OperatorName", str(t, "OperatorName"));
        r.put("Amount", amount(money(t, "Amount")));
        r.put("Status", str(t, "Status"));
        r.put("DateTime", str(t, "Date"));
        r.put("Description", t.containsKey("Description") ? str(t, "Description") : str(t, "Type"));
        r.put("Balance", t.containsKey("Balance") ? amount(money(t, "Balance")) : "");
        return r;
    }
}
