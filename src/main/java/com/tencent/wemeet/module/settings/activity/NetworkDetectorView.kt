/*
 * Displays a network detection panel driven by a view model. The view model pushes Variant maps to
 * the annotated property methods, which fill in the idle and progress texts and then the per-item
 * result list. The detect and redetect buttons send actions back through handle. onFinishInflate
 * binds the layout, attaches the RecyclerView adapter, shows the detecting section and wires the
 * buttons, and the property methods use that binding and adapter. Each result row is drawn by
 * ConnectInfoViewHolder, whose fold toggle sends an expand event to the view model.
 */
package com.tencent.wemeet.module.settings.activity

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.binding.NetworkConnectInfoItemBinding
import com.tencent.wemeet.module.settings.binding.NetworkDetectorBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter
import com.tencent.wemeet.sdk.view.ViewUtils

@WemeetModule(name = "settings")
class NetworkDetectorView @JvmOverloads constructor(
    context: Context? = null, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    /**
     * Two of these ids go out through viewModel.handle: VM_FROM_JS_EVENT and VM_FROM_JS_EXPAND.
     * The other three are property ids that route incoming data to the annotated methods below.
     */
    companion object {
        private const val VM_FROM_JS_EVENT = 558572010
        private const val VM_FROM_JS_EXPAND = 367888399
        private const val VM_FROM_JS_NETWORK_DETECT_UI_INIT = 101701
        private const val VM_FROM_JS_NETWORK_DETECT_RESULT = 101702
        private const val VM_FROM_JS_NETWORK_DETECTING_UI_UPDATE = 101700
    }

    private lateinit var binding : NetworkDetectorBinding
    lateinit var mAdapter: FunctionalAdapter<NetworkConnectInfo>
    /**
     * Scratch list that is rebuilt on each detection result and then passed to
     * mAdapter.replaceAll. It is cleared first, so it holds only the latest result set.
     */
    private val mData = mutableListOf<NetworkConnectInfo>()

    override val viewModelType get() = 125015543

    /**
     * Restores the idle state: shows the action button, hides the progress view and re-enables
     * detectButton. This undoes what both click handlers set. The title string goes to both
     * titleText and the header bar.
     */
    @VMProperty(name = VM_FROM_JS_NETWORK_DETECT_UI_INIT)
    fun netWorkDetectUIInit(data: Variant.Map) {
        binding.titleText.text = data.getString("title")
        binding.descText.text = data.getString("desc")
        binding.actionButton.text = data.getString("button_text")
        binding.actionButton.visibility = View.VISIBLE
        binding.progressView.visibility = View.GONE
        binding.detectButton.isEnabled = true
        binding.headerView.setMiddleText(data.getString("title"))
    }

    /**
     * Changes only the two texts while detection runs, leaving buttons and progress visibility as
     * the click handlers left them.
     */
    @VMProperty(name = VM_FROM_JS_NETWORK_DETECTING_UI_UPDATE)
    fun netWorkDetectingUIUpdate(data: Variant.Map) {
        binding.titleText.text = data.getString("title")
        binding.descText.text = data.getString("desc")
    }

    /**
     * Rebuilds the rows from data["items"], a list of per-item maps, then switches from the
     * detecting section to the result section.
     */
    @VMProperty(name = VM_FROM_JS_NETWORK_DETECT_RESULT)
    fun netWorkDetectResult(data: Variant.Map) {
        mData.clear()
        val items = data["items"].asList()
        for (i in 0 until items.sizeDeprecated()) {
            val item = items[i].asMap()
            val itemData = NetworkConnectInfo()
            itemData.itemText = item.getString("item_text")
            itemData.resultText = item.getString("result_text")
            // expandContent keeps its empty default unless the key exists and its value is
            // non-empty.
            if(item.has("result_expand_content") && item.getString("result_expand_content").isNotEmpty()) {
                itemData.expandContent = item.getString("result_expand_content")
            }
            itemData.resultTextColor = item.getString("result_text_color").toColorOrDefault()
            itemData.errorCode = item.getInt("err_code")
            itemData.isShowFold = item.getBoolean("show_fold")
            itemData.isFold = item.getBoolean("is_fold")
            itemData.isShowIcon = item.getBoolean("show_icon")
            mData.add(itemData)
        }
        mAdapter.replaceAll(mData)
        // The success icon needs every err_code to be 0. One non-zero code, for example codes 0,
        // 0, 5, picks the fail icon and sets the redetect text. An empty items list makes all()
        // true, so it shows success.
        if(mData.all { it.errorCode == 0 }) {
            binding.resultIcon.setImageResource(R.drawable.tmsdk_icon_setting_network_detector_success)
        } else {
            binding.resultIcon.setImageResource(R.drawable.tmsdk_icon_setting_network_detector_fail)
            binding.redetectButton.text = data.getString("redetect_text")
        }
        binding.resultTitle.text = data.getString("result_title")
        binding.resultDesc.text = data.getString("result_desc")
        binding.detectingLayout.visibility = View.GONE
        binding.resultLayout.visibility = View.VISIBLE
    }

    /**
     * Runs after the children are inflated, so bind(this) can find them. The adapter creates a
     * ConnectInfoViewHolder per row from the info item layout.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = NetworkDetectorBinding.bind(this)
        mAdapter = FunctionalAdapter({ view -> ConnectInfoViewHolder(view) },
            R.layout.tmsdk_settings_item_setting_network_detect_info)
        binding.recyclerView.apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(activity)
        }
        // mData is still empty at this point, so the list starts with no rows.
        mAdapter.replaceAll(mData)
        mData.clear()

        binding.detectingLayout.visibility = View.VISIBLE
        binding.resultLayout.visibility = View.GONE
        // Disabling detectButton stops repeat clicks; only netWorkDetectUIInit enables it again.
        // The detect action is sent after the UI switches to its busy state.
        binding.detectButton.setOnClickListener {
            binding.actionButton.visibility = View.GONE
            binding.progressView.visibility = View.VISIBLE
            binding.detectButton.isEnabled = false
            viewModel.handle(VM_FROM_JS_EVENT, Variant.ofMap("action" to "detect"))
        }
        // Leaves the result section and returns to the detecting section in its busy state, then
        // sends the redetect action.
        binding.redetectButton.setOnClickListener {
            binding.resultLayout.visibility = View.GONE
            binding.detectingLayout.visibility = View.VISIBLE
            binding.actionButton.visibility = View.GONE
            binding.progressView.visibility = View.VISIBLE
            binding.detectButton.isEnabled = false
            viewModel.handle(VM_FROM_JS_EVENT, Variant.ofMap("action" to "redetect"))
        }
    }

    /**
     * One result row. equals and hashCode compare only itemType, so any two instances with the
     * same itemType (default 1) are equal whatever their texts, codes or fold flags.
     */
    class NetworkConnectInfo(private val itemType: Int = 1) {
        var resultTextColor: Int = 0

        var isShowFold = false

        var isShowIcon = false

        var errorCode: Int = 0

        // 测试项
        var itemText: String = ""

        // 测试项结果描述
        var resultText: String = ""

        var expandContent: String = ""

        /**
         * Defaults to folded; netWorkDetectResult always overwrites it from is_fold.
         */
        var isFold: Boolean = true

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NetworkConnectInfo) return false

            if (itemType != other.itemType) return false

            return true
        }

        override fun hashCode(): Int {
            return itemType
        }

        override fun toString(): String {
            return "NetworkConnectInfo(itemType=$itemType)"
        }
    }

    /**
     * Declared inner so the expand click can reach the enclosing view's viewModel.
     */
    private inner class ConnectInfoViewHolder(view: View) : BindableViewHolder<NetworkConnectInfo>(view) {
        private val binding = NetworkConnectInfoItemBinding.bind(view)
        override fun bindItem(position: Int, item: NetworkConnectInfo) {
            binding.apply {
                itemText.text = item.itemText
                resultText.text = item.resultText
                expandContent.text = item.expandContent
                resultText.setTextColor(item.resultTextColor)
                ViewUtils.setVisible(binding.ivConnectedState, item.isShowIcon)
                // err_code 0 selects the normal state icon, any other value the error icon.
                binding.ivConnectedState.setImageResource(if (item.errorCode == 0) R.drawable.tmsdk_icon_setting_network_detector_normal else R.drawable.tmsdk_icon_setting_network_detector_error)

                // only the item at position 3 offers the fold toggle
                if(item.isShowFold && position == 3) {
                    binding.ivExpand.visibility = View.VISIBLE
                    // The click below does not change isFold here. It only notifies the view
                    // model, so the row's new fold state has to arrive with a later result.
                    if(item.isFold) {
                        expandContent.visibility = View.GONE
                        binding.ivExpand.setImageResource(R.drawable.tmsdk_network_detector_media_expand)
                    } else {
                        expandContent.visibility = View.VISIBLE
                        binding.ivExpand.setImageResource(R.drawable.tmsdk_network_detector_media_fold)
                    }
                    binding.expandLayout.setOnClickListener {
                        viewModel.handle(VM_FROM_JS_EXPAND)
                    }
                } else {
                    // Rows without the toggle hide expandContent even when it has text.
                    binding.ivExpand.visibility = View.GONE
                    binding.expandContent.visibility = View.GONE
                }
            }
        }
    }
}
