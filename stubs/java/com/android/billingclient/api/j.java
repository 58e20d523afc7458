// Stand-in for Play Billing (a billing service: plain stand-in): the consumption's params,
// j.b().b(token).a().
package com.android.billingclient.api;

public class j {
    final String purchaseToken;

    private j(String purchaseToken) {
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

        public j a() {
            return new j(purchaseToken);
        }
    }
}
