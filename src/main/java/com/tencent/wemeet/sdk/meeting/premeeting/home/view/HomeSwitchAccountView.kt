/*
 * Wraps an inflated switch-account label: bindData sets its visibility and red-dot path from a
 * Variant map, and click listeners are handed to the inner label instead of this frame.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.binding.HomeSwitchAccountBinding

@WemeetModule(name = "app")
class HomeSwitchAccountView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
	val binding = HomeSwitchAccountBinding.inflate(LayoutInflater.from(context), this)

	fun bindData(data: Variant.Map) {
		// False gives GONE rather than INVISIBLE, so a hidden row takes no layout space.
		visibility = if (data.getBoolean("visible")) View.VISIBLE else View.GONE

		val path = data.getString("red_dot_path")
		binding.tvSwitchAccount.setRedDotPath(path)
	}

	/**
	 * The frame itself keeps no listener, so clicks register only on the label and its enlarged
	 * touch area.
	 */
	override fun setOnClickListener(l: OnClickListener?) {
		// 扩大点击热区
		binding.tvSwitchAccount.expandTouchArea(40)
		binding.tvSwitchAccount.setOnClickListener(l)
	}
}
