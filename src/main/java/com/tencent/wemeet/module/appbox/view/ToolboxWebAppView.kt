/*
 * Shows a web app entry in the in-meeting toolbar and links it to a view model. After inflation
 * the layout is bound, and throttled clicks reach the view model only when the host activity says
 * the toolbox is clickable. The view model pushes the title, icon and red-dot path through
 * showUiData, and asks for a tip bubble through showTips, which hands every bubble step to
 * ArrowTipsBubbleManager. The EventBus subscription runs only while a view model is attached.
 */
package com.tencent.wemeet.module.appbox.view

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.appbox.binding.ToolboxWebAppBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMCall
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.doOnAttach
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ArrowTipsBubbleManager
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingMenuView
import com.tencent.wemeet.sdk.util.ImageLoaderHolder
import com.tencent.wemeet.sdk.util.ImageLoaderType
import com.tencent.wemeet.sdk.util.ImageViewTarget2
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 工具栏WebApp入口，会议工具栏里面的webapp展示
 */
@WemeetModule(name = "appbox")
class ToolboxWebAppView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet, defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {
    /**
     * Assigned in onFinishInflate; showUiData reads it, so view-model pushes that arrive before
     * inflation would hit an uninitialized lateinit.
     */
    private lateinit var binding: ToolboxWebAppBinding
    /**
     * Throttle interval in milliseconds passed to setOnThrottleClickListener.
     */
    private val throttleDelayMs = 1000

    // 记录最新的 showTips 中的 update_auto_open_app_tip_count 字段值
    private var autoOpenAppTipCount: Boolean = false

    /**
     * A new metadata object is built on every read, always with the same fixed id.
     */
    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata(998391160)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ToolboxWebAppBinding.bind(this)
        setOnThrottleClickListener(throttleDelayMs) {
            // Precondition: the host activity must be an InMeetingController, or this cast throws.
            if ((activity as InMeetingController).isToolboxClickable()) {
                viewModel.handle(590981049)
            }
        }
    }

    /**
     * The map is expected to carry string entries for title, icon_url and red_dot_path.
     */
    @VMProperty(name = 948035914)
    fun showUiData(item: Variant.Map) {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "web_app_log ToolboxWebAppView:  web app item: $item", null, "unknown_file", "unknown_method", 0)
        }
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "web app item: $item", null, "unknown_file", "unknown_method", 0)
        }
        binding.titleText.text = item.getString("title")
        val loader = ImageLoaderHolder.getLoader(ImageLoaderType.Default)
        // The icon loads with the application context, and the image lands in binding.iv.
        loader.loadImage(activity.application, item.getString("icon_url"), ImageViewTarget2(binding.iv, 0))
        binding.navBar.setRedDotPath(item.getString("red_dot_path"))
    }

    @VMCall(name = 1205370833)
    fun showTips(params: Variant.Map): Boolean {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "web_app_log ToolboxWebAppView:  showTips: $params", null, "unknown_file", "unknown_method", 0)

        // 记录 update_auto_open_app_tip_count 字段
        if (params.has("update_auto_open_app_tip_count")) {
            // Updated only when the key is present, so a map without it keeps the previous value.
            autoOpenAppTipCount = params.getBoolean("update_auto_open_app_tip_count")
        }

        // Any pending bubble is dismissed first, so it is gone even when the method returns early
        // below.
        ArrowTipsBubbleManager.dismissPending()

        // Both skip cases return true, the same as a handled call, even though no bubble is shown.
        if (!ArrowTipsBubbleManager.shouldShow(this, params)) {
            return true
        }
        if (ArrowTipsBubbleManager.isMoreIconAnchored()) {
            return true
        }

        // Both listeners run inside doOnAttach, so the view model is notified only once the view
        // is attached. The close listener also dismisses the pending bubble if it belongs to this
        // view.
        val pendingBubble = ArrowTipsBubbleManager.showTips(
            params, dismissListener = {
                doOnAttach {
                    viewModel.handle(474951066)
                }
            }, closeClickListener = { tipView ->
                doOnAttach {
                    viewModel.handle(474951066)

                    if (ArrowTipsBubbleManager.isShowingFor(this)) {
                        ArrowTipsBubbleManager.dismissPending()
                    }
                }
            }
        )
        // The arrow is anchored to this view, and the result of showToolbarBubble becomes the
        // call's return value.
        ArrowTipsBubbleManager.setupArrow(pendingBubble, this)
        return ArrowTipsBubbleManager.showToolbarBubble(context)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        // Registration happens before the super call and unregistration after it on detach, so the
        // subscription covers the whole attached period.
        EventBus.getDefault().register(this)
        super.onViewModelAttached(vm)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEventMoreMenuToggle(event: InMeetingMenuView.MoreMenuToggleEvent) {
        // Runs on the main thread and only logs the toggle event.
        LoggerHolder.log(6, LogTag.DEFAULT.name, event.toString(), null, "unknown_file", "unknown_method", 0)
    }
}
