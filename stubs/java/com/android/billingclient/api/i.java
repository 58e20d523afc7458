// Stand-in for Play Billing (a billing service: plain stand-in): a call's result: b() the response
// code (0 OK, 1 user cancelled, 7 already owned, 8 not owned), a() the debug message.
package com.android.billingclient.api;

public class i {
    private final int responseCode;
    private final String debugMessage;

    i(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int b() {
        return responseCode;
    }

    public String a() {
        return debugMessage;
    }
}
