package com.zalreFen.stub;

/** The stub server's actions for the micro-ATM module (its JSON endpoints under /matm/). */
final class MatmActions {

    private MatmActions() {
    }

    static void register(StubServer s) {
    }
}
