/*
 * Binding for the emoji popup layout. inflate adds the layout's views into the given parent and
 * then binds that parent, so the parent itself becomes the root. bind looks up the close button,
 * the content layout, the arrow and the two tip texts under the root. It returns a binding that
 * holds all five, or throws naming the first one not found.
 */
package com.tencent.wemeet.module.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;

/**
 * Views of the tmsdk_wm_member_emoji_popup_view layout.
 */
public final class EmojiPopupViewBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvTipAction;

  @NonNull
  public final TextView tvTipContent;

  private EmojiPopupViewBinding(@NonNull ViewGroup rootView, @NonNull ImageView btnClose, @NonNull LinearLayout contentLayout, @NonNull ImageView ivArrow, @NonNull TextView tvTipAction, @NonNull TextView tvTipContent) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.contentLayout = contentLayout;
    this.ivArrow = ivArrow;
    this.tvTipAction = tvTipAction;
    this.tvTipContent = tvTipContent;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiPopupViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the layout to parent, so the children are found under
    // parent rather than under a separate root.
    inflater.inflate(R.layout.tmsdk_wm_member_emoji_popup_view, parent);
    return bind(parent);
  }

  @NonNull
  public static EmojiPopupViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the missing view; checks run in field
    // order, so if ivArrow is absent while btnClose and contentLayout exist, the error names
    // ivArrow and later views go unchecked.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvTipAction;
      TextView tvTipAction = ViewBindings.findChildViewById(rootView, id);
      if (tvTipAction == null) {
        break missingId;
      }

      id = R.id.tvTipContent;
      TextView tvTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipContent == null) {
        break missingId;
      }

      // rootView must be a ViewGroup or this cast throws.
      return new EmojiPopupViewBinding((ViewGroup) rootView, btnClose, contentLayout, ivArrow, tvTipAction, tvTipContent);
    }
    // getResourceName turns the id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
