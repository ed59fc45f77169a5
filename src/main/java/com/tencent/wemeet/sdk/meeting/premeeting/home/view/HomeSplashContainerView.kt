/*
 * Hosts a splash view whose behaviour lives in a view model found through the MVVMViewGroup
 * metadata. Each setter logs at level 6 and then forwards its argument to that view model as a
 * one-entry Variant map, with the action code passed to handle telling the two apart.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class HomeSplashContainerView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) :
	FrameLayout(context, attrs, defStyleAttr), MVVMViewGroup {

	override val viewModelMetadata get() = ViewModelMetadata.of(312)

	/**
	 * Action 0 carries the flag under from_loading, and action 1 below carries a layout id under
	 * empty_id, so the codes and keys must match what the view model reads.
	 */
	fun setAmsRequest(isFromLoading: Boolean) {
		LoggerHolder.log(6, LogTag.DEFAULT.name, "showSPlashAms = $isFromLoading", null, "unknown_file", "unknown_method", 0)
		getViewModel().handle(0, Variant.ofMap("from_loading" to isFromLoading))
	}
	fun setEmptyAdLocation(emptyLayoutId: Int) {
		LoggerHolder.log(6, LogTag.DEFAULT.name, "setEmptyAdLocation", null, "unknown_file", "unknown_method", 0)
		getViewModel().handle(1, Variant.ofMap("empty_id" to  emptyLayoutId))
	}
}
