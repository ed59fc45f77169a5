/*
 * Shows candidate devices in a three-column grid with a title, subtitle and confirm button, and
 * reports the chosen device to the view model. Data arrives through onReceiveUiData, which fills
 * the texts, sets the starting selection and builds a new adapter of DeviceHolder rows.
 * selectedIndex is the shared state. Holders read it to draw the highlight and write it on tap,
 * refreshList then rebinds every row, and the confirm click sends whatever value it holds. The
 * value compared is each item's "index" field, not its adapter position.
 */
package com.tencent.wemeet.module.record.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.module.record.databinding.CloudRecordSelectedDeviceBinding
import com.tencent.wemeet.module.record.databinding.CloudRecordSelectedDeviceItemBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.launchWhenAttached
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter
import com.tencent.wemeet.sdk.uikit.recycleview.FixedColumnLayoutManager
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.DeviceUtil2
import com.tencent.wemeet.sdk.view.DimenUtil

@WemeetModule(name = "record")
class CloudRecordSelectedDeviceView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    MVVMView<StatefulViewModel> {
    val binding = CloudRecordSelectedDeviceBinding.inflate(LayoutInflater.from(context), this)

    override val viewModelType: Int
        get() = 6713916

    override fun onFinishInflate() {
        super.onFinishInflate()
        // 窗口宽度 - 两边的间隔(16dp * 2) = 弹窗宽度
        val width = DeviceUtil2.getScreenWidth() - DimenUtil.dp2px(32)//32 = 16 * 2
        binding.tvSubTitle.layoutParams.width = width
        binding.tvConfirm.setOnClickListener { onConfirmClicked(it) }
    }

    /**
     * Holds the "index" field of the chosen item. It stays 0 until UI data arrives, so a confirm
     * tap before that sends 0.
     */
    private var selectedIndex = 0

    private fun onConfirmClicked(view: View) {
        viewModelScope.launchWhenAttached {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "binding.tvConfirm.OnClick $selectedIndex", null, "unknown_file", "unknown_method", 0)
            // Sends the current selection to the view model. For example, it sends 4 after the
            // user tapped the item whose "index" is 4.
            viewModel.handle(889747531, Variant.ofAny(selectedIndex))
        }
    }


    /**
     * Each call overwrites all texts and the selection and replaces the adapter and layout
     * manager, so the list is rebuilt from candidate_list instead of being patched.
     */
    @VMProperty(name = 1221777441)
    fun onReceiveUiData(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "on receive ui data:$data", null, "unknown_file", "unknown_method", 0)
        binding.tvTitle.text = data.getString("title")
        binding.tvSubTitle.text = data.getString("sub_title")
        selectedIndex = data.getInt("select_index")
        binding.tvConfirm.text = data.getString("confirm_text")
        val mapList = data.get("candidate_list").asList()
            .map { it.copy() }
            .toMutableList()
        // adapter
        binding.rvDeviceList.adapter = FunctionalAdapter(
            { DeviceHolder(it) },
            R.layout.tmsdk_wm_record_selected_device_item,
            mapList
        )
        binding.rvDeviceList.itemAnimator = null
        // Three columns per row, so six candidates fill two rows.
        binding.rvDeviceList.layoutManager = FixedColumnLayoutManager(context, 3)
    }

    fun refreshList() {
        // Rebinds every row so the old highlight is cleared and the new one drawn. It does nothing
        // before an adapter has been set.
        binding.rvDeviceList.adapter?.notifyDataSetChanged()
    }

    private inner class DeviceHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {
        private val binding = CloudRecordSelectedDeviceItemBinding.bind(itemView)

        override fun bindItem(position: Int, data: Variant.Map) {
            bindDevice(position, data)
        }

        override fun onItemClick(position: Int, data: Variant.Map) {
            selectDevice(position, data)
        }

        protected fun bindDevice(position: Int, data: Variant.Map) {
            binding.tvDeviceName.text = data.getString("device_name")
            binding.tvDeviceType.text = data.getString("device_type")
            if (data.getBoolean("is_current_device")) {//当前设备
                binding.tvCurrentDevice.visibility = View.VISIBLE
                binding.tvCurrentDevice.text = data.getString("current_device_text")
            } else {
                binding.tvCurrentDevice.visibility = View.GONE
                // Holders are reused across rows, so the text is cleared to keep a previous
                // device's label from showing here.
                binding.tvCurrentDevice.text = ""
            }
            // Selection matches on this field, so two items with the same "index" would both be
            // highlighted.
            val dataIndex = data.getInt("index")
            if (selectedIndex == dataIndex) {//被选中
                binding.ivSelected.visibility = View.VISIBLE
                binding.layoutItem.setBackgroundResource(R.drawable.tmsdk_wm_record_select_bg)
            } else {
                binding.ivSelected.visibility = View.GONE
                binding.layoutItem.setBackgroundResource(R.drawable.tmsdk_wm_record_unselect_bg)
            }

            // Icon codes 1, 2 and 3 pick the desktop, mobile and pad drawables, and any other
            // value shows the default icon.
            when (data.getInt("icon_type")) {
                1 -> binding.ivDeviceIcon.setImageResource(R.drawable.tmsdk_wm_record_icon_desktop)
                2 -> binding.ivDeviceIcon.setImageResource(R.drawable.tmsdk_wm_record_icon_mobile)
                3 -> binding.ivDeviceIcon.setImageResource(R.drawable.tmsdk_wm_record_icon_pad)
                else -> binding.ivDeviceIcon.setImageResource(R.drawable.tmsdk_wm_record_icon_default)
            }
        }

        fun selectDevice(position: Int, data: Variant.Map) {
            val dataIndex = data.getInt("index")
            // For example, selectedIndex is 2 and the user taps the item with "index" 4. It
            // becomes 4, the rebind moves the highlight from the old row to the new one, and the
            // base click handling runs last.
            selectedIndex = dataIndex
            refreshList()
            super.onItemClick(position, data)
        }
    }

}
