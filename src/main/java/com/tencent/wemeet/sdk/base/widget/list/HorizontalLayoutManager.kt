package com.tencent.wemeet.sdk.base.widget.list

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A linear list, in rows one under another unless the caller asks for one row (the together-mode
 * scene lists in landscape pass HORIZONTAL; the member search results take the default).
 */
open class HorizontalLayoutManager @JvmOverloads constructor(
    context: Context,
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false
) :
    LinearLayoutManager(context, orientation, reverseLayout)
