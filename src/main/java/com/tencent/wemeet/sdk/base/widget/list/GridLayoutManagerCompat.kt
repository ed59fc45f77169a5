package com.tencent.wemeet.sdk.base.widget.list

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * The grid of the together-mode scene lists (portrait).
 */
open class GridLayoutManagerCompat(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
    GridLayoutManager(context, spanCount, orientation, reverseLayout)
