// Stand-in for Huawei's ads kit: a banner of a stocked slot (see HwAds); it shows the ad's title.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.widget.TextView;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

public class BannerView extends TextView {
    private String adId;
    private AdListener adListener;

    public BannerView(Context context) {
        super(context);
    }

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

    /**
     * Ignores the AdParam and answers from the slot stocked in HwAds, where the real kit requests
     * a banner from Huawei's ad network.
     */
    public void loadAd(AdParam param) {
        AdListener listener = adListener;
        HwAds.answer(adId, ad -> {
            setText(ad[0]);
            listener.onAdLoaded();
        }, listener::onAdFailed);
    }
}
