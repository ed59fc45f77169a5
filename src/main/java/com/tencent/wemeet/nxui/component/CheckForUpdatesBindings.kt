/*
 * Connects a CheckForUpdatesView to the NX binding framework. The "text" property sets the view's
 * button label, and event id 10001 installs a click handler that reports taps to the event
 * dispatcher. The companion's create combines these bindings with the generic ViewAttributes into
 * one ViewBinding2.
 */
package com.tencent.wemeet.nxui.component

import android.view.View
import com.tencent.wemeet.nxui.BaseEventHandler
import com.tencent.wemeet.nxui.BaseNXViewBindings
import com.tencent.wemeet.nxui.BindingUtils
import com.tencent.wemeet.nxui.ViewBinding2
import com.tencent.wemeet.nxui.StringViewProperty
import com.tencent.wemeet.nxui.ViewAttributes
import com.tencent.wemeet.sdk.appcommon.Variant

class CheckForUpdatesBindings(view: CheckForUpdatesView) : BaseNXViewBindings<CheckForUpdatesView>(view) {
    override val propertySetters: Map<String, StringViewProperty<CheckForUpdatesView>>
        get() = setters

    private val setters: HashMap<String, StringViewProperty<CheckForUpdatesView>> = hashMapOf(
        "text" to StringViewProperty(::setText),
    )

    /**
     * The key 10001L must match the id that OnClickBinding dispatches, so the event the framework
     * subscribes to is the one it receives.
     */
    override val events: Map<Long, (CheckForUpdatesView, EventDispatcher) -> BaseEventHandler<CheckForUpdatesView>> = mapOf(
        10001L to { v, d -> OnClickBinding(v, d) },
    )

    private fun setText(view: CheckForUpdatesView, value: String) {
        view.setText(value)
    }

    inner class OnClickBinding(
        view: CheckForUpdatesView,
        eventDispatcher: EventDispatcher
    ) : BaseEventHandler<CheckForUpdatesView>(view, eventDispatcher), View.OnClickListener {

        /**
         * Setting this handler as the view's onClick is what lets button taps reach the
         * dispatcher. After dispatchLocal clears it, taps are still tracked by the view but no
         * longer reported.
         */
        override fun dispatch() {
            view.onClick = this
        }

        override fun dispatchLocal() {
            view.onClick = null
        }

        override fun onClick(view: View) {
            eventDispatcher.dispatch(10001L, Variant.NULLPTR)
        }
    }

    companion object {
        fun create(view: CheckForUpdatesView): ViewBinding2<CheckForUpdatesView> {
            return BindingUtils.composite(
                CheckForUpdatesBindings(view),
                ViewAttributes(view),
            )
        }
    }
}
