package com.tencent.wemeet.module.appbox.view

import android.view.View
import com.tencent.wemeet.module.appbox.binding.PreferenceItemBinding
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.view.setVisible

/**
 * Binds a PreferenceItem to a row made of a title card and a selectable cell, and reports taps
 * through mAction with the bound data. A title item shows only the title card and is not
 * clickable. A cell_type 0 item shows its name and state_desc, and the whole row is clickable. A
 * cell_type 1 item shows a switch set from state == 1; with state 0 the switch is disabled and the
 * row takes the taps, while with any other state toggling the switch calls mAction.
 * updateBackground applies the adapter's type as corner drawables and separator visibility; type 4
 * and unknown types get a plain background.
 */
class PreferenceItemViewHolder(
    itemView: View,
    /** 点击列表项 */
    private val mAction: (PreferenceItem) -> Unit
) : BindableViewHolder<PreferenceItem>(itemView) {

    private val binding: PreferenceItemBinding = PreferenceItemBinding.bind(itemView)


    override fun bindItem(position: Int, value: PreferenceItem) {
        bindPreference(position, value)
    }

    fun updateBackground(type: Int) {
        // 获取当前item正确的背景类型
        when (type) {
            1 -> {
                binding.cvTitleItem.setBackgroundResource(R.drawable.tmsdk_bg_setting_item_radius_top)
                binding.ivSwitchSeparator.visibility = View.INVISIBLE
            }
            // 分组里的第一个Select
            2 -> {
                binding.selectItem.setBackgroundResource(R.drawable.tmsdk_bg_setting_item_radius_top)
                binding.ivSwitchSeparator.visibility = View.INVISIBLE
            }
            // 分组里的最后一个Select
            3 -> {
                binding.ivSwitchSeparator.visibility = View.GONE
                binding.selectItem.setBackgroundResource(R.drawable.tmsdk_bg_setting_item_radius_bottom)
            }
            5 -> {
                binding.ivSwitchSeparator.visibility = View.INVISIBLE
                binding.selectItem.setBackgroundResource(R.drawable.tmsdk_bg_setting_item_radius_both)
            }
            6 -> {
                binding.cvTitleItem.setBackgroundResource(R.drawable.tmsdk_bg_setting_item_radius_top)
                binding.ivSwitchSeparator.visibility = View.INVISIBLE
            }
            else -> {
                binding.ivSwitchSeparator.visibility = View.GONE
                binding.selectItem.setBackgroundResource(R.drawable.tmsdk_selectable_item_bg_white)
            }
        }
    }

    protected fun bindPreference(position: Int, item: PreferenceItem) {
        if (item.isTitle) {
            // title
            binding.cvTitleItem.visibility = View.VISIBLE
            binding.selectItem.visibility = View.GONE
            binding.tvTitleText.text = item.name
            binding.tvItemArrow.text = ""
            binding.tvItemArrow.setVisible(false)
            binding.swSwitch.setVisible(false)
            binding.swSwitch.isClickable = false
            itemView.setOnClickListener(null)
            itemView.isClickable = false
            binding.llSwitchItem.alpha = 1.0f
        } else {
            if (item.cell_type == 0) {
                // 仅展示项，整行可点击
                binding.cvTitleItem.visibility = View.GONE
                binding.selectItem.visibility = View.VISIBLE
                binding.tvCellTitle.text = item.name
                binding.tvCellTitle.isEnabled = true
                binding.tvItemArrow.text = item.state_desc
                binding.tvItemArrow.setVisible(true)
                binding.swSwitch.setVisible(false)
                binding.swSwitch.isClickable = false
                itemView.setOnClickListener { onArrowClick(it) }
                itemView.isClickable = true
                binding.llSwitchItem.alpha = 1.0f
            } else if(item.cell_type == 1){
                // 带开关的项
                binding.cvTitleItem.visibility = View.GONE
                binding.selectItem.visibility = View.VISIBLE
                binding.tvCellTitle.text = item.name
                binding.tvItemArrow.text = ""
                binding.tvItemArrow.text = ""
                binding.tvItemArrow.setVisible(false)
                binding.swSwitch.setVisible(true)
                binding.swSwitch.setSwitch(item.state == 1, false)
                if (item.state == 0) {
                    // 开关不可用
                    binding.tvCellTitle.isEnabled = false
                    binding.swSwitch.isEnabled = false
                    binding.swSwitch.isClickable = false
                    // 设置开关状态监听
                    binding.swSwitch.setOnCheckedChangeListener(true) { }

                    itemView.isClickable = true
                    itemView.setOnClickListener { onSwitchRowClick(it) }

                } else {
                    binding.tvCellTitle.isEnabled = true
                    binding.swSwitch.isEnabled = true
                    binding.swSwitch.isClickable = true
                    // 设置开关按钮状态监听
                    binding.swSwitch.setOnCheckedChangeListener(true) { mAction(data) }
                    // 取消整行的点击监听
                    itemView.setOnClickListener(null)
                    itemView.isClickable = false
                }
            }
        }
    }

    private fun onArrowClick(v: View?) {
        mAction(data)
    }

    private fun onSwitchRowClick(v: View?) {
        mAction(data)
    }

}
