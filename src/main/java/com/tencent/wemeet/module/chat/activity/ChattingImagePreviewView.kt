/*
 * Shows one chat image full screen and lets the user save it to the album. On view model attach,
 * the host activity's intent extras drive setup. A serialized ImageInfo is shown at once;
 * otherwise a message id goes to the view model, and the image appears only when onMessageInfoGet
 * delivers the message data. setImageInfo prefers a local full-size file and otherwise shows the
 * thumbnail while requesting the large image, whose progress arrives in
 * onDownloadProgressCallbackInfo. originalPath is set whenever a full-size file is known and is
 * read by saveImage.
 */
package com.tencent.wemeet.module.chat.activity

import android.content.Context
import android.util.AttributeSet
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.chat.binding.ChattingImagePreviewBinding
import com.tencent.wemeet.module.chat.view.im.ImageInfo
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.util.getBaseActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.AlbumSaver
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ImagePreviewLoader
import com.tencent.wemeet.sdk.util.DeviceUtil2
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@WemeetModule(name = "chat")
class ChattingImagePreviewView : ConstraintLayout,
    MVVMView<StatefulViewModel> {

    private lateinit var binding: ChattingImagePreviewBinding
    /**
     * Local path of the full-size image. It stays null until a sender original, an already
     * downloaded large file or a finished download supplies one, and saveImage does nothing while
     * it is null.
     */
    private var originalPath: String? = null
    private var meetingId: String? = null
    /**
     * Used only to tag the save statistic. It becomes null when the intent has no extras, and the
     * statistic then records the text "null".
     */
    private var situation: Int? = 0

    /**
     * MainScope runs on the main thread, so loaders launched here may touch ivLarge directly; it
     * is cancelled in onViewModelDetached.
     */
    private val scope = MainScope()
    /**
     * A single lazily created saver, so the instance that starts a save is the same one that
     * receives the forwarded permission results.
     */
    private val albumSaver by lazy {
        AlbumSaver()
    }

    override val viewModelType: Int get() {
        return 227745948
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onFinishInflate() {
        super.onFinishInflate()
        // binding is lateinit, so anything using it, including initView on attach, must run after
        // inflation has finished.
        binding = ChattingImagePreviewBinding.bind(this)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Setup waits for the view model because fetchMessage and the download requests call
        // getViewModel(this).
        initView()
    }

    private fun initView() {

        //点击关闭
        binding.ivLarge.setOnViewTapListener { _, _, _ ->
            closePreview()
        }

        //保存图片
        binding.ivSaveLocal.setOnThrottleClickListener {
            saveImage()
        }

        val extras = getBaseActivity(this).intent.extras
        meetingId = extras?.getString("meetingId")
        situation = extras?.getInt("situation")
        // A passed ImageInfo takes priority; the "messageId" extra is read only when no ImageInfo
        // is present.
        val imageInfo = extras?.getSerializable("imageInfo") as ImageInfo?
        if (imageInfo != null) {
            // The image is drawn from the passed info; the view model still gets the message id,
            // flagged get_msg false.
            fetchMessage(imageInfo.msgId, false)
            setImageInfo(imageInfo)
        } else if (extras != null) {
            val messageId = extras.getString("messageId")
            if (messageId != null) {
                fetchMessage(messageId, true)
            }
        }
    }

    private fun saveImage() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "mOrigPath $originalPath", null, "unknown_file", "unknown_method", 0)

        // With no known path, neither the save nor the statistic happens.
        originalPath?.let { path ->
            albumSaver.save(context, path) {
                Toast.makeText(context, R.string.tmsdk_image_save_to_album, Toast.LENGTH_SHORT).show()
            }

            // Recorded when the save is started, regardless of whether the toast callback later
            // fires.
            Statistics.stat(
                "meetingpage_impanel_null_photomessage_save_null_click",
                mapOf("situation" to situation.toString())
            )
        }
    }

    private fun fetchMessage(messageId: String, getMsg: Boolean) {

        // Empty ids send no request at all.
        if (messageId.isEmpty()) {
            return
        }

        getViewModel(this).handle(
            1006911571,
            Variant.newMap().apply {
                set("msg_id", messageId)
                set("get_msg", getMsg)
            })
    }

    /**
     * Priority: the sender's own original, then a large file already downloaded. Only these two
     * branches set originalPath and show the save button. For example, isSender true with an empty
     * sendOrigPath falls through to the large-file check.
     */
    private fun setImageInfo(imageInfo: ImageInfo) {
        if (imageInfo.isSender && imageInfo.sendOrigPath.isNotEmpty()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "loadLocal imageInfo.sendOrigPath: ${imageInfo.sendOrigPath}", null, "unknown_file", "unknown_method", 0)
            originalPath = imageInfo.sendOrigPath
            binding.ivSaveLocal.isVisible = true
            loadLargeImage(imageInfo.sendOrigPath)
        } else if (
            imageInfo.largeDownloadStatus == ImagePreviewLoader.downloadSucceededStatus()
            && imageInfo.largePath.isNotEmpty()
        ) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "loadLocal imageInfo.origPath: ${imageInfo.largePath}", null, "unknown_file", "unknown_method", 0)
            originalPath = imageInfo.largePath
            binding.ivSaveLocal.isVisible = true
            loadLargeImage(imageInfo.largePath)
        } else {
            // The spinner stays visible until the download callback hides it on failure or
            // completion.
            binding.loadingView.isVisible = true
            //load thumb
            if (
                imageInfo.thumbDownloadStatus == ImagePreviewLoader.downloadSucceededStatus()
                && imageInfo.thumbPath.isNotEmpty()
            ) {
                loadLargeImage(imageInfo.thumbPath)
            } else {
                // The thumbnail is not available locally, so the remote thumbUrl is loaded through
                // Glide.
                Glide.with(this).load(imageInfo.thumbUrl).into(binding.ivLarge)
            }

            //download large
            if (meetingId.isNullOrEmpty()) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "download image inmeeting", null, "unknown_file", "unknown_method", 0)
                getViewModel(this).handle(
                    258530397,
                    Variant.ofMap(
                        "download_type" to "large",
                        "url" to imageInfo.largeUrl,
                        "uuid" to imageInfo.largeId,
                        "msg_id" to imageInfo.msgId
                    )
                )
            } else {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "download image chat record", null, "unknown_file", "unknown_method", 0)
                getViewModel(this).handle(
                    258530397,
                    Variant.ofMap(
                        "meeting_id" to meetingId,
                        "download_type" to "large",
                        "url" to imageInfo.largeUrl,
                        "uuid" to imageInfo.largeId,
                        "msg_id" to imageInfo.msgId
                    )
                )
            }
        }
    }

    private fun loadLargeImage(largePath: String) {
        // Screen size is the upper bound passed to the loader for decoding.
        val maxWidth = DeviceUtil2.getScreenWidth()
        val maxHeight = DeviceUtil2.getScreenHeight()
        scope.launch {
            ImagePreviewLoader.loadImage(context, binding.ivLarge, largePath, maxWidth, maxHeight)
        }
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        // Cancelling the scope stops any image load still in flight once the view model is gone.
        scope.cancel()
    }

    override fun onStatelessInit(value: Variant.Map) {
        super.onStatelessInit(value)
        // Accessibility label for the save button, taken from the view model's initial values.
        binding.ivSaveLocal.contentDescription = value.getString("abt_save_btn")
    }

    private fun closePreview() {
        // overridePendingTransition comes right after finish so that the exit uses these
        // animations.
        getActivity(this)?.finish()
        getActivity(this)?.overridePendingTransition(
            R.anim.tmsdk_hold,
            R.anim.tmsdk_image_preview_anim_out
        )
    }

    /**
     * Missing keys become "" here and 0 in getIntOrZero; the three download statuses are read with
     * plain getInt instead.
     */
    private fun Variant.Map.getStringOrEmpty(key: String): String {
        return if (this.has(key)) this.getString(key) else ""
    }

    private fun Variant.Map.getIntOrZero(key: String): Int {
        return if (this.has(key)) this.getInt(key) else 0
    }

    @VMProperty(name = 893468575)
    fun onMessageInfoGet(data: Variant.Map) {
        // A payload without msg_content is ignored, leaving the screen as it was.
        val msgContent = data.getMap("msg_content") ?: return
        val imageInfo = ImageInfo(
            isSender = data.getBoolean("is_from_self"),
            sendOrigPath = msgContent.getStringOrEmpty("send_orig_path"),
            thumbId = msgContent.getStringOrEmpty("thumb_id"),
            thumbUrl = msgContent.getStringOrEmpty("thumb_url"),
            thumbWidth = msgContent.getIntOrZero("thumb_width"),
            thumbHeight = msgContent.getIntOrZero("thumb_height"),
            thumbPath = msgContent.getStringOrEmpty("thumb_path"),
            thumbDownloadStatus = msgContent.getInt("thumb_download_status"),
            largeId = msgContent.getStringOrEmpty("large_id"),
            largeUrl = msgContent.getStringOrEmpty("large_url"),
            largeWidth = msgContent.getIntOrZero("large_width"),
            largeHeight = msgContent.getIntOrZero("large_height"),
            largePath = msgContent.getStringOrEmpty("large_path"),
            largeDownloadStatus = msgContent.getInt("large_download_status"),
            origId = "",
            origUrl = msgContent.getStringOrEmpty("orig_url"),
            origWidth = msgContent.getIntOrZero("orig_width"),
            origHeight = msgContent.getIntOrZero("orig_height"),
            origPath = msgContent.getStringOrEmpty("orig_path"),
            origDownloadStatus = msgContent.getInt("orig_download_status"),
            msgId = data.getString("msg_id")
        )

        // Message data fetched by id goes through the same selection as an ImageInfo passed in the
        // intent.
        setImageInfo(imageInfo)
    }

    @VMProperty(name = 1029362402)
    fun onImgPreviewRevokeMsg() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onImgPreviewRevokeMsg", null, "unknown_file", "unknown_method", 0)
        // A revoked message closes the preview immediately.
        closePreview()
    }

    /**
     * 下载回调
     */
    @VMProperty(name = 30730729)
    fun onDownloadProgressCallbackInfo(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onDownloadProgressCallbackInfo large:$data", null, "unknown_file", "unknown_method", 0)

        val downloadResult = data.getInt("download_result")
        val downloadType = data.get("download_type").asString()
        // Only a failed large download is handled: the spinner is hidden and the thumbnail stays,
        // with no save button.
        if (downloadResult != 0 && downloadType == "large") {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "download failed $downloadResult", null, "unknown_file", "unknown_method", 0)
            binding.loadingView.isVisible = false
            return
        }

        val progress = data.getDouble("progress")

        //download succeed
        if (downloadType == "large" && progress == 1.0) {
            // Each list entry overwrites originalPath, so the last entry's large_path wins. The
            // save button is shown even when that path is empty, though the image is reloaded only
            // for a non-empty path.
            data.get("msg_content").asList().forEach {
                originalPath = it.asMap().getString("large_path")
                binding.ivSaveLocal.isVisible = true
                binding.loadingView.isVisible = false
                val path = originalPath
                if (!path.isNullOrEmpty()) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "download succ replace local path $path ", null, "unknown_file", "unknown_method", 0)
                    loadLargeImage(path)
                }
            }
        }
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Forwards the result so the saver used by saveImage receives the permission outcome.
        albumSaver.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
