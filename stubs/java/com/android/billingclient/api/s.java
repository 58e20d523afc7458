// Stand-in for Play Billing (a billing service: plain stand-in): the owned purchases query's params,
// s.a().b(type).a().
package com.android.billingclient.api;

public class s {
    final String productType;

    private s(String productType) {
        this.productType = productType;
    }

    public static a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        private String productType;

        public a_2 b(String productType) {
            this.productType = productType;
            return this;
        }

        public s a() {
            return new s(productType);
        }
    }
}
