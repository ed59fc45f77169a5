/*
 * Fills a contacts row binding from a ContactsItemInfo. It picks the checkbox icon and visibility,
 * then shows either the folder views for a department or the name, job title and avatar views for
 * a person. Each branch sets the visibility of both groups, so a recycled row never keeps views
 * from its previous kind.
 */
package com.tencent.wemeet.module.companycontacts.view

import android.text.TextUtils
import android.view.View
import com.tencent.wemeet.module.companycontacts.R
import com.tencent.wemeet.module.companycontacts.model.ContactsItemInfo
import com.tencent.wemeet.module.companycontacts.databinding.ContactsItemBinding

class ContactsItemBinder {
    companion object {
        fun bindContactItem(binding: ContactsItemBinding, itemInfo: ContactsItemInfo, isArchMode: Boolean = false) {
            // Any selectState other than 1 to 4, such as 0, falls to the unselected icon.
            val selectRes = when (itemInfo.selectState) {
                // 全选
                1 -> R.drawable.tmsdk_wm_company_contacts_icon_checkbox_select_all
                // 部分选
                2 -> R.drawable.tmsdk_wm_company_contacts_icon_checkbox_select_some
                // 选中但不可操作
                3 -> R.drawable.tmsdk_wm_company_contacts_icon_checkbox_select_disable
                // 不可操作
                4 -> R.drawable.tmsdk_wm_company_contacts_icon_checkbox_disable
                // 未选
                else -> R.drawable.tmsdk_wm_company_contacts_icon_checkbox_select_none
            }
            binding.ivSelect.setImageResource(selectRes)
            binding.ivSelect.visibility = if (itemInfo.isSelectVisible) View.VISIBLE else View.GONE
            // The activation label shows only when activateStatus is exactly 3, for folders and
            // people alike.
            binding.tvActivateStatus.visibility = if (itemInfo.activateStatus == 3) View.VISIBLE else View.GONE

            if (itemInfo.isFolder) {
                binding.ivFolder.visibility = View.VISIBLE
                binding.tvDept.visibility = View.VISIBLE
                binding.tvDept.text = itemInfo.deptName
                binding.ivEnterDept.visibility = View.VISIBLE

                binding.tvName.visibility = View.GONE
                binding.tvJobTitle.visibility = View.GONE
                binding.avatarView.visibility = View.GONE
            } else {
                binding.ivFolder.visibility = View.GONE
                binding.tvDept.visibility = View.GONE
                binding.ivEnterDept.visibility = View.GONE

                binding.tvName.visibility = View.VISIBLE
                binding.tvName.text = itemInfo.name
                // An empty job title hides the line in both modes, but the text and line limits
                // below are still set.
                binding.tvJobTitle.visibility = if (itemInfo.jobTitle.isNotEmpty()) View.VISIBLE else View.GONE

                // Arch mode lets the title wrap to two lines with no ellipsis. Otherwise it stays
                // on one line and long titles are cut in the middle.
                if (isArchMode) {
                    binding.tvJobTitle.setContent(itemInfo.jobTitle)
                    binding.tvJobTitle.maxLines = 2
                    binding.tvJobTitle.ellipsize = null
                } else {
                    binding.tvJobTitle.text = itemInfo.jobTitle
                    binding.tvJobTitle.maxLines = 1
                    binding.tvJobTitle.ellipsize = TextUtils.TruncateAt.MIDDLE
                }

                binding.avatarView.visibility = View.VISIBLE
                // These avatar calls run in this order on every bind, and the border width is
                // reset to zero each time.
                binding.avatarView.loadAvatar(itemInfo.avatarUrl)
                binding.avatarView.refresh()
                binding.avatarView.setBoarderWidth(0f)
            }
        }
    }
}
