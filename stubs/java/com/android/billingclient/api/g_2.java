// Stand-in for Play Billing (a billing service: plain stand-in): hears the connection's setup.
package com.android.billingclient.api;

public interface g_2 {
    void onBillingSetupFinished(i billingResult);

    void onBillingServiceDisconnected();
}
