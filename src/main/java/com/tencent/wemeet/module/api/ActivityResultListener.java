package com.tencent.wemeet.module.api;

/**
 * The bullet-comment view that the meeting's float container holds (its bullet provider): where
 * its bottom sits, how high its bullets may rise, and whether it runs.
 */
public interface ActivityResultListener {
    void setBottomMargin(int margin);

    void setBulletBottom(int bottom);

    boolean isBulletTopEnabled();

    int getBulletMaxTop();

    void setActive(boolean active);

    /** The visibility of the share (whiteboard/cooperation) view shown over the meeting. */
    void onVisibilityChanged(int visibility);

    /** True while the user is typing or acting on the bullets. */
    boolean isInteracting();

    /** Covered by a fragment, another window, the more menu, the waiting room or a paused page. */
    void setCovered(boolean covered);

    void onMeetingExit();

    void onMediaRoomJoined();
}
