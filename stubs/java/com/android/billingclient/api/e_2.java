// Stand-in for Play Billing's client (a billing service: plain stand-in). Its products are those of
// catalog.json beside it. The purchases the player owns are kept per device, across clients. A
// launched flow answers unpaid (user cancelled) unless a test has called setPlayerPays(true); then
// it buys the product and offer in the params, or answers 7 when the product is owned. Acknowledge
// and consume act on the owned purchase with that token, or answer 8 (not owned). Every answer is
// posted to the main Looper, as the real service answers later on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class e_2 {
    public static final String TAG = "BillingClient";
    private static final List<m> CATALOG = readCatalog();
    /**
     * Held in this process's memory only, so owned purchases are gone when the process ends,
     * unlike Play, which keeps them with the account.
     */
    private static final List<Purchase> OWNED = new ArrayList<>();
    private static boolean playerPays;
    private static int purchaseCount;

    private final q purchasesListener;
    private boolean ready;

    private e_2(q purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /** For tests only: whether the player pays in the flows launched from now on. */
    public static void setPlayerPays(boolean pays) {
        playerPays = pays;
    }

    /** For tests only: the device owns no purchase any more. */
    public static void clearPurchases() {
        OWNED.clear();
    }

    public static a_2 f(Context context) {
        return new a_2();
    }

    /**
     * Setup always succeeds here, and no other call checks d(), so queries answer even before
     * connecting, unlike Play, which answers SERVICE_DISCONNECTED (-1) then.
     */
    public void i(g_2 listener) {
        Log.i(TAG, "connecting");
        answer(() -> {
            ready = true;
            Log.i(TAG, "connected");
            listener.onBillingSetupFinished(new i(0, ""));
        });
    }

    public boolean d() {
        return ready;
    }

    public void c() {
        ready = false;
        Log.i(TAG, "connection closed");
    }

    public void g(r params, n listener) {
        List<m> found = new ArrayList<>();
        for (r.b_2 wanted : params.products) {
            for (m product : CATALOG) {
                if (product.c().equals(wanted.productId) && product.d().equals(wanted.productType)) {
                    found.add(product);
                }
            }
        }
        answer(() -> listener.onProductDetailsResponse(new i(0, ""), found));
    }

    /**
     * Returns the flow's final outcome at once, unlike Play, which returns OK when the flow opens
     * and reports a cancellation or an owned item only through the purchases listener.
     */
    public i e(Activity activity, h params) {
        h.b_2 wanted = params.products.get(0);
        List<Purchase> bought = new ArrayList<>();
        i result;
        if (!playerPays) {
            result = new i(1, "User canceled");
        } else if (owned(purchase -> purchase.product.c().equals(wanted.productDetails.c())) != null) {
            result = new i(7, "Item already owned");
        } else {
            String basePlanId = null;
            if (wanted.productDetails.e() != null) {
                for (m.d_2 offer : wanted.productDetails.e()) {
                    if (offer.b().equals(wanted.offerToken)) {
                        basePlanId = offer.a();
                    }
                }
            }
            Purchase purchase = new Purchase(wanted.productDetails, basePlanId, "purchase-token-" + ++purchaseCount);
            OWNED.add(purchase);
            bought.add(purchase);
            result = new i(0, "");
        }
        answer(() -> purchasesListener.onPurchasesUpdated(result, bought.isEmpty() ? null : bought));
        return result;
    }

    public void h(s params, p listener) {
        List<Purchase> ofType = new ArrayList<>();
        for (Purchase purchase : OWNED) {
            if (purchase.product.d().equals(params.productType)) {
                ofType.add(purchase);
            }
        }
        answer(() -> listener.onQueryPurchasesResponse(new i(0, ""), ofType));
    }

    public void a(a params, b_2 listener) {
        Purchase acknowledged = owned(purchase -> purchase.d().equals(params.purchaseToken));
        if (acknowledged != null) {
            acknowledged.acknowledged = true;
        }
        i result = acknowledged != null ? new i(0, "") : new i(8, "Item not owned");
        answer(() -> listener.a(result));
    }

    public void b(j params, k listener) {
        Purchase consumed = owned(purchase -> purchase.d().equals(params.purchaseToken));
        i result = OWNED.remove(consumed) ? new i(0, "") : new i(8, "Item not owned");
        answer(() -> listener.a(result, params.purchaseToken));
    }

    private static Purchase owned(Predicate<Purchase> match) {
        for (Purchase purchase : OWNED) {
            if (match.test(purchase)) {
                return purchase;
            }
        }
        return null;
    }

    private static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private static List<m> readCatalog() {
        try (InputStream in = e_2.class.getResourceAsStream("catalog.json")) {
            JSONArray products = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<m> catalog = new ArrayList<>();
            for (int index = 0; index < products.length(); index++) {
                catalog.add(new m(products.getJSONObject(index)));
            }
            return catalog;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("The billing catalog can't be read", e);
        }
    }

    /** The client's builder: c(listener) hears the purchase flows, b() takes pending purchases. */
    public static class a_2 {
        private q purchasesListener;

        public a_2 c(q purchasesListener) {
            this.purchasesListener = purchasesListener;
            return this;
        }

        /**
         * Does nothing here, and a() checks nothing, unlike Play's builder, which throws when no
         * purchases listener was set.
         */
        public a_2 b() {
            return this;
        }

        public e_2 a() {
            return new e_2(purchasesListener);
        }
    }
}
