/*
 * Shows a language-selection screen. Its content view is inflated through a view binding. Its
 * header bar carries a title and a left Cancel text that closes the activity. The layout resource
 * id is a constructor parameter with a default, and getLayoutId returns it. inflateContentLayout
 * has to run before initView, because initView reads the binding.
 */
package com.tencent.wemeet.module.settings.activity

import androidx.annotation.LayoutRes
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.binding.ActivityLanguageSelectListBinding
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.DensityUtil

class LanguageSelectListActivity(@LayoutRes private val layoutId: Int = R.layout.tmsdk_settings_activity_language_select_list): BaseActivity() {

    /**
     * Assigned only in inflateContentLayout. Reading it earlier throws
     * UninitializedPropertyAccessException, so initView and initHeaderView depend on that call
     * order.
     */
    private lateinit var binding: ActivityLanguageSelectListBinding

    override fun getLayoutId() = layoutId

    fun isTitleBarVisible() = true

    // The content comes from the binding that inflateContentLayout sets.
    override val isInitializedState: Boolean get() = true

    override fun inflateContentLayout() {
        super.inflateContentLayout()
        binding = ActivityLanguageSelectListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

  override  fun initView() {
        initHeaderView()
    }

    private fun initHeaderView() {
        val headerView = binding.headerView
        val textSize = DensityUtil.dp2px(BaseR.dimen.tmsdk_schedule_common_text_size).toFloat()
        val offset = DensityUtil.dp2px(BaseR.dimen.tmsdk_schedule_common_space)
        headerView.setMiddleText(getString(R.string.tmsdk_language_select_list_activity_select_language))
        headerView.setMiddleTextSize(textSize)
        headerView.setLeftOnlyText(headerView.context.getString(BaseR.string.tmsdk_cancel))
        headerView.setLeftOnlyTextSize(textSize)
        headerView.setLeftOnlyTextXOffset(offset)
        headerView.setLeftClickListener {
            finish()
        }
    }
}
