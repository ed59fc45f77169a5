/*
 * Holds the display state of one navigation entry: text, link, flags, an action code, a red-dot
 * path and an icon given directly or as a resource id. The two helpers turn that state into a
 * drawable and a view visibility.
 */
package com.tencent.wemeet.sdk.webview

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.tencent.wemeet.components.reddot.CommonRedDotView

class NavigationItem {
    companion object {
        /**
         * A resId of 0 means no icon and gives null without a resource lookup.
         */
        private fun loadDrawable(resources: Resources, resId: Int): Drawable? {
            return if (resId != 0) ResourcesCompat.getDrawable(resources, resId, null) else null
        }
    }

    val visibility: Int = 0
    var id: Int = 0
    var isShown: Boolean = true
    var isSelected: Boolean = false

    var label: String? = null
    var subtitle: String? = null
    var linkUrl: String? = null
    var isEnabled: Boolean = true
    var iconResId: Int = 0
    var icon: Drawable? = null
    var action: Int = 0
    var redDotPath: String? = null

    /**
     * Binds the red dot to redDotPath and gives the visibility it should take: shown only for a
     * non-empty path.
     */
    fun setRedPointVisible(redDot: CommonRedDotView?): Int {
        // A null path returns GONE without binding the view, while an empty path is still bound
        // but also gives GONE.
        val path = redDotPath ?: return View.GONE
        redDot?.setRedDotPath(path)
        return if (path.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun resolveIcon(res: Resources): Drawable? {
        // An icon set directly takes priority over iconResId.
        return this.icon ?: loadDrawable(res, this.iconResId)
    }
}
