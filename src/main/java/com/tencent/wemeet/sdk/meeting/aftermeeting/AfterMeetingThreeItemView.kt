/*
 * Shows a card with a title, content text, a background image and a row of exactly three clickable
 * item images, all filled from a Variant.Map that the view model pushes into onReceiveData. The
 * card binds to view model type 160. Once the view model is attached, the detail button and each
 * item image send their clicks back to it as handle calls, and each item carries its own open URL
 * and id. Data whose item list is not exactly three entries long is logged, and the hosting
 * activity is finished instead of the card being shown.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.binding.AfterMeetingThreeItemBinding
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 会后三个入口的card页面
 */
@WemeetModule(name = "app")
class AfterMeetingThreeItemView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet), MVVMView<StatefulViewModel> {

    /**
     * The two-argument inflate uses this card as the parent, so the binding's views become
     * children of this ConstraintLayout.
     */
    private val binding = AfterMeetingThreeItemBinding.inflate(LayoutInflater.from(context), this)

    override val viewModelType get() = 160

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // The click listener is set only here because onDetailClick calls viewModel.handle, which
        // needs an attached view model.
        binding.btnDetail.setOnClickListener(::onDetailClick)
    }

    /**
     * The view model calls this through the property id, and it answers with a plain handle call
     * that carries no payload.
     */
    @VMProperty(name = 431789)
    fun onPreLoadDataByStyle() {
        viewModel.handle(744370)
    }

    private fun onDetailClick(view: View) {
        viewModel.handle(721329)
    }

    @VMProperty(name = 547155)
    fun onReceiveData(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "on receive after meeting three item data:$data", null,
            "unknown_file", "unknown_method", 0)
        binding.tvTitle.text = data.getString("AfterMeetingAwardDataFields_kStringTitle")
        binding.tvTitle.setTextColor(data.getString("AfterMeetingAwardDataFields_kStringTitleColor").toColorOrDefault())
        binding.tvContent.text = data.getString("AfterMeetingAwardDataFields_kStringContent")
        binding.tvContent.setTextColor(data.getString("AfterMeetingAwardDataFields_kStringContentColor").toColorOrDefault())
        Glide.with(context).load(data.getString("AfterMeetingAwardDataFields_kStringBackgroundUrl")).into(binding.ivBackground)

        val listItemData = data["AfterMeetingAwardDataFields_kStringItemList"].asList()

        // The layout has three fixed image views, so the list must match them. For example, a list
        // of 2 or 4 entries skips all item setup, logs an error and finishes the activity.
        if (listItemData.sizeDeprecated() == 3) {
            val imageViews = mutableListOf(binding.ivItem1, binding.ivItem2, binding.ivItem3)
            for (index in 0 until listItemData.sizeDeprecated()) {
                val itemData = listItemData[index].asMap()
                // Each image gets its own listener holding that item's map, so a tap sends that
                // item's open URL and id rather than those of another item.
                imageViews[index].setOnClickListener(ItemClickListener(itemData.copy()))
                Glide.with(context).load(itemData.getString("AfterMeetingAwardDataFields_kStringIvBackgroundUrl"))
                    .into(imageViews[index])
            }
        } else {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "after meeting three item must have three item", null,
                "unknown_file", "unknown_method", 0)
            // Finishing the activity means a malformed list never leaves a half-filled row of
            // items on screen.
            activity.finish()
        }
    }

    /**
     * This is an inner class so it can reach the enclosing card's viewModel. It sends action
     * 728343 with a map whose url and id come from the item's open-URL and id fields.
     */
    private inner class ItemClickListener(private val itemData: Variant.Map) : View.OnClickListener {
        override fun onClick(v: View?) {
            viewModel.handle(
                728343, Variant.ofMap(
                    "url" to itemData.getString("AfterMeetingAwardDataFields_kStringOpenUrl"),
                    "id" to itemData.getString("AfterMeetingAwardDataFields_kStringId")
                )
            )
        }

    }

}
