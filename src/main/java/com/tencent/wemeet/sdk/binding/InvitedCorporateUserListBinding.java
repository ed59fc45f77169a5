/*
 * Gives typed handles to the invited user list: a head section wrapped in its own binding, a
 * search box with a clear control, the list view, two empty-state texts and a bottom bar with
 * select-all, delete and continue buttons. inflate pours the layout into the caller's parent and
 * binds that parent, which then serves as the root. bind resolves the ids in a fixed order and
 * throws a NullPointerException naming the first one it cannot find.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.ScheduleCorporateInvitedListView;

/**
 * Binds the invited WeWork user list (a merge layout inflated into its parent view): head, search
 * box, list, empty hints and the edit bar.
 */
public final class InvitedCorporateUserListBinding implements ViewBinding {

    /**
     * After inflate this is the caller's parent, not a view from the layout, because a merge
     * layout has no root of its own.
     */
    @NonNull
    private final View rootView;

    /**
     * A nested binding for the head section; its three views are reached through it.
     */
    @NonNull
    public final InvitedCorporateUserHeadBinding inviteHead;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final View btnClear;

    @NonNull
    public final ScheduleCorporateInvitedListView userList;

    @NonNull
    public final TextView userListEmpty;

    @NonNull
    public final TextView searchEmpty;

    @NonNull
    public final View bottomLayout;

    @NonNull
    public final CheckBox selectAll;

    @NonNull
    public final Button btnDelete;

    @NonNull
    public final Button btnContinueInvite;

    private InvitedCorporateUserListBinding(@NonNull View rootView,
            @NonNull InvitedCorporateUserHeadBinding inviteHead, @NonNull EditText etSearch,
            @NonNull View btnClear, @NonNull ScheduleCorporateInvitedListView userList,
            @NonNull TextView userListEmpty, @NonNull TextView searchEmpty, @NonNull View bottomLayout,
            @NonNull CheckBox selectAll, @NonNull Button btnDelete, @NonNull Button btnContinueInvite) {
        this.rootView = rootView;
        this.inviteHead = inviteHead;
        this.etSearch = etSearch;
        this.btnClear = btnClear;
        this.userList = userList;
        this.userListEmpty = userListEmpty;
        this.searchEmpty = searchEmpty;
        this.bottomLayout = bottomLayout;
        this.selectAll = selectAll;
        this.btnDelete = btnDelete;
        this.btnContinueInvite = btnContinueInvite;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** The layout's root is a merge: its views are added to [parent], which becomes the root. */
    @NonNull
    public static InvitedCorporateUserListBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The two-argument inflate attaches to parent because parent is non-null, which a merge
        // layout requires; inflating it with no parent or without attaching throws
        // InflateException.
        inflater.inflate(R.layout.tmsdk_invited_corporate_user_list, parent);
        // bind searches all of parent's descendants, so views parent already held count too. Since
        // the first match wins, a parent that already has views with these ids, for example from
        // an earlier inflate into it, binds those earlier views.
        return bind(parent);
    }

    /**
     * Accepts any view as root without a cast; called directly, it needs a view whose descendants
     * carry every id below.
     */
    @NonNull
    public static InvitedCorporateUserListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.inviteHead;
            View inviteHead = ViewBindings.findChildViewById(rootView, id);
            if (inviteHead == null) {
                break missingId;
            }
            // The head is bound as soon as it is found, before etSearch is searched. A head
            // missing one of its own ids therefore throws the head binding's exception naming that
            // id, and the list's remaining ids are never checked.
            InvitedCorporateUserHeadBinding binding_inviteHead = InvitedCorporateUserHeadBinding.bind(inviteHead);
            id = R.id.etSearch;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }
            id = R.id.btnClear;
            View btnClear = ViewBindings.findChildViewById(rootView, id);
            if (btnClear == null) {
                break missingId;
            }
            id = R.id.userList;
            ScheduleCorporateInvitedListView userList = ViewBindings.findChildViewById(rootView, id);
            if (userList == null) {
                break missingId;
            }
            id = R.id.userListEmpty;
            TextView userListEmpty = ViewBindings.findChildViewById(rootView, id);
            if (userListEmpty == null) {
                break missingId;
            }
            id = R.id.searchEmpty;
            TextView searchEmpty = ViewBindings.findChildViewById(rootView, id);
            if (searchEmpty == null) {
                break missingId;
            }
            id = R.id.bottomLayout;
            View bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }
            id = R.id.selectAll;
            CheckBox selectAll = ViewBindings.findChildViewById(rootView, id);
            if (selectAll == null) {
                break missingId;
            }
            id = R.id.btnDelete;
            Button btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }
            id = R.id.btnContinueInvite;
            Button btnContinueInvite = ViewBindings.findChildViewById(rootView, id);
            if (btnContinueInvite == null) {
                break missingId;
            }
            // Arguments are positional and share types, such as btnDelete and btnContinueInvite
            // (both Button) or userListEmpty and searchEmpty (both TextView); swapping them
            // compiles but binds the wrong views.
            return new InvitedCorporateUserListBinding(rootView, binding_inviteHead, etSearch, btnClear,
                    userList, userListEmpty, searchEmpty, bottomLayout, selectAll, btnDelete, btnContinueInvite);
        }
        // Reached only by a break, with id set to the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
