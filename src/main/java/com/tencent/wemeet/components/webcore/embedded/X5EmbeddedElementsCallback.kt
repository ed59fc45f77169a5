/*
 * Empty ComponentListener holding the X5EmbeddedElements it was given.
 */
package com.tencent.wemeet.components.webcore.embedded

import com.tencent.wemeet.app.startup.ComponentListener

internal class X5EmbeddedElementsCallback(private val elements: X5EmbeddedElements) : ComponentListener
