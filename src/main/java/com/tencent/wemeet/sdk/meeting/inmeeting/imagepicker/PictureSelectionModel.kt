/*
 * Each setter writes one field of a single PictureSelectionConfig built from the choose mode and
 * camera flag, then returns this model so the calls can chain. Nothing reaches the picker until a
 * forResult call. That call stores the listener, or null, in the config and publishes the config
 * as the static PictureSelectionConfig.current before starting PictureSelectorActivity. The last
 * forResult call on any model therefore decides which config is current. Setters called after
 * forResult still change the same published object.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker

import android.content.Intent
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.config.PictureSelectionConfig
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.engine.CacheResourcesEngine
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.engine.ImageEngine
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.entity.LocalMedia
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.listener.OnResultCallbackListener

/**
 * Collects the options of one pick and starts the picker screen with them.
 */
class PictureSelectionModel internal constructor(
    private val selector: PictureSelector,
    chooseMode: Int,
    camera: Boolean,
) {
    /**
     * One config for each model, reused on every call, so calling forResult twice starts the
     * picker twice with the same object.
     */
    private val config = PictureSelectionConfig(chooseMode, camera)

    fun maxSelectNum(num: Int) = apply { config.maxSelectNum = num }
    fun selectionMode(mode: Int) = apply { config.selectionMode = mode }
    fun imageSpanCount(count: Int) = apply { config.imageSpanCount = count }
    fun theme(themeStyleId: Int) = apply { config.themeStyleId = themeStyleId }
    fun setRequestedOrientation(orientation: Int) = apply { config.requestedOrientation = orientation }
    fun imageEngine(engine: ImageEngine?) = apply { config.imageEngine = engine }
    fun loadCacheResourcesCallback(engine: CacheResourcesEngine) = apply { config.cacheResourcesEngine = engine }
    fun isCompress(compress: Boolean) = apply { config.isCompress = compress }
    fun compressSavePath(path: String?) = apply { config.compressSavePath = path }
    /**
     * The units follow the parameter names: kilobytes here and megabytes in queryMaxFileSize.
     */
    fun minimumCompressSize(sizeKb: Int) = apply { config.minimumCompressSize = sizeKb }
    fun queryMaxFileSize(sizeMb: Float) = apply { config.queryMaxFileSizeMb = sizeMb }
    fun isPreviewImage(preview: Boolean) = apply { config.isPreviewImage = preview }
    fun isPageStrategy(page: Boolean) = apply { config.isPageStrategy = page }
    fun isSingleDirectReturn(direct: Boolean) = apply { config.isSingleDirectReturn = direct }
    fun isEnableCrop(enable: Boolean) = apply { config.enableCrop = enable }
    fun freeStyleCropEnabled(enable: Boolean) = apply { config.freeStyleCropEnabled = enable }
    fun showCropFrame(show: Boolean) = apply { config.showCropFrame = show }
    fun showCropGrid(show: Boolean) = apply { config.showCropGrid = show }
    fun withAspectRatio(x: Int, y: Int) = apply {
        config.aspectRatioX = x
        config.aspectRatioY = y
    }

    /**
     * The result goes to [listener]; the host activity gets no onActivityResult.
     */
    fun forResult(listener: OnResultCallbackListener<LocalMedia>) {
        config.listener = listener
        // Set before the activity starts, so the config is already in place when the new screen is
        // created.
        PictureSelectionConfig.current = config
        selector.activity.startActivity(Intent(selector.activity, PictureSelectorActivity::class.java))
    }

    /**
     * The result comes back to the host's onActivityResult under [requestCode]; read it with
     * PictureSelector.obtainMultipleResult.
     */
    fun forResult(requestCode: Int) {
        // Cleared because this model's config may still hold a listener from an earlier
        // forResult(listener) call.
        config.listener = null
        PictureSelectionConfig.current = config
        // This overload of startActivityForResult is deprecated; the annotation only silences that
        // warning.
        @Suppress("DEPRECATION")
        selector.activity.startActivityForResult(Intent(selector.activity, PictureSelectorActivity::class.java), requestCode)
    }

    /**
     * Does the same as forResult(requestCode) and sets nothing more.
     */
    fun forResultWithExtraConfig(requestCode: Int) = forResult(requestCode)
}
