/*
 * Binds the views of an emoji guide: a reply button, a close image, a WemeetPAGView animation, and
 * title and content texts. The two inflate forms use two different layout resources, but both end
 * in the same bind, which requires all five ids under the root. The screen form binds the freshly
 * inflated root, while the parent form inflates into the given parent and binds that parent.
 */
package com.tencent.wemeet.module.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.tencent.wemeet.components.pag.view.WemeetPAGView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;

/**
 * Views of the tmsdk_wm_member_interactive_emoji_guide_view layout.
 */
public final class InteractiveEmojiGuideBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView btnReply;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final WemeetPAGView ivGuideAnim;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private InteractiveEmojiGuideBinding(@NonNull ViewGroup rootView, @NonNull TextView btnReply, @NonNull ImageView ivClose, @NonNull WemeetPAGView ivGuideAnim, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnReply = btnReply;
    this.ivClose = ivClose;
    this.ivGuideAnim = ivGuideAnim;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * The screen form: its root view inflates the views below into itself.
   */
  @NonNull
  public static InteractiveEmojiGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Because bind is shared, the activity layout must also hold views with all five ids, or bind
    // throws.
    return bind(inflater.inflate(R.layout.tmsdk_member_interactive_emoji_guide_activity, null, false));
  }

  @NonNull
  public static InteractiveEmojiGuideBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails with the message "parent" before inflating, since this form adds its views to the
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent and no attach flag adds the views to parent, so parent is the
    // binding root.
    inflater.inflate(R.layout.tmsdk_wm_member_interactive_emoji_guide_view, parent);
    return bind(parent);
  }

  @NonNull
  public static InteractiveEmojiGuideBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnReply, ivClose, ivGuideAnim, tvContent, tvTitle, and the first missing one is
    // named in the exception. For example, a layout lacking both ivClose and tvTitle reports
    // ivClose.
    missingId: {
      id = R.id.btnReply;
      TextView btnReply = ViewBindings.findChildViewById(rootView, id);
      if (btnReply == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivGuideAnim;
      WemeetPAGView ivGuideAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideAnim == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting here throws ClassCastException if the root is not a ViewGroup.
      return new InteractiveEmojiGuideBinding((ViewGroup) rootView, btnReply, ivClose, ivGuideAnim, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
