// Stand-in for the AdMob SDK class of the same name: no ad network here, so no ad is ever delivered.
package com.google.android.gms.ads;

/** An empty ad request. */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
