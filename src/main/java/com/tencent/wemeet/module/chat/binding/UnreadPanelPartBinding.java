/*
 * Binds a single TextView inside a layout whose top view is a LinearLayout. inflate here builds a
 * detached tree, optionally adds it to parent, and binds the tree's own top view. getRoot
 * therefore returns that LinearLayout rather than parent.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;

/**
 * 对应布局 {@link R.layout#tmsdk_chat_main_panel_part_unread}
 */
public final class UnreadPanelPartBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView unreadText;

    private UnreadPanelPartBinding(@NonNull LinearLayout rootView, @NonNull TextView unreadText) {
        this.rootLayout = rootView;
        this.unreadText = unreadText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * 实例化布局并绑定 binding，attachToParent 为 true 时添加到 parent
     */
    @NonNull
    public static UnreadPanelPartBinding inflate(@NonNull LayoutInflater inflater,
                                                 ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater only uses parent for layout params; with a null
        // parent, the top view's layout params from the XML are dropped.
        View root = inflater.inflate(R.layout.tmsdk_chat_main_panel_part_unread, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 根据xml布局的根节点绑定 binding
     */
    @NonNull
    public static UnreadPanelPartBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.chatUnreadText;
            TextView unreadText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (unreadText == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a LinearLayout; any other type
            // throws ClassCastException.
            return new UnreadPanelPartBinding((LinearLayout) rootView, unreadText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
