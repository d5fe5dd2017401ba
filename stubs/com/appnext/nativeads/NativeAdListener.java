// Stand-in for the Appnext SDK class of the same name: no ad network here, so no ad is ever delivered.
package com.appnext.nativeads;

import com.appnext.core.AppnextError;

/** Native ad callbacks, all empty; the stand-in NativeAd never calls them. */
public class NativeAdListener {

    public void adImpression(NativeAd ad) {
    }

    public void onAdClicked(NativeAd ad) {
    }

    public void onAdLoaded(NativeAd ad) {
    }

    public void onError(NativeAd ad, AppnextError error) {
    }
}
