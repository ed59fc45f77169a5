/*
 * Immutable holder for one Int value, slideResult, with no logic.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

class SlideResult(val slideResult: Int)
