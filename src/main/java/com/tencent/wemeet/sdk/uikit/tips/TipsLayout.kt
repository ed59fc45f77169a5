/*
 * Presents a tip banner by inflating a generated binding into this ConstraintLayout and exposing
 * its icon, content text, checkbox, action text and close image as properties. Most properties are
 * delegates built from a styleable attribute index, a lambda returning the child view, a value
 * class and a StyleableType; the others use PropertyDelegates with no attribute. Kotlin runs
 * property initializers in declaration order, so binding exists before any delegate is created.
 * The init block runs after all of them: it binds the XML attributes, groups the right-hand
 * buttons and exposes two child views.
 */
package com.tencent.wemeet.sdk.uikit.tips

import android.content.Context
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.uikit.util.AttributeBinder
import com.tencent.wemeet.sdk.uikit.util.ImageResourceValueProvider
import com.tencent.wemeet.sdk.uikit.util.MaxLinesValueProvider
import com.tencent.wemeet.sdk.uikit.util.MovementMethodValueProvider
import com.tencent.wemeet.sdk.uikit.util.OnClickListenerValueProvider
import com.tencent.wemeet.sdk.uikit.util.PropertyDelegates
import com.tencent.wemeet.sdk.uikit.util.Styleable
import com.tencent.wemeet.sdk.uikit.util.StyleableDelegates
import com.tencent.wemeet.sdk.uikit.util.StyleableType
import com.tencent.wemeet.sdk.uikit.util.TextColorValueProvider
import com.tencent.wemeet.sdk.uikit.util.TextValueProvider
import com.tencent.wemeet.sdk.uikit.util.VisibilityValueProvider
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.binding.TipsLayoutBinding

class TipsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Styleable by Styleable.create() {
    /**
     * Inflated with this as the parent, so the layout's views become children of this view; it is
     * declared before the delegates whose lambdas read it.
     */
    private val binding: TipsLayoutBinding = TipsLayoutBinding.inflate(LayoutInflater.from(context), this)

    var content: CharSequence by StyleableDelegates.create(
        this, R.styleable.TMSDKTipsLayout_tips_content,
        TextValueProvider { binding.tvContent }, CharSequence::class.java, StyleableType.UNKNOWN
    )

    /**
     * javaObjectType passes the boxed java.lang.Integer class rather than primitive int; the other
     * Int and Boolean properties do the same with their boxed classes.
     */
    var contentColor: Int by StyleableDelegates.create(
        this, R.styleable.TMSDKTipsLayout_tips_content_color,
        TextColorValueProvider { binding.tvContent }, Int::class.javaObjectType, StyleableType.COLOR
    )

    var iconResource: Int by StyleableDelegates.create(
        this, R.styleable.TMSDKTipsLayout_tips_icon_resource,
        ImageResourceValueProvider { binding.imgIcon }, Int::class.javaObjectType, StyleableType.REF
    )

    var checkBoxText: CharSequence by StyleableDelegates.create(
        this, R.styleable.TMSDKTipsLayout_tips_checkbox_text,
        TextValueProvider { binding.checkbox }, CharSequence::class.java, StyleableType.UNKNOWN
    )

    var showCheckbox: Boolean by StyleableDelegates.create(
        this, R.styleable.TMSDKTipsLayout_tips_show_checkbox,
        VisibilityValueProvider { binding.checkbox }, Boolean::class.javaObjectType, StyleableType.UNKNOWN
    )

    var actionButtonText: CharSequence by StyleableDelegates.create(
        this, R.styleable.TMSDKTipsLayout_tips_action_button_text,
        TextValueProvider { binding.tvAction }, CharSequence::class.java, StyleableType.UNKNOWN
    )

    var showActionButton: Boolean by StyleableDelegates.create(
        this, R.styleable.TMSDKTipsLayout_tips_show_action_button,
        VisibilityValueProvider { binding.tvAction }, Boolean::class.javaObjectType, StyleableType.UNKNOWN
    )

    var showCloseButton: Boolean by StyleableDelegates.create(
        this, R.styleable.TMSDKTipsLayout_tips_show_close_button,
        VisibilityValueProvider { binding.imgClose }, Boolean::class.javaObjectType, StyleableType.UNKNOWN
    )

    var contentMaxLines: Int by StyleableDelegates.create(
        this, R.styleable.TMSDKTipsLayout_tips_content_max_lines,
        MaxLinesValueProvider { binding.tvContent }, Int::class.javaObjectType, StyleableType.INTEGER
    )

    /**
     * Applies to this whole layout rather than to a child view; the default close listener sets it
     * to false.
     */
    var visible: Boolean by PropertyDelegates.of(VisibilityValueProvider { this })

    var tvMovementMethod: MovementMethod by PropertyDelegates.of(MovementMethodValueProvider { binding.tvContent })

    // Hides the tips by default; a listener set later replaces this behaviour
    var closeButtonOnClickListener: View.OnClickListener? = View.OnClickListener { visible = false }
        set(value) {
            field = value
            binding.imgClose.setOnClickListener(value)
            // A null listener also turns off clickability, so the close image stops reacting to
            // taps.
            binding.imgClose.isClickable = value != null
        }

    var actionButtonOnClickListener: View.OnClickListener? by PropertyDelegates.of(OnClickListenerValueProvider { binding.tvAction })
    var iconOnClickListener: View.OnClickListener? by PropertyDelegates.of(OnClickListenerValueProvider { binding.imgIcon })

    var tipsRightButtonResource: Int by StyleableDelegates.create(
        this, R.styleable.TMSDKTipsLayout_tips_right_button_resource,
        ImageResourceValueProvider { binding.imgClose }, Int::class.javaObjectType, StyleableType.REF
    )

    /**
     * Assigned in init rather than at declaration; it gives callers direct access to the action
     * TextView.
     */
    var actionButton: TextView

    var contentTextView: TextView

    init {
        // Reads the TMSDKTipsLayout attributes from the XML and the default style, after every
        // delegate above has been created.
        AttributeBinder.bind(this, attrs, defStyleAttr, R.styleable.TMSDKTipsLayout)
        // Ties the close image and the action text to one constraint helper by their ids.
        binding.rightButtonGroup.setReferencedIds(intArrayOf(R.id.imgClose, R.id.tvAction))
        // The default closeButtonOnClickListener value is set by a field initializer, which skips
        // the custom setter, so it has to be attached here or it would never reach the close
        // image.
        binding.imgClose.setOnClickListener(closeButtonOnClickListener)
        actionButton = binding.tvAction
        contentTextView = binding.tvContent
    }
}
