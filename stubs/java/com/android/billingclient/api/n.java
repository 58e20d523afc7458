// Stand-in for Play Billing (a billing service: plain stand-in): hears the products' details.
package com.android.billingclient.api;

import java.util.List;

public interface n {
    void onProductDetailsResponse(i billingResult, List<m> productDetailsList);
}
