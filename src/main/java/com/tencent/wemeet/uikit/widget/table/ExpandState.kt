package com.tencent.wemeet.uikit.widget.table

/**
 * Where an expandable table item's description stands: not laid out yet, fitting one line or
 * several, and for each whether the user expanded it.
 */
enum class ExpandState {
    UN_ADDED,
    SINGLE_LINE_STATE,
    SINGLE_LINE_EXPANDED_STATE,
    MULTI_LINE_STATE,
    MULTI_LINE_EXPANDED_STATE,
}
