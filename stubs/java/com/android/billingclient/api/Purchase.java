// Stand-in for Play Billing (a billing service: plain stand-in): a purchase the player owns.
// a() its JSON, b() its product ids, c() its state (1 purchased), d() its token, f() acknowledged.
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Purchase {
    final m product;
    private final String basePlanId;
    private final String purchaseToken;
    boolean acknowledged;

    Purchase(m product, String basePlanId, String purchaseToken) {
        this.product = product;
        this.basePlanId = basePlanId;
        this.purchaseToken = purchaseToken;
    }

    public String a() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("productId", product.c());
        if (basePlanId != null) {
            json.put("basePlanId", basePlanId);
        }
        json.put("purchaseToken", purchaseToken);
        json.put("purchaseState", c());
        json.put("acknowledged", acknowledged);
        return new JSONObject(json).toString();
    }

    public List<String> b() {
        return List.of(product.c());
    }

    /**
     * Always returns 1 in this stub, whereas Play Billing's purchase state can also be pending or
     * unspecified.
     */
    public int c() {
        return 1;
    }

    public String d() {
        return purchaseToken;
    }

    public boolean f() {
        return acknowledged;
    }
}
