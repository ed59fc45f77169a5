package com.tencent.wemeet.module.chat.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces around each emoji cell. [spaces] holds pixel sizes under "top_space", "bottom_space",
 * "left_space" and "right_space" (a missing or non-number entry counts as 0). Without
 * [includeEdge] the first row gets no top space and the first column no left space.
 */
class EmojiItemDecoration(
  private val spanCount: Int,
  private val spaces: Map<String, Any?>,
  private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

  private fun space(key: String): Int = (spaces[key] as? Number)?.toInt() ?: 0

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val position = parent.getChildAdapterPosition(view)
    if (position == RecyclerView.NO_POSITION || spanCount <= 0) {
      outRect.set(0, 0, 0, 0)
      return
    }
    val firstRow = position < spanCount
    val firstColumn = position % spanCount == 0
    outRect.top = if (!includeEdge && firstRow) 0 else space("top_space")
    outRect.left = if (!includeEdge && firstColumn) 0 else space("left_space")
    outRect.right = space("right_space")
    outRect.bottom = space("bottom_space")
  }
}
