/*
 * A clickable settings row that inflates its own binding, which holds a title, content text, a
 * right arrow and right-side text. The init block reads the content colour from XML attributes,
 * and onFinishInflate applies it. Clicks on the root are forwarded to whatever action
 * setOnClickAction last stored, and that field is read at click time, so the action may be set
 * before or after inflation. The right text has its own click callback, separate from the row's.
 */
package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.databinding.PersonalMeetingSettingItemBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "settings")
class PersonalMeetingSettingItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is inflated with this layout as its parent, so the row's child views come from
     * the layout resource.
     */
    private val binding: PersonalMeetingSettingItemBinding = PersonalMeetingSettingItemBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * This stays null until setOnClickAction is called. A click before then does nothing.
     */
    private var onClickAction: (() -> Unit)? = null

    private var itemTitleDefault = ""
    private var mContent = ""
    private var itemContentColor: Int = 0
    fun setItemTitle(title: String) {
        binding.itemTitle.text = title
    }

    fun setItemContent(content: String) {
        binding.itemContent.text = content
    }

    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.TMSDKPersonalMeetingSettingItemView)
        // If the XML does not set the attribute, the SDK colour resource is used instead.
        itemContentColor = typeArray.getColor(
            R.styleable.TMSDKPersonalMeetingSettingItemView_item_content_color,
            ContextCompat.getColor(context, com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_k22)
        )
        // The styled attributes must be recycled once the colour has been read.
        typeArray.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The root's click listener goes through dispatchClick, so replacing onClickAction later
        // needs no new listener.
        binding.root.setOnClickListener(::dispatchClick)
        binding.itemContent.setTextColor(itemContentColor)
    }


    private fun dispatchClick(v: View) {
        onClickAction?.invoke()
    }

    fun setRightArrowVisibility(visibility: Int) {
        binding.rightArrow.visibility = visibility
    }

    /**
     * This listener sits on the right text alone and does not replace the row's click action.
     */
    fun setRightTextClickCallback(action: () -> Unit) {
        binding.rightText.setOnClickListener { action() }
    }

    fun setRightOnlyText(text: String){
        //只显示右侧文字时，隐藏右侧箭头
        binding.rightArrow.visibility = View.GONE
        // An empty string hides the right text too, which leaves neither arrow nor text on the
        // right. Only setRightArrowVisibility brings the arrow back.
        if (text.isEmpty()){
            binding.rightText.visibility = View.GONE
            return
        }else{
            binding.rightText.visibility = View.VISIBLE
            binding.rightText.text = text
        }
    }

    fun setOnClickAction(action: () -> Unit) {
        this.onClickAction = action
    }
}
