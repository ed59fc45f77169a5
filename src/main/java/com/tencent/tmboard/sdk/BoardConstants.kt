/*
 * Holds board type codes; only NORMAL is readable outside, through normal.
 */
package com.tencent.tmboard.sdk

class BoardConstants {
    object BoardType {
        private const val NORMAL = 1
        private const val DRAW = 2
        private const val ERASE = 3

        val normal: Int
            get() = NORMAL
    }
}
