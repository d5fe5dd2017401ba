// Stand-in for the AdMob SDK class of the same name: no ad network here, so no ad is ever delivered.
package com.google.android.gms.ads;

import android.content.Context;

/** Full-screen ad that never loads; unit id and listener are ignored. */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** Does nothing; the listener is never called. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
