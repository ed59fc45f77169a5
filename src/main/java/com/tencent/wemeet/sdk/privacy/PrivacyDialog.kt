/*
 * Shows the first-install privacy consent dialog and turns named agreement phrases in its body
 * text into links that open the privacy browser. The constructor inflates and binds the layout,
 * sets the title and content, and wires both buttons to callbacks that callers register through
 * positiveCallback and negativeCallback. generatePrivacyContent formats one body string, finds
 * each phrase's character range, and chains clickable spans over those ranges. The checkbox
 * helpers fill the optional checkbox rows in the same binding and show them.
 */
package com.tencent.wemeet.sdk.privacy

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.PrivacyServiceBinding
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.permissionutils.PermissionReport
import com.tencent.wemeet.sdk.uikit.dialog.WmDialog
import com.tencent.wemeet.sdk.uikit.util.TextSpanUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.OnlyPrivacyBrowserActivity
import com.tencent.wemeet.sdk.view.setVisible

class PrivacyDialog constructor(mContext: Context) : WmDialog(mContext) {

    /**
     * Passed as the report key to PermissionReport.report when the positive button is pressed.
     */
    internal val permissionName = "FirstInstallPrivacyDialog"

    /**
     * Inflated with no parent, then bound in init; the binding's root is what becomes the dialog's
     * content view.
     */
    private val view = View.inflate(context, R.layout.tmsdk_dialog_privacy_service, null)
    private val binding: PrivacyServiceBinding

