package com.tencent.wemeet.module.screenshare.view.whiteboard

/** One colour of the brush bubble, a plain RGB value; chosen marks the current colour. */
class BrushColorBean(val color: Int, var chosen: Boolean = false)

/** One stroke width of the brush bubble. */
class BrushThicknessBean(val thickness: Int, var chosen: Boolean = false)

/** One pen type of the brush bubble (1 mark, 2 highlight, 9 vanish), with its label and red dot. */
class BrushTypeBean(val type: Int, val label: String, val redDotPath: String, var chosen: Boolean = false)
