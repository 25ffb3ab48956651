package com.zalreFen.stub;

/** The stub server's actions for account and settings. */
final class AccountActions {

    private AccountActions() {
    }

    static void register(StubServer s) {
    }
}
