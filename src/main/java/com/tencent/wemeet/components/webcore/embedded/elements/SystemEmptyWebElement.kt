package com.tencent.wemeet.components.webcore.embedded.elements

import com.tencent.wemeet.components.webcore.embedded.ElementAttributes
import com.tencent.wemeet.components.webcore.embedded.TmEmbeddedElement

/**
 * Stands for a core element the web view could not take: it has no methods, and destroying it
 * destroys the core object.
 */
class SystemEmptyWebElement(attributes: ElementAttributes?) : TmEmbeddedElement(attributes)
