// Stand-in for Play Billing (a billing service: plain stand-in): the acknowledgement's params,
// a.b().b(token).a().
package com.android.billingclient.api;

public class a {
    final String purchaseToken;

    private a(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        private String purchaseToken;

        public a_2 b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public a a() {
            return new a(purchaseToken);
        }
    }
}
