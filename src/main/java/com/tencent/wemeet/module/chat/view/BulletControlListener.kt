/*
 * Turns events from a BulletView into actions on an InMeetingBulletControlView. It toggles the
 * pending and mask views, measures and lays out the root by hand when items are cleared, and
 * forwards clicks and scroll results to the control view's view model as numeric commands, some
 * with a Variant payload. Several handlers log their input first. It keeps no state of its own, so
 * every effect goes through controlView.
 */
package com.tencent.wemeet.module.chat.view

import android.view.View
import com.tencent.wemeet.module.chat.view.bullet.BulletView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class BulletControlListener(private val controlView: InMeetingBulletControlView): BulletView.BulletListener {

    /**
     * The pending view follows noticePop, but the mask is only ever hidden here, never shown;
     * showing it is left to setMaskVisible.
     */
    override fun onFoldChanged(noticePop: Boolean) {
        controlView.setPendingVisible(noticePop)
        if (!noticePop) {
            controlView.setMaskShow(false)
        }
    }

    override fun setMaskVisible(isVisible: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "setMaskVisible:$isVisible", null, "unknown_file", "unknown_method", 0)
        // Showing the mask also shows the close button, refreshes the mask and reports 6 with true
        // to the view model; hiding goes through setMaskShow(false).
        if (isVisible) {
            controlView.binding.ivBulletClose.visibility = View.VISIBLE
            controlView.binding.viewBulletMask.visibility = View.VISIBLE
            controlView.refreshBulletMask()
            controlView.sendToViewModel(6, Variant.ofBoolean(true))
        } else {
            controlView.setMaskShow(false)
        }
    }

    fun onClickOpenChat() {
        controlView.viewModel.handle(648608)
    }

    override fun onDelayChanged(anchorMsgId: Long) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "anchor_msg_id = $anchorMsgId", null, "unknown_file", "unknown_method", 0)
        // The anchor id is forwarded only while the chat is open; otherwise the call only logs.
        if (controlView.isOpenChat) {
            controlView.viewModel.handle(
                648608,
                Variant.ofMap("InMeetingBulletClickOpenChatFields_kIntegerAnchorMsgId" to anchorMsgId)
            )
        }
    }

    fun onScrollEnd(up: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onScrollEnd: $up", null, "unknown_file", "unknown_method", 0)
        controlView.viewModel.handle(362725, Variant.ofBoolean(up))
    }

    fun onBulletEvent() {
        controlView.viewModel.handle(487659)
    }

    // Nothing in the tree reports a list's start.
    override fun onListStart() = Unit

    // A tap that reports the list's end opens the chat with no anchor.
    override fun onListEnd() = onClickOpenChat()

    // A list coming to rest reports whether it is at its end, as the panel does after scrolling to it.
    override fun onExpandChanged(expand: Boolean) = onScrollEnd(expand)

    override fun onItemsCleared() {
        // Layout is suppressed while the items refresh and the root is laid out by hand, then
        // re-enabled afterwards.
        controlView.layoutSuppressed = true
        controlView.binding.inMeetingBulletView.refreshItems()
        // The AT_MOST specs keep the root within the control view's current size.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(controlView.width, View.MeasureSpec.AT_MOST)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(controlView.height, View.MeasureSpec.AT_MOST)
        val bulletRootLayout = controlView.binding.bulletRootLayout
        bulletRootLayout.measure(widthSpec, heightSpec)
        // The root keeps its left and bottom edges and takes its new measured size, so it grows or
        // shrinks upward: bottom 900 and a measured height of 300 give a top of 600.
        bulletRootLayout.layout(
            bulletRootLayout.left,
            bulletRootLayout.bottom - bulletRootLayout.measuredHeight,
            bulletRootLayout.left + bulletRootLayout.measuredWidth,
            bulletRootLayout.bottom
        )
        controlView.layoutSuppressed = false
    }

    override fun onBulletClick(view: View, params: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "clickText $view, params $params", null, "unknown_file", "unknown_method", 0)
        // A tap on a bullet reports 6 with true, the same value setMaskVisible(true) sends, but
        // changes no view here.
        controlView.sendToViewModel(6, Variant.ofBoolean(true))
    }

    override fun onBulletLongClick(view: View, params: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "noticeDetailClickListener $view, params $params", null, "unknown_file", "unknown_method", 0)
        controlView.viewModel.handle(18)
    }

    override fun onBulletAction(view: View, params: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "view -> $view, params $params", null, "unknown_file", "unknown_method", 0)
        (controlView.activity as BaseActivity).showLoading()
        controlView.viewModel.handle(3, params)
        (controlView.activity as BaseActivity).dismissLoading()
    }

    override fun onAvatarClick(view: View, params: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "view $view, params $params", null, "unknown_file", "unknown_method", 0)
        (this@BulletControlListener.controlView.activity as BaseActivity).showLoading()
        controlView.viewModel.handle(4, params)
        (controlView.activity as BaseActivity).dismissLoading()
    }

    override fun onLinkClick(view: View, params: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "notifyDetailClickListener $view, params $params", null, "unknown_file", "unknown_method", 0)
        controlView.viewModel.handle(648608, params)
    }
}
