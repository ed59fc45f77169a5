/*
 * Declares the Kotlin entry points of the native whiteboard library. Every member is external with
 * no Kotlin body, so the native library must be loaded first, as FlutterWhiteBoardView's
 * constructor does with System.loadLibrary. In this code the board is opened with openBoard before
 * initWhiteBoardSurface, and touch goes through the tapMultiFingers calls. UpdateCooperationData
 * is polled every 100 ms on the main thread, and releaseWhiteBoardSurface comes before closeBoard
 * on teardown.
 */
package com.tencent.tmboard.sdk.util

import android.graphics.Bitmap
import android.view.Surface
import android.view.View
import com.tencent.tmboard.sdk.text.TextInfo

object JniUtil {

    // Open the whiteboard
    external fun openBoard(type: Int)

    external fun startWhiteboardEngine()

    external fun stopWhiteboardEngine()

    /**
     * Called by both views with pixel dimensions and the display density. VideoTextureView passes
     * the full screen size rather than the surface size.
     */
    external fun initWhiteBoardSurface(s: Surface, width: Int, height: Int, density: Float)

    /**
     * FlutterWhiteBoardView passes the view's left and top offsets in its parent together with the
     * new surface size.
     */
    external fun updateWhiteboardConfig(s: Surface, l: Int, t: Int, w: Int, h: Int, density: Float)

    external fun initWhiteBoardView(whiteBoardView: View, width: Int, height: Int, bitmap: Bitmap)

    external fun enableOfflineGpuSurface(enbale: Boolean)

    external fun tapDown(x: Float, y: Float)

    external fun tapMoved(x: Float, y: Float)

    external fun tapUp(x: Float, y: Float)

    external fun tapMultiFingersDown(x: Float, y: Float, id: Int)

    /**
     * The three arrays are parallel and hold one entry per pointer in the event, in pointer index
     * order.
     */
    external fun tapMultiFingersMoved(x: FloatArray, y: FloatArray, id: IntArray)

    external fun tapMultiFingersUp(x: Float, y: Float, id: Int)



    external fun addImageByPath(path: String, posX: Float, posY: Float, imgWidth: Int, imgHeight: Int)

    external fun scaleImage(posX: Float, posY: Float, imgWidth: Int, imgHeight: Int)

    external fun updateBitmap(width: Int, height: Int, bitmap: Bitmap)

    // 增加黑板页
    external fun insertBoardTab(position: Int)

    // 删除黑板页
    external fun deleteBoardTab(positon: Int)

    // 选择黑板页
    external fun selectBoardTab(position: Int)

    // 刷新视图
    external fun updateViewRender()

    external fun resetBoard()

    /**
     * needPostMessage is passed as true when the surface is destroyed.
     */
    external fun closeBoard(needPostMessage: Boolean)

    // End edit for text tool
    external fun endEditText()

    // 开始编辑该位置的文字
    external fun enterEditText(x: Float, y: Float): TextInfo

    external fun editingText(texts: Array<String>, x: Float, y: Float)

    // Draw text in position x,y
    external fun drawText(text: String, posX: Float, posY: Float)

    // Get current text color
    external fun getTextFontColor(): Int

    // Get current text size
    external fun getTextFontSize(): Float

    // Get text style
    external fun getTextFontStyle(): Int


    // Get current tool type
    external fun getToolType(): Int

    external fun setBackgroundBitmap(bitmap: Bitmap, bitmap_width: Int, bitmap_height: Int)

    external fun getBitmapByPosition(bitmap: Bitmap, position: Int)

    external fun getCurrentBoardTab(): Int

    external fun getWrittenBoardTabArray(): IntArray

    external fun sendWhiteBoardData()

    external fun openCooperatorBoard(type: Int, uInt64: Long)

    external fun dynamicSendViewData()

    external fun UpdateCooperationData()


    external fun updateBitmapByPosition(width: Int, height: Int, bitmap: Bitmap, position: Int)

    external fun getIsSpeedDevice(): Boolean


    external fun recycleCanvas()

    external fun recycleBitmap()

    external fun addCanvasLayer(bitmap: Bitmap)

    external fun deleteCanvasLayer()

    external fun checkSupportPartialRedraw(): Boolean

    external fun setPartialEraseEnabled(enabled: Boolean)

    external fun setFontLibPath(path: String)

    external fun initConfiguration(airaScreenWidth: Int, airaScreenHeight: Int, density: Float)

    /**
     * Called from a Timer thread, not the main thread, by PenSpeedReleaseTask.
     */
    external fun releasePenSpeedCanvas()

    external fun setHightLighterMfEnabled(enabled: Boolean)

    external fun releaseWhiteBoardSurface()

    external fun setBackgroundColor(color: Int)
}
