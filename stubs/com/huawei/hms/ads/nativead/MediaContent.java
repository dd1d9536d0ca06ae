// Stand-in for Huawei's ads kit: the media of a native ad; stocked ads carry no picture or video.
package com.huawei.hms.ads.nativead;

public class MediaContent {}
