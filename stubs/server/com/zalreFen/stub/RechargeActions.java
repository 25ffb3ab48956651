package com.zalreFen.stub;

/** The stub server's actions for recharges and bill payments. */
final class RechargeActions {

    private RechargeActions() {
    }

    static void register(StubServer s) {
    }
}
