/*
 * A tips bar built on ConstraintLayout that inflates a binding with content text, icon, checkbox,
 * close image and two dividers, and exposes their state as properties. Most properties are
 * delegates built by DelegateFactory, each given a TMSDKHomeTipsLayout styleable index, so that
 * AttributeBinder in init can fill them from XML. visible and iconOnClickListener are set only
 * from code. actionText appends a tappable action to the content when both fit the measured width,
 * and Styleable calls are forwarded to a helper.
 */
package com.tencent.wemeet.sdk.uikit.tips

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.sdk.uikit.util.AttributeBinder
import com.tencent.wemeet.sdk.uikit.util.BooleanDelegateFactory
import com.tencent.wemeet.sdk.uikit.util.ColorDelegateFactory
import com.tencent.wemeet.sdk.uikit.util.DelegateFactory
import com.tencent.wemeet.sdk.uikit.util.IntDelegateFactory
import com.tencent.wemeet.sdk.uikit.util.LazyDelegateFactory
import com.tencent.wemeet.sdk.uikit.util.ResourceDelegateFactory
import com.tencent.wemeet.sdk.uikit.util.Styleable
import com.tencent.wemeet.sdk.uikit.util.StyleableBinding
import com.tencent.wemeet.sdk.uikit.util.StyleableType
import com.tencent.wemeet.sdk.uikit.util.TextDelegateFactory
import com.tencent.wemeet.sdk.uikit.util.TextSpanUtil
import com.tencent.wemeet.sdk.uikit.util.ViewDelegateFactory
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.binding.HomeTipsLayoutBinding
import com.tencent.wemeet.sdk.view.ViewUtils

class HomeTipsLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Styleable {
    /**
     * Declared before every delegate and before init, so the view lambdas and the attribute
     * binding find the inflated views.
     */
    private val binding = HomeTipsLayoutBinding.inflate(LayoutInflater.from(context), this)
    private val styleableHelper = Styleable.create()

    // 布局属性
    var content: CharSequence by DelegateFactory.create(
        this,
        R.styleable.TMSDKHomeTipsLayout_home_tips_content,
        TextDelegateFactory { binding.tvContent },
        CharSequence::class.java,
        StyleableType.UNKNOWN
    )
    var contentColor: Int by DelegateFactory.create(
        this,
        R.styleable.TMSDKHomeTipsLayout_home_tips_content_color,
        ColorDelegateFactory { binding.tvContent },
        Int::class.javaObjectType,
        StyleableType.COLOR
    )
    var iconResource: Int by DelegateFactory.create(
        this,
        R.styleable.TMSDKHomeTipsLayout_home_tips_icon_resource,
        ResourceDelegateFactory { binding.imgIcon },
        Int::class.javaObjectType,
        StyleableType.REF
    )
    var checkBoxText: CharSequence by DelegateFactory.create(
        this,
        R.styleable.TMSDKHomeTipsLayout_home_tips_checkbox_text,
        TextDelegateFactory { binding.checkbox },
        CharSequence::class.java,
        StyleableType.UNKNOWN
    )
    var showCheckbox: Boolean by DelegateFactory.create(
        this,
        R.styleable.TMSDKHomeTipsLayout_home_tips_show_checkbox,
        BooleanDelegateFactory { binding.checkbox },
        Boolean::class.javaObjectType,
        StyleableType.UNKNOWN
    )
    var showCloseButton: Boolean by DelegateFactory.create(
        this,
        R.styleable.TMSDKHomeTipsLayout_home_tips_show_close_button,
        BooleanDelegateFactory { binding.imgClose },
        Boolean::class.javaObjectType,
        StyleableType.UNKNOWN
    )
    var contentMaxLines: Int by DelegateFactory.create(
        this,
        R.styleable.TMSDKHomeTipsLayout_tips_content_max_lines,
        IntDelegateFactory { binding.tvContent },
        Int::class.javaObjectType,
        StyleableType.INTEGER
    )

    // 不在布局中配置
    var visible: Boolean by LazyDelegateFactory.create(BooleanDelegateFactory { this })

