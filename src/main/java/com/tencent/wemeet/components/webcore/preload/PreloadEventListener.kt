package com.tencent.wemeet.components.webcore.preload

import com.tencent.wemeet.app.startup.ComponentListener

/**
 * Describe：预加载事件监听
 *
 */
class PreloadEventListener : ComponentListener
