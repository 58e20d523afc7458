// Stand-in for Play Billing (a billing service: plain stand-in): a product's details, read from the
// stand-in's catalog. a() name, b() one-time offer (null for a subscription), c() id, d() type
// "inapp" or "subs", e() the subscription's offers (null for a one-time product).
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class m {
    private final String name;
    private final String productId;
    private final String productType;
    private final a oneTimePurchaseOffer;
    private final List<d_2> subscriptionOffers;

    m(JSONObject json) throws JSONException {
        name = json.getString("name");
        productId = json.getString("id");
        productType = json.getString("type");
        if (productType.equals("subs")) {
            oneTimePurchaseOffer = null;
            subscriptionOffers = new ArrayList<>();
            JSONArray basePlans = json.getJSONArray("basePlans");
            for (int index = 0; index < basePlans.length(); index++) {
                subscriptionOffers.add(new d_2(basePlans.getJSONObject(index)));
            }
        } else {
            oneTimePurchaseOffer = new a(json);
            subscriptionOffers = null;
        }
    }

    public String a() {
        return name;
    }

    public a b() {
        return oneTimePurchaseOffer;
    }

    public String c() {
        return productId;
    }

    public String d() {
        return productType;
    }

    public List<d_2> e() {
        return subscriptionOffers;
    }

    /** A price: a() formatted, b() in micros, c() the currency code. */
    public static class a {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        a(JSONObject json) throws JSONException {
            formattedPrice = json.getString("price");
            priceAmountMicros = json.getLong("micros");
            priceCurrencyCode = json.getString("currency");
        }

        public String a() {
            return formattedPrice;
        }

        public long b() {
            return priceAmountMicros;
        }

        public String c() {
            return priceCurrencyCode;
        }
    }

    /** A pricing phase of a subscription offer. */
    public static class b_2 extends a {
        b_2(JSONObject json) throws JSONException {
            super(json);
        }
    }

    /** A subscription offer's pricing phases. The catalog gives each base plan one phase. */
    public static class c_2 {
        private final List<b_2> phases;

        c_2(List<b_2> phases) {
            this.phases = phases;
        }

        public List<b_2> a() {
            return phases;
        }
    }

    /** A subscription offer: a() base plan id, b() offer token, c() pricing phases. */
    public static class d_2 {
        private final String basePlanId;
        private final String offerToken;
        private final c_2 pricingPhases;

        d_2(JSONObject json) throws JSONException {
            basePlanId = json.getString("id");
            offerToken = json.getString("offerToken");
            pricingPhases = new c_2(List.of(new b_2(json)));
        }

        public String a() {
            return basePlanId;
        }

        public String b() {
            return offerToken;
        }

        public c_2 c() {
            return pricingPhases;
        }
    }
}
