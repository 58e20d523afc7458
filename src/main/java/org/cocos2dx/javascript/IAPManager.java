/*
 * Connects the Android billing library (com.android.billingclient) to a Cocos2d-x JavaScript game.
 * It loads the product catalog, starts purchases, acknowledges or consumes finished ones and
 * restores owned items, and it reports every outcome by building a JavaScript statement that is
 * evaluated on the GL thread. getInstance must run before the static entry points purchase,
 * restorePurchase and fetchAvailableProducts, which all go through INSTANCE. create builds
 * billingClient and connects, then onBillingSetupFinished runs the two catalog queries that fill
 * mProductDetails, and purchase finds no product until those have answered. A purchase result
 * travels from onPurchasesUpdated into handlePurchase and then into an acknowledge or consume
 * listener, and the posted runnables read shared string fields at the moment they run.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j;
import com.android.billingclient.api.m;
import com.android.billingclient.api.p;
import com.android.billingclient.api.q;
import com.android.billingclient.api.r;
import com.android.billingclient.api.s;

import com.google.common.collect.ImmutableList;

import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;

/**
 * Acts as the listener for its own billingClient: create passes this object to the builder and to
 * billingClient.i, which is how the override methods below come to be called. The empty
 * onProductDetailsResponse and onQueryPurchasesResponse at the end only satisfy the implemented
 * interfaces, because every query in this class passes its own anonymous listener.
 */
public class IAPManager implements LifecycleObserver, q, g_2, com.android.billingclient.api.n, p  {

    // Product IDs
    private static final String REMOVE_ADS = "colorrush.removeads";
    /**
     * DIAMOND1, DIAMOND2, LIVE1 and LIVE2 match none of the IDs tested in handlePurchase, so they
     * take its consume branch and can be bought again, while REMOVE_ADS and VIP_MEMBER are
     * acknowledged instead.
     */
    private static final String DIAMOND1 = "colorrush.diamond1";
    private static final String DIAMOND2 = "colorrush.diamond2";
    private static final String LIVE1 = "colorrush.live1";
    private static final String LIVE2 = "colorrush.live2";
    /**
     * VIP_MEMBER is the single product requested by queryProductSUBSDetails, and all the others
     * are requested as one-time products.
     */
    private static final String VIP_MEMBER = "colorrush.vipmember";

    /**
     * WEEK, MONTH and YEAR are never requested by ID. They are compared with offer a() values,
     * which queryProductSUBSDetails uses as mProductDetails keys and purchase uses to pick an
     * offer token, and handlePurchase lists them among the IDs that get acknowledged.
     */
    private static final String WEEK = "colorrush-week";
    private static final String MONTH = "colorrush-month";
    private static final String YEAR = "colorrush-year";


    public MutableLiveData<List<Purchase>> purchases = new MutableLiveData<>();
    /**
     * Filled by the two catalog callbacks: one-time products go under their c() value, and
     * subscriptions go under the a() of each offer whose c().a() has exactly one element, so
     * several keys can share one m. Nothing removes entries, a repeated query overwrites the same
     * keys, and lookups made before the callbacks run find nothing.
     */
    private final HashMap<String, m> mProductDetails = new HashMap<>();
    private static final String TAG = "----------> IAPManager";
    /**
     * Written by every purchase call before the product is looked up, even for unknown IDs. The
     * acknowledge listener and the already-owned case in onPurchasesUpdated read it later, so they
     * see whatever productId purchase was last called with.
     */
    private String purchaseProductId;
    /**
     * Shared by the purchase callbacks: each one stores a JavaScript statement here and posts a
     * runnable that reads the field when the GL thread runs it, not when it is posted.
     */
    private String responsePurchase;
    /**
     * Separate holders for the two restore loops in queryPurchases, so the subscription and
     * one-time restore callbacks never write the same field.
     */
    private String responsePurchaseINAPP;
    private String responsePurchaseSUBS;

