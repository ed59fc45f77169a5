/*
 * Implements a search field that inflates its layout into this ConstraintLayout and restyles
 * itself from SearchBoxLoader. Hint, text, action label and action click listener are properties
 * backed by delegates that look up child views by id. Kotlin runs property initializers and init
 * blocks in declaration order, so the binding exists before the second init block reads attributes
 * and wires listeners. Focus and text changes together decide whether the action label and the
 * clear icon show, and applyTheme reapplies the background, text styles and icons.
 */
package com.tencent.wemeet.uikit.widget.box

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.databinding.WMSearchBoxBinding
import com.tencent.wemeet.uikit.theme.Theme
import com.tencent.wemeet.uikit.theme.ThemeAware
import com.tencent.wemeet.uikit.theme.ThemeManager
import com.tencent.wemeet.uikit.loader.ShapeConfig
import com.tencent.wemeet.uikit.loader.box.SearchBoxLoader
import com.tencent.wemeet.uikit.uiutil.ClickListenerDelegate
import com.tencent.wemeet.uikit.uiutil.HintTextDelegate
import com.tencent.wemeet.uikit.uiutil.TextDelegate
import com.tencent.wemeet.uikit.uiutil.TextStyler

class WMSearchBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ThemeAware {
    override var currentTheme: Theme = ThemeManager.currentTheme

    init {
        // This runs before binding is assigned, because this init block comes before the binding
        // declaration, so code here cannot rely on the inflated children.
        initLifecycle()
    }

    private val binding: WMSearchBoxBinding =
        WMSearchBoxBinding.inflate(LayoutInflater.from(context),this)
    /**
     * hintText and text both target etSearch, found as an EditText for the hint and as a TextView
     * for the text.
     */
    private val hintTextDelegate = HintTextDelegate { findViewById<EditText>(R.id.etSearch) }
    var hintText: CharSequence by hintTextDelegate

    private val textDelegate = TextDelegate { findViewById<TextView>(R.id.etSearch) }
    var text: CharSequence by textDelegate

    private val actionTextDelegate = TextDelegate { findViewById<TextView>(R.id.tvAction) }
    var actionText: CharSequence by actionTextDelegate
    private val actionClickListenerDelegate = ClickListenerDelegate { findViewById<View>(R.id.tvAction) }
    var actionClickListener: OnClickListener? by actionClickListenerDelegate

    init {
        // This runs after all delegates are created, so assigning hintText and actionText here
        // goes through them to the inflated views.
        readAttributes(context, attrs)
        initView()
        applyTheme()
    }

    private fun initView() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Empty text always hides the clear icon; otherwise the icon shows only while the
            // field has focus.
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    updateCloseIcon(false);
                } else {
                    updateCloseIcon(binding.etSearch.isFocused);
                }
            }

        })
        binding.imageClose.setOnClickListener {
            // Clearing fires afterTextChanged with empty text, which hides this icon again.
            binding.etSearch.setText("")
        }
        // Losing focus hides the action label (GONE) and the clear icon; gaining focus shows the
        // label, and the icon too if text is present.
        binding.etSearch.setOnFocusChangeListener { v, hasFocus ->
            binding.tvAction.visibility = if (hasFocus) VISIBLE else GONE
            updateCloseIcon(hasFocus)
        }
    }

    /**
     * Both the flag and non-empty text are needed: focused with "ab" gives VISIBLE, while focused
     * with "" gives INVISIBLE. INVISIBLE keeps the icon's space in the layout, unlike GONE.
     */
    private fun updateCloseIcon(isShow: Boolean) {
        binding.imageClose.visibility =
            if (isShow && !TextUtils.isEmpty(binding.etSearch.text)) {
                VISIBLE
            } else {
                INVISIBLE
            }
    }

    /**
     * Gives callers direct access to the inner field, for example to add their own listeners.
     */
    fun getEditText(): EditText {
        return binding.etSearch
    }


    @SuppressLint("Recycle")
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.TMSDKWMSearchBox).apply {
            // getString returns null for a missing attribute, which falls back to "".
            this@WMSearchBox.hintText =
                getString(R.styleable.TMSDKWMSearchBox_search_box_hint_text)
                    ?: ""
            this@WMSearchBox.actionText =
                getString(R.styleable.TMSDKWMSearchBox_search_box_action_text)
                    ?: ""
            // The TypedArray is recycled inside apply after both reads.
            recycle()
        }
    }

    override fun applyTheme() {
        super.applyTheme()
        val uiData = SearchBoxLoader.uiData
        //搜索框背景
        binding.container.background = ShapeConfig.createShapeDrawable(
            uiData.bgColor,
            uiData.radius
        )
        TextStyler.applyStyle(
            binding.etSearch,
            textSize = uiData.textSize,
            textColor = uiData.normalTextColor,
            textStyle = uiData.textStyle,
            lineSpacingMultiplier = uiData.textLineSpacingMulti,
            hintTextColor = uiData.hintTextColor
        )
        // The close icon loader receives this view as well as the target ImageView.
        SearchBoxLoader.loadCloseIcon(context, this, binding.imageClose)
        SearchBoxLoader.loadSearchIcon(context, binding.imageSearch)
        // The action label gets the same size, style and line spacing as the field; its color
        // comes from searchTextColorStateList, with textColor passed as 0.
        TextStyler.applyStyle(
            binding.tvAction,
            textSize = uiData.textSize,
            textColor = 0,
            textColorStateList = uiData.searchTextColorStateList,
            textStyle = uiData.textStyle,
            lineSpacingMultiplier = uiData.textLineSpacingMulti
        )
    }
}
