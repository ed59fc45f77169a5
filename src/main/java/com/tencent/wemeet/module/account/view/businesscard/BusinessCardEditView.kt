/*
 * Shows an editable business card as a header bar plus a RecyclerView list, with each row laid out
 * by the item type and item id it receives from a StatefulViewModel. The view model pushes the
 * header texts through onInitData and the rows through onItemList, and onItemList copies each
 * row's id and content into commitCardInfo. Each row's view holder reports clicks and focus to an
 * ItemClickListener and wires an ItemTextWatcher to its editor. Tapping the header's right text
 * hides the keyboard and sends commitCardInfo, converted by getInputContent, back to the view
 * model. The adapter exists only once onFinishInflate has run.
 */
package com.tencent.wemeet.module.account.view.businesscard

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.account.databinding.BusinessCardEditBinding
import com.tencent.wemeet.module.account.databinding.BusinessCardEditItemBinding
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.account.activity.businesscard.BusinessCardTextFilter
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.CharLengthFilter
import com.tencent.wemeet.sdk.view.SubjectLengthFilter
import com.tencent.wemeet.sdk.view.TextInputFilter
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "account")
class BusinessCardEditView : ConstraintLayout, MVVMView<StatefulViewModel> {

    val binding = BusinessCardEditBinding.inflate(LayoutInflater.from(context), this)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Callback for an edited row, given the row's adapter position and the editor's current text.
     */
    interface InputListener {
        fun onInputChanged(position: Int, content: String)
    }

    /**
     * Callback given the row's copied item map when the row is clicked or its editor gains focus.
     */
    interface ItemClickListener {
        fun onItemClick(data: Variant.Map)
    }

    override val viewModelType get() = 511128888

    override fun onViewModelCreated(vm: StatefulViewModel) {
        super.onViewModelCreated(vm)
    }

    /**
     * Latest text per item id, keyed by id, seeded by onItemList and read by getInputContent on
     * submit; entries are never removed, so ids from an earlier list stay unless a later list
     * overwrites them.
     */
    val commitCardInfo = mutableMapOf<Int, String>()

    /**
     * mapValues is used only to walk the entries, and its result is thrown away; each entry
     * becomes its own one-entry long-keyed map, so {1: "Alice", 7: "Dev"} yields a list of two
     * maps, {1L: "Alice"} then {7L: "Dev"}, in insertion order.
     */
    internal fun getInputContent(): Variant.List {
        val content = Variant.newList()
        commitCardInfo.mapValues {
            content.add(Variant.ofLongMap(it.key.toLong() to it.value))
        }
        return content
    }

    @VMProperty(name = 331975)
    @Suppress("unused")
    fun onInitData(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: data=$data", null, "unknown_file", "unknown_method", 0)
        binding.headerView.apply {
            setMiddleText(data.getString("BusinessCardEditDataFields_kStringMiddleTitle"))
            setRightText(data.getString("BusinessCardEditDataFields_kStringRightTitle"))
            setRightTextImage(0)
            setRightTextSize(DensityUtil.dp2px(R.dimen.tmsdk_schedule_common_text_size))
            setRightTextColor(ContextCompat.getColor(context, com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_b3))
            // The keyboard is hidden before the view model is called, so the submitted content is
            // the text already held in commitCardInfo.
            setRightTextClickLister {
                KeyboardHelper.hideKeyboard(this)
                this@BusinessCardEditView.getViewModel().handle(491172, getInputContent())
            }
        }
    }

    /**
     * Null until onFinishInflate runs; if onItemList arrives earlier, the safe calls skip both the
     * list update and the seeding of commitCardInfo.
     */
    private var mAdapter: FunctionalAdapter<Variant>? = null

    @VMProperty(name = 1091312)
    @Suppress("unused")
    fun onItemList(list: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: list=$list", null, "unknown_file", "unknown_method", 0)
        // Reads back the adapter's own data after replacement, so commitCardInfo is seeded from
        // exactly the rows that are shown; when two rows share an id, the later row's content
        // wins.
        mAdapter?.replaceAll(list)
        mAdapter?.data?.forEach {
            val id = it.asMap().getInteger("BusinessCardEditBusinessCardItemListFields_kIntegerBusinessCardItemItemId")
            val content =
                it.asMap().getString("BusinessCardEditBusinessCardItemListFields_kStringBusinessCardItemContent")
            LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: id=$id, content=$content", null, "unknown_file", "unknown_method", 0)
            commitCardInfo[id.toInt()] = content
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The submit handler serves as each row's ItemClickListener, and the text change listener
        // serves as its InputListener.
        val handler = BusinessCardSubmitHandler(this)
        val listener = ItemTextChangeListener(this)
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            // The adapter starts with an empty list and is filled only by onItemList.
            mAdapter = FunctionalAdapter({ BusinessCardEditViewHolder(it, handler, listener) },
                com.tencent.wemeet.module.account.R.layout.tmsdk_item_business_card_edit, Variant.newList())
            adapter = mAdapter
        }
    }

    companion object {

        // Maximum input length per item id
        private val itemMaxLengths = mapOf(
            0 to Int.MAX_VALUE,
            1 to 36,
            2 to 50,
            3 to 50,
            5 to 50,
            6 to 50,
            7 to 20,
        )
    }

