/*
 * ComponentListener passed to ProcessInitializer.initialize, declaring no members of its own.
 */
package com.tencent.wemeet.components.webcore.config

import com.tencent.wemeet.app.startup.ComponentListener

class X5UpdateCallback : ComponentListener
