package com.tencent.wemeet.module.api;

/**
 * The in-meeting bullet (chat) control panel as the meeting screen drives it: its place, its
 * visibility and the immersive state.
 */
public interface BulletControlApi {
    boolean isBulletPanelShow();

    /** The answer to the panel's cover check of its new-bullet switch. */
    void notifyViewIsCovered(boolean isCovered);

    void onImmersiveModeChanged(boolean isImmersive);

    void setBulletControllerTranslation(int translationY);

    void setBulletBottomOffset(int offset);

    /** 0 hides the panel; any other value shows it. */
    void setBulletControlVisible(int visible);

    boolean isBulletContainerShown();

    /** The top the bullet list would have at its full height. */
    int getBulletMaxTop();

    void showBulletPanel();

    void dismissEmojiBubble();
}
