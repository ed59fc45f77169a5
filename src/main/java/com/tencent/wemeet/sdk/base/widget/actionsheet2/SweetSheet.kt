/*
 * Facade for an action sheet attached to a parent layout. It stores settings and forwards show,
 * hide and child changes to a replaceable Delegate that does the real work. Calls made with no
 * delegate either log an error or do nothing. apply pushes the stored settings into the delegate
 * and attaches it to the parent, so it must follow setDelegate.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet2

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

open class SweetSheet(parentVG: RelativeLayout) {

    interface SheetListener {
        fun onOpen()
        fun onClose()
    }

    //用于判断扩展项的状态
    enum class Status {
        SHOW, //显示
        SHOWING, //正在显示
        DISMISS, //隐藏
        DISMISSING //正在隐藏
    }

    interface SheetMarker

    //代理，用于替换不同的展现效果
    private var delegate: Delegate? = null

    //数据
    private var items: List<Any>? = null

    private var marker: SheetMarker? = null

    //设置显示图层的父类
    private var parentView: ViewGroup

    //背景效果
    private var background: SheetBackground = DimSheetBackground()

    private var enabled = true

    //监听对象
    private var dismissListener: SheetListener? = null


    init {
        this.parentView = parentVG
    }

    /**
     * Background and enabled state are set before attaching; items go last, together with the
     * caller's index.
     */
    fun apply(index: Int) {
        delegate?.apply {
            setSheetBackground(background)
            setSheetEnabled(enabled)
        }
        delegate?.attachTo(parentView)
        marker?.let { delegate?.setSheetMarker(it) }
        dismissListener?.let { delegate?.setSheetListener(it) }
        items?.let {
            delegate?.setItems(it, index)
        }
    }

    //注册一个代理侦听
    open fun setDelegate(delegate: Delegate?) {
        this.delegate = delegate
    }

    //给sheetItem设置监听器
    fun setListener(listener: SheetListener?) {
        // Without a delegate, the listener is held here and handed over later by apply.
        if (delegate != null) {
            delegate?.setSheetListener(listener)
        } else {
            this.dismissListener = listener
        }
    }

    //显示
    fun show() {
        if (delegate != null) {
            delegate!!.show()
        } else {
            Log.e("SweetSheet", "you must setDelegate before")
        }
    }

    //隐藏
    fun dismiss(animate:Boolean = false) {
        if (delegate != null) {
            delegate!!.dismiss(animate)
        } else {
            Log.e("SweetSheet", "you must setDelegate before")
        }
    }

    fun hide(){
        if (delegate != null) {
            delegate!!.hide()
        } else {
            Log.e("SweetSheet", "you must setDelegate before")
        }
    }

    val isShowing: Boolean
        get() {
            // True while showing or fully shown, and false when there is no delegate.
            return delegate?.status?.let { it == Status.SHOW || it == Status.SHOWING } ?: false
        }

    fun addChildren(children: List<View>, index: Int) {
        // Silently ignored when no delegate is set.
        delegate?.addChildren(children, index)
    }

    fun removeChildren(children: List<View>, index: Int) {
        delegate?.removeChildren(children, index)
    }

    fun setCancelable(cancelable:Boolean){
        delegate?.let { it.setCancelable(cancelable) }
    }

    fun updateUI(data: Variant) {
        delegate?.updateUI(data)
    }

    fun reset() {
        // Because the delegate is cleared first, setListener then clears the held listener rather
        // than the old delegate's.
        this.setDelegate(null)
        this.setListener(null)
    }

    fun logStatus() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$delegate", null, "unknown_file", "unknown_method", 0)
        delegate?.logStatus()
    }
}
