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
}
