package com.tencent.wemeet.sdk.uikit.recycleview

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A vertical grid with a fixed number of columns, whatever the width.
 */
class FixedColumnLayoutManager(context: Context, columnCount: Int) : GridLayoutManager(context, columnCount)
