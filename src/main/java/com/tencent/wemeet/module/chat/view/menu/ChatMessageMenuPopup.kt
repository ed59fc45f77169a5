/*
 * Shows a long-press menu for a chat message as a popup window, either pinned under an anchor view
 * or placed next to the message with an arrow pointing at it. For the arrow case, show measures
 * the content and estimates the menu width from the item titles. It then picks a horizontal offset
 * and location mode from the orientation and translate state, and chooses a vertical position and
 * arrow side from the anchor and the visible message bounds reported by the list view. adjustArrow
 * reads locationMode, arrowPosition and menuWidth to pick the up or down arrow and set its margin.
 * It runs right after showing and again on every global layout until dismiss removes the listener.
 */
package com.tencent.wemeet.module.chat.view.menu

import android.content.Context
import android.content.res.Configuration
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.locationInWindow
import com.tencent.wemeet.ktextensions.locationOnScreen as pointOnScreen
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.view.menu.ChatMessageMenu.LongMenuParamsProvider
import com.tencent.wemeet.module.chat.view.menu.ChatMessageMenu.MessagePosition
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.component.AllowReAttachRootView
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMPopupWindow
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils
import kotlin.math.abs

/**
 * sourceType picks which list view supplies the message bounds: 0 for the record list, 1 for the
 * message list; any other value logs an error and falls back to a default MessagePosition.
 */
class ChatMessageMenuPopup(context: Context, private val sourceType: Int) : MVVMPopupWindow(context) {

    companion object {
        /**
         * Modes 1 to 4 are set in portrait from window coordinates; modes 5 to 8 are the landscape
         * counterparts set from screen coordinates, and adjustArrow treats each pair alike.
         */
        private const val LOCATION_MODE_ABOVE_ANCHOR = 1
        private const val LOCATION_MODE_MIDDLE_ALIGNED_LEFT = 2
        private const val LOCATION_MODE_RIGHT_BELOW_ANCHOR = 3
        private const val LOCATION_MODE_MIDDLE_ALIGNED_RIGHT = 4
        private const val LOCATION_MODE_ABOVE_ANCHOR_AND_BLOCK_OFF_STATUS_BAR = 5
        private const val LOCATION_MODE_MIDDLE_ALIGNED_LEFT_AND_BLOCK_OFF_STATUS_BAR = 6
        private const val LOCATION_MODE_RIGHT_BELOW_ANCHOR_AND_BLOCK_OFF_STATUS_BAR = 7
        private const val LOCATION_MODE_MIDDLE_ALIGNED_RIGHT_AND_BLOCK_OFF_STATUS_BAR = 8

        /**
         * Bottom shows the down arrow under a menu placed above the anchor; top shows the up arrow
         * for a menu placed below it.
         */
        private const val ARROW_POSITION_BOTTOM = 0
        private const val ARROW_POSITION_TOP = 1

        /**
         * Lets the layout listener reach adjustArrow through the companion.
         */
        private fun refreshArrow(popup: ChatMessageMenuPopup, view: View) {
            popup.adjustArrow(view)
        }
    }

    /**
     * Registered only for anchored shows; dismiss removes it and resets it to null.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Estimated menu width in pixels, set by measureContentWidth and read by initLocationMode and
     * adjustArrow, so it must be computed before either of them runs.
     */
    private var menuWidth: Int = 0
    /**
     * Set by showWithItems before adjustArrow reads it; starts as the bottom position.
     */
    private var arrowPosition: Int = 0

    private var anchorRect: Rect = Rect()
    /**
     * Carried over from the previous show when the orientation is neither portrait nor landscape.
     */
    private var locationMode: Int = LOCATION_MODE_ABOVE_ANCHOR
    private var anchored: Boolean = true

    init {
        // Transparent background and no clipping let the popup and its arrow extend past the
        // screen edges.
        setBackgroundDrawable(ColorDrawable(0))
        isOutsideTouchable = true
        isClippingEnabled = false
    }

    /**
     * Requires the context to resolve to an Activity that is a LifecycleOwner; otherwise the
     * non-null assertion or the cast throws.
     */
    override fun getAllowReAttachRootView(): AllowReAttachRootView =
        AllowReAttachRootView((context.asActivity()!! as LifecycleOwner).lifecycle)

    override fun initViewModel(view: MVVMView<*>, viewModel: StatefulViewModel) {
        super.initViewModel(view, viewModel)

        (context.asActivity() as? BaseActivity)?.apply {
            // Bound only when the host is a BaseActivity; other hosts get just the base
            // initialisation.
            BaseActivity.Companion.bind(this, viewModel)
        }
    }

