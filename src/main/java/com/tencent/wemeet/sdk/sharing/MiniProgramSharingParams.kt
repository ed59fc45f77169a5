/*
 * Immutable value holder with data-class equality for mini program sharing fields, including a
 * ShareImage cover.
 */
package com.tencent.wemeet.sdk.sharing

data class MiniProgramSharingParams(
    val webPageUrl: String,
    val title: String,
    val desc: String,
    val isSecretMessage: Boolean,
    val activityId: String,
    val coverImage: ShareImage,
    val isWeChatOpenSdkPreview: Boolean,
    val path: String
)
