/*
 * A translucent host activity for meeting details that hands incoming intents, activity results
 * and logged bundles to the content host view in its binding. It also serves as a bottom sheet
 * host and as a QQ sharing listener host, and it keeps the latest sharing listener it receives.
 * Pushes and pops of the PSTN country telephone list route are posted on the default EventBus. The
 * binding is created in inflateContentLayout, so every forwarding override expects that step to
 * have run first.
 */
package com.tencent.wemeet.module.schedulemeeting.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.annotation.LayoutRes
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.binding.MeetingDetailInfoBinding
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.router.FragmentRoute
import com.tencent.wemeet.sdk.event.RoutePoppedEvent
import com.tencent.wemeet.sdk.event.RoutePushedEvent
import com.tencent.wemeet.sdk.sharing.impl.QqSharing
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import org.greenrobot.eventbus.EventBus

class MeetingDetailInfoActivity(@LayoutRes private val layoutId: Int = R.layout.tmsdk_activity_meeting_detail_info)
    : BaseActivity(),
    BaseBottomSheetFragment.BottomSheetHost,
    QqSharing.ListenerHost {

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun clearHostState() {
        // The call goes explicitly to the BottomSheetHost implementation of clearHostState.
        super<BaseBottomSheetFragment.BottomSheetHost>.clearHostState()
    }

    override fun isTranslucent(): Boolean {
        return true
    }

    private lateinit var binding: MeetingDetailInfoBinding
    override val isInitializedState get() = true
    override fun inflateContentLayout() {
        super.inflateContentLayout()
        binding = MeetingDetailInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * The base class handles the intent first, and then the content host gets the same intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        binding.contentHost.onNewIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        binding.contentHost.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * After the base class logs the bundle, the content host also receives it for its own
     * handling.
     */
    override fun logBundle(bundle: Bundle?) {
        super.logBundle(bundle)
        binding.contentHost.handleBundle(bundle)
    }

    /**
     * This stays null until setIUListener is first called, and each later call replaces it.
     */
    private var iuListener: QqSharing? = null

    override fun setIUListener(listener: QqSharing) {
        iuListener = listener
    }

    override fun pushFragmentRoute(params: FragmentRoute) {
        super.pushFragmentRoute(params)
        // Every pushed scheme is logged at level 6, whether or not it matches the check below.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "push ===> ${params.scheme}", null, "unknown_file", "unknown_method", 0)
        // Only this scheme is announced. The pushed event carries this activity and the route's
        // params.
        if (params.scheme == "wemeet://page/pstn_country_tele_list") {
            EventBus.getDefault().post(RoutePushedEvent(this, params.params))
        }
    }

    override fun popFragmentRoute(params: FragmentRoute) {
        super.popFragmentRoute(params)
        // This is the matching pop announcement for the same scheme, and it carries only the
        // activity.
        if (params.scheme == "wemeet://page/pstn_country_tele_list") {
            EventBus.getDefault().post(RoutePoppedEvent(this))
        }
    }

    override fun castActivity(): BaseActivity {
        return this@MeetingDetailInfoActivity
    }

    override fun shouldSetDefaultOrientation(): Boolean = true

}
