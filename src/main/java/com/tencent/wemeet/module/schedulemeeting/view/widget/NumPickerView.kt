/*
 * A NumberPicker subclass that restyles its own text field as it is attached. Each addView
 * overload lets the platform insert the child first and then passes it to setPickerView. Only an
 * EditText child is recoloured and resized. On API levels up to P, the divider colour and height
 * are also written into NumberPicker's private fields by reflection. Each reflective helper scans
 * the declared fields for one name, sets the first match and stops, and does nothing if no field
 * has that name.
 */
package com.tencent.wemeet.module.schedulemeeting.view.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import androidx.core.content.ContextCompat
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.DisplayUtil

@WemeetModule(name = "schedule_meeting")
class NumPickerView(context: Context?, attrs: AttributeSet?) : NumberPicker(context, attrs) {
    /**
     * All three overloads are overridden so that a child is styled whichever overload attaches it,
     * and always after super has added it.
     */
    override fun addView(child: View) {
        super.addView(child)
        setPickerView(child)
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        super.addView(child, params)
        setPickerView(child)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        setPickerView(child)
    }

    private fun setPickerView(view: View) {
        if (view is EditText) {
            view.setTextColor(ContextCompat.getColor(context, R.color.tmsdk_pick_color))
            // The float textSize setter is in sp units, so this is 16sp.
            view.textSize = 16f
            // Android 9 及以下通过反射自定义分割线，其余由系统处理
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                // Both helpers act on the picker itself, not the child, so they run again for
                // every EditText that gets added.
                setNumberPickerDividerColor(this)
                setDividerHight(this)
            }
        }
    }

    private fun setNumberPickerDividerColor(numberPicker: NumberPicker) {
        val pickerFields = NumberPicker::class.java.declaredFields
        for (pf in pickerFields) {
            if (pf.name == "mSelectionDivider") {
                pf.isAccessible = true
                try {
                    // Field.set through Kotlin's index operator replaces the divider drawable with
                    // a flat colour; only IllegalAccessException is caught here.
                    pf[numberPicker] = ColorDrawable(
                        ContextCompat.getColor(
                            context,
                            R.color.tmsdk_pick_divider_color
                        )
                    )
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
                break
            }
        }
    }

    private fun setDividerHight(numberPicker: NumberPicker) {
        val pickerFields = NumberPicker::class.java.declaredFields
        for (pf in pickerFields) {
            if (pf.name == "mSelectionDividerHeight") {
                pf.isAccessible = true
                try {
                    // Any failure to write the height, including a value type the field rejects,
                    // is caught and printed, and the platform's default height stays.
                    pf[numberPicker] = DisplayUtil.dpToPx(1f)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                break
            }
        }
    }
}
