/*
 * Property delegates for table items: after a property is assigned, each one pushes the new value
 * into a view, found either through the item or by id under the given root view. Kotlin's
 * ObservableProperty calls afterChange on every assignment, even of an equal value, but not for
 * the initial value, so a value given at construction reaches no view until it is assigned again.
 */
package com.tencent.wemeet.uikit.widget.table

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wemeet.uikit.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Values of the table items that redraw one of the item's views when they change.
 */
internal class TitleColorObservable(initial: Int, private val item: WMTableItem) : ObservableProperty<Int>(initial) {
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        item.getContentView().setTextColor(newValue)
    }
}

internal class DescColorObservable(initial: Int, private val item: WMTableItem) : ObservableProperty<Int>(initial) {
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        // The new colour is not used here; the item's updateDescVisibility is called instead.
        item.updateDescVisibility()
    }
}

/**
 * Whether the item's right arrow shows.
 */
internal class BooleanObservable(initial: Boolean, private val item: View) : ObservableProperty<Boolean>(initial) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        // GONE rather than INVISIBLE, so a hidden arrow takes no space.
        item.findViewById<View>(R.id.ivRightArrow).visibility = if (newValue) View.VISIBLE else View.GONE
    }
}

/**
 * The left icon's image as a drawable resource; 0 leaves the icon as it is.
 */
internal class DrawableResObservable(initial: Int, private val item: View) : ObservableProperty<Int>(initial) {
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        // 0 is never a valid resource id, so assigning it keeps whatever image the icon already
        // shows.
        if (newValue != 0) item.findViewById<ImageView>(R.id.leftImageIcon).setImageResource(newValue)
    }
}

internal class BackgroundResObservable(initial: Int, private val item: View) : ObservableProperty<Int>(initial) {
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        if (newValue != 0) item.findViewById<ImageView>(R.id.leftImageIcon).setBackgroundResource(newValue)
    }
}

internal class LeftIconResDrawableProperty(initial: Int, private val item: View) : ObservableProperty<Int>(initial) {
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        if (newValue != 0) item.findViewById<ImageView>(R.id.leftImageIcon).setImageResource(newValue)
    }
}

internal class TableTitleColorProperty(initial: Int, private val item: View) : ObservableProperty<Int>(initial) {
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        // Found by id under the root view, unlike TitleColorObservable, which goes through the
        // item.
        item.findViewById<TextView>(R.id.tvContentTitle).setTextColor(newValue)
    }
}
