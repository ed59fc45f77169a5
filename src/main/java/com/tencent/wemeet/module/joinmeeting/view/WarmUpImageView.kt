/*
 * Asks ImageLoader for a center-fitted load of the url with a placeholder color and an error
 * drawable. mFullScreen is only a flag: a tap flips it and back clears it. Each change goes to
 * both listeners, which must do any resizing.
 */
package com.tencent.wemeet.module.joinmeeting.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.tencent.wemeet.module.joinmeeting.R
import com.tencent.wemeet.module.joinmeeting.util.DataReportingListener
import com.tencent.wemeet.module.joinmeeting.util.FullScreenListener
import com.tencent.wemeet.sdk.image.ImageLoader

/**
 * The warm-up picture. A tap switches it in and out of its own full screen (the window's is left
 * alone); back leaves full screen.
 */
class WarmUpImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Read-only outside this class; only setFullScreen writes it.
     */
    var mFullScreen = false
        private set
    private var fullScreenListener: FullScreenListener? = null
    private var dataReportingListener: DataReportingListener? = null

    init {
        // Each tap inverts the flag: false becomes true, and a second tap makes it false again.
        setOnClickListener { setFullScreen(!mFullScreen) }
    }

    /**
     * Each setter keeps one listener, and a later call replaces the earlier one.
     */
    fun setFullScreenListener(listener: FullScreenListener) {
        fullScreenListener = listener
    }

    fun setOnDataReportingListener(listener: DataReportingListener) {
        dataReportingListener = listener
    }

    fun setUrl(url: String) {
        ImageLoader.with(context)
            .load(url)
            .fitCenter()
            .placeholder(R.color.tmsdk_warmup_media_materials_bg)
            .error(R.drawable.tmsdk_warm_up_model_bg)
            .into(this)
    }

    fun onBackPressed() {
        // Guarded so that back outside full screen notifies nobody.
        if (mFullScreen) setFullScreen(false)
    }

    private fun setFullScreen(fullScreen: Boolean) {
        mFullScreen = fullScreen
        // Either listener may be unset and is then skipped; the full-screen listener hears first.
        fullScreenListener?.onFullScreenChanged(fullScreen)
        dataReportingListener?.onScreenModeChanged(fullScreen)
    }
}
