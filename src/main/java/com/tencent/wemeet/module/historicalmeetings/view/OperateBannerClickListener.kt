/*
 * Click handler that launches a coroutine in the host view's scope and, inside it, sends event
 * 178897 to the view model.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.view.View
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import kotlinx.coroutines.launch

/**
 * 在 ViewModel 协程作用域中将运营横幅的点击交给 ViewModel 处理
 */
internal class OperateBannerClickListener(private val hostView: HistoryMeetingInfoView) : (View) -> Unit {
	override fun invoke(view: View) {
		hostView.viewModelScope.launch {
			hostView.viewModel.handle(178897)
		}
	}
}
