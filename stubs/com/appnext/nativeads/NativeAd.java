// Stand-in for the Appnext SDK class of the same name: no ad network here, so no ad is ever delivered.
package com.appnext.nativeads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/** Native ad that never loads: setters are ignored, getters return null. */
public class NativeAd {

    private NativeAdRequest request;

    public NativeAd(Context context, String placementId) {
    }

    public void setPrivacyPolicyColor(int color) {
    }

    public void setPrivacyPolicyPosition(int position) {
    }

    public void setAdListener(NativeAdListener listener) {
    }

    /** Only keeps the request; the listener is never called. */
    public void loadAd(NativeAdRequest request) {
        this.request = request;
    }

    public void downloadAndDisplayImage(ImageView imageView, String url) {
    }

    public String getIconURL() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public void setMediaView(MediaView mediaView) {
    }

    public String getStoreRating() {
        return null;
    }

    public String getAdDescription() {
        return null;
    }

    public void registerClickableViews(List<View> views) {
    }

    public void setNativeAdView(NativeAdView view) {
    }

    /** Nothing to release: no ad is ever loaded. */
    public void destroy() {
    }
}
