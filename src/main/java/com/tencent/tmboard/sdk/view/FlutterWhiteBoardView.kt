/*
 * A TextureView that hosts the native whiteboard. The constructor loads the library, opens a
 * normal board and starts cooperation polling. The SurfaceTexture callbacks attach, resize and
 * release the native surface, closing the board on destroy and reopening it when a new texture
 * arrives. Touches go to the native multi-finger calls. After a finger lifts, an 800 ms idle timer
 * and then a 200 ms follow-up call releasePenSpeedCanvas, and any new touch cancels that chain.
 * Timer state is shared with the timer thread and guarded by the view's monitor.
 */
package com.tencent.tmboard.sdk.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import com.tencent.tmboard.sdk.BoardConstants
import com.tencent.tmboard.sdk.util.JniUtil
import java.util.Timer
import java.util.TimerTask

class FlutterWhiteBoardView : MonitorTextureView, TextureView.SurfaceTextureListener {

    private var mSurface: Surface? = null
    private var backgroundBitmap: Bitmap? = null
    private var backgroundWidth = 0
    private var backgroundHeight = 0
    /**
     * True while an idle or pen-speed release task is pending; keeps repeated lift events from
     * restarting the 800 ms wait.
     */
    private var idleScheduled = false
    /**
     * Current Timer, or null once cancelled. schedulePenSpeedRelease treats null as a touch that
     * arrived in between.
     */
    private var timer: Timer? = null
    /**
     * Set by onSurfaceTextureDestroyed so that the next available texture reopens the board.
     */
    private var boardClosed = false
    private val mMainHandler = Handler(Looper.getMainLooper())
    private val updateRunnable: Runnable = CooperationPoller(this)

    @Synchronized
    private fun cancelIdleTimer() {
        timer?.cancel()
        timer = null
        idleScheduled = false
    }

    @Synchronized
    private fun scheduleIdleTimeout() {
        // A second finger lifting before the wait ends does not extend it. Example: lifts at 0 and
        // 300 ms still fire at 800 ms.
        if (idleScheduled) {
            return
        }
        idleScheduled = true
        timer?.cancel()
        timer = Timer()
        val task: TimerTask = IdleTimeoutTask(this)
        timer?.schedule(task, 800)
    }

    @Synchronized
    private fun schedulePenSpeedRelease() {
        // A touch that arrived while the idle task ran has already cancelled this stage.
        if (timer == null) {
            return
        }
        // This runs on the idle timer's own thread, and cancelling that Timer does not stop the
        // running task. A fresh Timer fires 200 ms later, so release comes about 1000 ms after the
        // lift.
        timer?.cancel()
        timer = Timer()
        val task: TimerTask = PenSpeedReleaseTask(this)
        // Stays true so that lifts during the 200 ms wait do not start a new idle cycle.
        idleScheduled = true
        timer?.schedule(task, 200)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        System.loadLibrary("tmboard")
        JniUtil.openBoard(BoardConstants.BoardType.normal)
        surfaceTextureListener = this
        // Cooperation polling starts before any surface exists.
        mMainHandler.post(updateRunnable)
    }


    fun setBackgroundBitmap(bitmap: Bitmap, bitmapWidth: Int, bitmapHeight: Int) {
        Log.i("tmboard", "bitmap_width: $bitmapWidth height: $bitmapHeight, bitmap: $bitmap")
        backgroundBitmap = bitmap
        backgroundWidth = bitmapWidth
        backgroundHeight = bitmapHeight
    }


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            // For DOWN, POINTER_DOWN and the UP variants, actionIndex names the pointer that
            // changed; MOVE reports all pointers instead.
            val id = event.getPointerId(event.actionIndex)
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                    cancelIdleTimer()
                    JniUtil.tapMultiFingersDown(event.getX(event.actionIndex), event.getY(event.actionIndex), id)
                }
                MotionEvent.ACTION_MOVE -> {
                    val x = FloatArray(event.pointerCount)
                    val y = FloatArray(event.pointerCount)
                    val allId = IntArray(event.pointerCount)
                    for (i in 0 until event.pointerCount) {
                        // findPointerIndex of the id at index i returns i again, so each array
                        // slot follows pointer index order.
                        val pointIndex = event.findPointerIndex(event.getPointerId(i))
                        allId[i] = event.getPointerId(i)
                        x[i] = event.getX(pointIndex)
                        y[i] = event.getY(pointIndex)
                    }
                    JniUtil.tapMultiFingersMoved(x, y, allId)
                    cancelIdleTimer()
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    scheduleIdleTimeout()
                    JniUtil.tapMultiFingersUp(event.getX(event.actionIndex), event.getY(event.actionIndex), id)
                }
                MotionEvent.ACTION_UP -> {
                    scheduleIdleTimeout()
                    JniUtil.tapMultiFingersUp(event.getX(event.actionIndex), event.getY(event.actionIndex), id)
                }
            }
        }
        // Every event is consumed, including cancel and other actions not handled above.
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        Log.i("demotag", "onSurfaceTextureSizeChanged: ")
        mSurface?.let {
            JniUtil.updateWhiteboardConfig(it, left, top, width, height, resources.displayMetrics.density)
        }
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        Log.i("demotag", "onSurfaceTextureDestroyed: ")
        Log.i("tmboard", "recycleResource")
        // Polling and pending idle timers are stopped before the native surface is released and
        // the board closed.
        mMainHandler.removeCallbacks(updateRunnable)
        cancelIdleTimer()
        JniUtil.releaseWhiteBoardSurface()
        mSurface?.release()
        mSurface = null
        JniUtil.closeBoard(true)
        boardClosed = true
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // A board closed when an earlier surface was destroyed is opened again, with its polling.
        if (boardClosed) {
            JniUtil.openBoard(BoardConstants.BoardType.normal)
            mMainHandler.post(updateRunnable)
            boardClosed = false
        }
        // Any Surface left from an earlier texture is released before the new one is wrapped.
        mSurface?.release()
        mSurface = Surface(surface)
        Log.i("demotag", "onSurfaceTextureAvailable: ")
        mSurface?.let { JniUtil.initWhiteBoardSurface(it, width, height, resources.displayMetrics.density) }
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }

    // Entry points used by the poller and the timer tasks
    companion object {
        @JvmStatic
        fun onIdleTimeout(view: FlutterWhiteBoardView) {
            view.schedulePenSpeedRelease()
        }

        @JvmStatic
        fun setIdleScheduled(view: FlutterWhiteBoardView, scheduled: Boolean) {
            synchronized(view) { view.idleScheduled = scheduled }
        }

        @JvmStatic
        fun getMainHandler(view: FlutterWhiteBoardView): Handler {
            return view.mMainHandler
        }
    }

}
