/*
 * Displays chat bullet messages as a scrolling list whose backing list always holds a show-all
 * entry at index 0, followed by messages. New messages from onMsgItemChanged are copied into a
 * concurrent queue. A main-looper loop moves them onto the list every 250 ms, one or two per tick,
 * while removals, welcome tips and bindData change the list at once. Changes to the list are
 * followed by the matching adapter notification so positions stay aligned. After a scroll to the
 * bottom the list is trimmed to the show-all entry plus the newest 50 messages, and onMeasure
 * applies a 250 ms height animation.
 */
package com.tencent.wemeet.module.chat.view.bullet

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.GestureHelper
import com.tencent.wemeet.sdk.view.PoolSizeableRecyclerView
import com.tencent.wemeet.sdk.view.ViewUtils

import java.util.concurrent.ConcurrentLinkedQueue

import kotlin.math.max

/**
 * Acts as its own animator update listener so each frame of the height animation can report to the
 * listener; BulletView supplies the listener property and the message-entry methods overridden
 * below.
 */
@WemeetModule(name = "chat")
class BulletRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : PoolSizeableRecyclerView(context, attrs), ValueAnimator.AnimatorUpdateListener, BulletView {

    companion object {}

    /**
     * Gates tap handling: onItemTapped does nothing unless this is true, and setNewBullet sets it.
     */
    private var newBullet = false

    /**
     * Height the view is interpolated from while animator runs; onMeasure moves from this value
     * toward the full measured height.
     */
    internal var startHeight = 0

    /**
     * True while a MessageQueueRunnable chain is scheduled, so startLoop never starts a second
     * one; the runnable clears it once the queue is empty.
     */
    private var loopRunning: Boolean = false

    /**
     * Wall-clock time of the last drain; a tick arriving within 250 ms of it skips draining and
     * only reschedules or stops.
     */
    private var lastMillis = 0L

    /**
     * Must be true, together with more than 51 list entries, for showAllIfNeeded to reveal the
     * show-all row.
     */
    internal var canShowAllMessage: Boolean = false

    /**
     * 当前是否处于用户操作状态
     */
    private var interacting = false

    override var listener: BulletView.BulletListener? = null

    /**
     * Backing data shared with the adapter; the trim and removeMessagesById both start at index 1,
     * so the show-all entry at index 0 is never removed by them.
     */
    private val bulletList = BulletList()

    internal var autoScroll: Boolean = true

    /**
     * A concurrent queue, so items can be offered from the calling thread while the main-looper
     * loop polls them.
     */
    private val pendingQueue = ConcurrentLinkedQueue<Variant.Map>()

    /**
     * Main-looper handler that runs the message loop and the deferred scroll after a configuration
     * change; all of its pending work is dropped on detach.
     */
    private var mainHandler = Handler(Looper.getMainLooper())

