/*
 * Hosts a panel built from a lazily created browser view, an optional translucent browser view and
 * a cooperation view, each placed in its own container from the inflated binding. The main browser
 * is built on first need, by showData, resetTitle or a more-menu open event received while this
 * view is attached to the window, and clearViews removes it. Back-button and cooperation flags set
 * before the browser exists are kept in fields and replayed onto it when it is created, so callers
 * may set them in any order. showData passes one Variant to both the browser and the cooperation
 * view.
 */
package com.tencent.wemeet.module.appbox.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.app.startup.ProcessInitializer
import com.tencent.wemeet.components.webcore.view.AppBoxInnerBrowserView
import com.tencent.wemeet.components.webcore.view.AppBoxTranslucentInnerBrowserView
import com.tencent.wemeet.module.appbox.R
import com.tencent.wemeet.module.appbox.binding.AppBoxInnerBrowserBinding
import com.tencent.wemeet.module.appbox.binding.AppBoxTranslucentInnerBrowserBinding
import com.tencent.wemeet.module.appbox.binding.ThirdAppWebViewBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingMenuView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setVisible

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "appbox")
class ThirdAppWebView constructor(
    ctx: Context,
    attrs: AttributeSet
) :
    ConstraintLayout(ctx, attrs) {

    /**
     * Inflated with this layout as parent during construction, so every container used below
     * exists before any method runs.
     */
    val binding = ThirdAppWebViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * 第三方应用浏览器视图
     */
    private var innerBrowserView: AppBoxInnerBrowserView? = null

    /**
     * 透明浏览器视图
     */
    private var translucentBrowserView: AppBoxTranslucentInnerBrowserView? = null

    private var cooperationView: ThirdAppCooperationView? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Guarded because EventBus throws when the same subscriber is registered a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * 确保浏览器视图已经创建
     */
    private fun ensureBrowserView(): AppBoxInnerBrowserView? {
        // Returns the existing browser unchanged; otherwise inflates one with no parent, attaches
        // it to the browser container and replays the stored flags.
        if (innerBrowserView != null) {
            return innerBrowserView
        }

        val view = AppBoxInnerBrowserBinding.inflate(LayoutInflater.from(context), null, false).root
        innerBrowserView = view
        innerBrowserView?.browserViewListener = ThirdAppWebViewListener(this)

        binding.browserContainer.addView(innerBrowserView)
        // Both flags start as false and are never set to null here, so a new browser always gets
        // them; the field is assigned first because both setters reach the view through it.
        backButtonCovered?.also { backButtonIsBeCovered(it) }
        joinedCooperation?.also { setIsJoinedCooperation(it) }
        return innerBrowserView
    }

    private fun clearBrowserView() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "browserView is null = ${innerBrowserView == null}",
            null, "unknown_file", "unknown_method", 0)
        // With no browser this does nothing; afterwards ensureBrowserView builds a fresh one and
        // reapplies the stored flags.
        innerBrowserView?.also {
            binding.browserContainer.removeView(it)
            innerBrowserView = null
        }
    }

    fun getTranslucentBrowserView(): AppBoxInnerBrowserView? {
        if (translucentBrowserView != null) {
            return translucentBrowserView
        }
        // Built like the main browser but with a bridge listener and no flag replay, and without
        // changing the container's visibility.
        val view = AppBoxTranslucentInnerBrowserBinding.inflate(
            LayoutInflater.from(context), null, false).root
        translucentBrowserView = view
        translucentBrowserView?.browserViewListener = ThirdAppWebViewBridge(this)

        binding.translucentBrowserContainer.addView(translucentBrowserView)
        return translucentBrowserView
    }

    fun hideTranslucentBrowserView() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "translucentBrowserView is null = ${translucentBrowserView == null}",
            null, "unknown_file", "unknown_method", 0)
        // Only an existing view is removed and its container hidden; with none, the container's
        // visibility stays as it is.
        translucentBrowserView?.also {
            binding.translucentBrowserContainer.removeView(it)
            binding.translucentBrowserContainer.visibility = GONE
            translucentBrowserView = null
        }
    }

    /** The translucent browser view if one exists, without creating it. */
    fun peekTranslucentBrowserView(): AppBoxInnerBrowserView? = translucentBrowserView

    fun setCooperationView(view: ThirdAppCooperationView?) {
        cooperationView = view
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onEventMoreMenuToggle(event: InMeetingMenuView.MoreMenuToggleEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name,
            "event = ${event.on}, browserView is null = ${innerBrowserView == null}",
            null, "unknown_file", "unknown_method", 0)
        // An off event or an uninitialized process creates nothing, and an existing browser is
        // never torn down here.
        if (event.on && ProcessInitializer.isInitialized()) {
            ensureBrowserView()
        }
    }

    fun showData(data: Variant) {
        ensureBrowserView()
        innerBrowserView?.loadData(data)
        // Hides the translucent container but leaves any translucent view inside it.
        binding.translucentBrowserContainer.visibility = GONE
        cooperationView?.setData(data)
    }

    fun inflateCooperationView(context: Context) {
        binding.cooperationContainer.removeAllViews()
        // With attachToRoot true, inflate returns the container itself, so child 0 is the inflated
        // layout's root; if the container stays empty, the earlier cooperationView is kept.
        val view = LayoutInflater.from(context).inflate(R.layout.tmsdk_third_app_cooperation, binding.cooperationContainer, true)
        val viewGroup = view as ViewGroup
        if (viewGroup.childCount > 0) {
            cooperationView = viewGroup.getChildAt(0) as ThirdAppCooperationView?
        }
    }

    fun resetTitle() {
        ensureBrowserView()
        innerBrowserView?.resetTitle()
    }

    // 浏览器视图创建前记录的状态，创建时再应用
    private var backButtonCovered: Boolean? = false

    fun backButtonIsBeCovered(isBeCovered: Boolean) {
        backButtonCovered = isBeCovered
        innerBrowserView?.backButtonIsBeCovered(isBeCovered)
    }

    fun setPlaceHolderVisible(visible: Boolean) {
        binding.placeHolder.setVisible(visible)
    }

    fun anchorPopupToRefresh(popupWindow: AnchoredPopup) {
        // Never creates the browser: without a browser, nav bar or refresh button the popup is not
        // shown.
        innerBrowserView?.let { view ->
            view.webViewNavBar?.let { header ->
                header.btnRefresh?.let { popupWindow.showAt(it) }
            }
        }
    }

    // 浏览器视图创建前记录的状态，创建时再应用
    private var joinedCooperation: Boolean? = false

    /*
   控制是否可以关闭协作应用
    */
    fun setIsJoinedCooperation(isJoined: Boolean) {
        joinedCooperation = isJoined
        // One flag drives both the close button and the title text.
        innerBrowserView?.webViewNavBar?.setRightCloseBtnVisible(isJoined)
        innerBrowserView?.webViewNavBar?.setTitleTextVisibility(isJoined)
    }

    fun clearViews() {
        // The stored flags survive, so a browser created later starts with the same state.
        clearBrowserView()
        hideTranslucentBrowserView()
    }
}
