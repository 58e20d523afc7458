// Stand-in for Play Billing (a billing service: plain stand-in): hears the outcome of a purchase flow.
package com.android.billingclient.api;

import java.util.List;

public interface q {
    void onPurchasesUpdated(i billingResult, List<Purchase> purchases);
}
