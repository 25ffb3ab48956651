// Part of the backend stub server (stubs/server, see StubServer.java): the actions of one part of the app.
package com.zalreFen.stub;

import static com.zalreFen.stub.StubServer.amount;
import static com.zalreFen.stub.StubServer.answer;
import static com.zalreFen.stub.StubServer.money;
import static com.zalreFen.stub.StubServer.now;
import static com.zalreFen.stub.StubServer.str;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stub server's actions for money transfer. The data's "MoneyTransfer" object keeps each member's
 * remitters under "Remitters" by LoginID; a remitter holds its beneficiaries and the OTP its phone gets.
 * A transfer takes two calls: Transfer_OTP "INITIATE" records it as pending, the OTP then completes it.
 */
final class MoneyTransferActions {

    private MoneyTransferActions() {
    }

    static void register(StubServer s) {
        s.secured("GetRemitter", (req, m) -> remitter(s, req, m));
        s.secured("MoneyTransfer", (req, m) -> transfer(s, req, m));
        s.secured("MoneyTransfer_2", (req, m) -> transfer(s, req, m));
    }

    private static Map<String, Object> remitter(StubServer s, Map<String, Object> req, Map<String, Object> m) {
        String mobile = str(req, "RemitterMobile");
        if (!mobile.matches("\\d{10}")) {
            return answer("1", "Enter a valid 10-digit remitter mobile number", null);
        }
        Map<String, Object> r = find(s, m, mobile);
        if (r == null) {
            return answer("1", "No remitter is registered with mobile " + mobile, null);
        }
        Map<String, Object> remitter = new LinkedHashMap<>();
        remitter.put("Name", r.get("Name"));
        remitter.put("Mobile", r.get("Mobile"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("Remitter", remitter);
        d.put("Beneficiary", r.get("Beneficiary"));
        return answer("0", "Success", d);
    }

    private static Map<String, Object> transfer(StubServer s, Map<String, Object> req, Map<String, Object> m) {
        Map<String, Object> r = find(s, m, str(req, "RemitterMobile"));
        Map<String, Object> b = null;
        for (Map<String, Object> x : r == null ? List.<Map<String, Object>>of() : list(r.get("Beneficiary"))) {
            b = str(x, "id").equals(str(req, "BeneficiaryId")) ? x : b;
        }
        if (b == null) {
            return answer("1", "Unknown remitter or beneficiary", null);
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(str(req, "Amount"));
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) {
            return answer("1", "Enter a valid amount", null);
        }
        BigDecimal wallet = money(m, "WalletBalance");
        String otp = str(req, "Transfer_OTP");
        if ("INITIATE".equals(otp)) {
            if (amount.compareTo(wallet) > 0) {
                return answer("1", "Insufficient wallet balance", null);
            }
            Map<String, Object> t = s.record(m, "MoneyTransfer", amount, "Pending");
            t.put("Number", b.get("account"));
            t.put("OperatorName", b.get("bank"));
            t.put("Description", str(req, "TransferMode") + " to " + str(req, "BeneficiaryName") + " (" + b.get("ifsc")
                    + ") from remitter " + r.get("Mobile"));
            t.put("Balance", amount(wallet));
            t.put("RemitterMobile", r.get("Mobile"));
            t.put("BeneficiaryId", b.get("id"));
            return answer("0", "OTP sent to the remitter's mobile " + r.get("Mobile"), null);
        }
        Map<String, Object> t = null;
        for (Map<String, Object> x : s.table("Transactions")) {
            if (str(x, "LoginID").equals(str(m, "LoginID")) && str(x, "Status").equals("Pending")
                    && str(x, "RemitterMobile").equals(str(r, "Mobile")) && str(x, "BeneficiaryId").equals(str(b, "id"))
                    && amount.compareTo(money(x, "Amount")) == 0) {
                t = x;
            }
        }
        if (t == null) {
            return answer("1", "No pending transfer of this amount: send it again", null);
        }
        if (!otp.equals(str(r, "OTP"))) {
            return answer("1", "Invalid OTP", null);
        }
        if (amount.compareTo(wallet) > 0) {
            t.put("Status", "Failed");
            return answer("1", "Insufficient wallet balance", null);
        }
        m.put("WalletBalance", wallet.subtract(amount));
        String reference = str(req, "TransferMode") + str(t, "TransactionID").substring(3);
        t.put("Status", "Success");
        t.put("Date", now());
        t.put("Balance", amount(wallet.subtract(amount)));
        t.put("OperatorReference", reference);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("Status", "Success");
        d.put("APIMessage", "Rs. " + amount(amount) + " sent to " + str(req, "BeneficiaryName") + " by " + str(req, "TransferMode"));
        d.put("DateTime", t.get("Date"));
        d.put("Amount", amount(amount));
        d.put("OperatorReference", reference);
        d.put("AgentID", t.get("TransactionID"));
        return answer("0", "Transaction Successful", d);
    }

    /** The member's remitter with this mobile number, or null. */
    private static Map<String, Object> find(StubServer s, Map<String, Object> m, String mobile) {
        Map<String, Object> remitters = StubServer.Json.object(StubServer.Json.object(s.data.get("MoneyTransfer")).get("Remitters"));
        for (Map<String, Object> r : list(remitters.getOrDefault(str(m, "LoginID"), List.of()))) {
            if (str(r, "Mobile").equals(mobile)) {
                return r;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object v) {
        return (List<Map<String, Object>>) v;
    }
}
