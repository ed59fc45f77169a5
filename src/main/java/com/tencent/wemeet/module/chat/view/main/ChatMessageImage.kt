/*
 * Shows an image message inside a chat message container by choosing between a local original, a
 * downloaded thumbnail, a remote thumbnail URL or a damaged placeholder. The view model pushes
 * message data into onUpdateContent. That method fills the parent container's avatar, header,
 * alignment, status and footer, binds the image, and then decides the progress overlay and mask.
 * bindImageContent records in clickAction what a tap should do, and onClick reads it to open the
 * preview activity or ask the view model to retry. onLayout centres whichever progress icon and
 * text are visible.
 */
package com.tencent.wemeet.module.chat.view.main

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.offsetToBelow
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.chat.activity.ChattingImagePreviewActivity
import com.tencent.wemeet.module.chat.binding.MessageImagePartBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.image.ImageLoader
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ChatMessageContentView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ImagePreviewLoader
import com.tencent.wemeet.sdk.view.ViewUtils

@WemeetModule(name = "chat")
class ChatMessageImage @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    style: Int = 0,
) : FrameLayout(ctx, attrs, style), View.OnClickListener, MVVMStatefulView,
    ChatMessageContentView {

    /**
     * Values for clickAction; ACTION_NONE makes a tap do nothing.
     */
    companion object Metadata {
        private const val ACTION_NONE = 0
        private const val ACTION_OPEN_PREVIEW = 1
        private const val ACTION_RETRY = 2
    }

    override val viewModelMetadata get() = metadata

    private val metadata = ViewModelMetadata(725666236)

    /**
     * Set by bindImageContent on each update; the remote-URL branch leaves it at whatever the
     * previous update set.
     */
    internal var clickAction = ACTION_NONE

    /**
     * Inflating with this as parent attaches the part's views to this layout during construction.
     */
    internal val binding = MessageImagePartBinding.inflate(LayoutInflater.from(ctx), this)

    /**
     * Returns true for any argument.
     */
    override fun isContentClickable(value: Boolean): Boolean {
        return true
    }

    init {
        setOnClickListener(this)

        setCornerRadius()
    }

    /**
     * The mask color set here is only shown while onUpdateContent sees message status 1.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.imageContent.setMaskColor(ContextCompat.getColor(
            context, R.color.tmsdk_black_trans60
        ))

    }

    /**
     * FrameLayout places the children first, and only then are the progress views moved.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Stack the visible progress icon and text, centred vertically
        var targetHeight = 0
        visibleOrNull(binding.progressIcon)?.let { view ->
            targetHeight += view.height + verticalMargins(view)
        }
        visibleOrNull(binding.progressText)?.let { view ->
            targetHeight += view.height + verticalMargins(view)
        }

        // Example: height 300, padding 10 and 10, icon 40 high with no margins, text 20 high with
        // 4 of margins gives target 64 and a first top of 10 + (300 - 64 - 20) / 2 = 118.
        var nextTop = paddingTop + ((bottom - top) - targetHeight - paddingTop - paddingBottom) / 2
        // The value offsetToBelow returns becomes the top for the text, so the icon must be
        // handled first.
        visibleOrNull(binding.progressIcon)?.let { view ->
            nextTop = view.offsetToBelow(nextTop)
        }
        visibleOrNull(binding.progressText)?.let { view ->
            view.offsetToBelow(nextTop)
        }
    }

    private fun requestRetry() {
        viewModel.handle(551322)
    }

    /**
     * Does nothing beyond notifyInputOutsideClick when the parent is not a ChatMessageContainer or
     * has no messageId.
     */
    private fun openImagePreview() {
        notifyInputOutsideClick()
        val container = parent as? ChatMessageContentView.ChatMessageContainer
        val messageId = container?.messageId ?: return
        val intent = Intent(context, ChattingImagePreviewActivity::class.java)
        intent.putExtra("messageId", messageId)
        intent.putExtra("situation", 1)
        context.startActivity(intent)
    }

    /**
     * Clicks are only taken from this view itself; ACTION_NONE falls through the when with no
     * effect.
     */
    override fun onClick(v: View?) {
        if (v != this) {
            return
        }
        when (clickAction) {
            ACTION_OPEN_PREVIEW -> openImagePreview()
            ACTION_RETRY -> requestRetry()
        }
    }

    /**
     * INVISIBLE views still count because they keep their space; only GONE is skipped.
     */
    private fun visibleOrNull(view: View): View? {
        if (view.visibility == View.GONE) {
            return null
        }
        return view
    }

    /**
     * The cast assumes FrameLayout layout params and throws ClassCastException for any other type.
     */
    private fun verticalMargins(view: View): Int {
        val params = view.layoutParams as LayoutParams
        return params.topMargin + params.bottomMargin
    }

    /**
     * These helpers turn a missing key into null, 0 or 0.0 instead of calling the getter on it.
     */
    private fun getStringOrNull(data: Variant.Map, key: String): String? {
        return if (data.has(key)) data.getString(key) else null
    }

    private fun getIntOrZero(data: Variant.Map, key: String): Int {
        return if (data.has(key)) data.getInt(key) else 0
    }

    private fun getDoubleOrZero(data: Variant.Map, key: String): Double {
        return if (data.has(key)) data.getDouble(key) else 0.0
    }

    /**
     * With a getter, the fraction is scaled by 'd'.code, which is 100, and truncated: 0.425 gives
     * 42 and the text reads 42%. When hidden or without a getter, only the icon's visibility
     * changes and the text is hidden.
     */
    internal fun setProgress(visible: Boolean, getProgress: (() -> Double)? = null) {
        ViewUtils.setVisible(binding.progressIcon, visible)
        if (!visible || getProgress == null) {
            ViewUtils.hide(binding.progressText)
            return
        }
        val progress = (getProgress() * 'd'.code).toInt()
        ViewUtils.show(binding.progressText)
        binding.progressText.text = String.format("%d%%", progress)
    }

    /**
     * Returns true only when a remote thumbnail load was started; the caller then keeps the
     * progress overlay this method set.
     */
    private fun bindImageContent(isSelf: Boolean, data: Variant.Map): Boolean {
        val origPath = getStringOrNull(
            data,
            "ChatImageMessageInfoFields_kStringInfoSendOrigPath"
        )
        // The sender's own local original takes priority over any thumbnail and is sized by the
        // original width and height, or 0 when they are absent.
        if (isSelf && !origPath.isNullOrEmpty()) {
            clickAction = ACTION_OPEN_PREVIEW
            ImagePreviewLoader.loadImage(
                context,
                binding.imageContent,
                origPath,
                getIntOrZero(data, "ChatImageMessageInfoFields_kIntegerInfoOrigWidth"),
                getIntOrZero(data, "ChatImageMessageInfoFields_kIntegerInfoOrigHeight"),
            )
            return false
        }

        // Unlike the helpers above, these getInt calls read the status and thumbnail size without
        // checking that the key exists.
        val thumbStatus = data.getInt("ChatImageMessageInfoFields_kIntegerInfoThumbDownloadStatus")
        val thumbPath = getStringOrNull(data, "ChatImageMessageInfoFields_kStringInfoThumbPath")
        // Only a status of 2 with a non-empty path loads the local thumbnail; any other case falls
        // through to the URL.
        if (thumbStatus == 2 && !thumbPath.isNullOrEmpty()) {
            clickAction = ACTION_OPEN_PREVIEW
            val loader = ImagePreviewLoader
            loader.loadImage(
                context,
                binding.imageContent,
                thumbPath,
                data.getInt("ChatImageMessageInfoFields_kIntegerInfoThumbWidth"),
                data.getInt("ChatImageMessageInfoFields_kIntegerInfoThumbHeight"),
            )
            return false
        }

        val thumbWidth: Int = data.getInt("ChatImageMessageInfoFields_kIntegerInfoThumbWidth")
        val thumbHeight: Int = data.getInt("ChatImageMessageInfoFields_kIntegerInfoThumbHeight")
        val thumbUrl = getStringOrNull(data, "ChatImageMessageInfoFields_kStringInfoThumbUrl")
        if (!thumbUrl.isNullOrEmpty()) {
            // Shows the icon without a percentage while the thumbnail downloads;
            // ChatImageLoadListener receives this view and the thumbnail size.
            setProgress(true)
            ImageLoader.with(
                context,
            ).load(
                thumbUrl,
            ).addListener(
                ChatImageLoadListener(this, thumbWidth, thumbHeight),
            ).into(
                binding.imageContent,
            )
            return true
        } else {
            // With no URL either, taps are disabled and a damaged-image drawable is fitted as a
            // placeholder.
            clickAction = ACTION_NONE
            binding.imageContent.setImageResource(
                R.drawable.tmsdk_ic_thumb_damaged,
            )
            ImagePreviewLoader.fitPlaceholder(
                binding.imageContent,
            )
            return false
        }
    }

    /**
     * The container steps run before the image is bound, and they are skipped when the parent is
     * not a ChatMessageContainer.
     */
    @VMProperty(name = 574345)
    fun onUpdateContent(data: Variant.Map) {
        val isSelf = ChatMessageContentView.isSelfMessage(data)

        val messageStatus = data.getInt("ChatMsgBaseInfoFields_kIntegerBaseInfoMsgStatus")
        val container = parent as? ChatMessageContentView.ChatMessageContainer
        container?.apply {
            setAvatar(data)
            setHeader(data)
            setAlignment(isSelf)
            setMessageStatus(isSelf, data)
            setFooter(data)
        }
        // When a remote load started, its icon-only progress stays. Otherwise, status 1 shows the
        // percentage read from the progress key (0.0 if missing), and any other status hides
        // progress.
        val loading = bindImageContent(isSelf, data)
        if (!loading) {
            if (messageStatus == 1) {
                setProgress(true) {
                    getDoubleOrZero(data, "ChatImageMessageInfoFields_kDoubleInfoProgress")
                }
            } else {
                setProgress(false)
            }
        }

        // The mask follows the same status 1 check, whichever image source was chosen.
        binding.imageContent.setMaskVisible(messageStatus == 1)
    }
}
