package com.tencent.wemeet.components.webcore.embedded.elements

import com.tencent.wemeet.components.webcore.embedded.ElementAttributes

/** The element behind the page's <tm-audio> tag, played by the web video player. */
class WebTmAudioElement(attributes: ElementAttributes? = null) : WebVideoPlayerElement(attributes)
