// Part of the backend stub server (stubs/server, see StubServer.java): the actions of one part of the app.
package com.zalreFen.stub;

import static com.zalreFen.stub.StubServer.answer;
import static com.zalreFen.stub.StubServer.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stub server's actions for the session and drawer: forgot password, the TPIN check of the
 * fingerprint switch, logout (ends the member's session until the next Login) and the member's
 * notifications (table "Notifications", whose unread count the dashboard reports).
 */
final class SessionActions {

    private SessionActions() {
    }

    static void register(StubServer s) {
        s.action("ForgotPassword", req -> {
            Map<String, Object> m = s.find(str(req, "LoginID"));
            if (m == null) {
                return answer("1", "LoginID is not registered", null);
            }
            String mobile = str(m, "MobileNo");
            return answer("0", "Password sent to your registered mobile number XXXXXX"
                    + mobile.substring(Math.max(0, mobile.length() - 4)), null);
        });

        s.secured("ValidateTPINMemberLogin", (req, m) -> {
            if (Boolean.FALSE.equals(m.get("SessionActive"))) {
                return answer("-1", "Session expired, please login again", null);
            }
            if (!str(m, "TPIN").equals(str(req, "LoginTPIN"))) {
                return answer("1", "Invalid TPIN", null);
            }
            return answer("0", "TPIN verified", List.of(Map.of("MemberID", str(m, "MemberID"), "Name", str(m, "Name"))));
        });

        s.secured("Logout", (req, m) -> {
            m.put("SessionActive", Boolean.FALSE);
            return answer("0", "Logout successfully", null);
        });

        s.secured("RemoveDeviceToken", (req, m) -> {
            m.put("SessionActive", Boolean.FALSE);
            return answer("0", "Device removed", null);
        });

        s.secured("GetNotification", (req, m) -> answer("0", "Success", notifications(s, m)));

        s.secured("ReadNotification", (req, m) -> {
            int read = 0;
            for (Map<String, Object> n : notifications(s, m)) {
                if (!"True".equalsIgnoreCase(str(n, "IsRead"))) {
                    n.put("IsRead", "True");
                    read++;
                }
            }
            return answer("0", read + " notification(s) read", null);
        });
    }

    private static List<Map<String, Object>> notifications(StubServer s, Map<String, Object> m) {
        List<Map<String, Object>> own = new ArrayList<>();
        for (Map<String, Object> n : s.table("Notifications")) {
            if (str(n, "LoginID").equals(str(m, "LoginID"))) {
                own.add(n);
            }
        }
        return own;
    }
}
