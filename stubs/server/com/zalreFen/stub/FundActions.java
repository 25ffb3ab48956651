package com.zalreFen.stub;

/** The stub server's actions for funds and wallet. */
final class FundActions {

    private FundActions() {
    }

    static void register(StubServer s) {
    }
}
