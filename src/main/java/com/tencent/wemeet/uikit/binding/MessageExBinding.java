/*
 * Holds typed references to the container, icon and text views of the message layout. inflate
 * attaches the layout to a parent and binds against that parent. bind finds the three views in
 * order and throws, naming the first id that is missing.
 */
package com.tencent.wemeet.uikit.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.uikit.R;

/**
 * A view binding for tmsdk_wm_uikit_message_ex.xml (WMMessageEx's views).
 */
public final class MessageExBinding implements ViewBinding {

    @NonNull
    private final View root;

    @NonNull
    public final LinearLayout messageContainer;

    @NonNull
    public final ImageView ivInfo;

    @NonNull
    public final TextView tvMessage;

    /**
     * Only bind calls this, after all three lookups succeed.
     */
    private MessageExBinding(@NonNull View root, @NonNull LinearLayout messageContainer,
                            @NonNull ImageView ivInfo, @NonNull TextView tvMessage) {
        this.root = root;
        this.messageContainer = messageContainer;
        this.ivInfo = ivInfo;
        this.tvMessage = tvMessage;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }

    /**
     * Inflates the merge layout into parent and binds its views.
     */
    @NonNull
    public static MessageExBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The annotation does not stop a null at run time, so this check throws before any
        // inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Because parent is non-null, the views become parent's descendants, and parent is what
        // bind receives and getRoot later returns.
        inflater.inflate(R.layout.tmsdk_wm_uikit_message_ex, parent);
        return bind(parent);
    }

    @NonNull
    public static MessageExBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it holds the missing view's id; for
        // example, a missing tvMessage leaves id as R.id.tvMessage.
        missingId: {
            id = R.id.messageContainer;
            LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
            if (messageContainer == null) {
                break missingId;
            }

            id = R.id.ivInfo;
            ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivInfo == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            return new MessageExBinding(rootView, messageContainer, ivInfo, tvMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
