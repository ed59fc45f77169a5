package com.tencent.wemeet.sdk.base.widget.list

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A list laid out in one row by default (the together-mode scene lists in landscape).
 */
open class HorizontalLayoutManager @JvmOverloads constructor(
    context: Context,
    orientation: Int = RecyclerView.HORIZONTAL,
    reverseLayout: Boolean = false
) :
    LinearLayoutManager(context, orientation, reverseLayout)
