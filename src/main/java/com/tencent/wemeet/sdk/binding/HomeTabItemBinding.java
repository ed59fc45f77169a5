/*
 * Keeps typed references to a tab item's views, looked up once by id. inflate attaches the
 * layout's children to the parent it is given and binds on that parent, so getRoot returns the
 * caller's own container. bind checks the icon, then the title, then the red dot, and throws at
 * the first one that is missing.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.components.reddot.WeMeetRedDotView;
import com.tencent.wemeet.sdk.R;

/**
 * Binds one home tab: its icon, title and red dot. The layout is merged into the tab item view.
 */
public final class HomeTabItemBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivTabIcon;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final WeMeetRedDotView redDotView;

    private HomeTabItemBinding(@NonNull View rootView, @NonNull ImageView ivTabIcon,
            @NonNull TextView tvTitle, @NonNull WeMeetRedDotView redDotView) {
        this.rootView = rootView;
        this.ivTabIcon = ivTabIcon;
        this.tvTitle = tvTitle;
        this.redDotView = redDotView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeTabItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Without a parent the children could not be attached, and bind would have no root to
        // search.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Children are appended to parent. Inflating twice into one parent adds a second set, and
        // bind then takes whichever match the search finds first.
        inflater.inflate(R.layout.tmsdk_wemeet_home_tab_item, parent);
        return bind(parent);
    }

    @NonNull
    public static HomeTabItemBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so the error below can name the one that failed.
        int id;
        missingId: {
            id = R.id.ivTabIcon;
            ImageView ivTabIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivTabIcon == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.redDotView;
            WeMeetRedDotView redDotView = ViewBindings.findChildViewById(rootView, id);
            if (redDotView == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded.
            return new HomeTabItemBinding(rootView, ivTabIcon, tvTitle, redDotView);
        }
        // For example, if the layout lacked redDotView, the icon and title lookups pass, id ends
        // as R.id.redDotView, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
