/*
 * Shows third-party business card providers in a five-column grid and passes user actions to a
 * view model. The view model pushes the cancel button title through onInitData and the provider
 * list through onBindContactLit, which replaces the adapter's contents. Each row shows a name and
 * an icon and remembers its app id. Tapping a row sends that app id as event 573415. Tapping
 * cancel sends event 748494 and then runs confirmCallback, which the hosting fragment uses to
 * dismiss itself.
 */
package com.tencent.wemeet.module.account.view.businesscard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.module.account.binding.BusinessCardThirdProviderBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter
import com.tencent.wemeet.sdk.uikit.recycleview.GridLayoutManagerWrapper
import com.tencent.wemeet.sdk.util.ImageLoaderHolder
import com.tencent.wemeet.sdk.util.ImageLoaderType
import com.tencent.wemeet.sdk.util.ImageViewTarget2
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "account")
class BusinessCardThirdProviderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {
    val binding: BusinessCardThirdProviderBinding
    private var adapter: FunctionalAdapter<Variant>? = null
    /**
     * Set by the owner and run after the cancel event is sent; while it is null, cancel only
     * notifies the view model.
     */
    var confirmCallback: (() -> Unit)? = null

    init {
        // Inflates into this view so the binding's widgets exist before onFinishInflate wires them
        // up.
        binding = BusinessCardThirdProviderBinding.inflate(LayoutInflater.from(context), this)
    }

    override val viewModelType: Int
        get() = 984863051

    @VMProperty(name = 419397)
    fun onInitData(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data=$data", null, "unknown_file", "unknown_method", 0)
        binding.tvBusinessCardProviderCancel.text = data.getString("BusinessCardThirdPartyProvidersUIDataFields_kStringCancelBtnTitle")
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.tvBusinessCardProviderCancel.setOnThrottleClickListener {
            viewModel.handle(748494)
            confirmCallback?.invoke()
        }
        binding.rvBusinessCardProvider.layoutManager = GridLayoutManagerWrapper(binding.rvBusinessCardProvider.context, 5)
        // Starts with an empty list; rows arrive later through onBindContactLit.
        adapter = FunctionalAdapter(
            { node: View -> BusinessCardProviderViewHolder(node) },
            R.layout.tmsdk_item_business_card_third_provider,
            Variant.newList()
        )
        binding.rvBusinessCardProvider.adapter = adapter
    }

    /**
     * Called by the view model with the provider list; each entry is bound as a map by
     * BusinessCardProviderViewHolder.
     */
    @VMProperty(name = 587173)
    fun onBindContactLit(list: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: list = $list", null, "unknown_file", "unknown_method", 0)
        // Null-safe: a list pushed before onFinishInflate creates the adapter is dropped.
        adapter?.replaceAll(list)
    }


    private inner class BusinessCardProviderViewHolder(itemView: View) : BindableViewHolder<Variant>(itemView) {
        private val nameText: TextView = itemView.findViewById(R.id.tvProviderName)
        private val iconView: ImageView = itemView.findViewById(R.id.ivProviderIcon)
        private val layoutView: ConstraintLayout = itemView.findViewById(R.id.layoutProvider)

        /**
         * Reads display_name, icon and third_party_app_id from the item; asMap expects every list
         * entry to be a map.
         */
        override fun bindItem(position: Int, item: Variant) {
            val value = item.asMap()
            nameText.text = value.getString("display_name")
            ImageLoaderHolder.getLoader(ImageLoaderType.Default).loadImage(this@BusinessCardThirdProviderView.context, value.getString("icon"), ImageViewTarget2(iconView, 0))
            // Read on each bind, so the click listener sends the app id of the item now in this
            // row, since each bind replaces the listener.
            val id = value.getString("third_party_app_id")
            layoutView.setOnThrottleClickListener {
                val clickData = Variant.newMap()
                clickData.set("BusinessCardThirdPartyProvidersClickThirdPartyProviderFields_kStringThirdPartyAppId",id)
                viewModel.handle(573415, clickData)
            }
        }

    }


}
