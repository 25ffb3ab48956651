package com.zalreFen.stub;

/** The stub server's actions for money transfer. */
final class MoneyTransferActions {

    private MoneyTransferActions() {
    }

    static void register(StubServer s) {
    }
}
