/*
 * Chat button that lets the user pick gallery images and passes their compressed paths to the view
 * model. A click only notifies the view model, state updates swap the icon, and onBindCompressPath
 * stores the compression target. startSendPhoto opens the picker with a fresh queue. Picked images
 * reach that queue through GalleryResultListener and are compressed one at a time. Each finished
 * image reports its path and then polls the next one.
 */
package com.tencent.wemeet.module.chat.view.sendbutton

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatImageView
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.components.webcore.CacheFilePathEngine as GlideCacheEngine
import com.tencent.wemeet.components.webcore.ImageEngineProvider
import com.tencent.wemeet.module.chat.view.util.MediaPathResolver
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.StatefulData
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.PictureSelector
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.config.PictureMimeType
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.entity.LocalMedia
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.CompressUtils
import com.tencent.wemeet.sdk.util.DeviceUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.ArrayDeque

// 发图片按钮
@WemeetModule(name = "chat")
class SendImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), MVVMStatefulView {

    // 压缩图片的保存路径
    private var compressPath: String? = null
    /**
     * One instance for the view's lifetime. startSendPhoto sets its listener again on every pick,
     * and compressNextPhoto feeds it one image at a time.
     */
    private val compressUtils: CompressUtils = CompressUtils(context)

    override val viewModelMetadata: ViewModelMetadata = ViewModelMetadata(63226571)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The click only notifies the view model; the picker is opened from startSendPhoto, not
        // here.
        setOnThrottleClickListener {
            viewModel.handle(499354147)
        }
    }

    override fun onStateChange(value: StatefulData) {
        super.onStateChange(value)
        // Only the icon reflects the flag, for example enable=false shows the disabled drawable.
        // The click listener stays set in both cases.
        val enable = value.data.asMap().getBoolean("enable")
        setImageResource(if (enable) R.drawable.tmsdk_wm_chat_icon_open_img else R.drawable.tmsdk_wm_chat_icon_open_img_disable)
    }

    //绑定，压缩图片缓存路径
    @VMProperty(name = 462819216)
    fun onBindCompressPath(path: String) {
        // Stays null until bound. The value current at each call is passed to the picker and to
        // every compressImage call.
        compressPath = path
    }

    // 开始选图
    @VMProperty(name = 183518386)
    fun startSendPhoto(data: Variant) {

        //选择相册时，收起键盘
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(windowToken, 0)
        // A new queue per pick, captured by both the compress listener below and
        // GalleryResultListener, so both work on the same items.
        val compressImagePaths = ArrayDeque<LocalMedia>()
        // Set before the picker opens, so the first compression, which onPhotosSelected starts,
        // already reaches onImageCompressed with this pick's queue.
        compressUtils.setListener { media: LocalMedia ->
            onImageCompressed(
                this,
                compressImagePaths,
                media
            )
        }

        val pictureSelectionModel = PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
            .imageEngine(ImageEngineProvider.getImageEngine())
            .theme(com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.R.style.TMSDKwemeet_picture_WeChat_style)
            .compressSavePath(compressPath).minimumCompressSize(0)

        // 华为 Android 10 (API 29) 设备使用缓存资源引擎
        if (DeviceUtil.isHuaWei() && Build.VERSION.SDK_INT == 29) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "add GlideCacheEngine in ${Build.BRAND}, SDK_VERSION:${Build.VERSION.SDK_INT}",
                null, "unknown_file", "unknown_method", 0
            )
            pictureSelectionModel.loadCacheResourcesCallback(GlideCacheEngine())
        }
        // 选择图片
        pictureSelectionModel.queryMaxFileSize(10f).forResult(
            GalleryResultListener(
                compressImagePaths, this
            )
        )
    }

    /**
     * The listener classes in this module reach onPhotosSelected through here. The helpers take
     * the view explicitly and read its compressUtils and compressPath.
     */
    internal companion object {

        /**
         * 收到选定的图片列表，链式调用压缩
         *
         * @params view 闭包对象
         * @params compressPaths 当前等待压缩队列
         * @params list 压缩数据
         */
        fun onPhotosSelected(view: SendImageView, compressPaths: ArrayDeque<LocalMedia>, list: List<LocalMedia>) {
            enqueueSelectedPhotos(view, compressPaths, list)
        }

        // 列表压缩添加全部，并记录有多少
        private fun enqueueSelectedPhotos(
            view: SendImageView, compressPaths: ArrayDeque<LocalMedia>, list: List<LocalMedia>
        ) {
            // Appends the whole selection after anything still waiting in the queue.
            compressPaths.addAll(list)
            // 首个图片开始压缩
            compressNextPhoto(compressPaths, view.compressUtils, view.compressPath)
            // If the view model is detached the count is not reported, though compression has
            // already begun.
            if (view.isViewModelAttached()) {
                view.viewModel.handle(
                    1149459884, Variant.ofMap("send_num" to list.size.toString())
                )
            }
        }

        /*
         * 约束：下一张只有在当前图片压缩完成后，才开始压缩
         */
        private fun onImageCompressed(
            view: SendImageView, compressImagePaths: ArrayDeque<LocalMedia>, media: LocalMedia
        ) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "media compressPath: ${media.compressPath}", null, "unknown_file", "unknown_method", 0)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "media path: ${media.path}", null, "unknown_file", "unknown_method", 0)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "media androidQPath: ${media.androidQToPath}", null, "unknown_file", "unknown_method", 0)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "media size: ${media.size}", null, "unknown_file", "unknown_method", 0)
            // Returning here skips the poll below, so images still queued stay there and the chain
            // stops.
            if (!view.isViewModelAttached()) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "sendImage after compress view model not attach", null, "unknown_file", "unknown_method", 0)
                return
            }

            // A null path sends nothing for this image, but the chain still moves on to the next
            // one.
            val path = MediaPathResolver.getPath(media)
            if (path != null) {
                view.viewModel.handle(
                    593194904, Variant.ofMap("ChatInputSendMessageFields_kStringMsgItemMsgImagePath" to path)
                )
            }
            // 解队列拿下一张
            compressNextPhoto(compressImagePaths, view.compressUtils, view.compressPath)
        }

        /**
         * 压缩队列
         *
         * @param compressImages 当前压缩队列
         * @param compressUtils 压缩工具类
         * @param compressPath 压缩文件的存放路径
         */
        private fun compressNextPhoto(compressImages: ArrayDeque<LocalMedia>, compressUtils: CompressUtils, compressPath: String?) {
            // pollFirst returns null on an empty queue, which ends the chain without calling
            // compressImage.
            val nextImage = compressImages.pollFirst()
            if (nextImage != null) {
                compressUtils.compressImage(nextImage, compressPath)
            }
        }
    }
}
