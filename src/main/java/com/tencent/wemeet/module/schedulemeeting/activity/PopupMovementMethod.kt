package com.tencent.wemeet.module.schedulemeeting.activity

import android.text.method.LinkMovementMethod

/** The custom-card popup's subtitle: its links take taps though the subtitle itself is not clickable. */
class PopupMovementMethod : LinkMovementMethod()
