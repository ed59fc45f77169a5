package com.tencent.wemeet.uikit.uiutil

import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.tencent.wemeet.uikit.theme.ThemeAware
import com.tencent.wemeet.uikit.widget.ViewStateHolder
import com.tencent.wemeet.uikit.widget.WMViewState
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The text of a TextView, looked up when first used.
 */
open class TextDelegate(private val view: () -> TextView) : ReadWriteProperty<Any?, CharSequence> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): CharSequence = view().text

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: CharSequence) {
        view().text = value
    }
}

/**
 * The hint of a TextView (an EditText's placeholder).
 */
class HintTextDelegate(private val view: () -> TextView) : ReadWriteProperty<Any?, CharSequence> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): CharSequence = view().hint ?: ""

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: CharSequence) {
        view().hint = value
    }
}

/**
 * A widget's string setting (an icon key, say): a change restyles the holder.
 */
class StringProperty(private val holder: () -> ThemeAware) : ReadWriteProperty<Any?, String> {
    private var value = ""

    override fun getValue(thisRef: Any?, property: KProperty<*>): String = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        if (this.value == value) return
        this.value = value
        holder().refresh()
    }
}

/**
 * The text of a TextView; onChanged runs after each change (to relayout a popup, say).
 */
class TextProperty(private val view: () -> TextView, private val onChanged: () -> Unit) :
    ReadWriteProperty<Any?, CharSequence> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): CharSequence = view().text

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: CharSequence) {
        view().text = value
        onChanged()
    }
}

/**
 * The text of a TextView that is never wider than maxWidth px.
 */
class MaxWidthTextProperty(private val maxWidth: Int, private val view: () -> TextView) : TextDelegate(view) {
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: CharSequence) {
        view().maxWidth = maxWidth
        super.setValue(thisRef, property, value)
    }
}

/**
 * Whether a view is shown: true VISIBLE, false GONE.
 */
class RightBooleanProperty(private val view: () -> View) : ReadWriteProperty<Any?, Boolean> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = view().visibility == View.VISIBLE

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        view().visibility = if (value) View.VISIBLE else View.GONE
    }
}

/**
 * Whether a group of views is shown; reads answer for the first of them.
 */
class BooleanDelegate(private val views: () -> List<View>) : ReadWriteProperty<Any?, Boolean> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
        views().firstOrNull()?.visibility == View.VISIBLE

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        views().forEach { it.visibility = if (value) View.VISIBLE else View.GONE }
    }
}

/**
 * The icon of an ImageView, named by its drawable resource; "" clears it.
 */
class IconButtonProperty(private val view: () -> ImageView) : ReadWriteProperty<Any?, String> {
    private var name = ""

    override fun getValue(thisRef: Any?, property: KProperty<*>): String = name

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        name = value
        val imageView = view()
        val resId = if (value.isEmpty()) 0 else {
            imageView.resources.getIdentifier(value, "drawable", imageView.context.packageName)
        }
        if (resId != 0) imageView.setImageResource(resId) else imageView.setImageDrawable(null)
    }
}

/**
 * The click listener of a view; reads give the last one set.
 */
class ClickListenerDelegate(private val view: () -> View) : ReadWriteProperty<Any?, View.OnClickListener?> {
    private var listener: View.OnClickListener? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): View.OnClickListener? = listener

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: View.OnClickListener?) {
        listener = value
        view().setOnClickListener(value)
    }
}

/**
 * The dismiss listener of a popup window.
 */
class DismissListenerProperty(private val popup: () -> PopupWindowHolder) :
    ReadWriteProperty<Any?, PopupWindow.OnDismissListener?> {
    private var listener: PopupWindow.OnDismissListener? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): PopupWindow.OnDismissListener? = listener

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: PopupWindow.OnDismissListener?) {
        listener = value
        popup().setOnDismissListener(value)
    }
}

/**
 * Something that owns a PopupWindow and passes its dismiss listener on.
 */
interface PopupWindowHolder {
    fun setOnDismissListener(listener: PopupWindow.OnDismissListener?)
}

/**
 * A widget's WMViewState: a change is handed to the holder to redraw.
 */
class ViewStateDelegate(private val holder: () -> ViewStateHolder) : ReadWriteProperty<Any?, WMViewState> {
    private var state = WMViewState.STATE_NORMAL

    override fun getValue(thisRef: Any?, property: KProperty<*>): WMViewState = state

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: WMViewState) {
        if (state == value) return
        state = value
        holder().onViewStateChanged(value)
    }
}
