// Stand-in for Huawei's ads kit: the events of an ad; the project overrides what it needs.
package com.huawei.hms.ads;

public class AdListener {
    public void onAdLoaded() {}
    public void onAdFailed(int errorCode) {}
    public void onAdImpression() {}
    public void onAdClosed() {}
    public void onAdClicked() {}
    public void onAdOpened() {}
    public void onAdLeave() {}
}
