/*
 * Shows a small popup menu above a chat message view. The menu is either a fixed row of copy,
 * recall and delete items chosen by bit flags, or a list built from menu data. show() inflates and
 * measures the content. showAtAnchor then centres it horizontally on the anchor and clamps it to
 * the screen margins. After the first layout pass, ChatMsgMenuLayoutListener calls alignArrow to
 * move the arrow under the anchor's centre. Fixed-item clicks and list clicks both dismiss the
 * popup before calling the listener, and dismissal reports onDismissed.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import com.tencent.wemeet.ktextensions.getLocationInWindow
import com.tencent.wemeet.ktextensions.getLocationOnScreen
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.TmsdkMsgMenuBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setVisibleOrGone

/**
 * A null menuData selects the fixed row and a non-null one selects the list. The bits in mType
 * pick which fixed items appear. The listener may be null, in which case clicks only dismiss the
 * popup.
 */
class ChatMsgMenuPopup(
        private val anchorView: View,
        private val menuData: Variant.List?,
        private val mType: Int,
        private val listener: ChatMsgMenuListener?
) : PopupWindow(anchorView.context) {

    interface ChatMsgMenuListener {
        /**
         * Receives 1, 2 or 4 for copy, recall or delete, the same values as the mType bits. Taps
         * on list items go to onItemSelected instead.
         */
        fun onMenuAction(action: Int)

        fun onItemSelected(item: Variant.Map) {
            // Do nothing
        }

        fun onDismissed() {
            // Do nothing
        }
    }

    private fun onCopyClicked(view: View) {
        // dismiss() also triggers onPopupDismissed through the dismiss listener set in show().
        dismiss()
        listener?.onMenuAction(1)
    }

    private fun onRecallClicked(view: View) {
        dismiss()
        listener?.onMenuAction(2)
    }

    private fun onDeleteClicked(view: View) {
        dismiss()
        listener?.onMenuAction(4)
    }

    private fun onPopupDismissed() {
        listener?.onDismissed()
    }

    fun show() {
        val contentView = LayoutInflater.from(anchorView.context).inflate(R.layout.tmsdk_msg_menu, null)
        val binding = TmsdkMsgMenuBinding.bind(contentView)
        val copyMenuView = binding.tvCopy
        val recallMenuView = binding.tvRecall
        val deleteMenuView = binding.tvDelete
        val recallAndCopyMenuView = binding.vCopyRecall
        val deleteAndRecallMenuView = binding.vRecallDelete
        val listView = binding.menuList
        val rootMsgMenu = binding.llContent
        // Exactly one of the fixed row and the list is visible: the row when menuData is null, the
        // list otherwise.
        rootMsgMenu.setVisibleOrGone(menuData == null)
        listView.setVisibleOrGone(menuData != null)
        menuData?.let {
            listView.setData(it)
            listView.setOnItemClickListener(ChatMsgMenuItemClickAdapter(this))
        }
        // All fixed items and both dividers start hidden, so only flagged items appear. For
        // example, mType 5 shows copy, delete and vRecallDelete but not recall or vCopyRecall.
        copyMenuView.visibility = View.GONE
        recallMenuView.visibility = View.GONE
        recallAndCopyMenuView.visibility = View.GONE
        deleteAndRecallMenuView.visibility = View.GONE
        deleteMenuView.visibility = View.GONE
        // mType bit flags: 1 copy, 2 recall, 4 delete
        if (mType and 1 != 0) {
            copyMenuView.visibility = View.VISIBLE
            copyMenuView.setOnClickListener(this::onCopyClicked)
        }
        if (mType and 2 != 0) {
            recallAndCopyMenuView.visibility = View.VISIBLE
            recallMenuView.visibility = View.VISIBLE
            recallMenuView.setOnClickListener(this::onRecallClicked)
        }
        if (mType and 4 != 0) {
            deleteAndRecallMenuView.visibility = View.VISIBLE
            deleteMenuView.visibility = View.VISIBLE
            deleteMenuView.setOnClickListener(this::onDeleteClicked)
        }
        setContentView(contentView)
        // Measuring with UNSPECIFIED fills measuredWidth and measuredHeight before the popup is
        // shown, and showAtAnchor needs both to compute its position.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        setOnDismissListener(this::onPopupDismissed)
        // Screen positions are only final after layout, so arrow alignment waits for the first
        // global layout.
        contentView.viewTreeObserver.addOnGlobalLayoutListener(ChatMsgMenuLayoutListener(this, contentView))
        // A background is set so that outside touches can dismiss the popup, which PopupWindow
        // requires on older platform versions.
        setBackgroundDrawable(ColorDrawable())
        isOutsideTouchable = true
        isTouchable = true
        isFocusable = true
        showAtAnchor(contentView)
    }

    private fun showAtAnchor(contentView: View) {
        val screenWidth = anchorView.resources.displayMetrics.widthPixels
        val popX =
                anchorView.resources.getDimensionPixelSize(R.dimen.tmsdk_tips_window_offset_x)

        // Centres the popup on the anchor. For example, with the anchor at window x 900 and 200
        // wide, and content 400 wide, x = 900 + (200 - 400) / 2 = 800.
        var x = anchorView.getLocationInWindow().x + (anchorView.width - contentView.measuredWidth) / 2
        // Puts the popup's bottom at the anchor's top, shifted down by the same dimension offset
        // used for the horizontal margin.
        val y = anchorView.getLocationInWindow().y - contentView.measuredHeight + popX
        // 消息过长时，右侧会超出屏幕，需要左移
        if (x < popX) {
            x = popX
        } else if (x + contentView.measuredWidth > screenWidth - popX) {
            x = screenWidth - contentView.measuredWidth - popX
        }
        // Logs the anchor's screen and window positions with the chosen x and y on every show.
        LoggerHolder.log(
                6,
                LogTag.DEFAULT.name,
                "sx ${anchorView.getLocationOnScreen()[0]}, sy ${anchorView.getLocationOnScreen()[1]};  wx ${anchorView.getLocationInWindow().x}, wy ${
                    anchorView.getLocationInWindow().y
                }  height: ${anchorView.height}, $x, $y",
                null,
                "unknown_file",
                "unknown_method",
                0
        )
        // If showAtLocation throws, the exception is printed and logged, and the popup simply does
        // not appear.
        try {
            this.showAtLocation(
                    this.anchorView,
                    Gravity.TOP or Gravity.START,
                    x,
                    y
            )
        } catch (e: Exception) {
            e.printStackTrace()
            LoggerHolder.log(4, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Sets the arrow's left margin to the anchor's offset from the content's left edge, plus half
     * the anchor width, minus half the arrow width. For example, content at screen x 660, anchor
     * at 900 and 200 wide, and an arrow 24 wide give 240 + 100 - 12 = 328.
     */
    private fun alignArrow(contentView: View, anchorView: View) {
        val arrow = contentView.findViewById<ImageView>(R.id.msgMenuArrow)
        // calculate x
        val position = IntArray(2)
        contentView.getLocationOnScreen(position)
        val parentLeftX = position[0]
        anchorView.getLocationOnScreen(position)
        val x = position[0]
        val arrowX = x - parentLeftX
        val arrowLeftMargin = arrowX + anchorView.width / 2 - arrow.width / 2
        val layoutParams = arrow.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = arrowLeftMargin
        // The margin only takes effect after a new layout pass.
        arrow.requestLayout()
        val tag = LogTag.DEFAULT
        // Logs the margin only in debug builds.
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(7, tag.name, "arrowLeftMargin = $arrowLeftMargin", null, "unknown_file", "unknown_method", 0)
        }
    }

    companion object Factory {
        /**
         * Always passes a null menuData, so popups built here show the fixed row. The WRAP_CONTENT
         * sizes are set before show() so the window takes the measured content size.
         */
        fun create(anchorView: View, type: Int, listener: ChatMsgMenuListener?): ChatMsgMenuPopup {
            val popup = ChatMsgMenuPopup(anchorView, null, type, listener)
            popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
            popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popup.show()
            return popup
        }

        /**
         * These companion extensions let the adapter and the layout listener, inside
         * with(ChatMsgMenuPopup), reach this class's private alignArrow, anchorView and listener.
         */
        fun ChatMsgMenuPopup.alignArrowTo(content: View, anchor: View) {
            alignArrow(content, anchor)
        }

        val ChatMsgMenuPopup.anchorView: View
            get() = this.anchorView

        val ChatMsgMenuPopup.listener: ChatMsgMenuListener?
            get() = this.listener
    }

}
