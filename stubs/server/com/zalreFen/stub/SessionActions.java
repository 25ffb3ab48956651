package com.zalreFen.stub;

/** The stub server's actions for the session and drawer (TPIN, logout, forgot password, notifications). */
final class SessionActions {

    private SessionActions() {
    }

    static void register(StubServer s) {
    }
}
