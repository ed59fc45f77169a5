/*
 * Binds an NXWindow's window-level properties and events to its activity window and WindowHost.
 * Named setters change bar colors, bar icon brightness and host position. Event ids 21, 22 and 23
 * map to factories whose handlers install a back-press callback, a touch-outside listener or a
 * screen-size listener on dispatch, and remove it on dispatchLocal. create composes these bindings
 * with ViewAttributes.
 */
package com.tencent.wemeet.nxui

import android.graphics.Point
import android.os.Build
import android.view.View
import android.view.Window
import com.tencent.wemeet.nxui.internal.asActivity
import com.tencent.wemeet.sdk.appcommon.Variant
import kotlin.math.roundToInt

class NXWindowBindings(view: NXWindow) : BaseNXViewBindings<NXWindow>(view) {

    override val propertySetters: HashMap<String, VariantSetter<NXWindow>> = hashMapOf(
        "status_bar_color" to IntPropertyBinding(::setStatusBarColor),
        "navigation_bar_color" to IntPropertyBinding(::setNavigationBarColor),
        "status_bar_brightness" to IntPropertyBinding(::setStatusBarBrightness),
        "navigation_bar_brightness" to IntPropertyBinding(::setNavigationBarBrightness),
        "window_position" to VariantSetter(::setPosition),
    )

    /**
     * Ids must match what the handlers emit: 21 is sent by BackPressedCallback, 22 by the
     * touch-outside callback, 23 by the screen-size check.
     */
    override val events: Map<Long, (NXWindow, ViewBinding2.EventDispatcher) -> BaseEventHandler<NXWindow>> = hashMapOf(
        21L to { window: NXWindow, dispatcher: ViewBinding2.EventDispatcher -> BackPressEvent(window, dispatcher) },
        22L to { window: NXWindow, dispatcher: ViewBinding2.EventDispatcher -> TouchOutsideEvent(window, dispatcher) },
        23L to { window: NXWindow, dispatcher: ViewBinding2.EventDispatcher -> ScreenConstraintsEvent(window, dispatcher) }
    )

    /**
     * Null when the view's context does not resolve to an activity; every window setter then does
     * nothing.
     */
    private fun findWindow(view: View): Window? {
        return view.context.asActivity()?.window
    }

    private fun setStatusBarColor(view: NXWindow, color: Int) {
        findWindow(view)?.statusBarColor = color
    }

    private fun setNavigationBarColor(view: NXWindow, color: Int) {
        findWindow(view)?.navigationBarColor = color
    }

    /**
     * Brightness 0 sets the light-status-bar flag and any other value clears it, leaving the other
     * visibility bits as they were; below API 23 nothing changes.
     */
    private fun setStatusBarBrightness(view: NXWindow, brightness: Int) {
        if (Build.VERSION.SDK_INT >= 23) {
            findWindow(view)?.decorView?.also {
                it.systemUiVisibility = if (brightness == 0) {
                    it.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    it.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
            }
        }
    }

    /**
     * Same rule as the status bar, for the light-navigation-bar flag, which needs API 26.
     */
    private fun setNavigationBarBrightness(view: NXWindow, brightness: Int) {
        if (Build.VERSION.SDK_INT >= 26) {
            findWindow(view)?.decorView?.also {
                it.systemUiVisibility = if (brightness == 0) {
                    it.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                } else {
                    it.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                }
            }
        }
    }

    /**
     * Does nothing without a host; x and y are read as doubles from the Variant map and rounded to
     * the nearest int, e.g. 12.4 → 12 and 12.6 → 13.
     */
    private fun setPosition(view: NXWindow, position: Variant) {
        val host = view.host ?: return
        val x = position.asMap().getDouble("x")
        val y = position.asMap().getDouble("y")
        host.moveTo(x.roundToInt(), y.roundToInt())
    }

    inner class BackPressEvent(view: NXWindow, emitter: ViewBinding2.EventDispatcher) : BaseEventHandler<NXWindow>(view, emitter) {
        /**
         * Made once per handler, so dispatchLocal removes the same callback that dispatch
         * registered; it is enabled from construction and emits event 21 with a null payload.
         */
        private val backPressCallback = BackPressedCallback(emitter)

        override fun dispatch() {
            view.host?.backPressedDispatcher?.addCallback(backPressCallback)
        }
        override fun dispatchLocal() {
            backPressCallback.remove()
        }
    }

    inner class TouchOutsideEvent(view: NXWindow, emitter: ViewBinding2.EventDispatcher) : BaseEventHandler<NXWindow>(view, emitter) {
        private val payload = Variant.empty()

        /**
         * One callback instance shares one empty payload across every touch-outside emission.
         */
        private val callback: () -> Unit = { emitter.dispatch(22L, payload) }

        override fun dispatch() {
            view.host?.setTouchOutsideListener(callback)
        }

        override fun dispatchLocal() {
            view.host?.setTouchOutsideListener(null)
        }
    }

    inner class ScreenConstraintsEvent(view: NXWindow, emitter: ViewBinding2.EventDispatcher) : BaseEventHandler<NXWindow>(view, emitter) {
        /**
         * Starts at 0x0, so the first check on an attached display always emits. It survives
         * dispatchLocal, so a later dispatch emits only if the size differs from the last one
         * recorded.
         */
        private val lastSize = Point()

        override fun dispatch() {
            dispatchSizeIfChanged()

            view.screenSizeMaybeChangedListener = { dispatchSizeIfChanged() }
        }

        override fun dispatchLocal() {
            view.screenSizeMaybeChangedListener = null
        }

        private fun dispatchSizeIfChanged() {
            // A view without a display skips the check and leaves lastSize as it was.
            val display = view.display ?: return
            val oldWidth = lastSize.x
            val oldHeight = lastSize.y
            // getRealSize overwrites lastSize, so the old size is read first; e.g. 1080x2340
            // becoming 2340x1080 after rotation emits, while an unchanged size emits nothing.
            display.getRealSize(lastSize)
            if (oldWidth != lastSize.x || oldHeight != lastSize.y) {
                BindingUtils.dispatchEvent(
                    eventDispatcher, 23L,
                    Variant.ofMap(
                        "min_width" to 0.0,
                        "min_height" to 0.0,
                        "max_width" to lastSize.x.toDouble(),
                        "max_height" to lastSize.y.toDouble()
                    )
                )
            }
        }
    }

    companion object {
        fun create(view: NXWindow): ViewBinding2<NXWindow> {
            return BindingUtils.composite(NXWindowBindings(view), ViewAttributes(view))
        }
    }
}
