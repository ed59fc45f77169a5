package com.tencent.wemeet.sdk.meeting.inmeeting.container.event

/**
 * Posted when the main container lets go of its video provider; holders of that provider drop it.
 */
class ContainerDetachedEvent
