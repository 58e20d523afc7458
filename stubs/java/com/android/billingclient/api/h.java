// Stand-in for Play Billing (a billing service: plain stand-in): the purchase flow's params,
// h.a().b(products).a(), each product h.b_2.a().c(details).b(offerToken).a(), the offer token for
// a subscription only.
package com.android.billingclient.api;

import java.util.List;

public class h {
    final List<b_2> products;

    private h(List<b_2> products) {
        this.products = products;
    }

    public static a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        private List<b_2> products;

        public a_2 b(List<b_2> products) {
            this.products = products;
            return this;
        }

        public h a() {
            return new h(products);
        }
    }

    public static class b_2 {
        final m productDetails;
        final String offerToken;

        private b_2(m productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        public static a_2 a() {
            return new a_2();
        }

        public static class a_2 {
            private m productDetails;
            private String offerToken;

            public a_2 c(m productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public a_2 b(String offerToken) {
                this.offerToken = offerToken;
                return this;
            }

            /**
             * Builds without checks, unlike Play Billing's builder, which throws when no product
             * details were given.
             */
            public b_2 a() {
                return new b_2(productDetails, offerToken);
            }
        }
    }
}
