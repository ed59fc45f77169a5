package com.tencent.wemeet.module.api;

/** The waiting-room view that the in-meeting top container holds. */
public interface WaitingRoomHost {
    void setWaitingRoomVisible();

    void setRoomPadding(int left, int top, int right, int bottom);
}
