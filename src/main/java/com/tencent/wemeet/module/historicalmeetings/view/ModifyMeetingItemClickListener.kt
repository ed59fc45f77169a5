/*
 * Sends event 257407183 with a map holding only the id taken from the constructor's map; the
 * tapped position and button are ignored, so each instance serves one menu entry.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface

/**
 * 点击菜单项时，将对应的 id 交给 ViewModel 处理
 */
internal class ModifyMeetingItemClickListener(
	private val hostView: HistoryMeetingInfoView,
    private val map: Variant.Map
) : (View, Int, ActionSheetInterface.ActionSheetButton) -> Unit {
	override fun invoke(
		view: View,
		position: Int,
		button: ActionSheetInterface.ActionSheetButton
	) {
		hostView.viewModel.handle(
			257407183,
			Variant.ofMap("id" to map.getInt("id"))
		)
	}
}
