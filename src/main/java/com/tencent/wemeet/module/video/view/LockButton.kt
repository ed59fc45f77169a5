package com.tencent.wemeet.module.video.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/** The rotation lock button of the video area, shown by its action entry. */
@WemeetModule(name = "video")
class LockButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RotateButtonBase(context, attrs)
