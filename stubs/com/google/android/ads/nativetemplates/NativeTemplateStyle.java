// Stand-in of the AdMob native templates' NativeTemplateStyle (Google's nativetemplates module):
// the app sets no style.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {

    private NativeTemplateStyle() {
    }

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
