// Stand-in for the AdMob SDK class of the same name: no ad network here, so no ad is ever delivered.
package com.google.android.gms.ads;

/** Banner size token. */
public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
