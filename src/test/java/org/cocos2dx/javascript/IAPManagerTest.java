/*
 * Calls IAPManager's static purchase methods and checks three things: the script calls sent to the
 * IAPController component, the Firebase purchase events, and IAPManager's own log lines. Each test
 * starts with no purchases and setPlayerPays(false), and sets it to true when it wants purchases
 * to succeed. The last test reads private state by reflection so that it can call
 * launchBillingFlow and acknowledgePurchase directly.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.e_2;
import com.android.billingclient.api.h;
import com.android.billingclient.api.m;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class IAPManagerTest extends AppStart {
    private static final String TAG = "----------> IAPManager";

    @Before
    public void unpaidDeviceWithNoPurchases() {
        e_2.clearPurchases();
        e_2.setPlayerPays(false);
    }

    private static String toIAP(String call) {
        return "cc.find('IAPController').getComponent('IAPController')." + call + ";";
    }

    private static void buy(String productId) {
        IAPManager.purchase(productId);
        idle();
    }

    private static String purchaseJson(String productId) {
        return logs(TAG).stream().filter(message -> message.startsWith("onAcknowledgePurchaseResponse getOriginalJson: ")
                && message.contains(productId)).findFirst().get().replaceFirst("^[^{]*", "");
    }

    @Test
    public void fetchAvailableProductsSendsTheProductsAndThePlans() {
        IAPManager.fetchAvailableProducts();
        idle();
        assertEquals(List.of(PRODUCT_LIST, PLAN_LIST), scripts());
    }

    @Test
    public void unpaidPurchaseFailsAndAnUnknownIdLaunchesNothing() {
        buy("colorrush.diamond1");
        // Without payment, the purchase ends in a single failure call to the scripts.
        assertEquals(List.of(toIAP("nativeCallPurchaseFailed()")), scripts());

        ShadowLog.clear();
        buy("colorrush.unknown");
        assertEquals(List.of(), scripts());
        assertTrue(logs(TAG).contains("buy() -> Failed: Product not registered: colorrush.unknown"));
        // No billingResult line is logged, so the unknown id stopped before any billing flow
        // started.
        assertTrue(logs(TAG).stream().noneMatch(message -> message.startsWith("billingResult")));
    }

    @Test
    public void paidPacksAreConsumedAndLogged() {
        e_2.setPlayerPays(true);
        buy("colorrush.diamond2");
        buy("colorrush.live1");
        buy("colorrush.diamond2");

        // The packs can be bought again; each buy, including the diamond chest's second, gives a
        // purchased call and a Firebase event.
        assertEquals(List.of(toIAP("nativeCallPurchased('colorrush.diamond2')"), toIAP("nativeCallPurchased('colorrush.live1')"),
                toIAP("nativeCallPurchased('colorrush.diamond2')")), scripts());
        assertEquals(List.of("purchase {currency=USD, item_id=colorrush.diamond2, value=4990000.0}",
                "purchase {currency=USD, item_id=colorrush.live1, value=990000.0}",
                "purchase {currency=USD, item_id=colorrush.diamond2, value=4990000.0}"), logs(FirebaseAnalytics.TAG));
    }

    @Test
    public void removeAdsIsAcknowledgedOnceAndThenRestored() {
        e_2.setPlayerPays(true);
        buy("colorrush.removeads");
        buy("colorrush.removeads");

        // The second buy gives a restored call and no second Firebase event.
        assertEquals(List.of(toIAP("nativeCallPurchased('colorrush.removeads')"), toIAP("nativeCallRestored('colorrush.removeads')")),
                scripts());
        assertEquals(List.of("purchase {currency=USD, item_id=colorrush.removeads, value=2990000.0}"), logs(FirebaseAnalytics.TAG));
    }

    @Test
    public void aSubscriptionPlanBuysItsOwnOfferAndLogsItsPrice() throws Exception {
        e_2.setPlayerPays(true);
        buy("colorrush-year");

        // The plan id is what gets bought, but the purchase is reported under the subscription's
        // product id; the plan appears only as basePlanId in the purchase JSON.
        assertEquals(List.of(toIAP("nativeCallPurchased('colorrush.vipmember')")), scripts());
        assertEquals("colorrush-year", new JSONObject(purchaseJson("colorrush.vipmember")).getString("basePlanId"));
        // The event carries the plan id, and 39990000 is logged as 3.999E7, which is how Java
        // writes that double.
        assertEquals(List.of("purchase {currency=USD, item_id=colorrush-year, value=3.999E7}"), logs(FirebaseAnalytics.TAG));
    }

    @Test
    public void restoreTellsOfEachOwnedPurchase() {
        IAPManager.restorePurchase();
        idle();
        assertEquals(List.of(), scripts());

        e_2.setPlayerPays(true);
        buy("colorrush.removeads");
        buy("colorrush-month");
        ShadowLog.clear();
        IAPManager.restorePurchase();
        idle();
        // The subscription is restored before the remove-ads item, although it was bought second.
        assertEquals(List.of(toIAP("nativeCallRestored('colorrush.vipmember')"), toIAP("nativeCallRestored('colorrush.removeads')")),
                scripts());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launchBillingFlowGivesTheFlowsCodeAndAcknowledgePurchaseTakesAToken() throws Exception {
        IAPManager iapManager = IAPManager.getInstance(app.get().getApplication(), app.get());
        Field productDetails = IAPManager.class.getDeclaredField("mProductDetails");
        productDetails.setAccessible(true);
        // mProductDetails is private, so it is read by reflection; it is keyed by product id.
        m removeAds = ((Map<String, m>) productDetails.get(iapManager)).get("colorrush.removeads");
        h params = h.a().b(List.of(h.b_2.a().c(removeAds).a())).a();

        // Before payment the flow returns code 1; once the item is owned, the same flow returns 7.
        assertEquals(1, iapManager.launchBillingFlow(app.get(), params));
        idle();
        e_2.setPlayerPays(true);
        buy("colorrush.removeads");
        assertEquals(7, iapManager.launchBillingFlow(app.get(), params));
        idle();

        String purchaseToken = new JSONObject(purchaseJson("colorrush.removeads")).getString("purchaseToken");
        ShadowLog.clear();
        iapManager.acknowledgePurchase(purchaseToken);
        iapManager.acknowledgePurchase("unknown-token");
        idle();
        // Each acknowledgePurchase logs its name immediately, while the results arrive only on
        // idle: code 0 for the owned token, and 8 with Item not owned for the unknown one.
        assertEquals(List.of("acknowledgePurchase", "acknowledgePurchase", "acknowledgePurchase: 0 ", "acknowledgePurchase: 8 Item not owned"),
                logs(TAG));
    }
}
