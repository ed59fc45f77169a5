/*
 * Shows a draggable overlay bar during screen sharing, along with a separate record-indicator
 * overlay, and turns taps on its buttons into bus events. show() inflates the views and wires
 * touch handling, builds both windows' layout params, adds both views to the WindowManager, then
 * starts a countdown that folds the bar to the nearest screen edge. On release, a touch that
 * barely moved is a tap, hit-tested against the end-share, share-audio and arrow views; a larger
 * movement is a drag that re-snaps a folded bar and records a statistic. Folding state lives in
 * isExpanded and is applied by updateDockPosition, which picks the left or right side from the
 * bar's current center. close() cancels the timer and removes both views, so it must follow
 * show().
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.floating

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.event.CloseSelfShareEvent
import com.tencent.wemeet.sdk.event.ShareAudioClickEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.PIPController
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.ScreenUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

class FloatingShareWindow(private val context: Context) {
    private lateinit var mWindowView: View
    private lateinit var mLayoutParams: WindowManager.LayoutParams
    private lateinit var mRecordWindowView: View
    private lateinit var mRecordLayoutParams: WindowManager.LayoutParams
    private lateinit var mWindowManager: WindowManager
    private lateinit var ivSharedAudio: ImageView
    private lateinit var tvSharedAudio: TextView
    private lateinit var endShareWindow: RelativeLayout
    private lateinit var endShareAudioWindow: RelativeLayout
    private lateinit var verticalLine: View
    private lateinit var floatingMainWindow: LinearLayout
    /**
     * Read again by showAndMove, so re-expanding restores the audio button only on Android 10 (Q)
     * and above, and only when enabled.
     */
    private var shareAudioEnabled = false
    /**
     * True between ACTION_DOWN and ACTION_UP; the countdown's onFinish skips folding while it is
     * set.
     */
    private var dragging = false
    private var hideTimer: CountDownTimer? = null
    /**
     * elapsedRealtime of the last posted ShareAudioClickEvent; starting at 0 lets the first tap
     * through.
     */
    private var lastPostTime: Long = 0
    /**
     * True shows the full bar; false leaves only the hide line and arrow at the screen edge.
     */
    private var isExpanded = true
    private lateinit var hideLine: View
    private lateinit var floatingShareArrow: LinearLayout
    /**
     * Cached screen width; 0 means it has not been read yet.
     */
    private var screenWidth: Int = 0
    /**
     * Width of the expanded bar, captured after its first layout; it restores the width after
     * hideAndMove set it to WRAP_CONTENT, and stays 0 until the posted runnable in initView runs.
     */
    private var windowWidth = 0

    companion object

    /**
     * Order matters: setupTouchListener inflates the views through initView, initLayoutParams must
     * run before addView, and setRecordVisible reads mWindowView's visibility.
     */
    fun show(showRecordIcon: Boolean, shareAudioEnabled: Boolean) {
        mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        setupTouchListener()
        initLayoutParams()
        mWindowManager.addView(mWindowView, mLayoutParams)
        mWindowManager.addView(mRecordWindowView, mRecordLayoutParams)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        setRecordVisible(showRecordIcon)
        updateShareAudioVisibility(shareAudioEnabled)
        createHideTimer()
        hideTimer?.start()
    }


    /**
     * Stores the flag before the version check so showAndMove sees it on every version; it only
     * ever makes the audio button and divider visible, never hides them.
     */
    private fun updateShareAudioVisibility(enabled: Boolean) {

        this.shareAudioEnabled = enabled

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return

        if (this.shareAudioEnabled) {
            endShareAudioWindow.visibility = View.VISIBLE
            verticalLine.visibility = View.VISIBLE
        }
    }

    /**
     * Cancels the countdown first so its onFinish cannot re-lay out a window that is being
     * removed.
     */
    fun close() {
        if (hideTimer != null) {
            hideTimer?.cancel()
            hideTimer = null
        }
        // show() adds both views, so both are removed whatever the record view's visibility.
        mWindowManager.removeView(mWindowView)
        mWindowManager.removeView(mRecordWindowView)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Re-applies the current expanded or folded placement against a freshly read screen width.
     */
    fun refreshWindow() {
        updateDockPosition()
    }

    /**
     * The finger and window positions are locals captured by the listener lambda, so they persist
     * from one event of a gesture to the next.
     */
    private fun setupTouchListener() {
        var mFingerX = 0
        var mFingerY = 0
        var mCurWindowX = 0
        var mCurWindowY = 0

        initView()

        mWindowView.setOnTouchListener { _: View?, event: MotionEvent ->
            when (event.action) {
                // Records the raw screen position of the finger and the window origin; later moves
                // are applied as deltas against these.
                MotionEvent.ACTION_DOWN -> {
                    dragging = true
                    mFingerX = event.rawX.toInt()
                    mFingerY = event.rawY.toInt()
                    mCurWindowX = mLayoutParams.x
                    mCurWindowY = mLayoutParams.y
                }

                // Example: down at (200,400) with the window at (10,150), then a move to (260,430)
                // puts the window at (70,180); the width is pinned to the measured expanded width.
                MotionEvent.ACTION_MOVE -> {
                    val nowX = event.rawX.toInt()
                    val nowY = event.rawY.toInt()
                    val movedX = nowX - mFingerX
                    val movedY = nowY - mFingerY
                    mLayoutParams.x = mCurWindowX + movedX
                    mLayoutParams.y = mCurWindowY + movedY
                    mLayoutParams.width = windowWidth
                    mWindowManager.updateViewLayout(mWindowView, mLayoutParams)
                }

                MotionEvent.ACTION_UP -> {
                    dragging = false
                    // Starts the countdown again on each release, so the bar folds five seconds
                    // after the last interaction.
                    hideTimer?.start()
                    // A tap is a movement of fewer than 5 px on both axes, e.g. down at (200,400)
                    // and up at (203,402).
                    if (abs(event.rawX.toInt() - mFingerX) < 5
                        && abs(event.rawY.toInt() - mFingerY) < 5
                    ) {

                        // Hit tests use the down position and are checked in order: end share,
                        // then audio, then arrow, with the first match winning; isPointInView
                        // skips GONE views, so a folded bar responds only to its arrow.
                        if (isPointInView(endShareWindow, mFingerX, mFingerY)) {
                            LoggerHolder.log(6, LogTag.DEFAULT.name, "share screen: Floating window endShareWindow", null, "unknown_file", "unknown_method", 0)
                            EventBus.getDefault().post(CloseSelfShareEvent())
                        } else if (isPointInView(endShareAudioWindow, mFingerX, mFingerY)) {
                            LoggerHolder.log(6, LogTag.DEFAULT.name, "share screen: Floating window ShareAudioWindow", null, "unknown_file", "unknown_method", 0)
                            // Repeat taps within 1000 ms post nothing.
                            postEventThrottled(1000)
                        } else if (isPointInView(floatingShareArrow, mFingerX, mFingerY)) {
                            LoggerHolder.log(6, LogTag.DEFAULT.name, "Floating window floatingShareArrow  $isExpanded", null, "unknown_file", "unknown_method", 0)
                            // Toggles between expanded and folded and moves the window to match.
                            isExpanded = !isExpanded
                            updateDockPosition()
                        }
                    } else {
                        // After a drag, a folded bar is snapped back to an edge, while an expanded
                        // bar stays where it was dropped.
                        if (!isExpanded) {
                            updateDockPosition()
                        }
                        Statistics.stat(
                            "floating_window_screen_share_drag",
                            mapOf(
                                "x" to event.rawX.toInt().toString(),
                                "y" to event.rawY.toInt().toString()
                            )
                        )
                    }
                }
            }
            // Consuming every event keeps the MOVE and UP events of the gesture coming to this
            // listener.
            true
        }
    }

    /**
     * Example: with lastPostTime 5000, a tap at 5800 is dropped (800 is not above 1000), and a tap
     * at 6100 posts and sets lastPostTime to 6100; a gap of exactly interval is also dropped.
     */
    private fun postEventThrottled(interval: Int) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastPostTime > interval) {
            EventBus.getDefault().post(ShareAudioClickEvent())
            lastPostTime = now
        }
    }

    private fun initView() {
        val layoutInflater = LayoutInflater.from(context)
        // Caches the screen width on the first call
        getScreenWidth(context)
        // Inflated without a parent because each view becomes a top-level window through addView.
        mWindowView = layoutInflater.inflate(R.layout.tmsdk_floating_window_layout, null)
        mRecordWindowView = layoutInflater.inflate(R.layout.tmsdk_floating_record_window_layout, null)
        endShareWindow = mWindowView.findViewById(R.id.endShareWindow)
        endShareAudioWindow = mWindowView.findViewById(R.id.endShareAudioWindow)
        ivSharedAudio = mWindowView.findViewById(R.id.ivSharedAudio)
        tvSharedAudio = mWindowView.findViewById(R.id.tvSharedAudio)
        verticalLine = mWindowView.findViewById(R.id.verticalLine)
        hideLine = mWindowView.findViewById(R.id.hideLine)
        floatingShareArrow = mWindowView.findViewById(R.id.floatingShareArrow)
        floatingMainWindow = mWindowView.findViewById(R.id.floatingMainWindow)

        // Reads the width after the first layout pass, when the view has been measured.
        mWindowView.post {
            windowWidth = mWindowView.width
        }
    }

    /**
     * Expanded on the left goes to x=30; expanded on the right goes to screen width minus bar
     * width minus 30, e.g. 1080 − 300 − 30 = 750. Folded uses x=0 on the left and the full screen
     * width on the right.
     */
    private fun updateDockPosition() {
        val dockSide = getDockSide()
        if (isExpanded) {
            when (dockSide) {
                1 -> {

                    showAndMove(30)
                    layoutLeftDocked()

                }

                2 -> {

                    showAndMove(getScreenWidth(context) - windowWidth - 30)
                    layoutRightDocked()

                }
            }
        } else {
            when (dockSide) {
                1 -> {
                    hideAndMove(0)

                    // When folded on the left, the arrow takes the right-arrow background and is
                    // selected; when folded on the right, it takes the left-arrow background and
                    // is unselected.
                    floatingShareArrow.background =

                        context.getDrawable(R.drawable.tmsdk_floating_sharing_arrow_right_bg)

                    floatingShareArrow.isSelected = true
                }

                2 -> {
                    hideAndMove(getScreenWidth(context))
                    floatingShareArrow.background =
                        context.getDrawable(R.drawable.tmsdk_floating_sharing_arrow_left_bg)

                    floatingShareArrow.isSelected = false
                }
            }
        }
    }

    /**
     * Chains the RelativeLayout children as hide line, main bar, arrow, which puts the arrow on
     * the side facing the screen center.
     */
    private fun layoutLeftDocked() {
        val height = DensityUtil.dp2px(R.dimen.tmsdk_inmeeting_floating_window_height)

        val straightLineLayoutParams = RelativeLayout.LayoutParams(WRAP_CONTENT, height)
        straightLineLayoutParams.addRule(
            RelativeLayout.RIGHT_OF,
            hideLine.id
        )
        floatingMainWindow.layoutParams = straightLineLayoutParams


        val arrowLayoutParams = RelativeLayout.LayoutParams(WRAP_CONTENT, height)
        arrowLayoutParams.addRule(
            RelativeLayout.RIGHT_OF,
            floatingMainWindow.id
        )
        floatingShareArrow.layoutParams = arrowLayoutParams

        floatingShareArrow.background =
            context.getDrawable(R.drawable.tmsdk_floating_sharing_arrow_right_bg)
        floatingShareArrow.isSelected = false

        floatingMainWindow.background =
            context.getDrawable(R.drawable.tmsdk_floating_sharing_window_left_bg)


    }

    /**
     * Chains the children as hide line, arrow, main bar; the arrow's params are set before the
     * main bar is laid out to its right.
     */
    private fun layoutRightDocked() {
        val height = DensityUtil.dp2px(R.dimen.tmsdk_inmeeting_floating_window_height)

        val arrowLayoutParams = RelativeLayout.LayoutParams(WRAP_CONTENT, height)
        arrowLayoutParams.addRule(
            RelativeLayout.RIGHT_OF,
            hideLine.id
        )
        floatingShareArrow.layoutParams = arrowLayoutParams
        floatingShareArrow.background =
            context.getDrawable(R.drawable.tmsdk_floating_sharing_arrow_left_bg)
        floatingShareArrow.isSelected = true

        floatingMainWindow.background =
            context.getDrawable(R.drawable.tmsdk_floating_sharing_window_right_bg)

        val straightLineLayoutParams = RelativeLayout.LayoutParams(WRAP_CONTENT, height)
        straightLineLayoutParams.addRule(
            RelativeLayout.RIGHT_OF,
            floatingShareArrow.id
        )
        floatingMainWindow.layoutParams = straightLineLayoutParams
    }

    // 1 when the window's center lies in the left half of the screen, otherwise 2
    private fun getDockSide(): Int {
        // Uses the on-screen location instead of mLayoutParams.x. Example: on a 1080 px screen, a
        // 300 px window at x=600 has its center at 750, which is not below 540, so it docks right.
        val pos = IntArray(2)
        mWindowView.getLocationOnScreen(pos)
        val x = pos[0]
        val centerX = x + mWindowView.width / 2
        val screenCenterX = getScreenWidth(context) / 2
        return if (centerX < screenCenterX) 1 else 2
    }

    /**
     * The audio button gets the same version and flag check as updateShareAudioVisibility; the
     * width goes back to windowWidth after folding set it to WRAP_CONTENT.
     */
    private fun showAndMove(xPos: Int) {
        floatingMainWindow.visibility = View.VISIBLE
        endShareWindow.visibility = View.VISIBLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && shareAudioEnabled) {
            endShareAudioWindow.visibility = View.VISIBLE
        }

        mLayoutParams.x = xPos
        mLayoutParams.width = windowWidth
        mWindowManager.updateViewLayout(mWindowView, mLayoutParams)
    }

    /**
     * Hides all three content views so the window shrinks to the hide line and arrow.
     */
    private fun hideAndMove(xPos: Int) {
        floatingMainWindow.visibility = View.GONE
        endShareWindow.visibility = View.GONE
        endShareAudioWindow.visibility = View.GONE
        mLayoutParams.x = xPos
        mLayoutParams.width = WRAP_CONTENT
        mWindowManager.updateViewLayout(mWindowView, mLayoutParams)
    }

    /**
     * Converts the point to view-local coordinates, and strict comparisons exclude the edges.
     * Example: a view at (100,50) sized 80×40 contains the point (150,60), which becomes local
     * (50,10).
     */
    private fun isPointInView(target: View, x: Int, y: Int): Boolean {
        if (target.visibility == View.GONE) return false
        val location = IntArray(2)
        target.getLocationOnScreen(location)
        val viewX = x - location[0]
        val viewY = y - location[1]
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "Floating window isInTarget  " + x + " ," + y + ", " + location[0] + ", " + location[1] + " , " + viewX + ",  " + viewY,
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        return viewX > 0 && viewX < target.width && viewY > 0 && viewY < target.height
    }

    private fun initLayoutParams() {
        mLayoutParams = WindowManager.LayoutParams()
        // NOT_TOUCH_MODAL and NOT_FOCUSABLE let touches outside the bar reach whatever is beneath
        // it and keep keyboard focus away from the overlay; KEEP_SCREEN_ON holds the display awake
        // while the bar is shown.
        mLayoutParams.flags =
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        // Apps must use TYPE_APPLICATION_OVERLAY for overlays from Android 8 (O); earlier versions
        // use TYPE_PHONE.
        mLayoutParams.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        mLayoutParams.format = PixelFormat.RGBA_8888
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        // With START|TOP gravity, x and y are offsets from the top-left corner, which the drag and
        // dock code relies on.
        mLayoutParams.gravity = Gravity.START or Gravity.TOP
        mLayoutParams.x = DensityUtil.dpToPx(10f)
        mLayoutParams.y = DensityUtil.dpToPx(56f)

        // The record overlay takes only NOT_FOCUSABLE, and its position is in raw pixels rather
        // than dp.
        mRecordLayoutParams = WindowManager.LayoutParams()
        mRecordLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        mRecordLayoutParams.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        mRecordLayoutParams.format = PixelFormat.RGBA_8888
        mRecordLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        mRecordLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        mRecordLayoutParams.gravity = Gravity.START or Gravity.TOP
        mRecordLayoutParams.x = 100
        mRecordLayoutParams.y = 30
    }

    /**
     * Acts only while the main view is visible; otherwise the record view keeps its current
     * visibility.
     */
    fun setRecordVisible(visible: Boolean) {
        if (mWindowView.visibility == View.VISIBLE) {
            mRecordWindowView.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun createHideTimer() {
        // A new timer is created on each show(), bound to this window's state.
        hideTimer = HideCountDownTimer(this)
    }

    /**
     * Expects the keys share_audio_state (a Boolean that picks the on or off icon) and
     * share_audio_text (the label).
     */
    fun updateShareAudioState(extra: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "updateShareAudioState " + extra.getBoolean("share_audio_state") + " ", null, "unknown_file", "unknown_method", 0)
        val state = extra.getBoolean("share_audio_state")
        if (state) {
            ivSharedAudio.setImageResource(R.drawable.tmsdk_floating_btn_sharing_audio_on)
        } else {
            ivSharedAudio.setImageResource(R.drawable.tmsdk_floating_btn_sharing_audio_off)
        }
        tvSharedAudio.text = extra.getString("share_audio_text")
    }

    /**
     * The first call reads and caches the width. After that, on versions above R with an activity
     * in picture-in-picture, it returns the cached value; otherwise it reads the width again.
     */
    private fun getScreenWidth(context: Context): Int {
        if (screenWidth == 0) {
            screenWidth = ScreenUtil.getScreenWidth(context)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "init float window view, inner variable screenWidth: $screenWidth", null, "unknown_file", "unknown_method", 0)
            return screenWidth
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && PIPController.hasActivitiesInPip()) {
            return screenWidth
        }

        return ScreenUtil.getScreenWidth(context)
    }

    /** Folds the window to its edge when it has been left alone for a while (not while dragged). */
    private class HideCountDownTimer(private val window: FloatingShareWindow) : CountDownTimer(5000, 1000) {
        /**
         * Runs for 5000 ms with 1000 ms ticks; only the finish matters.
         */
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            // Does nothing if a drag is in progress or the bar is already folded.
            if (window.dragging || !window.isExpanded) return
            window.isExpanded = false
            window.updateDockPosition()
        }
    }
}
