package com.tencent.wemeet.module.video.view;

import android.view.View;

/**
 * A page of the gallery that holds a speaker view: the list hands it the container's offsets, and
 * the container moves its speaker view to follow the screen's bars.
 */
public interface VideoViewAttachListener {
    void setRelayData(InMeetingVideoContainer.OffsetProvider data);

    void updateScreenShareMidY(int containerHeight);

    SpeakerViewProvider getInMeetingSpeakerView();

    /** The speaker view of a page. */
    interface SpeakerViewProvider {
        /** Moves the view by offset pixels down (up if negative) from where it is laid out. */
        default void setVerticalOffset(int offset) {
            ((View) this).setTranslationY(offset);
        }
    }
}
