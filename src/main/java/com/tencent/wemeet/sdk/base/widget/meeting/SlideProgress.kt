/*
 * Immutable holder for a single Float progress value, with no logic.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

class SlideProgress(val progress: Float)
