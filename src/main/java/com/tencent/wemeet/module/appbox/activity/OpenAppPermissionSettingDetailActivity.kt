/*
 * Shows a single-choice list of permission states passed in the launching intent's extras and
 * reports the user's pick. initView reads a title, the currently selected state and a list of
 * entries, each a map holding a name and a state. It fills the radio button with the names and
 * preselects the entry whose state matches. Clicks go to RadioItemClickListener, which posts the
 * chosen entry on the EventBus. Missing or malformed extras are logged and leave the list
 * unfilled.
 */
package com.tencent.wemeet.module.appbox.activity

import android.graphics.Color
import android.view.View
import android.view.WindowManager
import com.tencent.wemeet.module.appbox.R
import com.tencent.wemeet.module.appbox.binding.PermissionSettingDetailActivityBinding
import com.tencent.wemeet.module.base.StartupTimeStatisticUtil
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class OpenAppPermissionSettingDetailActivity(
    private val layoutResId: Int = R.layout.tmsdk_wm_appbox_permission_setting_detail_activity
) : BaseActivity() {

    /**
     * Assigned in inflateContentLayout; initView reads it, so inflation must run first or the
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: PermissionSettingDetailActivityBinding

    override fun getLayoutId(): Int
        = layoutResId

    override fun isStatusBarTransparent(): Boolean = true

    override val isInitializedState: Boolean get() = true

    /**
     * The base inflation runs before the binding is set as content; the flag plus a transparent
     * status bar color let the layout show through under the status bar.
     */
    override fun inflateContentLayout() {
        super.inflateContentLayout()
        binding =
            PermissionSettingDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        getWindow().setStatusBarColor(Color.TRANSPARENT)
    }

    override fun initView() {
        // Makes the header background fully transparent; mutate() keeps the alpha change from
        // reaching other users of the same drawable.
        binding.headerView.getBackground().mutate().setAlpha(0)
        binding.headerView.setDefaultAction(this)
        binding.headerView.setLeftClickListener { view -> onBackClicked(this, view) }
        // Null when the intent or its extras are absent; the screen then keeps only the default
        // header actions.
        val data: Variant.Map? = intent?.getExtras()?.toVariant()
        if (data == null) {
            LoggerHolder.log(
                1, LogTag.DEFAULT.name, "invalid intent data", null,
                "unknown_file", "unknown_method", 0
            )
            return
        }

        binding.headerView.setMiddleText(data.getString("title"))
        // "state" must be an int (type 3) and "list" a list (type 6)
        if (data.get("state").type() != 3
            || data.get("list").type() != 6
        ) {
            LoggerHolder.log(
                1, LogTag.DEFAULT.name, "invalid intent data", null,
                "unknown_file", "unknown_method", 0
            )
            return
        }
        val selectedState = data.get("state").asInt()
        val stateList = data.get("list").asList()
        // An empty list leaves the radio button without items.
        if (stateList.sizeDeprecated() <= 0) {
            LoggerHolder.log(
                1, LogTag.DEFAULT.name, "invalid intent stateList", null,
                "unknown_file", "unknown_method", 0
            )
            return
        }

        val stateListName: MutableList<String> = ArrayList()
        for (item in stateList) {
            val name = item.asMap()["name"]
            // only string (type 2) names are shown
            if (name.type() == 2) {
                stateListName.add(name.asString())
            }
        }
        // Stays -1 when no entry has an int state equal to the selected one, e.g. selected 5 with
        // entries of states 1 and 2, and that -1 is what setRadioItemList receives.
        var index = -1
        for (i in stateList.indices) {
            val item = stateList[i].asMap()["state"]
            if (item.type() == 3 && item.asInt() == selectedState) {
                index = i
                break
            }
        }

        // The listener indexes this list by clicked position, so a click on position i posts entry
        // i.
        val stateListCopy = stateList.copy()
        binding.chooseView.binding.permissionRadioButton.setRadioItemList(
            stateListName, index
        )
        binding.chooseView.binding.permissionRadioButton.radioItemClickListener =
            RadioItemClickListener(stateListCopy)
    }

    companion object {
        /**
         * Kept in the companion with the activity passed explicitly; the lambda in initView
         * supplies this, and the view argument goes unused.
         */
        private fun onBackClicked(activity: OpenAppPermissionSettingDetailActivity, view: View) {
            activity.finish()
            StartupTimeStatisticUtil.vmLeakEnd(3, 0)
        }
    }
}
