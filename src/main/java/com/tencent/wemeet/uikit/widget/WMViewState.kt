package com.tencent.wemeet.uikit.widget

/**
 * The state a uikit widget shows; value is what XML attributes and view models carry.
 */
enum class WMViewState(val value: Int) {
    STATE_NORMAL(0),
    STATE_DISABLED(1),
    STATE_LOADING(2);

    companion object {
        /**
         * An unknown number gives STATE_NORMAL.
         */
        fun fromValue(value: Int): WMViewState = values().firstOrNull { it.value == value } ?: STATE_NORMAL

        fun fromOrdinal(ordinal: Int): WMViewState = values().getOrNull(ordinal) ?: STATE_NORMAL

        fun fromInt(value: Int): WMViewState = fromValue(value)
    }
}
