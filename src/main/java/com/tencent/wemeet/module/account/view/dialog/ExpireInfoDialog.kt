/*
 * Shows a closable dialog whose RecyclerView lists expiry entries, each with a title, a date and
 * an optional button. Construction inflates the layout, and setContentView builds the adapter and
 * the close handler. onBindExpireList then turns each map in a Variant.List into an
 * ExpireInfoItem, collects these in mData and hands that list to the adapter. Tapping a row's
 * button calls tvExpireItemPayMonthlyClickListener, if it is set, and then dismisses the dialog.
 */
package com.tencent.wemeet.module.account.view.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.module.account.binding.ExpireInfoDialogBinding
import com.tencent.wemeet.module.account.binding.ExpireInfoItemBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter
import com.tencent.wemeet.sdk.uikit.dialog.WmDialog

class ExpireInfoDialog(ctx: Context): WmDialog(ctx) {

    companion object {
        const val ITEM_TYPE_NORMAL = 1
    }

    private val binding = ExpireInfoDialogBinding.bind(View.inflate(context, R.layout.tmsdk_dialog_expire_info, null))

    private lateinit var mAdapter: FunctionalAdapter<ExpireInfoItem>

    private var mDialogContentType = 0

    private val mData = mutableListOf<ExpireInfoItem>()

    /**
     * Optional callback run by a row's button before the dialog dismisses; when it is null, the
     * button only dismisses.
     */
    var tvExpireItemPayMonthlyClickListener: (() -> Unit)? = null

    init {
        setContentView(binding.root)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)

        binding.placeholder.visibility = View.VISIBLE
        // The adapter is created here, so onBindExpireList depends on setContentView having run;
        // init does this during construction, and any later call replaces the adapter with an
        // empty one.
        mAdapter = FunctionalAdapter({ itemView ->
            ExpireInfoViewHolder(itemView)
        }, R.layout.tmsdk_item_expira_info)

        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    fun setLeftTitle(title: String) {
        binding.leftTitleView.text = title
    }

    fun setContentType(contentType: Int) {
        mDialogContentType = contentType

    }

    fun onBindExpireList(src: Variant.List) {

        val list = src.copy()

        // Clearing first makes each call replace the shown rows rather than append to them; a list
        // of two entries gives exactly two items.
        mData.clear()
        list.forEach {
            val map = it.asMap()
            val expireItem = ExpireInfoItem(ITEM_TYPE_NORMAL)

            with(expireItem) {
                title = map.getString("title")
                titleColor = map.getString("title_color").toColorOrDefault()
                btnTitle = map.getString("btn_title")
                btnTitleColor = map.getString("btn_title_color").toColorOrDefault()
                date = map.getString("date")
            }
            mData.add(expireItem)
        }

        mAdapter.replaceAll(mData)
    }


    private inner class ExpireInfoViewHolder(itemView: View) : BindableViewHolder<ExpireInfoItem>(itemView) {

        private val binding = ExpireInfoItemBinding.bind(itemView)

        init {
            // The listener is set once per holder rather than in bindItem, and it ignores
            // position, so every row's button behaves the same.
            binding.btnView.setOnClickListener {
                tvExpireItemPayMonthlyClickListener?.invoke()
                dismiss()
            }
        }

        override fun bindItem(position: Int, item: ExpireInfoItem) {

            binding.titleView.text = item.title
            binding.btnView.text = item.btnTitle
            // isBlank also covers empty text, so a button title of "" or " " hides the button.
            binding.btnView.visibility = if (item.btnTitle.isBlank() || item.btnTitle.length == 0)
                View.GONE else View.VISIBLE
            binding.dateView.text = item.date

            binding.titleView.setTextColor(item.titleColor)
            binding.btnView.setTextColor(item.btnTitleColor)
        }
    }


    class ExpireInfoItem(private val itemType: Int = ITEM_TYPE_NORMAL) {

        var title: String = ""
        var titleColor: Int = 0

        var btnTitle: String = ""
        var btnTitleColor: Int = 0

        var date: String = ""

        /**
         * Only itemType is compared, so any two items built by onBindExpireList are equal and hash
         * to 1, whatever their title, colours or date.
         */
        override fun equals(other: Any?): Boolean {

            if (this === other) return true

            if (other !is ExpireInfoItem) {
                return false
            }

            return itemType == other.itemType
        }

        override fun hashCode(): Int {
            return itemType
        }

        override fun toString(): String {
            return "ExpireInfoItem(itemType=$itemType)"
        }
    }
}
