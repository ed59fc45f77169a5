/*
 * One-time startup for the NX UI runtime. It initializes the runtime with the application,
 * installs the default view factory along with the view mappings and component interceptor, plugs
 * Glide in as the image loader, and loads the native library.
 */
package com.tencent.wemeet.nxui.app

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.tencent.wemeet.nxui.NXRuntime
import com.tencent.wemeet.nxui.NXViewFactory
import com.tencent.wemeet.nxui.mapping.ViewMappingInitializer
import com.tencent.wemeet.nxui.component.ComponentViewInterceptor
import com.tencent.wemeet.nxui.foundation.NXImage
import com.tencent.wemeet.sdk.libraryloader.LibraryLoader
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object NXAppLoader {
    private var initialized: Boolean = false

    @JvmStatic
    fun initialize(application: Application, automationTestingEnabled: Boolean) {
        // Throws IllegalStateException on a second call. The flag is set only after every step has
        // run, so a call that throws partway leaves it unset.
        check(!initialized)
        LoggerHolder.log(
                6,
                LogTag.DEFAULT.name,
                "automationTestingEnabled = $automationTestingEnabled",
                null,
                "unknown_file",
                "unknown_method",
                0
        )
        NXRuntime.isInitialized = automationTestingEnabled
        NXRuntime.initialize(application)
        // The empty mapping is registered before the factory is installed and before
        // ViewMappingInitializer runs.
        NXViewFactory.DEFAULT.registerViewMapping(EmptyViewMapping)
        NXRuntime.setViewFactory(NXViewFactory.DEFAULT)
        ViewMappingInitializer.init()
        ComponentViewInterceptor.init()
        NXImage.setLoader(GlideImageLoader)
        LibraryLoader.instance.loadLibrary("nxui_app")
        initialized = true
    }


    /**
     * Adapts NXImage's loader interface to ImageLoadUtils, taking the Glide RequestManager from
     * the view or the context.
     */
    private object GlideImageLoader : NXImage.ImageLoader {
        override suspend fun loadInto(view: ImageView, url: String) {
            ImageLoadUtils.loadImageInView(Glide.with(view), url, view)
        }

        override suspend fun loadDrawable(context: Context, url: String): Drawable {
            return ImageLoadUtils.loadImage(Glide.with(context), url)
        }

    }
}
