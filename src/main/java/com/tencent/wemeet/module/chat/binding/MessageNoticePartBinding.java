/*
 * Collects the notice message part's four views (an AppCompatTextView, two ImageViews and a
 * TextView) into fields fixed at construction. Both entry points end in bind. inflate first adds
 * the layout to the caller's parent and binds that parent, while bind works on any tree already
 * holding the views. The first lookup that finds nothing throws a NullPointerException with the
 * view's resource name.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;

/**
 * 对应布局 {@link R.layout#tmsdk_chat_main_message_part_notice}
 */
public final class MessageNoticePartBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatTextView noticeContent;

    @NonNull
    public final ImageView detailArrow;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final ImageView noticeIcon;

    /**
     * Private, and reached only from bind after all four views have been found.
     */
    private MessageNoticePartBinding(@NonNull View rootView,
                                     @NonNull AppCompatTextView noticeContent, @NonNull ImageView detailArrow,
                                     @NonNull TextView detailText, @NonNull ImageView noticeIcon) {
        this.rootView = rootView;
        this.noticeContent = noticeContent;
        this.detailArrow = detailArrow;
        this.detailText = detailText;
        this.noticeIcon = noticeIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * 将布局实例化到 parent 中，并绑定 binding
     */
    @NonNull
    public static MessageNoticePartBinding inflate(@NonNull LayoutInflater inflater,
                                                   @NonNull ViewGroup parent) {
        // Explicit guard, since @NonNull does not stop a null argument at run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.tmsdk_chat_main_message_part_notice, parent);
        // Binds parent rather than a view returned by inflate, so getRoot will give back parent.
        return bind(parent);
    }

    /**
     * 根据xml布局的根节点绑定 binding
     */
    @NonNull
    public static MessageNoticePartBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so breaking out leaves the ID of the absent view for the
        // message below.
        missingId: {
            id = R.id.msgNoticeContent;
            // Requires an AppCompatTextView; any other view type under this ID fails the cast with
            // ClassCastException.
            AppCompatTextView noticeContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (noticeContent == null) {
                break missingId;
            }

            id = R.id.msgNoticeDetailArrow;
            ImageView detailArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (detailArrow == null) {
                break missingId;
            }

            id = R.id.msgNoticeDetailText;
            TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.msgNoticeIcon;
            ImageView noticeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (noticeIcon == null) {
                break missingId;
            }

            return new MessageNoticePartBinding(rootView, noticeContent, detailArrow,
                    detailText, noticeIcon);
        }
        // For example, a layout lacking msgNoticeIcon passes the first three lookups and throws
        // with a name ending in :id/msgNoticeIcon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
