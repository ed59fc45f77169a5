/*
 * Binds the live-record page's header, record list, empty view and empty text on the container the
 * layout has been inflated into. inflate adds the layout's views directly to the given parent and
 * then binds that parent, so the parent itself is the root returned by getRoot. bind looks the
 * four children up in order and stops at the first missing one with a NullPointerException
 * carrying its resource name.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.historymeeting.view.LiveRecordListView;

/**
 * Binds the live-record list page. The layout is merged into the live-record view.
 */
public final class LiveRecordViewBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final HeaderView headView;

    @NonNull
    public final LiveRecordListView recordList;

    @NonNull
    public final View emptyView;

    @NonNull
    public final TextView emptyText;

    private LiveRecordViewBinding(@NonNull View rootView, @NonNull HeaderView headView, @NonNull LiveRecordListView recordList, @NonNull View emptyView, @NonNull TextView emptyText) {
        this.rootView = rootView;
        this.headView = headView;
        this.recordList = recordList;
        this.emptyView = emptyView;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveRecordViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent is rejected up front, before any inflation happens, with a
        // NullPointerException whose message is just "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root this overload attaches the inflated views to parent. The returned
        // view is ignored because binding is done on parent itself.
        inflater.inflate(R.layout.tmsdk_live_record_view, parent);
        return bind(parent);
    }

    @NonNull
    public static LiveRecordViewBinding bind(@NonNull View rootView) {
        // id records the ID of the lookup in progress, so after a break it is the first one that
        // came back null.
        int id;
        missingId: {
            id = R.id.headView;
            HeaderView headView = ViewBindings.findChildViewById(rootView, id);
            if (headView == null) {
                break missingId;
            }

            id = R.id.recordList;
            LiveRecordListView recordList = ViewBindings.findChildViewById(rootView, id);
            if (recordList == null) {
                break missingId;
            }

            id = R.id.emptyView;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            return new LiveRecordViewBinding(rootView, headView, recordList, emptyView, emptyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
