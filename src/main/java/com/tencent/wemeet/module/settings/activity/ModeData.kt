/*
 * Holds a display title paired with an integer scope value.
 */
package com.tencent.wemeet.module.settings.activity

data class ModeData(
        val title: String,
        val scope: Int
)
