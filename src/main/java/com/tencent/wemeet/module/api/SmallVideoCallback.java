package com.tencent.wemeet.module.api;

import com.tencent.wemeet.sdk.appcommon.Variant;

/**
 * The small (floating) video view in the small-video container: it takes the video view's tap
 * callback and refresher, hands back its visible-video collector, and follows the meeting view's
 * immersive state, offsets and bounds. The meeting view calls the first names; the small video
 * view implements the second (applyVariant, updateImmersed, setTopRatioAndOffset,
 * setPositionTop, updateBottomLimit), which the defaults hand on to.
 */
public interface SmallVideoCallback {
    void setOnTapCallback(Runnable callback);

    VideoProvider.CollectVisibleVideoCallback getICollectVisibleVideoCallback();

    void setVisibleRefresher(Runnable refresher);

    /** The small video's users, as the meeting sends them; a view with nothing to show keeps none. */
    default void applyVariant(Variant data) {
    }

    default void updateSmallVideo(Variant data) {
        applyVariant(data);
    }

    void updateImmersed(boolean immersed, boolean byMoving);

    default void setImmersive(boolean immersive, boolean byMoving) {
        updateImmersed(immersive, byMoving);
    }

    /** How far the top bar is hidden (0 shown to 1 hidden) and its offset in pixels. */
    void setTopRatioAndOffset(float ratio, float topOffset);

    void setBottomRatioAndOffset(float ratio, float bottomOffset);

    /** The top offset follows the bars; the ratio is 0 while they are in place. */
    default void onOffsetChanged(float oldOffset, float newOffset) {
        setTopRatioAndOffset(newOffset == 0f ? 0f : 1f, newOffset);
    }

    default void onOffsetSettled(float oldOffset, float newOffset) {
        setTopRatioAndOffset(newOffset == 0f ? 0f : 1f, newOffset);
    }

    /** The top the view may not go above: the larger of the status bar and the reserved top. */
    void setPositionTop(int positionTopViews, int topPosition);

    default void setTopBounds(int statusBarHeight, int reservedTop) {
        setPositionTop(statusBarHeight, reservedTop);
    }

    void setBottomLimit(int bottomLimit);

    void updateBottomLimit(int bottomLimit);
}
