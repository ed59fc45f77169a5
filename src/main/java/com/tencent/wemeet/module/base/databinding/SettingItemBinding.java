/*
 * Binds tmsdk_group_setting_item, whose root is a LinearLayout, to 22 typed child fields covering
 * title and header rows, an item row with icon, texts, help icon and red dots, and arrow, switch,
 * button and divider parts. inflate creates the tree detached, or with the one-argument overload
 * with no parent at all, attaches it on request, and passes the inflated root to bind. bind checks
 * every id in a fixed order and throws on the first absent one; the root is cast only after all
 * lookups succeed. The binding stores references only, so which parts are shown or hidden is up to
 * the caller.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.components.reddot.CommonRedDotView;
import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.base.widget.CircularImageView;
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch2;

/**
 * A view binding for tmsdk_group_setting_item.xml.
 */
public final class SettingItemBinding implements ViewBinding {
    /**
     * The concrete LinearLayout root, guaranteed by bind's cast and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ConstraintLayout clTitleContainer;
    @NonNull
    public final ImageView imSettingTitleIcon;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ConstraintLayout clHeader;
    @NonNull
    public final TextView tvHeader;
    /**
     * Unlike the other fields, this one is filled from the id settingItem, not clSettingItem, so a
     * missing-view error for it shows settingItem.
     */
    @NonNull
    public final ConstraintLayout clSettingItem;
    @NonNull
    public final ConstraintLayout clSettingItemIcon;
    @NonNull
    public final CircularImageView ivSettingItemIcon;
    @NonNull
    public final TextView titleLabSetting;
    @NonNull
    public final TextView subTitleLabSetting;
    @NonNull
    public final ImageView ivHelp;
    /**
     * redDotIcon and redDotRight are both CommonRedDotView; each has its own id and is looked up
     * separately.
     */
    @NonNull
    public final CommonRedDotView redDotIcon;
    @NonNull
    public final CommonRedDotView redDotRight;
    @NonNull
    public final ImageView ivNext;
    @NonNull
    public final LinearLayout clArrow;
    @NonNull
    public final TextView tvItemContent;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final WMSwitch2 switchSetting;
    @NonNull
    public final LinearLayout clButton;
    @NonNull
    public final TextView tvButtonContent;
    @NonNull
    public final TextView tvButtonAction;
    /**
     * The last view checked in bind, so its absence is reported only when all 21 earlier views
     * exist.
     */
    @NonNull
    public final View vDivider;
    /**
     * Private, so a binding only exists after bind has found all 22 children non-null.
     */
    private SettingItemBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clTitleContainer, @NonNull ImageView imSettingTitleIcon, @NonNull TextView tvTitle, @NonNull ConstraintLayout clHeader, @NonNull TextView tvHeader, @NonNull ConstraintLayout clSettingItem, @NonNull ConstraintLayout clSettingItemIcon, @NonNull CircularImageView ivSettingItemIcon, @NonNull TextView titleLabSetting, @NonNull TextView subTitleLabSetting, @NonNull ImageView ivHelp, @NonNull CommonRedDotView redDotIcon, @NonNull CommonRedDotView redDotRight, @NonNull ImageView ivNext, @NonNull LinearLayout clArrow, @NonNull TextView tvItemContent, @NonNull ImageView ivArrow, @NonNull WMSwitch2 switchSetting, @NonNull LinearLayout clButton, @NonNull TextView tvButtonContent, @NonNull TextView tvButtonAction, @NonNull View vDivider) {
        this.rootView = rootView;
        this.clTitleContainer = clTitleContainer;
        this.imSettingTitleIcon = imSettingTitleIcon;
        this.tvTitle = tvTitle;
        this.clHeader = clHeader;
        this.tvHeader = tvHeader;
        this.clSettingItem = clSettingItem;
        this.clSettingItemIcon = clSettingItemIcon;
        this.ivSettingItemIcon = ivSettingItemIcon;
        this.titleLabSetting = titleLabSetting;
        this.subTitleLabSetting = subTitleLabSetting;
        this.ivHelp = ivHelp;
        this.redDotIcon = redDotIcon;
        this.redDotRight = redDotRight;
        this.ivNext = ivNext;
        this.clArrow = clArrow;
        this.tvItemContent = tvItemContent;
        this.ivArrow = ivArrow;
        this.switchSetting = switchSetting;
        this.clButton = clButton;
        this.tvButtonContent = tvButtonContent;
        this.tvButtonAction = tvButtonAction;
        this.vDivider = vDivider;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not resolved against any
     * container and the caller must attach the view itself.
     */
    @NonNull
    public static SettingItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with attachToParent false, which with a null parent is the only combination
        // that can't reach parent.addView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching, when requested, happens next as a separate
        // step, so bind receives the inflated root in both cases.
        View root = inflater.inflate(R.layout.tmsdk_group_setting_item, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step records its id before searching, so a null result breaks out with id naming
        // that view. The search covers the root's children and their subtrees but not the root
        // itself.
        missingId: {
            id = R.id.clTitleContainer;
            ConstraintLayout clTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (clTitleContainer == null) {
                break missingId;
            }
            id = R.id.imSettingTitleIcon;
            ImageView imSettingTitleIcon = ViewBindings.findChildViewById(rootView, id);
            if (imSettingTitleIcon == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.clHeader;
            ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
            if (clHeader == null) {
                break missingId;
            }
            id = R.id.tvHeader;
            TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }
            // The id here differs from the field name, so renaming the settingItem id in the
            // layout breaks this lookup even though the field is called clSettingItem.
            id = R.id.settingItem;
            ConstraintLayout clSettingItem = ViewBindings.findChildViewById(rootView, id);
            if (clSettingItem == null) {
                break missingId;
            }
            id = R.id.clSettingItemIcon;
            ConstraintLayout clSettingItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (clSettingItemIcon == null) {
                break missingId;
            }
            id = R.id.ivSettingItemIcon;
            // The lookup's result is cast to CircularImageView at this assignment, so a plain
            // ImageView with this id throws ClassCastException instead of the missing-view
            // message.
            CircularImageView ivSettingItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSettingItemIcon == null) {
                break missingId;
            }
            id = R.id.titleLabSetting;
            TextView titleLabSetting = ViewBindings.findChildViewById(rootView, id);
            if (titleLabSetting == null) {
                break missingId;
            }
            id = R.id.subTitleLabSetting;
            TextView subTitleLabSetting = ViewBindings.findChildViewById(rootView, id);
            if (subTitleLabSetting == null) {
                break missingId;
            }
            id = R.id.ivHelp;
            ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
            if (ivHelp == null) {
                break missingId;
            }
            id = R.id.redDotIcon;
            // Custom view types such as CommonRedDotView and WMSwitch2 are checked only by the
            // assignment's cast, not before the lookup.
            CommonRedDotView redDotIcon = ViewBindings.findChildViewById(rootView, id);
            if (redDotIcon == null) {
                break missingId;
            }
            id = R.id.redDotRight;
            CommonRedDotView redDotRight = ViewBindings.findChildViewById(rootView, id);
            if (redDotRight == null) {
                break missingId;
            }
            id = R.id.ivNext;
            ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }
            id = R.id.clArrow;
            LinearLayout clArrow = ViewBindings.findChildViewById(rootView, id);
            if (clArrow == null) {
                break missingId;
            }
            id = R.id.tvItemContent;
            TextView tvItemContent = ViewBindings.findChildViewById(rootView, id);
            if (tvItemContent == null) {
                break missingId;
            }
            id = R.id.ivArrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }
            id = R.id.switchSetting;
            // The switch is bound like any other child; the binding adds no listener and reads no
            // checked state.
            WMSwitch2 switchSetting = ViewBindings.findChildViewById(rootView, id);
            if (switchSetting == null) {
                break missingId;
            }
            id = R.id.clButton;
            LinearLayout clButton = ViewBindings.findChildViewById(rootView, id);
            if (clButton == null) {
                break missingId;
            }
            id = R.id.tvButtonContent;
            TextView tvButtonContent = ViewBindings.findChildViewById(rootView, id);
            if (tvButtonContent == null) {
                break missingId;
            }
            id = R.id.tvButtonAction;
            TextView tvButtonAction = ViewBindings.findChildViewById(rootView, id);
            if (tvButtonAction == null) {
                break missingId;
            }
            id = R.id.vDivider;
            View vDivider = ViewBindings.findChildViewById(rootView, id);
            if (vDivider == null) {
                break missingId;
            }
            // The root is cast to LinearLayout only here, after all 22 lookups succeeded; a
            // ViewGroup root of another type reaches this line and fails with ClassCastException.
            return new SettingItemBinding((LinearLayout) rootView, clTitleContainer, imSettingTitleIcon, tvTitle, clHeader, tvHeader, clSettingItem, clSettingItemIcon, ivSettingItemIcon, titleLabSetting, subTitleLabSetting, ivHelp, redDotIcon, redDotRight, ivNext, clArrow, tvItemContent, ivArrow, switchSetting, clButton, tvButtonContent, tvButtonAction, vDivider);
        }
        // Reached only through break; the resource name of the first missing id, in lookup order,
        // becomes the exception message, e.g. clTitleContainer when the root has no children.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
