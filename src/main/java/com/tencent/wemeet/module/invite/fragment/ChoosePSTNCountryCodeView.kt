/*
 * Shows a searchable country list for picking a PSTN country code and mirrors its state from a
 * view model. The view model pushes data in through the two VMProperty methods. updateCountryList
 * fills the search view and uses setErrMessage to pick the loading or error panel, and
 * updateSearchHintText sets the search hint. User actions go the other way through
 * getViewModel().handle, with back taps, typed search text and item clicks each sending their own
 * numeric action code. The listeners are set in onFinishInflate, so they depend on the view being
 * inflated from XML.
 */
package com.tencent.wemeet.module.invite.fragment

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.invite.binding.ChoosePstnCountryCodeBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.uikit.util.TextSpanUtil
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "invite")
class ChoosePSTNCountryCodeView : ConstraintLayout,
    AdapterView.OnItemClickListener,
    MVVMStatefulView {

    override val viewModelMetadata: ViewModelMetadata get() = ViewModelMetadata.ofApp(343)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * Inflated while the instance is constructed, after the super constructor has run, so the
     * child views exist before onFinishInflate uses them.
     */
    private val binding =
        ChoosePstnCountryCodeBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The framework calls this only when inflation of this view from XML finishes, so the header
     * and search callbacks are set up only on that path.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.headerView.apply {
            setLeftClickListener {
                onBackClick(it)
            }
            setMiddleText(R.string.tmsdk_choose_country_title)
            setBackgroundColor(Color.WHITE)
        }
        binding.countrySearchView.setItemClickListener(this)
        binding.countrySearchView.setTextChangedCallback {
            // The predicate drops leading and trailing characters at or below the space code, so "
            // Chi " is sent as "Chi". Every text change sends a new search to the view model.
            sendSearchText(it.toString().trim { c -> c <= ' ' })
        }
    }

    private fun onBackClick(view: View) {
        // The clicked view is unused, and the back action is handled entirely by the view model.
        getViewModel().handle(637056)
    }

    /**
     * A missing country-list key gives an empty list instead of failing. The error list and error
     * type are read directly.
     */
    @VMProperty(name = 505394)
    fun updateCountryList(newValue: Variant.Map) {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, " updateCountryList:  $newValue", null, "unknown_file", "unknown_method", 0)
        }
        val countryList =
            if (newValue.has("ChoosePstnCountryCodeRefreshCountryCodeListFields_kPtrCountryCodeInfoCountryCodeList")) {
                newValue["ChoosePstnCountryCodeRefreshCountryCodeListFields_kPtrCountryCodeInfoCountryCodeList"].asList()
            } else Variant.newList()
        binding.countrySearchView.updateCountries(countryList, true)
        val errorList =
            newValue["ChoosePstnCountryCodeRefreshCountryCodeListFields_kStringCountryCodeInfoErrorMsgList"].asList()
        val errorType =
            newValue.getInt("ChoosePstnCountryCodeRefreshCountryCodeListFields_kIntegerCountryCodeInfoErrorType")
        setErrMessage(errorType, errorList)
    }

    @VMProperty(name = 238181)
    fun updateSearchHintText(hintText: String) {
        binding.countrySearchView.setHintText(hintText)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Hides the search keyboard, then reports the tapped adapter position to the view model as
        // an int.
        KeyboardHelper.hideKeyboardFrom(this)
        getViewModel().handle(640427, Variant.ofInt(position))
    }

    private fun sendSearchText(s: String) {
        getViewModel().handle(138336, Variant.ofString(s))
    }

    // 0: no error, 3: still loading (first entry is the loading text), any other type shows the error messages
    private fun setErrMessage(errorType: Int, errorList: Variant.List) {
        // Each branch sets the visibility of both the loading row and the error text, so a switch
        // between types never leaves the other panel showing.
        when (errorType) {
            0 -> {
                binding.llChooseCountryLoading.setVisible(false)
                binding.tvChooseCountryResultError.setVisible(false)
            }

            3 -> {
                binding.llChooseCountryLoading.setVisible(true)
                binding.tvChooseCountryResultError.setVisible(false)
                binding.tvChooseCountryLoading.text = errorList[0].asString()
            }

            else -> {
                binding.llChooseCountryLoading.setVisible(false)
                binding.tvChooseCountryResultError.setVisible(true)
                // The number of messages picks the display. One message is shown as plain text,
                // two are joined with the second made clickable, and any other count hides the
                // text but keeps its space.
                when (errorList.size) {
                    1 -> {
                        binding.tvChooseCountryResultError.text = errorList[0].asString()
                    }
                    2 -> {
                        // the second message becomes a clickable link
                        val wholeText = errorList[0].asString() + errorList[1].asString()
                        // The span runs from the end of the first message to the end of the joined
                        // text. For example, "No result. " and "Retry" give a 16-character string
                        // with the span over indices 11 to 16, so only "Retry" is clickable and
                        // coloured.
                        val span = TextSpanUtil.buildClickableSpan(
                            context,
                            wholeText,
                            errorList[0].asString().length,
                            wholeText.length,
                            "#006FFF".toColorOrDefault()
                        ) {
                            // Tapping the link sends the same action code as sendSearchText, but
                            // without a text argument.
                            getViewModel().handle(138336)
                        }
                        binding.tvChooseCountryResultError.text = span
                        // Without a LinkMovementMethod, the TextView would not pass taps on to the
                        // ClickableSpan.
                        binding.tvChooseCountryResultError.movementMethod = LinkMovementMethod()
                    }
                    else -> {
                        // INVISIBLE, unlike GONE, keeps the view's space in the layout and
                        // overrides the visible state set just above.
                        binding.tvChooseCountryResultError.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }
}
