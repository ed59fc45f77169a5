package com.tencent.wemeet.module.api;

import android.view.ViewGroup;

/**
 * The meeting video view of the main container: the container binds the video, audio and
 * screen-share entries and shows/hides it, the meeting view passes insets, offsets and key events,
 * the small-video container wires taps and visible-video collection, the activity moves it in and
 * out of picture-in-picture.
 */
public interface VideoProvider {
    void bindVideoEntry(ActionEntryProvider.ActionEntry entry);

    void bindAudioEntry(ActionEntryProvider.ActionEntry entry);

    void bindScreenShareEntry(ActionEntryProvider.ActionEntry entry);

    void onShow();

    void onHide();

    Runnable getTapCallback();

    void setCollectVisibleVideoCallback(CollectVisibleVideoCallback callback);

    void refreshVisibleVideo();

    void setTopLimit(int topLimit);

    void setBottomLimit(int bottomLimit);

    void setBulletTopLimit(int bulletTopLimit);

    void onOffsetSettled(float oldOffset, float newOffset);

    void setImmersive(boolean immersive, boolean isRotatable);

    boolean interceptKeyEvent(int event);

    void attachPipContainer(ViewGroup container);

    void detachPipContainer(ViewGroup container);

    /** Handed from the small video view to the video view, which reports its visible videos through it. */
    interface CollectVisibleVideoCallback {
    }
}
