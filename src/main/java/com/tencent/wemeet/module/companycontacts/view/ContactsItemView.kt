package com.tencent.wemeet.module.companycontacts.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.companycontacts.R
import com.tencent.wemeet.module.companycontacts.databinding.ContactsItemBinding
import com.tencent.wemeet.module.companycontacts.model.ContactsItemInfo
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

/**
 * A row of the contacts lists: a department (arch_item, on the department page) or a member or
 * sub-department (contact_item, below it). Like the invite list's InviteItemView, it tells its own
 * view model which row it shows and binds what the view model answers (ContactsItemBinder); a tap
 * goes to the view model, and a department's tap also opens its page.
 *
 * Guess: the tree names neither this view nor its view-model type, actions, prop and fields; they
 * are written here in the module's naming.
 */
@WemeetModule(name = "company_contacts")
class ContactsItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), MVVMStatefulView {

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(ITEM_VIEW_MODEL_TYPE)

    private val binding = ContactsItemBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.tmsdk_wm_company_contacts_arch_normal_item, this, false).also { addView(it) }
    )
    private var isArchMode = false
    private var isFolder = false
    private var deptClickCallback: (() -> Unit)? = null

    init {
        setOnThrottleClickListener {
            viewModel.handle(ACTION_ITEM_CLICK)
            if (isFolder) {
                deptClickCallback?.invoke()
            }
        }
    }

    fun setDeptClickCallback(callback: () -> Unit) {
        deptClickCallback = callback
    }

    /** A row of the department page: its page level and its index among its section's rows. */
    fun bindData(level: Int, index: Int) {
        isArchMode = true
        viewModel.handle(ACTION_BIND, Variant.ofMap(FIELD_LEVEL to level, FIELD_INDEX to index))
    }

    /** A row below the department page: its index among its section's rows. */
    fun bindItem(index: Int) {
        isArchMode = false
        viewModel.handle(ACTION_BIND, Variant.ofMap(FIELD_INDEX to index))
    }

    @VMProperty(name = PROP_ITEM)
    fun onItemChanged(data: Variant.Map) {
        val info = contactsItemInfoOf(data)
        isFolder = info.isFolder
        ContactsItemBinder.bindContactItem(binding, info, isArchMode)
    }

    companion object {
        const val ITEM_VIEW_MODEL_TYPE = 341950356
        const val ACTION_BIND = 100001
        const val ACTION_ITEM_CLICK = 100002
        const val PROP_ITEM = 100003
        const val FIELD_LEVEL = "ContactsItemBindFields_kIntegerLevel"
        const val FIELD_INDEX = "ContactsItemBindFields_kIntegerIndex"
    }
}

/** One row as the view models give it (fields guessed as the class's comment says). */
internal fun contactsItemInfoOf(map: Variant.Map) = ContactsItemInfo(
    isFolder = map.getBoolean("ContactsItemFields_kBooleanIsFolder"),
    deptName = map.getString("ContactsItemFields_kStringDeptName"),
    name = map.getString("ContactsItemFields_kStringName"),
    jobTitle = map.getString("ContactsItemFields_kStringJobTitle"),
    avatarUrl = map.getMap("ContactsItemFields_kMapAvatar") ?: Variant.ofMap(),
    selectState = map.getInt("ContactsItemFields_kIntegerSelectState"),
    isSelectVisible = map.getBoolean("ContactsItemFields_kBooleanSelectVisible"),
    activateStatus = map.getInt("ContactsItemFields_kIntegerActivateStatus")
)