    init {
        // The binding must exist before setContentView and before the checkbox helpers, which all
        // go through it.
        binding = PrivacyServiceBinding.bind(view)
        setContentView(binding.root)
        title(context.getString(R.string.tmsdk_permissionDialogTitle))
        // LinkMovementMethod is what makes the clickable spans from generatePrivacyContent respond
        // to taps, and highlightColor 0 is the transparent color, so a tapped link gets no
        // highlight.
        content(
            generatePrivacyContent(),
            movementMethod = LinkMovementMethod(),
            highlightColor = 0,
            minLines = 1,
            contentSize = R.dimen.tmsdk_textSize12dp,
            contentColor = com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_k9,
            textAlignment = 2,
            gravity = Gravity.START
        )
        // The positive handler first runs the registered callback, then reports acceptance under
        // permissionName, then logs.
        updatePositiveBtnClickable(true)
        // positiveCallback is read when the button is clicked, not here, so a callback registered
        // after construction is still used.
        positiveBtn(context.getString(R.string.tmsdk_permissionDialogPositive)) { _, _ ->
            positiveCallback?.invoke()
            PermissionReport.report(permissionName, "true", true)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "the agreed is pressed", null, "unknown_file", "unknown_method", 0)
        }
        negativeBtn(context.getString(R.string.tmsdk_permissionDialogNegative)) { _, _ ->
            negativeCallback?.invoke()
        }
    }

    /**
     * Each link phrase is built from its own string resource, some with the app name inserted,
     * then placed into the full template; the phrases' positions in the result decide where links
     * go.
     */
    private fun generatePrivacyContent(): CharSequence {

        //获取指定文案信息
        val softWareAgreementItem = context.getString(
            R.string.tmsdk_wemeetsoftProtocol,
            AppContextHolder.appGlobals.appName
        )
        val privateAgreementItem = context.getString(
            R.string.tmsdk_wemeetprivateProtocol,
            AppContextHolder.appGlobals.appName
        )
        val privateSummaryItem =
            context.getString(
                R.string.tmsdk_personalInfoProtocol,
                AppContextHolder.appGlobals.appName
            )
        val softProtocolSummaryItem = context.getString(R.string.tmsdk_wemeetPrivacyProtocolSummary, AppContextHolder.appGlobals.appName)
        val softWareSDKItem =
            context.getString(R.string.tmsdk_wemeetthirdSdkListProtocol)
        val fullPermissionItem =
            context.getString(R.string.tmsdk_wemeetPrivacyPermissionsAndUsageSpecification)
        val privacyChild = context.getString(R.string.tmsdk_wemeetchildrenPrivacyProtocol)

        //总content
        val content =
            String.format(context.getString(R.string.tmsdk_privacyDialogContent3),
                AppContextHolder.appGlobals.appName, AppContextHolder.appGlobals.appName,
                softWareAgreementItem, privateAgreementItem, privateSummaryItem, softWareSDKItem,
                fullPermissionItem, privateAgreementItem, privacyChild, softProtocolSummaryItem
                )

        val contentSpan: CharSequence = content

        //获取指定文案在整段文字中的位置
        val softWareAgreementItemRange =
            IntRange(
                content.indexOf(softWareAgreementItem),
                content.indexOf(softWareAgreementItem) + softWareAgreementItem.length,
            )
        val privateAgreementItemRange =
            IntRange(
                content.indexOf(privateAgreementItem),
                content.indexOf(privateAgreementItem) + privateAgreementItem.length
            )
        // Picks the second occurrence of privateAgreementItem, while the range above takes the
        // first and privateAgreementItemRange2 takes the last.
        val privateAgreementItemRange1 =
            IntRange(
                getTheNthSubstrIndex(content, privateAgreementItem, 2),
                getTheNthSubstrIndex(content, privateAgreementItem, 2) + privateAgreementItem.length,
            )
        val privateSummaryItemRange =
            IntRange(
                content.indexOf(privateSummaryItem),
                content.indexOf(privateSummaryItem) + privateSummaryItem.length,
            )
        val softWareSDKItemRange =
            IntRange(
                content.indexOf(softWareSDKItem),
                content.indexOf(softWareSDKItem) + softWareSDKItem.length,
            )
        val privateAgreementItemRange2 =
            IntRange(
                content.lastIndexOf(privateAgreementItem),
                content.lastIndexOf(privateAgreementItem) + privateAgreementItem.length,
            )
        val privateChildItemRange =
            IntRange(
                content.indexOf(privacyChild),
                content.indexOf(privacyChild) + privacyChild.length,
            )
        val softProtocolSummaryItemRange = IntRange(
                content.indexOf(softProtocolSummaryItem),
                content.indexOf(softProtocolSummaryItem) + softProtocolSummaryItem.length,
            )
        val fullPermissionItemRange = IntRange(
                content.indexOf(fullPermissionItem),
                content.indexOf(fullPermissionItem) + fullPermissionItem.length)

        // These two URLs are read once here and captured by the lambdas; the other links read
        // PrivacyUrlProvider when they are clicked.
        val declareUrl = PrivacyUrlProvider.declareUrl
        val privacyProtectionUrl = PrivacyUrlProvider.privacyPolicyUrl

        // 依次为各段文案加上可点击的链接
        var span: CharSequence = contentSpan
        span = TextSpanUtil.setClickableSpan(
            context,
            span,
            softWareAgreementItemRange.first,
            softWareAgreementItemRange.last,
            "#006FFF".toColorOrDefault()
        ) {
            OnlyPrivacyBrowserActivity.start(context, declareUrl)
        }

        span = TextSpanUtil.setClickableSpan(
            context,
            span,
            privateAgreementItemRange.first,
            privateAgreementItemRange.last,
            "#006FFF".toColorOrDefault()
        ) {
            OnlyPrivacyBrowserActivity.start(context, privacyProtectionUrl)
        }

        span = TextSpanUtil.setClickableSpan(
            context,
            span,
            privateAgreementItemRange1.first,
            privateAgreementItemRange1.last,
            "#006FFF".toColorOrDefault()
        ) {
            OnlyPrivacyBrowserActivity.start(context, privacyProtectionUrl)
        }

        span = TextSpanUtil.setClickableSpan(
            context,
            span,
            privateSummaryItemRange.first,
            privateSummaryItemRange.last,
            "#006FFF".toColorOrDefault()
        ) {
            // The privateSummaryItem phrase opens userAgreementUrl.
            OnlyPrivacyBrowserActivity.start(context, PrivacyUrlProvider.userAgreementUrl)
        }

        span = TextSpanUtil.setClickableSpan(
            context,
            span,
            softWareSDKItemRange.first,
            softWareSDKItemRange.last,
            "#006FFF".toColorOrDefault()
        ) {
            // The softWareSDKItem phrase opens privacyDocumentUrl, and softProtocolSummaryItem
            // below opens sdkListUrl.
            OnlyPrivacyBrowserActivity.start(context, PrivacyUrlProvider.privacyDocumentUrl)
        }

        span = TextSpanUtil.setClickableSpan(
            context,
            span,
            fullPermissionItemRange.first,
            fullPermissionItemRange.last,
            "#006FFF".toColorOrDefault()
        ) {
            OnlyPrivacyBrowserActivity.start(context, PrivacyUrlProvider.dataCollectionUrl)
        }

        span = TextSpanUtil.setClickableSpan(
            context,
            span,
            privateAgreementItemRange2.first,
            privateAgreementItemRange2.last,
            "#006FFF".toColorOrDefault(),
        ) {
            OnlyPrivacyBrowserActivity.start(context, PrivacyUrlProvider.privacyPolicyUrl)
        }

        span = TextSpanUtil.setClickableSpan(
            context,
            span,
            privateChildItemRange.first,
            privateChildItemRange.last,
            "#006FFF".toColorOrDefault(),
        ) {
            OnlyPrivacyBrowserActivity.start(context, PrivacyUrlProvider.kidsPrivacyUrl)
        }

        span = TextSpanUtil.setClickableSpan(
            context,
            span,
            softProtocolSummaryItemRange.first,
            softProtocolSummaryItemRange.last,
            "#006FFF".toColorOrDefault(),
        ){
            OnlyPrivacyBrowserActivity.start(context, PrivacyUrlProvider.sdkListUrl)
        }

        return span
    }

    // 返回 target 在 text 中第 nth 次出现的位置，找不到时返回 -1
    private fun getTheNthSubstrIndex(text: String, target: String, nth: Int): Int {
        var index = text.indexOf(target)
        if (nth == 1) {
            return index
        }
        // count is the occurrence number of index. With nth 0 or less, count never equals nth, so
        // the loop runs until no further match and returns -1.
        var count = 1
        while (index != -1 && count != nth) {
            index = text.indexOf(target, index + 1)
            count++
        }
        return index
    }

    /**
     * Both are null until registered; the button handlers call them through ?.invoke, so clicks
     * with nothing registered do nothing.
     */
    private var positiveCallback: (() -> Unit)? = null
    private var negativeCallback: (() -> Unit)? = null

    /**
     * Shows the main checkbox row, sets its description, and hands the button to setCheckBox with
     * empty text so that only the description view carries the label.
     */
    private fun checkBox(
        desc: CharSequence?,
        isChecked: Boolean = false,
        descMovementMethod: MovementMethod? = null,
        function: ((DialogInterface, Int) -> Unit)? = null
    ) {
        binding.cbLayout.setVisible(true)
        updateCheckBoxDesc(binding.tvCbBtnDesc, desc, descMovementMethod)
        setCheckBox(binding.cbBtn, "", isChecked, function)
    }

    /**
     * Same steps as checkBox, but applied to the sub checkbox views.
     */
    private fun subCheckBox(
        desc: CharSequence?,
        isChecked: Boolean = false,
        descMovementMethod: MovementMethod? = null,
        function: ((DialogInterface, Int) -> Unit)? = null
    ) {
        binding.subCbLayout.setVisible(true)
        updateCheckBoxDesc(binding.tvSubCbBtnDesc, desc, descMovementMethod)
        setCheckBox(binding.subCbBtn, "", isChecked, function)
    }

    /**
     * Same steps as checkBox, but applied to the secondary sub checkbox views.
     */
    private fun secondarySubCheckBox(
        desc: CharSequence?,
        isChecked: Boolean = false,
        descMovementMethod: MovementMethod? = null,
        function: ((DialogInterface, Int) -> Unit)? = null
    ) {
        binding.secondarySubCbLayout.setVisible(true)
        updateCheckBoxDesc(binding.tvSecondarySubCbBtnDesc, desc, descMovementMethod)
        setCheckBox(binding.secondarySubCbBtn, "", isChecked, function)
    }

    private fun secondarySubChecked() = binding.secondarySubCbBtn.isChecked

    private fun updateCheckBoxDesc(
        textView: TextView,
        desc: CharSequence?,
        descMovementMethod: MovementMethod? = null
    ) {
        // A null desc is set as is. Passing a LinkMovementMethod here lets spans inside desc
        // respond to taps, and the transparent highlight hides the tap tint.
        textView.text = desc
        textView.movementMethod = descMovementMethod
        textView.highlightColor = Color.TRANSPARENT
    }

    /**
     * Stores the lambda, replacing any earlier one; it runs before the acceptance report when the
     * positive button is clicked.
     */
    fun positiveCallback(lamba: () -> Unit) {
        positiveCallback = lamba
    }

    fun negativeCallback(lamba: () -> Unit) {
        negativeCallback = lamba
    }

    // 改变选中按钮drawable图标
    private fun updateCheckboxToCustomDrawable(drawableId: Int) {
        // Each checkbox gets the drawable from its own getDrawable call.
        binding.cbBtn.buttonDrawable = ContextCompat.getDrawable(context, drawableId)
        binding.secondarySubCbBtn.buttonDrawable = ContextCompat.getDrawable(context, drawableId)
        binding.subCbBtn.buttonDrawable = ContextCompat.getDrawable(context, drawableId)
    }

    /**
     * Builds a two-link sentence the same way as generatePrivacyContent: format the template, find
     * each phrase with indexOf, then chain two clickable spans.
     */
    private fun generatePrivacySoftwareItem(): CharSequence {
        val softProtocolConfig = context.getString(R.string.tmsdk_softProtocol)
        val privateProtocolConfig = context.getString(R.string.tmsdk_privateProtocol)
        val content = String.format(
            context.getString(R.string.tmsdk_privateAndSoftProtocol),
            softProtocolConfig,
            privateProtocolConfig
        )
        val contentSpan: CharSequence = content

        val softProtocolItemRange = IntRange(
            content.indexOf(softProtocolConfig),
            content.indexOf(softProtocolConfig) + softProtocolConfig.length
        )
        val privateItemRange = IntRange(
            content.indexOf(privateProtocolConfig),
            content.indexOf(privateProtocolConfig) + privateProtocolConfig.length
        )

        val declareUrl = PrivacyUrlProvider.declareUrl
        val privacyProtectionUrl = PrivacyUrlProvider.privacyPolicyUrl

        val span = TextSpanUtil.setClickableSpan(
            context,
            contentSpan,
            softProtocolItemRange.first,
            softProtocolItemRange.last,
            "#006FFF".toColorOrDefault()
        ) {
            OnlyPrivacyBrowserActivity.start(context, declareUrl)
        }

        // The second span is laid over the first call's result, so both links survive in the
        // returned text.
        return TextSpanUtil.setClickableSpan(
            context,
            span,
            privateItemRange.first,
            privateItemRange.last,
            "#006FFF".toColorOrDefault()
        ) {
            OnlyPrivacyBrowserActivity.start(context, privacyProtectionUrl)
        }
    }

    /**
     * Plain formatted text with the app name inserted and no spans, so nothing in it is clickable.
     */
    private fun generateContent(): CharSequence {
        val content = String.format(
            context.getString(R.string.tmsdk_permissionDialogContent),
            AppContextHolder.appGlobals.appName
        )
        return content
    }
}