    /**
     * Runs from 0 to 1 over 250 ms; onMeasure reads its animatedFraction to size the view, and
     * BulletAnimatorListener receives its lifecycle callbacks.
     */
    internal val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 250
        addUpdateListener(this@BulletRecyclerView)
        addListener(BulletAnimatorListener(this@BulletRecyclerView))
    }

    private var bulletLayoutManager: BulletLayoutManager

    private var bulletAdapter: LayoutBindableAdapter<Variant>

    init {
        // 第 0 项固定为 show all
        bulletList.add(Variant.ofMap("layout_type" to 10001, "visible" to false).variant)
        // 禁用默认的 item animator
        itemAnimator = null
        // With measurement caching off, children are measured again on each layout pass instead of
        // reusing earlier results.
        bulletLayoutManager = BulletLayoutManager(context)
        bulletLayoutManager.isMeasurementCacheEnabled = false
        layoutManager = bulletLayoutManager
        bulletAdapter = BulletListAdapter(this, bulletList)

        // Caps the recycled view pool at 12 holders each for view types 0 and 1.
        setRecycledViewPoolMaxSize(0, 12)
        setRecycledViewPoolMaxSize(1, 12)
        val bulletDataObserver = BulletDataObserver(this)
        addOnScrollListener(BulletScrollListener(this))

        // The observer is registered before the adapter is attached, so it sees every notification
        // this view sends.
        bulletAdapter.registerAdapterDataObserver(bulletDataObserver)
        adapter = bulletAdapter

        // Start padding comes from getMarginStart(); onConfigurationChanged reapplies it after
        // rotation.
        setPadding(getMarginStart(), 0, 0, 0)
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this and the
     * fields below are assigned after the init block above and must not be used inside it.
     */
    private val gestureHelper = GestureHelper(this, BulletTouchCallback(this))
    /**
     * Receives every touch event from onTouchEvent and reports detected gestures to gestureHelper,
     * which was built with a BulletTouchCallback for this view.
     */
    private val mGestureDetector = GestureDetector(context, gestureHelper)

    /**
     * Trims to the show-all entry plus the newest 50 messages. With 60 entries, removeCount is 9,
     * so indices 1 to 9 go and the old indices 10 to 59 become 1 to 50. The size is checked again
     * here because the list can change between posting and running.
     */
    private val trimRunnable = Runnable {
        if (bulletList.size <= 51) return@Runnable
        // 保留第 0 项 show all 和最新的 50 条
        val removeCount = bulletList.size - 50 - 1
        LoggerHolder.log(6, LogTag.DEFAULT.name, "remove [1, $removeCount]", null, "unknown_file", "unknown_method", 0)
        // removeRange excludes its end index, hence removeCount + 1; the adapter is told the same
        // count starting at position 1.
        bulletList.removeRange(1, removeCount + 1)
        bulletAdapter.notifyItemRangeRemoved(1, removeCount)
    }

    /**
     * Every removal from bulletList passes through here, handing an exception named after the
     * operation to the layout manager's recordException.
     */
    private fun reportError(op: String) {
        bulletLayoutManager.recordException(Exception(op))
    }

    /**
     * ArrayList whose removal methods each call reportError before delegating; removeRange is
     * protected in ArrayList and is made public here so trimRunnable can call it.
     */
    inner class BulletList : ArrayList<Variant>() {
        override fun removeAt(index: Int): Variant {
            reportError("$index")
            return super.removeAt(index)
        }

        override fun remove(element: Variant): Boolean {
            reportError("object")
            return super.remove(element)
        }

        override fun removeAll(elements: Collection<Variant>): Boolean {
            reportError("collections")
            return super.removeAll(elements)
        }

        public override fun removeRange(fromIndex: Int, toIndex: Int) {
            reportError("[$fromIndex, $toIndex)")
            super.removeRange(fromIndex, toIndex)
        }
    }

    override fun setNewBullet(newBullet: Boolean) {
        this.newBullet = newBullet
    }

    /**
     * This is an exact match with BulletView.getBulletHeight(). A height even one pixel short does not
     * count.
     */
    internal val isAtMaxHeight get() = height == BulletView.getBulletHeight()

    /**
     * Cancels a pending trim on the view's handler and every pending loop tick and deferred scroll
     * on mainHandler, so none of them run after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacks(trimRunnable)
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The top edge fades only at full bullet height; any smaller height draws no fade.
     */
    override fun getTopFadingEdgeStrength(): Float {
        return if (isAtMaxHeight) 1.0f else 0.0f
    }

    /** -----------------------------下面是弹幕的逻辑------------------------------------------ */
    override fun isPaddingOffsetRequired(): Boolean {
        // Returning true makes View drawing add getTopPaddingOffset() to the top of the
        // fading-edge area, letting the fade start at the first message row.
        return true
    }

    /**
     * Measures the offset down to the first visible message row. If the first child is the
     * show-all row at position 0, the second child's top is used; if it is position 1, its own
     * top; otherwise 0. Negative results clamp to 0, e.g. a top of 12 with scrollY 20 gives 0.
     */
    override fun getTopPaddingOffset(): Int {
        if (childCount > 0) {
            val first = getChildAt(0)
            val position = getChildLayoutPosition(first)
            when(position) {
                // show all 只出现在列表的 0 号位置
                0 -> return if (childCount > 1) max(0, getChildAt(1).top - scrollY) else 0
                1 -> return max(0, first.top - scrollY)
            }
        }
        return 0
    }

    override fun getBottomFadingEdgeStrength(): Float {
        return 0f
    }

    override fun setFixedHeight(temp: Boolean) {
        interacting = temp
    }

    /**
     * Returns a new Variant list filled from bulletList, so it includes the show-all entry at
     * index 0.
     */
    override fun getMsgList(): Variant.List = Variant.newList().also { it.addAll(bulletList) }


    /** -----------------------------上面是弹幕的逻辑------------------------------------------ */

    /** -----------------------------下面是动画的逻辑------------------------------------------ */

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        // After the normal measure, the height is overridden while animating. With startHeight
        // 100, a full measured height of 300 and fraction 0.5, the view measures 100 + 200 × 0.5 =
        // 200.
        if (animator.isRunning) {
            val newHeight = startHeight + (measuredHeight - startHeight) * animator.animatedFraction
            setMeasuredDimension(measuredWidth, newHeight.toInt())
        }
    }

    // 高度动画过程中未达到最大高度时通知监听
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (!isAtMaxHeight) {
            listener?.onItemsCleared()
        }
    }
    /** -----------------------------上面是动画的逻辑------------------------------------------ */

    override fun onMsgItemChanged(newValue: Variant.Map) {
        // Logs the update without its msg_content field.
        LoggerHolder.log(6, LogTag.DEFAULT.name, newValue.toStringWithout("msg_content"), null, "unknown_file", "unknown_method", 0)
        // update_type 0 queues a copy for the timed loop, 5 removes by id, 6 appends a welcome tip
        // at once; any other value is ignored.
        when (newValue.getInt("update_type")) {
            0 -> {
                // 新消息先入队，由循环逐条上屏
                pendingQueue.add(newValue.copy())
                startLoop()
            }
            5 -> removeMessagesById(newValue)
            6 -> {
                // The welcome tip skips the queue and is copied before layout_type is overwritten.
                val welcomeMsg = newValue.variant.copy()
                welcomeMsg.asMap()["layout_type"] = 10003
                bulletList.add(welcomeMsg)
                bulletAdapter.notifyItemInserted(bulletList.size -1 )
                showAllIfNeeded()
            }
        }
    }

    /**
     * Posts the first tick only when no chain is running; a call while a chain is scheduled leaves
     * its message in the queue for that chain.
     */
    private fun startLoop() {
        if (!loopRunning) {
            loopRunning = true
            if (pendingQueue.isNotEmpty()) {
                mainHandler.post(MessageQueueRunnable())
            }
        }
    }

    private inner class MessageQueueRunnable : Runnable {
        override fun run() {
            // Each tick drains at most once, then either ends the loop or posts a fresh runnable
            // 250 ms later. The elapsed check also stops draining when startLoop posts right after
            // a loop that drained under 250 ms ago.
            val cur = System.currentTimeMillis()
            // loop 250ms
            if (cur - lastMillis > 250) {
                drainPendingMessages()
                lastMillis = cur
            }
            // loopRunning is cleared only here, when the queue is empty after the tick.
            if (pendingQueue.isEmpty()) {
                loopRunning = false
                LoggerHolder.log(6, LogTag.DEFAULT.name, "loop_msg_queue, msgQueue is empty", null, "unknown_file", "unknown_method", 0)
            } else {
                mainHandler.postDelayed(MessageQueueRunnable(), 250)
            }
        }
    }

    /**
     * Takes two messages per call while more than 5 are waiting, otherwise one. A backlog of 8
     * goes out as 2, then 2, leaving 4 that go out one at a time.
     */
    private fun drainPendingMessages() {
        if (pendingQueue.isEmpty()) return
        val lastMsg: Variant.Map
        if (pendingQueue.size > 5) {
            // 取出两条一起显示
            val msgItem1 = pendingQueue.poll() ?: return
            val msgItem2 = pendingQueue.poll() ?: return
            bulletList.add(msgItem1.variant)
            bulletList.add(msgItem2.variant)
            // Both inserts are announced as one range ending at the last index.
            bulletAdapter.notifyItemRangeInserted(bulletList.size - 2, 2)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "loop_msg_queue, notify two msg", null, "unknown_file", "unknown_method", 0)
            lastMsg = msgItem2
        } else {
            val msgItem = pendingQueue.poll() ?: return
            bulletList.add(msgItem.variant)
            bulletAdapter.notifyItemInserted(bulletList.size - 1)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "loop_msg_queue, notify one msg", null, "unknown_file", "unknown_method", 0)
            lastMsg = msgItem
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isReachMaxHeight : $isAtMaxHeight , canScrollVertically : ${canScrollVertically(1)}", null, "unknown_file", "unknown_method", 0)
        // 最新一条是自己发的消息时滚动到底部
        if (isAtMaxHeight && canScrollVertically(1) &&
            (lastMsg.has("from_self") && lastMsg.getBoolean("from_self") ||
                    lastMsg.has("is_self") && lastMsg.getBoolean("is_self"))
        ) {
            // Runs only at full height, with room left to scroll down, when the last message added
            // has from_self or is_self set true; after a two-message drain only the second is
            // checked.
            scrollToBottom()
        }

        // Runs after every drain, so the show-all row appears once the list passes 51 entries.
        showAllIfNeeded()
    }

    /**
     * For each entry in msg_list, scans from the newest item down to index 1 and removes only the
     * first item whose msg_id matches, so the show-all entry is never compared and an older item
     * with the same id stays.
     */
    private fun removeMessagesById(msg: Variant.Map) {
        msg.get("msg_list").asList().forEach {
            val removed = it.asMap()
            for (index in bulletList.size - 1 downTo 1) {
                val item = bulletList[index].asMap()
                if (item.has("msg_id") && item.getString("msg_id") == removed.getString("msg_id")) {
                    bulletList.removeAt(index)
                    adapter?.notifyItemRemoved(index)
                    break
                }
            }
        }
        // 只剩 show all 一项时将其隐藏
        if (bulletList.size == 1) {
            setShowAllVisible(false)
        }

        // Reports onExpandChanged(true) when at full height with nothing left below, or when no
        // message remains.
        if (isAtMaxHeight && !canScrollVertically(1) || bulletList.size == 1) {
            listener?.onExpandChanged(true)
        }
    }

    /**
     * Unlike queued messages, this is appended at once: layout_type is written into the passed map
     * and a copy is added, with no show-all check.
     */
    override fun bindData(newValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, newValue.toStringWithout("msg_content"), null, "unknown_file", "unknown_method", 0)
        newValue["layout_type"] = 10002
        bulletList.add(newValue.variant.copy())
        bulletAdapter.notifyItemInserted(bulletList.size - 1)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 横竖屏切换时重新设置边距，同时重新滚动到底部
        setPadding(getMarginStart(), 0, 0, 0)
        // Posting runs the scroll on a later main-looper turn rather than inside the configuration
        // callback.
        if (autoScroll) {
            mainHandler.post { scrollToBottom() }
        }
    }

    /**
     * Fresh wrap-content parameters with a 4 dp top margin, assigned to every row bound through
     * BaseBulletHolder.bindItem.
     */
    private fun createBulletLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(0, DisplayUtil.dpToPx(4.0f), 0, 0)
        }
    }

    /**
     * Common binding for message rows: it resets layout parameters and binds the footer view,
     * which each holder looks up once. Taps show the mask and, except for NoticeHolder, go through
     * onItemTapped.
     */
    abstract inner class BaseBulletHolder(itemView: View) :
        BindableViewHolder<Variant>(itemView) {

        private var footerView = itemView.findViewById<View>(R.id.footerLayout)

        override fun bindItem(position: Int, item: Variant) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, item.toString(), null, "unknown_file", "unknown_method", 0)

            itemView.layoutParams = createBulletLayoutParams()
            bindExtraView(footerView, item.asMap())
        }

        override fun onItemClick(position: Int, item: Variant) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, item.toString(), null, "unknown_file", "unknown_method", 0)
            listener?.setMaskVisible(true)

            if (this !is NoticeHolder) onItemTapped(item)
        }
    }

    /**
     * Acts only when newBullet is set: with autoScroll on it reports onListEnd, otherwise it hands
     * the item to notifyTapped.
     */
    private fun onItemTapped(item: Variant) {
        if (newBullet) {
            if (autoScroll) {
                listener?.onListEnd()
            } else {
                notifyTapped(item)
            }
        }
    }

    /**
     * Items with local_msg_id report onDelayChanged with that id; items without one fall back to
     * onListEnd.
     */
    private fun notifyTapped(item: Variant) {
        val msg = item.asMap()
        if (msg.has("local_msg_id")) {
            val msgId = msg.getInteger("local_msg_id")
            listener?.onDelayChanged(msgId)
        } else {
            listener?.onListEnd()
        }
    }

    /**
     * viewType 1 rows are bound from a face message built by buildFaceMessage, and all other types
     * bind the item map directly. Taps run the base handling, then onBulletClick.
     */
    inner class BulletTypeHolder(itemView: View, private val viewType: Int) :
        BaseBulletHolder(itemView) {
        override fun bindItem(position: Int, item: Variant) {
            super.bindItem(position, item)
            // 表情消息
            if (viewType == 1) {
                bindBulletView(itemView, buildFaceMessage(item.asMap()))
            } else {
                bindBulletView(itemView, item.asMap())
            }
        }

        override fun onItemClick(position: Int, item: Variant) {
            super.onItemClick(position, item)
            listener?.onBulletClick(itemView, item.asMap())
        }
    }

    /**
     * Notifies position 0 only when the visible flag actually changes, so repeated calls cause no
     * rebind.
     */
    private fun setShowAllVisible(visible: Boolean) {
        val showAllMsg = bulletList[0].asMap()
        if (showAllMsg.getBoolean("visible") != visible) {
            showAllMsg["visible"] = visible
            bulletAdapter.notifyItemChanged(0)
        }
    }

    /**
     * Does not call the base bindItem, so this row keeps its own layout parameters and has no
     * footer binding.
     */
    inner class ShowAllHolder(itemView: View) : BaseBulletHolder(itemView) {

        override fun bindItem(position: Int, item: Variant) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, item.toString(), null, "unknown_file", "unknown_method", 0)
            val txShowAllMessage = itemView.findViewById<View>(R.id.txShowAllMessage)
            ViewUtils.setVisible(txShowAllMessage, item.asMap().getBoolean("visible"))
        }

        /**
         * Replaces the base tap entirely: no mask and no onItemTapped. When at least one message
         * exists, it reports the first entry carrying local_msg_id through onDelayChanged, or logs
         * and returns if no entry has one.
         */
        override fun onItemClick(position: Int, item: Variant) {
            if (bulletList.size > 1) {
                val msgItem = bulletList.firstOrNull { it.asMap().has("local_msg_id") }
                if (msgItem == null) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "error:mData\u6570\u7ec4\u65e0local_msg_id\u6d88\u606f", null, "unknown_file", "unknown_method", 0)
                    return
                }
                val msgId = msgItem.asMap().getInteger("local_msg_id")
                LoggerHolder.log(6, LogTag.DEFAULT.name, "msg_id : $msgId", null, "unknown_file", "unknown_method", 0)

                listener?.onDelayChanged(msgId)
            }
        }
    }

    /**
     * Binds the welcome tip title and content from fixed keys; taps run the base handling, then
     * onBulletClick.
     */
    inner class WelcomeTipHolder(itemView: View) : BaseBulletHolder(itemView) {
        override fun bindItem(position: Int, item: Variant) {
            super.bindItem(position, item)
            val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
            val tvContent = itemView.findViewById<TextView>(R.id.tvContent)
            tvTitle.text = item.asMap().getString("InMeetingBulletBulletTipFields_kStringWelcomTitle")
            tvContent.text = item.asMap().getString("InMeetingBulletBulletTipFields_kStringWelcomContent")
            val hasBell = item.asMap().has("InMeetingBulletBulletTipFields_kBooleanTipsBell")
            if (hasBell) {
                val showBell = item.asMap().getBoolean("InMeetingBulletBulletTipFields_kBooleanTipsBell")
                LoggerHolder.log(6, LogTag.DEFAULT.name, "showBell:$showBell", null, "unknown_file", "unknown_method", 0)
                if (showBell) {
                    // A leading space is added to the title, and the bell drawable span covers
                    // that single character, sized to the drawable's minimum width and height.
                    val ssb = SpannableString(" ${tvTitle.text}")
                    val drawable = ContextCompat.getDrawable(
                        context,
                        R.drawable.tmsdk_icon_webinar_trail_tips_bell
                    )
                    drawable?.setBounds(
                        0, 0, drawable.minimumWidth, drawable.minimumHeight
                    )
                    val bulletSpan = drawable?.let { BulletEmojiSpan(it) }
                    ssb.setSpan(bulletSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvTitle.text = ssb
                }
            }
            // The content view is hidden when empty and shown again otherwise.
            if (tvContent.text.isEmpty()) {
                // 内容为空时隐藏
                ViewUtils.gone(tvContent)
            } else {
                ViewUtils.setVisible(tvContent, true)
            }
        }

        override fun onItemClick(position: Int, item: Variant) {
            super.onItemClick(position, item)
            listener?.onBulletClick(itemView, item.asMap())
        }
    }

    /**
     * Binds through bindRedPacket exactly like RedPacketSummaryHolder; the two differ only in the
     * tap callback, which here is onBulletAction.
     */
    inner class RedPacketHolder(itemView: View) : BaseBulletHolder(itemView) {
        override fun bindItem(position: Int, item: Variant) {
            super.bindItem(position, item)
            val tvHintTwo = itemView.findViewById<TextView>(R.id.tvRedPacketHintTwo)
            val tvSender = itemView.findViewById<TextView>(R.id.tvRedPacketSender)
            bindRedPacket(context, item.asMap(), tvSender, tvHintTwo)
        }

        override fun onItemClick(position: Int, item: Variant) {
            super.onItemClick(position, item)
            listener?.onBulletAction(itemView, item.asMap())
        }
    }

    /**
     * Same binding as RedPacketHolder; taps report onAvatarClick instead.
     */
    inner class RedPacketSummaryHolder(itemView: View) : BaseBulletHolder(itemView) {
        override fun bindItem(position: Int, item: Variant) {
            super.bindItem(position, item)
            val tvHintTwo = itemView.findViewById<TextView>(R.id.tvRedPacketHintTwo)
            val tvSender = itemView.findViewById<TextView>(R.id.tvRedPacketSender)
            bindRedPacket(context, item.asMap(), tvSender, tvHintTwo)
        }

        override fun onItemClick(position: Int, item: Variant) {
            super.onItemClick(position, item)
            listener?.onAvatarClick(itemView, item.asMap())
        }
    }

    /**
     * Shows msg_sender followed by a string resource, plus fixed title and detail strings. The
     * base tap skips onItemTapped for this class, and taps are reported through onBulletLongClick.
     */
    inner class NoticeHolder(itemView: View) : BaseBulletHolder(itemView) {

        override fun bindItem(position: Int, item: Variant) {
            super.bindItem(position, item)
            val tvContent = itemView.findViewById<TextView>(R.id.noticeTvContent)
            val tvName = itemView.findViewById<TextView>(R.id.noticeTvName)
            val tvDetail = itemView.findViewById<TextView>(R.id.noticeTvDetail)

            val noticePerson = item.asMap().getString("msg_sender") + context.getString(R.string.tmsdk_wm_chat_bullet_sender_msg)

            tvContent.text = noticePerson
            tvName.text = context.getString(R.string.tmsdk_bullet_notice_str)
            tvDetail.text = context.getString(R.string.tmsdk_bullet_notice_detail_str)
        }

        override fun onItemClick(position: Int, item: Variant) {
            super.onItemClick(position, item)
            listener?.onBulletLongClick(itemView, item.asMap())
        }
    }

    /**
     * Passes notify_title and notify_content to BulletNotifyStyler for the content view; taps
     * report onLinkClick.
     */
    inner class NotifyHolder(itemView: View) : BaseBulletHolder(itemView) {
        override fun bindItem(position: Int, item: Variant) {
            super.bindItem(position, item)
            val notifyTvContent = itemView.findViewById<TextView>(R.id.notifyTvContent)
            val msg = item.asMap()
            val linkText = msg.getString("notify_title")
            val notifyMsg = msg.getString("notify_content")
            BulletNotifyStyler.setNotifyText(notifyTvContent, linkText, notifyMsg)
        }

        override fun onItemClick(position: Int, item: Variant) {
            super.onItemClick(position, item)
            listener?.onLinkClick(itemView, item.asMap())
        }
    }

    /**
     * The gesture detector sees every event, but its result is ignored; the return value always
     * comes from RecyclerView's own handling.
     */
    override fun onTouchEvent(e: MotionEvent): Boolean {
        mGestureDetector.onTouchEvent(e)
        return super.onTouchEvent(e)
    }

    internal fun scrollIfAutoScroll() {
        if (autoScroll) {
            scrollToLastItem()
        }
    }

    /**
     * Uses speed 25 while the layout manager is already smooth scrolling and 500 otherwise. It
     * targets itemCount - 1 and turns autoScroll back on.
     */
    fun scrollToLastItem() {
        val speed = if (bulletLayoutManager.isSmoothScrolling) 25.0f else 500.0f
        val lastItem = bulletAdapter.itemCount - 1
        LoggerHolder.log(6, LogTag.DEFAULT.name, "scroll to $lastItem with speed: $speed", null, "unknown_file", "unknown_method", 0)
        bulletLayoutManager.scrollToPositionWithSpeed(this, lastItem, speed)
        autoScroll = true
    }

    /**
     * 消息列表滚动到最后一个元素
     */
    fun scrollToBottom() {
        val lastPosition = bulletAdapter.itemCount - 1
        if (lastPosition >= 0) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "scroll to position: $lastPosition", null, "unknown_file", "unknown_method", 0)
            smoothScrollToPosition(lastPosition)
        }
        // With an empty adapter nothing scrolls, but autoScroll is still set and a trim is still
        // requested.
        autoScroll = true
        trimMessages()
    }

    /**
     * Posts trimRunnable only when the list exceeds 51 entries; the runnable checks the size again
     * when it runs.
     */
    private fun trimMessages() {
        if (bulletList.size <= 51) {
            return
        }
        handler.post(trimRunnable)
    }

    /**
     * Only ever shows the row; removeMessagesById hides it once no message is left.
     */
    private fun showAllIfNeeded() {
        if (bulletList.size > 51
            && canShowAllMessage
        ) {
            setShowAllVisible(true)
        }
    }

    /**
     * Builds a copy of the message with a one-item msg_content_ex_list made from the face fields.
     * from_self takes the value of is_self, or false when is_self is absent, and layout_type is
     * set to 12 on the copy.
     */
    private fun buildFaceMessage(element: Variant.Map): Variant.Map {
        // 复制所有的数据到拼接的数据上
        val msg = element.copy()
        // 创建消息内容list
        val msgContentList = Variant.newList()
        val msgContentItem = Variant.newMap()

        // 表情/emoji消息类型
        msgContentItem["item_type"] = 1
        msgContentItem["item_emoji_index"] = msg.getInteger("face_elem_index")
        msgContentItem["item_emoji_text"] = msg.getString("face_elem_buf")
        msgContentItem["item_emoji_path"] = msg.getString("bullet_image_path")
        msgContentList.add(msgContentItem)

        msg["msg_content_ex_list"] = msgContentList
        msg["from_self"] = if (msg.has("is_self")) msg.getBoolean("is_self") else false
        msg["layout_type"] = 12
        return msg
    }

    override fun onImmersiveModeChanged(enterImmersive: Boolean) {

    }

}
