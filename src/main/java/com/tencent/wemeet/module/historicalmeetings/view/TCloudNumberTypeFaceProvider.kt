/*
 * Loads a Typeface from the app assets at the path given by the host view's fontName, creating a
 * new one on each call.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.graphics.Typeface
import com.tencent.wemeet.sdk.app.AppContextHolder

internal class TCloudNumberTypeFaceProvider(private val hostView: HistoryMeetingInfoView) : () -> Typeface {
	override fun invoke(): Typeface {
		return Typeface.createFromAsset(AppContextHolder.app.assets, hostView.fontName)
	}
}
