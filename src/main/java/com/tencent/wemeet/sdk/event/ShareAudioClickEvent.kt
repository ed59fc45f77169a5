package com.tencent.wemeet.sdk.event

/**
 * The share-audio switch of the floating share window was tapped.
 */
class ShareAudioClickEvent
