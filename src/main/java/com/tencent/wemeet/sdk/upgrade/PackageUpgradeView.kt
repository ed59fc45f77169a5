/*
 * Shows a non-cancelable upgrade dialog whenever the bound view model pushes any of three alert
 * properties, and fills it from a Variant.Map with a title, a list of styled feature lines, a
 * detail link and two buttons. Each click goes back to the view model as a numbered action. Under
 * policy 4, the upgrade button instead opens the package URL and finishes the current task. A
 * companion map, shared by every instance and keyed by the hosting activity, holds the dialog that
 * is showing. A second alert for that activity is therefore answered with action 5 instead of
 * being stacked.
 */
package com.tencent.wemeet.sdk.upgrade

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter
import com.tencent.wemeet.sdk.util.ActivityLauncher
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import java.util.WeakHashMap

import kotlinx.coroutines.launch

class PackageUpgradeView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    override val viewModelType: Int
        get() = 6

    /**
     * The three property handlers all build the same dialog and differ only in property id, so any
     * change in behaviour comes from the map contents, such as upgrade_policy.
     */
    @VMProperty(name = 580004)
    fun showOptionalPackageUpdateAlert(data: Variant.Map) {
        showUpdateAlert(data)
    }

    @VMProperty(name = 580005)
    fun showMandatoryPackageUpdateAlert(data: Variant.Map) {
        showUpdateAlert(data)
    }

    @VMProperty(name = 580006)
    fun showOriginPackageUpdateAlert(data: Variant.Map) {
        showUpdateAlert(data)
    }

    private fun showUpdateAlert(map: Variant.Map?) {
        // If this activity already has a showing dialog, the new alert is dropped and action 5 is
        // sent at once. That is the same action a dismissal sends, so the view model treats the
        // request as closed.
        if (dialogsByActivity[activity]?.isShowing == true) {
            viewModel.handle(5)
            return
        }
        // A null map returns without sending any action. The copy is what every click handler
        // below captures, so they read the values as they were when the dialog was built.
        val data = map?.copy() ?: return
        val activity = this.activity
        val dialog = Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Back press and outside touches cannot close the dialog. Only btnClose, the upgrade
            // button on non-4 policies, or a dismiss from code close it, and each dismissal runs
            // onAlertDismissed.
            setCancelable(false)
            setOnDismissListener { onAlertDismissed(this, it) }
            setContentView(R.layout.tmsdk_layout_package_upgrade_alert)
        }
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
        val contentList = dialog.findViewById<RecyclerView>(R.id.contentList)
        val btnPositive = dialog.findViewById<TextView>(R.id.btnPositive)
        val btnClose = dialog.findViewById<ImageView>(R.id.btnClose)
        val tvDetail = dialog.findViewById<TextView>(R.id.upgrade_detail)
        tvTitle.text = data.getString("display_version")

        // Shared by every ClickableLinkSpan built below. It forwards the tapped feature's url to
        // the view model as action 22 under the key "link".
        val onLinkClicked: (String) -> Unit = {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "click upgrade feature: $it", null,
                    "unknown_file", "unknown_method", 0)
            viewModel.handle(
                    22,
                    Variant.ofMap("link" to it)
            )
        }
        // Without update_text_params the list is empty and the RecyclerView shows no rows. Each
        // element is turned into one styled line by buildFeatureText.
        val features: MutableList<CharSequence> = if (data.has("update_text_params")) {
            data.get("update_text_params")
                    .asList()
                    .map { buildFeatureText(it, onLinkClicked) }
                    .toMutableList()
        } else mutableListOf()

        val adapter = FunctionalAdapter<CharSequence>(
                { view -> FeatureViewHolder(view) }, R.layout.tmsdk_item_package_upgrade_feature, features)
        contentList.layoutManager = LinearLayoutManager(dialog.context)
        contentList.adapter = adapter

        tvDetail.text = data.getString("update_details_title")
        tvDetail.setOnClickListener { onDetailClicked(it) }

        btnPositive.text = data.getString("update_btn_title")
        btnPositive.setOnClickListener {
            onUpgradeClicked(data, dialog, it)
        }

        btnClose.setOnClickListener {
            onDismissClicked(data, dialog, it)
        }

        // The dialog is shown first, then action 24 reports upgrade_policy as show_occasion. Only
        // after that is the dialog registered, so the guard at the top sees it for any later alert
        // from the same activity.
        dialog.show()
        viewModel.handle(24,
                Variant.ofMap("show_occasion" to data.getInt("upgrade_policy")))
        dialogsByActivity[activity] = dialog
    }

    private fun onDetailClicked(view: View?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "click detail", null,
                "unknown_file", "unknown_method", 0)
        viewModel.handle(21)
    }

    private fun onUpgradeClicked(data: Variant.Map, dialog: Dialog, view: View?) {
        val policy = data.getInt("upgrade_policy")
        // With policy 4 the dialog is not dismissed here. The view intent is started from this
        // view's activity, then every activity sharing the current activity's affinity is finished
        // and the app-level view model gets action 9. If there is no current activity, only the
        // intent is started.
        if (policy == 4) {
            // Open the package url, then finish every activity of the current task
            val link = data.getString("package_url")
            val uri = Uri.parse(link)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            ActivityLauncher.startActivity(activity, intent)

            val  currentActivity = AppContextHolder.currentActivity();
            if (currentActivity != null) {
                ActivityCompat.finishAffinity(currentActivity);
                val vm = BaseModuleConfig.getAppViewModelProvider().invoke();
                vm.handle(9)
            }
        } else {
            // Every other policy sends action 23 with the whole map before closing. The view model
            // then sees action 23 followed by action 5 from onAlertDismissed.
            viewModel.handle(23, data)
            dialog.dismiss()
        }
    }

    private fun onDismissClicked(data: Variant.Map, dialog: Dialog, view: View?) {
        // The close button sends action 20 with the map, then the dismissal adds action 5.
        viewModel.handle(20, data)
        dialog.dismiss()
    }

    private fun onAlertDismissed(dialog: Dialog, di: DialogInterface) {
        // The entry is removed only if it still points at this dialog, so a stale dialog's
        // dismissal never evicts a newer one. Action 5 is sent from a coroutine in viewModelScope,
        // not directly inside the listener.
        if (dialogsByActivity[activity] == dialog) dialogsByActivity.remove(activity)
        viewModelScope.launch {
            viewModel.handle(5)
        }
    }

    private fun buildFeatureText(
            featureMap: Variant.Map, onLinkClicked: (String) -> Unit): CharSequence {
        val builder = SpannableStringBuilder()
        val title: String? = if (featureMap.has("title")) featureMap.getString("title") else null
        // With no title there is no bullet either, only the text. For example, a title "A" with
        // text "b" and no url or colors gives "•Ab", with only the bullet colored.
        if (title != null) {
            builder.append("•", ForegroundColorSpan("#006FFF".toColorOrDefault()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val url = if (featureMap.has("url")) featureMap.getString("url") else ""
            // A non-empty url makes the title clickable in title_color. Otherwise title_color
            // alone only tints it, and with neither set the title stays plain.
            if (url.isNotEmpty()) {
                builder.append(title, ClickableLinkSpan(
                        featureMap.getString("title_color").toColorOrDefault(),
                        onLinkClicked,
                        url
                ), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else if (featureMap.has("title_color")) {
                builder.append(
                        title,
                        ForegroundColorSpan(featureMap.getString("title_color").toColorOrDefault()),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                builder.append(title)
            }
        }
        // text is read without a has check. text_color is applied only when the key is present.
        val text = featureMap.getString("text")
        if (featureMap.has("text_color")) {
            builder.append(text, ForegroundColorSpan(featureMap.getString("text_color").toColorOrDefault()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            builder.append(text)
        }
        return builder
    }

    private class FeatureViewHolder(itemView: View) : BindableViewHolder<CharSequence>(itemView) {

        override fun bindItem(position: Int, item: CharSequence) {
            val text = itemView as TextView
            // The movement method is needed for taps on ClickableLinkSpan to reach onLinkClicked.
            // A highlight color of 0 hides the tap highlight.
            text.movementMethod = LinkMovementMethod()
            text.highlightColor = 0
            text.text = item
        }
    }

    companion object {
        /**
         * Read and written by showUpdateAlert and cleared by onAlertDismissed. This keeps at most
         * one showing dialog per activity across all instances of this view.
         */
        @Deprecated("fix: Activity内存泄漏")
        private val dialogsByActivity = WeakHashMap<Activity, Dialog>()
    }
}
