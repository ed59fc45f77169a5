/*
 * Inflates or binds a layout whose root is a ConstraintLayout holding a cancel text view, an edit
 * text and a linear layout. inflate always inflates without attaching, attaches by hand only when
 * asked, and then binds the inflated root. bind looks the three children up in order and throws a
 * NullPointerException naming the first absent id.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;

public final class RealSearchPrivateChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView privateChatCancel;

  @NonNull
  public final EditText privateChatEt;

  @NonNull
  public final LinearLayout realSearchLayout;

  private RealSearchPrivateChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView privateChatCancel, @NonNull EditText privateChatEt,
      @NonNull LinearLayout realSearchLayout) {
    this.rootView = rootView;
    this.privateChatCancel = privateChatCancel;
    this.privateChatEt = privateChatEt;
    this.realSearchLayout = realSearchLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static RealSearchPrivateChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters without attaching the view. Attaching is
    // left to the next step, so the inflated root, not parent, is what gets bound.
    View root = inflater.inflate(R.layout.tmsdk_view_real_search_private_chat, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it; with
    // false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealSearchPrivateChatBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.privateChatCancel;
      TextView privateChatCancel = ViewBindings.findChildViewById(rootView, id);
      if (privateChatCancel == null) {
        break missingId;
      }

      id = R.id.privateChatEt;
      EditText privateChatEt = ViewBindings.findChildViewById(rootView, id);
      if (privateChatEt == null) {
        break missingId;
      }

      id = R.id.realSearchLayout;
      LinearLayout realSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (realSearchLayout == null) {
        break missingId;
      }

      // The root cast comes after all three lookups, so a root of another class throws
      // ClassCastException here.
      return new RealSearchPrivateChatBinding((ConstraintLayout) rootView, privateChatCancel,
          privateChatEt, realSearchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
