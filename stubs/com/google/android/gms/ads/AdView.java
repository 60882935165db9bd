// Stand-in of AdMob's AdView (Google Mobile Ads SDK): no ad service here, so an ad loads at once
// and shows as a plain box with the word "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adUnitId == null || adSize == null)
            throw new IllegalStateException("Set the ad size and the ad unit id before loading an ad");
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        addView(adBox(), new LayoutParams(
                (int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density), Gravity.CENTER));
        if (adListener != null)
            adListener.onAdLoaded();
    }

    public void destroy() {
        removeAllViews();
    }

    /** The plain box an ad shows as. */
    private TextView adBox() {
        TextView box = new TextView(getContext());
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.rgb(255, 224, 130));
        box.setTextColor(Color.BLACK);
        return box;
    }
}