    /**
     * When anchored is false, items and isShowTranslate are ignored and the popup is pinned below
     * the anchor without updating the arrow state.
     */
    fun show(anchorView: View, items: Variant.List, anchored: Boolean, isShowTranslate: Boolean) {
        this.anchored = anchored
        val menuView = contentView
        // Measuring up front gives the arrow views a measured width, which adjustArrow uses for
        // its margins.
        menuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        if (anchored) {
            // Each layout pass of the menu reapplies the arrow margins, so they follow the final
            // content size.
            layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                refreshArrow(this@ChatMessageMenuPopup, menuView)
            }.also { menuView.viewTreeObserver.addOnGlobalLayoutListener(it) }
        }
        setBackgroundDrawable(ColorDrawable())
        isOutsideTouchable = true
        isTouchable = true
        // Not focusable, so the window under the popup keeps focus while the menu is open.
        isFocusable = false

        if (anchored) {
            showWithItems(anchorView, items, isShowTranslate)
        } else {
            showAtAnchor(anchorView)
        }
    }

    private fun showAtAnchor(view: View) {
        // The popup top sits 8dp above the anchor's bottom edge and is shifted 13dp left; e.g. an
        // anchor at (100, 400) with height 120 at density 3 gives (61, 496).
        val shownYPosition = view.locationInWindow.y + view.measuredHeight - DisplayUtil.dpToPx(8f)
        val shownXPosition = view.locationInWindow.x
        val offsetX = -DisplayUtil.dpToPx(13f)

        // Any exception from showAtLocation is logged, and the menu simply does not appear.
        try {
            showAtLocation(view, Gravity.TOP.or(Gravity.START), shownXPosition + offsetX, shownYPosition)

        } catch (e: Exception) {
            e.printStackTrace()
            LoggerHolder.log(4, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
    }
    private fun showWithItems(anchorView: View, items: Variant.List, isShowTranslate: Boolean) {
        val anchorHeight = anchorView.measuredHeight
        // menuWidth must be computed here before initLocationMode centres or edge-aligns against
        // it.
        measureContentWidth(anchorView.resources.displayMetrics.widthPixels, items)
        val position = initLocationMode(anchorView, isShowTranslate)
        val menuHeight = getMenuHeight()
        val topAnchorPosition = anchorView.locationInWindow.y
        // 消息位置
        val activity = anchorView.context.asActivity()
        // The visible bounds of the message come from whichever list view implements
        // LongMenuParamsProvider; a missing activity, view or provider yields a default
        // MessagePosition.
        val messagePosition = when (sourceType) {
            0 -> {
                val listView = activity?.findViewById<View>(R.id.chatRecordListView)
                (listView as? LongMenuParamsProvider)?.getLongMenuParams()
                    ?: MessagePosition()
            }

            1 -> {
                val listView = activity?.findViewById<View>(R.id.chatMessageListView)
                (listView as? LongMenuParamsProvider)?.getLongMenuParams()
                    ?: MessagePosition()
            }

            else -> {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "un know source type", null, "unknown_file", "unknown_method", 0)
                MessagePosition()
            }
        }

        // Without known bounds nothing is shown, and arrowPosition keeps its previous value.
        if (!messagePosition.hasPosition) {
            return
        }
        // An anchor top above the visible top means the message starts above the visible area. The
        // menu goes below the anchor if it still fits above the visible bottom, otherwise it is
        // pinned to the visible top; both cases use the up arrow. E.g. anchor top 100, height 300,
        // visible area 200 to 1000 and menu 300 give bottom 400 < 700, so y is 400 minus the arrow
        // height.
        val showingY = if (topAnchorPosition < messagePosition.topY) {
            val bottomY = topAnchorPosition + anchorHeight
            if (bottomY < messagePosition.bottomY - menuHeight) {
                bottomY - DensityUtil.dp2px(R.dimen.tmsdk_chat_menu_arrow_height)
            } else {
                messagePosition.topY
            }.apply {
                arrowPosition = ARROW_POSITION_TOP
            }
        } else {
            val bottomY = topAnchorPosition + anchorHeight
            // If the anchor bottom is above the visible centre, the menu goes below the anchor
            // with the up arrow.
            if (bottomY < messagePosition.centerY) {
                (topAnchorPosition + anchorHeight - DensityUtil.dp2px(R.dimen.tmsdk_chat_menu_arrow_height)).apply {
                    arrowPosition = ARROW_POSITION_TOP
                }
            } else {
                // Otherwise the menu goes above the anchor with the down arrow, never starting
                // above the visible top; e.g. anchor top 500, menu 300 and visible top 250 give
                // 200, which is raised to 250.
                val popupTop = topAnchorPosition - menuHeight
                if (popupTop > messagePosition.topY) {
                    popupTop
                } else {
                    messagePosition.topY
                }.apply {
                    arrowPosition = ARROW_POSITION_BOTTOM
                }
            }
        }

        try {
            showAtLocation(anchorView, Gravity.TOP.or(Gravity.START), position, showingY)
            // Applied at once rather than waiting for the layout listener.
            adjustArrow(contentView)
        } catch (e: Exception) {
            e.printStackTrace()
            LoggerHolder.log(4, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Measures the concatenated titles with a Paint at the item text size, then adds two
     * horizontal paddings per item and a fixed 36dp. E.g. 3 items with titles 200px wide, 12px
     * padding and 36dp = 108px give 200 + 72 + 108 = 380px. The result is capped at screenWidth.
     */
    private fun measureContentWidth(
        screenWidth: Int,
        items: Variant.List,
    ) {
        val sb = StringBuilder()
        for (i in 0 until items.size) {
            val item = items.get(i).asMap()
            // An item without a title adds no text width but still counts toward the padding.
            if (item.has("title")) {
                sb.append(item.getString("title"))
            }
        }
        val contentString = sb.toString()

        val paint = Paint()
        paint.textSize = DensityUtil.dp2px(R.dimen.tmsdk_chat_menu_item_text_size).toFloat()
        val contentWidth = paint.measureText(contentString)
        val totalPaddingWidth = items.sizeDeprecated() * DensityUtil.dp2px(R.dimen.tmsdk_chat_menu_item_horizontal_padding) +
                items.sizeDeprecated() * DensityUtil.dp2px(R.dimen.tmsdk_chat_menu_item_horizontal_padding)
        val totalContentWidth = totalPaddingWidth + contentWidth + DensityUtil.dpToPx(36f)
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "content view contents string is $contentString , contents string width is $contentWidth , totalPaddingWidth:$totalPaddingWidth , totalContentWidth :$totalContentWidth", null, "unknown_file", "unknown_method", 0)
        }
        if (totalContentWidth > screenWidth) {
            menuWidth = screenWidth
        } else {
            menuWidth = totalContentWidth.toInt()
        }
    }

    /**
     * A fixed estimate of arrow height plus 88dp, independent of the item count.
     */
    private fun getMenuHeight(): Int {
        return DensityUtil.dp2px(R.dimen.tmsdk_chat_menu_arrow_height) + DensityUtil.dpToPx(88f)
    }

    /**
     * Returns the x for showAtLocation and sets locationMode as a side effect. A menu that is not
     * centred is edge-aligned with a 13dp overhang: its left edge sits 13dp left of the anchor, or
     * its right edge sits 13dp right of the anchor.
     */
    private fun initLocationMode(anchorView: View, isShowTranslate: Boolean): Int {
        val windowOrientation = anchorView.resources.configuration.orientation
        // This centred window-coordinate value is kept when the orientation is undefined.
        var menuOffsetX: Int = anchorView.locationInWindow.x + (anchorView.measuredWidth - menuWidth) / 2

        // Centring is dropped only when the menu is wider than the anchor by at least 2 x 65dp.
        // E.g. at density 3 (195px), a 100px anchor with a 300px menu stays centred (half
        // difference 100), while a 600px menu does not (250).
        val marginToScreenEdge = DensityUtil.dpToPx(65f)
        // 菜单比控件宽出两倍边距以上时不居中对齐
        val alignCenter = !(anchorView.measuredWidth < menuWidth &&
                abs(anchorView.measuredWidth - menuWidth) / 2 >= marginToScreenEdge)

        when (windowOrientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                // Without translate the menu aligns to the anchor's left edge; with translate it
                // aligns to the right edge.
                val shouldPutOnLeft = !isShowTranslate
                if (alignCenter) {
                    menuOffsetX = anchorView.locationInWindow.x + (anchorView.measuredWidth - menuWidth) / 2
                    locationMode = if (shouldPutOnLeft) {
                        LOCATION_MODE_MIDDLE_ALIGNED_LEFT
                    } else {
                        LOCATION_MODE_MIDDLE_ALIGNED_RIGHT
                    }
                } else if (shouldPutOnLeft) {
                    menuOffsetX = anchorView.locationInWindow.x - DensityUtil.dpToPx(13f)
                    locationMode = LOCATION_MODE_ABOVE_ANCHOR
                } else {
                    menuOffsetX = anchorView.locationInWindow.x + anchorView.measuredWidth - menuWidth + DensityUtil.dpToPx(13f)
                    locationMode = LOCATION_MODE_RIGHT_BELOW_ANCHOR

                }

            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                val shouldPutOnLeft = !isShowTranslate
                if (alignCenter) {
                    menuOffsetX = anchorView.pointOnScreen.x + (anchorView.measuredWidth - menuWidth) / 2
                    locationMode = if (shouldPutOnLeft) {
                        LOCATION_MODE_MIDDLE_ALIGNED_LEFT_AND_BLOCK_OFF_STATUS_BAR
                    } else {
                        LOCATION_MODE_MIDDLE_ALIGNED_RIGHT_AND_BLOCK_OFF_STATUS_BAR
                    }
                } else if (shouldPutOnLeft) {
                    menuOffsetX = anchorView.pointOnScreen.x - DensityUtil.dpToPx(13f)
                    locationMode = LOCATION_MODE_ABOVE_ANCHOR_AND_BLOCK_OFF_STATUS_BAR
                } else {
                    menuOffsetX = anchorView.pointOnScreen.x + anchorView.measuredWidth - menuWidth + DensityUtil.dpToPx(13f)
                    locationMode = LOCATION_MODE_RIGHT_BELOW_ANCHOR_AND_BLOCK_OFF_STATUS_BAR
                }
            }
            else -> {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "the device can not judge current orientation!", null, "unknown_file", "unknown_method", 0)
            }
        }
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "anchor view, orientation :$windowOrientation ,menuOffsetX:$menuOffsetX ,msgMenuLocationMode:$locationMode", null, "unknown_file", "unknown_method", 0)
        }

        return menuOffsetX
    }

    /**
     * Shows the up arrow for ARROW_POSITION_TOP and the other arrow otherwise, then sets the
     * visible arrow's left margin. Left modes get 26dp, middle modes are centred in menuWidth, and
     * right modes get 26dp from the right edge. Both arrows must exist in the view and sit in a
     * FrameLayout, or the lookup or the cast fails.
     */
    private fun adjustArrow(view: View) {
        val arrowPaddingLeft: Int = DensityUtil.dpToPx(26f)
        var menuArrow: View = view.findViewById(R.id.chatMsgMenuUpArrow)
        val goneView: View = view.findViewById(R.id.chatMsgMenuArrow)
        if (arrowPosition == ARROW_POSITION_TOP) {
            ViewUtils.setVisible(menuArrow, true)
            ViewUtils.setVisible(goneView, false)
        } else {
            ViewUtils.setVisible(menuArrow, false)
            ViewUtils.setVisible(goneView, true)
            // From here on, menuArrow refers to whichever arrow is visible.
            menuArrow = goneView
        }

        val params = menuArrow.layoutParams as FrameLayout.LayoutParams

        when (locationMode) {
            LOCATION_MODE_ABOVE_ANCHOR_AND_BLOCK_OFF_STATUS_BAR,
            LOCATION_MODE_ABOVE_ANCHOR -> {
                params.leftMargin = arrowPaddingLeft
            }
            LOCATION_MODE_MIDDLE_ALIGNED_LEFT,
            LOCATION_MODE_MIDDLE_ALIGNED_RIGHT,
            LOCATION_MODE_MIDDLE_ALIGNED_LEFT_AND_BLOCK_OFF_STATUS_BAR,
            LOCATION_MODE_MIDDLE_ALIGNED_RIGHT_AND_BLOCK_OFF_STATUS_BAR -> {
                // E.g. menuWidth 380 and arrow width 30 give a margin of 175.
                params.leftMargin = (menuWidth - menuArrow.measuredWidth) / 2
            }
            LOCATION_MODE_RIGHT_BELOW_ANCHOR,
            LOCATION_MODE_RIGHT_BELOW_ANCHOR_AND_BLOCK_OFF_STATUS_BAR -> {
                params.leftMargin = menuWidth - menuArrow.measuredWidth - arrowPaddingLeft
            }
            else -> {
                params.leftMargin = 0
            }
        }
        // requestLayout makes the changed margin take effect.
        menuArrow.requestLayout()
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "arrow LeftMargin = " + params.leftMargin, null, "unknown_file", "unknown_method", 0)
        }
    }


    /**
     * The listener is removed first so no arrow refresh runs on a dismissed menu; an
     * IllegalArgumentException from the base dismiss is logged instead of being thrown.
     */
    override fun dismiss() {
        layoutListener?.let {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(it)
            layoutListener =null
        }
        try {
            super.dismiss()
        } catch (e: IllegalArgumentException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, e.message, null, "unknown_file", "unknown_method", 0)
        }
    }

}
