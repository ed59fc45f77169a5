/*
 * Binds the tmsdk_item_pstn_number layout, a LinearLayout root with one required TextView, through
 * either inflate or bind. bind throws a NullPointerException naming pstnPhoneNumber when that view
 * is absent.
 */
package com.tencent.wemeet.module.schedulemeeting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.schedulemeeting.R;

public final class TmsdkItemPstnNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pstnPhoneNumber;

  private TmsdkItemPstnNumberBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pstnPhoneNumber) {
    this.rootView = rootView;
    this.pstnPhoneNumber = pstnPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmsdkItemPstnNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmsdkItemPstnNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true and a null parent, addView
    // throws.
    View root = inflater.inflate(R.layout.tmsdk_item_pstn_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmsdkItemPstnNumberBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block has the same fail-and-report shape as the bindings with several views: a
    // break skips the constructor and falls through to the throw with id still set.
    missingId: {
      id = R.id.pstnPhoneNumber;
      TextView pstnPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (pstnPhoneNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new TmsdkItemPstnNumberBinding((LinearLayout) rootView, pstnPhoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
