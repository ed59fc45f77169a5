/*
 * Binds the seven child views of tmsdk_view_invite_option (icons, two texts, a spacer view and an
 * add-member image) to typed fields. inflate puts the layout's views into a required parent and
 * binds that parent, so getRoot returns the caller's own container rather than a new view. bind
 * checks every id in a fixed order and throws on the first that is missing, so no binding is built
 * with a null field.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.base.R;

/**
 * A view binding for tmsdk_view_invite_option.xml.
 */
public final class InviteOptionViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvLeftText;

    @NonNull
    public final ImageView ivHelp;

    @NonNull
    public final ImageView ivNewTip;

    @NonNull
    public final View descSpace;

    @NonNull
    public final TextView tvInviteCount;

    @NonNull
    public final ImageView btAddMember;

    private InviteOptionViewBinding(@NonNull View rootView, @NonNull ImageView ivIcon, @NonNull TextView tvLeftText, @NonNull ImageView ivHelp, @NonNull ImageView ivNewTip, @NonNull View descSpace, @NonNull TextView tvInviteCount, @NonNull ImageView btAddMember) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvLeftText = tvLeftText;
        this.ivHelp = ivHelp;
        this.ivNewTip = ivNewTip;
        this.descSpace = descSpace;
        this.tvInviteCount = tvInviteCount;
        this.btAddMember = btAddMember;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The views are added to parent, which becomes the root.
     */
    @NonNull
    public static InviteOptionViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is only an annotation and is not checked at runtime, so a null parent is
        // rejected here with a message naming the parameter, before the inflater could use it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this two-argument overload attaches the inflated views to parent;
        // its return value is not kept, because bind then searches parent itself.
        inflater.inflate(R.layout.tmsdk_view_invite_option, parent);
        return bind(parent);
    }

    @NonNull
    public static InviteOptionViewBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, and a null result breaks out of the labeled
        // block to the error path. findChildViewById searches the root's children and their
        // subtrees, not the root view itself; if the root is not a ViewGroup it finds nothing, and
        // the first lookup (ivIcon) fails.
        missingId: {
            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }
            id = R.id.tvLeftText;
            TextView tvLeftText = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftText == null) {
                break missingId;
            }
            id = R.id.ivHelp;
            ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
            if (ivHelp == null) {
                break missingId;
            }
            id = R.id.ivNewTip;
            ImageView ivNewTip = ViewBindings.findChildViewById(rootView, id);
            if (ivNewTip == null) {
                break missingId;
            }
            id = R.id.descSpace;
            View descSpace = ViewBindings.findChildViewById(rootView, id);
            if (descSpace == null) {
                break missingId;
            }
            id = R.id.tvInviteCount;
            TextView tvInviteCount = ViewBindings.findChildViewById(rootView, id);
            if (tvInviteCount == null) {
                break missingId;
            }
            id = R.id.btAddMember;
            ImageView btAddMember = ViewBindings.findChildViewById(rootView, id);
            if (btAddMember == null) {
                break missingId;
            }
            // This return is reached only after all seven lookups succeeded; the root itself is
            // stored as a plain View with no cast.
            return new InviteOptionViewBinding(rootView, ivIcon, tvLeftText, ivHelp, ivNewTip, descSpace, tvInviteCount, btAddMember);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // Throwing here stops a caller from getting a binding with a null field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
