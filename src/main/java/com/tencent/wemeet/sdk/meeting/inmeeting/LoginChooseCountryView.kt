/*
 * Country-picker screen that sends search text and list taps to a view model and applies the
 * values it pushes back. On inflate it reads "from" from the launching activity's extras, binds
 * the child views, and sets up the header and listeners. Attachment, each search edit and each tap
 * become handle calls. Annotated setters toggle the search box, replace the list, or finish with a
 * selection. sourceFrom goes into every action-1 request.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.getViewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.binding.LoginChooseCountryBinding
import com.tencent.wemeet.sdk.event.CountrySelectedEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.view.model.CountryItem
import com.tencent.wemeet.sdk.util.KeyboardHelper
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

@WemeetModule(name = "app")
class LoginChooseCountryView : LinearLayout, AdapterView.OnItemClickListener,
    MVVMView<StatefulViewModel> {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Stays 0 when the intent has no extras, and that 0 is then sent as "from".
     */
    private var sourceFrom: Long = 0
    private lateinit var binding: LoginChooseCountryBinding

    override fun onFinishInflate() {
        super.onFinishInflate()

        getActivity().intent?.extras?.toVariant()?.let { map ->
            sourceFrom = map.getInteger("from")
        }

        // 搜索监听
        binding = LoginChooseCountryBinding.bind(this)
        // Every edit is trimmed and sent as a new search, so input of only spaces searches with an
        // empty key.
        binding.countryList.setTextChangedCallback { editable ->
            searchCountries(editable.toString().trim())
        }

        binding.headerView.apply {
            setDefaultAction(context)
            setMiddleText(R.string.tmsdk_choose_country_title)
            setBackgroundColor(Color.WHITE)
        }

        // This view itself receives the taps, in onItemClick below.
        binding.countryList.setItemClickListener(this)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)

        // Action 1 here carries only "from"; later searches reuse action 1 with the full set of
        // query fields.
        getViewModel().handle(
            1, Variant.ofMap(
                "from" to sourceFrom
            )
        )
    }

    @VMProperty(name = 561005)
    fun setSearchVisibility(visible: Boolean) {
        binding.countryList.setSearchVisibility(visible)
    }

    @VMProperty(name = 561001)
    fun SelectCountryComplete(data: Variant.Map) {
        // Builds the chosen item from three string fields of the map the view model pushed.
        val event = CountrySelectedEvent(
            CountryItem(
                data.getString("country_name"),
                data.getString("show_country_code"),
                data.getString("dial_country_code")
            )

        )
        // The event is posted before the activity finishes, so subscribers get the chosen country
        // as this screen closes.
        EventBus.getDefault().post(event)
        getActivity().finish()
    }

    private fun searchCountries(key: String) {
        getViewModelScope().launch {
            // Only search_key and from vary; language is always "zh_CN" and the other fields are
            // always 0.
            getViewModel().handle(
                1, Variant.ofMap(
                    "search_key" to key,
                    "language" to "zh_CN",
                    "query_type" to 0,
                    "result_count" to 0,
                    "pagination_index" to 0,
                    "scene" to 0,
                    "from" to sourceFrom
                )
            )
        }
    }

    @VMProperty(name = 561004)
    fun updateCountryList(newValue: Variant.List) {
        // The false flag is passed unchanged to the list's updateCountries.
        binding.countryList.updateCountries(newValue, false)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The keyboard is hidden first, then only the adapter position is sent with action 4, not
        // the row's data.
        KeyboardHelper.hideKeyboard(this)
        getViewModelScope().launch {
            getViewModel().handle(
                4, Variant.ofInt(
                    position
                )
            )
        }
    }

    override val viewModelType: Int
        get() = 74
}
