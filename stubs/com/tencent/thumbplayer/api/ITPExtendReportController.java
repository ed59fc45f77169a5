// Stand-in for ThumbPlayer's report controller (outside code, a media player): hands the player's
// report events to channel listeners.
package com.tencent.thumbplayer.api;

import java.util.Map;

public interface ITPExtendReportController {
    interface ITPReportChannelListener {
        void onReportEvent(String event, Map<String, Object> data);
    }

    void addReportChannelListener(ITPReportChannelListener listener);
}
