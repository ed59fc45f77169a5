package com.tencent.wemeet.sdk.event

/**
 * Asks the guide screen to show the system push permission dialog.
 */
class ApplySystemPushDialogEvent
