package com.tencent.wemeet.module.api;

/** The after-meeting conclusion view, laid out below the meeting's toolbar. */
public interface AfterMeetingConclusionProvider {
    void updateToolbarHeight(int height);
}
