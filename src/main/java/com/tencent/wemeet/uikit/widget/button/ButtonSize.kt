package com.tencent.wemeet.uikit.widget.button

/**
 * A push button's size; the ordinal is what the push_button_size attribute carries.
 */
enum class ButtonSize {
    SMALL,
    MEDIUM,
    LARGE;

    companion object {
        // An unknown ordinal gives MEDIUM.
        fun fromOrdinal(ordinal: Int): ButtonSize = values().getOrNull(ordinal) ?: MEDIUM
    }
}