    inner class BusinessCardEditViewHolder(
        itemView: View,
        private val clickListener: ItemClickListener,
        internal val inputListener: InputListener
    ) : BindableViewHolder<Variant>(itemView) {

        private val binding = BusinessCardEditItemBinding.bind(itemView)

        override fun bindItem(position: Int, item: Variant) {
            // A copy is captured by the click and focus lambdas, so listeners get a separate map
            // from the adapter's item.
            val data = item.asMap().copy()
            val fields = item.asMap()
            val content = fields.getString("BusinessCardEditBusinessCardItemListFields_kStringBusinessCardItemContent")
            val remark = fields.getString("BusinessCardEditBusinessCardItemListFields_kStringBusinessCardItemItemRemark")
            with(binding) {
                tvItemHeaderTitle.text =
                    fields.getString("BusinessCardEditBusinessCardItemListFields_kStringBusinessCardItemTitle")
                tvItemContentTitle.text =
                    fields.getString("BusinessCardEditBusinessCardItemListFields_kStringBusinessCardItemTitle")
                tvBusinessCardAvatarTips.text =
                    fields.getString("BusinessCardEditBusinessCardItemListFields_kStringBusinessCardItemHint")
                val itemId =
                    fields.getInt("BusinessCardEditBusinessCardItemListFields_kIntegerBusinessCardItemItemId")
                itemView.setOnThrottleClickListener { clickListener.onItemClick(data) }
                // Type 2 shows only the section header, type 1 shows a text editor and makes the
                // row itself non-clickable, and type 0 shows the avatar with its tip shown only
                // when content is empty; other types are logged and leave the views as they were.
                when (val type = fields.getInt("BusinessCardEditBusinessCardItemListFields_kIntegerBusinessCardItemItemType")) {
                    2 -> {
                        layoutTypeItemHeader.setVisible(true)
                        layoutTypeItemContent.setVisible(false)
                        layoutBusinessCardEditAvatar.setVisible(false)
                        editorBusinessCardEditItemContentText.setVisible(false)
                        tvBusinessCardAvatarTips.setVisible(false)
                    }

                    1 -> {
                        layoutTypeItemHeader.setVisible(false)
                        layoutTypeItemContent.setVisible(true)
                        layoutBusinessCardEditAvatar.setVisible(false)
                        editorBusinessCardEditItemContentText.setVisible(true)
                        tvBusinessCardAvatarTips.setVisible(false)
                        itemView.isClickable = false
                    }

                    0 -> {
                        layoutTypeItemHeader.setVisible(false)
                        layoutTypeItemContent.setVisible(true)
                        layoutBusinessCardEditAvatar.setVisible(true)
                        layoutBusinessCardEditAvatar.setAvatar(content, remark)
                        editorBusinessCardEditItemContentText.setVisible(false)
                        tvBusinessCardAvatarTips.setVisible(TextUtils.isEmpty(content))
                    }

                    else -> {
                        LoggerHolder.log(3, LogTag.DEFAULT.name, "[business_card]: invalid type = $type", null, "unknown_file", "unknown_method", 0)
                    }
                }
                // Ids without an entry, such as 4, skip this block, so the editor keeps whatever
                // inputType and filters it had from an earlier bind of this recycled holder.
                itemMaxLengths[itemId]?.let { length ->
                    val editText = binding.editorBusinessCardEditItemContentText
                    // Resetting to plain text on every bind keeps a holder that last showed id 6
                    // from carrying over the phone keyboard.
                    editText.inputType = InputType.TYPE_CLASS_TEXT
                    when (itemId) {
                        // Id 6 switches to the phone input type and sets its own length filter.
                        6 -> {
                            editText.inputType = InputType.TYPE_CLASS_PHONE
                            editText.filters = arrayOf<InputFilter>(
                                SubjectLengthFilter(length),
                            )
                        }

                        // Id 7 limits length with CharLengthFilter and also applies
                        // BusinessCardTextFilter.
                        7 -> {
                            editText.filters = arrayOf<InputFilter>(
                                CharLengthFilter(length),
                                BusinessCardTextFilter(),
                            )
                        }

                        else -> {
                            editText.filters = arrayOf<InputFilter>(
                                SubjectLengthFilter(length),
                            )
                        }
                    }
                }
                TextInputFilter().attachTo(editorBusinessCardEditItemContentText)
                // The tag holds the watcher from the previous bind; removing it before setText
                // stops the text reset from reaching the old row's position, and adding the new
                // watcher only after setText means loading content fires neither watcher.
                val textWatcher = ItemTextWatcher(position, itemId, this@BusinessCardEditViewHolder)
                if (binding.editorBusinessCardEditItemContentText.tag is TextWatcher) {
                    binding.editorBusinessCardEditItemContentText.removeTextChangedListener(
                        binding.editorBusinessCardEditItemContentText.tag as TextWatcher
                    )
                }
                editorBusinessCardEditItemContentText.hint =
                    fields.getString("BusinessCardEditBusinessCardItemListFields_kStringBusinessCardItemHint")
                editorBusinessCardEditItemContentText.setText(content.toEditable())
                editorBusinessCardEditItemContentText.addTextChangedListener(textWatcher)
                editorBusinessCardEditItemContentText.tag = textWatcher
                val contentEditor = editorBusinessCardEditItemContentText
                // Gaining focus counts as a click on the row; the cursor move is posted so it runs
                // after the editor has finished its focus handling.
                contentEditor.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        clickListener.onItemClick(data)
                        // Move the cursor to the end once focus has been applied
                        contentEditor.post {
                            contentEditor.setSelection(contentEditor.text.length)
                        }
                    }
                }
            }
        }
    }
}