    /**
     * The default listener hides the whole bar. The initializer bypasses the setter, so init
     * attaches this listener to imgClose itself.
     */
    var closeButtonOnClickListener: View.OnClickListener? = View.OnClickListener { visible = false }
        set(value) {
            field = value
            binding.imgClose.run {
                setOnClickListener(value)
                // A null listener also makes the close image non-clickable.
                isClickable = value != null
            }
        }

    var iconOnClickListener: View.OnClickListener? by LazyDelegateFactory.create(ViewDelegateFactory { binding.imgIcon })

    var tvMovementMethod: MovementMethod? = null
        set(value) {
            field = value
            binding.tvContent.run {
                // A transparent highlight keeps a tapped link from showing a highlight background.
                highlightColor = Color.TRANSPARENT
                movementMethod = value
            }
        }

    var actionButtonOnClickListener: View.OnClickListener? = null

    var actionText: CharSequence = ""
        set(value) {
            field = value

            // 内容与操作文字能完整显示时，才把操作文字设为可点击
            val oldText = "${content}\u00A0${field}"
            // The NBSP keeps the action from wrapping onto a line by itself. TextUtils.ellipsize
            // returns the text unchanged when it fits the width and a shortened copy otherwise.
            // Before measurement the width is 0, so the non-empty text never fits and no span is
            // added.
            val ellipsizeText = TextUtils.ellipsize(
                oldText,
                binding.tvContent.paint,
                binding.tvContent.measuredWidth.toFloat(),
                TextUtils.TruncateAt.END
            )
            if (oldText == ellipsizeText) {
                // indexOf takes the first occurrence in the combined string. For example, content
                // "Hi" with action "Join" gives index 3, so the span covers 3 to 7.
                val actionIndex = oldText.indexOf(field.toString())
                val builder = TextSpanUtil.buildClickableText(
                    context,
                    "${content}\u00A0${field}",
                    actionIndex,
                    actionIndex + field.length
                ) {
                    // Reads actionButtonOnClickListener at tap time, so a listener set after
                    // actionText still receives the tap.
                    actionButtonOnClickListener?.onClick(contentTextView)
                }
                // After this, content already contains the action text, so a later actionText
                // assignment is appended to it.
                content = builder
                // A ClickableSpan only receives taps when the TextView has a LinkMovementMethod.
                // The setter also applies the transparent highlight.
                tvMovementMethod = LinkMovementMethod()
            }
        }

    var tipsRightButtonResource: Int by DelegateFactory.create(
        this,
        R.styleable.TMSDKHomeTipsLayout_home_tips_right_button_resource,
        ResourceDelegateFactory { binding.imgClose },
        Int::class.javaObjectType,
        StyleableType.REF
    )

    /**
     * Assigned in init and passed as the view to the action listener's onClick.
     */
    var contentTextView: TextView

    init {
        // Runs after all property initializers, so every delegate exists before XML values are
        // applied to it.
        AttributeBinder.bindAttributes(this, attrs, defStyleAttr, R.styleable.TMSDKHomeTipsLayout)
        // Replaces the helper's referenced ids with the close image only.
        binding.closeHelper.setReferencedIds(intArrayOf(R.id.imgClose))
        binding.imgClose.setOnClickListener(closeButtonOnClickListener)
        contentTextView = binding.tvContent
    }

    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
        // Dividers show only on a white or transparent background, so Color.BLACK hides both.
        val isLightTheme = color == Color.WHITE || color == Color.TRANSPARENT
        ViewUtils.setVisible(binding.topDivider, isLightTheme)
        ViewUtils.setVisible(binding.bottomDivider, isLightTheme)
    }

    fun addContentLayoutListener() {
        // Each call registers another listener on the content view's tree observer.
        binding.tvContent.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeLayoutListener(this))
    }

    override fun bindStyleable(binding: StyleableBinding) {
        return styleableHelper.bindStyleable(binding)
    }

    override fun getStyleableBindings(): List<StyleableBinding> {
        return styleableHelper.getStyleableBindings()
    }
}
