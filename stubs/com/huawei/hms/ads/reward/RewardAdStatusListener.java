// Stand-in for Huawei's ads kit: the events of a shown rewarded video.
package com.huawei.hms.ads.reward;

public class RewardAdStatusListener {
    public void onRewardAdClosed() {}
    public void onRewardAdFailedToShow(int errorCode) {}
    public void onRewardAdOpened() {}
    public void onRewarded(Reward reward) {}
}
