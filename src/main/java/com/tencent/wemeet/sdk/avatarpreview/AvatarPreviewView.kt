/*
 * A vertical layout that shows an avatar preview screen and binds to a StatefulViewModel of type
 * 2. The view model pushes the title, tip text, menu visibility and image through the VMProperty
 * methods. State changes build an action sheet, ask for confirmation before action 4, and pass
 * discard or restore requests to a PreviewRequestCallback. When the view model attaches, the back
 * and more buttons are wired and the activity's intent extras are sent as action 5. A global
 * layout listener tracks the avatar area's size so the nickname text scales with its shorter side.
 */
package com.tencent.wemeet.sdk.avatarpreview

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.locationInWindow
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.StatefulData
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetFactory
import com.tencent.wemeet.sdk.binding.AvatarPreviewBinding
import com.tencent.wemeet.sdk.avatarpreview.imagepicker.ImagePickerHelper
import com.tencent.wemeet.sdk.image.ImageLoader
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.uikit.dialog.WmDialog
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.setBottomMargin
import com.tencent.wemeet.sdk.view.setVisible
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.math.min

@WemeetModule(
    name = "app"
)
class AvatarPreviewView : LinearLayout, MVVMView<StatefulViewModel> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The host implements this: onStateChange calls onDiscardRequested for state 2 and
     * onRestoreRequested for state 3.
     */
    interface PreviewRequestCallback {
        fun onRestoreRequested()
        fun onDiscardRequested()
    }

    /**
     * Inflated as a property initializer, so it exists before the init block and before any method
     * below runs.
     */
    private val binding = AvatarPreviewBinding.inflate(LayoutInflater.from(context), this)

    //预览短边与默认头像文字大小之比
    private val aspectDivisor: Float = 2.5f

    //预览宽、高
    private var previewWidth = 0
    private var previewHeight = 0

    /**
     * While this is null, states 2 and 3 do nothing.
     */
    private var previewRequestCallback: PreviewRequestCallback? = null

    /**
     * Window Y of this view at the last layout that moved it, starting at 0; onLayout compares
     * against it.
     */
    private var lastWindowTop = 0

    /**
     * Runs on every global layout pass but recomputes only when the avatar area's size differs
     * from the cached one. updatePreviewTextSize resets layout params, which requests another
     * layout, so this check stops that pass from repeating with the same size.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        if (previewWidth != binding.avatarLayout.width || previewHeight != binding.avatarLayout.height) {
            previewWidth = binding.avatarLayout.width
            previewHeight = binding.avatarLayout.height
            updatePreviewTextSize()
        }
    }

    init {
        orientation = LinearLayout.VERTICAL
    }

    fun setPreviewRequestCallback(callback: PreviewRequestCallback?) {
        previewRequestCallback = callback
    }

    fun clearPreviewRequestCallback() {
        previewRequestCallback = null
    }

    /**
     * Stay empty until onStatelessInit fills them; if any is empty, action 4 skips its
     * confirmation dialog.
     */
    private var selectRestoreText: String = ""
    private var cancelText: String = ""
    private var confirmText: String = ""

    override fun onStatelessInit(value: Variant.Map) {
        super.onStatelessInit(value)
        selectRestoreText = value.getString("selectRestoreOrNotText")
        cancelText = value.getString("cancelText")
        confirmText = value.getString("confirmText")
    }

    /**
     * States not matched below are ignored.
     */
    override fun onStateChange(value: StatefulData) {
        super.onStateChange(value)
        when (value.state) {
            1 -> {
                // Only data of type 6 with a non-empty list builds a sheet; each entry is a map
                // holding an "action" id and a "text" label.
                if (value.data.type() == 6 && !value.data.asList().isEmpty()) {
                    // If no sheet can be created, nothing is shown.
                    ActionSheetFactory.create(this)?.let { actionSheet ->
                        value.data.asList().forEach { action ->
                            val id = action.asMap()
                                .getInt("action")
                            // Id 1 becomes the cancel button and sends nothing to the view model;
                            // every other id is sent through handle when its button is clicked.
                            if (id == 1) {
                                actionSheet.addCancelButton(action.asMap().getString("text"))
                            } else {
                                actionSheet.addButton(action.asMap().getString("text"), 0, 2, 0) { _, _, _ ->
                                    if (id == 4) {
                                        // Missing labels mean no dialog can be titled, so the id
                                        // is sent at once.
                                        if (TextUtils.isEmpty(selectRestoreText) || TextUtils.isEmpty(
                                                confirmText
                                            ) || TextUtils.isEmpty(cancelText)
                                        ) {
                                            viewModelOrNull()?.handle(id)
                                            return@addButton
                                        }
                                        // The restoring statistic is recorded as the dialog is
                                        // built. The dialog cannot be cancelled, so the user must
                                        // pick a button, and only the positive one sends id 4.
                                        WmDialog(context).show {
                                            Statistics.stat(
                                                    "e#change_head#restoring_head#click",
                                                    emptyMap()
                                            )
                                            setCancelable(false)
                                            title(selectRestoreText)

                                            positiveBtn(confirmText) { dialog, _ ->
                                                viewModelOrNull()?.handle(id)
                                                dialog.dismiss()
                                            }

                                            negativeBtn(cancelText) { dialog, _ ->
                                                Statistics.stat(
                                                        "e#change_head#cancel_restoring_head#click", emptyMap()
                                                )
                                                dialog.dismiss()
                                            }
                                        }
                                    } else {
                                        viewModelOrNull()?.handle(id)
                                    }
                                }
                            }
                            actionSheet.setOnButtonClickListener { _, _, _ ->
                                actionSheet.dismissAnimated()
                            }
                        }
                        // Shown once, after every entry has added its button.
                        actionSheet.showAnimated()
                    }
                }
            }
            2 -> {
                previewRequestCallback?.onDiscardRequested()
            }
            3 -> {
                previewRequestCallback?.onRestoreRequested()
            }
            5 -> {
                // Does nothing unless the hosting activity is a BaseActivity; state 6 below works
                // the same way.
                this.activity.let {
                    if (it is BaseActivity) {
                        it.clearSettingsGuideDialog()
                    }
                }
            }
            6 -> {
                this.activity.let {
                    if (it is BaseActivity) {
                        it.dismissLoading()
                    }
                }
            }
        }
    }

    /**
     * Dialog and sheet clicks can arrive after the view model is gone; this logs and returns null
     * so those callbacks skip handle instead of reading viewModel.
     */
    private fun viewModelOrNull(): StatefulViewModel? {
        return if (isViewModelAttached) {
            viewModel
        } else {
            LoggerHolder.log(
                1, LogTag.DEFAULT.name, "vm is destroyed while showing hangup dialog",
                null, "unknown_file", "unknown_method", 0
            )
            null
        }
    }

    /**
     * Click handlers call viewModel directly, so initView waits for attachment. Empty extras send
     * action 5 with no payload and non-empty extras send it with the map. No activity or no extras
     * sends nothing.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        initView()
        context.asActivity()?.let { activity ->
            activity.intent.extras?.toVariant()?.let {
                if (it.isEmpty()) {
                    viewModel.handle(5)
                } else {
                    viewModel.handle(5, it)
                }
            }
        }
    }

    private fun initView() {
        binding.backIcon.setOnThrottleClickListener {
            context.asActivity()?.finish()
        }
        binding.moreIcon.setOnThrottleClickListener {
            viewModel.handle(7)
        }
    }

    override val viewModelType: Int get() {
        return 2
    }

    /**
     * The same listener instance is added here and removed on detach, so a detached view stops
     * getting layout passes.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.avatarLayout.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.avatarLayout.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    @VMProperty(name = 20102)
    fun onMenuMoreVisible(menuVisible: Variant) {
        binding.moreIcon.setVisible(menuVisible.asBoolean())
    }

    @VMProperty(name = 20101)
    fun onPreviewTitle(titleText: Variant) {
        binding.tvTitle.text = titleText.asString()
    }

    /**
     * New tip text changes the tip's measured height, so its margin is recomputed.
     */
    @VMProperty(name = 20103)
    fun onPreviewImgEditTips(titleText: Variant) {
        binding.editTips.text = titleText.asString()
        updateImageTipsBottomMargin()
    }

    /**
     * Rotation swaps the avatar area's height and width, which the margin depends on.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateImageTipsBottomMargin()
    }

    /**
     * The launch runs on the main dispatcher after the current call returns, giving the new text a
     * chance to be measured first. Example: a 600x1000 area, a 40px tip and 30dp of 90px give
     * (1000-600)/2-40-90 = 70; negative results clamp to 0.
     */
    private fun updateImageTipsBottomMargin(){
        MainScope().launch {
            val bottom =
                (binding.avatarLayout.measuredHeight - binding.avatarLayout.measuredWidth) / 2 - binding.editTips.measuredHeight - DimenUtil.dpToPx(
                    30
                )
            binding.editTips.setBottomMargin(if (bottom < 0) 0 else bottom)
        }
    }

    @VMProperty(name = 20100)
    fun onPreviewImage(avatarImg: Variant.Map) {
        // Type 1 hides the image and shows the nickname text instead. Other types load a bundled
        // drawable when getDefaultAvatarRes has one, otherwise the "path" value.
        if (isViewModelAttached && avatarImg.has("avatar_type")) {
            val avatarType = avatarImg.getInt("avatar_type")
            if (avatarType == 1) {
                binding.avatarImage.setVisible(false)
                binding.defaultAvatarText.setVisible(true)
                binding.defaultAvatarText.text = avatarImg.getString("avatar_nickname")
            } else {
                binding.avatarImage.setVisible(true)
                binding.defaultAvatarText.setVisible(false)
                val defaultAvatarRes = getDefaultAvatarRes(avatarType)
                val uri = avatarImg.getString("path")
                // Loading is skipped for a destroyed or finishing activity, and loader errors are
                // only logged.
                if (!activity.isDestroyed && !activity.isFinishing) {
                    try {
                        if (defaultAvatarRes != 0) {
                            ImageLoader.with(this).load(defaultAvatarRes).centerInside()
                                .into(binding.avatarImage)
                        } else {
                            ImageLoader.with(this).load(uri).centerInside().into(binding.avatarImage)
                        }
                    } catch (e: Throwable) {
                        LoggerHolder.log(3, LogTag.DEFAULT.name, "$e", null, "unknown_file", "unknown_method", 0)
                    }
                }

            }
        }
        // Called on every update, even when nothing was shown because no view model is attached or
        // the map has no avatar type.
        ImagePickerHelper.onPreviewImageUpdated()
    }

    /**
     * Passes the file path as "url" with action 6; without an attached view model the path is
     * dropped.
     */
    fun sendFilePath(filePath: String) {
        if (isViewModelAttached) {
            viewModel.handle(
                6,
                Variant.ofMap("url" to filePath)
            )
        }
    }

    @DrawableRes
    fun getDefaultAvatarRes(avatarType: Int): Int {
        return when (avatarType) {
            4 -> com.tencent.wemeet.module.base.R.drawable.tmsdk_local_avatar_pstn
            7 -> R.drawable.tmsdk_default_avatar_preview_voip
            5 -> R.drawable.tmsdk_default_avatar_preview_sip
            else -> 0
        }
    }

    /**
     * When the view moves to window Y 0, topLayout is padded by the previous Y so its content
     * stays where it was. Example: moving from 72 to 0 gives 72px of top padding, and a later move
     * to a nonzero Y clears it.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (changed) {
            if (lastWindowTop != this.locationInWindow.y) {
                if (this.locationInWindow.y == 0) {
                    binding.topLayout.setPadding(0, lastWindowTop, 0, 0)
                } else {
                    binding.topLayout.setPadding(0, 0, 0, 0)
                }
                lastWindowTop = this.locationInWindow.y
            }
        }
    }

    /**
     * A zero or negative size sets the text to 0px. Example: a 300x400 area uses base 300 and
     * 300/2.5 = 120px text. Portrait gives the text full width and 300px height; a 500x300
     * landscape area gives it 300px width and full height.
     */
    private fun updatePreviewTextSize() {
        if (previewWidth <= 0 || previewHeight <= 0) {
            binding.defaultAvatarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0f)
            return
        }
        val fontSizeBase = min(previewWidth, previewHeight)
        val textSize = fontSizeBase / aspectDivisor
        binding.defaultAvatarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        val params = binding.defaultAvatarText.layoutParams
        if (previewWidth > previewHeight) {
            params.width = fontSizeBase
            params.height = LayoutParams.MATCH_PARENT
        } else {
            params.width = LayoutParams.MATCH_PARENT
            params.height = fontSizeBase
        }
        binding.defaultAvatarText.layoutParams = params
    }
}
