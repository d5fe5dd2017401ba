// Stand-in for the Appnext SDK class of the same name: no ad network here, so the preferences are ignored.
package com.appnext.nativeads;

/** Native ad request; each setter returns this for chaining. */
public class NativeAdRequest {

    public enum CachingPolicy { NOTHING, STATIC_ONLY, ALL }

    public enum CreativeType { STATIC_ONLY, VIDEO_ONLY, ALL }

    public enum VideoLength { SHORT, LONG }

    public enum VideoQuality { LOW, HIGH }

    public NativeAdRequest setCachingPolicy(CachingPolicy policy) {
        return this;
    }

    public NativeAdRequest setCreativeType(CreativeType type) {
        return this;
    }

    public NativeAdRequest setVideoLength(VideoLength length) {
        return this;
    }

    public NativeAdRequest setVideoQuality(VideoQuality quality) {
        return this;
    }
}
