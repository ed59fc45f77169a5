/*
 * Two item kinds, Normal (ordinal 0) and LoadMore (1); fromOrdinal throws for any other value.
 */
package com.tencent.wemeet.module.mediaprocess.view

enum class VideoDecorationItemType {
    Normal,
    LoadMore;

    companion object {
        private val all = VideoDecorationItemType.values()

        fun fromOrdinal(ordinal: Int): VideoDecorationItemType = all[ordinal]
    }
}
