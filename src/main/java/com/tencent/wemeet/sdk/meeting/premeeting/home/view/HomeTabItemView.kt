/*
 * Shows one tab as an icon, a title and a red dot. bind picks the selected or normal icon path,
 * loads that icon from the app assets and tints the whole title with a span, so calling bind again
 * with the other flag swaps the look.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.binding.HomeTabItemBinding
import com.tencent.wemeet.sdk.view.TabView

@WemeetModule(name = "app")
class HomeTabItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
    val binding = HomeTabItemBinding.inflate(LayoutInflater.from(context), this)

    fun bind(item: TabView.TabItem, selected: Boolean = false) {
        val icon = if (selected) item.selectedIcon else item.normalIcon
        binding.ivTabIcon.setImageDrawable(loadIcon(icon))
        binding.tvTitle.text = item.name.colorText(selected)
        binding.redDotView.setRedDotPath(item.redDotPath)
    }

    private fun CharSequence.colorText(selected: Boolean): SpannableString {
        val color = if (selected) Color.parseColor("#006FFF") else Color.BLACK
        val text = SpannableString(this)
        text.setSpan(ForegroundColorSpan(color), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return text
    }

    private fun loadIcon(path: String): Drawable {
        val target = if (!path.endsWith(".png") && !path.endsWith(".jpg")) "$path.png" else path
        val assetPath = if (target.startsWith("asset://")) target.replace("asset://", "") else target
        return context.assets.open(assetPath).use { Drawable.createFromStream(it, null) }
    }
}
