/*
 * A row view that inflates its own binding into itself and forwards text, tag, text color,
 * background and click listeners to the binding's info text, cancel icon and root layout. The bg
 * property keeps the last background resource id and applies it at once. cancelBtnVisible reads
 * and writes the cancel icon's visibility.
 */
package com.tencent.wemeet.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.databinding.ExpandableInfoBinding

/**
 * 多人房间会场信息展示容器
 */
class ExpandableInfoContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * ExpandableInfoBinding.inflate 用来生成布局
     * LayoutInflater.from(context) - 获取一个布局填充器（LayoutInflater），用于将XML布局文件转换为实际的View对象。 根级别的 XML 布局属性将被解析并应用到结果视图上。
     */
    private val binding = ExpandableInfoBinding.inflate(LayoutInflater.from(context), this, true)

    fun setText(text: CharSequence) {
        binding.tvMultiMeetingRoomInfo.text = text
    }

    /**
     * The value is stored under tagId on the info text and is not shown. View.setTag(int, Object)
     * throws IllegalArgumentException unless tagId is an application resource id.
     */
    fun setTextTag(tagId: Int, text: CharSequence) {
        binding.tvMultiMeetingRoomInfo.setTag(tagId, text)
    }

    /**
     * colorRes is a color resource id, resolved against this view's context. It is not an ARGB
     * value.
     */
    fun setTextColor(colorRes: Int) {
        binding.tvMultiMeetingRoomInfo.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    fun setBackgroundRes(bgResId: Int) {
        binding.rootLayout.background = ContextCompat.getDrawable(context, bgResId)
    }

    /** The drawable resource of the row's background, set as [setBackgroundRes] does. */
    var bg: Int = 0
        set(value) {
            // The field is stored before the drawable is applied. Setting the same id again still
            // reloads the drawable.
            field = value
            setBackgroundRes(value)
        }

    var cancelBtnVisible: Boolean
        get() = binding.ivMultiCancelMeetingRoom.visible
        set(value) {
            // An unchanged value returns early, so setVisible is called only on a real change.
            if (value == binding.ivMultiCancelMeetingRoom.visible) return
            binding.ivMultiCancelMeetingRoom.setVisible(value)
        }

    fun setCancelListener(onClickListener: OnClickListener) {
        binding.ivMultiCancelMeetingRoom.setOnThrottleClickListener(onClickListener)
    }

    fun setClickInfoListener(onClickListener: OnClickListener) {
        binding.tvMultiMeetingRoomInfo.setOnThrottleClickListener(onClickListener)
    }
}
