/*
 * Renders a drawing board through an ARGB bitmap that is handed to JniUtil and drawn as-is in
 * onDraw. The first measure with a nonzero size creates that bitmap, registers it natively and
 * starts two main-thread timers. One timer pushes view data every 66 ms and rebuilds the bitmap
 * when a size change has been flagged; the other polls cooperation data every 100 ms. Touches go
 * to JniUtil as multi-pointer down/move/up calls, then to an optional user listener and a tap
 * detector that opens a floating EditText over the board for text tools. Text typed in that box is
 * mirrored to JniUtil on every change, and config codes arriving through onConfigChangeUpdate
 * refresh the box.
 */
package com.tencent.tmboard.sdk.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.core.view.GestureDetectorCompat
import com.tencent.tmboard.sdk.callback.Callback2
import com.tencent.tmboard.sdk.text.TextInfo
import com.tencent.tmboard.sdk.util.ImageSaver
import com.tencent.tmboard.sdk.util.JniUtil
import com.tencent.tmboard.sdk.util.LoaderHolder
import java.lang.ref.WeakReference

/**
 * Implements OnTouchListener on itself, so board input and a user's own listener are handled in
 * one onTouch; the init block registers it.
 */
class WhiteBoardView(context: Context, attrs: AttributeSet) : View(context, attrs),
    View.OnTouchListener {
    /**
     * Main canvas bitmap at the measured size. It is null until the first nonzero measure and
     * again after recycleBitmap, which is what lets initBitmapIfNeeded take its first-creation
     * path again.
     */
    private var mBitmap: Bitmap? = null
    private var mPaint = Paint()
    /**
     * Stored by setBackgroundBitmap and handed to JniUtil only when mBitmap is created, so a later
     * call waits until the bitmap is rebuilt from null.
     */
    private var backgroundBitmap: Bitmap? = null
    private var backgroundWidth: Int = 0
    private var backgroundHeight: Int = 0
    /**
     * Overlay at view size, created by the first edit box and passed to addCanvasLayer; it is kept
     * across boxes and released only in recycleBitmap.
     */
    private var textLayerBitmap: Bitmap? = null
    private var multiFingersEnabled = false  // 是否支持多指操作
    /**
     * True between a forwarded down and the matching up; with multi-finger off it stops further
     * downs from reaching JniUtil.
     */
    private var multiFingersActive = false  // 记录当前是否处于多指模式
    /**
     * Set from outside; while true, initBitmapIfNeeded skips both creation and resize checks.
     */
    private var scalingOrMoving = false // 正在执行视图缩放或移动过程中
    private var boardViewListener: Callback2? = null
    /**
     * Id of the first pointer in the latest move; with multi-finger off, moves are forwarded only
     * when it is 0.
     */
    private var firstPointerId: Int = 0
    private var userTouchListener: View.OnTouchListener? = null  // 托管用户自己设置的OnTouchListener
    /**
     * Written during measure and read by DynamicSendTask; both run on the main thread.
     */
    private var needsRedraw = false  // 是否需要更新画布大小
    /**
     * Posts to the main looper, so both timer tasks run on the UI thread.
     */
    private val handler = WeakHandler(WeakReference(this))
    private val dynamicSendTask = DynamicSendTask(handler)
    private val cooperationTask = CooperationTask(handler)

    //editText
    private var textEditing = false
    /**
     * Non-null exactly while a box is attached to the parent: createEditText sets it and
     * removeEditText clears it.
     */
    private var editText: EditText? = null
    /**
     * Size in pixels, applied with COMPLEX_UNIT_PX. The cached values here let the update methods
     * skip values from JniUtil that have not changed, and they style the next box.
     */
    private var textFontSize = 28.0f
    private var textStyleIndex = 0
    private var textFontColor = Color.BLACK
    /**
     * Box anchor; showEditText rewrites textY to the box's adjusted top margin, and every text
     * change is sent to JniUtil at these coordinates.
     */
    private var textX: Float = 0.0f
    private var textY: Float = 0.0f
    private var useTextMode = false
    /**
     * Last tool code read from JniUtil; the tap handlers check it for 5 and 7.
     */
    private var toolType = 0
    /**
     * Entry returned by enterEditText on a double tap; showEditText seeds the box with its text.
     */
    private var currentTextEntry: TextInfo? = null
    /**
     * Set from the entry on a double tap and reset to 0 in removeEditText; when it is positive,
     * onTextChanged sends line arrays instead of one string.
     */
    private var textMaxWidth: Int = 0// 文本最大宽度,大于0时限制输入框宽度
    /**
     * Consumed by the next global layout of the box, where onEditLayoutChanged clears it.
     */
    private var cursorHidePending = false // 光标是否需要隐藏, 是否需要重新显示光标
    private var customTypeface: Typeface? = null
    /**
     * Kept so removeEditText can unregister the exact listener that createEditText added.
     */
    private var editLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    @Suppress("UNUSED")
    fun onConfigChangeUpdate(action: Int) {
        Log.d("WhiteBoardView", "onConfigChangeUpdate: action = $action")
        when (action) {
            0 -> {  // 更新字体颜色
                updateTextFontColor()
            }
            1 -> {  // 更新字体大小
                updateTextFontSize()
            }
            2 -> {  // 更新字体样式
                updateTextFontStyle()
            }
            3 -> {  // 更新工具类别
                onToolTypeChanged()
            }
            4 -> notifyListener()  // 上报事件回调
        }
    }

    // 复位画板及画布
    fun clearAll() {
        Log.i("tmboardKP:", "clearAll")
        // Resets the native board first and then frees the bitmaps; the next nonzero measure
        // builds a fresh mBitmap.
        JniUtil.resetBoard()  // 清空画板
        recycleBitmap() // 回收所有bitmap
    }

    // 回收当前所有画布
    fun recycleBitmap() {
        // 停止定时任务
        handler.removeCallbacks(dynamicSendTask)
        handler.removeCallbacks(cooperationTask)
        // Cleared while the timers are stopped, so no resize is pending when initBitmapIfNeeded
        // later recreates the bitmap.
        needsRedraw = false
        // The native canvas and bitmap are released before the Java bitmap is recycled.
        JniUtil.recycleCanvas()
        JniUtil.recycleBitmap()
        // Nulling mBitmap makes the next initBitmapIfNeeded re-register a new bitmap and post both
        // timers again.
        if (mBitmap != null) {
            Log.i("tmboardKP:", "recycleBitmap")
            mBitmap!!.recycle()
            mBitmap = null
        }
        //回收透明图层
        if (textLayerBitmap != null) {
            Log.i("tmboardKP:", "recycleBitmap text")
            textLayerBitmap!!.recycle()
            textLayerBitmap = null
        }
        // Cleared so that measuring is not left blocked after a reset.
        scalingOrMoving = false
    }

    // 设置多指操作状态
    fun setMultiFingersState(isMFSupported: Boolean) {
        if (multiFingersEnabled != isMFSupported) {
            multiFingersEnabled = isMFSupported
        }
    }

    //设置高亮笔多指状态
    fun setHightLighterMfEnabled(enabled: Boolean) {
        JniUtil.setHightLighterMfEnabled(enabled)
    }

    fun setPartialEraseEnabled(enabled: Boolean) {
        JniUtil.setPartialEraseEnabled(enabled)
    }

    // 保存当前所显示的画板
    fun saveBoard(relativePath: String, callback: BitmapCallback) {
        // Without mBitmap nothing is saved and the callback is never called.
        if (mBitmap != null) {
            val position = JniUtil.getCurrentBoardTab()
            // Copies the current tab into a bitmap of mBitmap's size on the calling thread; only
            // the file write runs on the new thread.
            val whiteBoardView = Bitmap.createBitmap(
                mBitmap!!.width,
                mBitmap!!.height,
                Bitmap.Config.ARGB_8888
            )
            JniUtil.getBitmapByPosition(whiteBoardView, position)
            Thread { saveBoardBitmap(whiteBoardView, callback, this, relativePath) }.start()
        }
    }

    private fun saveBoardBitmap(
        bitmap: Bitmap?,
        callback: BitmapCallback,
        view: WhiteBoardView,
        relativePath: String
    ) {
        if (bitmap != null && !bitmap.isRecycled) {
            // Passes an empty suffix where saveBoardPage passes a page number.
            ImageSaver.saveBitmap(view.context, bitmap, relativePath, callback, "")
            return
        }
        Log.e("tmboardKP:", "mBitmap is null")
        callback.onSaveResult(false)
    }

    // 保存当前所有已绘制过的画板
    fun saveAllBoards(relativePath: String, callback: BitmapCallback) {
        if (mBitmap != null) {
            // Makes one bitmap copy and starts one thread per written tab.
            val positionArray = JniUtil.getWrittenBoardTabArray()
            var callbackSave: BitmapCallback? = null
            val pageThreads = ArrayList<Thread>()
            positionArray.forEach { postion ->
                val whiteBoardView = Bitmap.createBitmap(
                    mBitmap!!.width,
                    mBitmap!!.height,
                    Bitmap.Config.ARGB_8888
                )
                JniUtil.getBitmapByPosition(whiteBoardView, postion)
                // Only an entry equal to the array's last value gets the caller's callback; once
                // set, callbackSave stays set for any later entries.
                if (postion == positionArray.last()) {
                    callbackSave = callback
                }
                val pageCallback = callbackSave
                // Snapshot of the threads started so far, taken before this one is added.
                val earlierThreads = pageThreads.toList()
                val pageThread = Thread {
                    // The thread that carries the callback first joins every earlier page thread,
                    // so its callback comes after the other saves return; the other threads run
                    // concurrently. For example, with tabs [0,2,3] the threads for 0 and 2 start
                    // freely, and the thread for 3 joins both before saving.
                    if (pageCallback != null) {
                        earlierThreads.forEach { it.join() }
                    }
                    saveBoardPage(
                        whiteBoardView,
                        callback,
                        this,
                        relativePath,
                        pageCallback,
                        postion
                    )
                }
                pageThreads.add(pageThread)
                pageThread.start()
            }
        }
    }

    // 只有最后一页带回调,文件名以页码(从1开始)区分
    private fun saveBoardPage(
        bitmap: Bitmap?,
        callback: BitmapCallback,
        view: WhiteBoardView,
        relativePath: String,
        callbackSave: BitmapCallback?,
        position: Int
    ) {
        if (bitmap != null && !bitmap.isRecycled) {
            // The suffix is position+1, so tab 0 is saved as page 1; callbackSave is null for
            // every page but the last.
            ImageSaver.saveBitmap(view.context, bitmap, relativePath, callbackSave, "" + (position + 1))
            return
        }
        Log.e("tmboardKP:", "mBitmap is null")
        // The failure path reports to the caller's callback even on pages that carry no save
        // callback.
        callback.onSaveResult(false)
    }

    // 设置用户自己的监听器
    override fun setOnTouchListener(listener: View.OnTouchListener) {
        // The init block passes this, which goes to the framework. Any other listener is stored
        // and called from onTouch, and its return value is ignored.
        if (listener != this) {
            userTouchListener = listener
        } else {
            super.setOnTouchListener(listener)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        Log.i(
            "tmboardKP:", "onMeasure width:" + measuredWidth + ",height:"
                    + measuredHeight + ",density:" + resources.displayMetrics.density
        )
        // Runs on every measure; the bitmap is created only once, and later size changes are only
        // flagged.
        initBitmapIfNeeded()
    }

    // 如果需要的话就创建 Bitmap
    private fun initBitmapIfNeeded() {
        // While scaling or moving, measure changes are ignored entirely, including one that would
        // create the bitmap.
        if (scalingOrMoving) {
            Log.d("tmboardKP:", "changeViewMeasure pause, IsScalingOrMoving")
            return
        }

        if (measuredWidth > 0 && measuredHeight > 0) {
            if (mBitmap == null) {
                mBitmap =
                    Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
                // Hands JniUtil the view and the same bitmap that onDraw draws.
                JniUtil.initWhiteBoardView(this, measuredWidth, measuredHeight, mBitmap!!)
                backgroundBitmap?.let {
                    JniUtil.setBackgroundBitmap(
                        it,
                        backgroundWidth,
                        backgroundHeight
                    )
                }
                // The timers start only here, on first creation; recycleBitmap removes them and a
                // later recreation posts them again.
                handler.post(dynamicSendTask)
                handler.post(cooperationTask)
                JniUtil.initConfiguration(
                    measuredWidth,
                    measuredHeight,
                    resources.displayMetrics.density
                )
            }

            // Right after creation the sizes match, so this fires only on later measures. For
            // example, a 1080x1920 bitmap measured at 1920x1080 sets needsRedraw, and the next
            // DynamicSendTask tick rebuilds it.
            if (mBitmap == null || mBitmap!!.isRecycled || (mBitmap!!.width != measuredWidth) || (mBitmap!!.height != measuredHeight)) {
                markNeedsRedraw(measuredWidth, measuredHeight)
            }
        }
    }


    // 尺寸变化时只标记为需要重绘, 由定时任务重建mBitmap
    private fun markNeedsRedraw(width: Int, height: Int) {
        // 将标志设置为true，表示需要重绘
        needsRedraw = true
    }

    /**
     * Rebuilds mBitmap at the measured size. It reconfigures JniUtil and releases the native
     * canvas before recycling the old bitmap, then passes the new bitmap through updateBitmap.
     * Only DynamicSendTask calls it.
     */
    private fun resizeBitmap() {
        // A zero size leaves the old bitmap in place, and DynamicSendTask still clears needsRedraw
        // afterwards.
        if (measuredWidth <= 0 || measuredHeight <= 0) {
            return
        }
        JniUtil.initConfiguration(measuredWidth, measuredHeight, resources.displayMetrics.density)
        JniUtil.recycleCanvas()
        mBitmap?.recycle()
        mBitmap = null
        mBitmap =
            Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        Log.i("tmboardKP:", "configuration size change: view width:" + measuredWidth +
                ",view height:" + measuredHeight + ",bitmap width:" + mBitmap?.width
                + ",bitmap height:" + mBitmap?.height + " isRecycled:" + mBitmap?.isRecycled
        )
        val bitmap = mBitmap
        if (bitmap != null && !bitmap.isRecycled) {
            // 将新值更新到JNI层中
            JniUtil.updateBitmap(measuredWidth, measuredHeight, bitmap)
        }
    }

    // 实现View.OnTouchListener接口的onTouch方法
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Id of the pointer behind a down or up event.
        val pointerId = event.getPointerId(event.actionIndex)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                // With multi-finger off, only the first down of a gesture is forwarded, because
                // multiFingersActive is already true after it. For example, the down of finger id
                // 0 is sent, but a second finger's POINTER_DOWN is not.
                if (multiFingersEnabled || !multiFingersActive) {
                    JniUtil.tapMultiFingersDown(
                        event.getX(event.actionIndex),
                        event.getY(event.actionIndex),
                        pointerId
                    )
                }
                multiFingersActive = true
                Log.d("WhiteBoardView", "onTouchWhenMultiFingersDown: $event")
            }

            MotionEvent.ACTION_MOVE -> {
                //积攒一波数据
                val allXs = FloatArray(event.pointerCount)
                val allYs = FloatArray(event.pointerCount)
                val allIds = IntArray(event.pointerCount)
                for (i in 0 until event.pointerCount) {
                    // findPointerIndex on the id at position i returns i, so the index equals the
                    // loop position.
                    val index = event.findPointerIndex(event.getPointerId(i))
                    allIds[i] = event.getPointerId(i)
                    allXs[i] = event.getX(index)
                    allYs[i] = event.getY(index)
                    Log.d("WhiteBoardView", "onTouchWhenMultiFingersMove: pointerId = $index")
                }

                firstPointerId = allIds[0]
                if (multiFingersActive) {
                    if (multiFingersEnabled) {
                        JniUtil.tapMultiFingersMoved(allXs, allYs, allIds)
                    } else if (firstPointerId == 0) { // 是否只监听单指
                        // Sends only the first pointer, and only while that pointer has id 0.
                        JniUtil.tapMultiFingersMoved(
                            allXs.copyOf(1), allYs.copyOf(1), allIds.copyOf(1)
                        )
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (multiFingersActive) {
                    // With multi-finger off, only pointer id 0 reports an up.
                    if (multiFingersEnabled || pointerId == 0) {
                        JniUtil.tapMultiFingersUp(
                            event.getX(event.actionIndex),
                            event.getY(event.actionIndex),
                            pointerId
                        )
                    }
                }
                // Any full up or cancel ends the gesture, in either mode.
                multiFingersActive = false
                Log.d("WhiteBoardView", "onTouchUp: $event")
            }

            MotionEvent.ACTION_POINTER_UP -> {
                if (multiFingersActive) {
                    if (multiFingersEnabled || pointerId == 0) {
                        JniUtil.tapMultiFingersUp(
                            event.getX(event.actionIndex),
                            event.getY(event.actionIndex),
                            pointerId
                        )
                    }
                }
                // Otherwise, in single-finger mode, lifting pointer 0 ends the gesture, so moves
                // by the remaining fingers are dropped until a new down is forwarded.
                if (event.pointerCount == 0) {
                    multiFingersActive = false
                } else {
                    if (!multiFingersEnabled && pointerId == 0) {
                        multiFingersActive = false
                    }
                }

                Log.d("WhiteBoardView", "onTouchWhenMultiFingersUp: $event")
            }
        }

        // 调用用户注册过的OnTouchListener
        userTouchListener?.onTouch(v, event)

        // 交给手势检测器处理单击/双击
        gestureDetector.onTouchEvent(event)

        // Always consumes the event, whatever the user listener or the gesture detector return.
        return true
    }

    /**
     * 画板画图
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draws the bitmap shared with JniUtil at the origin without scaling; nothing is drawn
        // before the first measure.
        val bitmap = mBitmap ?: return
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, mPaint)
    }

    // 背景色交给JNI层设置, 不走View默认实现
    override fun setBackgroundColor(color: Int) {
        // The framework background is never set; the color goes only to JniUtil.
        JniUtil.setBackgroundColor(color)
    }

    // 是否正在执行视图缩放或移动过程中
    fun setScalingMovingState(state: Boolean) {
        // Ignored before the first bitmap exists, so it cannot block creation in
        // initBitmapIfNeeded.
        if (mBitmap == null) return
        scalingOrMoving = state
    }

    /**
     * Stores the background for the next bitmap creation without forwarding it now.
     */
    fun setBackgroundBitmap(bitmap: Bitmap, bitmapWidth: Int, bitmapHeight: Int) {
        Log.i("tmboard", "bitmap_width: $bitmapWidth height: $bitmapHeight, bitmap: $bitmap")
        backgroundBitmap = bitmap
        backgroundWidth = bitmapWidth
        backgroundHeight = bitmapHeight
    }

    /**
     * Bit-flag codes returned by JniUtil.getTextFontStyle; updateTextFontStyle matches only single
     * flags.
     */
    class FontStyle {
        companion object {
            val normalStyle = 0x0000 //正常字体
            val boldStyle = 0x0001 //粗体
            val italicStyle = 0x0002 //斜体
            val underlineStyle = 0x0004 //下划线
        }
    }

    private fun handleDoubleTap(e: MotionEvent) {
        if (this.toolType == 5) { // 可编辑文本
            // Asks JniUtil for the text entry at the tap point; a null entry or empty text opens
            // no box.
            currentTextEntry = JniUtil.enterEditText(e.x, e.y)
            if (currentTextEntry != null) {
                val entryLength = currentTextEntry!!.text?.length ?: 0
                if (entryLength > 0) {
                    // The box spans from the entry's x to the board's right edge, so lines wrap there.
                    textMaxWidth = (width - currentTextEntry!!.x).toInt()
                    // For example, a width of 1080 and an entry x of 300 give a textMaxWidth of
                    // 780, and createEditText makes the box 790 wide.
                    textEditing = true
                    textX = currentTextEntry!!.x
                    textY = currentTextEntry!!.y
                    createEditText(textX, textY)
                }
            }
        }
    }

    private fun handleSingleTap(motionEvent: MotionEvent) {
        if (this.toolType == 7) { // 不可编辑文本
            if (editText != null) {
                // A tap away from the stored anchor closes the open box, and a tap exactly at
                // textX/textY keeps it; without a box, the tap opens a new empty one at that
                // point.
                if (textX != motionEvent.x || textY != motionEvent.y) {
                    removeEditText()
                }
            } else {
                textX = motionEvent.x
                textY = motionEvent.y
                createEditText(motionEvent.x, motionEvent.y)
            }
        } else if (this.toolType == 5) {  // 可编辑文本
            // For editable text, a tap away only closes a box opened by a double tap, and it
            // resets textEditing for the next double tap.
            if (textEditing) {
                if (editText != null && (textX != motionEvent.x || textY != motionEvent.y)) {
                    removeEditText()
                    textEditing = false
                }
            }
        }
    }

    // 点击手势监听器
    private class GestureTapListener(private val viewRef: WeakReference<WhiteBoardView>) :
        GestureDetector.SimpleOnGestureListener() {

        /**
         * Null events and a cleared view both fall back to the default; in every case the result
         * is the superclass's return value.
         */
        override fun onDoubleTap(e: MotionEvent?): Boolean {
            if (e == null) {
                return super.onDoubleTap(e)
            }

            viewRef.get()?.handleDoubleTap(e) ?: run {
                return super.onDoubleTap(e)
            }

            return super.onDoubleTap(e)
        }

        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            if (e == null) {
                return super.onSingleTapUp(e)
            }
            viewRef.get()?.handleSingleTap(e) ?: run {
                return super.onDoubleTap(e)
            }
            return super.onSingleTapUp(e)
        }
    }

    /**
     * Bound to the main looper, so posted tasks run on the UI thread with the view's other code.
     */
    private class WeakHandler(private val viewRef: WeakReference<WhiteBoardView>) :
        Handler(Looper.getMainLooper())

    @SuppressLint("HandlerLeak")
    private inner class DynamicSendTask(
        private val handler: WeakHandler
    ) :
        Runnable {
        /**
         * Reschedules itself: 200 ms after a resize and 66 ms otherwise. At most one resize runs
         * per tick, and needsRedraw is cleared only after it.
         */
        override fun run() {
            //画布大小是否改变
            if (needsRedraw) {
                resizeBitmap()
                handler.postDelayed(
                    this,
                    SLIDE_DYNAMIC_INTERVAL
                )
                needsRedraw = false
            } else {
                JniUtil.dynamicSendViewData()
                handler.postDelayed(this, DRAW_DYNAMIC_INTERVAL)
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private class CooperationTask(private val handler: WeakHandler) : Runnable {
        /**
         * Polls JniUtil every 100 ms on the main thread until recycleBitmap removes it.
         */
        override fun run() {
            JniUtil.UpdateCooperationData()
            handler.postDelayed(this, COOPERATION_INTERVAL.toLong())
        }

    }

    @Suppress("UNUSED")
    private fun onToolTypeChanged() {
        // Re-reads the tool from JniUtil. A box is kept only under tool 7, or under tool 5 while
        // an existing entry is being edited.
        this.toolType = JniUtil.getToolType()
        when (this.toolType) {
            5 -> {  // 可编辑文本
                this.setUseText(false)
                // Under tool 5, a box that is not editing an entry is closed.
                if (editText != null && textEditing == false) {
                    removeEditText()
                }
            }
            7 -> {  // 不可编辑文本
                // Cleared so that the next box opened by a single tap starts empty in
                // showEditText.
                currentTextEntry = null
                this.setUseText(true)
            }
            else -> { // 其余画笔
                this.setUseText(false)
                if (editText != null) {
                    removeEditText()
                }
            }
        }
    }

    private fun notifyListener() {
        boardViewListener?.onFinished()
    }

    @Suppress("UNUSED")
    private fun updateTextFontStyle() {
        // Only exact single-flag codes match. A combined code such as 0x0003 matches none, which
        // leaves normal style and no underline, and underline (0x0004) also resets the style to
        // normal.
        val style = JniUtil.getTextFontStyle()
        var styleIndex = 0
        var useUnderline = false
        when (style) {
            FontStyle.normalStyle -> styleIndex = Typeface.NORMAL
            FontStyle.boldStyle -> styleIndex = Typeface.BOLD
            FontStyle.italicStyle -> styleIndex = Typeface.ITALIC
            FontStyle.underlineStyle -> useUnderline = true
        }

        // The underline flag is applied on every style update.
        if (styleIndex != this.textStyleIndex) {
            this.textStyleIndex = styleIndex
            editText?.typeface = Typeface.create(Typeface.DEFAULT, this.textStyleIndex)
        }
        // Sets or clears only the underline bit and leaves the other paint flags intact.
        editText?.let {
            it.paintFlags = if (useUnderline) {
                it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            } else {
                it.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            }
        }
    }

    @Suppress("UNUSED")
    private fun updateTextFontColor() {
        val color = JniUtil.getTextFontColor()
        // Unchanged colors are skipped; the cached value also colors the next box created.
        if (color != this.textFontColor) {
            editText?.setTextColor(color)
            this.textFontColor = color
        }
    }

    @Suppress("UNUSED")
    private fun updateTextFontSize() {
        val fontSize = JniUtil.getTextFontSize()
        if (this.textFontSize != fontSize) {
            editText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
            this.textFontSize = fontSize
            // Makes the next global layout of the box reposition it and hide the cursor briefly
            // once the new size is laid out.
            cursorHidePending = true
        }
    }

    private fun updateEditTextPosition() {
        editText ?: return  // 避免editText为null
        val params = editText!!.layoutParams as RelativeLayout.LayoutParams
        // Places the box so its bottom minus the font descent sits at textY. For example, textY
        // 468, height 60 and descent 10 give a topMargin of 418.
        params.topMargin =
            textY.toInt() - (editText!!.height - editText!!.paint.fontMetrics.descent.toInt())
        editText!!.layoutParams = params
    }

    /**
     * Opens a floating box at (x, y) inside the parent. It stays invisible until showEditText runs
     * after layout, when its height is known.
     */
    private fun createEditText(x: Float, y: Float) {
        //创建输入框
        val mEditText = EditText(context)
        editText = mEditText

        //设置布局属性
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        //设置左边距
        params.leftMargin = x.toInt()
        params.topMargin = y.toInt()

        // 设置输入的最大宽度
        if (this.textMaxWidth > 0) {
            // A bounded width makes the box wrap its lines at the board edge.
            params.width = this.textMaxWidth + 10 // 留出10的余量
            // lengthFilter returns its input unchanged.
            mEditText.filters = arrayOf(lengthFilter)
        }
        mEditText.layoutParams = params

        //设置字体颜色，大小，透明
        mEditText.setTextColor(this.textFontColor)
        mEditText.minWidth = 10 // 最小宽度10
        // Hidden until showEditText has moved it to its final position.
        mEditText.visibility = View.INVISIBLE //默认不可见
        customTypeface?.let {
            // A custom typeface takes precedence over the style index.
            mEditText.typeface = customTypeface  // 先设置自己的字体
        } ?: run {
            mEditText.typeface = Typeface.create(Typeface.DEFAULT, this.textStyleIndex)
        }

        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textFontSize)

        //添加到父视图上
        val viewParent = parent as ViewGroup
        viewParent.addView(mEditText)

        //重新设置位置，最后显示出来
        mEditText.post { showEditText(mEditText, this) }

        //设置padding为0
        mEditText.setPadding(0, 0, 0, 0)

        //绑定监听器
        mEditText.addTextChangedListener(editTextWatcher)

        //设置透明背景
        mEditText.setBackgroundColor(0)

        //0填充
        mEditText.includeFontPadding = false

        //行距倍数为1
        mEditText.setLineSpacing(0f, 1f)

        //监听布局变化
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // Fires on every layout of the box but acts only when a font size change is pending.
            onEditLayoutChanged(this)
        }
        editLayoutListener = layoutListener
        mEditText.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        //最后添加透明画布层
        if (textLayerBitmap == null) {
            textLayerBitmap = Bitmap.createBitmap(
                width,
                height, Bitmap.Config.ARGB_8888
            )
        }
        // Each box registers the overlay again through addCanvasLayer, and removeEditText matches
        // that with deleteCanvasLayer.
        JniUtil.addCanvasLayer(textLayerBitmap!!)
    }

    /**
     * 文本输入框监听器
     */
    private val editTextWatcher = EditTextWatcher(WeakReference(this))

    /**
     * Holds the view weakly. Each change sends the whole current text to JniUtil, as lines when
     * textMaxWidth is set and as one string otherwise.
     */
    private class EditTextWatcher(private val viewRef: WeakReference<WhiteBoardView>) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            viewRef.get()?.run {
                if (textMaxWidth > 0) {
                    editingTextArray(getTextArray(), textX, textY)
                } else {
                    drawText(s.toString(), textX, textY)
                }
            }

        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    //添加获取TextView的每行的文本方法
    @Suppress("UNUSED")
    private fun getTextArray(): Array<String> {
        // Splits the box's text by its laid-out lines, so wrapping at textMaxWidth decides the
        // pieces, and empty lines are dropped from the array.
        val result = arrayListOf<String>()  // 创建一个List来存储文本片段
        editText?.let {
            val layout = it.layout
            val lineCount = layout.lineCount

            // 获取文本内容
            val text = it.text.toString()

            // 遍历每一行的字符范围并截取文本内容，并添加到List中
            for (line in 0 until lineCount) {
                val lineStart = layout.getLineStart(line)
                val lineEnd = layout.getLineEnd(line)
                // A line's end offset includes its trailing newline if it has one.
                val lineText = text.substring(lineStart, lineEnd)
                if (lineText.isNotEmpty()) {
                    result.add(lineText)
                }
            }
        }
        return result.toTypedArray()
    }


    @Suppress("UNUSED")
    private fun drawText(text: String, x: Float, y: Float) {
        JniUtil.drawText(text, x, y)
    }

    @Suppress("UNUSED")
    private fun editingTextArray(arr: Array<String>, x: Float, y: Float) {
        JniUtil.editingText(arr, x, y)
    }

    @Suppress("UNUSED")
    private fun endEditText() {
        JniUtil.endEditText()
    }

    /**
     * Hides the cursor, repositions the box for the new font height and shows the cursor again
     * after 100 ms.
     */
    private fun onEditLayoutChanged(view: WhiteBoardView) {
        // 字体大小改变后重新定位输入框, 并暂时隐藏光标
        if (cursorHidePending) {
            cursorHidePending = false
            editText?.isCursorVisible = false
            updateEditTextPosition()
            postDelayed({
                view.editText?.isCursorVisible = true // 恢复光标显示
            }, 100)
        }
    }

    /**
     * Runs after layout. It raises the box by its height minus the font descent so the tap y lines
     * up with the bottom of the text, fills in any existing text with the caret at its end, and
     * shows the box and keyboard. For example, y 500, height 40 and descent 8 give a topMargin of
     * 468, which becomes textY.
     */
    private fun showEditText(editText: EditText, view: WhiteBoardView) {
        //动态修改位置
        val editParams = editText.layoutParams as RelativeLayout.LayoutParams
        val height = editText.height
        val baseHeight = (editText.paint.fontMetrics.descent).toInt()
        editParams.topMargin -= height - baseHeight
        editText.layoutParams = editParams

        //后续，如果编辑的话，设置文本显示
        if (view.currentTextEntry != null && currentTextEntry?.text != null && (view.currentTextEntry!!.text?.length ?: 0) > 0) {
            editText.setText(Editable.Factory.getInstance().newEditable(view.currentTextEntry!!.text))
            view.currentTextEntry!!.text?.let { text -> editText.setSelection(text.length) }
        }

        //设置可见，可编辑，获取光标，弹出键盘
        editText.visibility = View.VISIBLE
        editText.isEnabled = true
        editText.isCursorVisible = true
        editText.requestFocus()
        view.inputMethodManager.showSoftInput(view.editText, 0)

        //更新textY
        view.textY = editParams.topMargin.toFloat()
    }

    /**
     * Detaches both listeners before removing the box, then drops the overlay layer and ends
     * native editing; callers reset textEditing themselves.
     */
    private fun removeEditText() {
        val mEditText = editText ?: return
        //移除观察器
        mEditText.removeTextChangedListener(editTextWatcher)
        //移除view
        mEditText.setOnKeyListener(null)
        editLayoutListener?.let { mEditText.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        editLayoutListener = null
        val vp = parent as ViewGroup
        vp.removeView(mEditText)

        // textMaxWidth goes back to 0, so the next box is unbounded and sends its text as one
        // string.
        editText = null
        //重置最大宽度
        textMaxWidth = 0
        //移除透明layer
        JniUtil.deleteCanvasLayer()
        endEditText()
    }

    //输入法管理
    private val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    // 手势监听器
    private val gestureTapListener = GestureTapListener(WeakReference(this))
    /**
     * Receives every event from onTouch and routes single and double taps to GestureTapListener.
     */
    private val gestureDetector = GestureDetectorCompat(context, gestureTapListener)

    private val lengthFilter = InputFilter { src, start, end, dest, dstart, dend ->
        // 原样返回输入
        src
    }

    private fun setUseText(isText: Boolean) {
        useTextMode = isText
    }


    /**
     * The listener fires when onConfigChangeUpdate receives action code 4.
     */
    fun setTMBoardViewListener(listener: Callback2) {
        boardViewListener = listener
    }

    // 是否支持局部重绘
    fun supportsPartialRedraw(): Boolean = JniUtil.checkSupportPartialRedraw()

    companion object {
        // 66 ms between view-data sends, about 15 per second.
        private const val DRAW_DYNAMIC_INTERVAL = 66L
        private const val SLIDE_DYNAMIC_INTERVAL = 200L // 重建画布后的发送间隔
        private const val COOPERATION_INTERVAL = 100 // 协同消息定时器的触发间隔
    }

    /**
     * Runs after all property initializers. It registers the view as its own framework listener,
     * then loads the native library through LoaderHolder's loader when one is set, and through
     * System.loadLibrary otherwise.
     */
    init {
        this.setOnTouchListener(this)  // 逻辑和用户自己注册的监听器在一个方法中
        if (LoaderHolder.getLoader() != null) {
            LoaderHolder.getLoader()?.loadLibrary("tmboard")
        } else {
            System.loadLibrary("tmboard")
        }
    }

}
