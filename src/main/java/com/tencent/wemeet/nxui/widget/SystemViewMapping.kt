/*
 * Registers the built-in view types under "system." keys. Each key pairs a view constructor with
 * the companion factory that builds its bindings, both handed to viewCreator. The three text-like
 * types (system.text, system.rich_text and system.text_field) share NXTextBindings.create with
 * different view classes. Plain text uses the platform TextView directly.
 */
package com.tencent.wemeet.nxui.widget

import android.view.View
import android.widget.TextView
import com.tencent.wemeet.nxui.NXViewCreator
import com.tencent.wemeet.nxui.ViewMappingProvider
import com.tencent.wemeet.nxui.NXWindowBindings
import com.tencent.wemeet.nxui.NXWindow
import com.tencent.wemeet.nxui.NXInteractionView
import com.tencent.wemeet.nxui.NXGestureDetectorView
import com.tencent.wemeet.nxui.NXInteractionContainerBindings
import com.tencent.wemeet.nxui.NXGestureDetectorViewBindings
import com.tencent.wemeet.nxui.viewCreator

/**
 * 内置类型的View注册
 */
internal object SystemViewMapping : ViewMappingProvider {
    /**
     * The map is declared with get() = mapOf, so every read builds a new map and new creator
     * objects.
     */
    override val viewMapping: Map<String, NXViewCreator<out View>>
        get() = mapOf(
            "system.window" to viewCreator(
                ::NXWindow,
                NXWindowBindings.Companion::create
            ),
            "system.interaction_container" to viewCreator(
                ::NXInteractionView,
                NXInteractionContainerBindings.Companion::create
            ),
            "system.gesture_detector_view" to viewCreator(
                ::NXGestureDetectorView,
                NXGestureDetectorViewBindings.Companion::create
            ),
            "system.shadow" to viewCreator(
                ::NXShadow,
                ShadowPropertyBinder.Companion::create
            ),
            "system.image" to viewCreator(
                ::NXImageView,
                NXImageBindings.Companion::create
            ),
            "system.text" to viewCreator(
                ::TextView,
                NXTextBindings.Companion::create
            ),
            "system.rich_text" to viewCreator(
                ::NXRichText,
                NXTextBindings.Companion::create
            ),
            "system.text_field" to viewCreator(
                ::NXEditText,
                NXTextBindings.Companion::create
            )
        )
}
