package com.tencent.wemeet.sdk.event

/**
 * Asks the home screen to show the system push permission dialog.
 */
class SystemPushDialogEvent
