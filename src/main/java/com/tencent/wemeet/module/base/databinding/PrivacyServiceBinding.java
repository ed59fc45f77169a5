/*
 * Binds tmsdk_dialog_privacy_service, whose root is a LinearLayout, to typed fields: three sets,
 * each of a layout, a CheckBox and a description text. inflate builds the tree detached, adds it
 * to parent only when asked, and binds the inflated root. bind looks up all nine children in a
 * fixed order, throws on the first missing one, and casts the root only after every lookup has
 * succeeded. The binding owns no state beyond these references; how the checkboxes relate to one
 * another is left to the callers.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.base.R;

/**
 * A view binding for tmsdk_dialog_privacy_service.xml.
 */
public final class PrivacyServiceBinding implements ViewBinding {
    /**
     * The concrete LinearLayout root, which getRoot returns; bind's cast is what guarantees this
     * type.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout cbLayout;
    /**
     * The three CheckBox fields are plain references; their checked state lives in the views and
     * is not copied or tracked by the binding.
     */
    @NonNull
    public final CheckBox cbBtn;
    @NonNull
    public final TextView tvCbBtnDesc;
    @NonNull
    public final LinearLayout subCbLayout;
    @NonNull
    public final CheckBox subCbBtn;
    @NonNull
    public final TextView tvSubCbBtnDesc;
    @NonNull
    public final LinearLayout secondarySubCbLayout;
    @NonNull
    public final CheckBox secondarySubCbBtn;
    @NonNull
    public final TextView tvSecondarySubCbBtnDesc;

    /**
     * Private, so instances come only from bind with all ten views already checked non-null.
     */
    private PrivacyServiceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cbLayout,
                                  @NonNull CheckBox cbBtn, @NonNull TextView tvCbBtnDesc,
                                  @NonNull LinearLayout subCbLayout, @NonNull CheckBox subCbBtn,
                                  @NonNull TextView tvSubCbBtnDesc, @NonNull LinearLayout secondarySubCbLayout,
                                  @NonNull CheckBox secondarySubCbBtn, @NonNull TextView tvSecondarySubCbBtnDesc) {
        this.rootView = rootView;
        this.cbLayout = cbLayout;
        this.cbBtn = cbBtn;
        this.tvCbBtnDesc = tvCbBtnDesc;
        this.subCbLayout = subCbLayout;
        this.subCbBtn = subCbBtn;
        this.tvSubCbBtnDesc = tvSubCbBtnDesc;
        this.secondarySubCbLayout = secondarySubCbLayout;
        this.secondarySubCbBtn = secondarySubCbBtn;
        this.tvSecondarySubCbBtnDesc = tvSecondarySubCbBtnDesc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacyServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot false keeps the new root separate from parent while still resolving its
        // layout params against parent, so bind gets the layout's own root. A true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.tmsdk_dialog_privacy_service, parent, false);
        // Attaching after inflation adds the root as parent's last child, and bind still works on
        // the inflated root rather than on parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacyServiceBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, and any null breaks out to the error path. The
        // search covers the root's children and their subtrees; a root that is not a ViewGroup
        // finds nothing and fails at cbLayout.
        missingId: {
            id = R.id.cbLayout;
            LinearLayout cbLayout = ViewBindings.findChildViewById(rootView, id);
            if (cbLayout == null) {
                break missingId;
            }
            id = R.id.cbBtn;
            CheckBox cbBtn = ViewBindings.findChildViewById(rootView, id);
            if (cbBtn == null) {
                break missingId;
            }
            id = R.id.tvCbBtnDesc;
            TextView tvCbBtnDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvCbBtnDesc == null) {
                break missingId;
            }
            id = R.id.subCbLayout;
            LinearLayout subCbLayout = ViewBindings.findChildViewById(rootView, id);
            if (subCbLayout == null) {
                break missingId;
            }
            id = R.id.subCbBtn;
            CheckBox subCbBtn = ViewBindings.findChildViewById(rootView, id);
            if (subCbBtn == null) {
                break missingId;
            }
            id = R.id.tvSubCbBtnDesc;
            TextView tvSubCbBtnDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvSubCbBtnDesc == null) {
                break missingId;
            }
            id = R.id.secondarySubCbLayout;
            LinearLayout secondarySubCbLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondarySubCbLayout == null) {
                break missingId;
            }
            id = R.id.secondarySubCbBtn;
            CheckBox secondarySubCbBtn = ViewBindings.findChildViewById(rootView, id);
            if (secondarySubCbBtn == null) {
                break missingId;
            }
            id = R.id.tvSecondarySubCbBtnDesc;
            TextView tvSecondarySubCbBtnDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondarySubCbBtnDesc == null) {
                break missingId;
            }
            // The root is cast only here, after all nine children were found; a ViewGroup root of
            // another type that has every child fails at this point with ClassCastException
            // instead of the missing-view message.
            return new PrivacyServiceBinding((LinearLayout) rootView, cbLayout, cbBtn, tvCbBtnDesc, subCbLayout,
                subCbBtn, tvSubCbBtnDesc, secondarySubCbLayout, secondarySubCbBtn, tvSecondarySubCbBtnDesc);
        }
        // Only the first missing view is named: if subCbBtn and tvSecondarySubCbBtnDesc are both
        // absent, the message names subCbBtn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
