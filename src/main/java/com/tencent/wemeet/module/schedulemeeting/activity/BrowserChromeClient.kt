package com.tencent.wemeet.module.schedulemeeting.activity

import android.text.method.LinkMovementMethod

/** The custom-card popup's title: its links take taps though the title itself is not clickable. */
class BrowserChromeClient : LinkMovementMethod()
