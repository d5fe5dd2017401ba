// Stand-in for the AdMob SDK class of the same name: no ad network here, so no ad is ever delivered.
package com.google.android.gms.ads;

/** Ad event callbacks, all empty; the stand-in views never call them. */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
