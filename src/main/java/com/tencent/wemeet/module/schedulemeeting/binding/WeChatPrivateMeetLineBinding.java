/*
 * Binds the tmsdk_wechat_private_meet_line layout, a LinearLayout root with two child views found
 * by the ids halfCircleLeft and halfCircleRight. Both inflate overloads end in bind, which looks
 * each id up once, in that order, and throws on the first one it cannot find.
 */
package com.tencent.wemeet.module.schedulemeeting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.schedulemeeting.R;

public final class WeChatPrivateMeetLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View halfCircleLeft;

  @NonNull
  public final View halfCircleRight;

  private WeChatPrivateMeetLineBinding(@NonNull LinearLayout rootView,
      @NonNull View halfCircleLeft,
      @NonNull View halfCircleRight) {
    this.rootView = rootView;
    this.halfCircleLeft = halfCircleLeft;
    this.halfCircleRight = halfCircleRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeChatPrivateMeetLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeChatPrivateMeetLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tmsdk_wechat_private_meet_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeChatPrivateMeetLineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.halfCircleLeft;
      // findChildViewById searches only below the root, so the root's own id cannot satisfy this
      // lookup.
      View halfCircleLeft = ViewBindings.findChildViewById(rootView, id);
      if (halfCircleLeft == null) {
        break missingId;
      }

      id = R.id.halfCircleRight;
      View halfCircleRight = ViewBindings.findChildViewById(rootView, id);
      if (halfCircleRight == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, and only after both
      // children have been found.
      return new WeChatPrivateMeetLineBinding((LinearLayout) rootView, halfCircleLeft, halfCircleRight);
    }
    // getResourceName renders the failed id in package:type/entry form, which the message then
    // carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
