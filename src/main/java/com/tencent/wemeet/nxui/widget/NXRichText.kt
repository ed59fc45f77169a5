/*
 * A TextView that installs a RichTextSpannableFactory and caps line counts while measuring. Its
 * companion looks up the private fields sStaticLayout on DynamicLayout and
 * mMaximumVisibleLineCount on StaticLayout by reflection, once and only when first used. If a
 * lookup fails, the error is logged and the field stays null. Every later read or write through it
 * then does nothing, and measuring proceeds as in a plain TextView.
 */
package com.tencent.wemeet.nxui.widget

import android.content.Context
import android.text.DynamicLayout
import android.text.Spannable
import android.text.StaticLayout
import android.util.AttributeSet
import android.widget.TextView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.lang.reflect.Field

/**
 * NXRichText 替换原生TextView，适用于显示复杂内容
 */
class NXRichText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  TextView(context, attrs) {
  companion object RichTextLayoutHelper {
    private val sStaticLayoutLazy: Lazy<Field?> = lazy {
      try {
        DynamicLayout::class.java.getDeclaredField("sStaticLayout")
          .apply { isAccessible = true }
      } catch (t: Throwable) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, null, t, "unknown_file", "unknown_method", 0)
        null
      }
    }

    private val maxVisibleLineCountLazy: Lazy<Field?> = lazy {
      try {
        StaticLayout::class.java.getDeclaredField("mMaximumVisibleLineCount")
          .apply { isAccessible = true }
      } catch (t: Throwable) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, null, t, "unknown_file", "unknown_method", 0)
        null
      }
    }

    private val sStaticLayoutField: Field? by sStaticLayoutLazy

    private val maxVisibleLineCountField: Field? by maxVisibleLineCountLazy

    /**
     * sStaticLayout is a static field, so it is read with a null receiver. Any failure, including
     * a missing field, gives null.
     */
    private val staticLayout: StaticLayout?
      get() = try {
        sStaticLayoutField?.get(null) as StaticLayout?
      } catch (t: Throwable) {
        null
      }

    /**
     * Exceptions from the reflective write are swallowed, so a failed cap leaves the layout's own
     * limit in place.
     */
    private fun setMaxVisibleLineCount(staticLayout: StaticLayout?, value: Int) {
      try {
        maxVisibleLineCountField?.set(staticLayout, value)
      } catch (t: Throwable) {
      }
    }
  }

  var spannable: Spannable? = null

  init {
    // The factory receives this view so the spannables it creates can refer back to it.
    setSpannableFactory(RichTextSpannableFactory(this))
  }

  // Limits the shared static layout of DynamicLayout to maxLines while measuring, then lifts the limit again
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val maxLines = maxLines
    val staticLayout = RichTextLayoutHelper.staticLayout

    // Int.MAX_VALUE is TextView's value for no line limit, so the cap is skipped then. For
    // example, with maxLines 3 the shared layout is capped at 3 for super.onMeasure and then set
    // back to Int.MAX_VALUE, not to any earlier value.
    if (maxLines != Int.MAX_VALUE && staticLayout != null) {
      setMaxVisibleLineCount(staticLayout, maxLines)
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    if (maxLines != Int.MAX_VALUE && staticLayout != null) {
      setMaxVisibleLineCount(staticLayout, Int.MAX_VALUE)
    }
  }
}
