/*
 * Gives typed access to the seven views of the after-meeting card with three entries. inflate puts
 * the layout's views straight into the caller's parent and binds that parent. bind looks the ids
 * up one by one and throws on the first missing view, so a binding exists only when every field is
 * non-null.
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
import com.tencent.wemeet.sdk.R;

/**
 * Binds the after-meeting card with three entries. The layout is merged into the card view.
 */
public final class AfterMeetingThreeItemBinding implements ViewBinding {

    /**
     * The root is the parent passed to inflate, or the view passed to bind. It is never a view
     * this layout creates.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final ImageView ivItem1;

    @NonNull
    public final ImageView ivItem2;

    @NonNull
    public final ImageView ivItem3;

    @NonNull
    public final TextView btnDetail;

    private AfterMeetingThreeItemBinding(@NonNull View rootView, @NonNull ImageView ivBackground, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull ImageView ivItem1, @NonNull ImageView ivItem2, @NonNull ImageView ivItem3, @NonNull TextView btnDetail) {
        this.rootView = rootView;
        this.ivBackground = ivBackground;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.ivItem1 = ivItem1;
        this.ivItem2 = ivItem2;
        this.ivItem3 = ivItem3;
        this.btnDetail = btnDetail;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AfterMeetingThreeItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent must be non-null because the inflated views are attached to it and it becomes
        // the root. Without this check, bind would fail later with a less direct error.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The inflated views are attached to parent, so the return value is not needed; bind reads
        // them back from parent.
        inflater.inflate(R.layout.tmsdk_after_meeting_three_item_view, parent);
        return bind(parent);
    }

    @NonNull
    public static AfterMeetingThreeItemBinding bind(@NonNull View rootView) {
        int id;
        // Because id is assigned before each lookup, the break leaves the id of the first view not
        // found. For example, with ivItem1 present and ivItem2 absent, ivItem3 and btnDetail are
        // never searched.
        missingId: {
            id = R.id.ivBackground;
            ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.ivItem1;
            ImageView ivItem1 = ViewBindings.findChildViewById(rootView, id);
            if (ivItem1 == null) {
                break missingId;
            }

            id = R.id.ivItem2;
            ImageView ivItem2 = ViewBindings.findChildViewById(rootView, id);
            if (ivItem2 == null) {
                break missingId;
            }

            id = R.id.ivItem3;
            ImageView ivItem3 = ViewBindings.findChildViewById(rootView, id);
            if (ivItem3 == null) {
                break missingId;
            }

            id = R.id.btnDetail;
            TextView btnDetail = ViewBindings.findChildViewById(rootView, id);
            if (btnDetail == null) {
                break missingId;
            }

            // Built only after all seven views were found with the expected types, which keeps the
            // @NonNull fields truthful.
            return new AfterMeetingThreeItemBinding(rootView, ivBackground, tvTitle, tvContent, ivItem1, ivItem2, ivItem3, btnDetail);
        }
        // In the ivItem2 case above, the message becomes "Missing required view with ID:
        // <package>:id/ivItem2", taken from the resource name of the stored id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
