package com.tencent.wemeet.sdk.uikit.recycleview

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A vertical grid of spanCount columns for the uikit's lists.
 */
class GridLayoutManagerWrapper(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount)
