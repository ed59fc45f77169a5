/*
 * Binds an inflated tmsdk_view_expandable_info tree to typed fields for its root LinearLayout,
 * info text and cancel icon. inflate builds the tree detached from any parent, adds it to the
 * parent only on request, and then passes the new root to bind. bind looks up each required child
 * by id and throws as soon as one is absent, so a binding exists only with every view present. The
 * binding holds view references and nothing else.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.base.R;

/**
 * A view binding for tmsdk_view_expandable_info.xml: one meeting room row with its cancel button.
 */
public final class ExpandableInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView tvMultiMeetingRoomInfo;

    @NonNull
    public final ImageView ivMultiCancelMeetingRoom;

    private ExpandableInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
                                  @NonNull TextView tvMultiMeetingRoomInfo,
                                  @NonNull ImageView ivMultiCancelMeetingRoom) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.tvMultiMeetingRoomInfo = tvMultiMeetingRoomInfo;
        this.ivMultiCancelMeetingRoom = ivMultiCancelMeetingRoom;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExpandableInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater resolve the root's layout
        // params against parent while leaving it detached, so bind receives the inflated root
        // rather than parent. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.tmsdk_view_expandable_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExpandableInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // rootLayout is the root itself cast, so rootLayout and rootView are one object; a
            // root of another type fails here with ClassCastException before any lookup.
            LinearLayout rootLayout = (LinearLayout) rootView;
            id = R.id.tvMultiMeetingRoomInfo;
            TextView tvMultiMeetingRoomInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvMultiMeetingRoomInfo == null) {
                break missingId;
            }
            id = R.id.ivMultiCancelMeetingRoom;
            ImageView ivMultiCancelMeetingRoom = ViewBindings.findChildViewById(rootView, id);
            if (ivMultiCancelMeetingRoom == null) {
                break missingId;
            }
            return new ExpandableInfoBinding((LinearLayout) rootView, rootLayout, tvMultiMeetingRoomInfo,
                ivMultiCancelMeetingRoom);
        }
        // id still holds the last id tried, so the message names the first missing view in lookup
        // order: with both children absent, it names tvMultiMeetingRoomInfo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
