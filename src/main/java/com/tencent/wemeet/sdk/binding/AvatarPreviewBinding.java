/*
 * Holds typed references to the views of the avatar preview layout. inflate attaches the layout's
 * views to a container the caller supplies and hands that container to bind. bind looks up the
 * eight required children one by one and builds the holder. A lookup that returns null stops
 * construction with a NullPointerException naming the missing resource, so a returned binding has
 * every field set, and getRoot returns the container that was passed in.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.sdk.R;

public final class AvatarPreviewBinding implements ViewBinding {

    /**
     * The view the lookups were made under; after inflate it is the caller's container, not a view
     * created from the layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView editTips;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ImageView moreIcon;

    @NonNull
    public final FrameLayout avatarLayout;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final TextView defaultAvatarText;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private AvatarPreviewBinding(@NonNull View rootView,
            @NonNull TextView editTips, @NonNull ImageView avatarImage, @NonNull ImageView backIcon,
            @NonNull ImageView moreIcon, @NonNull FrameLayout avatarLayout,
            @NonNull RelativeLayout topLayout, @NonNull TextView defaultAvatarText, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.editTips = editTips;
        this.avatarImage = avatarImage;
        this.backIcon = backIcon;
        this.moreIcon = moreIcon;
        this.avatarLayout = avatarLayout;
        this.topLayout = topLayout;
        this.defaultAvatarText = defaultAvatarText;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AvatarPreviewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root) {
        // The layout's views are attached to root and root is what gets bound, so a null container
        // is refused up front, with the parameter name as the message.
        if (root == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root this overload attaches the inflated views to root, so bind(root)
        // finds them among root's descendants.
        inflater.inflate(R.layout.tmsdk_wm_avatar_preview_view, root);
        return bind(root);
    }

    @NonNull
    public static AvatarPreviewBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the ID that was not found.
        int id;
        // Each lookup sets id before searching, so a break leaves id naming the first view not
        // found; the throw after the block is reached only through such a break, because success
        // returns from inside it.
        missingId: {
            id = R.id.imgEditTips;
            TextView editTips = ViewBindings.findChildViewById(rootView, id);
            if (editTips == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.ivMore;
            ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
            if (moreIcon == null) {
                break missingId;
            }

            id = R.id.layoutAvatar;
            FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
            if (avatarLayout == null) {
                break missingId;
            }

            id = R.id.topLayout;
            RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tvDefaultAvatar;
            TextView defaultAvatarText = ViewBindings.findChildViewById(rootView, id);
            if (defaultAvatarText == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new AvatarPreviewBinding(rootView, editTips, avatarImage, backIcon, moreIcon, avatarLayout, topLayout, defaultAvatarText, tvTitle);
        }
        // Example: if imgEditTips and ivAvatar are found but ivBack is not, id is R.id.ivBack, and
        // the message ends with its full resource name in the package:id/ivBack form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
