/*
 * Country picker made of a search field, a list, a letter sidebar and a clear button. Each search
 * edit toggles the clear button and reaches the callback from setTextChangedCallback.
 * updateCountries turns a Variant list into sectioned CountryItems, refills the list shared with
 * the adapter, and updates the sidebar letters and visibility. SideBarListener scrolls the list
 * through mAdapter and binding.
 */
package com.tencent.wemeet.sdk.country

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import com.tencent.wemeet.module.base.databinding.ChooseCountryBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.inmeeting.view.model.CountryItem
import com.tencent.wemeet.sdk.util.InitialLetterUtil
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.TextNormalizer

class ChooseCountryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), TextWatcher {
    private var textChangedCallback: ((Editable?) -> Unit)? = null
    /**
     * Internal so SideBarListener can look up positions; assigned in initView during init.
     */
    internal lateinit var mAdapter: CountryAdapter
    /**
     * The same list object is given to the adapter and refilled in place by updateCountries.
     */
    private val countries: MutableList<CountryItem> = mutableListOf()
    internal val binding = ChooseCountryBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Runs after binding and countries exist, because Kotlin runs property initializers and init
     * blocks in declaration order.
     */
    init {
        initView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        mAdapter = CountryAdapter(context, countries)
        binding.lvChooseCountryList.adapter = mAdapter
        binding.etChooseCountrySearch.addTextChangedListener(this)
        // Any touch on the list hides the keyboard; while the list can still scroll up, the parent
        // is asked not to intercept, and returning false leaves normal list scrolling intact.
        binding.lvChooseCountryList.setOnTouchListener { _, _ ->
            KeyboardHelper.hideKeyboard(this)
            binding.lvChooseCountryList.requestDisallowInterceptTouchEvent(
                binding.lvChooseCountryList.canScrollVertically(
                    -1
                )
            )
            false
        }
        binding.choosecountrySidebar.setOnTouchingLetterChangedListener(
            SideBarListener(
                this
            )
        )
        binding.clearSearchTv.setOnClickListener {
            // Clearing fires afterTextChanged, which hides this button and passes the empty text
            // to the callback.
            if (binding.etChooseCountrySearch.text.isNotEmpty()) {
                binding.etChooseCountrySearch.setText("")
            }
        }
    }

    fun setItemClickListener(listener: AdapterView.OnItemClickListener) {
        binding.lvChooseCountryList.onItemClickListener = listener
    }


    fun setTextChangedCallback(callback: (Editable?) -> Unit) {
        textChangedCallback = callback
    }

    fun updateCountries(newValue: Variant.List, isSearchResult: Boolean) {
        var newValue = newValue
        newValue = newValue.copy()
        countries.clear()
        val sections = mutableListOf<String>()
        var containsSection = false
        var i = 0

        val len = newValue.sizeDeprecated()
        while (i < len) {
            val map = newValue[i].asMap()
            val name = map.getString("country_name")
            val countryCode = map.getString("show_country_code")
            val dialCode = map.getString("dial_country_code")
            val section = map.getString("section_name")
            if (section.isNotEmpty()) {
                sections.add(section)
                containsSection = true
            }
            val nameSim = TextNormalizer.normalize(name)
            val item = CountryItem(name, countryCode, dialCode)
            // An explicit section_name wins; otherwise the initial letter of the normalized name
            // is used, then that of the raw name if the first lookup returns null.
            val sec =
                if (section.isNotEmpty()) section else InitialLetterUtil.getInitialLetter(
                    nameSim
                ) ?: InitialLetterUtil.getInitialLetter(name)
            item.section = sec
            countries.add(item)
            i++
        }
        // Only lists with at least one section_name replace the sidebar letters; otherwise the
        // sidebar keeps its current shared letters.
        if (containsSection) {
            binding.choosecountrySidebar.setSections(sections.distinct().toTypedArray())
        }
        mAdapter.update(
            countries,
            binding.etChooseCountrySearch.text.toString().trim().isNotEmpty(),
            isSearchResult
        )
        // The sidebar shows only for a non-search list with a blank search box; INVISIBLE keeps
        // its layout space.
        val customVisibility =
            !isSearchResult && binding.etChooseCountrySearch.text.toString()
                .trim()
                .isEmpty()
        binding.choosecountrySidebar.visibility =
            if (customVisibility) View.VISIBLE else View.INVISIBLE
        binding.choosecountryCursorView.visibility =
            if (countries.isEmpty()) View.INVISIBLE else View.VISIBLE
    }

    fun setHintText(hint: String) {
        binding.etChooseCountrySearch.hint = "  $hint"
    }

    fun setSearchVisibility(visible: Boolean) {
        binding.etChooseCountrySearch.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * The clear button is visible only while text exists; the callback runs on every edit,
     * including one that empties the field.
     */
    override fun afterTextChanged(s: Editable?) {
        if (s == null || s.isEmpty()) {
            binding.clearSearchTv.visibility = View.GONE
        } else {
            binding.clearSearchTv.visibility = View.VISIBLE
        }
        textChangedCallback?.invoke(s)
    }
}
