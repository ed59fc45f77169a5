package com.tencent.wemeet.sdk.meeting

/**
 * Posted (sticky) when floating tips fade out: the in-meeting screen's animation layer starts its
 * flying-dot animation from the tips' [anchor].
 */
class AnchorEvent(private val anchor: AnchorRect) {
    fun activatedLayer(): AnchorRect = anchor
}
