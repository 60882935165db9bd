// Stand-in of the AdMob native templates' TemplateView (Google's nativetemplates module): a
// layout view that shows a loaded native ad as a plain box with the word "Ad".
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
    }

    public void setNativeAd(NativeAd nativeAd) {
        removeAllViews();
        TextView box = new TextView(getContext());
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setMinHeight((int) (80 * getResources().getDisplayMetrics().density));
        box.setBackgroundColor(Color.rgb(179, 229, 252));
        box.setTextColor(Color.BLACK);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void destroyNativeAd() {
        removeAllViews();
    }
}
