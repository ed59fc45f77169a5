/*
 * Activity whose screen moves among three states: the loading view, the retry layout and the
 * finish layout. showRetryView replaces loading with retry, and the retry button swaps back to
 * loading and asks the video view to play again. showFinishView hides retry and shows the finish
 * text and button, and a click on that button ends the activity. The player and its service are
 * set up in onCreated before the button listeners are attached.
 */
package com.tencent.wemeet.module.meetinglive.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.tencent.wemeet.module.meetinglive.R
import com.tencent.wemeet.module.meetinglive.liveplayer.LiveSDKManager
import com.tencent.wemeet.module.meetinglive.view.LivePlayerVideoView
import com.tencent.wemeet.player.renderview.WMPlayerVideoView
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.uikit.toast.ToastHelper

/**
 * Target of wemeet://page/watch_live: hosts the live player and the view bound to the watch-live
 * view model, which drives loading, retry and finish through the calls below.
 */
class LivePlayerActivity : BaseActivity() {

    /** Last state set by the view model; 4 once the live has finished. */
    var playerState: Int = 0
        private set

    override fun getLayoutId() = R.layout.tmsdk_wm_meeting_live_activity_live_player

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        LiveSDKManager.initService()
        // The player is handed livePlayerView, while retries go to the separate liveVideoView.
        LiveSDKManager.initLivePlayer(this, findViewById<WMPlayerVideoView>(R.id.livePlayerView))
        findViewById<View>(R.id.liveRetryButton).setOnClickListener { onRetryClick() }
        findViewById<View>(R.id.liveFinishButton).setOnClickListener { finish() }
    }

    fun stopLoading() {
        findViewById<View>(R.id.liveLoading).visibility = View.GONE
    }

    fun setPlayerState(state: Int) {
        playerState = state
    }

    fun showFinishView(msg: String?, buttonTitle: String?) {
        findViewById<View>(R.id.liveRetryLayout).visibility = View.GONE
        // A null message or button title shows as empty text.
        findViewById<TextView>(R.id.liveFinishText).text = msg.orEmpty()
        findViewById<Button>(R.id.liveFinishButton).text = buttonTitle.orEmpty()
        findViewById<View>(R.id.liveFinishLayout).visibility = View.VISIBLE
    }

    fun showErrorMessage(msg: String) {
        ToastHelper.fromText(this, msg).show()
    }

    fun showRetryView() {
        findViewById<View>(R.id.liveLoading).visibility = View.GONE
        findViewById<View>(R.id.liveRetryLayout).visibility = View.VISIBLE
    }

    /**
     * Reverses showRetryView by hiding retry and showing loading before playback restarts, so
     * loading stays visible until stopLoading or showRetryView runs again.
     */
    private fun onRetryClick() {
        findViewById<View>(R.id.liveRetryLayout).visibility = View.GONE
        findViewById<View>(R.id.liveLoading).visibility = View.VISIBLE
        findViewById<LivePlayerVideoView>(R.id.liveVideoView).retryPlayback()
    }
}
