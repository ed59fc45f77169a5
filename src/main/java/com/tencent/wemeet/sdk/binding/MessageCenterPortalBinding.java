/*
 * Binds the icon container and red-dot view of the message-centre entry on the view that hosts
 * them. inflate attaches the portal layout to the given parent and binds the parent, so getRoot
 * returns that parent. bind requires both IDs, checking iconContainer before redDot, and throws a
 * NullPointerException naming the first missing one.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.components.reddot.CommonRedDotView;
import com.tencent.wemeet.sdk.R;

/**
 * Binds the home page's message-centre entry. The layout is merged into the portal view.
 */
public final class MessageCenterPortalBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final FrameLayout iconContainer;

    @NonNull
    public final CommonRedDotView redDot;

    private MessageCenterPortalBinding(@NonNull View rootView, @NonNull FrameLayout iconContainer, @NonNull CommonRedDotView redDot) {
        this.rootView = rootView;
        this.iconContainer = iconContainer;
        this.redDot = redDot;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageCenterPortalBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Fails fast with the message "parent" so a null container never reaches the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The return value is ignored: with a non-null root the views are attached to parent,
        // which is what bind searches.
        inflater.inflate(R.layout.tmsdk_message_center_portal, parent);
        return bind(parent);
    }

    @NonNull
    public static MessageCenterPortalBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iconContainer;
            FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
            if (iconContainer == null) {
                break missingId;
            }

            id = R.id.redDot;
            CommonRedDotView redDot = ViewBindings.findChildViewById(rootView, id);
            if (redDot == null) {
                break missingId;
            }

            return new MessageCenterPortalBinding(rootView, iconContainer, redDot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
