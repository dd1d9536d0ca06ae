// Stand-in for Huawei's ads kit: loads a native ad of a stocked slot (see HwAds).
package com.huawei.hms.ads.nativead;

import android.content.Context;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

public class NativeAdLoader {
    public static class Builder {
        private final String slotId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener;

        public Builder(Context context, String slotId) {
            this.slotId = slotId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }

    private final Builder builder;

    private NativeAdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * Ignores the AdParam and answers from the slot stocked in HwAds, where the real kit requests
     * a native ad from Huawei's network.
     */
    public void loadAd(AdParam param) {
        NativeAd.NativeAdLoadedListener loaded = builder.loadedListener;
        AdListener listener = builder.adListener;
        HwAds.answer(builder.slotId, ad -> loaded.onNativeAdLoaded(new NativeAd(ad, listener)), listener::onAdFailed);
    }
}
