/*
 * Renders a file chat message for either sender or receiver and keeps it bound to a view model.
 * View-model property callbacks push maps of fields: onUpdateContent fills the icon, name, size,
 * the download/cancel button and the progress bar, and mirrors the layout by sender, while
 * onPreviewNavigate either defers to the parent container or opens a local file. onMeasure and
 * onLayout then centre the name and size vertically and stretch the progress bar over the whole
 * view. Several steps reach the enclosing ChatMessageContainer through parent and are skipped when
 * the view is not hosted by one.
 */
package com.tencent.wemeet.module.chat.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.ktextensions.offsetToBelow
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.chat.binding.MessageFilePartBinding
import com.tencent.wemeet.module.chat.file.ChatFileOpener
import com.tencent.wemeet.module.chat.view.util.FileIconHelper
import com.tencent.wemeet.module.chat.view.util.FilePathHelper
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.Variant.Map
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ChatMessageContentView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setVisible
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * 文件消息（含收发双方）
 */
@WemeetModule(name = "chat")
class ChatMessageFile @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : RelativeLayout(ctx, attrs, style), View.OnClickListener, MVVMStatefulView,
    ChatMessageContentView {

    /**
     * Inflating with this as root makes the bound views direct children, which is why onLayout can
     * reposition them itself.
     */
    private val binding = MessageFilePartBinding.inflate(LayoutInflater.from(context), this)
    override val viewModelMetadata = ViewModelMetadata(1064356176)

    init {
        clipToPadding = false
        setOnClickListener(this)

        binding.msgFileDownloadCancel.expandTouchArea(20)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The progress bar is measured with this view's own specs because onLayout later stretches
        // it to the full bounds; a GONE bar is skipped.
        if (binding.msgFileProgress.visibility != View.GONE) {
            binding.msgFileProgress.measure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Returns null for GONE views so the let blocks skip them; INVISIBLE views still count toward
     * the centred height.
     */
    private fun findVisibleView(view: View): View? {
        return if (view.visibility != View.GONE) view else null
    }

    /**
     * 将可见的文件名与文件大小在给定高度内垂直居中
     */
    private fun layoutTextViews(height: Int) {
        var textViewHeight = 0
        findVisibleView(binding.msgFileName)?.let {
            val lp = it.layoutParams as RelativeLayout.LayoutParams
            textViewHeight += it.measuredHeight + lp.topMargin + lp.bottomMargin
        }

        findVisibleView(binding.msgFileSize)?.let {
            val lp = it.layoutParams as RelativeLayout.LayoutParams
            textViewHeight += it.measuredHeight + lp.topMargin + lp.bottomMargin
        }

        // Example: height 100, padding 10 top and 10 bottom, text block 50 gives 10 + (100 - 50 -
        // 20) / 2 = 25.
        var textViewTop = paddingTop + (height - textViewHeight - paddingTop - paddingBottom) / 2
        findVisibleView(binding.msgFileName)?.let {
            // The value returned here becomes the top for the size view, stacking it under the
            // name.
            textViewTop = it.offsetToBelow(textViewTop)
        }

        findVisibleView(binding.msgFileSize)?.let {
            it.offsetToBelow(textViewTop)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // RelativeLayout places the children first; the text views are then moved, so the centring
        // wins over the XML positions.
        super.onLayout(changed, l, t, r, b)

        val myHeight = b - t

        layoutTextViews(myHeight)
        if (binding.msgFileProgress.visibility != View.GONE) {
            // The bar covers the whole view, from (0, 0) to its width and height.
            binding.msgFileProgress.layout(0, 0, r - l, myHeight);
        }
    }

    /**
     * A missing key yields 0.0, so an absent progress value shows as 0.
     */
    private fun optDouble(map: Map, key: String): Double {
        return if (map.has(key)) {
            map.getDouble(key)
        } else {
            0.0
        }
    }

    /**
     * Own messages put the content at the end and the cancel button at the start, and others the
     * reverse. Both rules are removed first so a rebound view keeps exactly one alignment rule.
     */
    private fun setViews(isSelf: Boolean) {
        val layoutParams = binding.fileContent.layoutParams as RelativeLayout.LayoutParams
        val contentIconRuleId = if (isSelf) {
            ALIGN_PARENT_END
        } else {
            ALIGN_PARENT_START
        }

        layoutParams.removeRule(ALIGN_PARENT_END)
        layoutParams.removeRule(ALIGN_PARENT_START)
        layoutParams.addRule(contentIconRuleId)

        val lp = binding.msgFileDownloadCancel.layoutParams as RelativeLayout.LayoutParams
        val btnIconRuleId = if (isSelf) {
            ALIGN_PARENT_START
        } else {
            ALIGN_PARENT_END
        }

        lp.removeRule(ALIGN_PARENT_END)
        lp.removeRule(ALIGN_PARENT_START)
        lp.addRule(btnIconRuleId)

        binding.msgFileIconRight.setVisible(isSelf)
        binding.msgFileIconLeft.setVisible(!isSelf)
    }

    @VMProperty(name = 798421)
    fun onUpdateContent(data: Map) {
        // Avatar, header, alignment and footer are only applied when the parent is a
        // ChatMessageContainer.
        val isSelf = ChatMessageContentView.isSelfMessage(data)
        (parent as? ChatMessageContentView.ChatMessageContainer)?.run {
            setAvatar(data)
            setHeader(data)
            setAlignment(isSelf)
            setFooter(data)
        }

        setViews(isSelf)

        val fileType = data.getInt(
            "ChatFileMessageInfoFields_kIntegerInfoIconType"
        )

        // Picks the same icon view that setViews just made visible.
        val iconView = if (isSelf) {
            binding.msgFileIconRight
        } else {
            binding.msgFileIconLeft
        }

        iconView.background = FileIconHelper.getIcon(context, fileType)
        binding.msgFileName.text = data.getString("ChatFileMessageInfoFields_kStringInfoTitle")
        binding.msgFileSize.text = data.getString("ChatFileMessageInfoFields_kStringInfoSubTitle")

        // Button visibility changes only when both the button map and its visible flag are
        // present; otherwise the previous state stays. INVISIBLE keeps the button's space.
        if (data.has("ChatFileMessageInfoFields_kPtrInfoOperationBtn")) {
            val btnInfoData = data.get("ChatFileMessageInfoFields_kPtrInfoOperationBtn").asMap()
            if (btnInfoData.has("ChatFileMessageBtnInfoFields_kBooleanBtnInfoVisible")) {
                binding.msgFileDownloadCancel.visibility =
                    if (btnInfoData.getBoolean("ChatFileMessageBtnInfoFields_kBooleanBtnInfoVisible")) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
            }
        }

        val showProgress = data.getBoolean("ChatFileMessageInfoFields_kBooleanInfoProgressVisible")
        var downloadProgress = 0

        if (showProgress) {
            val progressDouble = optDouble(data, "ChatFileMessageInfoFields_kDoubleInfoProgress")
            // The fraction is scaled and truncated, so 0.456 becomes 45; when hidden, the progress
            // resets to 0.
            downloadProgress = (progressDouble * 100).toInt()
        }
        binding.msgFileProgress.setVisible(showProgress)
        binding.msgFileProgress.progress = downloadProgress

        // The message id is read when the click happens, not at bind time; with no container
        // parent the click is ignored.
        binding.msgFileDownloadCancel.setOnThrottleClickListener {
            val messageId =
                (parent as? ChatMessageContentView.ChatMessageContainer)?.messageId ?: return@setOnThrottleClickListener
            viewModelScope.launch {
                val msgInfo = Variant.newMap()
                msgInfo.set("ChatFileMessageFileMessageOperationBtnClickFields_kStringMsgId", messageId)
                viewModel.handle(
                    727403,
                    msgInfo
                )
            }
        }
    }

    @VMProperty(name = 883938)
    fun onPreviewNavigate(data: Map) {
        // Action 1 defers navigation to the container, action 2 opens the file, and any other
        // value does nothing.
        when (data.getInt("action")) {
            1 -> (parent as? ChatMessageContentView.ChatMessageContainer)?.navigate(data)
            2 -> {
                val fileInfo = data.getMap("file_info")
                // Without file_info the call is logged and nothing opens.
                if (fileInfo == null) {
                    LoggerHolder.log(1, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
                    return
                }

                val fileFullPath = fileInfo.getString("path")
                navigateToFile(data, fileFullPath)
            }
        }
    }

    private fun navigateToFile(map: Map, path: String) {
        // An empty path is logged and nothing else happens.
        if (path.isEmpty()) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "navigate target activity filepath is empty", null,
                "unknown_file", "unknown_method", 0
            )
            return
        }

        val localFilePath = FilePathHelper.resolvePath(path)
        // The file opens directly only if the resolved path is non-empty and local; otherwise the
        // whole map goes to the container's navigate. The activity is passed in a WeakReference.
        if (localFilePath.isNotEmpty() && FilePathHelper.isLocalFile(localFilePath)) {
            ChatFileOpener.open(WeakReference(activity), localFilePath)
            return
        }

        (parent as? ChatMessageContentView.ChatMessageContainer)?.navigate(map)
    }

    override fun onClick(v: View?) {
        // Only clicks on this view itself, registered in init, reach the view model.
        if (v == this) {
            viewModel.handle(1061769)
        }
    }
}
