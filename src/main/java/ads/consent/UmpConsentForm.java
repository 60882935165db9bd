/*
 * Consent form backed by a consent library's ConsentInformation, with all state held in static
 * fields shared across instances. initConsent runs one consent-info update at a time. Callers
 * arriving while that update is in flight are queued in pendingCallbacks and all run once it
 * succeeds, and callers after success are answered immediately. requestConsent skips the form
 * outside the EU unless forced. It shows the form through AdsManager when forced or when the
 * status is UNKNOWN, and initializes ads either directly or after the form reports a status.
 */
package ads.consent;

import callback.ConsentInitListener;
import callback.ConsentInitResult;

import quaderix.consentlibrary.ConsentInfoUpdateListener;
import quaderix.consentlibrary.ConsentInformation;

import logging.Logger;

import app.AppContextProvider;

import ads.AdsInitializer;
import ads.core.AdsManager;

import android.app.Activity;
import android.content.Context;

import quaderix.consentlibrary.ConsentStatus;

import java.util.LinkedList;
import java.util.Queue;

class UmpConsentForm implements ConsentForm {
    private static ConsentInformation consentInformation = null;
    private static boolean consentReady = false;
    private static final Queue pendingCallbacks = new LinkedList();
    private static boolean initializing;


    static {
        // Starts the update when the class is first loaded, with a no-op callback and the pub id
        // from the admob_pub_id string resource, so the update may already be done or in flight
        // when requestConsent first runs.
        initConsent(getAdmobPubId(), r -> {
        });
    }

    static ConsentInformation getConsentInformation() {
        return consentInformation;
    }

    static Queue getPendingCallbacks() {
        return pendingCallbacks;
    }

    static void setConsentReady(boolean consentReady) {
        UmpConsentForm.consentReady = consentReady;
    }

    static void setInitializing(boolean initializing) {
        UmpConsentForm.initializing = initializing;
    }

    private synchronized static void initConsent(
            String pubId,
            final ConsentInitListener callback) {

        // Fast path: after a successful update the callback runs synchronously on the caller's
        // thread and is never queued.
        if (consentInformation != null && consentReady) {
            callback.onResult(new ConsentInitResult(consentInformation, null));
            return;
        }

        pendingCallbacks.add(callback);

        if (consentInformation == null || !consentReady) {
            // An update already in flight will drain the queue, so only the first caller starts
            // one.
            if (initializing)
                return;

            Logger.info(UmpConsentForm.class, "Init ConsentInformation");

            consentInformation = ConsentInformation.getInstance(AppContextProvider.getContext());
            initializing = true;

            try {
                consentInformation.requestConsentInfoUpdate(new String[]{pubId}, new ConsentInfoUpdateListener() {

                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        setConsentReady(true);
                        setInitializing(false);

                        Logger.info(getClass(), "ConsentInformation ready");

                        synchronized (UmpConsentForm.getPendingCallbacks()) {
                            if (!UmpConsentForm.getPendingCallbacks().isEmpty()) {

                                ConsentInitListener cb =
                                        (ConsentInitListener) UmpConsentForm.getPendingCallbacks()
                                                .poll();

                                // Runs every queued callback in FIFO order, including the no-op
                                // from the static initializer; poll returns null once the queue is
                                // empty, which ends the loop.
                                do {
                                    cb.onResult(
                                            new ConsentInitResult(
                                                    UmpConsentForm.getConsentInformation(), null));

                                    cb = (ConsentInitListener) UmpConsentForm.getPendingCallbacks()
                                            .poll();

                                } while (cb != null);

                            }
                        }


                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String err) {
                        // Failure leaves consentReady false and clears initializing, so queued
                        // callbacks stay pending and the next initConsent call starts a new update
                        // that will drain them.
                        setInitializing(false);
                        Logger.error(getClass(), err);
                    }
                });
            } catch (Exception err) {
                Logger.logException(UmpConsentForm.class, err);
                // The same reset applies when the request throws synchronously, so a later call
                // can retry.
                initializing = false;
            }
        }

    }


    private static String getAdmobPubId() {
        Context context = AppContextProvider.getContext();
        // Looks up the resource id by name at runtime; getIdentifier returns 0 when admob_pub_id
        // is absent, and getString then throws Resources.NotFoundException.
        return context.getString(
                context
                        .getResources()
                        .getIdentifier("admob_pub_id", "string", context.getPackageName()));
    }

    @Override
    public synchronized void requestConsent(
            final Activity activity, String pubId, final boolean forceShow) {

        initConsent(pubId, new ConsentInitListener() {
            @Override
            public synchronized void onResult(ConsentInitResult result) {
                ConsentInformation consentRef = (ConsentInformation) result.data;

                final ConsentStatus consentStatus = consentRef.getConsentStatus();

                // Outside the EU and not forced, ads start without any form.
                if (!forceShow && !consentRef.isInEu()) {
                    Logger.debug(getClass(), "Not in EU, displaying normal ads");
                    AdsInitializer.initialize();
                    return;
                }

                // A forced call shows the form wherever the user is; otherwise only UNKNOWN status
                // does, and a known status goes straight to ad initialization.
                if (forceShow || consentStatus.equals(ConsentStatus.UNKNOWN)) {

                    AdsManager.getInstance().showConsentForm(
                            activity,
                            status -> AdsInitializer.initialize());

                } else {
                    AdsInitializer.initialize();
                }
            }
        });
    }

    @Override
    public void showConsentForm(final Activity activity, String pubId) {
        requestConsent(activity, pubId, true);
    }

    @Override
    public boolean isConsentRequired() {
        // Any known status means no consent is required; with UNKNOWN it is required in the EU, or
        // while the update has not yet succeeded.
        ConsentStatus status = consentInformation.getConsentStatus();

        if (!status.equals(ConsentStatus.UNKNOWN))
            return false;

        return (consentInformation.isInEu() || !consentReady);
    }
}
