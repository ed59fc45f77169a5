/*
 * A plain FrameLayout container registered with the video module, adding no behavior of its own;
 * its companion object is empty.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "video")
class BigVideoView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet?) : FrameLayout(ctx, attrs) {

    companion object

}
