package com.tencent.wemeet.module.joinmeeting.view

import com.tencent.wemeet.module.joinmeeting.util.DataReportingListener
import com.tencent.wemeet.module.joinmeeting.util.FullScreenListener

/** The video player's full screen: the page hides its header and tells the view model. */
class ActivityCallback(private val view: WarmUpModeView) : FullScreenListener {
    override fun onFullScreenChanged(isFullScreen: Boolean) {
        WarmUpModeView.setFullScreenFromView(view, isFullScreen)
        WarmUpModeView.sendBooleanStateFromView(view, isFullScreen)
    }
}

/** The picture's full screen: the page hides its header. */
class HistoryRecordCallback(private val view: WarmUpModeView) : FullScreenListener {
    override fun onFullScreenChanged(isFullScreen: Boolean) {
        WarmUpModeView.setFullScreenFromView(view, isFullScreen)
    }
}

/** The picture's screen-mode switch, reported to the view model as its size adjustment. */
class ExpandAnimatorListener(private val view: WarmUpModeView) : DataReportingListener {
    override fun onScreenModeChanged(isFullScreen: Boolean) {
        WarmUpModeView.sendFullScreenStateFromView(view, isFullScreen)
    }
}
