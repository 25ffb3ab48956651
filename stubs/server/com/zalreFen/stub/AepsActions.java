package com.zalreFen.stub;

/** The stub server's actions for AePS. */
final class AepsActions {

    private AepsActions() {
    }

    static void register(StubServer s) {
    }
}
