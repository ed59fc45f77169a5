/*
 * Shows the in-meeting interactive emoji guide as a layout whose text and optional animation come
 * from a view model map. The view model pushes data through updateUi and can hide the guide
 * through dismissGuide. When the user taps the reply button or the close icon, the view first
 * tells the meeting controller to hide the guide, then sends a separate handle code to the view
 * model. Every hide request goes through setGuideInvisible, which finds the controller via the
 * hosting activity.
 */
package com.tencent.wemeet.module.member.view.interactive

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.member.binding.InteractiveEmojiGuideBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.doOnAttach
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.util.getBaseActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.provider.ProviderCallback
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File

/**
 * 互动表情展示引导视图
 */
@WemeetModule(name = "member")
class InteractiveEmojiGuideView : ConstraintLayout, MVVMStatefulView {

    constructor(ctx: Context) : this(ctx, null)
    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)
    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        ctx,
        attrs,
        defStyleAttr
    ) {
        this.ctx = ctx
        // The binding is inflated with this view as parent, so the guide's child views exist from
        // construction on and the lateinit binding is always set before any view model callback
        // uses it.
        binding = InteractiveEmojiGuideBinding.inflate(LayoutInflater.from(context), this)
    }

    private val ctx: Context
    private lateinit var binding: InteractiveEmojiGuideBinding

    override val viewModelMetadata get() = ViewModelMetadata.of(930659057)

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        binding.ivClose.expandTouchArea(40)
        // Both listeners follow the same order: hide the guide locally, then report which control
        // was used by sending its own handle code.
        doOnAttach {
            binding.btnReply.setOnThrottleClickListener {
                setGuideInvisible()
                getViewModel().handle(207283041)
            }

            binding.ivClose.setOnThrottleClickListener {
                setGuideInvisible()
                getViewModel().handle(500967156)
            }
        }
    }

    private fun setGuideInvisible() {
        // The hosting activity must implement ProviderCallback, because the cast here throws
        // otherwise. The controller, not this view, owns the guide's visibility.
        val inMeetingController =
            ProviderRegistry.Builder(InMeetingController::class.java)
                .get(getBaseActivity() as ProviderCallback)
        inMeetingController.setInteractiveGuideVisible(false)
    }

    @VMProperty(name = 264983295)
    fun dismissGuide() {
        setGuideInvisible()
    }

    @VMProperty(name = 48956616)
    fun updateUi(data: Variant.Map) {
        if (BaseSDKContext.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "interactive emoji guide update ui:$data", null, "unknown_file", "unknown_method", 0)
        }
        // Title, body and button text are set before the animation is tried, so a failure with the
        // animation never leaves them stale.
        binding.tvTitle.text = data.getString("title")
        binding.tvContent.text = data.getString("content")
        binding.btnReply.text = data.getString("text")
        // A map without pag_path gives an empty string, which fails the blank check and ends in
        // the invalid-path log.
        val animPath = if (data.has("pag_path")) data.getString("pag_path") else ""
        if (animPath.isNotBlank()) {
            try {
                val file = File(animPath)
                // For example, a path to an existing but zero-length file goes to the else branch
                // and is only logged; nothing is played.
                if (file.exists() && file.canRead() && file.length() > 0) {
                    val params = Variant.CREATOR.newMap()
                    params["path"] = animPath
                    binding.ivGuideAnim.setRepeatCount(0)
                    binding.ivGuideAnim.setScaleMode(3)
                    binding.ivGuideAnim.playParams(params)
                } else {
                    LoggerHolder.log(3, LogTag.DEFAULT.name, "interactive emoji guide anim file is not exist or size is 0", null, "unknown_file", "unknown_method", 0)
                }
            } catch (e: Exception) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "interactive emoji guide load anim file failed. exp:$e", null, "unknown_file", "unknown_method", 0)
            }
        } else {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "interactive emoji guide anim path is invalid", null, "unknown_file", "unknown_method", 0)
        }
    }
}
