// Stand-in for Huawei's ads kit: the video of a native ad. Stocked ads have none.
package com.huawei.hms.ads;

public class VideoOperator {
    public abstract static class VideoLifecycleListener {}

    private VideoLifecycleListener videoLifecycleListener;

    public boolean hasVideo() {
        return false;
    }

    public VideoLifecycleListener getVideoLifecycleListener() {
        return videoLifecycleListener;
    }

    public void setVideoLifecycleListener(VideoLifecycleListener listener) {
        videoLifecycleListener = listener;
    }
}
