/*
 * Connects SettingTrailVideoPlayView to a property and event binding layer. String properties
 * "video_url" and "image_url" reach the view's setters through the adapters map, exposed as
 * propertySetters. Event id 10002 maps to ClickEventBinding, which installs itself as the view's
 * click listener in dispatch and removes itself in dispatchLocal. A click then sends 10002 through
 * the event dispatcher with a null Variant.
 */
package com.tencent.wemeet.module.settings.nxui

import android.view.View
import com.tencent.wemeet.nxui.BaseEventHandler
import com.tencent.wemeet.nxui.BaseNXViewBindings
import com.tencent.wemeet.nxui.StringViewProperty
import com.tencent.wemeet.nxui.ViewAttributes
import com.tencent.wemeet.nxui.ViewBinding2
import com.tencent.wemeet.nxui.then
import com.tencent.wemeet.sdk.appcommon.Variant

class SettingTrailVideoPlayViewBinding(
    view: SettingTrailVideoPlayView
) : BaseNXViewBindings<SettingTrailVideoPlayView>(view) {

    companion object Factory {
        /**
         * Composes this binding with ViewAttributes(view) using then, so callers receive one
         * combined ViewBinding2.
         */
        fun create(view: SettingTrailVideoPlayView): ViewBinding2<SettingTrailVideoPlayView> =
            SettingTrailVideoPlayViewBinding(view) then ViewAttributes(view)
    }

    private fun setVideoUrl(view: SettingTrailVideoPlayView, value: String) {
        view.setVideoUrl(value)
    }

    private fun setImageUrl(view: SettingTrailVideoPlayView, value: String) {
        view.setImageUrl(value)
    }

    /**
     * Keyed by the property name; the value passed in is forwarded unchanged to the view setter.
     */
    private val adapters =
        hashMapOf<String, StringViewProperty<SettingTrailVideoPlayView>>(
            "video_url" to StringViewProperty(::setVideoUrl),
            "image_url" to StringViewProperty(::setImageUrl),
        )

    override val propertySetters get() = adapters

    inner class ClickEventBinding(
        view: SettingTrailVideoPlayView,
        eventDispatcher: ViewBinding2.EventDispatcher
    ) : BaseEventHandler<SettingTrailVideoPlayView>(view, eventDispatcher), View.OnClickListener {
        /**
         * Once assigned, a tap on the player reaches onClick below through the view's click
         * forwarding.
         */
        override fun dispatch() {
            (view as SettingTrailVideoPlayView).onClick = this
        }

        /**
         * Clearing the listener stops the view from forwarding clicks to this handler.
         */
        override fun dispatchLocal() {
            (view as SettingTrailVideoPlayView).onClick = null
        }

        /**
         * Sends no payload; the same id is the key in the events map below.
         */
        override fun onClick(v: View?) {
            // 10002 is the click event id
            eventDispatcher.dispatch(10002L, Variant.NULLPTR)
        }
    }

    /**
     * Bound constructor reference, because ClickEventBinding is an inner class and needs this
     * binding instance.
     */
    override val events =
        mapOf<Long, (SettingTrailVideoPlayView, ViewBinding2.EventDispatcher) -> BaseEventHandler<SettingTrailVideoPlayView>>(
            10002L to this::ClickEventBinding
        )
}
