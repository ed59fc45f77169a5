package com.tencent.wemeet.app.x5core

/** Listens to an X5 core update while it runs. */
interface BrowserChromeClient
