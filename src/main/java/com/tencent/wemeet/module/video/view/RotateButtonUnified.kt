/*
 * A video-module button that adds nothing to its base; it only keeps the action entry handed to
 * the inherited setActionEntry.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "video")
class RotateButtonUnified @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RotateButtonBase(context, attrs)
