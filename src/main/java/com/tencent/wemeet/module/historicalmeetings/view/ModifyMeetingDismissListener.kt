/*
 * Action sheet callback that only dismisses the given sheet with animation, ignoring the view,
 * position and button it receives.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.view.View
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface

internal class ModifyMeetingDismissListener(private val actionSheet: ActionSheetInterface) : (View, Int, ActionSheetInterface.ActionSheetButton) -> Unit {
	override fun invoke(
		view: View,
		position: Int,
		button: ActionSheetInterface.ActionSheetButton
	) {
		actionSheet.dismissAnimated()
	}
}
