/*
 * Wraps one chat entry's Variant.Map with its sender, id, type and state flags; only the map can
 * be read back.
 */
package com.tencent.wemeet.module.chat.view

import com.tencent.wemeet.sdk.appcommon.Variant

class ChatItemModels {
    class ChatItem(
        private val item: Variant.Map,
        private val mSelf: Boolean,
        private val mMsgID: String,
        private val mMsgType: Int,
        private val mMsgState: Int,
        private val hasSubType: Boolean = false
    ) {

        fun getItem(): Variant.Map = item

    }
}
