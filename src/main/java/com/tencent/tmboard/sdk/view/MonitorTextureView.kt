package com.tencent.tmboard.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/**
 * TextureView base of the board views that the native engine renders into.
 */
open class MonitorTextureView(context: Context, attrs: AttributeSet?) : TextureView(context, attrs)
