/*
 * Hosts an in-meeting third-party web app: it inflates a web view container plus a logical-view
 * layout, and passes view-model properties and EventBus events to the embedded ThirdAppWebView. It
 * also adjusts the container margins, the screen orientation and popup tips. The view registers
 * with the default EventBus when its view model attaches and unregisters when it detaches, so the
 * subscriber methods only receive events between those two calls. Popups shown through events or
 * view-model properties are kept as weak references, so close() can dismiss whichever are still
 * alive before it finishes the activity or clears the views and notifies the view model.
 */
package com.tencent.wemeet.module.appbox.view

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.tencent.wemeet.module.api.ImmersiveMarginListener
import com.tencent.wemeet.module.appbox.R
import com.tencent.wemeet.module.appbox.activity.AfterMeetingAppActivity
import com.tencent.wemeet.module.appbox.event.CooperationJoinedStatusEvent
import com.tencent.wemeet.module.appbox.event.CooperationUIEvent
import com.tencent.wemeet.module.appbox.event.ShowGuideEvent
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.RetainRemovedDescendantViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.event.MeetingOrientationEvent
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager
import com.tencent.wemeet.uikit.widget.popup.PopupController

import java.lang.ref.WeakReference
import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "appbox")
class WebThirdAppInmeetingView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet, defStyle: Int = 0
) : FrameLayout(ctx, attrs, defStyle), ImmersiveMarginListener, MVVMView<StatefulViewModel>, RetainRemovedDescendantViewGroup {
    override val viewModelType = 657633207

    /**
     * Built while the constructor runs. The helper also assigns the lateinit thirdAppView, which
     * onFinishInflate and every handler use, so this initializer has to run before any of them.
     */
    private val webViewContainer = inflateWebViewContainer()
    private var immersiveTopMargin: Int = 0
    private var immersiveBottomMargin: Int = 0
    private var immersive: Boolean = false
    private var lastConfiguration: Configuration? = null

    /**
     * Only the margins change here; the current immersive flag is passed through unchanged.
     */
    override fun setImmersiveMargin(topMargin: Int, bottomMargin: Int) {
        updateImmersiveMargin(topMargin, bottomMargin, immersive)
    }

    private fun updateImmersiveMargin(
        topMargin: Int,
        bottomMargin: Int,
        immersive: Boolean
    ) {
        // If nothing changed, return early so no layout pass is requested.
        if (immersiveTopMargin == topMargin && immersiveBottomMargin == bottomMargin && this.immersive == immersive) {
            return
        }

        immersiveTopMargin = topMargin
        immersiveBottomMargin = bottomMargin
        this.immersive = immersive

        (webViewContainer.layoutParams as LayoutParams).apply {
            // When immersive, both margins are laid out as 0 but the passed values are still
            // stored. For example, (48, 32, true) stores 48 and 32 yet lays out 0 and 0.
            this.topMargin = if (immersive) {
                0
            } else {
                topMargin
            }

            this.bottomMargin = if (immersive) {
                0
            } else {
                bottomMargin
            }
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "doUpdateWebViewImmersiveMargin $immersive $bottomMargin", null, "unknown_file", "unknown_method", 0)
        // The layout params are changed in place rather than through setLayoutParams, so a layout
        // has to be requested explicitly.
        requestLayout()
    }

    private lateinit var thirdAppView: ThirdAppWebView

    override fun onFinishInflate() {
        super.onFinishInflate()
        // thirdAppView already exists at this point because the container was inflated during
        // construction.
        thirdAppView.inflateCooperationView(context)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "third app load finish", null, "unknown_file", "unknown_method", 0)
        // Attaching to this FrameLayout adds the logical view after the web container, so it is
        // drawn on top of it.
        LayoutInflater.from(context).inflate(
            R.layout.tmsdk_layout_third_app_logical_view,
            this, true
        )
    }

    /**
     * Inflating with attachToRoot false returns the inflated root rather than this view; the cast
     * requires that root to be a LinearLayout. The root is then added by hand.
     */
    private fun inflateWebViewContainer(): LinearLayout {
        val root =
            LayoutInflater.from(context).inflate(R.layout.tmsdk_third_app_webview, this, false)
                    as LinearLayout
        thirdAppView = root.findViewById(R.id.thirdAppWebView)
        addView(root)
        return root
    }

    /**
     * Holds a Configuration orientation value. onConfigurationChanged compares against it to
     * detect real rotations.
     */
    private var screenOrientation = 0


    private fun setScreenOrientation(orientation: Int) {
        screenOrientation = orientation
        LoggerHolder.log(6, LogTag.DEFAULT.name, "notify screenOrientation = $screenOrientation", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Weak references, so this list does not keep dismissed popups alive; close() dismisses only
     * the popups that still resolve.
     */
    private val popupRefs = ArrayList<WeakReference<PopupWindow>>()

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Seeds the orientation from the current configuration, so the first configuration change
        // is compared against a real value.
        setScreenOrientation(resources.configuration.orientation)
        EventBus.getDefault().register(this)
    }

    override fun onViewModelDetached() {
        // The after-meeting tip is dismissed and dropped before unregistering, so no popup
        // outlives the view model.
        afterMeetingPopup?.dismiss()
        afterMeetingPopup = null

        EventBus.getDefault().unregister(this)

        super.onViewModelDetached()
    }

    private var tipPopup: PopupController? = null
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        try {
            // onVisibilityChanged also fires for ancestor visibility changes; only this view's own
            // changes are handled.
            if (this != changedView) {
                return
            }
            if (visibility == View.GONE) {
                // Becoming GONE releases the orientation lock and posts
                // MeetingOrientationEvent(false) so other listeners can follow.
                viewModelScope.launch(Dispatchers.Default) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    EventBus.getDefault().post(MeetingOrientationEvent(false))
                }
            }
            if (visibility == View.VISIBLE) {
                // Portrait is forced only on compact screens. The toast appears only if the last
                // recorded configuration was not portrait; lastConfiguration stays null until the
                // first configuration change, so no toast is shown before that.
                if (SplitWindowManager.isCompactScreen()) {
                    lastConfiguration?.let {
                        if (it.orientation != Configuration.ORIENTATION_PORTRAIT) {
                            val tipText = context.getString(R.string.tmsdk_appbox_portrait_show_tips)
                            WmToast.makeText(
                                context,
                                tipText,
                                1
                            ).show()
                        }
                    }
                    viewModelScope.launch(Dispatchers.Default) {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        EventBus.getDefault().post(MeetingOrientationEvent(true))
                    }
                }
            }
        } catch (e: IllegalArgumentException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "${e.message}", null, "unknown_file", "unknown_method", 0)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        lastConfiguration = newConfig
        // Reacts only when the orientation really differs from the stored one: it dismisses
        // tipPopup and, if a guide target is set, shows guideTargetView only when guideTargetId
        // differs from the new orientation. For example, with guideTargetId equal to
        // ORIENTATION_LANDSCAPE, rotating to landscape hides the view and rotating to portrait
        // shows it.
        if (newConfig.orientation != screenOrientation) {
            setScreenOrientation(newConfig.orientation)
            tipPopup?.dismiss()
            if (guideTargetId != 0) {
                guideTargetView?.let { ViewUtils.setVisible(it, guideTargetId != screenOrientation) }
            }
        }
    }


    /**
     * Delivered on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCooperationStatusChanged(event: CooperationUIEvent) {
        thirdAppView.setPlaceHolderVisible(event.isShowPlaceholder)
    }

    private var guideTargetView: View? = null
    private var guideTargetId = 0

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveShowGuideView(event: ShowGuideEvent) {
        // The popup is recorded first so close() can dismiss it later, then anchored to the web
        // view.
        popupRefs.add(WeakReference(event.popupWindow))
        thirdAppView.anchorPopupToRefresh(event.popupWindow)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCooperationJoinedStatusEvent(cooperationJoinedStatusEvent: CooperationJoinedStatusEvent) {
        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onReceiveCooperationJoinedStatusEvent:$cooperationJoinedStatusEvent", null, "unknown_file", "unknown_method", 0)
        }
        // Any status other than 2 counts as joined; status 2 sets the joined flag to false.
        thirdAppView.setIsJoinedCooperation(2 != cooperationJoinedStatusEvent.status)
    }

    /**
     * Called when the view-model property with this id changes; the data goes straight to the web
     * view.
     */
    @VMProperty(name = 244815)
    fun loadThirdAppData(data: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "third app data = $data", null, "unknown_file", "unknown_method", 0)
        thirdAppView.showData(data)
    }

    @VMProperty(name = 106095)
    fun resetTitle() {
        thirdAppView.resetTitle()
    }

    @VMProperty(name = 376090)
    fun backButtonIsBeCovered(isBeCovered: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "third app back btn is be covered = $isBeCovered", null, "unknown_file", "unknown_method", 0)
        thirdAppView.backButtonIsBeCovered(isBeCovered)
    }

    /**
     * Forwards the web view-model pointer and the open flag to the view model as a map under
     * action 474960.
     */
    fun openAfterMeetingPage(webVMPtr: Long, openPage: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "hold on app after meeting.  startActivity, visible=${ViewUtils.isVisible(this)}", null, "unknown_file", "unknown_method", 0)
        // While this view is not visible, the request is logged and then dropped.
        if (!ViewUtils.isVisible(this)) return
        viewModel.handle(
            474960,
            Variant.ofMap(
                "web_vm_ptr" to webVMPtr,
                "open_page" to openPage,
            )
        )
    }

    private var afterMeetingPopup: TipsPopupWindow? = null

    @VMProperty(name = 584905)
    fun onShowAfterMeetingAppPopupTip(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "on show after meeting app popup tip:$data", null, "unknown_file", "unknown_method", 0)
        // Created lazily and reused across calls until a hide message clears it.
        if (afterMeetingPopup == null) afterMeetingPopup = TipsPopupWindow(activity)

        afterMeetingPopup?.run {
            val isShow = data.getBoolean("WebAppVmOpenAppGuideTipsUIDataFields_kBooleanVisible")
            // Show path: track the popup, anchor it, and bind its data with a callback that sends
            // 358066 to the view model. Hide path: dismiss the popup and drop it so the next show
            // builds a new one.
            if (isShow) {
                popupRefs.add(WeakReference(this))
                thirdAppView.anchorPopupToRefresh(this)
                bindParams(
                    data.get("WebAppVmOpenAppGuideTipsUIDataFields_kPtrData").asMap()
                ) {
                    viewModelScope.launch {
                        viewModel.handle(358066)
                    }
                }
            } else {
                dismiss()
                afterMeetingPopup = null
            }
        }
    }

    /**
     * Dismisses every live tracked popup. If the host activity is AfterMeetingAppActivity, that
     * activity is finished; otherwise the web views are cleared and 387263 is sent to the view
     * model.
     */
    fun close() {
        popupRefs.forEach { it.get()?.dismiss() }
        if (activity is AfterMeetingAppActivity) {
            activity.finish()
        } else {
            thirdAppView.clearViews()
            viewModel.handle(387263)
        }
    }
}
