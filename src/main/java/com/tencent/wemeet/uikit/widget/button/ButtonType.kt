package com.tencent.wemeet.uikit.widget.button

/**
 * A button's kind; the ordinal is what the button_type attribute carries.
 */
enum class ButtonType {
    PRIMARY,
    SECONDARY;

    companion object {
        // An unknown ordinal gives PRIMARY.
        fun fromOrdinal(ordinal: Int): ButtonType = values().getOrNull(ordinal) ?: PRIMARY
    }
}
