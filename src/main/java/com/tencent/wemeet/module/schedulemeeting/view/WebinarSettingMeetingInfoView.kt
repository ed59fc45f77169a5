package com.tencent.wemeet.module.schedulemeeting.view

import android.app.Activity
import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.binding.ScheduleMeetingBinding2
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.uikit.util.TextSpanUtil
import com.tencent.wemeet.sdk.view.ViewUtils
import kotlinx.coroutines.launch

@WemeetModule(name = "schedule_meeting")
class WebinarSettingMeetingInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), View.OnClickListener, MVVMStatefulView {
    /**
     * Assigned only in onFinishInflate, so every property callback and lifecycle handler below
     * relies on inflation having finished first, or the lateinit access throws.
     */
    private lateinit var binding: ScheduleMeetingBinding2
    /**
     * Set on ON_PAUSE and cleared on every ON_RESUME, so the resume event reaches the view model
     * only for a resume that follows a pause, never for the first resume.
     */
    private var wasPaused: Boolean = false

    /**
     * Throttle window in milliseconds shared by the three sections that route to onClick; the
     * table item below uses the listener's default window instead.
     */
    private val oneThousandMillisecond: Int by lazy {
        1000
    }

    /**
     * A fresh metadata object is built on each read; the framework uses it to pick the view model
     * that feeds this view.
     */
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(355475144)

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ScheduleMeetingBinding2.bind(this)

