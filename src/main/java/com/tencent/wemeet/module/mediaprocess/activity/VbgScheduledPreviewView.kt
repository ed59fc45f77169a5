/*
 * Shows a preview screen bound to a stateful view model. It holds the camera video, the nickname,
 * meeting info and two action buttons. The view model pushes data in through the VMProperty
 * methods, and button and checkbox taps go back through handle. Camera and mirror flags drive
 * updateCameraPreview. Mic and speaker flags are filled from UI data and sent with either button.
 * One balloon-tip popup is kept and replaced across tip updates.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.mediaprocess.databinding.PreviewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.util.getBaseActivity
import com.tencent.wemeet.sdk.uikit.headerveiw.WmWhiteHeaderView
import com.tencent.wemeet.sdk.util.CameraOrientationController
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.widget.popup.PopupController
import com.tencent.xcast.XCRootView

@WemeetModule(name = "media_process")
class VbgScheduledPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), MVVMView<StatefulViewModel> {
    /**
     * Inflated into this layout during construction, so every bound child exists before
     * onFinishInflate or any view-model update runs.
     */
    val binding: PreviewBinding = PreviewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Changes only through setCameraOn or onActionUiDataUpdate, and each of these redraws the
     * preview.
     */
    private var cameraOn = false
    /**
     * Mic and speaker flags stay false until onUiDataUpdate supplies them, and both button
     * handlers send their current values.
     */
    private var micOn = false
    private var speakerOn = false
    /**
     * Holds the current balloon tip. A new tip dismisses the old one before replacing it.
     */
    private var popup: PopupController? = null

    // The permission callback's form: a change shows at once.
    fun getCameraOn() = cameraOn
    fun setCameraOn(on: Boolean) { cameraOn = on; updateCameraPreview() }

    /**
     * Starts true to match the mirrored video view set up in initView. Later values take effect
     * only when updateCameraPreview runs.
     */
    private var mirrorHoriz = true
    private var mCameraId: String = ""

    /**
     * Android calls onFinishInflate only when this view comes from XML inflation, so that is when
     * listeners and styling are installed.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun onStatelessInit(value: Variant.Map) {
        super.onStatelessInit(value)
        // The nickname is read from a copy of the map, not from the incoming value itself.
        val map = value.copy()
        binding.tvNickName.setText(map.getString("nick_name"))
    }

    /**
     * Styles the header and preview, then wires the clicks. Each action button shows progress and
     * disables itself before it sends, so repeated taps send nothing more, and nothing in this
     * class enables the buttons again.
     */
    private fun initView() {
        binding.headerView.apply {
            setIcon(
                R.drawable.tmsdk_close_normal
            ) { context.asActivity()?.onBackPressed() }
            setIconAlpha(0.8f)
            // The dimension resource is read in pixels and converted to dp before it is passed as
            // the title size.
            setTitleTextSize(DisplayUtil.pxToDp(resources.getDimension(com.tencent.wemeet.module.base.R.dimen.tmsdk_textSize24dp)))
            setTitleBold(true)
            mode = WmWhiteHeaderView.Companion.HeaderViewMode.TEXT_ICON
            isDividerVisible = false
            setBackgroundColor(resources.getColor(com.tencent.wemeet.module.base.R.color.tmsdk_transparent))
        }
        binding.previewContainer.radius =
            resources.getDimension(com.tencent.wemeet.module.mediaprocess.R.dimen.tmsdk_wm_media_process_virtual_background_preview_corner_radius)
        binding.avatarView.setDefaultBitmapResources(com.tencent.wemeet.module.base.R.drawable.tmsdk_default_avatar_voip)
        binding.videoView.apply {
            setVideoViewMirrored(true)
            setVideoViewScale(XCRootView.ScaleType.XC_SCALE_TYPE_CENTER_CROP)
        }
        // Tapping the settings button dismisses any tip and also tells the view model.
        binding.btAiSetting.setOnClickListener { hideSettingsPopup() }
        binding.btnPositive.setOnClickListener {
            binding.btnPositive.setProgressEnable(true)
            binding.btnPositive.isEnabled = false
            getViewModel().handle(240234249, Variant.ofMap(
                "mic_on" to micOn,
                "speaker_on" to speakerOn
            ))
        }
        binding.btnNegative.setOnClickListener {
            binding.btnNegative.setProgressEnable(true)
            binding.btnNegative.isEnabled = false
            getViewModel().handle(1013048672, Variant.ofMap(
                "mic_on" to micOn,
                "speaker_on" to speakerOn
            ))
        }
        binding.cbEnablePreview.setOnClickListener {
            // Sends the checkbox state as it stands after the click has toggled it.
            getViewModel().handle(426593908, Variant.ofBoolean(binding.cbEnablePreview.isChecked))
        }
    }

    private fun updateCameraPreview() {
        binding.videoView.apply {
            // GONE removes the video from layout, so the surrounding views reflow when the camera
            // is off.
            visibility = if (cameraOn) View.VISIBLE else View.GONE
            setVideoViewMirrored(mirrorHoriz)
        }
    }

    /**
     * Does nothing when no popup has been created.
     */
    private fun anchorPopupToSettings() {
        popup?.show(binding.btAiSetting)
    }

    private fun hideSettingsPopup() {
        popup?.dismiss()
        getViewModel().handle(751403714)
    }

    /**
     * After the comparison, mCameraId always equals cameraID. The video view id is reassigned and
     * the render rotation recomputed on every call, even when the id is unchanged.
     */
    @VMProperty(name = 205858319)
    fun handleCameraUpdate(cameraID: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, cameraID, null, "unknown_file", "unknown_method", 0)
        if(cameraID != mCameraId) {
            mCameraId = cameraID
        }
        binding.videoView.viewId = mCameraId
        CameraOrientationController.updateRenderRotation(binding.videoView)
    }

    /**
     * The render rotation is recomputed after a configuration change such as rotation, so the
     * preview stays upright.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        CameraOrientationController.updateRenderRotation(binding.videoView)
    }

    /**
     * Applies only the keys present in a valid map. The mirror flag is stored here but not applied
     * to the video until updateCameraPreview next runs.
     */
    @VMProperty(name = 587065298)
    fun onUiPreviewUpdate(data: Variant.Map) {
        if (!data.isValid()) return
        if (data.has("enable_preview")) {
            binding.cbEnablePreview.isChecked = data.getBoolean("enable_preview")
        }
        if (data.has("mirror_horiz")) {
            mirrorHoriz = data.getBoolean("mirror_horiz")
        }
    }

    /**
     * Partial update: each key is applied only when it is present, so absent keys keep their
     * earlier values.
     */
    @VMProperty(name = 707468212)
    fun onUiDataUpdate(data: Variant.Map) {
        if (!data.isValid()) return
        if (data.has("positive_button_title")) {
            binding.btnPositive.setText(data.getString("positive_button_title"))
        }
        if (data.has("negative_button_title")) {
            binding.btnNegative.setText(data.getString("negative_button_title"))
            // Setting the negative title also recolors its text.
            binding.btnNegative.setTextColor(ContextCompat.getColor(context, R.color.tmsdk_wm_k9))
        }
        if (data.has("preview_checkbox_title")) {
            binding.tvPreviewCheckboxTitle.text = data.getString("preview_checkbox_title")
        }
        if (data.has("virtual_bkg_windows_tips_title")) {
            binding.headerView.setTitleText(data.getString("virtual_bkg_windows_tips_title"))
        }
        if (data.has("enable_preview")) {
            binding.cbEnablePreview.isChecked = data.getBoolean("enable_preview")
        }
        if (data.has("open_mic_selected")) {
            micOn = data.getBoolean("open_mic_selected")
        }
        if (data.has("open_speaker_selected")) {
            speakerOn = data.getBoolean("open_speaker_selected")
        }
        // A hidden checkbox row is INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        if (data.has("checkbox_visible")) {
            binding.previewCheckboxLayout.visibility =
                if (data.getBoolean("checkbox_visible")) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Unlike the other updates, it reads both keys without a presence check and then applies them
     * together in one redraw.
     */
    @VMProperty(name = 65010293)
    fun onActionUiDataUpdate(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$data", null, "unknown_file", "unknown_method", 0)
        cameraOn = data.getBoolean("open_camera_selected")
        mirrorHoriz = data.getBoolean("mirror_horiz")
        updateCameraPreview()
    }

    /**
     * When the show flag is set, the old tip is dismissed and a new popup is built, then shown
     * above the settings button after 1000 ms. Otherwise the current tip is only dismissed.
     */
    @VMProperty(name = 713788596)
    fun onBalloonTipData(data: Variant.Map) {
        val isVirtualBkgShow: Boolean = data.getBoolean("tips_title_virtual_bkg_show")
        if (isVirtualBkgShow) {
            val tips = data.getString("tips_title_virtual_bkg")
            popup?.dismiss()
            popup = PopupController(getActivity(), Gravity.TOP, false).apply {
                setPopupTextWithOutMaxWidth(tips)
                setShowCloseIcon(true)
            }
            postDelayed({ anchorPopupToSettings() }, 1000L)
        } else {
            popup?.dismiss()
        }
    }

    /**
     * Starts the hosting activity's permission flow, giving the callback both the received data
     * and this view.
     */
    @VMProperty(name = 317207)
    fun onMediaNotAccessible(data: Variant.Map) {
        getBaseActivity().requestPermissionFlow(VbgScheduledPermissionCallback(data, this))
    }

    @VMProperty(name = 197476624)
    fun onUpdateMeetingInfo(meetingInfo: Variant.Map) {
        binding.meetingInfoView.setSelfMeetingInfo(meetingInfo)
    }

    /**
     * Identifies which view model this view binds to.
     */
    override val viewModelType: Int
        get() = 595699229
}
