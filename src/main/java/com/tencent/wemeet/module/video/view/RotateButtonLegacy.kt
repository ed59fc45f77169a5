/*
 * Hides its action entry while the meeting is immersive and shows it otherwise.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "video")
class RotateButtonLegacy @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RotateButtonBase(context, attrs) {

    /** Hidden while the meeting is immersive. */
    fun setImmersiveState(immersive: Boolean) {
        // Before setActionEntry supplies an entry this does nothing, and the immersive state is
        // not stored to apply later.
        entry?.setVisible(!immersive)
    }
}
