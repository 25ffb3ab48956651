// Part of the backend stub server (stubs/server, see StubServer.java): the actions of one part of the app.
package com.zalreFen.stub;

import static com.zalreFen.stub.StubServer.amount;
import static com.zalreFen.stub.StubServer.money;
import static com.zalreFen.stub.StubServer.now;
import static com.zalreFen.stub.StubServer.str;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpHandler;

import java.math.BigDecimal;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stub server's endpoints for the micro-ATM module: JSON posts under /matm/ with the module's Basic
 * credentials; the member is the one whose MemberID the merchantId header names. The stub bank keeps the card
 * accounts (PAN, PIN, balance) and each member's card reader keys in the "Matm" part of the data. A refusal is
 * answered with HTTP 400 (401 for wrong credentials) and {"message": ...}.
 */
final class MatmActions {

    /** An endpoint's work on the request body for the member. */
    interface Endpoint {
        Map<String, Object> handle(Map<String, Object> body, Map<String, Object> member) throws Refused;
    }

    static final class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    private MatmActions() {
    }

    static void register(StubServer s) {
        Map<String, Object> matm = s.part("Matm");
        Map<String, Map<String, Object>> sessions = new HashMap<>();
        s.context("/matm/deviceregister", endpoint(s, matm, (body, m) -> deviceRegister(matm, body, m)));
        s.context("/matm/init", endpoint(s, matm, (body, m) -> init(matm, sessions, body, m)));
        s.context("/matm/carddata", endpoint(s, matm, (body, m) -> cardData(s, matm, sessions, body, m)));
        s.context("/matm/failure", endpoint(s, matm, (body, m) -> failure(s, sessions, body, m)));
    }

