package com.tencent.wemeet.module.api;

import com.tencent.wemeet.sdk.appcommon.Variant;

/**
 * The small (floating) video view in the small-video container: it takes the video view's tap
 * callback and refresher, hands back its visible-video collector, and follows the meeting view's
 * immersive state, offsets and bounds.
 */
public interface SmallVideoCallback {
    void setOnTapCallback(Runnable callback);

    VideoProvider.CollectVisibleVideoCallback getICollectVisibleVideoCallback();

    void setVisibleRefresher(Runnable refresher);

    void updateSmallVideo(Variant data);

    void setImmersive(boolean immersive, boolean byMoving);

    void onOffsetChanged(float oldOffset, float newOffset);

    void onOffsetSettled(float oldOffset, float newOffset);

    void setTopBounds(int statusBarHeight, int reservedTop);

    void setBottomLimit(int bottomLimit);
}
