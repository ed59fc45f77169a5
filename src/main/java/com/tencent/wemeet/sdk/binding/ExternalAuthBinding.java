/*
 * Gives typed access to the external sign-in page's root and six child views. Either inflate
 * overload builds the layout and optionally adds it to a parent, then hands the root to bind. bind
 * finds the children in a fixed order and casts the root to ExternalAuthView last. A failed lookup
 * reports the first missing id; a root of the wrong type fails with ClassCastException.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.account.external_auth.view.ExternalAuthView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

/**
 * Binds the external sign-in confirmation: header, tips, nickname and the two choices.
 */
public final class ExternalAuthBinding implements ViewBinding {

    /**
     * Typed as ExternalAuthView, so getRoot gives callers that class without a further cast.
     */
    @NonNull
    private final ExternalAuthView rootView;

    @NonNull
    public final HeaderView headerView;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvSubTips;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final TextView tvUseOtherAccountLogin;

    private ExternalAuthBinding(@NonNull ExternalAuthView rootView, @NonNull HeaderView headerView, @NonNull TextView tvTips, @NonNull TextView tvSubTips, @NonNull TextView tvNickname, @NonNull TextView btnConfirm, @NonNull TextView tvUseOtherAccountLogin) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.tvTips = tvTips;
        this.tvSubTips = tvSubTips;
        this.tvNickname = tvNickname;
        this.btnConfirm = btnConfirm;
        this.tvUseOtherAccountLogin = tvUseOtherAccountLogin;
    }

    @Override
    @NonNull
    public ExternalAuthView getRoot() {
        return rootView;
    }

    @NonNull
    public static ExternalAuthBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container, and the caller must add
        // it to a view tree itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExternalAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attachToParent is true. The parent is used only to
        // resolve layout params, and the separate addView below does the attaching, so a true flag
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.tmsdk_activity_exter_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExternalAuthBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup so that, on a break, it names the view that could not
        // be found.
        missingId: {
            id = R.id.headerView;
            HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.tvTips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tvSubTips;
            TextView tvSubTips = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTips == null) {
                break missingId;
            }

            id = R.id.tvNickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.tvUseOtherAccountLogin;
            TextView tvUseOtherAccountLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvUseOtherAccountLogin == null) {
                break missingId;
            }

            // The root cast comes after all six lookups. A root of another class that still has
            // every child therefore fails here with ClassCastException, not with the missing-view
            // error.
            return new ExternalAuthBinding((ExternalAuthView) rootView, headerView, tvTips, tvSubTips, tvNickname, btnConfirm, tvUseOtherAccountLogin);
        }
        // Example: if tvNickname is absent, id equals R.id.tvNickname, and the message is "Missing
        // required view with ID: <package>:id/tvNickname". btnConfirm and tvUseOtherAccountLogin
        // are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
