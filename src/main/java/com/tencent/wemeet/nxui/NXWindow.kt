/*
 * Layout container used as a window that notifies one optional listener whenever the screen size
 * may have changed. It also resolves, once at construction, the WindowHost found by unwrapping its
 * context.
 */
package com.tencent.wemeet.nxui

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.util.AttributeSet

class NXWindow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : NXLayoutContainer(context, attrs) {

    /** 屏幕尺寸可能变化时的监听器，在配置变化和附加到窗口时回调 */
    var screenSizeMaybeChangedListener: (() -> Unit)? = null

    /**
     * Unwraps ContextWrapper layers until a WindowHost is found; yields null on reaching a
     * non-wrapper context.
     */
    internal val host: WindowHost? = run {
        var parent: Context? = context
        var windowHost: WindowHost?
        while (true) {
            windowHost = if (parent is WindowHost) {
                parent
            } else {
                if (parent is ContextWrapper) {
                    // Stops on a wrapper whose base is itself, otherwise the loop would never end.
                    if (parent == parent.baseContext) {
                        null
                    } else {
                        parent = parent.baseContext
                        continue
                    }
                } else {
                    null
                }
            }

            break
        }

        windowHost
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        screenSizeMaybeChangedListener?.invoke();
    }

    /**
     * Attachment also fires the listener so it sees the initial size, not only later configuration
     * changes.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        screenSizeMaybeChangedListener?.invoke()
    }
}
