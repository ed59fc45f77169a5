/*
 * Binds one emoji guide view under a root that must be an interactive guide parent view. No
 * inflate is offered, so the caller passes an existing root to bind, which throws naming the id if
 * the child is absent.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.tencent.wemeet.module.member.view.interactive.InteractiveEmojiGuideView;
import com.tencent.wemeet.module.member.view.interactive.InteractiveGuideParentView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;

/**
 * Views of the tmsdk_wm_member_interactive_guide layout.
 */
public final class InteractiveGuideHelper implements ViewBinding {
  @NonNull
  private final InteractiveGuideParentView rootView;

  @NonNull
  public final InteractiveEmojiGuideView interactiveEmojiGuideView;

  /**
   * The constructor is private, so bind is the only way to get an instance, and bind passes only
   * non-null views.
   */
  private InteractiveGuideHelper(@NonNull InteractiveGuideParentView rootView, @NonNull InteractiveEmojiGuideView interactiveEmojiGuideView) {
    this.rootView = rootView;
    this.interactiveEmojiGuideView = interactiveEmojiGuideView;
  }

  @NonNull
  @Override
  public InteractiveGuideParentView getRoot() {
    return rootView;
  }

  @NonNull
  public static InteractiveGuideHelper bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.interactiveEmojiGuideView;
      InteractiveEmojiGuideView interactiveEmojiGuideView = ViewBindings.findChildViewById(rootView, id);
      if (interactiveEmojiGuideView == null) {
        break missingId;
      }

      // The root is cast to the guide parent view type; a root of any other type throws
      // ClassCastException even after the lookup passes.
      return new InteractiveGuideHelper((InteractiveGuideParentView) rootView, interactiveEmojiGuideView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