        // Passing this sends these taps to onClick, which tells the sections apart by view id.
        binding.clWebinarSettingGuest.setOnThrottleClickListener(this, oneThousandMillisecond)
        binding.clWebinarSettingEnroll.setOnThrottleClickListener(this, oneThousandMillisecond)
        // Enlarges the tap target of the small copy-link text before its click listener is
        // attached.
        binding.tvWebinarSettingTipsLink.expandTouchArea()
        binding.tvWebinarSettingTipsLink.setOnThrottleClickListener(this, oneThousandMillisecond)
        binding.tableItem.setOnThrottleClickListener {
            viewModel.handle(988744)
        }
    }

    /**
     * Fills the table item from one map: title, description, whether the info icon shows, and an
     * info text in which only the range between the two integers read from the map is clickable.
     */
    @VMProperty(name = 102142)
    fun onAppBoxInfoChanged(map: Variant.Map) {
        binding.tableItem.setTableTitleText(map.getString(
            "WebinarSettingMeetingInfoViewModelAppInfoChangedFields_kStringAppDataInfoTitle"
        ))
        binding.tableItem.setDescText(map.getString(
            "WebinarSettingMeetingInfoViewModelAppInfoChangedFields_kStringAppDataInfoDesc"
        ))
        binding.tableItem.showInfoButton = (map.getBoolean(
            "WebinarSettingMeetingInfoViewModelAppInfoChangedFields_kBooleanAppDataInfoShowInfoIcon"
        ))
        val result: CharSequence = TextSpanUtil.createSpannable(
            context,
            map.getString("WebinarSettingMeetingInfoViewModelAppInfoChangedFields_kStringAppDataInfoInfoIconDesc"),
            map.getInt("WebinarSettingMeetingInfoViewModelAppInfoChangedFields_kIntegerAppDataInfoInfoDescClickStart"),
            map.getInt("WebinarSettingMeetingInfoViewModelAppInfoChangedFields_kIntegerAppDataInfoInfoDescClickEnd")
        ) {
            // Tapping the clickable range notifies the view model and then closes the popover that
            // holds the text.
            viewModel.handle(637302)
            binding.tableItem.infoButton.popover.dismiss()
        }
        binding.tableItem.infoButton.setInfoText(result)
        // Without LinkMovementMethod the TextView would not pass taps to the clickable span built
        // above.
        binding.tableItem.infoButton.setInfoMovemethod(LinkMovementMethod.getInstance())
    }

    @VMProperty(name = 323375965)
    fun onAppBoxInfoVisibleChanged(visible: Boolean) {
        ViewUtils.setVisible(binding.tableItem, visible)
    }

    override fun onStatelessInit(value: Variant.Map) {
        super.onStatelessInit(value)
        binding.tableItem.setRedDotPath(value.getString("red_dot_path"))
        // Only the shown transition is reported; closing the popover sends nothing.
        binding.tableItem.infoButton.setOnWMPopoversShownChangedListener {
            if (it) {
                viewModel.handle(400801)
            }
        }
    }

    /**
     * Shows or hides all three sections together; the single-section enable callbacks below can
     * change one of them afterwards, and whichever call arrives last decides.
     */
    @VMProperty(name = 811300541)
    fun onVisibleChanged(visible: Boolean) {
        ViewUtils.setVisible(binding.clWebinarSettingGuest, visible)
        ViewUtils.setVisible(binding.clWebinarSettingEnroll, visible)
        ViewUtils.setVisible(binding.llWebinarSettingTips, visible)
    }

    @VMProperty(name = 106102961)
    fun onShowTips(data: Variant.Map) {
        // A missing or false tips_show value leaves any current state alone and shows nothing.
        data.getBoolean("tips_show")?.apply {
            if (this) {
                val title = data.getString("tips_title")
                val buttonTitle = data.getString("tips_button_title")
                // Deferred with post; when it runs, the popup is shown only if the view's context
                // is itself an Activity that is not finishing, so any other context type drops the
                // tip silently.
                post {
                    val context = context
                    if (context is Activity) {
                        val act = context.asActivity()
                        if (act != null && act.isFinishing) {
                            // Activity 正在结束，不弹出引导
                        } else {
                            showGuidePopup(title, buttonTitle)
                        }
                    }
                }
            }
        }
    }

    @VMProperty(name = 801545965)
    fun onUpdateInviteGuestText(data: Variant.Map) {
        binding.inviteGuestsTitle.text = data.getString("webinar_invite_guests_title")
        binding.inviteGuestsText.text = data.getString("webinar_invite_guests_text")
        binding.copyTitle.text = data.getString("webinar_setting_copy_title")
        binding.tvWebinarSettingTipsLink.text = data.getString("webinar_setting_copy_link")
    }

    @VMProperty(name = 712178461)
    fun onUpdateEnrollStateText(data: Variant.Map) {
        binding.enrollStateTitle.text = data.getString("webinar_enroll_state_title")
        binding.enrollStateText.text = data.getString("webinar_enroll_state_text")
    }

    /**
     * Each URL pushed here is copied to the clipboard at once; the copy-link tap only requests it
     * from the view model.
     */
    @VMProperty(name = 152260176)
    fun onCopyUrl(url: String) {
        ClipboardUtil.copyText(context, url)
    }

    @VMProperty(name = 220004622)
    fun onInviteEnable(enable: Boolean) {
        ViewUtils.setVisible(binding.clWebinarSettingGuest, enable)
    }

    @VMProperty(name = 669804858)
    fun onEnrollEnable(enable: Boolean) {
        ViewUtils.setVisible(binding.clWebinarSettingEnroll, enable)
    }
    
    @VMProperty(name = 807333388)
    fun onTipsEnable(enable: Boolean) {
        ViewUtils.setVisible(binding.llWebinarSettingTips, enable)
    }

    /**
     * Ids not listed here are ignored; the log calls run only when SDK logging is enabled, and the
     * event is sent either way.
     */
    override fun onClick(v: View) {
        when(v.id) {
            R.id.clWebinarSettingGuest -> {
                if (BaseSDKContext.isLogEnabled()) {
                    LoggerHolder.log(7, LogTag.DEFAULT.name, "Invite Guest", null, "unknown_file", "unknown_method", 0)
                }
                viewModel.handle(901914842)
            }
            R.id.clWebinarSettingEnroll -> {
                if (BaseSDKContext.isLogEnabled()) {
                    LoggerHolder.log(7, LogTag.DEFAULT.name, "Enroll Settings", null, "unknown_file", "unknown_method", 0)
                }
                viewModel.handle(882583260)
            }
            R.id.tvWebinarSettingTipsLink -> {
                if (BaseSDKContext.isLogEnabled()) {
                    LoggerHolder.log(7, LogTag.DEFAULT.name, "Copy Web Setting Link", null, "unknown_file", "unknown_method", 0)
                }
                viewModel.handle(181603155)
            }
        }
    }

    /**
     * Builds the popup content each time it is called; a null title or button text shows as empty
     * text, and the button only dismisses the popup.
     */
    private fun showGuidePopup(title: String?, btnTitle: String?) {
        val guidePopupWindow = GuidePopupWindow(context)
        val contentView = inflate(getContext(), R.layout.tmsdk_webinar_setting_guide_view, null)
        guidePopupWindow.contentView = contentView
        val tips = contentView.findViewById<TextView>(R.id.tvTipsTitle)
        tips.text = title
        val iKnow = contentView.findViewById<Button>(R.id.btnIKnow)
        iKnow.text = btnTitle
        iKnow.setOnClickListener {
            guidePopupWindow.dismiss()
        }
        // Shifts the popup 16 dp to the left of the guest section it is anchored to.
        guidePopupWindow.setOffset(DensityUtil.dpToPx(-16f), 0)
        // The anchor is looked up in this view's own hierarchy, so the popup points at the
        // invite-guest section even while that section is hidden.
        val anchor = findViewById<View>(R.id.clWebinarSettingGuest)
        guidePopupWindow.show(anchor)
    }

    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super.onActivityLifecycleEvent(event)
        // Lifecycle events are tracked only while the root view or the view model is attached;
        // events outside that window do not touch the pause flag.
        if (ViewUtils.isViewAttached(binding.root) || isViewModelAttached()) {
            // 暂停后恢复时通知 ViewModel
            if (event == Lifecycle.Event.ON_RESUME) {
                if (wasPaused) {
                    viewModelScope.launch {
                        // Checked again inside the coroutine because the view model may detach
                        // between launch and execution.
                        if (viewModel.attached) {
                            viewModel.handle(335896069)
                        }
                    }
                }
                wasPaused = false
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                wasPaused = true
            }
        }
    }
}
