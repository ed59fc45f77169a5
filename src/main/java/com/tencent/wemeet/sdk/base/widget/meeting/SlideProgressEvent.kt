/*
 * Posted on EventBus by MeetingPanelStackContainer's 1-to-0 slide animation, carrying each changed
 * progress.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

class SlideProgressEvent(val progress: Float)
