package com.tencent.wemeet.sdk.event

/**
 * Shows the rooms guide dialog.
 */
class ShowGuideDialogEvent
