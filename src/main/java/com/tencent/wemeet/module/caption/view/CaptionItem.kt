package com.tencent.wemeet.module.caption.view

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * One caption sentence as the caption view shows it. translatedSentence holds the piece last
 * appended to msg for seId, so a later update of that seId rewrites only that piece.
 */
class CaptionItem(
    var seId: String,
    var msg: String,
    var isVisible: Boolean,
    var isTarget: Boolean,
    var userInfo: Variant.Map,
    var translatedSentence: String?,
    var isEnd: Boolean
)
