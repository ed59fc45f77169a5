package com.tencent.wemeet.sdk.event

/**
 * Asks the home screen to check for an upgrade (the home tab's name for the home page's
 * CheckUpdateEvent, one event).
 */
typealias UpgradeCheckEvent = CheckUpdateEvent
