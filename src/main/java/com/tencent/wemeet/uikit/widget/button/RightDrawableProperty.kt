/*
 * Property delegate that puts each newly assigned drawable on the right of the button's text view;
 * the initial value passed to the constructor is not applied until an assignment happens.
 */
package com.tencent.wemeet.uikit.widget.button

import android.graphics.drawable.Drawable
import com.tencent.wemeet.ktextensions.setRightCompoundDrawablesWithIntrinsicBounds
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class RightDrawableProperty(initialValue: Drawable?, private val button: WMStatefulButton) :
    ObservableProperty<Drawable?>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Drawable?, newValue: Drawable?) {
        button.getTextView().setRightCompoundDrawablesWithIntrinsicBounds(newValue)
    }
}
