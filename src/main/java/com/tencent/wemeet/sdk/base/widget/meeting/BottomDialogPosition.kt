/*
 * Immutable holder for a single Int value, bottomDialogLeft, with no logic.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

class BottomDialogPosition(val bottomDialogLeft: Int)
