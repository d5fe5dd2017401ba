// Stand-in for the AdMob SDK class of the same name: no ad network here, so no ad is ever delivered.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Banner view that stays empty; unit id, size and listener are ignored. */
public class AdView extends FrameLayout {

    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** Nothing to release: no ad is ever loaded. */
    public void destroy() {
    }

    /** Only keeps the request; the listener is never called. */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
