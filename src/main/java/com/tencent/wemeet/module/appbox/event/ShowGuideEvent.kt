/*
 * Event payload that hands a GuidePopupWindow instance to its receiver.
 */
package com.tencent.wemeet.module.appbox.event

import com.tencent.wemeet.module.appbox.view.GuidePopupWindow

data class ShowGuideEvent(
    val popupWindow: GuidePopupWindow,
)