    private static HttpHandler endpoint(StubServer s, Map<String, Object> matm, Endpoint endpoint) {
        return ex -> {
            int code = 400;
            Map<String, Object> answer;
            try {
                String basic = "Basic " + Base64.getEncoder().encodeToString(
                        (str(matm, "BasicUser") + ":" + str(matm, "BasicPassword")).getBytes(UTF_8));
                // The header must match this string exactly, so a request that writes the scheme
                // as "basic" in lower case is refused here, whereas HTTP treats authentication
                // scheme names without regard to case.
                if (!basic.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                    code = 401;
                    throw new Refused("Invalid credentials");
                }
                Map<String, Object> member = null;
                for (Map<String, Object> m : s.table("Members")) {
                    if (str(m, "MemberID").equals(ex.getRequestHeaders().getFirst("merchantId"))) {
                        member = m;
                    }
                }
                if (member == null) {
                    throw new Refused("Unknown merchant");
                }
                Map<String, Object> body = StubServer.Json.object(StubServer.Json.parse(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
                answer = endpoint.handle(body, member);
                code = 200;
            } catch (Refused | RuntimeException e) {
                answer = Map.of("message", String.valueOf(e.getMessage()));
            }
            StubServer.send(ex, code, "application/json; charset=utf-8", StubServer.Json.write(answer));
        };
    }

    /** The member's card reader record (keys from the data, registration filled in here). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> device(Map<String, Object> matm, Map<String, Object> m) throws Refused {
        Object device = ((Map<String, Object>) matm.get("Devices")).get(str(m, "LoginID"));
        if (device == null) {
            throw new Refused("Micro ATM is not enabled for this merchant");
        }
        return (Map<String, Object>) device;
    }

    /** Registers the reader and gives its DUKPT keys, logo, AIDs and display images. */
    private static Map<String, Object> deviceRegister(Map<String, Object> matm, Map<String, Object> body, Map<String, Object> m) throws Refused {
        Map<String, Object> device = device(matm, m);
        if (!str(body, "subMerchantId").equals(str(m, "MsrNo"))) {
            throw new Refused("Sub merchant does not match");
        }
        if (str(body, "deviceSerialNo").isEmpty() || str(body, "macAddress").isEmpty()) {
            throw new Refused("Card reader details missing");
        }
        device.put("DeviceSerialNo", str(body, "deviceSerialNo"));
        device.put("MacAddress", str(body, "macAddress"));
        device.put("InternetIP", str(body, "internetIP"));
        device.put("RegisteredOn", now());
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("ResponseCode", "000");
        a.put("ResponseData", "Card reader registered");
        a.put("TerminalID", device.get("TerminalID"));
        a.put("masterKeyIndex", device.get("MasterKeyIndex"));
        a.put("ipekIndex", device.get("MasterKeyIndex"));
        a.put("param1", device.get("MasterKeyIndex"));
        a.put("KeyInjectionType", device.get("KeyInjectionType"));
        a.put("IPEK", device.get("IPEK"));
        a.put("KSN", device.get("KSN"));
        a.put("RKIRESPONSE", "");
        a.put("logo", matm.get("Image"));
        a.put("aids", matm.get("Aids"));
        Map<String, Object> images = new LinkedHashMap<>();
        for (String name : new String[]{"welcome", "searchcard", "reading", "cardreadfail", "inputpin"}) {
            images.put(name, matm.get("Image"));
        }
        a.put("images", images);
        return a;
    }

    /** Opens a transaction session and gives the reader's parameters for it. */
    private static Map<String, Object> init(Map<String, Object> matm, Map<String, Map<String, Object>> sessions,
                                            Map<String, Object> body, Map<String, Object> m) throws Refused {
        Map<String, Object> device = device(matm, m);
        if (str(device, "DeviceSerialNo").isEmpty()) {
            throw new Refused("Card reader not registered");
        }
        String type = str(body, "transactionType");
        boolean withdrawal = type.equals("Cash Withdrawal");
        if (!withdrawal && !type.equals("Balance Enquiry")) {
            throw new Refused("Unknown transaction type");
        }
        BigDecimal amount = withdrawal ? new BigDecimal(str(body, "transactionAmount")) : BigDecimal.ZERO;
        if (withdrawal && amount.signum() <= 0) {
            throw new Refused("Enter a valid amount");
        }
        String stan = String.format("%06d", sessions.size() + 1);
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("LoginID", m.get("LoginID"));
        session.put("UserTxnId", str(body, "userTxnId"));
        session.put("Type", type);
        session.put("Amount", amount);
        session.put("Status", "Initiated");
        sessions.put("FLT" + stan, session);
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("SetEmvParamTLV", matm.get("EmvParamTLV"));
        a.put("stan", stan);
        a.put("flatID", "FLT" + stan);
        a.put("PRIMARY_TAG", matm.get("PrimaryTags"));
        a.put("readKeyIndex", device.get("MasterKeyIndex"));
        a.put("transaction_Type", withdrawal ? "1" : "49");
        a.put("pinANSIFormate", "0");
        a.put("pinTimedOut", "60");
        a.put("pinLength", "6");
        a.put("peripheralInitType", "3");
        a.put("timeStamp", now());
        return a;
    }

    /** The bank's answer to the card read: checks card and PIN, then pays out or tells the balance. */
    private static Map<String, Object> cardData(StubServer s, Map<String, Object> matm, Map<String, Map<String, Object>> sessions,
                                                Map<String, Object> body, Map<String, Object> m) throws Refused {
        Map<String, Object> session = open(sessions.get(str(body, "runningsessionID")), m);
        String pan = str(body, "cardNumber");
        Map<String, Object> card = null;
        for (Map<String, Object> c : cardAccounts(matm)) {
            if (str(c, "PAN").equals(pan)) {
                card = c;
            }
        }
        boolean withdrawal = session.get("Type").equals("Cash Withdrawal");
        BigDecimal amount = (BigDecimal) session.get("Amount");
        String code = "000";
        String message;
        if (card == null) {
            code = "14";
            message = "Invalid card number";
        } else if (!str(card, "PIN").equals(pin(str(body, "pinData"), pan))) {
            code = "55";
            message = "Incorrect PIN";
        } else if (withdrawal && money(card, "Balance").compareTo(amount) < 0) {
            code = "51";
            message = "Insufficient funds";
        } else if (withdrawal) {
            card.put("Balance", money(card, "Balance").subtract(amount));
            m.put("MicroATMBalance", money(m, "MicroATMBalance").add(amount));
            message = "Cash withdrawal successful";
        } else {
            message = "Balance enquiry successful";
        }
        String status = code.equals("000") ? "Success" : "Failed";
        session.put("Status", status);
        String masked = pan.length() > 8 ? pan.substring(0, 4) + "XXXXXXXX" + pan.substring(pan.length() - 4) : pan;
        Map<String, Object> device = device(matm, m);
        Map<String, Object> t = s.record(m, "MATM", amount, status);
        t.put("Number", masked);
        t.put("OperatorName", card == null ? "" : str(card, "BankName"));
        t.put("Description", session.get("Type") + ": " + message);
        t.put("Balance", amount(money(m, "MicroATMBalance")));
        t.put("ClientRefID", session.get("UserTxnId"));
        t.put("RRN", str(body, "referenceNumber"));
        t.put("TerminalID", device.get("TerminalID"));
        t.put("InternetIP", device.get("InternetIP"));
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("ResponseCode", code);
        a.put("TransactionStatus", status);
        a.put("DisplayMessage", message);
        a.put("BalanceAmount", code.equals("000") ? amount(money(card, "Balance")) : "");
        a.put("Amount", amount(amount));
        a.put("CardNumber", pan);
        a.put("ReferenceNumber", str(body, "referenceNumber"));
        a.put("SystemsTraceAuditNumber", str(body, "systemsTraceAuditNumber"));
        a.put("LocalTransactionDateTime", now());
        a.put("AccountNo", card == null ? "" : "XXXXXXXX" + str(card, "AccountNo").substring(8));
        a.put("CardHolderName", card == null ? "" : str(card, "Holder"));
        a.put("CardBrandName", card == null ? "" : str(card, "Brand"));
        a.put("CardType", "DEBIT");
        a.put("BankName", card == null ? "" : str(card, "BankName"));
        a.put("TerminalID", device.get("TerminalID"));
        a.put("Authcode", code.equals("000") ? t.get("TransactionID") : "");
        // In EMV an ARPC is a cryptogram the issuer computes with the card's keys. This stub
        // instead formats the Java hash codes of the PAN and the reference number as two 8-digit
        // hex values, so the result follows no key at all.
        a.put("ModifiedArpc", String.format("%08X%08X", pan.hashCode(), str(body, "referenceNumber").hashCode()));
        a.put("ARPCVRFTAG", "91");
        a.put("clientRefID", session.get("UserTxnId"));
        return a;
    }

    /** Records the status of a transaction that ended at the card reader. */
    private static Map<String, Object> failure(StubServer s, Map<String, Map<String, Object>> sessions,
                                               Map<String, Object> body, Map<String, Object> m) throws Refused {
        Map<String, Object> session = null;
        for (Map<String, Object> each : sessions.values()) {
            if (each.get("UserTxnId").equals(str(body, "userTxnId"))) {
                session = each;
            }
        }
        open(session, m).put("Status", "Failed");
        Map<String, Object> t = s.record(m, "MATM", (BigDecimal) session.get("Amount"), "Failed");
        t.put("Number", str(body, "customerMobile"));
        t.put("Description", session.get("Type") + ": " + str(body, "status"));
        t.put("Balance", amount(money(m, "MicroATMBalance")));
        t.put("ClientRefID", session.get("UserTxnId"));
        return Map.of("ResponseCode", "000", "message", "Failure recorded");
    }

    /** The member's session that is still waiting for its card read. */
    private static Map<String, Object> open(Map<String, Object> session, Map<String, Object> m) throws Refused {
        if (session == null || !str(session, "LoginID").equals(str(m, "LoginID"))) {
            throw new Refused("Unknown transaction");
        }
        if (!session.get("Status").equals("Initiated")) {
            throw new Refused("Transaction already completed");
        }
        return session;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> cardAccounts(Map<String, Object> matm) {
        return (List<Map<String, Object>>) matm.get("CardAccounts");
    }

    /**
     * The PIN in an ISO 9564 format 0 PIN block (PIN field XOR PAN field), which the reader stand-in gives in
     * clear; "" when the block is malformed.
     */
    static String pin(String block, String pan) {
        if (!block.matches("[0-9A-Fa-f]{16}") || !pan.matches("\\d{13,19}")) {
            return "";
        }
        String panField = "0000" + pan.substring(pan.length() - 13, pan.length() - 1);
        StringBuilder clear = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            clear.append(Character.forDigit(Character.digit(block.charAt(i), 16) ^ Character.digit(panField.charAt(i), 16), 16));
        }
        // Format 0 also requires the first nibble to be 0 and every digit after the PIN to be F.
        // This stub checks neither: it reads only the length nibble and then cuts out that many
        // digits. For example, a PIN field of 061234FFFFFFFFFF gives length 6 and PIN 1234FF
        // rather than being rejected.
        int length = Character.digit(clear.charAt(1), 16);
        return length < 4 || length > 12 ? "" : clear.substring(2, 2 + length);
    }
}
