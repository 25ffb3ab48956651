// Part of the backend stub server (stubs/server, see StubServer.java): the actions of one part of the app.
package com.zalreFen.stub;

import static com.zalreFen.stub.StubServer.answer;
import static com.zalreFen.stub.StubServer.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The stub server's actions for account and settings: password, TPIN, profile and the member's commission rates. */
final class AccountActions {

    private AccountActions() {
    }

    static void register(StubServer s) {
        // The app sends the old password as LoginPassword.
        s.action("ChangePassword", req -> {
            Map<String, Object> m = s.loggedIn(req);
            if (m == null) {
                return answer("1", "Old Password is incorrect", null);
            }
            if (str(req, "NewPassword").isEmpty()) {
                return answer("1", "Enter New Password", null);
            }
            m.put("Password", str(req, "NewPassword"));
            return answer("0", "Password changed successfully", null);
        });

        // The TPIN that ValidateTPINMemberLogin checks.
        s.secured("ChangeTPIN", (req, m) -> {
            if (!str(m, "TPIN").equals(str(req, "OldTPIN"))) {
                return answer("1", "Old TPIN is incorrect", null);
            }
            if (!str(req, "NewTPIN").matches("\\d{4}")) {
                return answer("1", "TPIN must be 4 digits", null);
            }
            m.put("TPIN", str(req, "NewTPIN"));
            return answer("0", "TPIN changed successfully", null);
        });

        s.secured("UpdateProfile", (req, m) -> {
            if (str(req, "Name").isEmpty()) {
                return answer("1", "Enter Valid Name", null);
            }
            if (!str(req, "Email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return answer("1", "Enter Valid Email", null);
            }
            m.put("Name", str(req, "Name"));
            m.put("Email", str(req, "Email"));
            return answer("0", "Profile updated successfully", null);
        });

        // Account.Commission holds each member's rates by LoginID: ServiceTypeID, OperatorID ("" = every operator),
        // Commission and CommissionType; the answer names the service and operator.
        s.secured("GetCommission", (req, m) -> {
            Map<String, Object> rates = StubServer.Json.object(s.part("Account").get("Commission"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object o : (List<?>) rates.getOrDefault(str(m, "LoginID"), List.of())) {
                Map<String, Object> rate = StubServer.Json.object(o);
                list.add(Map.of("ServiceTypeName", str(s.service(str(rate, "ServiceTypeID")), "ServiceTypeName"),
                        "OperatorName", operatorName(s, str(rate, "OperatorID")),
                        "Commission", str(rate, "Commission"),
                        "CommissionType", str(rate, "CommissionType")));
            }
            return list.isEmpty() ? answer("1", "No commission is set for your account", null) : answer("0", "Success", list);
        });
    }

    private static String operatorName(StubServer s, String operatorId) {
        for (Map<String, Object> o : s.table("Operators")) {
            if (str(o, "OperatorID").equals(operatorId)) {
                return str(o, "OperatorName");
            }
        }
        return "All Operators";
    }
}
