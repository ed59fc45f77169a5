package com.tencent.wemeet.sdk.event

/**
 * Asks the home screen to check for an upgrade.
 */
class UpgradeCheckEvent
