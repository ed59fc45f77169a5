/*
 * Wraps an already inflated head section, which InvitedCorporateUserListBinding finds under its
 * inviteHead id, with handles to a clear control and two count texts. There is no inflate here, so
 * callers must pass a view that holds all three ids.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.sdk.R;

/**
 * Binds the head of the invited WeWork user list: its close/clear button and the invite count
 * texts.
 */
public final class InvitedCorporateUserHeadBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final View clearSearch;

    @NonNull
    public final TextView inviteLimited;

    @NonNull
    public final TextView inviteCount;

    private InvitedCorporateUserHeadBinding(@NonNull View rootView, @NonNull View clearSearch,
            @NonNull TextView inviteLimited, @NonNull TextView inviteCount) {
        this.rootView = rootView;
        this.clearSearch = clearSearch;
        this.inviteLimited = inviteLimited;
        this.inviteCount = inviteCount;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * rootView is stored uncast as a plain View, so any view type works as the root. Lookups run
     * clearSearch, inviteLimited, then inviteCount, and the first absent one is named in the
     * exception. For example, with only inviteCount missing, the two earlier searches succeed and
     * the message names inviteCount.
     */
    @NonNull
    public static InvitedCorporateUserHeadBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.clearSearch;
            View clearSearch = ViewBindings.findChildViewById(rootView, id);
            if (clearSearch == null) {
                break missingId;
            }
            id = R.id.inviteLimited;
            TextView inviteLimited = ViewBindings.findChildViewById(rootView, id);
            if (inviteLimited == null) {
                break missingId;
            }
            id = R.id.inviteCount;
            TextView inviteCount = ViewBindings.findChildViewById(rootView, id);
            if (inviteCount == null) {
                break missingId;
            }
            return new InvitedCorporateUserHeadBinding(rootView, clearSearch, inviteLimited, inviteCount);
        }
        // Reached only by a break, so id still holds the id of the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
