package com.tencent.wemeet.module.api;

/**
 * The in-meeting whiteboard view (screen share's module) as the meeting sees it: a panel that
 * follows immersive mode, whether a board is open, and the callbacks through which the meeting
 * view tells it about its toolbar, more menu and meeting state.
 */
public interface WhiteBoardApi extends PanelProvider {
    boolean isActive();

    Callback getToolbarCallback();

    Callback getMenuCallback();

    Callback getStateCallback();

    /** A callback the meeting view keeps and calls as its own state changes. */
    interface Callback {
    }
}
