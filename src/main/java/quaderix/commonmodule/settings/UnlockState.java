/*
 * Persisted record of the ad-removal purchase and of the purchase service's state, stored under
 * UNLOCK_STATE through PreferenceBean. The ad-unlock setters and the first-query setter save at
 * once.
 */
package quaderix.commonmodule.settings;

import quaderix.commonmodule.shared_preference.PreferenceBean;

public class UnlockState extends PreferenceBean {

    public static final String KEY = "UNLOCK_STATE";
    /**
     * All flags start false, which is also what a freshly created default instance saves.
     */
    private boolean unlockADS = false;
    private boolean firstPurchasesQueryExecuted = false;
    private boolean isPurchaseServiceInError = false;

    @Override
    public String getKey()
    {
        return KEY;
    }

    public UnlockState() {

    }

    /**
     * @return true if user has unlocked ads
     */
    public boolean isPurchasedUnlockAds() {
        return unlockADS;
    }
    public void removeAdsPurchased() {
        unlockADS = false;
        save();
    }

    public void setAdsPurchased() {
        unlockADS = true;
        save();
    }

    public boolean isFirstPurchasesQueryExecuted() {
        return firstPurchasesQueryExecuted;
    }
    public void setFirstPurchasesQueryExecuted() {
        firstPurchasesQueryExecuted = true;

        save();
    }

    public boolean isPurchaseServiceInError() {
        return isPurchaseServiceInError;
    }

    public void setPurchaseServiceInError(boolean purchaseServiceIsInError) {
        // Unlike the other setters this one does not call save, so the flag is persisted only when
        // a later save writes the whole bean.
        this.isPurchaseServiceInError = purchaseServiceIsInError;
    }

}
