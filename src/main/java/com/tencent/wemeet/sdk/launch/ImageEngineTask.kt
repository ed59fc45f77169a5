/*
 * Picks the image loader at startup: the Glide loader when the "enable_glide" setting is true,
 * otherwise the default one, and installs it into ImageLoaderHolder.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.getAppSettings
import com.tencent.wemeet.sdk.util.ImageLoaderHolder
import com.tencent.wemeet.sdk.util.ImageLoaderType
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask

class ImageEngineTask(name: String = "ImageEngineTask") : LaunchTask(name) {
    override fun run() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "enable_glide ${isGlideEnabled()}", null, "unknown_file", "unknown_method", 0)
        ImageLoaderHolder.setLoader(
            if (isGlideEnabled()) ImageLoaderHolder.createLoader(ImageLoaderType.Glide)
            else ImageLoaderHolder.createLoader(ImageLoaderType.Default)
        )
    }

    /**
     * Reads the setting anew on each call, with false as the default; run calls it twice, once for
     * the log and once for the choice.
     */
    private fun isGlideEnabled() = AppContextHolder.getApplication().getAppSettings().getBoolean("enable_glide", false)
}
