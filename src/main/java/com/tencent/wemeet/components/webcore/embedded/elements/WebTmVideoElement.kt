package com.tencent.wemeet.components.webcore.embedded.elements

import com.tencent.wemeet.components.webcore.embedded.ElementAttributes

/** The element behind the page's <tm-video> tag, played by the web video player. */
class WebTmVideoElement(attributes: ElementAttributes? = null) : WebVideoPlayerElement(attributes)
