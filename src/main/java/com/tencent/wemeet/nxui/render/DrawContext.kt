/*
 * DrawContext is an empty class passed to DrawOperation.draw and onDraw; it holds no state.
 */
package com.tencent.wemeet.nxui.render

class DrawContext
