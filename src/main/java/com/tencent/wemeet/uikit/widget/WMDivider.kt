package com.tencent.wemeet.uikit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.uikit.loader.table.TableUiConfig

/**
 * A thin line between list rows, in the theme's table separator colour (its pressed background).
 */
class WMDivider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    init {
        setBackgroundColor(TableUiConfig.data.bgColorPress)
    }
}
