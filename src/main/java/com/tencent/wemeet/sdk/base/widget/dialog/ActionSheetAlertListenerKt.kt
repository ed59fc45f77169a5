package com.tencent.wemeet.sdk.base.widget.dialog

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.onAction

// The alert actions, numbered as the native dialog reports its buttons.
internal fun StatefulViewModel.UIActionListener.onNegative() = onAction(this, 0)

internal fun StatefulViewModel.UIActionListener.onNeutral() = onAction(this, 1)

internal fun StatefulViewModel.UIActionListener.onPositive() = onAction(this, 2)
