// Stand-in for Play Billing (a billing service: plain stand-in): hears the purchases owned.
package com.android.billingclient.api;

import java.util.List;

public interface p {
    void onQueryPurchasesResponse(i billingResult, List<Purchase> purchases);
}
