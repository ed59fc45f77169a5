/*
 * Binds an emoji panel rooted in a FrameLayout that holds an InteractiveEmojiListView. The inflate
 * overloads build the tree and pass its root to bind, which either returns the pair or throws a
 * NullPointerException naming the emojiList id.
 */
package com.tencent.wemeet.module.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.tencent.wemeet.module.member.view.InteractiveEmojiListView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;

/**
 * Views of the tmsdk_wm_member_interactive_emoji_panel_view layout.
 */
public final class InteractiveEmojiPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final InteractiveEmojiListView emojiList;

  private InteractiveEmojiPanelBinding(@NonNull FrameLayout rootView, @NonNull InteractiveEmojiListView emojiList) {
    this.rootView = rootView;
    this.emojiList = emojiList;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InteractiveEmojiPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InteractiveEmojiPanelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only for layout params; attachToRoot is false, so the root is not yet in
    // parent.
    View root = inflater.inflate(R.layout.tmsdk_wm_member_interactive_emoji_panel_view, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; the
    // one-argument form passes null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InteractiveEmojiPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emojiList;
      InteractiveEmojiListView emojiList = ViewBindings.findChildViewById(rootView, id);
      if (emojiList == null) {
        break missingId;
      }

      // A root other than a FrameLayout throws ClassCastException.
      return new InteractiveEmojiPanelBinding((FrameLayout) rootView, emojiList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
