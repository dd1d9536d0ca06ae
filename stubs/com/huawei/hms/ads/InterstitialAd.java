// Stand-in for Huawei's ads kit: an interstitial of a stocked slot (see HwAds). A shown ad opens,
// is dismissed by the viewer and is used up until the next load.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    private String adId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam param) {
        AdListener listener = adListener;
        HwAds.answer(adId, ad -> {
            loaded = true;
            listener.onAdLoaded();
        }, listener::onAdFailed);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        loaded = false;
        AdListener listener = adListener;
        HwAds.post(() -> {
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }
}
