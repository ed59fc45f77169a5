package com.tencent.wemeet.components.webcore.plugin

import android.app.Activity
import android.content.Intent
import com.tencent.wemeet.components.webcore.utils.ChooseImageHelper
import com.tencent.wemeet.components.webcore.utils.WebMediaCacheQueueManager
import com.tencent.wemeet.components.webcore.view.BaseBrowserView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.define.resource.common.webview.ViewModelDefine
import java.io.File

/**
 * The "MediaPlugin" of the JS bridge: lets the page choose images (camera or gallery, through an
 * action sheet) and warm the media cache with players for its videos. It takes the core's
 * callbacks kChooseImage and kAddMediaCache; answers go back as external calls
 * kChooseImageComplete (25: chosen images, an error code or a custom button) and
 * kOnAddMediaCacheResult (46: cache ready).
 */
internal class MediaWebPlugin(browserView: BaseBrowserView) : WebPlugin(browserView) {

    /** One cache bucket per plugin, emptied when the plugin goes. */
    private val bucketKey: String = RandomBucketKey()

    private var chooseImageHelper: ChooseImageHelper? = null

    override fun handleMessage(id: Int, value: Variant.Map): Boolean {
        when (id) {
            SUB_TYPE_CHOOSE_IMAGE -> handleChooseImage(value["param"].asMap())
            SUB_TYPE_ADD_MEDIA_CACHE -> handleAddMediaCache(value)
            else -> return super.handleMessage(id, value)
        }
        return true
    }

    private fun handleChooseImage(param: Variant.Map) {
        val helper = ChooseImageHelper(activity, File(activity.cacheDir, COMPRESS_DIR).absolutePath)
        helper.setResultCallback(ChosenImagesCallback(this))
        helper.setErrorCallback(ChooseImageErrorCallback(this))
        helper.setCameraPathCallback(CustomButtonCallback(this))
        helper.applyCropConfig(if (param.has("crop")) param["crop"].asMap() else null)
        helper.setCameraRequestCode(REQUEST_CODE_CAMERA)
        helper.setGalleryRequestCode(REQUEST_CODE_GALLERY)
        chooseImageHelper = helper
        helper.showActionSheet(activity, param, param.getInteger("count"))
    }

    /** The cache manager reads the request's "param" itself, so it gets the whole message. */
    private fun handleAddMediaCache(value: Variant.Map) {
        WebMediaCacheQueueManager.instance.addPlayerInBucket(
            bucketKey,
            value.variant,
            AddMediaCacheResultCallback(this, value["param"].asMap().getString("call_id"))
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val helper = chooseImageHelper ?: return
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_CAMERA -> helper.handleCameraResult(ChooseImageHelper.obtainMultipleResult(data))
            REQUEST_CODE_GALLERY -> helper.handleGalleryResult(ChooseImageHelper.obtainMultipleResult(data))
        }
    }

    override fun onDestroy() {
        WebMediaCacheQueueManager.instance.removeAllMediaInBucket(bucketKey)
    }

    private companion object {
        const val SUB_TYPE_CHOOSE_IMAGE = ViewModelDefine.WebviewExternalCallback_kChooseImage
        const val SUB_TYPE_ADD_MEDIA_CACHE = ViewModelDefine.WebviewExternalCallback_kAddMediaCache
        const val REQUEST_CODE_CAMERA = 10101
        const val REQUEST_CODE_GALLERY = 10102
        const val COMPRESS_DIR = "choose_image"
    }
}
