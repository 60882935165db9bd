/*
 * Keeps one static Google Play BillingClient and queues callbacks until it is connected.
 * executeWhenConnected runs a callback at once when the client is ready; otherwise it enqueues the
 * callback and starts a connection if none is in progress. Setup completion then drains the queue.
 * Every purchase update acknowledges new purchases and re-queries them. queryPurchases compares
 * Play's purchased products with the stored UnlockState no-ads flag, and when they disagree it
 * posts an event, updates the flag and refreshes ads. Product lookup and the purchase flow both
 * fetch product details through queryNoAdsProduct.
 */
package app.monetization;

import logging.Logger;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import app.AppContextProvider;

import callback.ConsentInitListener;
import callback.ConsentInitResult;

import ads.AdsInitializer;

import org.greenrobot.eventbus.EventBus;

import purchases.ProductPurchasedEvent;

import android.app.Activity;

import quaderix.commonmodule.settings.UnlockState;
import quaderix.commonmodule.shared_preference.PreferenceBean;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import collect.ListFactory;

import it.miteto.billing.ProductNames;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

/**
 * This class is part of the billing system of the app. Handles the initialization of the
 * BillingClient, product purchases, purchase queries and other billing operations of Google Play.
 */
public abstract class BillingManager {

    /**
     * Holds the callbacks waiting for a connection. It is declared before the static block, so it
     * already exists when connect() runs during class initialization.
     */
    private static final Queue<ConsentInitListener> pendingQueue = new LinkedList<>();
    /**
     * Static initializers run in textual order, so this null assignment runs before the static
     * block creates the client; placed after that block, it would overwrite the new client.
     */
    private static BillingClient client = null;
    /**
     * ready and connecting both start false; the state listener changes them when setup finishes
     * and when the service disconnects.
     */
    private static boolean ready;
    private static boolean connecting;

    /**
     * These accessors are package-private, so only code in this package can reach the shared
     * queue, client and flags.
     */
    static Queue<ConsentInitListener> getPendingQueue() {
        return pendingQueue;
    }

    static BillingClient getClient() {
        return client;
    }

    static void setReady(boolean ready) {
        BillingManager.ready = ready;
    }

    static void setConnecting(boolean connecting) {
        BillingManager.connecting = connecting;
    }

    /**
     * Acknowledge purchase listener
     */
    private static final AcknowledgePurchaseResponseListener acknowledgeListener = billingResult -> {
        // Only logs the response code; a failed acknowledgement is not retried here.
        int response = billingResult.getResponseCode();
        Logger.debug(BillingManager.class, "onAcknowledgePurchaseResponse: " + response);
    };

    // if it is not connected, connect when the class is called
    static {
        // Exceptions are logged instead of propagated, because an exception escaping a static
        // initializer would make initialization of the class fail.
        try {
            connect();
        } catch (Exception e) {
            Logger.error(BillingManager.class, e);
        }
    }

