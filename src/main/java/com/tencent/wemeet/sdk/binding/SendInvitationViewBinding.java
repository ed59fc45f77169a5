/*
 * Binds the outgoing-call layout, whose root is a ConstraintLayout, to typed handles for its
 * avatar, name, status, toast and cancel views. inflate creates the tree and passes it to bind,
 * which finds six required children by id in field order. The constructor also exposes the root a
 * second time as invitation. A missing child stops binding with an exception naming its id.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.AvatarView;

/**
 * Binds the outgoing-call page: the receiver's avatar, name and status, the response toast and the
 * cancel button, all children of one constraint layout.
 */
public final class SendInvitationViewBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView. It is filled from the root in the constructor, not by an id lookup.
     */
    @NonNull
    public final ConstraintLayout invitation;

    @NonNull
    public final AvatarView receiverAvatar;

    @NonNull
    public final TextView receiverName;

    @NonNull
    public final TextView invitationStatus;

    /**
     * Held as plain View, while tvToast below is a TextView found separately by its own id. Both
     * are required.
     */
    @NonNull
    public final View toast;

    @NonNull
    public final TextView tvToast;

    @NonNull
    public final Button btnCancel;

    private SendInvitationViewBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView receiverAvatar, @NonNull TextView receiverName, @NonNull TextView invitationStatus, @NonNull View toast, @NonNull TextView tvToast, @NonNull Button btnCancel) {
        this.rootView = rootView;
        // The root is reused here rather than looked up, since findChildViewById searches only
        // descendants and would never return the root itself.
        this.invitation = rootView;
        this.receiverAvatar = receiverAvatar;
        this.receiverName = receiverName;
        this.invitationStatus = invitationStatus;
        this.toast = toast;
        this.tvToast = tvToast;
        this.btnCancel = btnCancel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SendInvitationViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params for the root. The view is added to it on the next
        // line only when attachToParent is true.
        View root = inflater.inflate(R.layout.tmsdk_send_invitation_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SendInvitationViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first null. For example, if invitationStatus is missing, toast,
        // tvToast and btnCancel are never searched and the message names invitationStatus.
        missingId: {
            id = R.id.receiverAvatar;
            AvatarView receiverAvatar = ViewBindings.findChildViewById(rootView, id);
            if (receiverAvatar == null) {
                break missingId;
            }

            id = R.id.receiverName;
            TextView receiverName = ViewBindings.findChildViewById(rootView, id);
            if (receiverName == null) {
                break missingId;
            }

            id = R.id.invitationStatus;
            TextView invitationStatus = ViewBindings.findChildViewById(rootView, id);
            if (invitationStatus == null) {
                break missingId;
            }

            id = R.id.toast;
            View toast = ViewBindings.findChildViewById(rootView, id);
            if (toast == null) {
                break missingId;
            }

            id = R.id.tvToast;
            TextView tvToast = ViewBindings.findChildViewById(rootView, id);
            if (tvToast == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            // Typed as Button, so a view of another class with this id throws ClassCastException
            // at this assignment.
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            // The cast to ConstraintLayout comes after all lookups. A root of another ViewGroup
            // class with every child present therefore fails here with ClassCastException rather
            // than with the missing-view message.
            return new SendInvitationViewBinding((ConstraintLayout) rootView, receiverAvatar, receiverName, invitationStatus, toast, tvToast, btnCancel);
        }
        // getResourceName converts the id left from the failed lookup into its readable resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
