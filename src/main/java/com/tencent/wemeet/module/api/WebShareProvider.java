package com.tencent.wemeet.module.api;

/** The web-share view of the meeting's main container, with its debug and rotate entries. */
public interface WebShareProvider {
    void setInsets(int top, int bottom);

    void attachDebugEntry(ActionEntryProvider.ActionEntry entry);

    void attachRotateEntry(ActionEntryProvider.ActionEntry entry);

    boolean isWebShareVisible();

    int getWebShareTopBarHeight();
}
