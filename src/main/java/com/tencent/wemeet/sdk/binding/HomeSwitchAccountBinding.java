/*
 * Gives typed access to the single red-dot view of the switch-account entry. inflate attaches the
 * layout's children to the given parent and binds against that parent. bind finds the one required
 * id under any root and throws a NullPointerException naming that id if it is absent.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.components.reddot.WeMeetRedDotView;
import com.tencent.wemeet.sdk.R;

/**
 * Binds the home page's switch-account entry. The layout is merged into the entry view.
 */
public final class HomeSwitchAccountBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final WeMeetRedDotView tvSwitchAccount;

    private HomeSwitchAccountBinding(@NonNull View rootView, @NonNull WeMeetRedDotView tvSwitchAccount) {
        this.rootView = rootView;
        this.tvSwitchAccount = tvSwitchAccount;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeSwitchAccountBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent would give the inflated children nothing to join and bind nothing to
        // search.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The returned view is not kept; parent itself is passed to bind and becomes the root.
        inflater.inflate(R.layout.tmsdk_home_switch_account, parent);
        return bind(parent);
    }

    @NonNull
    public static HomeSwitchAccountBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvSwitchAccount;
            WeMeetRedDotView tvSwitchAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchAccount == null) {
                break missingId;
            }

            // Reached only when the lookup found a view under tvSwitchAccount.
            return new HomeSwitchAccountBinding(rootView, tvSwitchAccount);
        }
        // Only one id is checked, so a failure here always names R.id.tvSwitchAccount.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
