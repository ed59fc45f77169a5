/*
 * Camera button for the chat input. When the view model pushes a true camera-preview flag, it
 * opens the camera through PictureSelector and compresses photos into the path the view model
 * bound earlier. For each captured media it reports the mime type and the resolved image path back
 * to the view model. A click asks the chatting fragment, when there is one, for camera permission,
 * then sends a view-model action. After inflation, the inherited icon and title are re-anchored to
 * the start edge.
 */
package com.tencent.wemeet.module.chat.view.sendbutton

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.RelativeLayout
import com.tencent.wemeet.components.webcore.ImageEngineProvider
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.activity.UserListChattingFragment
import com.tencent.wemeet.module.chat.view.util.MediaPathResolver
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.PictureSelector
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.config.PictureMimeType
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.entity.LocalMedia
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.listener.OnResultCallbackListener
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ChatSendButtonBase
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "chat")
class SendCameraPhotoButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ChatSendButtonBase(context, attrs, defStyleAttr), SendButtonCallback {

    override val viewModelMetadata = ViewModelMetadata(357747625)

    @VMProperty(name = 968974957)
    fun onShowCameraPreview(isPushVideo: Boolean) {
        // Logged on every push; a false flag does nothing further.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isPushVideo:$isPushVideo", null, "unknown_file", "unknown_method", 0)
        if (isPushVideo) {
            startCamera()
        }
    }

    @VMProperty(name = 606784437)
    fun onBindCompressPath(path: String) {
        // Used as the compression target by the next startCamera call; it stays null until the
        // view model binds a path.
        compressPath = path
    }

    private fun startCamera() {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "compressPath:$compressPath, filesDir:${context.filesDir.path}",
            null, "unknown_file", "unknown_method", 0
        )
        // Photos only, compressed into compressPath. Results go to handleSelectedMedia, and a
        // cancel is ignored.
        PictureSelector.create(activity)
            .openCamera(PictureMimeType.ofImage())
            .imageEngine(ImageEngineProvider.getImageEngine())
            .isCompress(true)
            .compressSavePath(compressPath)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: List<LocalMedia>) {
                    handleSelectedMedia(result)
                }

                override fun onCancel() {
                }
            })
    }

    private fun handleSelectedMedia(medias: List<LocalMedia>) {
        // The callback can arrive after the view model is detached, and results are dropped in
        // that case.
        if (!isViewModelAttached) return
        medias.forEach { media ->
            viewModel.handle(857969532, Variant.ofString(media.mimeType.orEmpty()))
            MediaPathResolver.getPath(media)?.also { compressPath ->
                viewModel.handle(92359849, Variant.ofMap(
                    "ChatInputSendMessageFields_kStringMsgItemMsgImagePath" to compressPath
                ))
            }
        }
    }

    private var compressPath: String? = null
    override fun getSendIconRes(enabled: Boolean): Int {
        // Chooses the enabled or disabled camera icon.
        return if (enabled) R.drawable.tmsdk_icon_more_camera else R.drawable.tmsdk_icon_more_camera_disable
    }

    override fun onSendClick() {
        // Sends the same action as onSendButtonClick but skips the permission request.
        viewModel.handle(242085274)
    }

    fun onSendButtonClick() {
        // Permission is requested only when sending is enabled, but the view-model action below
        // fires either way.
        if (isSendEnabled) {
            // Let the chatting fragment call back into this button
            val chattingFragment = findChattingFragment()
            chattingFragment?.requestCameraPermission(this)
        }
        viewModel.handle(242085274)
    }

    private fun findChattingFragment(): UserListChattingFragment? {
        // Returns null when the activity isn't a BaseActivity, no fragment has that tag, or the
        // fragment has another type.
        return (activity as? BaseActivity)?.supportFragmentManager?.findFragmentByTag(
            "user_chatting_fragment"
        ) as? UserListChattingFragment
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Moves the icon from horizontally centered to the parent's start edge.
        binding.chatSendIcon.layoutParams =
            (binding.chatSendIcon.layoutParams as RelativeLayout.LayoutParams).apply {
                removeRule(RelativeLayout.CENTER_HORIZONTAL)
                addRule(RelativeLayout.ALIGN_PARENT_START)
            }
        // Bounds the title to the icon's left and right edges and centers its text, so it stays
        // under the moved icon.
        binding.chatSendTitle.layoutParams =
            (binding.chatSendTitle.layoutParams as RelativeLayout.LayoutParams).apply {
                removeRule(RelativeLayout.CENTER_IN_PARENT)
                addRule(RelativeLayout.ALIGN_START, com.tencent.wemeet.module.base.R.id.chatSendIcon)
                addRule(RelativeLayout.ALIGN_END, com.tencent.wemeet.module.base.R.id.chatSendIcon)
                binding.chatSendTitle.gravity= Gravity.CENTER_HORIZONTAL
            }
    }
}
