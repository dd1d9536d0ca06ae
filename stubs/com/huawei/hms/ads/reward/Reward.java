// Stand-in for Huawei's ads kit: the reward of a rewarded video.
package com.huawei.hms.ads.reward;

public class Reward {}
