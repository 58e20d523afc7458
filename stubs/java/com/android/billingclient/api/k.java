// Stand-in for Play Billing (a billing service: plain stand-in): hears a consumption, with the purchase token.
package com.android.billingclient.api;

public interface k {
    void a(i billingResult, String purchaseToken);
}
