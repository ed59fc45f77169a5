/*
 * Exposes four TextViews of one inflated layout, whose root must be a LinearLayout, as final
 * fields. Both inflate overloads end in bind, which looks each view up by id in field order and
 * builds the binding only when all four are found; otherwise it throws with the first missing id.
 */
package com.tencent.wemeet.module.account.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.account.R;

public final class ProfileUnbindWechatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView wechatText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView btnUnbindWechat;

  private ProfileUnbindWechatBinding(@NonNull LinearLayout rootView, @NonNull TextView headerText,
      @NonNull TextView wechatText, @NonNull TextView tipText, @NonNull TextView btnUnbindWechat) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.wechatText = wechatText;
    this.tipText = tipText;
    this.btnUnbindWechat = btnUnbindWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileUnbindWechatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's XML layout params are dropped and
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileUnbindWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can give the root layout params that fit it; attaching
    // is left to the next step. A true attachToParent with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.tmsdk_wm_account_profile_unbind_wechat_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileUnbindWechatBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this block leaves id naming the view
    // that was missing.
    missingId: {
      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.wechatText;
      TextView wechatText = ViewBindings.findChildViewById(rootView, id);
      if (wechatText == null) {
        break missingId;
      }

      id = R.id.tipText;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.btnUnbindWechat;
      TextView btnUnbindWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnUnbindWechat == null) {
        break missingId;
      }

      return new ProfileUnbindWechatBinding((LinearLayout) rootView, headerText, wechatText,
          tipText, btnUnbindWechat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
