/*
 * BrowserChromeClient registered with ActivityResultListener when an x5 update starts; declares no
 * members.
 */
package com.tencent.wemeet.components.webcore.config

import com.tencent.wemeet.app.x5core.BrowserChromeClient

class X5UpdateListener : BrowserChromeClient
