/*
 * Hosts an NXUI view tree in a PopupWindow drawn at an absolute position over an anchor view. init
 * builds the root view and route id and hooks the root's size resolution, and show places the
 * window at the stored x and y, which PopupContext updates through moveTo. A touch interceptor
 * forwards presses outside the content to the dismiss callback that PopupContext holds. Each
 * dismiss path runs destroy before any listener supplied by a caller. init must run once, before
 * show.
 */
package com.tencent.wemeet.nxui.app

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.tencent.wemeet.nxui.NXViewRoot
import com.tencent.wemeet.nxui.layout.SizeConstraints
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.lang.reflect.Method
import kotlin.math.max

internal class NXUIHostPopupWindow(
    context: Context,
    private val anchor: View,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : PopupWindow(context, attrs, defStyleAttr),
    NavigatorEntry {

    /**
     * Passed to createEntryView as the view tree's context, so moveTo, outside-touch and back
     * handling reach this window.
     */
    private val popupCtx = PopupContext(context, this)
    private var rootView: NXViewRoot? = null
    private var routeId = 0
    /**
     * Reused buffer for the display's real size, refilled on every measure pass.
     */
    private val screenSize = Point()

    // Expose x/y to PopupContext for moveTo
    internal var x: Int = 0
    internal var y: Int = 0

    init {
        // Installs the wrapping listener even with nothing to forward, so the root view is
        // destroyed on any dismiss.
        setOnDismissListener {}
        // Touches are handled by the interceptor installed below instead of outsideTouchable.
        isOutsideTouchable = false
        // With clipping off, the window may be placed partly beyond the screen edges.
        isClippingEnabled = false

        installTouchInterceptor()
    }

    private fun installTouchInterceptor() {
        setTouchInterceptor { v, event ->
            when {
                // Event coordinates are relative to the content view, so a down press left of,
                // above, right of or below its measured box counts as outside; it is consumed
                // whether or not a callback is set.
                event.action == MotionEvent.ACTION_DOWN &&
                    (event.x < 0 || event.y < 0 || event.x > v.measuredWidth || event.y > v.measuredHeight) -> {
                    invokeDismissCallback()
                    true
                }
                // Touches outside the window are also consumed here rather than passed on.
                event.action == MotionEvent.ACTION_OUTSIDE -> {
                    invokeDismissCallback()
                    true
                }
                else -> false
            }
        }
    }

    private fun invokeDismissCallback() {
        // Only runs the callback; closing the window is left to that callback.
        popupCtx.dismissCallbackInternal?.invoke()
    }

    fun init(navigatorContext: Variant) {
        // Throws IllegalStateException on a second call, so each window hosts one tree.
        check(rootView == null)
        val entry = NavigatorEntry.createEntryView(popupCtx, navigatorContext)
        val (root, newRouteId) = entry

        // Replaces the root's size resolution so the popup's bounds come from the screen rather
        // than from a parent layout.
        root.onResolveSizeConstraints = { view, constraints, widthSpec, heightSpec ->
            measureRoot(view, constraints, widthSpec, heightSpec)
        }

        rootView = root
        routeId = newRouteId
        contentView = root
    }

    private fun measureRoot(
        root: NXViewRoot,
        constraints: SizeConstraints,
        widthSpec: Int,
        heightSpec: Int,
    ) {
        val host = root
        val display = host.display
        // Fills screenSize with the full display size, including areas behind system bars.
        display.getRealSize(screenSize)

        // Falls back to zero insets when the view has no root window insets.
        val systemInsets = ViewCompat.getRootWindowInsets(host)
            ?.getInsets(WindowInsetsCompat.Type.systemBars())
            ?: Insets.of(0, 0, 0, 0)

        // Respect the spec mode: UNSPECIFIED means measure freely
        fun resolveMeasureSpec(spec: Int): Int =
            if (View.MeasureSpec.getMode(spec) == View.MeasureSpec.UNSPECIFIED)
                // MAX_VALUE always wins the max below, leaving that axis effectively unbounded.
                Int.MAX_VALUE
            else
                View.MeasureSpec.getSize(spec)

        val specWidth = resolveMeasureSpec(widthSpec)
        val specHeight = resolveMeasureSpec(heightSpec)

        // Each axis is capped at the larger of the inset-free screen span and the spec size; e.g.
        // screen height 2400 with insets 80 top and 40 bottom and an EXACTLY 1000 spec gives
        // maxHeight 2280, while an UNSPECIFIED spec gives Int.MAX_VALUE.
        constraints.minWidth = 0.0
        constraints.maxWidth = max(screenSize.x - systemInsets.left - systemInsets.right, specWidth).toDouble()
        constraints.minHeight = 0.0
        constraints.maxHeight = max(screenSize.y - systemInsets.top - systemInsets.bottom, specHeight).toDouble()
    }

    fun show() {
        // x and y are offsets from the top-left corner; the anchor supplies the window to attach
        // to.
        showAtLocation(anchor, Gravity.TOP or Gravity.START, x, y)
    }

    override fun setOnDismissListener(listener: () -> Unit) {
        // Routed through the overload below so the destroy-first wrapper still applies.
        setOnDismissListener(PopupWindow.OnDismissListener { listener() })
    }

    override fun setOnDismissListener(listener: PopupWindow.OnDismissListener?) {
        // Wraps the listener so destroy runs before it; passing null still yields a wrapper that
        // destroys.
        super.setOnDismissListener(PopupWindow.OnDismissListener {
            destroy()
            listener?.onDismiss()
        })
    }

    override fun pop() {
        // Closes without the caller check in dismiss, so a programmatic pop never reaches the
        // back-pressed dispatcher.
        super.dismiss()
    }

    /**
     * Handle dismiss requests.
     *
     * When PopupWindow itself dismisses from dispatchKeyEvent or onBackInvoked,
     * the back press is forwarded to the popup's back-pressed dispatcher first.
     */
    override fun dismiss() {
        // Frame 3 is taken as the code that called dismiss; if the stack is shorter, the window
        // closes directly.
        val caller = Thread.currentThread().stackTrace.getOrNull(3)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "caller = $caller", null, "unknown_file", "unknown_method", 0)
        if (caller == null) {
            super.dismiss()
            return
        }

        // Only calls from PopupWindow's own key or back handling are forwarded to the dispatcher;
        // the window then closes either way.
        if (caller.className.startsWith(PopupWindow::class.java.name)) {
            when (caller.methodName) {
                "dispatchKeyEvent", "onBackInvoked" -> {
                    popupCtx.backPressedDispatcher.onBackPressed()
                }
            }
        }
        super.dismiss()
    }

    fun destroy() {
        rootView?.destroy()
        // Nulling the field makes a repeated call do nothing.
        rootView = null
    }

    companion object {
        /** Reflective handle to PopupWindow#setLayoutInScreenEnabled(boolean), resolved on first use. */
        private val setLayoutInScreenMethod = lazy { findLayoutInScreenMethod() }

        private fun findLayoutInScreenMethod(): Method {
            val method = PopupWindow::class.java.getDeclaredMethod(
                "setLayoutInScreenEnabled",
                Boolean::class.javaPrimitiveType!!
            )
            method.isAccessible = true
            return method
        }
    }
}
