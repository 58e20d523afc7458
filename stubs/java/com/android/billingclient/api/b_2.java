// Stand-in for Play Billing (a billing service: plain stand-in): hears an acknowledgement.
package com.android.billingclient.api;

public interface b_2 {
    void a(i billingResult);
}