    /**
     * Hold the nativeCallListProduct statements built by the two catalog callbacks, so the
     * one-time list and the subscription list reach JavaScript as two separate calls.
     */
    private  String formattedStringINAPP;
    private  String formattedStringSUBS;

    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * reference before the constructor's writes are visible.
     */
    private static volatile IAPManager INSTANCE;
    private e_2 billingClient;
    private Application app;
    private Cocos2dxActivity mCocos2dxActivity;

    /**
     * Private, so instances come from getInstance. It stores only the application and the
     * activity, and billingClient stays null until create runs.
     */
    private IAPManager(Application app, Cocos2dxActivity mCocos2dxActivity) {
        this.app = app;
        this.mCocos2dxActivity = mCocos2dxActivity;
    }

    /**
     * Only logs the code and message; nothing reaches JavaScript, so the game gets no failure
     * callback from the paths that use it.
     */
    private void callError(int code, String msg)
    {
        Log.d(TAG, "callError({code:" + code + ", msg:\"" + msg + "\")");
    }

    /**
     * Takes the lock only while INSTANCE is null. The arguments matter on the first call alone;
     * later calls return the existing instance and ignore them.
     */
    public static IAPManager getInstance(Application app, Cocos2dxActivity mCocos2dxActivity) {
        if (INSTANCE == null) {
            synchronized (IAPManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new IAPManager(app, mCocos2dxActivity);
                }
            }
        }
        return INSTANCE;
    }


    /**
     * Reruns create on the shared instance: a new billingClient replaces the old field value and
     * connects, and the catalog is then queried from onBillingSetupFinished. INSTANCE is
     * dereferenced directly, so getInstance must have run first.
     */
    public static void fetchAvailableProducts() {
        final IAPManager iapManager = INSTANCE;
        iapManager.create();
    }

    /**
     * Splits the list by p.f() and logs both counts. For three purchases whose f() is true, false,
     * true it logs acknowledged=2 unacknowledged=1, and an empty list logs 0 and 0.
     */
    private void logAcknowledgementStatus(List<Purchase> purchases) {
        int acknowledgedCounter = 0;
        int unacknowledgedCounter = 0;
        for (Purchase p : purchases) {
            if (p.f()) {
                acknowledgedCounter++;
            } else {
                unacknowledgedCounter++;
            }
        }
        Log.d(TAG, "logAcknowledgementStatus: acknowledged=" + acknowledgedCounter +
                " unacknowledged=" + unacknowledgedCounter);
    }

    private boolean isUnchangedPurchaseList(List<Purchase> purchasesList) {
        return false;
    }

    /**
     * Changes no state and sends nothing to JavaScript: it logs the list size, or that the list is
     * null, and for a non-null list the counts from logAcknowledgementStatus.
     */
    private void processPurchases(List<Purchase> purchasesList) {
        if(null != purchasesList)
        {
            Log.d(TAG, "processPurchases: " + purchasesList.size() + " purchase(s)");
        }
        else
        {
            Log.d(TAG, "processPurchases: with no purchases");
        }
        if (isUnchangedPurchaseList(purchasesList)) {
            Log.d(TAG, "processPurchases: Purchase list has not changed");
            return;
        }

        if (null != purchasesList) {
            logAcknowledgementStatus(purchasesList);
        }
    }

    /**
     * Starts a purchase for a key of mProductDetails, which is either a one-time product ID or a
     * subscription offer ID such as WEEK. The entry's d() decides how the flow parameters are
     * built, and the launch result is only logged, so the game learns the outcome later from
     * onPurchasesUpdated and handlePurchase.
     */
    public static void purchase(String productId)
    {
        Log.d(TAG, "purchase: " + productId);
        // Stored before the lookup so the later callbacks can name the product, even though an
        // unknown ID ends the call right after.
        INSTANCE.purchaseProductId = productId;
        m productDetails = INSTANCE.mProductDetails.get(productId);
        // Unknown IDs end here with a logged error and no JavaScript callback, including any ID
        // requested before the catalog callbacks have filled the map.
        if (productDetails == null) {
            Log.d(TAG, "buy() -> Failed: Product not registered: " + productId);
            INSTANCE.callError(6777003, "Product not registered: " + productId);
            return;
        }

        ImmutableList productDetailsParams;


        // A one-time product needs only its m, while any other type also needs an offer token.
        if(productDetails.d().equals("inapp"))
        {
            productDetailsParams = ImmutableList.of(
                    h.b_2.a()
                            .c(productDetails)
                            .a()
            );
        }
        else
        {
            // Stays null when the m has no offer list, and is then passed on as the token.
            String selectedOfferToken = null;
            List<m.d_2> subscriptionOfferDetailsList = productDetails.e();
            if (subscriptionOfferDetailsList != null) {
                Log.d(TAG, "subscriptionOfferDetails.size: " + subscriptionOfferDetailsList.size());
                // Subscription entries are stored once per offer under the offer's a(), so
                // productId here is an offer key that selects its own token from the shared
                // VIP_MEMBER m.
                selectedOfferToken = subscriptionOfferDetailsList.stream().filter(offer -> offer.a().equals(productId)).findFirst().get().b();
            }

            Log.d(TAG, "selectedOfferToken: " + selectedOfferToken);

            productDetailsParams = ImmutableList.of(
                    h.b_2.a()
                            .c(productDetails)
                            .b(selectedOfferToken)
                            .a()
            );
        }

        // The builder takes a list, but this class always passes exactly one product.
        h billingFlowParams =  h.a()
                .b(productDetailsParams)
                .a();

        // Launched against the Cocos2dx activity stored by getInstance.
        i billingResult = INSTANCE.billingClient.e(INSTANCE.mCocos2dxActivity, billingFlowParams);
        Log.d(TAG, "billingResult.getResponseCode: " + billingResult.b());
        Log.d(TAG, "billingResult.getDebugMessage: " + billingResult.a());

    }

    /**
     * Reruns the owned-purchase queries, so each owned item produces its own nativeCallRestored
     * call.
     */
    public static void restorePurchase()
    {
        INSTANCE.queryPurchases();
    }


    /**
     * Acknowledges by token and only logs the outcome. Unlike the acknowledgement inside
     * handlePurchase, it sends nothing to JavaScript and logs no analytics.
     */
    public void acknowledgePurchase(String purchaseToken) {
        Log.d(TAG, "acknowledgePurchase");
        com.android.billingclient.api.a params = a.b()
                .b(purchaseToken)
                .a();
        billingClient.a(params, new b_2() {
            @Override
            public void a(i billingResult) {
                Log.d(TAG, "acknowledgePurchase: " + billingResult.b() + " " + billingResult.a());
            }
        });
    }


    /**
     * Builds billingClient with this object as its listener and connects it.
     * fetchAvailableProducts also calls this method, so it can run more than once, and each run
     * replaces billingClient.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        Log.d(TAG, "ON_CREATE");
        billingClient = e_2.f(app)
                .c(this)
                .b()
                .a();
        if (!billingClient.d()) {
            Log.d(TAG, "BillingClient: Start connection...");
            billingClient.i(this);
        }
    }

    /**
     * Closes the connection with c() only when d() is true. billingClient must already exist,
     * which holds once create has run.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        Log.d(TAG, "ON_DESTROY");
        if (billingClient.d()) {
            Log.d(TAG, "BillingClient can only be used once -- closing connection");
            billingClient.c();
        }
    }

    /**
     * Routes one purchase by its first b() entry: remove-ads, VIP and the three subscription offer
     * IDs are acknowledged, and everything else is consumed. Each path ends with
     * nativeCallPurchased or nativeCallPurchaseFailed from its listener. The exception is an
     * acknowledge-path purchase whose c() is not 1, or whose f() is already true, which sends no
     * JavaScript call at all.
     */
    void handlePurchase(Purchase purchases) {

        Log.d(TAG, "handlePurchase Id: " + purchases.b().get(0));
        if (purchases.b().get(0).equals(REMOVE_ADS) || purchases.b().get(0).equals(VIP_MEMBER)
                || purchases.b().get(0).equals(WEEK) || purchases.b().get(0).equals(MONTH)
                || purchases.b().get(0).equals(YEAR))
        {
            // 1 = purchased
            if(purchases.c() == 1){
                // Acknowledges only while f() is false, so a purchase that has already gone
                // through here is not acknowledged twice.
                if(!purchases.f())
                {
                    Log.d(TAG,"handlePurchase Non-consumable purchase.isAcknowledged: " + purchases.f());
                    // Runs when the acknowledgement returns. On code 0 it reports the purchase and
                    // logs analytics, otherwise it reports failure, and both cases end by posting
                    // the stored statement to the GL thread.
                    b_2 acknowledgePurchaseResponseListener = new b_2() {
                        @Override
                        public void a(i billingResult) {
                            int response = billingResult.b();
                            if(response == 0)
                            {
                                Log.d(TAG, "onAcknowledgePurchaseResponse getResponseCode OK");
                                Log.d(TAG, "onAcknowledgePurchaseResponse getOriginalJson: " + purchases.a());
                                responsePurchase = "cc.find('IAPController').getComponent('IAPController').nativeCallPurchased('";
                                responsePurchase += purchases.b().get(0);
                                responsePurchase += "');";
                                Log.d(TAG, "onAcknowledgePurchaseResponse purchaseProductId: " + purchaseProductId);
                                // Looks up by purchaseProductId, the last argument given to
                                // purchase, not by the purchase's own b() entry; for a
                                // subscription this is the offer key that is searched for below.
                                m productDetailsQueried = mProductDetails.get(purchaseProductId);
                                // A one-time product has no offer list, so its b() details supply
                                // the two values passed to GoogleAnalytics.logEventPurchase.
                                if (productDetailsQueried.e() == null) {
                                    // One-time products have no subscription offers
                                    m.a oneTimePurchaseOfferDetails = productDetailsQueried.b();
                                    GoogleAnalytics.logEventPurchase(purchaseProductId, oneTimePurchaseOfferDetails.c(), oneTimePurchaseOfferDetails.b());
                                } else {
                                    m.d_2 offerDetails = productDetailsQueried.e().stream().filter(offer -> offer.a().equals(purchaseProductId)).findFirst().get();
                                    // Element 0 is the only element for any offer stored by
                                    // queryProductSUBSDetails, which keeps only offers whose
                                    // c().a() has size 1.
                                    m.b_2 details = offerDetails.c().a().get(0);
                                    Log.d(TAG, "onAcknowledgePurchaseResponse details.getFormattedPrice(): " + details.a());
                                    Log.d(TAG, "onAcknowledgePurchaseResponse details.getPriceCurrencyCode(): " + details.c());
                                    Log.d(TAG, "onAcknowledgePurchaseResponse details.getPriceAmountMicros(): " + details.b());

                                    // Passes c() and b() in the same order as the one-time branch;
                                    // these are the values logged just above.
                                    GoogleAnalytics.logEventPurchase(purchaseProductId, details.c(), details.b());
                                }
                            }
                            else
                            {
                                Log.d(TAG, "onAcknowledgePurchaseResponse getResponseCode NOT OK: " + billingResult.b());
                                responsePurchase = "cc.find('IAPController').getComponent('IAPController').nativeCallPurchaseFailed();";
                            }
                            // Reads responsePurchase when it runs on the GL thread, so it sees the
                            // field's value at that moment.
                            final Runnable runnablePurchase = new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxJavascriptJavaBridge.evalString(responsePurchase);
                                }
                            };
                            // evalString is posted to the GL thread instead of running on the
                            // billing callback thread, as every other JavaScript call in this
                            // class is.
                            mCocos2dxActivity.runOnGLThread(runnablePurchase);
                        }

                    };

                    // Built from the purchase's d() value, the same value the consume branch
                    // passes to j.
                    com.android.billingclient.api.a acknowledgePurchaseParams =
                            com.android.billingclient.api.a.b()
                            .b(purchases.d())
                            .a();
                    billingClient.a(acknowledgePurchaseParams,
                            acknowledgePurchaseResponseListener);
                }
                else
                {
                    // An already acknowledged purchase is only logged, and the game receives no
                    // callback for it.
                    Log.d(TAG, "handlePurchase Non-consumable purchase.isAcknowledged: " + purchases.f());
                }
            }
        }
        else
        {
            // Consume branch for every ID not listed above, such as the diamond and live products.
            j consumeParams =
                    j.b()
                            .b(purchases.d())
                            .a();

            // On code 0 it reports the purchase under its first b() entry and logs analytics from
            // the one-time details stored under that same ID; any other code reports failure.
            com.android.billingclient.api.k onConsumeResponseListener = new com.android.billingclient.api.k() {
                @Override
                public void a(i billingResult, String purchaseToken) {
                    if(billingResult.b() == 0)
                    {
                        Log.d(TAG, "onConsumeResponse getResponseCode OK");
                        responsePurchase = "cc.find('IAPController').getComponent('IAPController').nativeCallPurchased('";
                        Log.d(TAG, "onConsumeResponse getOriginalJson: " + purchases.a());
                        responsePurchase += purchases.b().get(0);
                        responsePurchase += "');";
                        // Keyed by the purchase's own ID, which matches the c() keys stored by
                        // queryProductINAPPDetails.
                        m productDetails = INSTANCE.mProductDetails.get(purchases.b().get(0));
                        m.a oneTimePurchaseOfferDetails = productDetails.b();
                        GoogleAnalytics.logEventPurchase(purchases.b().get(0), oneTimePurchaseOfferDetails.c(), oneTimePurchaseOfferDetails.b());
                    }
                    else
                    {
                        Log.d(TAG, "onConsumeResponse getResponseCode NOT OK: " + billingResult.b());
                        responsePurchase = "cc.find('IAPController').getComponent('IAPController').nativeCallPurchaseFailed();";
                    }

                    final Runnable runnablePurchase = new Runnable() {
                    @Override
                    public void run() {
                       Cocos2dxJavascriptJavaBridge.evalString(responsePurchase);
                        }
                    };
                    mCocos2dxActivity.runOnGLThread(runnablePurchase);
                }
            };
            billingClient.b(consumeParams, onConsumeResponseListener);
        }
    }

    /**
     * Returns the b() value of the launch result. When d() is false it logs an error but still
     * launches and returns whatever code comes back.
     */
    public int launchBillingFlow(Activity activity, h params) {
        if (!billingClient.d()) {
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready");
        }
        i billingResult = billingClient.e(activity, params);
        int responseCode = billingResult.b();
        Log.d(TAG, "launchBillingFlow: BillingResponse " + responseCode + " " + billingResult.a());
        return responseCode;
    }

    /*--------------------- BILLING EVENT HANDLER ---------------------*/

    @Override
    public void onBillingServiceDisconnected() {
        // Only logs; a later fetchAvailableProducts call, which reruns create, is the path that
        // connects again.
        Log.d(TAG, "onBillingServiceDisconnected");
    }

    /**
     * Both catalog queries start only after a result of 0, and each answers on its own, so
     * JavaScript receives two nativeCallListProduct calls in whichever order the responses arrive.
     * Any other code only logs and adds nothing to mProductDetails.
     */
    @Override
    public void onBillingSetupFinished(i billingResult) {
        int responseCode = billingResult.b();
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + billingResult.a());
        if (responseCode == 0)
        {
            queryProductINAPPDetails();
            queryProductSUBSDetails();
        }
    }

    /**
     * Every branch except a null result ends with a JavaScript call, either directly or through
     * handlePurchase's listener; a null result is only logged.
     */
    @Override
    public void onPurchasesUpdated(i billingResult, List<Purchase> purchases) {
        if (billingResult == null) {
            Log.wtf(TAG, "onPurchasesUpdated: null BillingResult");
            return;
        }
        int responseCode = billingResult.b();
        String debugMessage = billingResult.a();
        Log.d(TAG, String.format("onPurchasesUpdated: %s %s", responseCode, debugMessage));
        // 0 = OK, 5 = developer error, 1 = user canceled, 7 = item already owned
        switch (responseCode) {
            case 0:
                // A success without a purchase list is reported to the game as a failure.
                if (purchases == null) {
                    responsePurchase = "cc.find('IAPController').getComponent('IAPController').nativeCallPurchaseFailed();";
                    Log.d(TAG, "onPurchasesUpdated: null purchase list");
                    processPurchases(null);

                    final Runnable runnablePurchase = new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(responsePurchase);
                        }
                    };
                    mCocos2dxActivity.runOnGLThread(runnablePurchase);
                } else {
                    // Only the first purchase in the list is handled. handlePurchase's listener
                    // sends the JavaScript call later, while processPurchases here only logs.
                    handlePurchase(purchases.get(0));
                    processPurchases(purchases);
                }
                break;
            // Sends a fixed failure statement and does not touch responsePurchase.
            case 5:
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );

                final Runnable runnablePurchaseDevErr = new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.find('IAPController').getComponent('IAPController').nativeCallPurchaseFailed();");
                    }
                };
                mCocos2dxActivity.runOnGLThread(runnablePurchaseDevErr);
                break;

            // A cancellation gets the same failure call as the error cases, so the game cannot
            // tell them apart.
            case 1:
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                final Runnable runnablePurchaseCancel = new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.find('IAPController').getComponent('IAPController').nativeCallPurchaseFailed();");
                    }
                };
                mCocos2dxActivity.runOnGLThread(runnablePurchaseCancel);
                break;
            // An owned item is reported as restored, not as purchased, and nothing is acknowledged
            // or consumed here.
            case 7:
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                // Without a list the name comes from purchaseProductId, the last argument passed
                // to purchase; with a list it comes from the first b() entry of the first
                // purchase.
                if (purchases == null) {
                    Log.d(TAG, "onPurchasesUpdated: null purchase list");
                    processPurchases(null);
                    responsePurchase = "cc.find('IAPController').getComponent('IAPController').nativeCallRestored('";
                    responsePurchase += purchaseProductId;
                    responsePurchase += "');";
                } else {
                    Log.d(TAG, "onPurchasesUpdated getOriginalJson: " + purchases.get(0).a());
                    processPurchases(purchases);
                    responsePurchase = "cc.find('IAPController').getComponent('IAPController').nativeCallRestored('";
                    responsePurchase += purchases.get(0).b().get(0);
                    responsePurchase += "');";
                }
                final Runnable runnablePurchase = new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(responsePurchase);
                    }
                };
                mCocos2dxActivity.runOnGLThread(runnablePurchase);
                break;

            // Any code not handled above gets the same failure call.
            default:
                final Runnable runnableDefault = new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.find('IAPController').getComponent('IAPController').nativeCallPurchaseFailed();");
                    }
                };
                mCocos2dxActivity.runOnGLThread(runnableDefault);
                break;
        }
    }

    /**
     * Requests details for the five one-time products, then stores each one in mProductDetails
     * under its c() value and sends the list to JavaScript. Each product adds four fields
     * separated by * (its a() and c(), then a() and b() of its b() details) and ends with |. Two
     * products therefore give an argument shaped f1*f2*f3*f4|g1*g2*g3*g4|, with a trailing bar.
     */
    public void queryProductINAPPDetails() {
        Log.d(TAG, "queryProductINAPPDetails");
        r queryProductDetailsParams =
                r.a()
                        .b(
                                ImmutableList.of(
                                        r.b_2.a()
                                                .b(REMOVE_ADS)
                                                .c("inapp")
                                                .a(),

                                                r.b_2.a()
                                                .b(DIAMOND1)
                                                .c("inapp")
                                                .a(),
                                        r.b_2.a()
                                                .b(DIAMOND2)
                                                .c("inapp")
                                                .a(),
                                        r.b_2.a()
                                                .b(LIVE1)
                                                .c("inapp")
                                                .a(),
                                        r.b_2.a()
                                                .b(LIVE2)
                                                .c("inapp")
                                                .a()

                        ))
                        .a();

        Log.d(TAG, "queryProductDetailsAsync INAPP");
        billingClient.g(queryProductDetailsParams,
                new com.android.billingclient.api.n() {
                    @Override
                    public void onProductDetailsResponse(i billingResult, List<m> productDetailsList) {
                        // Any code other than 0 goes to callError, which only logs, so the game
                        // receives no product list from this query.
                        if (billingResult.b() != 0) {
                            Log.d(TAG, "getAvailableProducts() -> Failed");
                            callError(6777002, "Failed to load Products, code: " + billingResult.b());
                            return;
                        }
                        JSONArray jsonArray = new JSONArray();

                        // Restarted on each response, so a repeated query replaces the earlier
                        // string instead of appending to it.
                        formattedStringINAPP = "cc.find('IAPController').getComponent('IAPController').nativeCallListProduct('";

                        for (m productDetails : productDetailsList) {
                            Log.d(TAG, "getAvailableProducts() -> productDetails: " + productDetails.toString());

                            // Entries of any other type are neither stored nor listed.
                            if (!productDetails.d().equals("inapp"))
                            continue;

                            mProductDetails.put(productDetails.c(), productDetails);
                            formattedStringINAPP += productDetails.a() + "*";
                            formattedStringINAPP += productDetails.c() + "*";
                            m.a oneTimePurchaseOfferDetails = productDetails.b();
                            formattedStringINAPP += oneTimePurchaseOfferDetails.b() + "*";
                            formattedStringINAPP += oneTimePurchaseOfferDetails.a() + "|";
                        }
                        formattedStringINAPP += "');";

                        // Reads formattedStringINAPP when the GL thread runs it.
                        final Runnable runnablePrice = new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(formattedStringINAPP);
                                Log.d(TAG, "evalString: " + formattedStringINAPP);
                            }
                        };
                        mCocos2dxActivity.runOnGLThread(runnablePrice);
                        Log.d(TAG, "formattedString: " + formattedStringINAPP);
                        Log.d(TAG, "getAvailableProducts() -> Success");
                    }
                });

    }

    /**
     * Requests VIP_MEMBER as a subscription, then stores and lists each offer whose c().a() has
     * exactly one element, using the offer's a() as the mProductDetails key that purchase expects.
     * Each listed offer yields the product's a(), the offer's a(), then b() and a() of that single
     * element, which is the same four-field shape as the one-time list. An offer whose a() equals
     * WEEK gives x*WEEK*y*z|.
     */
    public void queryProductSUBSDetails() {
        Log.d(TAG, "queryProductSUBSDetails");
        r queryProductDetailsParams =
                r.a()
                        .b(
                                ImmutableList.of(
                                        r.b_2.a()
                                                .b(VIP_MEMBER)
                                                .c("subs")
                                                .a()
                                ))
                        .a();

        Log.d(TAG, "queryProductDetailsAsync SUBS");
        billingClient.g(queryProductDetailsParams,
                new com.android.billingclient.api.n() {
                    @Override
                    public void onProductDetailsResponse(i billingResult, List<m> productDetailsList) {
                        // Same failure handling as the one-time query: the error is logged and no
                        // JavaScript call is made.
                        if (billingResult.b() != 0) {
                            Log.d(TAG, "getAvailableProducts() -> Failed");
                            callError(6777002, "Failed to load Products, code: " + billingResult.b());
                            return;
                        }
                        JSONArray jsonArray = new JSONArray();

                        // Restarted on each response, like formattedStringINAPP.
                        formattedStringSUBS = "cc.find('IAPController').getComponent('IAPController').nativeCallListProduct('";


                        for (m productDetails : productDetailsList) {
                            Log.d(TAG, "getAvailableProducts() -> productDetails: " + productDetails.toString());

                            if (productDetails.d().equals("inapp"))
                                continue;

                            // Only entries of type "subs" go on past this point.
                            if(!productDetails.d().equals("subs"))
                                continue;

                            for(m.d_2 subScriptionDetail : productDetails.e())
                            {
                                // Offers with more than one element, or none, are skipped
                                // entirely, so purchase cannot find them by offer ID.
                                if(subScriptionDetail.c().a().size() == 1)
                                {
                                    mProductDetails.put(subScriptionDetail.a(), productDetails);
                                    formattedStringSUBS += productDetails.a() + "*";
                                    formattedStringSUBS += subScriptionDetail.a() + "*";
                                    // Given the size check above, this loop runs exactly once.
                                    for(m.b_2 priceDetail : subScriptionDetail.c().a())
                                    {
                                        formattedStringSUBS += priceDetail.b() + "*";
                                        formattedStringSUBS += priceDetail.a() + "|";
                                    }
                                }
                            }
                        }
                        formattedStringSUBS += "');";

                        // Reads formattedStringSUBS when the GL thread runs it.
                        final Runnable runnablePrice = new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(formattedStringSUBS);
                                Log.d(TAG, "evalString: " + formattedStringSUBS);
                            }
                        };
                        mCocos2dxActivity.runOnGLThread(runnablePrice);
                        Log.d(TAG, "formattedString: " + formattedStringSUBS);
                        Log.d(TAG, "getAvailableProducts() -> Success");
                    }
                });

    }

    /**
     * Runs two independent owned-purchase queries, subscriptions first and then one-time products,
     * and sends one nativeCallRestored per returned purchase, named by its first b() entry.
     * Nothing is acknowledged or consumed here.
     */
    public void queryPurchases() {
        if (!billingClient.d()) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready");
        }
        Log.d(TAG, "queryPurchases");


        billingClient.h(s.a()
                .b("subs")
                .a(), new p() {
            @Override
            public void onQueryPurchasesResponse(i billingResult, List<Purchase> Purchases) {
                Log.d(TAG, "onQueryPurchasesResponse SUBS  purchases total: " + Purchases.size());
                for(Purchase _purchase : Purchases)
                {
                    Log.d(TAG, "onQueryPurchasesResponse SUBS purchase " + _purchase.a());

                    responsePurchaseSUBS = "cc.find('IAPController').getComponent('IAPController').nativeCallRestored('";
                    responsePurchaseSUBS += _purchase.b().get(0);
                    responsePurchaseSUBS += "');";
                    final Runnable runnableRestoreSubs = new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(responsePurchaseSUBS);
                        }
                    };
                    mCocos2dxActivity.runOnGLThread(runnableRestoreSubs);
                }
                // Only logs the count and the acknowledgement split.
                processPurchases(Purchases);
            }

        });

        // Mirrors the subscription query but writes its own field, so the two callbacks never
        // overwrite each other's statement.
        billingClient.h(s.a()
                .b("inapp")
                .a(), new p() {
            @Override
            public void onQueryPurchasesResponse(i billingResult, List<Purchase> Purchases) {

                Log.d(TAG, "onQueryPurchasesResponse INAPP purchases total: " + Purchases.size());
                for(Purchase _purchase : Purchases)
                {
                    Log.d(TAG, "onQueryPurchasesResponse INAPP purchase " + _purchase.a());

                    responsePurchaseINAPP = "cc.find('IAPController').getComponent('IAPController').nativeCallRestored('";
                    responsePurchaseINAPP += _purchase.b().get(0);
                    responsePurchaseINAPP += "');";

                    final Runnable runnableRestoreInapp = new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(responsePurchaseINAPP);
                        }
                    };
                    mCocos2dxActivity.runOnGLThread(runnableRestoreInapp);
                }
                processPurchases(Purchases);
            }

        });

    }

    /**
     * Left empty because each query in this class supplies its own anonymous listener.
     */
    @Override
    public void onProductDetailsResponse(i billingResult, List<m> productDetailsList) {}

    /**
     * Empty like the override above; restore results are handled by the anonymous listeners in
     * queryPurchases.
     */
    @Override
    public void onQueryPurchasesResponse(i billingResult, List<Purchase> purchasesList) {}

}
