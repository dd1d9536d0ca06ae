// Stand-in for Huawei's ads kit: a native ad with the texts its slot was stocked with (see HwAds).
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.VideoOperator;

public class NativeAd {
    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    private final String[] texts;
    final AdListener adListener;
    private final MediaContent mediaContent = new MediaContent();
    private final VideoOperator videoOperator = new VideoOperator();

    NativeAd(String[] texts, AdListener adListener) {
        this.texts = texts;
        this.adListener = adListener;
    }

    public String getTitle() {
        return texts[0];
    }

    public String getDescription() {
        return texts[1];
    }

    public String getCallToAction() {
        return texts[2];
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public VideoOperator getVideoOperator() {
        return videoOperator;
    }

    /** Holds nothing to release. */
    public void destroy() {}
}