    private static void acknowledgePurchase(Purchase purchase) {
        executeWhenConnected(r -> {
            if (!r.success || r.data == null) return;
            BillingClient billingClient = (BillingClient) r.data;
            // Only purchases in the PURCHASED state that are not yet acknowledged are
            // acknowledged; pending purchases are skipped.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged()) {

                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
                }
            }
        });
    }

    private static synchronized void executeWhenConnected(ConsentInitListener consumer) {
        // Fast path: when the client is connected, the callback runs immediately on the caller's
        // thread and is never queued.
        if (client != null && ready) {
            consumer.onResult(new ConsentInitResult(client, null));
            return;
        }
        pendingQueue.add(consumer);

        // At this point the client is not ready, because that case returned above, so only a
        // connection already in progress stops a second one from starting.
        if (client != null && ready || connecting) {
            return;
        }
        // Set before the client is built, so later callers under this class lock only enqueue and
        // start no parallel connection.
        connecting = true;

        // queryPurchases(null) runs after every update, whatever the result code and even with an
        // empty or null list, so the unlock state is reconciled each time.
        PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
            if (purchases != null && !purchases.isEmpty()) {
                for (Purchase purchase : purchases) {
                    acknowledgePurchase(purchase);

                    for (String pp : purchase.getProducts()) {
                        Logger.debug(BillingManager.class, "Purchased: " + pp);
                    }
                }
            }
            queryPurchases(null);
        };
        // A new client replaces the old one each time a connection starts. After a disconnect both
        // flags are false, so the next call builds a fresh client.
        client = BillingClient.newBuilder(AppContextProvider.getContext())
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        try {
            client.startConnection(new BillingClientStateListener() {

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    setConnecting(false);
                    // ready is set whatever the response code, so the queued callbacks receive the
                    // client even when setup did not return OK.
                    setReady(true);

                    // run the callbacks that were waiting for the connection
                    synchronized (pendingQueue) {
                        // The queue is drained under its own monitor, polling until it returns
                        // null. The first element is polled before the do-while, and each callback
                        // gets the same client.
                        if (!pendingQueue.isEmpty()) {
                            ConsentInitListener next = pendingQueue.poll();
                            do {
                                if (next != null) {
                                    next.onResult(new ConsentInitResult(client, null));
                                    next = pendingQueue.poll();
                                }
                            } while (next != null);
                        }
                    }

                    // client.isReady() reflects the actual connection, so the first purchase query
                    // runs only if the client really connected.
                    if (client.isReady()) {
                        queryPurchases(null);
                    }

                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Logger.debug(BillingManager.class, "Billing client initialized and OK");
                    } else {
                        Logger.warning(BillingManager.class, "Errore init billing client");

                        int RESPONSECODE = billingResult.getResponseCode();
                        Logger.warning(BillingManager.class, "Response code " + RESPONSECODE);

                        String DEBUGMESSAGE = billingResult.getDebugMessage();
                        Logger.warning(BillingManager.class, "DebugMessage " + DEBUGMESSAGE);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Clearing both flags makes the next executeWhenConnected build a new client
                    // and reconnect.
                    setConnecting(false);
                    setReady(false);
                    Logger.info(getClass(), "onBillingServiceDisconnected");
                }
            });


        } catch (Exception e) {
            // Clearing connecting lets a later call retry. Callbacks already queued stay in
            // pendingQueue until a later setup finishes.
            connecting = false;
            Logger.error(BillingManager.class, e);
        }
    }

    public static synchronized void connect() {
        if (client == null || !ready) {
            // A no-op callback is enqueued only to trigger the connection path.
            executeWhenConnected(billingConsentInitListenerConsumer -> {
                // do nothing
            });
        }
    }

    public static void launchPurchaseFlow(ProductNames productNames, Activity activity) {
        executeWhenConnected(r -> {
            if (!r.success || r.data == null) return;
            BillingClient billingClient = (BillingClient) r.data;
            // Runs only after connecting and finding the product; if no matching details come
            // back, r12.data is null and the flow stops silently.
            findProductDetails(productNames, r12 -> {
                if (!r12.success || r12.data == null) return;
                ProductDetails productDetails = (ProductDetails) r12.data;
                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                        ListFactory.of(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                        .setProductDetails(productDetails)
                                        .build()
                        );

                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build();

                BillingResult billingResult = billingClient.launchBillingFlow(
                        activity,
                        billingFlowParams);
                // Only the launch response is logged here; purchase outcomes arrive through the
                // PurchasesUpdatedListener set on the client.
                int RESPONSECODE = billingResult.getResponseCode();
                Logger.debug(BillingManager.class, "Purchase product response code: " + RESPONSECODE);
            });
        });
    }

    public static void queryNoAdsProduct(ConsentInitListener productDetailsConsumer) {
        executeWhenConnected(r -> {
            if (!r.success || r.data == null) return;
            BillingClient billingClient = (BillingClient) r.data;

            // The query always asks for the single no-ads in-app product, whatever product the
            // caller is interested in.
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(
                                    ListFactory.of(
                                            QueryProductDetailsParams.Product.newBuilder()
                                                    .setProductId(ProductNames.no_ads_product.getId())
                                                    .setProductType(BillingClient.ProductType.INAPP)
                                                    .build()
                                    )
                            )
                            .build();


            billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                    (billingResult, productDetailsResult) -> {
                        // The consumer may be null. When it is not, it receives the details list
                        // regardless of the billing result code.
                        if (productDetailsConsumer != null)
                            productDetailsConsumer.onResult(new ConsentInitResult(productDetailsResult.getProductDetailsList(), null));
                    }
            );
        });
    }

    public static void findProductDetails(ProductNames productNames, ConsentInitListener productDetailsConsumer) {
        queryNoAdsProduct(r -> {
            // Searches the list fetched for the no-ads product id and matches ids
            // case-insensitively. With no match, an empty list or no data, the consumer receives a
            // result with null data, so the consumer must be non-null.
            if (r.success && r.data != null && !((List) r.data).isEmpty()) {
                for (ProductDetails productDetails : (List<ProductDetails>) r.data) {
                    if (productDetails.getProductId().equalsIgnoreCase(productNames.getId())) {
                        productDetailsConsumer.onResult(new ConsentInitResult(productDetails, null));
                        return;
                    }
                }
            }
            productDetailsConsumer.onResult(new ConsentInitResult(null, null));
        });
    }


    public static void findPurchase(ProductNames productNames, ConsentInitListener ok) {
        // Going through queryPurchases also reconciles the unlock state as a side effect. The list
        // searched here is unfiltered, so a purchase in a state other than PURCHASED can be
        // returned.
        queryPurchases(r -> {
            if (r.success && r.data != null && !((List) r.data).isEmpty()) {
                for (Purchase purchase : (List<Purchase>) r.data) {
                    for (String pp : purchase.getProducts()) {
                        if (pp.equalsIgnoreCase(productNames.getId())) {
                            ok.onResult(new ConsentInitResult(purchase, null));
                            return;
                        }
                    }
                }
            }
            ok.onResult(new ConsentInitResult(null, null));

        });

    }

    /**
     * Carica lo stato degli acquisti e aggiorna lo stato dell'acquisto di rimozione delle pubblicità inapp
     */
    public static void queryPurchases(ConsentInitListener purchaseListConsumer) {

        executeWhenConnected(r -> {
            if (!r.success || r.data == null) return;
            BillingClient billingClient = (BillingClient) r.data;
            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                    (billingResult, purchases) -> {
                        // The unlock state is read from preferences on every query result.
                        UnlockState unlockState = PreferenceBean.get("UNLOCK_STATE", UnlockState.class);

                        Set<ProductNames> set = new HashSet<>();
                        if (purchases != null && !purchases.isEmpty()) {
                            for (Purchase purchase : purchases) {
                                // Only purchases in the PURCHASED state count towards the set;
                                // pending ones are ignored.
                                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                                    continue;
                                }
                                for (String pr : purchase.getProducts()) {
                                    // valueOf needs the Play product id to match an enum constant
                                    // name exactly and throws IllegalArgumentException otherwise.
                                    set.add(ProductNames.valueOf(pr));
                                    Logger.info(BillingManager.class, "Product is purchased: " + pr);
                                }
                            }
                        }

                        ProductNames NO_ADS_PRODUCT = ProductNames.no_ads_product;
                        // There are two cases. If the product is owned but not flagged, an event
                        // is posted, the flag is set and ads refresh. If it is flagged but missing
                        // from the purchased set, the flag is cleared and ads refresh. When the
                        // two agree, nothing changes.
                        if (set.contains(NO_ADS_PRODUCT) && !unlockState.isPurchasedUnlockAds()) {
                            EventBus.getDefault().post(new ProductPurchasedEvent(ProductNames.no_ads_product));
                            unlockState.setAdsPurchased();
                            AdsInitializer.refreshAds();
                        } else if (!set.contains(ProductNames.no_ads_product) && unlockState.isPurchasedUnlockAds()) {
                            unlockState.removeAdsPurchased();
                            AdsInitializer.refreshAds();

                        }
                        // The consumer gets the raw purchases list, which can be null and can
                        // include non-purchased states.
                        if (purchaseListConsumer != null)
                            purchaseListConsumer.onResult(new ConsentInitResult(purchases, null));
                        // The first completed query ever triggers one extra ads refresh, and the
                        // flag set in UnlockState keeps it from happening again.
                        if (!unlockState.isFirstPurchasesQueryExecuted()) {
                            unlockState.setFirstPurchasesQueryExecuted();
                            Logger.debug(BillingManager.class, "FirstPurchasesQueryExecuted");
                            AdsInitializer.refreshAds();
                        }
                    }

            );


        });

    }
}
