package com.tencent.wemeet.sdk.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView whose pool of spare item views can be sized per view type.
 */
open class PoolSizeableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Keeps up to max spare views of viewType for reuse.
     */
    fun setRecycledViewPoolMaxSize(viewType: Int, max: Int) {
        recycledViewPool.setMaxRecycledViews(viewType, max)
    }
}
